package com.cyvonor.C4_AI;

/**
 * A move chosen by the computer: the column, counted from 0, to drop a disc into.
 */
public class GamePlay {

    private final int col;

    GamePlay(int col) {
        this.col = col;
    }

    public int getCol() {
        return col;
    }
}
