/*
 * Holds a checkers piece's side, which can be changed, and its king flag, which is fixed, so
 * crowning builds a new piece.
 */
package com.cyvonor.CheckersAI;

/**
 * A man or a king belonging to one side.
 */
public class CheckersPiece {

    private CheckersPlayer player;
    private final boolean king;

    public CheckersPiece(CheckersPlayer player, Boolean isKing) {
        this.player = player;
        // The Boolean is unboxed here, so passing null throws a NullPointerException.
        this.king = isKing;
    }

    public void setPlayer(CheckersPlayer player) {
        this.player = player;
    }

    CheckersPlayer getPlayer() {
        return player;
    }

    boolean isKing() {
        return king;
    }
}
