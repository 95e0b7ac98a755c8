/*
 * Checks the move AlphaBetaAI picks on two small chess positions given as FEN, comparing it with a
 * move encoded from square names, and checks that the search leaves the position's FEN as it found
 * it.
 */
package com.cyvonor.Server;

import static org.junit.Assert.*;

import chesspresso.position.Position;
import com.cyvonor.ClientStates.ChessGame;
import org.junit.Test;

public class AlphaBetaAITest {

    private static short aiMove(String fen) {
        ChessGame game = new ChessGame(fen);
        short move = new AlphaBetaAI().getMove(game.position);
        assertEquals("search leaves the position as it was", game.position.getFEN(), new ChessGame(fen).position.getFEN());
        return move;
    }

    private static short move(String from, String to) {
        // The square index is rank times eight plus file, so "d8" gives 7 * 8 + 3 = 59.
        return Position.getMove((from.charAt(1) - '1') * 8 + from.charAt(0) - 'a', (to.charAt(1) - '1') * 8 + to.charAt(0) - 'a', 0);
    }

    @Test
    public void takesAHangingQueen() {
        assertEquals(move("d8", "d4"), aiMove("3rk3/8/8/8/3Q4/8/8/4K3 b - - 0 1"));
    }

    @Test
    public void playsMateInOne() {
        assertEquals(move("a1", "a8"), aiMove("6k1/5ppp/8/8/8/8/8/R5K1 w - - 0 1"));
    }
}
