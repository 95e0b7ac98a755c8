/*
 * Contract for engines that choose a move, encoded as a short, for a chesspresso Position.
 */
package com.cyvonor.Server;

import chesspresso.position.Position;

public interface ChessAI {
	
	
	public short getMove(Position p);
	
}
