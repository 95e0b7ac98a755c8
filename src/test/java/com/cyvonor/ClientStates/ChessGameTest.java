package com.cyvonor.ClientStates;

import static org.junit.Assert.*;

import chesspresso.position.Position;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class ChessGameTest {

    // white: castles both ways, takes en passant on d6, promotes on b8/a8; the knight on d2 is pinned
    private static final String FEN = "r3k2r/1P6/8/3pP3/1b6/8/3N4/R3K2R w KQkq d6 0 1";

    static short move(String from, String to, int promotion) {
        return Position.getMove(sqi(from), sqi(to), promotion);
    }

    static int sqi(String square) {
        return (square.charAt(1) - '1') * 8 + square.charAt(0) - 'a';
    }

    @Test
    public void legalMovesFromFen() {
        Set<Short> moves = new HashSet<>();
        for (short m : new ChessGame(FEN).position.getAllMoves()) {
            moves.add(m);
            assertNotEquals("pinned knight moved", sqi("d2"), Position.getFromSqi(m));
        }
        assertTrue(moves.contains(move("e1", "g1", 0)));
        assertTrue(moves.contains(move("e1", "c1", 0)));
        assertTrue(moves.contains(move("e5", "d6", 0)));
        for (int piece = Position.KNIGHT; piece <= Position.QUEEN; piece++) {
            assertTrue(moves.contains(move("b7", "b8", piece)));
            assertTrue(moves.contains(move("b7", "a8", piece)));
        }
        assertFalse(moves.contains(move("b7", "b8", 0)));
        // no castling out of check or through an attacked square
        Set<Short> inCheck = new HashSet<>();
        for (short m : new ChessGame("4k3/8/8/8/8/8/4r3/R3K2R w KQ - 0 1").position.getAllMoves()) {
            inCheck.add(m);
        }
        assertFalse(inCheck.contains(move("e1", "g1", 0)));
        assertFalse(inCheck.contains(move("e1", "c1", 0)));
        Set<Short> through = new HashSet<>();
        for (short m : new ChessGame("4kr2/8/8/8/8/8/8/R3K2R w KQ - 0 1").position.getAllMoves()) {
            through.add(m);
        }
        assertFalse(through.contains(move("e1", "g1", 0)));
        assertTrue(through.contains(move("e1", "c1", 0)));
    }

    @Test
    public void fenAfterMovesAndTakeBack() {
        Position p = new ChessGame(null).position;
        p.doMove(move("e2", "e4", 0));
        assertEquals("rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq e3 0 1", p.getFEN());
        p.doMove(move("g8", "f6", 0));
        p.doMove(move("e1", "e2", 0));
        assertEquals("rnbqkb1r/pppppppp/5n2/8/4P3/8/PPPPKPPP/RNBQ1BNR b kq - 2 2", p.getFEN());
        assertEquals(3, p.getPlyNumber());

        p = new ChessGame(FEN).position;
        p.doMove(move("b7", "a8", Position.QUEEN));
        assertEquals("Q3k2r/8/8/3pP3/1b6/8/3N4/R3K2R b KQk - 0 1", p.getFEN());
        p.doMove(move("e8", "e7", 0));
        p.doMove(move("e1", "g1", 0));
        assertEquals("Q6r/4k3/8/3pP3/1b6/8/3N4/R4RK1 b - - 2 2", p.getFEN());
        assertTrue(p.undoMove());
        p.undoMove();
        p.undoMove();
        assertEquals(FEN, p.getFEN());
        p.doMove(move("e5", "d6", 0));
        assertEquals("r3k2r/1P6/3P4/8/1b6/8/3N4/R3K2R b KQkq - 0 1", p.getFEN());
    }

    @Test
    public void checkMateAndStalemateAreTold() {
        Position check = new ChessGame("4k3/8/8/8/8/8/8/4R1K1 b - - 0 1").position;
        assertTrue(check.isCheck());
        assertFalse(check.isMate());
        assertFalse(check.isStaleMate());
        Position mate = new ChessGame("rnb1kbnr/pppp1ppp/8/4p3/6Pq/5P2/PPPPP2P/RNBQKBNR w KQkq - 1 3").position;
        assertTrue(mate.isMate());
        assertFalse(mate.isStaleMate());
        Position stale = new ChessGame("7k/5Q2/6K1/8/8/8/8/8 b - - 0 1").position;
        assertTrue(stale.isStaleMate());
        assertFalse(stale.isMate());
        assertFalse(stale.isCheck());
    }
}
