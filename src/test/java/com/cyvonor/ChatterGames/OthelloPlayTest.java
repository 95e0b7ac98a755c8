package com.cyvonor.ChatterGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jme3.scene.Spatial;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Othello from the new-game wizard: against the AI, pass and play, continue; the rules under them. */
public class OthelloPlayTest {

    private static ClientHarness h;
    private static Play p;

    @BeforeClass
    public static void start() throws Exception {
        h = new ClientHarness();
        p = new Play(h);
    }

    @AfterClass
    public static void stop() throws Exception {
        h.close();
    }

    /** Selects a disc of the side to move that shows the square, then clicks the square. */
    private void place(int bX, int bY, boolean confirm) throws Exception {
        String colour = h.call(() -> h.app.getPlayerToGoNext());
        for (Spatial disc : h.call(() -> Main.pieceNode.getChildren().toArray(new Spatial[0]))) {
            if (colour.equals(disc.getUserData("colour"))) {
                p.select(disc.getName());
                if (p.shown(bX, bY)) {
                    p.tile(String.valueOf(bX * 10 + bY));
                    if (confirm) {
                        h.waitFor(() -> h.app.bPopupVisible, "the confirm dialog");
                        p.click("OKButton");
                    }
                    h.waitFor(() -> h.app.getPlayerToGoNext().equals(colour) == false || h.app.GameOver, "the move to " + bX + bY);
                    return;
                }
            }
        }
        throw new AssertionError("no disc shows " + bX + bY);
    }

    /** The colour letter on each square, '.' when empty. */
    private static String colours(String[] board) {
        StringBuilder sb = new StringBuilder();
        for (int sq = 11; sq <= 88; sq++) {
            sb.append(board[sq].trim().isEmpty() ? '.' : board[sq].charAt(2));
        }
        return sb.toString();
    }

    @Test
    public void againstTheAiNoTakesTheDiscBackYesFlipsAndTheAiAnswersAlsoAfterContinue() throws Exception {
        p.start("rOthello", "rAI", true);
        p.select("XXWCH9");
        assertTrue(p.shown(3, 4));
        p.tile("34");
        h.waitFor(() -> h.app.bPopupVisible, "the confirm dialog");
        p.click("CancelButton");
        // The answer waits for the new disc to land, then takes it back
        h.waitFor(() -> Main.pieceNode.getQuantity() == 4, "the disc taken back");
        assertEquals('B', p.at(4, 4).charAt(2));

        place(3, 4, true);
        assertEquals('W', p.at(3, 4).charAt(2));
        assertEquals('W', p.at(4, 4).charAt(2));
        p.waitForTurn("W");
        assertEquals(6, (int) h.call(() -> Main.pieceNode.getQuantity()));

        // Left with the AI to move: the server's board has the same flips, then the AI answers.
        // (With animations on the move would go out only when the new disc lands.)
        h.run(() -> {
            h.app.bConfirmMove = false;
            h.app.bIsAnimationsOn = false;
        });
        int from = 0;
        String to = null;
        for (int sq = 11; sq <= 88 && to == null; sq++) {
            if (p.at(sq / 10, sq % 10).startsWith("XXW")) {
                p.select(p.at(sq / 10, sq % 10));
                from = sq;
                to = h.call(() -> {
                    for (Spatial t : Main.destTilesNode.getChildren()) {
                        if ("empty".equals(t.getUserData("ID"))) {
                            return t.getName();
                        }
                    }
                    return null;
                });
            }
        }
        String[] board = p.moveAndLeave(String.valueOf(from), to);
        assertEquals(colours(board), colours(h.call(() -> h.app.boardArray.clone())));
        assertEquals(7, (int) h.call(() -> Main.pieceNode.getQuantity()));
        p.waitForTurn("W");
        assertEquals(8, (int) h.call(() -> Main.pieceNode.getQuantity()));
        h.run(() -> h.app.bIsAnimationsOn = true);
    }

    @Test
    public void passAndPlayFlipsUntilOneColourIsGoneAlsoWithAnimationsOff() throws Exception {
        p.start("rOthello", "rOffline", true);
        h.run(() -> h.app.bIsAnimationsOn = false);
        int[] moves = {34, 33, 32, 24, 15, 64, 74, 35, 46};
        for (int sq : moves) {
            place(sq / 10, sq % 10, true);
        }
        h.waitFor(() -> h.app.GameOver, "the end of the game");
        assertEquals("Black lost to White", h.call(() -> h.app.GameOverMessage));
        h.run(() -> h.app.bIsAnimationsOn = true);
    }

    @Test
    public void passOnlyWithoutAMoveAndTheGameEndsWhenNeitherSideCanMove() throws Exception {
        p.start("rOthello", "rOffline", false);
        // White's last disc has no move, its first one has
        p.position("DISC", new int[]{33, 18}, new int[]{44});
        assertTrue(h.call(() -> h.app.logic.CalcAllAttacks("W")));
        p.click("SGPassMove");
        h.waitFor(() -> h.showsMessage("You can only forfeit if you have no moves available", null), "the refusal");
        assertEquals("W", h.call(() -> h.app.getPlayerToGoNext()));

        // An illegal square is refused
        p.select("XXW33");
        assertFalse(p.shown(3, 4));
        p.tile("34");
        Thread.sleep(500);
        assertEquals(" ", p.at(3, 4));

        // White has no move, black has: the pass is taken
        p.position("DISC", new int[]{21}, new int[]{11});
        assertFalse(h.call(() -> h.app.logic.CalcAllAttacks("W")));
        p.click("SGPassMove");
        h.waitFor(() -> h.app.getPlayerToGoNext().equals("B") && h.showsMessage("Passed over.  Player to go next is Black", null), "the pass");

        // After white's move neither side can move: the count decides
        p.start("rOthello", "rOffline", false);
        p.position("DISC", new int[]{31}, new int[]{21, 88});
        place(1, 1, false);
        h.waitFor(() -> h.app.GameOver, "the end of the game");
        assertEquals("Black lost to White", h.call(() -> h.app.GameOverMessage));
        assertEquals("Alice[3]", h.call(() -> h.app.getMenuState().Player1Label.getText()));
        assertEquals("Local[1]", h.call(() -> h.app.getMenuState().Player2Label.getText()));

        // Against the AI, white passes and the AI moves, taking white's last disc
        p.start("rOthello", "rAI", false);
        p.position("DISC", new int[]{21}, new int[]{11});
        p.click("SGPassMove");
        h.waitFor(() -> h.app.GameOver, "the AI's move and the end of the game");
        assertEquals("White lost to Black", h.call(() -> h.app.GameOverMessage));
    }
}
