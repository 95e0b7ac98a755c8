package com.cyvonor.CheckersAI;

/**
 * The two sides of a checkers game: the computer plays black and the person plays white.
 */
public enum CheckersPlayer {

    AI, HUMAN;

    CheckersPlayer getOpponent() {
        return this == AI ? HUMAN : AI;
    }
}
