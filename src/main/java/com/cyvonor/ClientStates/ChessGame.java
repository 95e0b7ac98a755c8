package com.cyvonor.ClientStates;

import chesspresso.position.Position;

/**
 * ChessGame holds the live position of a chess game, built from the FEN the
 * server stores for the game. A null or empty FEN means the start position.
 */
public class ChessGame
{
    public static final String START_FEN = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";

    public Position position;

    public ChessGame(String fen)
    {   position = new Position(fen == null || fen.trim().isEmpty() ? START_FEN : fen);
    }
}
