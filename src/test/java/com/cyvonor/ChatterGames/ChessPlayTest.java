/*
 * Plays chess through the same harness and Play helper as the checkers tests, entering moves as
 * from-to squares whose digits are p.at's arguments, as "25" for at(2, 5). Checks read the board
 * array (squares 11 to 88), piece user data, the engine's side to play and the game-over message.
 * Each wait polls on the render thread until its condition holds or the harness's time limit
 * passes.
 */
package com.cyvonor.ChatterGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jme3.cinematic.events.MotionEvent;
import com.jme3.scene.Spatial;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Chess from the new-game wizard: against the server's AI, pass and play, continue; the rules under them. */
public class ChessPlayTest {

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
        p.start("rChess", "rAI", true);
        p.select("XXWKP");
        // The pawn on 25 is offered 35 and 45, one and two steps ahead, but not 55, three steps
        // on.
        assertTrue(p.shown(3, 5) && p.shown(4, 5));
        assertFalse(p.shown(5, 5));
        p.tile("45");
        h.waitFor(() -> h.app.bPopupVisible, "the confirm dialog");
        p.click("CancelButton");
        h.waitFor(() -> Math.abs(p.piece("XXWKP").getLocalTranslation().x - 5f) < 0.01f, "the pawn back on e2");
        assertEquals("XXWKP", p.at(2, 5));

        p.select("XXWKP");
        p.tile("45");
        h.waitFor(() -> h.app.bPopupVisible, "the confirm dialog");
        p.click("OKButton");
        h.waitFor(() -> "XXWKP".equals(h.app.boardArray[45]), "e4 from the server");
        p.waitForTurn("W");
        assertEquals(0, (int) h.call(() -> h.app.game.position.getToPlay()));

        // Left while the AI is to move: it answers once the game is open again
        h.run(() -> h.app.bConfirmMove = false);
        p.moveAndLeave("27", "37");
        // The snapshot is taken right after the move, with the pawn on 37 and before the AI
        // answers.
        String[] board = h.call(() -> h.app.boardArray.clone());
        assertEquals("XXWKKP", board[37]);
        p.waitForTurn("W");
        String[] now = h.call(() -> h.app.boardArray.clone());
        // Counts squares that differ once white's turn returns; an ordinary move or capture
        // changes 2, while castling would change 4.
        int changed = 0;
        for (int sq = 11; sq <= 88; sq++) {
            changed += board[sq].equals(now[sq]) ? 0 : 1;
        }
        assertEquals("the AI's move, from and to", 2, changed);
        assertEquals(0, (int) h.call(() -> h.app.game.position.getToPlay()));
    }

    @Test
    public void passAndPlayFoolsMateEndsTheGame() throws Exception {
        p.start("rChess", "rOffline", false);
        // a piece travels until it lands: still so past the middle of its flight
        Spatial pawn = p.piece(p.at(2, 6));
        p.select(pawn.getName());
        p.tile("36");
        boolean[] travelling = new boolean[1];
        // Records bPieceTravelling at the moment the pawn's MotionEvent reaches waypoint 1, so the
        // flag is read mid-flight, not after the poll.
        h.waitFor(() -> {
            for (int i = 0; i < pawn.getNumControls(); i++) {
                if (pawn.getControl(i) instanceof MotionEvent && ((MotionEvent) pawn.getControl(i)).getCurrentWayPoint() == 1) {
                    travelling[0] = h.app.bPieceTravelling;
                    return true;
                }
            }
            return false;
        }, "the pawn past the middle of its flight");
        assertTrue(travelling[0]);
        // With 26-36 these make the four half-moves of fool's mate, black mating with 84-48.
        p.moves("75-55 27-47 84-48");
        h.waitFor(() -> h.app.GameOver, "the end of the game");
        assertEquals("Checkmate! Player 1: Alice lost to Player 2: Local", h.call(() -> h.app.GameOverMessage));
        h.waitFor(() -> h.showsMessage("Checkmate! Player 1: Alice lost to Player 2: Local", null), "the message on the board");
    }

    @Test
    public void capturesGoToTheBinCheckShowsAndStalemateDrawsTheGame() throws Exception {
        p.start("rChess", "rOffline", false);
        // Loyd's ten-move stalemate
        p.moves("25-35 71-51 14-58 81-61 58-51 78-58 28-48 61-68 51-73 76-66 73-74");
        h.waitFor(() -> h.showsMessage("Check!", null), "the check message");
        h.waitFor(() -> Math.abs(h.app.getRootNode().getChild("XXBQP").getLocalTranslation().x - 10f) < 0.01f, "XXBQP in the bin");
        // The white queen came 14-58-51-73-74 in these moves.
        assertEquals("XXWQ", p.at(7, 4));
        // White's queen ends on 65 via 74-72-82-83-65, leaving black to move with no legal move
        // and not in check.
        p.moves("85-76 74-72 84-34 72-82 34-78 82-83 76-67 83-65");
        h.waitFor(() -> h.app.GameOver, "the end of the game");
        assertEquals("Stalemate! The game is drawn", h.call(() -> h.app.GameOverMessage));
    }

    @Test
    public void aPawnOnTheLastRankBecomesAQueenCastlingMovesTheRookEnPassantTakesAndIllegalSquaresAreRefused() throws Exception {
        p.start("rChess", "rOffline", false);
        // The pawn from 28 captures 48-57-68-78, then takes on 87, the last rank. Its type becomes
        // QUEEN, and the piece taken there, XXBKK, goes to the bin.
        p.moves("28-48 77-57 48-57 78-68 57-68 82-63 68-78 74-64 78-87");
        assertEquals("QUEEN", h.call(() -> p.piece("XXWKRP").getUserData("type")));
        h.waitFor(() -> Math.abs(h.app.getRootNode().getChild("XXBKK").getLocalTranslation().x - 10f) < 0.01f, "XXBKK in the bin");
        // White's 17-36 and 16-25 empty the squares between its king on 15 and its rook on 18.
        p.moves("83-74 17-36 84-83 25-35 71-61 16-25 72-62");

        // Neither a square the king can't reach nor a piece it can't take is a move
        p.select("XXWK");
        assertTrue(p.shown(1, 7));
        assertFalse(p.shown(1, 3));
        p.tile("13");
        p.select("XXBKP");
        // The half-second pause gives a dialog time to appear before checking that none did and
        // that the king stays on 15.
        Thread.sleep(500);
        assertFalse(h.call(() -> h.app.bPopupVisible));
        assertEquals("XXWK", p.at(1, 5));

        p.move("15", "17");
        // Castling is entered as a single king move, 15-17; the rook's step from 18 to 16 follows
        // and is awaited in the board array.
        h.waitFor(() -> "XXWKR".equals(h.app.boardArray[16]), "the rook's step");
        assertEquals(" ", p.at(1, 8));
        assertEquals("B", h.call(() -> h.app.getPlayerToGoNext()));

        // The server keeps the queen and the castled position
        p.leaveAndContinue();
        assertEquals("QUEEN", h.call(() -> p.piece(h.app.boardArray[87]).getUserData("type")));
        assertEquals("XXWK", p.at(1, 7));
        assertEquals("XXWKR", p.at(1, 6));
        assertEquals("B", h.call(() -> h.app.getPlayerToGoNext()));
        p.move("62", "52");

        // En passant: the pawn that stepped past e5 is taken on the square it crossed
        p.moves("35-45 61-51 45-55 76-56 55-66");
        assertEquals(" ", p.at(5, 6));
        h.waitFor(() -> Math.abs(h.app.getRootNode().getChild("XXBKBP").getLocalTranslation().x - 10f) < 0.01f, "XXBKBP in the bin");
    }
}
