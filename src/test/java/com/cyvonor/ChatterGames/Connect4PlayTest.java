/*
 * Plays Connect 4 from the new-game wizard: one game against the AI that is left and then
 * continued from the lobby, and pass-and-play games that check a vertical win, a full-column
 * refusal, a win across the bottom and a diagonal win. Cells are read from the client's boardArray
 * at index col*10+row, with columns 1 to 10 and rows 1 to 6, where row 6 is the bottom. For
 * example, column 4 row 6 is cell 46. Disc counts come from the piece node.
 */
package com.cyvonor.ChatterGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Connect 4 from the new-game wizard: against the AI, pass and play, continue; the rules under them. */
public class Connect4PlayTest {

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

    /** Clicks the column and waits for the disc to land on the row. */
    private void drop(int col, int row) throws Exception {
        p.tile(String.valueOf(col));
        // The wait also ends on GameOver, so a drop that ends the game, or one the game refuses,
        // does not leave the test waiting for a cell that stays blank.
        h.waitFor(() -> !h.app.boardArray[col * 10 + row].trim().isEmpty() || h.app.GameOver, "a disc at " + col + "," + row);
    }

    private int discs() throws Exception {
        return h.call(() -> Main.pieceNode.getQuantity());
    }

    @Test
    public void againstTheAiTheComputerAnswersAndTheGameContinuesFromTheLobby() throws Exception {
        p.start("rConnect4", "rAI", true);
        drop(4, 6);
        // The landed disc's name carries the colour W, column 4 and row 6.
        assertEquals("XXW46", p.at(4, 6));
        p.waitForTurn("W");
        // Two discs means the user's disc plus the AI's reply, after which it is white's turn
        // again.
        assertEquals(2, discs());
        String[] board = h.call(() -> h.app.boardArray.clone());

        p.leaveAndContinue();
        h.waitFor(() -> Main.pieceNode.getQuantity() == 2, "the two discs");
        for (int col = 1; col <= 10; col++) {
            for (int row = 1; row <= 6; row++) {
                // After continuing, every cell must match the saved copy, blank cells included;
                // trimming evens out any padding in the cell text.
                assertEquals(board[col * 10 + row].trim(), p.at(col, row).trim());
            }
        }
        assertEquals("W", h.call(() -> h.app.getPlayerToGoNext()));
    }

    @Test
    public void passAndPlayFourInARowEndsTheGame() throws Exception {
        p.start("rConnect4", "rOffline", false);
        // Alternate turns put white in column 1 and black in column 2, on rows 6, 5 and 4; white's
        // fourth disc at row 3 then completes the column.
        for (int n = 0; n < 3; n++) {
            drop(1, 6 - n);
            drop(2, 6 - n);
        }
        assertFalse(h.call(() -> h.app.GameOver));
        drop(1, 3);
        h.waitFor(() -> h.app.GameOver, "the end of the game");
        assertEquals("Local lost to Alice", h.call(() -> h.app.GameOverMessage));
    }

    @Test
    public void aFullColumnIsRefusedAndFourAcrossOrDiagonallyWins() throws Exception {
        p.start("rConnect4", "rOffline", false);
        for (int row = 6; row >= 1; row--) {
            drop(5, row);
        }
        // Column 5 already holds six discs, so this seventh press must be refused: the count stays
        // at 6, and after six alternating drops it is still white's turn.
        p.tile("5");
        h.waitFor(() -> h.showsMessage("That column is full", null), "the full-column message");
        assertEquals(6, discs());
        assertEquals("W", h.call(() -> h.app.getPlayerToGoNext()));
        // White across the bottom, black above it
        for (int col = 1; col <= 3; col++) {
            drop(col, 6);
            drop(col, 5);
        }
        drop(4, 6);
        h.waitFor(() -> h.app.GameOver, "the end of the game");

        // Black up a diagonal from the bottom row: (1,6) (2,5) (3,4) (4,3)
        p.start("rConnect4", "rOffline", false);
        // heights[col] counts the discs already in a column, so each drop lands at row 6 minus
        // that count. These eleven alternating moves place black at (1,6), (2,5) and (3,4).
        // Black's moves in columns 8 and 9 only pass the turn. After eleven moves it is black's
        // turn.
        int[] cols = {2, 1, 3, 2, 3, 3, 4, 8, 4, 9, 4};
        int[] heights = new int[11];
        for (int col : cols) {
            drop(col, 6 - heights[col]++);
        }
        assertFalse(h.call(() -> h.app.GameOver));
        drop(4, 3);
        h.waitFor(() -> h.app.GameOver, "the end of the game");
        // Black's diagonal wins, so this time the signed-up user, who plays white, is reported as
        // the loser.
        assertEquals("Alice lost to Local", h.call(() -> h.app.GameOverMessage));
    }
}
