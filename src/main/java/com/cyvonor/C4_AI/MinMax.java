package com.cyvonor.C4_AI;

/**
 * The computer's connect-4 player. It plays black (-1) and picks its column by alpha-beta
 * minimax, looking a few discs ahead and scoring the position it reaches by its open lines.
 */
public class MinMax {

    private static final int DEPTH = 6;
    private static final int WIN = 1000000;
    private static final int BLACK = -1;

    /** Columns tried from the centre outwards, so that the better moves cut the search sooner. */
    private static final int[] ORDER = {4, 5, 3, 6, 2, 7, 1, 8, 0, 9};

    public MinMax() {
    }

    /**
     * Black's best column on the given board, or -1 when the board is full.
     */
    public GamePlay getNextMove(C4Board board) {
        int bestCol = -1;
        int best = -2 * WIN;

        for (int col : ORDER) {
            int row = board.makeMove(col, BLACK);
            if (row == -1) {
                continue;
            }
            int score = board.isFour(col, row) ? WIN + DEPTH : -search(board, DEPTH - 1, -BLACK, -2 * WIN, -best);
            board.undoMove(col);
            if (score > best) {
                best = score;
                bestCol = col;
            }
        }
        return new GamePlay(bestCol);
    }

    /**
     * The value of the board for the player about to move (1 or -1), looking depth discs ahead.
     * A nearer four counts for more; a full board is a draw.
     */
    private int search(C4Board board, int depth, int player, int alpha, int beta) {
        if (depth == 0) {
            return player * evaluate(board);
        }

        boolean moved = false;
        for (int col : ORDER) {
            int row = board.makeMove(col, player);
            if (row == -1) {
                continue;
            }
            moved = true;
            int score = board.isFour(col, row) ? WIN + depth : -search(board, depth - 1, -player, -beta, -alpha);
            board.undoMove(col);
            alpha = Math.max(alpha, score);
            if (alpha >= beta) {
                break;
            }
        }
        return moved ? alpha : 0;
    }

    /**
     * White's advantage: every line of four cells holding discs of one colour only counts for
     * that colour, more the fuller it is.
     */
    private int evaluate(C4Board board) {
        int[][] directions = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
        int score = 0;

        for (int col = 0; col < C4Board.COLUMNS; col++) {
            for (int row = 0; row < C4Board.ROWS; row++) {
                for (int[] d : directions) {
                    int endCol = col + 3 * d[0];
                    int endRow = row + 3 * d[1];
                    if (endCol >= C4Board.COLUMNS || endRow < 0 || endRow >= C4Board.ROWS) {
                        continue;
                    }
                    int white = 0;
                    int black = 0;
                    for (int i = 0; i < 4; i++) {
                        int cell = board.getCell(col + i * d[0], row + i * d[1]);
                        if (cell == 1) {
                            white++;
                        } else if (cell == BLACK) {
                            black++;
                        }
                    }
                    if (black == 0) {
                        score += white * white * white;
                    } else if (white == 0) {
                        score -= black * black * black;
                    }
                }
            }
        }
        return score;
    }
}
