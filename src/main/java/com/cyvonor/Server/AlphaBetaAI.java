package com.cyvonor.Server;

import chesspresso.position.Position;

/**
 * AlphaBetaAI searches the legal moves with an alpha-beta (negamax) search
 * and scores the positions it reaches by material count.
 */
public class AlphaBetaAI implements ChessAI {

	private static final int DEPTH = 3;
	private static final int MATE = 100000;
	// stone values by piece: none, knight, bishop, rook, queen, pawn, king
	private static final int[] VALUE = {0, 300, 300, 500, 900, 100, 0};

	/**
	 * Returns the chosen legal move for p as a short (see Position.getMove); p is left as it was.
	 */
	@Override
	public short getMove(Position p) {
		short best = 0;
		int alpha = -MATE - 1;
		for (short move : ordered(p)) {
			p.doMove(move);
			int score = -search(p, DEPTH - 1, -MATE - 1, -alpha, 1);
			p.undoMove();
			if (score > alpha) {
				alpha = score;
				best = move;
			}
		}
		return best;
	}

	private int search(Position p, int depth, int alpha, int beta, int ply) {
		short[] moves = ordered(p);
		if (moves.length == 0) {
			return p.isCheck() ? -MATE + ply : 0;
		}
		if (depth == 0) {
			return material(p);
		}
		for (short move : moves) {
			p.doMove(move);
			int score = -search(p, depth - 1, -beta, -alpha, ply + 1);
			p.undoMove();
			if (score >= beta) {
				return beta;
			}
			alpha = Math.max(alpha, score);
		}
		return alpha;
	}

	// material of the side to move less the opponent's
	private int material(Position p) {
		int score = 0;
		for (int sqi = 0; sqi < 64; sqi++) {
			int stone = p.getStone(sqi);
			score += stone < 0 ? VALUE[-stone] : -VALUE[stone];
		}
		return p.getToPlay() == Position.WHITE ? score : -score;
	}

	// the legal moves, captures of the most valuable pieces first
	private short[] ordered(Position p) {
		short[] moves = p.getAllMoves();
		Short[] sorted = new Short[moves.length];
		for (int i = 0; i < moves.length; i++) {
			sorted[i] = moves[i];
		}
		java.util.Arrays.sort(sorted, (a, b) -> VALUE[Math.abs(p.getStone(Position.getToSqi(b)))]
				- VALUE[Math.abs(p.getStone(Position.getToSqi(a)))]);
		for (int i = 0; i < moves.length; i++) {
			moves[i] = sorted[i];
		}
		return moves;
	}
}
