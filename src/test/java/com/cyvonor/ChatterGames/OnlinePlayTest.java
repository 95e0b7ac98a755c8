/*
 * Plays two-player online chess end to end and checks both sides: what Bob receives from the
 * server, and what Alice's screen and app state show. The harness, menu, Bob's connection and
 * Alice's id are created once in start and shared by every test, so tests depend on each one
 * leaving Alice at the main menu, which exitGame enforces after each. Most tests open a game
 * through launch or bobInvites, bring Bob in with bobJoins, then act through press and move. GUI
 * state is read through h.call and changed through h.run rather than touched directly from the
 * test thread.
 */
package com.cyvonor.ChatterGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cyvonor.ClientStates.MenuState;
import com.cyvonor.Messages.ClientGamesListRequest;
import com.cyvonor.Messages.ClientNotificationMessage;
import com.cyvonor.Messages.EndGameMessage;
import com.cyvonor.Messages.EnterExistingGameMessage;
import com.cyvonor.Messages.MoveMessage;
import com.cyvonor.Messages.ServerGamesListMessage;
import com.cyvonor.Messages.ServerNotificationMessage;
import com.cyvonor.Messages.StartExistingGameMessage;
import com.cyvonor.Messages.StartNewGameMessage;
import com.cyvonor.Messages.TimerUpdateMessage;
import com.cyvonor.Server.LoopbackClient;
import com.jme3.asset.AssetKey;
import com.jme3.audio.AudioNode;
import com.jme3.input.KeyInput;
import com.jme3.input.event.KeyInputEvent;
import com.jme3.scene.Spatial;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import valsalin.gui.core.Element;

/**
 * Two players online: Alice is the real client, Bob a loopback client that sends what his client
 * would. Each test starts its games from Alice's main menu and leaves them with Exit.
 */
public class OnlinePlayTest {

    /**
     * FEN of the position after Nf3 and Nf6 with White to move, sent by bobMoves as the board
     * state that accompanies Bob's move.
     */
    static final String AFTER_NF6 = "rnbqkb1r/pppppppp/5n2/8/8/5N2/PPPPPPPP/RNBQKB1R w KQkq - 2 2";

    /**
     * Shared by all tests; every read of app or GUI state goes through its call, run or waitFor.
     */
    private static ClientHarness h;
    private static MenuState menu;
    /**
     * Replaced with a fresh connection in the leave-and-return test, so later code must read the
     * field and not a copy.
     */
    private static LoopbackClient bob;
    /**
     * Alice's server id, which Bob's notifications use to address her.
     */
    private static String alice;

    @BeforeClass
    public static void start() throws Exception {
        // Alice must be signed up before her id is read, since sMyQBID is filled in by the
        // sign-up.
        h = new ClientHarness();
        menu = h.app.getMenuState();
        h.signUpAlice();
        alice = h.call(() -> h.app.sMyQBID);
        bob = new LoopbackClient();
        // Bob's account is created here; the leave-and-return test later logs in with the same
        // address and password.
        assertEquals("User Created", bob.auth("CREATE", "bob@test.example", "secret2", "Bob").sResultCode);
        // A game Bob started against Alice, so that Alice's invite list holds him
        bob.send(new StartNewGameMessage("", "Chess", "Bob", "Alice", bob.id, alice, "Started", "STARTED", "0", "0", "0",
                "", "", "", "", "", "W", "", "", "Invited", "START", "", "", "", ""));
        // Waiting for the server's reply makes sure the game exists before any test looks for Bob
        // in the invite list.
        bob.await(StartNewGameMessage.class);
    }

    @AfterClass
    public static void stop() throws Exception {
        // Bob stays null if start failed before the loopback client was made.
        if (bob != null) {
            bob.close();
        }
        h.close();
    }

    /** Back to the main menu with the game's Exit button. */
    @After
    public void exitGame() throws Exception {
        // Runs only while the game HUD shows; after an invite test that stayed in the lobby there
        // is nothing to exit.
        if (h.call(() -> menu.HUDWin1 != null && menu.HUDWin1.getIsVisible())) {
            press(menu.SGCloseButton2);
            // Both conditions are needed: the menu can show before the game id is cleared, and
            // launch in the next test expects an empty id.
            h.waitFor(() -> menu.winMenu.getIsVisible() && h.app.sMyGameID.equals(""), "the main menu");
        }
    }

    @Test
    public void openGameShowsBothNamesAndEachMoveOnTheOtherBoardOnlyForTheSideToMove() throws Exception {
        String game = launch("rOnline", "r0");
        // Open games are listed before Bob joins, so Alice's new game shows with her as player
        // one.
        bob.send(new ClientGamesListRequest(bob.id, "*", "PAGE-2-OPEN", "1", "999"));
        assertEquals("Alice", bob.await(ServerGamesListMessage.class, m -> m.GameID.equals(game)).Player1);
        StartExistingGameMessage start = bobJoins(game);
        assertEquals("Alice", start.Player1Name);
        assertEquals("Bob", start.Player2Name);
        h.waitFor(() -> menu.Player1Label.getText().startsWith("Alice") && menu.Player2Label.getText().startsWith("Bob"), "both names");

        move("XXWKK", "36");
        MoveMessage mine = bob.await(MoveMessage.class, m -> m.GameID.equals(game));
        // Square "36" is the destination tile, which arrives as destbX 3 and destbY 6.
        assertEquals("XXWKK 1 7 3 6", mine.Name + " " + mine.frombX + " " + mine.frombY + " " + mine.destbX + " " + mine.destbY);
        h.waitFor(() -> h.app.getPlayerToGoNext().equals("B"), "Bob's turn");
        // With Black to move, tapping another white piece must be refused and must send no move.
        h.tap(h.call(() -> h.app.getPieceNode().getChild("XXWQ")));
        h.waitFor(() -> h.showsMessage("It's Not Your Turn.", null), "the refusal");
        // The pause gives a wrongly sent move time to reach Bob before the check that none
        // arrived.
        Thread.sleep(1000);
        assertTrue(bob.takeAll(MoveMessage.class, m -> m.GameID.equals(game)).isEmpty());

        bobMoves(game);
        // Bob's move lands on column 6, row 6, which the board array holds at index 6 * 10 + 6 =
        // 66.
        h.waitFor(() -> "XXBKK".equals(h.app.boardArray[66]) && h.app.getPlayerToGoNext().equals("W"), "Bob's move on Alice's board");
    }

    @Test
    public void inviteFromTheLobbyAcceptedOpensTheGameOnBothSides() throws Exception {
        // With rInvite, launch stops at the invite list and returns an empty id, so the game id
        // comes from Bob's notification.
        launch("rInvite", "r0");
        h.waitFor(() -> lobbyButton("Bob") != null, "Bob in the invite list");
        press(h.call(() -> lobbyButton("Bob")));
        ServerNotificationMessage m = bob.await(ServerNotificationMessage.class, n -> n.sMessageType.equals("InviteMessage"));
        assertEquals("Alice", m.sMessageFromName);
        bob.send(new ClientNotificationMessage("InviteAccepted", "Bob Accepted Your Invitation", alice, m.sMessageGameID, "Chess"));
        bobJoins(m.sMessageGameID);
        h.waitFor(() -> h.showsMessage("Bob Accepted Your Invitatiom", null), "Alice told");
        h.waitFor(() -> menu.Player2Label.getText().startsWith("Bob   In This Game"), "Bob in Alice's game");
        // Alice's current game is the one named in the invite Bob received.
        assertEquals(m.sMessageGameID, h.call(() -> h.app.sMyGameID));
    }

    @Test
    public void invitationDeclinedEndsTheGameAndTellsTheInviterAcceptedOpensIt() throws Exception {
        // A clock of "0" gives an untimed game.
        String declined = bobInvites("0");
        press(h.call(() -> panelButton("You've been invited to Chess with Bob", "Decline")));
        EndGameMessage end = bob.await(EndGameMessage.class, e -> e.GameID.equals(declined));
        assertEquals("DeclinedInvite", end.EndGameType);
        assertEquals("Alice declined your invitation", end.GameOverMessage);
        // The winner is named by Bob's id, not his display name.
        assertEquals(bob.id, end.WhoWon);
        bob.send(new ClientGamesListRequest(bob.id, "*", "PAGE-3-MYGAMES-GAMEOVER", "1", "999"));
        // The declined game then appears in Bob's list of finished games.
        bob.await(ServerGamesListMessage.class, g -> g.GameID.equals(declined));

        String accepted = bobInvites("0");
        press(h.call(() -> panelButton("You've been invited to Chess with Bob", "Accept")));
        ServerNotificationMessage m = bob.await(ServerNotificationMessage.class, n -> n.sMessageType.equals("InviteAccepted"));
        assertEquals(accepted, m.sMessageGameID);
        // Accepting sends Bob both the acceptance and Alice's join for the same game.
        bob.await(ServerNotificationMessage.class, n -> n.sMessageType.equals("JoinMessage") && n.sMessageGameID.equals(accepted));
        // Bob started this game, so he is player one and Alice player two.
        h.waitFor(() -> menu.Player1Label.getText().startsWith("Bob") && menu.Player2Label.getText().startsWith("Alice"), "both names");
    }

    @Test
    public void chatLinesGoBothWays() throws Exception {
        String game = launch("rOnline", "r0");
        bobJoins(game);
        press(menu.SGChat);
        h.waitFor(() -> menu.chat != null && menu.chat.getIsVisible(), "the chat box");
        // Pressing the input field focuses it, so the Return key event that follows is handled as
        // sending the line.
        press(menu.chat.tfChatInput);
        h.run(() -> {
            menu.chat.tfChatInput.setText("hello bob");
            h.app.screen.onKeyEvent(new KeyInputEvent(KeyInput.KEY_RETURN, '\r', true, false));
        });
        ServerNotificationMessage line = bob.await(ServerNotificationMessage.class, n -> n.sMessageType.equals("ChatMessage"));
        assertEquals("hello bob", line.sMessage);
        assertEquals("Alice", line.sMessageFromName);
        bob.send(new ClientNotificationMessage("ChatMessage", "hi alice", alice, "", ""));
        h.waitFor(() -> h.showsMessage("Bob said hi alice", null), "Bob's answer");
    }

    @Test
    public void drawDeclinedThenAcceptedEndsTheGameDrawnOnBothSides() throws Exception {
        String game = launch("rOnline", "r0");
        bobJoins(game);
        offerDraw(game);
        // A declined offer only informs Alice; the game keeps running.
        bob.send(new ClientNotificationMessage("DrawDeclined", "Bob Declined a Draw", alice, "", ""));
        h.waitFor(() -> h.showsMessage("Bob declined a draw.", null), "Alice told of the refusal");
        assertTrue(h.call(() -> !h.app.GameOver));

        offerDraw(game);
        EndGameMessage draw = new EndGameMessage();
        draw.GameID = game;
        draw.WhoLost = "Noone";
        draw.WhoWon = "NoOne";
        draw.EndGameType = "Drawn Game";
        draw.GameOverMessage = "Both Players acccepted a draw";
        bob.send(draw);
        // Bob also receives the end message for the drawn game before Alice's side is checked.
        bob.await(EndGameMessage.class, e -> e.GameID.equals(game) && e.EndGameType.equals("Drawn Game"));
        h.waitFor(() -> h.app.GameOver && h.showsMessage("Both Players acccepted a draw", null), "the drawn game on Alice's side");
    }

    @Test
    public void confirmedResignationEndsTheGameOnBothSidesWithTheOpponentAsWinner() throws Exception {
        String game = launch("rOnline", "r0");
        bobJoins(game);
        // Resign and OK are looked up by control name through the harness.
        press(h.control("SGResign"));
        h.waitFor(() -> menu.myDialog.getIsVisible(), "the confirmation");
        press(h.control("OKButton"));
        EndGameMessage end = bob.await(EndGameMessage.class, e -> e.GameID.equals(game));
        assertEquals("Resigned", end.EndGameType);
        assertEquals("Alice", end.WhoLost);
        assertEquals("Bob", end.WhoWon);
        h.waitFor(() -> h.app.GameOver && h.showsMessage("Alice Resigned", null), "the end on Alice's side");
    }

    @Test
    public void timedGameClocksRunForTheSideToMoveWarnAndEndWithTheTimedOutPlayerLosing() throws Exception {
        String game = launch("rOnline", "r15");
        // No clock runs before the first move, so after the pause both still show the full 150
        // seconds, formatted as 02:30.
        Thread.sleep(1500);
        assertEquals("02:30 02:30", h.call(() -> menu.Player1Timer.getText() + " " + menu.Player2Timer.getText()));
        bobJoins(game);
        h.waitFor(() -> menu.Player2Label.getText().startsWith("Bob   In This Game"), "Bob in the game");

        move("XXWKK", "36");
        // Alice's first move sends a START timer update ahead of the move itself.
        TimerUpdateMessage started = bob.await(TimerUpdateMessage.class, t -> t.GameID.equals(game));
        assertEquals("START", started.Control);
        bob.await(MoveMessage.class, m -> m.GameID.equals(game));
        h.waitFor(() -> !menu.Player2Timer.getText().equals("02:30"), "Bob's clock running");
        String alicesTime = h.call(() -> menu.Player1Timer.getText());
        // Alice's clock ran while she was to move, so it no longer shows the full time.
        assertNotEquals("02:30", alicesTime);
        bobMoves(game);
        h.waitFor(() -> !menu.Player1Timer.getText().equals(alicesTime), "Alice's clock running again");
        String bobsTime = h.call(() -> menu.Player2Timer.getText());
        // Only the side to move loses time: after Bob's move his clock must hold still while
        // Alice's runs.
        Thread.sleep(1500);
        assertEquals(bobsTime, h.call(() -> menu.Player2Timer.getText()));

        // Sets Alice's remaining time to 11 seconds and passes Bob's back unchanged, so about a
        // second later the 10-second warning fires and soon after her clock runs out.
        h.run(() -> h.clock().updateTimers(11, h.clock().getTimeLeft2()));
        h.waitFor(() -> h.showsMessage("Player 1 (Alice) has 10 seconds remaining.", null)
                && played("Sounds/CountDown/VOICE_ROBOTIC_MALE_10_stereo.wav"), "the 10 s warning");
        // Alice's client reports the timeout itself, and the end message reaches Bob naming her
        // the loser.
        EndGameMessage end = bob.await(EndGameMessage.class, e -> e.GameID.equals(game));
        assertEquals("Alice", end.WhoLost);
        assertEquals("Bob", end.WhoWon);
        assertEquals("Player 1 (Alice) has lost due to expired game clock", end.GameOverMessage);
        h.waitFor(() -> h.app.GameOver && h.showsMessage("Player 1 (Alice) has lost due to expired game clock", null), "the end on Alice's side");
    }

    @Test
    public void rematchStartsANewGameWithTheSamePlayersTypeAndClock() throws Exception {
        // A clock of "150" makes the game timed, so the rematch can be checked to carry it over.
        String game = bobInvites("150");
        press(h.call(() -> panelButton("You've been invited to Chess with Bob", "Accept")));
        bob.await(ServerNotificationMessage.class, n -> n.sMessageType.equals("JoinMessage") && n.sMessageGameID.equals(game));
        EndGameMessage resign = new EndGameMessage();
        resign.GameID = game;
        resign.WhoLost = "Bob";
        resign.WhoWon = "Alice";
        resign.EndGameType = "Resigned";
        resign.GameOverMessage = "Bob Resigned";
        // Bob's resignation ends the game on Alice's side, which is what brings up the Rematch
        // button.
        bob.send(resign);
        h.waitFor(() -> menu.RematchButton.getIsVisible(), "the Rematch button");
        press(menu.RematchButton);
        ServerNotificationMessage invite = bob.await(ServerNotificationMessage.class,
                n -> n.sMessageType.equals("InviteMessage") && !n.sMessageGameID.equals(game));
        assertEquals("Alice", invite.sMessageFromName);
        assertEquals("Chess", invite.sInvitedGameType);
        StartExistingGameMessage again = bobJoins(invite.sMessageGameID);
        // The new game keeps the players, type and 150-second clock of the one just ended.
        assertEquals("Alice Bob Chess 150", again.Player1Name + " " + again.Player2Name + " " + again.GameType + " " + again.ClockDuration);
        h.waitFor(() -> h.app.sMyGameID.equals(invite.sMessageGameID) && !menu.RematchButton.getIsVisible(), "Alice in the new game");
    }

    @Test
    public void opponentWhoLeavesIsToldOfAndComesBackToTheGameAndTheNotificationsSentMeanwhile() throws Exception {
        String game = launch("rOnline", "r15");
        bobJoins(game);
        move("XXWKK", "36");
        bob.await(MoveMessage.class, m -> m.GameID.equals(game));
        bob.send(new ClientNotificationMessage("LeaveMessage", "", alice, game, "Chess"));
        h.waitFor(() -> h.showsMessage("Bob just left this game", null), "Alice told");
        // Bob disconnects after announcing he left; the pause lets the server notice before Alice
        // chats.
        bob.close();
        Thread.sleep(500);
        press(menu.SGChat);
        h.waitFor(() -> menu.chat != null && menu.chat.getIsVisible(), "the chat box");
        // Sent straight through the chat box while Bob is offline, so the server has to hold the
        // line for him.
        h.run(() -> menu.chat.onSendMsg("are you there?"));

        bob = new LoopbackClient();
        // Logging in again delivers the chat line held while Bob was away.
        assertEquals("Authenticated", bob.auth("AUTHENTICATE", "bob@test.example", "secret2", "").sResultCode);
        ServerNotificationMessage queued = bob.await(ServerNotificationMessage.class, n -> n.sMessageType.equals("ChatMessage"));
        assertEquals("are you there?", queued.sMessage);
        bob.send(new ClientGamesListRequest(bob.id, "*", "PAGE-1-MYGAMES-RUNNING", "1", "999"));
        bob.await(ServerGamesListMessage.class, g -> g.GameID.equals(game));
        StartExistingGameMessage back = bobJoins(game);
        // Alice moved before Bob left, so on his return it is Black to move.
        assertEquals("B", back.NextMove);
        h.waitFor(() -> h.showsMessage("Bob just joined this game", null) && menu.Player2Label.getText().startsWith("Bob   In This Game"), "Bob back in the game");

        // Bob, to move, starts the clocks again as his client does on his first click
        TimerUpdateMessage restart = new TimerUpdateMessage();
        restart.GameID = game;
        restart.GameClockDuration = "150";
        restart.Player1Timer = back.Player1Timer;
        restart.Player2Timer = back.Player2Timer;
        restart.UpdatedByName = "Bob";
        restart.UpdatedByID = bob.id;
        restart.Control = "START";
        bob.send(restart);
        // Alice is not to move, so her clock must stay at this value while Bob's restarts.
        String alicesTime = h.call(() -> menu.Player1Timer.getText());
        // Bob's clock is compared with the time the server held for him, formatted the way the
        // label shows it.
        h.waitFor(() -> !menu.Player2Timer.getText().equals(h.app.getFormattedTime(back.Player2Timer)), "Bob's clock running");
        assertEquals(alicesTime, h.call(() -> menu.Player1Timer.getText()));
    }

    // ---------------------------------------------------------------- helpers

    /** Alice's New Game wizard: Chess, the opponent and clock buttons named, then Launch. */
    private static String launch(String opponent, String clock) throws Exception {
        // The menu effects must be done too, or the wizard's buttons may still be moving or
        // hidden.
        h.waitFor(() -> menu.winMenu.getIsVisible() && !h.app.bMenuEffectsActive, "the main menu");
        // the messages still shown are dismissed, as they may lie over the wizard's buttons
        h.run(() -> h.app.hideGUIMessage(-1));
        // Called with null text and label, panelButton returns a button from any visible panel, so
        // null means no message panel shows.
        h.waitFor(() -> panelButton(null, null) == null, "no messages");
        press(menu.NewGameButton);
        h.waitFor(() -> menu.StartGameWin.getIsVisible(), "the game types");
        // The wizard has three windows, each confirmed with its own Launch button: game type, then
        // opponent, then clock.
        press(h.control("rChess"));
        press(h.control("LaunchGame"));
        h.waitFor(() -> menu.StartGameWin2.getIsVisible(), "the opponents");
        press(h.control(opponent));
        press(h.control("LaunchGame2"));
        h.waitFor(() -> menu.StartGameWin3.getIsVisible(), "the clocks");
        press(h.control(clock));
        press(h.control("LaunchGame3"));
        // An invited game waits in the lobby and has no id yet, so the caller receives an empty
        // string.
        if (opponent.equals("rInvite")) {
            h.waitFor(() -> menu.lobbywin.getIsVisible(), "the invite list");
            return "";
        }
        // A game id alone is not enough; the HUD must show too, so the next presses find the
        // game's buttons.
        h.waitFor(() -> !h.app.sMyGameID.equals("") && menu.HUDWin1.getIsVisible(), "the new game");
        return h.call(() -> h.app.sMyGameID);
    }

    /** Bob enters the game and tells Alice, as his client does. */
    private static StartExistingGameMessage bobJoins(String game) throws Exception {
        // Bob's token from auth proves who he is when he enters the game.
        bob.send(new EnterExistingGameMessage(game, "Bob", bob.id, bob.token));
        StartExistingGameMessage start = bob.await(StartExistingGameMessage.class, s -> s.GameID.equals(game));
        // Entering only answers Bob; Alice learns of him from this separate join notification, as
        // his own client would send it.
        bob.send(new ClientNotificationMessage("JoinMessage", "", alice, game, "Chess"));
        // Bob is player two in games Alice started and player one in games he started and invited
        // her to.
        h.waitFor(() -> h.app.Player2.equals("Bob") || h.app.Player1.equals("Bob"), "Bob's join on Alice's side");
        return start;
    }

    /** Bob starts a game against Alice with the clock, which sends her his invitation; @return its id */
    private static String bobInvites(String clock) throws Exception {
        // The same start message as in start, with the clock value placed in the three clock
        // fields.
        bob.send(new StartNewGameMessage("", "Chess", "Bob", "Alice", bob.id, alice, "Started", "STARTED", clock, clock, clock,
                "", "", "", "", "", "W", "", "", "Invited", "START", "", "", "", ""));
        // The server's reply carries the id it gave the new game.
        String game = bob.await(StartNewGameMessage.class).GameID;
        bob.send(new ClientNotificationMessage("InviteMessage", "", alice, game, "Chess"));
        // Returns only once Alice's invitation panel shows its Decline button, so the test can
        // press Accept or Decline at once.
        h.waitFor(() -> panelButton("You've been invited to Chess with Bob", "Decline") != null, "the invitation");
        return game;
    }

    /** Bob answers 1.Nf3 with Nf6, as his client sends it. */
    private static void bobMoves(String game) {
        // The move carries the board after it as AFTER_NF6, and its destination squares "6", "6"
        // give board index 66.
        bob.send(new MoveMessage(game, "Bob", "XXBKK", "8", "7", "-7.0", "0.0", "-5.0", "6", "6", "", "-3.0", "0.0", "-3.0", "MOVE", AFTER_NF6));
    }

    private static void offerDraw(String game) throws Exception {
        press(h.control("SGDraw"));
        h.waitFor(() -> menu.myDialog.getIsVisible(), "the confirmation");
        press(h.control("OKButton"));
        // Both confirmed draw offers in a test reach Bob this way, so each call checks that the
        // offer names the right game.
        ServerNotificationMessage offer = bob.await(ServerNotificationMessage.class, n -> n.sMessageType.equals("OfferDrawMessage"));
        assertEquals(game, offer.sMessageGameID);
    }

    /** Alice moves the piece to the square by clicking both on the board and confirming. */
    private static void move(String piece, String square) throws Exception {
        // Pieces and destination tiles are found by name in their scene nodes.
        Spatial p = h.call(() -> h.app.getPieceNode().getChild(piece));
        Spatial to = h.call(() -> Main.destTilesNode.getChild(square));
        h.tap(p);
        // The destination tap only counts once the piece is registered as selected.
        h.waitFor(() -> piece.equals(h.app.sLastSelectedName), "the piece selected");
        h.tap(to);
        // A move is sent only after the confirmation dialog's OK.
        h.waitFor(() -> menu.myDialog.getIsVisible(), "the move's confirmation");
        press(h.control("OKButton"));
    }

    /** Clicks the element once it shows and has stopped moving (windows slide in). */
    private static void press(Element e) throws Exception {
        h.waitFor(() -> e.getIsVisible(), "the button " + e.getText());
        String last = "";
        // Exits only once the world position reads the same on two polls in a row after the first;
        // a change sets the count back to zero, so at least three polls, about 450 ms, pass before
        // the click.
        for (int same = 0; same < 2; ) {
            Thread.sleep(150);
            String now = h.call(() -> e.getWorldTranslation().toString());
            same = now.equals(last) ? same + 1 : 0;
            last = now;
        }
        h.click(e);
    }

    /** True when a sound from that file hangs under the root node; on the render thread. */
    private static boolean played(String file) {
        try {
            // audioKey is private to AudioNode, so it is read through reflection to learn which
            // file each node plays.
            Field key = AudioNode.class.getDeclaredField("audioKey");
            key.setAccessible(true);
            for (Spatial s : h.app.getRootNode().getChildren()) {
                if (s instanceof AudioNode && file.equals(((AssetKey<?>) key.get(s)).getName())) {
                    return true;
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test instead of reading as "not played".
            throw new AssertionError(e);
        }
    }

    /**
     * The button with the label (any with null) on the shown message panel with that text (any
     * visible panel with null); on the render thread.
     */
    private static Element panelButton(String text, String label) {
        // Message panels carry the ids "PanelID=1" to "PanelID=8"; their text and buttons carry
        // the same number at the end of their ids.
        for (int n = 1; n <= 8; n++) {
            Element p = h.app.screen.getElementById("PanelID=" + n);
            Object state = p.getUserData("State");
            // When text is given, the panel must also be sliding in or on and its MP1n text must
            // match; with null, any visible panel matches.
            if (p.getIsVisible() && (text == null || ("Sliding".equals(state) || "On".equals(state)) && text.equals(p.getChildElementById("MP1" + n).getText()))) {
                for (String b : new String[] {"MB1" + n, "MB2" + n}) {
                    Element e = p.getChildElementById(b);
                    // With a null label the first button, MB1n, is returned even if hidden; with a
                    // label the button must show it and be visible.
                    if (label == null || (e.getIsVisible() && label.equals(e.getText()))) {
                        return e;
                    }
                }
            }
        }
        return null;
    }

    /** The button of the shown lobby row naming the player; on the render thread. */
    private static Element lobbyButton(String player) {
        // Lobby rows are children with ids "1" to "10"; each row's player name is P1n and its
        // button Bn.
        for (int n = 1; n <= 10; n++) {
            Element row = menu.lobbywin.getChildElementById(String.valueOf(n));
            // Rows that are absent or hidden are skipped, so only rows showing on the lobby can
            // match.
            if (row != null && row.getIsVisible() && player.equals(row.getChildElementById("P1" + n).getText())) {
                return row.getChildElementById("B" + n);
            }
        }
        return null;
    }
}
