// Stand-in for the Chesspresso library's chesspresso.position.Position, which no registry here
// serves. Only the members the project calls; the rules of chess come from ch.astorm:jchess,
// this class converts between FEN, square indexes, short moves and jchess positions.
package chesspresso.position;

import ch.astorm.jchess.core.Board;
import ch.astorm.jchess.core.Color;
import ch.astorm.jchess.core.Coordinate;
import ch.astorm.jchess.core.Move;
import ch.astorm.jchess.core.Moveable;
import ch.astorm.jchess.core.entities.Bishop;
import ch.astorm.jchess.core.entities.King;
import ch.astorm.jchess.core.entities.Knight;
import ch.astorm.jchess.core.entities.Pawn;
import ch.astorm.jchess.core.entities.Queen;
import ch.astorm.jchess.core.entities.Rook;
import ch.astorm.jchess.core.rules.Displacement;
import ch.astorm.jchess.core.rules.RuleManager;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * A chess position read from and written back as FEN.
 * Squares: sqi = rank*8 + file, both from 0 (a1 = 0, h1 = 7, a2 = 8, h8 = 63), which is
 * (bX-1)*8 + (bY-1) with the client's bX = rank and bY = file.
 * Stones: 0 empty, positive black, negative white; 1 knight, 2 bishop, 3 rook, 4 queen, 5 pawn, 6 king.
 * Moves are shorts: from-sqi in bits 0-5, to-sqi in bits 6-11, promotion stone (1-4, 0 none) in bits 12-14.
 */
public class Position {

    public static final int WHITE = 0;
    private static final int BLACK = 1;
    public static final int QUEEN = 4, PAWN = 5, KING = 6;
    private static final int KNIGHT = 1, BISHOP = 2, ROOK = 3;
    /** White's bits of getCastles(); Black's are these shifted left by 2. */
    private static final int WHITE_SHORT_CASTLE = 1, WHITE_LONG_CASTLE = 2;

    private static final String PIECES = " nbrqpk";

    private ch.astorm.jchess.core.Position pos;
    private int halfMoveClock;
    private int moveNumber;
    private int sqiEP = -1;
    private final ArrayDeque<Object[]> history = new ArrayDeque<>();

    /** Reads a FEN: placement, side to move, castling, en passant square, half-move clock, move number. */
    public Position(String fen) {
        String[] f = fen.trim().split("\\s+");
        pos = new ch.astorm.jchess.core.Position(new Board(), new RuleManager(), Color.WHITE);
        String[] ranks = f[0].split("/");
        for (int r = 0; r < 8; r++) {
            int file = 0;
            for (char c : ranks[7 - r].toCharArray()) {
                if (Character.isDigit(c)) {
                    file += c - '0';
                } else {
                    pos.put(r, file++, entity(PIECES.indexOf(Character.toLowerCase(c)),
                            Character.isUpperCase(c) ? Color.WHITE : Color.BLACK));
                }
            }
        }
        String castles = f.length > 2 ? f[2] : "-";
        // jchess allows castling while king and rook have never moved: mark the others as moved
        for (Moveable m : pos.getMoveables().values()) {
            Coordinate c = pos.getLocation(m);
            boolean white = m.getColor() == Color.WHITE;
            int home = white ? 0 : 7;
            String k = white ? "K" : "k", q = white ? "Q" : "q";
            boolean keep = m instanceof King && c.getRow() == home && c.getColumn() == 4
                    && (castles.contains(k) || castles.contains(q))
                    || m instanceof Rook && c.getRow() == home
                    && (c.getColumn() == 7 && castles.contains(k) || c.getColumn() == 0 && castles.contains(q));
            if ((m instanceof King || m instanceof Rook) && !keep) {
                pos.increaseDisplacementCount(m, 1);
            }
        }
        boolean blackToPlay = f.length > 1 && f[1].equals("b");
        if (f.length > 3 && !f[3].equals("-")) {
            // jchess sees en passant from the last move: replay the double step that made it
            sqiEP = sqi(f[3]);
            int dir = blackToPlay ? 8 : -8, from = sqiEP - dir, to = sqiEP + dir;
            Moveable pawn = pos.put(to / 8, to % 8, null);
            pos.put(from / 8, from % 8, pawn);
            if (!blackToPlay) {
                pos.switchColorOnMove();
            }
            pos = pos.apply(new Move(pos, new Displacement(pawn, coord(from), coord(to))));
        } else if (blackToPlay) {
            pos.switchColorOnMove();
        }
        halfMoveClock = f.length > 4 ? Integer.parseInt(f[4]) : 0;
        moveNumber = f.length > 5 ? Integer.parseInt(f[5]) : 1;
    }

    /** The stone on square sqi (see the class comment). */
    public int getStone(int sqi) {
        Moveable m = pos.get(sqi / 8, sqi % 8);
        if (m == null) {
            return 0;
        }
        int type = m instanceof Knight ? KNIGHT : m instanceof Bishop ? BISHOP : m instanceof Rook ? ROOK
                : m instanceof Queen ? QUEEN : m instanceof Pawn ? PAWN : KING;
        return m.getColor() == Color.WHITE ? -type : type;
    }

    /** WHITE (0) or BLACK (1): the side to move. */
    public int getToPlay() {
        return pos.getColorOnMove() == Color.WHITE ? WHITE : BLACK;
    }

    /** The castlings still allowed, a mask of the *_CASTLE bits. */
    public int getCastles() {
        int mask = 0;
        for (int side = 0; side < 2; side++) {
            int home = side * 7;
            Moveable king = pos.get(home, 4);
            if (!(king instanceof King) || pos.getDisplacementCount(king) > 0 || king.getColor() != (side == 0 ? Color.WHITE : Color.BLACK)) {
                continue;
            }
            for (int col = 0; col <= 7; col += 7) {
                Moveable rook = pos.get(home, col);
                if (rook instanceof Rook && rook.getColor() == king.getColor() && pos.getDisplacementCount(rook) == 0) {
                    mask |= (col == 7 ? WHITE_SHORT_CASTLE : WHITE_LONG_CASTLE) << (2 * side);
                }
            }
        }
        return mask;
    }

    /** Half moves played since the start of the game (0 at the start, 1 after White's first move). */
    public int getPlyNumber() {
        return (moveNumber - 1) * 2 + getToPlay();
    }

    /** Half moves since the last capture or pawn move. */
    public int getHalfMoveClock() {
        return halfMoveClock;
    }

    /** The position as FEN. */
    public String getFEN() {
        StringBuilder sb = new StringBuilder();
        for (int r = 7; r >= 0; r--) {
            int empty = 0;
            for (int file = 0; file < 8; file++) {
                int stone = getStone(r * 8 + file);
                if (stone == 0) {
                    empty++;
                    continue;
                }
                if (empty > 0) {
                    sb.append(empty);
                }
                empty = 0;
                char c = PIECES.charAt(Math.abs(stone));
                sb.append(stone < 0 ? Character.toUpperCase(c) : c);
            }
            if (empty > 0) {
                sb.append(empty);
            }
            if (r > 0) {
                sb.append('/');
            }
        }
        int castles = getCastles();
        String c = "";
        for (int i = 0; i < 4; i++) {
            c += (castles & (1 << i)) != 0 ? "KQkq".charAt(i) : "";
        }
        return sb + (getToPlay() == WHITE ? " w " : " b ") + (c.isEmpty() ? "-" : c) + " "
                + (sqiEP < 0 ? "-" : "" + (char) ('a' + sqiEP % 8) + (sqiEP / 8 + 1))
                + " " + halfMoveClock + " " + moveNumber;
    }

    /** The legal moves of the side to move; a promotion is listed once per piece (Q, R, B, N). */
    public short[] getAllMoves() {
        List<Short> moves = new ArrayList<>();
        for (Move m : legalMoves()) {
            for (int promo : m.isPromotionNeeded() ? new int[]{QUEEN, ROOK, BISHOP, KNIGHT} : new int[]{0}) {
                moves.add(encode(m, promo));
            }
        }
        short[] result = new short[moves.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = moves.get(i);
        }
        return result;
    }

    /** Plays a legal move (one of getAllMoves()); IllegalArgumentException for any other. */
    public void doMove(short move) {
        for (Move m : legalMoves()) {
            if (encode(m, getPromotion(move)) != move || m.isPromotionNeeded() != (getPromotion(move) != 0)) {
                continue;
            }
            if (m.isPromotionNeeded()) {
                m.setPromotion(entity(getPromotion(move), pos.getColorOnMove()));
            }
            history.push(new Object[]{pos, halfMoveClock, moveNumber, sqiEP});
            boolean pawn = m.getDisplacement().getMoveable() instanceof Pawn;
            halfMoveClock = pawn || pos.get(coord(getToSqi(move))) != null ? 0 : halfMoveClock + 1;
            moveNumber += getToPlay();
            sqiEP = pawn && Math.abs(getToSqi(move) - getFromSqi(move)) == 16 ? (getFromSqi(move) + getToSqi(move)) / 2 : -1;
            pos = pos.apply(m);
            return;
        }
        throw new IllegalArgumentException("not a legal move: " + move);
    }

    /** Takes back the last move played with doMove; false if there is none. */
    public boolean undoMove() {
        if (history.isEmpty()) {
            return false;
        }
        Object[] s = history.pop();
        pos = (ch.astorm.jchess.core.Position) s[0];
        halfMoveClock = (Integer) s[1];
        moveNumber = (Integer) s[2];
        sqiEP = (Integer) s[3];
        return true;
    }

    /** True if the side to move is in check. */
    public boolean isCheck() {
        Coordinate king = pos.findLocation(King.class, pos.getColorOnMove());
        return king != null && pos.canBeReached(king, pos.getColorOnMove().opposite());
    }

    /** True if the side to move is checkmated. */
    public boolean isMate() {
        return isCheck() && legalMoves().isEmpty();
    }

    /** True if the side to move is not in check and has no legal move. */
    public boolean isStaleMate() {
        return !isCheck() && legalMoves().isEmpty();
    }

    /** The short move from fromSqi to toSqi, promoting to promotionStone (1-4, 0 none). */
    public static short getMove(int fromSqi, int toSqi, int promotionStone) {
        return (short) (fromSqi | toSqi << 6 | promotionStone << 12);
    }

    public static int getFromSqi(short move) {
        return move & 63;
    }

    public static int getToSqi(short move) {
        return move >> 6 & 63;
    }

    /** The piece a pawn promotes to (KNIGHT..QUEEN), 0 for no promotion. */
    public static int getPromotion(short move) {
        return move >> 12 & 7;
    }

    // jchess lets a king in check castle: leave those moves out
    private List<Move> legalMoves() {
        List<Move> moves = new ArrayList<>(pos.getLegalMoves());
        if (isCheck()) {
            moves.removeIf(m -> m.getLinkedDisplacements() != null);
        }
        return moves;
    }

    private static short encode(Move m, int promo) {
        Displacement d = m.getDisplacement();
        return getMove(sqi(d.getOldLocation()), sqi(d.getNewLocation()), promo);
    }

    private static int sqi(Coordinate c) {
        return c.getRow() * 8 + c.getColumn();
    }

    private static int sqi(String square) {
        return (square.charAt(1) - '1') * 8 + square.charAt(0) - 'a';
    }

    private static Coordinate coord(int sqi) {
        return new Coordinate(sqi / 8, sqi % 8);
    }

    private static Moveable entity(int type, Color color) {
        switch (type) {
            case KNIGHT: return new Knight(color);
            case BISHOP: return new Bishop(color);
            case ROOK: return new Rook(color);
            case QUEEN: return new Queen(color);
            case PAWN: return new Pawn(color);
            default: return new King(color);
        }
    }
}
