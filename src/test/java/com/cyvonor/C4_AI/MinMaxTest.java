package com.cyvonor.C4_AI;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The connect-4 AI as Connect4State uses it: discs played into a C4Board with makeMove(column,
 * +1 white / -1 black), then MinMax().getNextMove(board).getCol() for black.
 */
public class MinMaxTest {

    private static C4Board board(int[][] moves) {
        C4Board board = new C4Board();
        for (int[] m : moves) {
            board.makeMove(m[0], m[1]);
        }
        return board;
    }

    @Test
    public void completesItsFourWhereTheDiscLandsBeforeBlocking() {
        // Black holds columns 2-4 of the second row and white threatens column 8. A disc in
        // column 1 lands on the black disc there and wins; column 5 is empty, so a disc falls to
        // the bottom row and wins nothing.
        C4Board b = board(new int[][]{{3, 1}, {3, -1}, {8, 1}, {2, -1}, {3, 1}, {1, -1}, {8, 1}, {2, -1},
            {4, 1}, {4, -1}, {8, 1}});

        assertEquals(1, new MinMax().getNextMove(b).getCol());
    }

    @Test
    public void blocksWhitesThreeInARow() {
        // White holds columns 2-4 of the bottom row, closed by black in column 1 and open in column 5.
        C4Board b = board(new int[][]{{3, 1}, {1, -1}, {4, 1}, {6, -1}, {2, 1}, {3, -1}, {6, 1}, {4, -1},
            {6, 1}, {3, -1}, {3, 1}});

        assertEquals(5, new MinMax().getNextMove(b).getCol());
    }
}
