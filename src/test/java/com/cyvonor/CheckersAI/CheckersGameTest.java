package com.cyvonor.CheckersAI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import org.junit.Test;

/**
 * The checkers AI as CheckersState uses it: a position built square by square, AI (black) to
 * move, answered by aiMove and isGameOver. Pieces are written "B23" (black man on bX 2, bY 3),
 * "WK45" (white king) and so on.
 */
public class CheckersGameTest {

    private static int sq(int bX, int bY) {
        return (bX - 1) + (bY - 1) * 8;
    }

    private static CheckersBoardState position(int doubleJumpPos, String... pieces) {
        CheckersBoardState state = new CheckersBoardState();
        state.setTurn(CheckersPlayer.AI);
        state.setDoubleJumpPos(doubleJumpPos);
        state.pieceCount = new HashMap<>();
        state.kingCount = new HashMap<>();
        for (String p : pieces) {
            CheckersPiece piece = new CheckersPiece(CheckersPlayer.AI, p.charAt(1) == 'K');
            int bX = p.charAt(p.length() - 2) - '0';
            int bY = p.charAt(p.length() - 1) - '0';
            state.setPiece(sq(bX, bY), piece);
            if (p.charAt(0) == 'W') {
                piece.setPlayer(CheckersPlayer.HUMAN);
            }
        }
        return state;
    }

    @Test
    public void answersTheOpeningWithAStepForward() {
        CheckersGame game = new CheckersGame();
        CheckersBoardState move = game.aiMove(position(-1,
                "B21", "B41", "B61", "B81", "B12", "B32", "B52", "B72", "B23", "B43", "B63", "B83",
                "W16", "W36", "W56", "W76", "W27", "W47", "W67", "W87", "W18", "W38", "W58", "W78"));

        int from = move.getFromPos();
        int to = move.getToPos();
        assertTrue("moves a front-row man", from / 8 == 2 && from % 2 == 1);
        assertEquals("one row forward", 3, to / 8);
        assertEquals("one column aside", 1, Math.abs(to % 8 - from % 8));
        assertEquals(-1, move.getDoubleJump());
        assertFalse(game.isGameOver());
    }

    @Test
    public void takesTheForcedCaptureOverAQuietMove() {
        // Taking (7,6) lands on (6,7), where the white man on (7,8) takes straight back, and the
        // step from (2,5) loses nothing; yet the capture is compulsory.
        CheckersBoardState move = new CheckersGame().aiMove(position(-1,
                "B85", "B25", "W76", "W81", "W78"));

        assertEquals(sq(8, 5), move.getFromPos());
        assertEquals(sq(6, 7), move.getToPos());
    }

    @Test
    public void multiJumpIsAnnouncedThenContinuedFromTheLandingSquare() {
        CheckersBoardState first = new CheckersGame().aiMove(position(-1, "B21", "W32", "W54", "W87"));
        assertEquals(sq(2, 1), first.getFromPos());
        assertEquals(sq(4, 3), first.getToPos());
        assertEquals(sq(4, 3), first.getDoubleJump());

        // The next call comes with the landing square as the double-jump square. The man on
        // (2,3) could take the same white man, but only the jumping piece may move.
        CheckersBoardState second = new CheckersGame().aiMove(position(sq(4, 3),
                "B43", "B27", "B23", "W34", "W14", "W38"));
        assertEquals(sq(4, 3), second.getFromPos());
        assertEquals(sq(2, 5), second.getToPos());
        assertEquals(-1, second.getDoubleJump());
    }

    @Test
    public void crowningEndsTheMultiJump() {
        // Crowned on (3,8), the new king could take (4,7), but the client passes the turn there.
        CheckersBoardState move = new CheckersGame().aiMove(position(-1, "B16", "W27", "W47"));

        assertEquals(sq(3, 8), move.getToPos());
        assertEquals(-1, move.getDoubleJump());
    }

    @Test
    public void gameIsOverWhenBlackCannotMove() {
        // The black man on (2,7) is blocked by the white men on the last row.
        CheckersGame game = new CheckersGame();
        game.aiMove(position(-1, "B27", "W18", "W38"));

        assertTrue(game.isGameOver());
    }
}
