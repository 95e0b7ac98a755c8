/*
 * Plays checkers through a client harness joined to a real server, clicking pieces, tiles and
 * dialog buttons as a user would. Checks read the board array, scene nodes and message panels on
 * the render thread. One harness and one Play helper serve the whole class and are closed after
 * it, so each test begins its own game with p.start. Squares are two-digit strings whose digits
 * are p.at's two arguments: "56" is at(5, 6).
 */
package com.cyvonor.ChatterGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jme3.scene.Spatial;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Checkers from the new-game wizard: against the AI, pass and play, continue; the rules under them. */
public class CheckersPlayTest {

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

    @Test
    public void againstTheAiNoPutsThePieceBackYesMovesAndTheAiAnswersAlsoAfterContinue() throws Exception {
        p.start("rCheckers", "rAI", true);
        p.select("XXWCH3");
        assertTrue(p.shown(4, 5) && p.shown(6, 5));
        p.tile("45");
        h.waitFor(() -> h.app.bPopupVisible, "the confirm dialog");
        p.click("CancelButton");
        // Cancelling counts as done once the piece's z is back within 0.01 of -3; square 56 must
        // then hold it again.
        h.waitFor(() -> Math.abs(p.piece("XXWCH3").getLocalTranslation().z + 3f) < 0.01f, "the piece back on its square");
        assertEquals("XXWCH3", p.at(5, 6));

        p.select("XXWCH3");
        p.tile("45");
        h.waitFor(() -> h.app.bPopupVisible, "the confirm dialog");
        p.click("OKButton");
        // The move is awaited in the board array, which holds the server's state, at index 45.
        h.waitFor(() -> "XXWCH3".equals(h.app.boardArray[45]), "the move from the server");
        p.waitForTurn("W");

        // Left with the AI to move, which answers once the game is open again
        h.run(() -> h.app.bConfirmMove = false);
        // Picks the first white piece that, once selected, offers an empty destination tile. Its
        // square is bX*10+bY (bX 3 and bY 2 give "32"), paired with that tile's name.
        String[] move = null;
        for (Spatial piece : h.call(() -> Main.pieceNode.getChildren().toArray(new Spatial[0]))) {
            if (move == null && "W".equals(piece.getUserData("colour"))) {
                p.select(piece.getName());
                String from = String.valueOf((int) piece.getUserData("bX") * 10 + (int) piece.getUserData("bY"));
                move = h.call(() -> {
                    for (Spatial t : Main.destTilesNode.getChildren()) {
                        if ("empty".equals(t.getUserData("ID"))) {
                            return new String[]{from, t.getName()};
                        }
                    }
                    return null;
                });
            }
        }
        // Remembers the piece on the from square, so that after the move the same name must stand
        // on the to square.
        String name = p.at(move[0].charAt(0) - '0', move[0].charAt(1) - '0');
        p.moveAndLeave(move[0], move[1]);
        assertEquals(name, p.at(move[1].charAt(0) - '0', move[1].charAt(1) - '0'));
        // Right after the move and the leave, black, the AI, is to move; waitForTurn then waits
        // for its answer to hand the turn back to white.
        assertEquals("B", h.call(() -> h.app.getPlayerToGoNext()));
        p.waitForTurn("W");
    }

    @Test
    public void passAndPlayCapturesAreForcedAndAMultiJumpContinuesWithTheSamePiece() throws Exception {
        p.start("rCheckers", "rOffline", false);
        p.moves("16-25 23-14 56-45 43-34");
        // White must take: another piece shows no move
        p.select("XXWCH4");
        assertFalse(p.shown(6, 5) || p.shown(8, 5));
        h.waitFor(() -> h.showsMessage("You have at least 1 piece that can be taken.", null), "the forced-capture message");
        p.move("25", "43");
        // The taken black piece is checked by its x reaching 10 within 0.01, not by its removal
        // from the scene.
        h.waitFor(() -> Math.abs(h.app.getRootNode().getChild("XXBCH2").getLocalTranslation().x - 10f) < 0.01f, "the taken piece in the bin");
        // Black takes twice with the same piece, keeping the turn in between
        p.move("52", "34");
        assertEquals("B", h.call(() -> h.app.getPlayerToGoNext()));
        // Black keeps the turn after the first jump, and square 56, the second jump's landing
        // square, is offered.
        assertTrue(p.shown(5, 6));
        p.move("34", "56");
        assertEquals("W", h.call(() -> h.app.getPlayerToGoNext()));
        assertEquals(" ", p.at(4, 5));
        // Checkers starts with twelve white pieces; black's double jump takes two, leaving ten in
        // pieceNode.
        assertEquals(10L, (long) h.call(() -> Main.pieceNode.getChildren().stream().filter(s -> "W".equals(s.getUserData("colour"))).count()));
    }

    @Test
    public void aDiscOnTheLastRowIsCrownedAndTheGameEndsWithNoPieceOrNoMove() throws Exception {
        p.start("rCheckers", "rOffline", false);
        p.position("DISC", new int[]{32}, new int[]{65});
        p.moves("32-21 65-56");
        assertEquals("DOUBLE", h.call(() -> p.piece("XXW32").getUserData("type")));
        p.select("XXW32");
        // Square 32 lies back toward where the disc came from, so offering it shows the crowned
        // piece moving backward.
        assertTrue(p.shown(1, 2) && p.shown(3, 2));

        // White takes black's last piece
        p.position("DISC", new int[]{45}, new int[]{34});
        p.move("45", "23");
        h.waitFor(() -> h.app.GameOver, "the end of the game");
        assertEquals("Player 2: Local lost to Player 1: Alice", h.call(() -> h.app.GameOverMessage));

        // Black's only piece is stuck at the edge after white's move
        p.start("rCheckers", "rOffline", false);
        p.position("DISC", new int[]{28, 66}, new int[]{17});
        p.move("66", "55");
        h.waitFor(() -> h.showsMessage("Player 2: Local lost to Player 1: Alice", null), "the result on the board");
        // A piece mismatch would show in the same message panels, so its absence is checked after
        // the result appears.
        assertFalse(h.call(() -> h.showsMessage("2,8   Phantom piece detected  ERROR MISMATCH FOUND", null)));
    }
}
