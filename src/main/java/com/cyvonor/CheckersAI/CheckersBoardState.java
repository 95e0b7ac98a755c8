package com.cyvonor.CheckersAI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One position of a checkers game and the move that led to it. Squares are numbered 0 to 63 as
 * (bX - 1) + (bY - 1) * 8; the AI's men move towards higher numbers and the person's towards
 * lower ones. Men step and capture forwards only, kings one square in any diagonal direction.
 */
public class CheckersBoardState {

    public HashMap<CheckersPlayer, Integer> pieceCount;
    public HashMap<CheckersPlayer, Integer> kingCount;

    private final CheckersPiece[] board = new CheckersPiece[64];
    private CheckersPlayer turn;
    private int fromPos = -1;
    private int toPos = -1;
    private int doubleJumpPos = -1;

    public CheckersBoardState() {
    }

    public void setPiece(int pos, CheckersPiece piece) {
        board[pos] = piece;
    }

    public void setFromPos(int pos) {
        fromPos = pos;
    }

    public int getFromPos() {
        return fromPos;
    }

    public void setToPos(int pos) {
        toPos = pos;
    }

    public int getToPos() {
        return toPos;
    }

    public void setTurn(CheckersPlayer turn) {
        this.turn = turn;
    }

    CheckersPlayer getTurn() {
        return turn;
    }

    /**
     * The square of the piece that must jump again before the turn passes, or -1.
     */
    public void setDoubleJumpPos(int pos) {
        doubleJumpPos = pos;
    }

    public int getDoubleJump() {
        return doubleJumpPos;
    }

    /**
     * Every position the side to move can reach with one step or one jump. Captures are
     * compulsory, and a piece that is part way through a multi-jump is the only one that may move.
     */
    List<CheckersBoardState> getSuccessors() {
        List<CheckersBoardState> jumps = new ArrayList<>();
        List<CheckersBoardState> steps = new ArrayList<>();

        for (int pos = 0; pos < 64; pos++) {
            CheckersPiece piece = board[pos];
            if (piece == null || piece.getPlayer() != turn || (doubleJumpPos != -1 && pos != doubleJumpPos)) {
                continue;
            }
            for (int dRow : getRowSteps(piece)) {
                for (int dCol = -1; dCol <= 1; dCol += 2) {
                    int land = getJumpLanding(pos, dCol, dRow);
                    if (land != -1) {
                        jumps.add(play(pos, land, getSquare(pos % 8 + dCol, pos / 8 + dRow)));
                    }
                    int next = getSquare(pos % 8 + dCol, pos / 8 + dRow);
                    if (next != -1 && board[next] == null) {
                        steps.add(play(pos, next, -1));
                    }
                }
            }
        }

        if (!jumps.isEmpty() || doubleJumpPos != -1) {
            return jumps;
        }
        return steps;
    }

    private int[] getRowSteps(CheckersPiece piece) {
        if (piece.isKing()) {
            return new int[]{1, -1};
        }
        return new int[]{piece.getPlayer() == CheckersPlayer.AI ? 1 : -1};
    }

    private static int getSquare(int col, int row) {
        if (col < 0 || col > 7 || row < 0 || row > 7) {
            return -1;
        }
        return col + row * 8;
    }

    /**
     * The square a jump from pos in the given direction lands on, or -1 when there is no jump.
     */
    private int getJumpLanding(int pos, int dCol, int dRow) {
        int over = getSquare(pos % 8 + dCol, pos / 8 + dRow);
        int land = getSquare(pos % 8 + 2 * dCol, pos / 8 + 2 * dRow);

        if (over == -1 || land == -1 || board[over] == null || board[land] != null
                || board[over].getPlayer() == board[pos].getPlayer()) {
            return -1;
        }
        return land;
    }

    private boolean canJump(int pos) {
        for (int dRow : getRowSteps(board[pos])) {
            if (getJumpLanding(pos, -1, dRow) != -1 || getJumpLanding(pos, 1, dRow) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The position after moving the piece on from to to, removing the piece on captured (-1 for
     * a plain step). A man reaching the far row is crowned, which ends the turn; otherwise a
     * capture that can be followed by another keeps the turn with the same piece.
     */
    private CheckersBoardState play(int from, int to, int captured) {
        CheckersPiece piece = board[from];
        CheckersBoardState next = new CheckersBoardState();
        System.arraycopy(board, 0, next.board, 0, 64);

        boolean crowned = !piece.isKing() && to / 8 == (piece.getPlayer() == CheckersPlayer.AI ? 7 : 0);
        next.board[from] = null;
        next.board[to] = crowned ? new CheckersPiece(piece.getPlayer(), true) : piece;
        next.fromPos = from;
        next.toPos = to;
        next.turn = piece.getPlayer().getOpponent();

        if (captured != -1) {
            next.board[captured] = null;
            if (!crowned && next.canJump(to)) {
                next.doubleJumpPos = to;
                next.turn = piece.getPlayer();
            }
        }

        next.countPieces();
        return next;
    }

    private void countPieces() {
        pieceCount = new HashMap<>();
        kingCount = new HashMap<>();
        for (CheckersPlayer player : CheckersPlayer.values()) {
            pieceCount.put(player, 0);
            kingCount.put(player, 0);
        }
        for (CheckersPiece piece : board) {
            if (piece != null) {
                pieceCount.merge(piece.getPlayer(), 1, Integer::sum);
                if (piece.isKing()) {
                    kingCount.merge(piece.getPlayer(), 1, Integer::sum);
                }
            }
        }
    }
}
