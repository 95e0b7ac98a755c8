package com.cyvonor.CheckersAI;

import java.util.List;

/**
 * The computer's checkers player. It searches the moves of both sides with alpha-beta minimax and
 * remembers the last position it has seen, which tells whether the game is over.
 */
public class CheckersGame {

    /** Number of single steps or jumps searched ahead. */
    private static final int DEPTH = 6;
    private static final int WIN = 100000;

    private CheckersBoardState state;

    public CheckersGame() {
    }

    /**
     * True when the side to move in the last position seen has no move.
     */
    public boolean isGameOver() {
        return state != null && state.getSuccessors().isEmpty();
    }

    /**
     * Returns the position after the AI's best move from the given one. When the AI has no move
     * the given position is returned unchanged and isGameOver becomes true.
     */
    public CheckersBoardState aiMove(CheckersBoardState current) {
        state = current;

        int best = -WIN * 2;
        for (CheckersBoardState next : current.getSuccessors()) {
            int score = search(next, DEPTH - 1, best, WIN * 2);
            if (score > best) {
                best = score;
                state = next;
            }
        }
        return state;
    }

    /**
     * The value of a position for the AI, looking depth moves further.
     */
    private int search(CheckersBoardState position, int depth, int alpha, int beta) {
        List<CheckersBoardState> moves = position.getSuccessors();

        // A side that cannot move has lost; a nearer win counts for more.
        if (moves.isEmpty()) {
            return position.getTurn() == CheckersPlayer.AI ? -WIN - depth : WIN + depth;
        }
        if (depth == 0) {
            return evaluate(position);
        }

        for (CheckersBoardState next : moves) {
            int score = search(next, depth - 1, alpha, beta);
            if (position.getTurn() == CheckersPlayer.AI) {
                alpha = Math.max(alpha, score);
            } else {
                beta = Math.min(beta, score);
            }
            if (alpha >= beta) {
                break;
            }
        }
        return position.getTurn() == CheckersPlayer.AI ? alpha : beta;
    }

    /**
     * Material balance: 100 for a man and 150 for a king.
     */
    private int evaluate(CheckersBoardState position) {
        int score = 0;
        for (CheckersPlayer player : CheckersPlayer.values()) {
            int value = 100 * position.pieceCount.get(player) + 50 * position.kingCount.get(player);
            score += player == CheckersPlayer.AI ? value : -value;
        }
        return score;
    }
}
