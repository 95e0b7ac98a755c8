package com.cyvonor.ChatterGames;

import com.cyvonor.ClientStates.MenuState;
import com.jme3.cinematic.PlayState;
import com.jme3.cinematic.events.MotionEvent;
import com.jme3.input.MouseInput;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.Vector3f;
import com.jme3.scene.Geometry;
import com.jme3.scene.Spatial;
import valsalin.gui.core.Element;

/** The game tests' steps, as a user takes them: sign up, the new-game wizard, board clicks, the lobby. */
class Play {

    final ClientHarness h;
    final Main app;

    Play(ClientHarness h) throws Exception {
        this.h = h;
        this.app = h.app;
        h.signUpAlice();
    }

    /** Clicks a MenuState button by its field name. */
    void click(String field) throws Exception {
        h.click(h.control(field));
        Thread.sleep(300);
    }

    /** Starts a game from the wizard (game button rChess, rCheckers, rOthello, rConnect4; opponent rAI or rOffline), no clock. */
    void start(String game, String opponent, boolean confirm) throws Exception {
        String old = app.sMyGameID;
        if (!old.equals("")) {
            toMenu();
        }
        click("NewGameButton");
        click(game);
        click("LaunchGame");
        click(opponent);
        click("LaunchGame2");
        click("r0");
        click("LaunchGame3");
        h.waitFor(() -> app.logic != null && !app.sMyGameID.equals("") && !app.sMyGameID.equals(old), "the new game");
        h.run(() -> app.bConfirmMove = confirm);
    }

    /** The game's Exit button, back to the main menu. */
    void toMenu() throws Exception {
        click("SGCloseButton2");
        h.waitFor(() -> app.getMenuState().winMenu.getIsVisible(), "the main menu");
    }

    /**
     * Moves (confirmation off) and clicks Exit at once, before the server's echo can come back,
     * so the game is left with the other side to move; then opens it again from the lobby.
     * Returns the board as the move left it.
     */
    String[] moveAndLeave(String from, String to) throws Exception {
        Element exit = h.control("SGCloseButton2");
        String id = app.sMyGameID;
        select(at(from.charAt(0) - '0', from.charAt(1) - '0'));
        String[] board = h.call(() -> {
            if (!h.tapNow(Main.destTilesNode.getChild(to))) {
                throw new AssertionError("no clear view of the tile " + to);
            }
            String[] moved = app.boardArray.clone();
            Vector3f at = exit.getWorldTranslation();
            for (boolean down : new boolean[]{true, false}) {
                app.screen.onMouseButtonEvent(new MouseButtonEvent(MouseInput.BUTTON_LEFT, down,
                        (int) (at.x + exit.getWidth() / 2), (int) (at.y + exit.getHeight() / 2)));
            }
            return moved;
        });
        h.waitFor(() -> app.getMenuState().winMenu.getIsVisible(), "the main menu");
        continueGame(id);
        return board;
    }

    /** Back to the menu, then the game again from the lobby's My Games. */
    void leaveAndContinue() throws Exception {
        String id = app.sMyGameID;
        toMenu();
        continueGame(id);
    }

    void continueGame(String id) throws Exception {
        click("SelectGame");
        long until = System.currentTimeMillis() + ClientHarness.TIMEOUT_MS;
        int row;
        while ((row = h.call(() -> {
            for (int n = 1; app.screen.getElementById(String.valueOf(n)) != null; n++) {
                if (id.equals(app.screen.getElementById(String.valueOf(n)).getUserData("SelectedGameID"))) {
                    return n;
                }
            }
            return 0;
        })) == 0) {
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("no lobby row for the game");
            }
            // Clicked until the lobby, zooming in, takes the click
            click("rMyGames");
            Thread.sleep(700);
        }
        Object before = app.logic;
        h.click(app.screen.getElementById("B" + row));
        // The server sends the pieces, then the game, for which a new game state is made
        h.waitFor(() -> app.sMyGameID.equals(id) && app.logic != before, "the game again");
    }

    /** Sets the board to the pieces of the type on the squares given, the side to move as it was. */
    void position(String type, int[] white, int[] black) throws Exception {
        h.run(() -> {
            Main.pieceNode.detachAllChildren();
            app.resetBoardArray();
            for (int[] side : new int[][]{white, black}) {
                String col = side == white ? "W" : "B";
                for (int sq : side) {
                    app.CreatePiece("XX" + col + sq, 9 - 2 * (sq / 10), 0, 9 - 2 * (sq % 10), 0, 0, sq / 10, sq % 10, col, type, false, 15, 15, 2, 2, 0);
                }
            }
        });
    }

    Geometry piece(String name) {
        return (Geometry) Main.pieceNode.getChild(name);
    }

    /** The name on a square, " " when empty. */
    String at(int bX, int bY) throws Exception {
        return h.call(() -> app.boardArray[bX * 10 + bY]);
    }

    /**
     * A click on a piece, once no piece travels (Main's tap handler refuses one before); none on the
     * piece already selected, which the handler passes over to the piece behind it.
     */
    void select(String name) throws Exception {
        h.waitFor(() -> Main.pieceNode.getChildren().stream().allMatch(Play::still), "the pieces at rest");
        if (!name.equals(h.call(() -> app.sLastSelectedName))) {
            h.tap(h.call(() -> piece(name)));
        }
    }

    private static boolean still(Spatial piece) {
        for (int i = 0; i < piece.getNumControls(); i++) {
            if (piece.getControl(i) instanceof MotionEvent && ((MotionEvent) piece.getControl(i)).getPlayState() == PlayState.Playing) {
                return false;
            }
        }
        return true;
    }

    /** True if the square shows a destination tile. */
    boolean shown(int bX, int bY) throws Exception {
        return h.call(() -> {
            Spatial t = Main.destTilesNode.getChild(String.valueOf(bX * 10 + bY));
            return t != null && !"".equals(t.getUserData("ID"));
        });
    }

    /** A click on a tile. */
    void tile(String name) throws Exception {
        h.tap(h.call(() -> Main.destTilesNode.getChild(name)));
    }

    /**
     * Selects the piece on the first square and clicks the second, the piece on it if any (squares
     * as bX bY digits, e.g. "25", "45"), then waits for the server's echo.
     */
    void move(String from, String to) throws Exception {
        String name = at(from.charAt(0) - '0', from.charAt(1) - '0');
        String there = at(to.charAt(0) - '0', to.charAt(1) - '0');
        select(name);
        if (there.equals(" ")) {
            tile(to);
        } else {
            select(there);
        }
        h.waitFor(() -> name.equals(app.boardArray[Integer.parseInt(to)]) || app.GameOver, "the move " + from + "-" + to);
    }

    /** Moves given as "from-to from-to ...". */
    void moves(String list) throws Exception {
        for (String m : list.split(" ")) {
            move(m.substring(0, 2), m.substring(3));
        }
    }

    void waitForTurn(String colour) throws Exception {
        h.waitFor(() -> app.getPlayerToGoNext().equals(colour) && app.fAITimer < 0 && !app.bGlobalModal, colour + " to move");
    }
}
