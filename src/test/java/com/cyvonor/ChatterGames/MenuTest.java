/*
 * Drives the menus end to end with one signed-up client, while a loopback client, bob, creates
 * games and sends moves and endings straight to the server. The tests may run in any order, so the
 * @Before method closes whatever window is open and waits for the main menu with no game selected.
 * Results are checked in three places: the client's windows and scene, the messages bob receives,
 * and the server's saved games read back from the AllGames file under the harness home. An asset
 * listener added at setup records the name of every requested asset in a shared list.
 */
package com.cyvonor.ChatterGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvonor.ClientStates.MenuState;
import com.cyvonor.Messages.EndGameMessage;
import com.cyvonor.Messages.MoveMessage;
import com.cyvonor.Messages.ServerNotificationMessage;
import com.cyvonor.Messages.StartNewGameMessage;
import com.cyvonor.Server.LoopbackClient;
import com.jme3.asset.AssetEventListener;
import com.jme3.asset.AssetKey;
import com.jme3.cinematic.PlayState;
import com.jme3.export.binary.BinaryImporter;
import com.jme3.input.MouseInput;
import com.jme3.input.event.InputEvent;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.input.event.MouseMotionEvent;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.water.SimpleWaterProcessor;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import valsalin.gui.controls.buttons.ButtonAdapter;
import valsalin.gui.controls.buttons.CheckBox;
import valsalin.gui.core.Element;

/**
 * The menus through the client against ServerV2: the new-game wizard, the lobby, the
 * options and the camera. Bob, a loopback client, is the other player.
 */
public class MenuTest {

    private static ClientHarness h;
    private static MenuState menu;
    private static LoopbackClient bob;
    /**
     * The asset listener adds to this list and the tests clear and read it, so every access locks
     * on the list itself.
     */
    private static final List<String> requested = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        h = new ClientHarness();
        menu = h.app.getMenuState();
        h.signUpAlice();
        bob = new LoopbackClient();
        // The reply is not checked; later helpers need only bob's session and id.
        bob.auth("CREATE", "bob@test.example", "pw-bob", "Bob");
        // Only requests are recorded; loaded assets and missing dependencies are ignored.
        h.run(() -> h.app.getAssetManager().addAssetEventListener(new AssetEventListener() {
            public void assetLoaded(AssetKey key) {
            }

            public void assetRequested(AssetKey key) {
                synchronized (requested) {
                    requested.add(key.getName());
                }
            }

            public void assetDependencyNotFound(AssetKey parentKey, AssetKey dependentAssetKey) {
            }
        }));
    }

    @AfterClass
    public static void stop() throws Exception {
        // bob is still null if setup failed before creating it.
        if (bob != null) bob.close();
        h.close();
    }

    /** Each test starts at the main menu, out of any game. */
    @Before
    public void mainMenu() throws Exception {
        // Each check closes one window with that window's own control: the options window, then an
        // open game through SGCloseButton2, then the lobby. The final wait also needs an empty
        // sMyGameID, so no test inherits a selected game.
        if (h.call(() -> menu.optionsWindow.getIsVisible())) click(h.child(menu.optionsWindow, "Close"));
        if (h.call(() -> menu.HUDWin1 != null && menu.HUDWin1.getIsVisible())) click(menu.SGCloseButton2);
        if (h.call(() -> menu.lobbywin.getIsVisible())) click(h.child(menu.lobbywin, "Back To Menu"));
        h.waitFor(() -> menu.winMenu.getIsVisible() && !menu.lobbywin.getIsVisible() && h.app.sMyGameID.isEmpty(), "the main menu");
    }

    // ---------------- helpers

    /** A click, as a user makes it once the windows have stopped moving. */
    private static void click(Element e) throws Exception {
        h.waitForEffects();
        h.click(e);
    }

    /** A left click in the element's middle, on the render thread. */
    private static void press(Element e) {
        // The element's world position plus half its size gives its centre; press and release go
        // straight to the screen's handler, not through the input queue that mouse() feeds.
        int x = (int) (e.getWorldTranslation().x + e.getWidth() / 2);
        int y = (int) (e.getWorldTranslation().y + e.getHeight() / 2);
        h.app.screen.onMouseButtonEvent(new MouseButtonEvent(MouseInput.BUTTON_LEFT, true, x, y));
        h.app.screen.onMouseButtonEvent(new MouseButtonEvent(MouseInput.BUTTON_LEFT, false, x, y));
    }

    private static boolean visible(String field) throws Exception {
        Element e = h.control(field);
        return h.call(() -> e.getIsVisible());
    }

    /** The game as the server stored it. */
    private static Node stored(String gameId) {
        try {
            // Reads the server's whole save file on each call and returns the node named by the
            // game id; any exception, such as the file not existing yet, yields null, so callers
            // can poll.
            Node all = (Node) BinaryImporter.getInstance().load(new File(h.home, "Saved Games/Development/AllGames.j3o"));
            return (Node) all.getChild(gameId);
        } catch (Exception e) {
            return null;
        }
    }

    private static Object stored(String gameId, String key) throws Exception {
        // Polls until the game appears in the file, then reads the file again to fetch the key.
        h.waitFor(() -> stored(gameId) != null, "game " + gameId + " stored");
        return stored(gameId).getUserData(key);
    }

    /**
     * The client's own id, compared against the player ids the server stores.
     */
    private static String alice() {
        return h.app.getMyQBID();
    }

    /** A game Bob starts, against Alice if she is named. */
    private static String bobsGame(String type, String opponent, boolean withAlice) throws Exception {
        // The opponent's name and id are left empty unless withAlice is set, which leaves the game
        // for anyone to join.
        bob.send(new StartNewGameMessage("", type, "Bob", withAlice ? "Alice" : "", bob.id, withAlice ? alice() : "", "Started", "STARTED",
                "0", "0", "0", "17:12:2026 10:00:00", "17:12:2026 10:00:00", "", "", "", "W", "", "", opponent, "START", "", "", "", ""));
        // The request goes out with an empty first field; the returned id is taken from the
        // StartNewGameMessage that bob receives back.
        return bob.await(StartNewGameMessage.class).GameID;
    }

    private static String endedGame() throws Exception {
        String id = bobsGame("Othello", "Invited", true);
        // bob resigns straight away and waits for the EndGameMessage with this game's id, so the
        // game has ended on the server before its id is returned.
        bob.send(new EndGameMessage(id, "Bob", "Alice", "Resigned", "Bob Resigned"));
        bob.await(EndGameMessage.class, m -> m.GameID.equals(id));
        return id;
    }

    /** The games the lobby rows show, top down. */
    private static List<String> rows() throws Exception {
        return h.call(MenuTest::shownRows);
    }

    private static List<String> shownRows() {
        List<String> ids = new ArrayList<>();
        // Rows are lobby children with ids "1" up to iTotDisplayedButtons; hidden rows are
        // skipped, so a page with fewer games gives a shorter list.
        for (int n = 1; n <= h.app.iTotDisplayedButtons; n++) {
            Element row = menu.lobbywin.getChildElementById(String.valueOf(n));
            if (row.getIsVisible()) ids.add((String) row.getUserData("SelectedGameID"));
        }
        return ids;
    }

    /** Opens the lobby on a tab and pages on until the games show. */
    private static void lobby(String tab, String... shown) throws Exception {
        if (!h.call(() -> menu.lobbywin.getIsVisible())) {
            click(menu.SelectGame);
            h.waitFor(() -> menu.lobbywin.getIsVisible(), "the lobby");
        }
        click(h.child(menu.lobbywin, tab));
        long deadline = System.currentTimeMillis() + ClientHarness.TIMEOUT_MS;
        // Pages right until every wanted id shows on one page, failing after TIMEOUT_MS; with no
        // ids given, containsAll is true at once and no paging happens.
        while (!rows().containsAll(List.of(shown))) {
            assertTrue(tab + " showing " + List.of(shown), System.currentTimeMillis() < deadline);
            if (h.call(() -> menu.PageRight.getIsVisible())) click(menu.PageRight);
            Thread.sleep(200);
        }
    }

    private static Element rowButton(String gameId) throws Exception {
        // Row numbers start at 1, so list index 0 is row "1" with button "B1"; the id must already
        // be showing, as lobby() ensures.
        int n = rows().indexOf(gameId) + 1;
        return h.call(() -> menu.lobbywin.getChildElementById(String.valueOf(n)).getChildElementById("B" + n));
    }

    /** Enters the game by its row in the lobby tab and waits for its pieces. */
    private static void enter(String tab, String gameId, int pieces) throws Exception {
        lobby(tab, gameId);
        click(rowButton(gameId));
        // The board is ready once the game is selected, the piece node holds the expected count
        // and the in-game HUD shows; the callers pass 24 for checkers and 4 for othello.
        h.waitFor(() -> gameId.equals(h.app.sMyGameID) && Main.pieceNode.getQuantity() == pieces && menu.HUDWin1.getIsVisible(),
                "the board of game " + gameId);
    }

    private static Spatial piece(String name) throws Exception {
        return h.call(() -> Main.pieceNode.getChild(name));
    }

    /** Mouse events as the window gives them, through the input manager's queue. */
    @SuppressWarnings("unchecked")
    private static void mouse(InputEvent... events) throws Exception {
        // InputManager keeps pending events in a private field; reaching it by reflection lets the
        // events take the same path as window input, to the same listeners.
        Field queue = com.jme3.input.InputManager.class.getDeclaredField("inputQueue");
        queue.setAccessible(true);
        h.run(() -> {
            try {
                ((List<InputEvent>) queue.get(h.app.getInputManager())).addAll(List.of(events));
            } catch (IllegalAccessException e) {
                // The lambda cannot throw the checked exception, so it is wrapped in an unchecked
                // error.
                throw new AssertionError(e);
            }
        });
    }

    private static float distance() throws Exception {
        return h.call(() -> h.app.chaseCam.getDistanceToTarget());
    }

    // ---------------- the tests

    @Test
    public void newGameWizardLaunchesTheChosenGame() throws Exception {
        // A first trip in and back out checks the wizard's Back control before the launch path is
        // taken.
        click(menu.NewGameButton);
        h.waitFor(() -> menu.StartGameWin.getIsVisible(), "the game types");
        click(h.child(menu.StartGameWin, "Back To Main Menu"));
        h.waitFor(() -> !menu.StartGameWin.getIsVisible() && menu.winMenu.getIsVisible(), "the main menu again");

        click(menu.NewGameButton);
        h.waitFor(() -> menu.StartGameWin.getIsVisible(), "the game types");
        click(h.control("rChess"));
        click(h.control("LaunchGame"));
        h.waitFor(() -> menu.StartGameWin2.getIsVisible(), "the opponents");
        click(h.control("rAI"));
        click(h.control("LaunchGame2"));
        h.waitFor(() -> menu.StartGameWin3.getIsVisible(), "the clocks");
        // the launch button shows only once a clock is chosen; pressed before, its check stops it
        ButtonAdapter launch = h.control("LaunchGame3");
        assertFalse(h.call(() -> launch.getIsVisible()));
        // The button is hidden, so no click can reach it; calling its handler directly shows that
        // its own check refuses to launch without a clock.
        h.run(() -> launch.onButtonMouseLeftUp(null, false));
        h.waitFor(() -> h.showsMessage("Please choose game duration or select 'no clock' for Chess", null), "the clock message");
        // An empty game id shows that nothing was launched.
        assertEquals("", h.app.sMyGameID);

        click(h.control("r30"));
        click(launch);
        h.waitFor(() -> !h.app.sMyGameID.isEmpty() && Main.pieceNode.getQuantity() == 32, "the chess pieces");
        String id = h.app.sMyGameID;
        assertEquals("Chess", stored(id, "GameType"));
        assertEquals("AI", stored(id, "OpponentType"));
        assertEquals("1800", stored(id, "ClockDuration"));
        assertEquals(alice(), stored(id, "Player1QBID"));
        // Once the chess board is up, both HUD windows and the top panel must all be showing.
        h.waitFor(() -> menu.HUDWin1.getIsVisible() && menu.HUDWin2.getIsVisible() && menu.topPanel.getIsVisible(), "the in-game buttons");
        assertTrue(visible("SGZoomIn") && visible("SGResign"));

        // the first click on the board starts the clocks, and the server's echo of the start, back
        // within a second, starts them anew; after the game's Exit no clock runs on
        h.tap(piece("XXWKK"));
        h.waitFor(() -> h.clock() != null, "the clocks");
        Thread.sleep(1000);
        click(menu.SGCloseButton2);
        h.waitFor(() -> menu.winMenu.getIsVisible() && h.app.sMyGameID.isEmpty(), "the main menu");
        // A running clock is any thread with clocks.Timer.run on its stack; the wait passes once
        // no such thread remains.
        h.waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(f -> f.getClassName().equals("clocks.Timer") && f.getMethodName().equals("run"))), "no clock running");
    }

    @Test
    public void lobbyListsTheGamesOfEachKindPageByPage() throws Exception {
        // the lobby's own label tells of the loading until the list is in
        Element loading = h.child(menu.lobbywin, "Loading Game List - Please Wait");
        h.waitForEffects();
        // The press and the label check run in one call, so visibility is read right after the
        // press, before the list can arrive and hide the label.
        assertTrue(h.call(() -> {
            press(menu.SelectGame);
            return loading.getIsVisible();
        }));
        h.waitFor(() -> menu.lobbywin.getIsVisible() && !loading.getIsVisible(), "the lobby loaded");

        int perPage = h.call(() -> h.app.iTotDisplayedButtons);
        Set<String> open = new HashSet<>();
        // perPage + 2 open games guarantee at least a second page, whatever else is listed.
        for (int i = 0; i < perPage + 2; i++) open.add(bobsGame("Checkers", "Online", false));
        String mine = bobsGame("Chess", "Invited", true);
        String ended = endedGame();

        lobby("Open Games");
        // On the first page the right arrow shows and the left one does not.
        h.waitFor(() -> menu.PageRight.getIsVisible() && !menu.PageLeft.getIsVisible(), "a full first page");
        List<String> first = rows();
        assertEquals(perPage, first.size());
        Set<String> seen = new HashSet<>(first);
        while (h.call(() -> menu.PageRight.getIsVisible())) {
            click(menu.PageRight);
            h.waitFor(() -> menu.PageLeft.getIsVisible(), "a next page");
            seen.addAll(rows());
        }
        assertTrue(seen.containsAll(open));
        // The invited game and the ended one must not appear under Open Games.
        assertFalse(seen.contains(mine) || seen.contains(ended));
        while (h.call(() -> menu.PageLeft.getIsVisible())) click(menu.PageLeft);
        // Paging all the way back must restore the first page's rows in the same order.
        assertEquals(first, rows());

        lobby("My Games", mine);
        assertFalse(rows().contains(ended));
        lobby("Ended Games", ended);
        assertFalse(rows().contains(mine));
        click(h.child(menu.lobbywin, "Back To Menu"));
        h.waitFor(() -> !menu.lobbywin.getIsVisible() && menu.winMenu.getIsVisible(), "the main menu");
    }

    @Test
    public void lobbyContinuesMyGameAndJoinsAnOpenOne() throws Exception {
        String mine = bobsGame("Checkers", "Invited", true);
        // bob moves XXWCH1 before the user enters, so the board that is built must show the piece
        // where bob left it, at bX 2 and bY 5.
        bob.send(new MoveMessage(mine, "Bob", "XXWCH1", "1", "6", "0", "0", "0", "2", "5", "", "5", "0", "-1", "MOVE", "moved"));
        bob.await(MoveMessage.class, m -> m.GameID.equals(mine));
        enter("My Games", mine, 24);
        assertEquals(2, (int) piece("XXWCH1").getUserData("bX"));
        assertEquals(5, (int) piece("XXWCH1").getUserData("bY"));
        click(menu.SGCloseButton2);
        h.waitFor(() -> menu.winMenu.getIsVisible() && h.app.sMyGameID.isEmpty(), "the main menu");

        String open = bobsGame("Othello", "Online", false);
        enter("Open Games", open, 4);
        // Joining the open game makes the user its second player, while bob stays its first.
        assertEquals(alice(), stored(open, "Player2QBID"));
        assertEquals("Bob", stored(open, "Player1"));
    }

    @Test
    public void lobbyClosesTheClickedFinishedGame() throws Exception {
        String first = endedGame();
        String second = endedGame();
        lobby("Ended Games", first, second);
        assertTrue(rows().indexOf(first) < rows().indexOf(second));
        // Both rows are captured before the click, so the test can then check that only the
        // clicked game's row lost its SelectedGameID.
        Element firstRow = h.call(() -> menu.lobbywin.getChildElementById(String.valueOf(shownRows().indexOf(first) + 1)));
        Element secondRow = h.call(() -> menu.lobbywin.getChildElementById(String.valueOf(shownRows().indexOf(second) + 1)));
        Element button = rowButton(first);
        // The row's button must end within the screen's width.
        assertTrue(h.call(() -> button.getWorldTranslation().x + button.getWidth() <= h.app.screen.getWidth()));
        click(button);
        h.waitFor(() -> h.showsMessage("This game is finished!  It will be removed.", null), "the closing message");
        // The server stores the closing text as the clicked game's status, while the other ended
        // game keeps its resign text.
        h.waitFor(() -> "This game is finished!  It will be removed.".equals(stored(first).getUserData("GameStatusDescription")), "the game closed");
        assertEquals("Bob Resigned", stored(second, "GameStatusDescription"));
        assertNull(h.call(() -> firstRow.getUserData("SelectedGameID")));
        assertEquals(second, h.call(() -> secondRow.getUserData("SelectedGameID")));
        h.waitFor(() -> !menu.lobbywin.getIsVisible() && menu.winMenu.getIsVisible(), "the main menu");
    }

    @Test
    public void optionsFromTheMainMenuChangeSkyBoardWaterAndConfirmation() throws Exception {
        click(menu.MainOptionsButton);
        h.waitFor(() -> menu.optionsWindow.getIsVisible() && !menu.winMenu.getIsVisible(), "the options");

        Spatial sky = h.call(() -> Main.sceneNode.getChild("Sky"));
        click(h.control("rLocation"));
        // The list is cleared after the tab switch and just before the selection, so any match can
        // only come from this choice.
        synchronized (requested) {
            requested.clear();
        }
        click(h.control("bSelection2"));
        h.waitFor(() -> {
            synchronized (requested) {
                return requested.contains("Textures/Sky/sunset/left512.jpg");
            }
        }, "the sunset sky loaded");
        // The new sky must be the scene's last child and a different object from the sky it
        // replaced.
        Spatial newSky = h.call(() -> Main.sceneNode.getChild(Main.sceneNode.getQuantity() - 1));
        assertEquals("Sky", newSky.getName());
        assertNotSame(sky, newSky);

        click(h.control("rBoard"));
        click(h.control("bSelection2"));
        assertEquals("Models/Boards/light_marble/light_marble.j3o", h.call(() -> Main.boardNode.getChild("board").getKey().getName()));

        click(h.control("rAdvanced"));
        // Toggling the box must flip both the flag and whether a SimpleWaterProcessor is attached
        // to the viewport.
        boolean water = h.app.bWaterOn;
        click(h.control("chkWater"));
        assertEquals(!water, h.app.bWaterOn);
        assertEquals(!water, h.call(() -> h.app.getViewPort().getProcessors().stream().anyMatch(p -> p instanceof SimpleWaterProcessor)));
        boolean confirm = h.app.bConfirmMove;
        CheckBox confirmBox = h.control("chkConfirmMove");
        click(confirmBox);
        assertEquals(!confirm, h.call(() -> confirmBox.getIsChecked()));
        // a tab switch before closing keeps the choice
        click(h.control("rLocation"));
        click(h.child(menu.optionsWindow, "Close"));
        h.waitFor(() -> !menu.optionsWindow.getIsVisible() && menu.winMenu.getIsVisible(), "the main menu");
        // The app's flag is read only after Close, with a tab switch in between.
        assertEquals(!confirm, h.app.bConfirmMove);
    }

    @Test
    public void optionsInAGameReloadThePiecesInTheChosenSet() throws Exception {
        String id = bobsGame("Checkers", "Invited", true);
        enter("My Games", id, 24);
        // Picks whichever of Wood and Tiled is not current, so the reload is a real change; Wood
        // uses the Set3 models and selection button 3, Tiled uses Set2 and button 1.
        String set = h.app.sSelectedSet.equals("Wood") ? "Tiled" : "Wood";
        String model = set.equals("Wood") ? "Set3" : "Set2";
        click(menu.SGOptions);
        h.waitFor(() -> menu.optionsWindow.getIsVisible(), "the options");
        click(h.control("rPieces"));
        click(h.control(set.equals("Wood") ? "bSelection3" : "bSelection1"));
        // The count must stay 24, and every piece's asset path must contain the chosen set's model
        // folder.
        h.waitFor(() -> Main.pieceNode.getQuantity() == 24
                && Main.pieceNode.getChildren().stream().allMatch(p -> p.getKey().getName().contains("/" + model + "/")),
                "the pieces reloaded in the " + set + " set");
        assertEquals(set, h.app.sSelectedSet);
        click(h.child(menu.optionsWindow, "Close"));
        h.waitFor(() -> !menu.optionsWindow.getIsVisible() && menu.HUDWin1.getIsVisible(), "the game again");
        assertEquals(id, h.app.sMyGameID);
    }

    @Test
    public void cameraZoomsAndTurnsAndExitTellsTheOpponent() throws Exception {
        String id = bobsGame("Checkers", "Invited", true);
        enter("My Games", id, 24);
        // Waiting for the spin camera to stop keeps its motion from changing the distances being
        // compared.
        h.waitFor(() -> !h.app.spinCameraMotionControl.getPlayState().equals(PlayState.Playing), "the camera stopped");
        float d = distance();
        click(h.control("SGZoomIn"));
        // Each zoom press moves the distance by 1: one press in gives d - 1, and two presses out
        // from there give d + 1.
        assertEquals(d - 1, distance(), 0.01f);
        click(h.control("SGZoomOut"));
        click(h.control("SGZoomOut"));
        assertEquals(d + 1, distance(), 0.01f);

        float turn = h.call(() -> h.app.chaseCam.getHorizontalRotation());
        // A left-button drag of ten 10-pixel steps from x 640 to 740 at y 300, queued as raw
        // window events.
        mouse(new MouseButtonEvent(MouseInput.BUTTON_LEFT, true, 640, 300));
        for (int i = 1; i <= 10; i++) mouse(new MouseMotionEvent(640 + 10 * i, 300, 10, 0, 0, 0));
        mouse(new MouseButtonEvent(MouseInput.BUTTON_LEFT, false, 740, 300));
        h.waitFor(() -> Math.abs(h.app.chaseCam.getHorizontalRotation() - turn) > 0.05f, "the camera turned");
        float far = distance();
        // Two wheel notches; the last constructor argument, -120, is the wheel delta of each
        // notch.
        mouse(new MouseMotionEvent(640, 300, 0, 0, 0, -120), new MouseMotionEvent(640, 300, 0, 0, 0, -120));
        h.waitFor(() -> h.app.chaseCam.getDistanceToTarget() != far, "the wheel zoom");

        // the taunt window holds its Cancel button, which closes it
        click(h.control("SGTaunt"));
        Element cancel = h.control("SGTaunt6");
        h.waitForEffects();
        // Cancel's y position must be no lower than the taunt window's.
        assertTrue(h.call(() -> cancel.getWorldTranslation().y >= menu.HUDWinTaunt.getWorldTranslation().y));
        click(cancel);
        h.waitFor(() -> !menu.HUDWinTaunt.getIsVisible(), "the taunt window closed");

        click(menu.SGCloseButton2);
        // Leaving must send bob a LeaveMessage naming this game.
        ServerNotificationMessage told = bob.await(ServerNotificationMessage.class, m -> m.sMessageType.equals("LeaveMessage"));
        assertEquals(id, told.sMessageGameID);
        h.waitFor(() -> menu.winMenu.getIsVisible() && !menu.HUDWin1.getIsVisible() && h.app.sMyGameID.isEmpty(), "the main menu");
        // Back at the main menu, the spin camera must be playing again and its node attached to
        // the scene.
        assertEquals(PlayState.Playing, h.call(() -> h.app.spinCameraMotionControl.getPlayState()));
        assertTrue(h.call(() -> Main.spinCamNode.getParent() != null));
    }
}
