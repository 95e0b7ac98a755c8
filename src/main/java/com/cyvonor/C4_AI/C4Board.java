package com.cyvonor.C4_AI;

/**
 * The computer's copy of the connect-4 board: 10 columns of 6 rows, columns counted from 0.
 * A cell holds 1 for a white disc, -1 for a black disc and 0 when empty; row 0 is the bottom.
 */
public class C4Board {

    static final int COLUMNS = 10;
    static final int ROWS = 6;

    private final int[][] cells = new int[COLUMNS][ROWS];
    private int winner;

    public C4Board() {
    }

    /**
     * Drops a disc of the given player (1 or -1) into the column, where it falls to the lowest
     * free row. Returns that row, or -1 when the column is full and nothing changes.
     */
    public int makeMove(int col, int player) {
        int row = getFreeRow(col);
        if (row != -1) {
            cells[col][row] = player;
        }
        return row;
    }

    /**
     * Records the player (1 or -1) who has won; printBoard reports it.
     */
    public void setWinner(int player) {
        winner = player;
    }

    public void printBoard() {
        StringBuilder sb = new StringBuilder();
        for (int row = ROWS - 1; row >= 0; row--) {
            for (int col = 0; col < COLUMNS; col++) {
                sb.append(cells[col][row] == 1 ? " W" : cells[col][row] == -1 ? " B" : " .");
            }
            sb.append('\n');
        }
        if (winner != 0) {
            sb.append(winner == 1 ? " White" : " Black").append(" has won\n");
        }
        System.out.print(sb);
    }

    /**
     * The lowest empty row of the column, or -1 when it is full.
     */
    int getFreeRow(int col) {
        for (int row = 0; row < ROWS; row++) {
            if (cells[col][row] == 0) {
                return row;
            }
        }
        return -1;
    }

    int getCell(int col, int row) {
        return cells[col][row];
    }

    /**
     * Takes the top disc out of the column.
     */
    void undoMove(int col) {
        int row = getFreeRow(col);
        cells[col][(row == -1 ? ROWS : row) - 1] = 0;
    }

    /**
     * True when the disc at (col, row) is part of four in a row.
     */
    boolean isFour(int col, int row) {
        int player = cells[col][row];
        int[][] directions = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};

        for (int[] d : directions) {
            int count = 1;
            for (int sign = -1; sign <= 1; sign += 2) {
                int c = col + sign * d[0];
                int r = row + sign * d[1];
                while (c >= 0 && c < COLUMNS && r >= 0 && r < ROWS && cells[c][r] == player) {
                    count++;
                    c += sign * d[0];
                    r += sign * d[1];
                }
            }
            if (count >= 4) {
                return true;
            }
        }
        return false;
    }
}
