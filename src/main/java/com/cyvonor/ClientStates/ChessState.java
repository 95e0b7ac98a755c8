package com.cyvonor.ClientStates;

import chesspresso.position.Position;
import com.cyvonor.ChatterGames.Main;
import com.cyvonor.Messages.ClientAIMoveMessage;
import com.cyvonor.Messages.MoveMessage;
import com.jme3.app.Application;
import com.jme3.app.state.AbstractAppState;
import com.jme3.app.state.AppStateManager;
import com.jme3.scene.Geometry;

import valsalin.gui.core.Screen;

/*
 This is the main CHESS logic file.
 The rules (legal moves, check, mate, stalemate) come from the ChessGame's position, which always
 holds the live game: every move is applied to it once, in PerformMove, when the server echoes it.
 This class shows the legal squares of a selected piece, sends the moves, moves the pieces on the
 board and ends the game. The computer's moves come from the server.

 Board squares are bX (rank, 1 = white's back rank) and bY (file, 1 = a), boardArray slot
 bX*10 + bY, world x = 9 - 2*bX and z = 9 - 2*bY, position square (bX-1)*8 + (bY-1).
 */
public class ChessState extends AbstractAppState implements LogicInterface {

    private final Main main;
    private final Screen screen;
    private final ChessGame game;

    public ChessState(Main main, Screen screen, ChessGame game) {
        this.main = main;
        this.screen = screen;
        // DrawPiecesChess builds this state before createState hands over the game, which can
        // still be null then.
        if (game == null) {
            game = new ChessGame(null);
        }
        this.game = game;
    }

    /**
     * Sends the rook's step of a castling reliably through the server. It carries the same
     * position as the king's move, the one after the whole castling, since the server stores the
     * position of the last message. Always returns true.
     */
    public Boolean SendAUX(String sName, int frombX, int frombY, float fromx, float fromy, float fromz,
            int destbX, int destbY, float destx, float desty, float destz, String sCapturePiece, String CommandType, String sGamePosition) {
        MoveMessage movemsg = new MoveMessage(main.sMyGameID, main.sMyName, sName, String.valueOf(frombX), String.valueOf(frombY),
                String.valueOf(fromx), String.valueOf(fromy), String.valueOf(fromz), String.valueOf(destbX), String.valueOf(destbY),
                sCapturePiece, String.valueOf(destx), String.valueOf(desty), String.valueOf(destz), CommandType, sGamePosition);
        movemsg.setReliable(true);
        main.getComms().sendMessageViaServer(movemsg); // send movemsg to other players
        return true;
    }

    /**
     * First half of a move. It moves the piece on trial, stores the move on main and opens the
     * confirm popup, which sends it through TransmitMovePT2 (at once when confirmation is off).
     * Always returns true.
     */
    public Boolean TransmitMovePT1(String sName, int frombX, int frombY, float fromx, float fromy, float fromz,
            int destbX, int destbY, float destx, float desty, float destz, String sCapturePiece, String CommandType, String CastlingPiece) {
        // Do a physical trial on the item (ie move it on the board with animation)
        TrialPhysicalMove(sName, sCapturePiece, frombX, frombY, destbX, destbY, destx, desty, destz);
        StoreMove(sName, frombX, frombY, fromx, fromy, fromz, destbX, destbY, destx, desty, destz, sCapturePiece, CommandType, CastlingPiece);
        DebugOutputBoardArrary();
        main.showPopupConfirm();
        return true;
    }

    /**
     * Stores everything TransmitMovePT2 sends.
     */
    private void StoreMove(String sName, int frombX, int frombY, float fromx, float fromy, float fromz,
            int destbX, int destbY, float destx, float desty, float destz, String sCapturePiece, String CommandType, String CastlingPiece) {
        main.tmpSourceName = sName;
        main.tmpsourcebX = frombX;
        main.tmpsourcebY = frombY;
        main.tmpsourceX = fromx;
        main.tmpsourceY = fromy;
        main.tmpsourceZ = fromz;
        main.tmpdestbX = destbX;
        main.tmpdestbY = destbY;
        main.tmpdestX = destx;
        main.tmpdestY = desty;
        main.tmpdestZ = destz;
        main.sName = sName;
        main.sCapturePiece = sCapturePiece;
        main.CommandType = CommandType;
        main.CastlingPiece = CastlingPiece;
        main.tmpColour = main.getPieceNode().getChild(sName).getUserData("colour");
    }

    /**
     * Animates only when confirmation is on. The piece's stored x and z are left alone, so
     * RevertPhysicalPiece can still send it back.
     */
    @Override
    public void TrialPhysicalMove(String sSourceName, String sDestName, int sourcebX, int sourcebY, int destbX, int destbY, float destx, float desty, float destz) {
        Geometry fr = (Geometry) main.getPieceNode().getChild(sSourceName);
        float oldx = fr.getLocalTranslation().x;
        float oldz = fr.getLocalTranslation().z;

        if (main.bConfirmMove == true) {
            fr.setLocalTranslation(destx, desty, destz);
            main.startPieceMove(oldx, 0, oldz, destx, 0, destz, fr, 0);
        }
    }

    /**
     * Every legal move of the side to move is a destination; the sides take turns, so only the
     * side to move is ever asked (Main's Pass button).
     */
    @Override
    public Boolean CalcAllAttacks(String AttackingColour) {
        return game.position.getAllMoves().length > 0;
    }

    @Override
    public void RevertPhysicalPiece(String tmpSourceName, float tmpsourceX, float tmpsourceY, float tmpsourceZ, String tmpPieceTaken) {
        // Animates back to the square the piece stood on before the trial.
        Geometry fr = (Geometry) main.getPieceNode().getChild(tmpSourceName);
        float oldx = fr.getLocalTranslation().x;
        float oldz = fr.getLocalTranslation().z;

        main.startPieceMove(oldx, 0, oldz, tmpsourceX, 0, tmpsourceZ, fr, 0);
    }

    @Override
    public void UnSuspendPiece(String sSelectedName) {
        Geometry sp = (Geometry) main.suspendNode.getChild(sSelectedName);

        if (sp != null) {
            main.getPieceNode().attachChild(sp);
        }
    }

    /**
     * Applies a move echoed by the server, whoever made it. The move is played in the position,
     * except for the rook's step of a castling (AUX), which the king's move already played there.
     * A pawn reaching the last rank becomes a queen under the same name, as on the server. Always
     * returns true: the turn passes after every move.
     */
    @Override
    public Boolean PerformMove(String sourceName, String capturename, int sourcebX, int sourcebY, float sourceX, float sourceY, float sourceZ,
            int destbX, int destbY, float destX, float destY, float destZ, String CommandType, String sGamePosition) {
        Geometry sourceObject = (Geometry) main.getPieceNode().getChild(sourceName);
        String col = sourceObject.getUserData("colour");
        Boolean bPromote = false;

        if (!CommandType.equals("AUX")) {
            int stone = game.position.getStone(getSqi(sourcebX, sourcebY));
            bPromote = Math.abs(stone) == Position.PAWN && (destbX == 8 || destbX == 1);
            short move = FindMove(sourcebX, sourcebY, destbX, destbY);
            if (move != 0) {
                game.position.doMove(move);
            } else if (sGamePosition != null && !sGamePosition.equals("")) {
                // Not a legal move here: take the position the mover sent
                game.position = new Position(sGamePosition);
            }
        }

        float oldx = sourceObject.getLocalTranslation().x;
        float oldy = sourceObject.getLocalTranslation().y;
        float oldz = sourceObject.getLocalTranslation().z;

        // A trial move has already put the piece on the destination: snap it there.
        if (oldx == destX && oldz == destZ) {
            sourceObject.setLocalTranslation(destX, destY, destZ);
        } else {
            main.startPieceMove(oldx, oldy, oldz, destX, 0, destZ, sourceObject, 0);
        }

        // Update user coordinate data for the piece.
        sourceObject.setUserData("bX", destbX);
        sourceObject.setUserData("bY", destbY);
        sourceObject.setUserData("x", destX);
        sourceObject.setUserData("y", destY);
        sourceObject.setUserData("z", destZ);

        main.boardArray[(sourcebX * 10) + sourcebY] = " ";
        main.boardArray[(destbX * 10) + destbY] = sourceName;

        // The taken piece goes to the bin. CapturePiece empties its square only if it still holds
        // it, which keeps the mover on the destination and empties the square of a pawn taken en
        // passant.
        if (capturename != null && !capturename.equals("")) {
            System.out.println("Taking Piece..." + capturename);
            main.CapturePiece(capturename);
        }

        // Convert to Queen
        if (bPromote) {
            main.getPieceNode().detachChildNamed(sourceName);
            main.CreatePiece(sourceName, destX, destY, destZ, 0.0f, 0.0f, destbX, destbY, col, "QUEEN", false, 20, 20, 3, 3, 0);
            main.bMoveInProgress = false;
            main.bPieceTravelling = false;
        }

        if (!CommandType.equals("AUX")) {
            // Remove Halos and Destination nodes, and show the last move
            main.ResetDestNodes(false);
            main.highlightLastMove(sourceX, sourceZ, destX, destZ);

            CheckIfGameOver(game.position.getToPlay() == Position.WHITE ? "W" : "B");
        }
        return true;
    }

    @Override
    public void ConfirmTrialMoves() {

    }

    @Override
    public void initialize(AppStateManager stateManager, Application app) {
        super.initialize(stateManager, app);
    }

    @Override
    public void update(float tpf) {

    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

    @Override
    public void ProcessPieceSelected(String sSelectedName, Geometry gSelectedItem) {
        // Clicking a piece of the side to move selects it and shows its legal squares. Clicking
        // any other piece while one is selected is an attempt to take it.
        float x1 = gSelectedItem.getUserData("x");
        float y1 = gSelectedItem.getUserData("y");
        float z1 = gSelectedItem.getUserData("z");
        String pieceColour = gSelectedItem.getUserData("colour");
        String pieceType = gSelectedItem.getUserData("type");
        int bX = gSelectedItem.getUserData("bX");
        int bY = gSelectedItem.getUserData("bY");

        if (pieceColour.equals(main.getPlayerToGoNext())) {
            main.ResetDestNodes(false);
            main.InitHalo("HALO", bX, bY, x1, y1, z1, true, "");
            CalculatePossibleMoves(false, sSelectedName, pieceType, bX, bY, x1, y1, z1, pieceColour, pieceColour.charAt(0));
            main.sLastSelectedName = sSelectedName;
        } else if (!"".equals(main.sLastSelectedName)) {
            // Get the previously selected piece's information.
            Geometry fromsp = (Geometry) main.getPieceNode().getChild(main.sLastSelectedName);
            int frombX = fromsp.getUserData("bX");
            int frombY = fromsp.getUserData("bY");
            float fromx = fromsp.getUserData("x");
            float fromy = fromsp.getUserData("y");
            float fromz = fromsp.getUserData("z");

            // Only a legal square, one with a destination tile shown, can be taken.
            Geometry destTile = (Geometry) main.getDestTilesNode().getChild(String.valueOf((bX * 10) + bY));
            if (destTile != null && "empty".equals(destTile.getUserData("ID"))) {
                String CastlingPiece = destTile.getUserData("castlingpiece");
                if (TransmitMovePT1(main.sLastSelectedName, frombX, frombY, fromx, fromy, fromz, bX, bY, x1, y1, z1, sSelectedName, "MOVE", CastlingPiece)) {
                    DebugOutputBoardArrary();
                }
            }
        }
    }

    @Override
    public void ProcessDestinationSelected(Geometry destObject) {
        // Builds the move from the remembered selection to the clicked tile, if it is legal.
        Geometry sourceObject = (Geometry) main.getPieceNode().getChild(main.sLastSelectedName);
        int sourcebX = sourceObject.getUserData("bX");
        int sourcebY = sourceObject.getUserData("bY");
        float sourceX = sourceObject.getUserData("x");
        float sourceY = sourceObject.getUserData("y");
        float sourceZ = sourceObject.getUserData("z");
        int destbX = destObject.getUserData("bX");
        int destbY = destObject.getUserData("bY");
        String pieceType = destObject.getUserData("type");
        String ID = destObject.getUserData("ID");

        if (pieceType.equals("destination") && ID.equals("empty") && FindMove(sourcebX, sourcebY, destbX, destbY) != 0) {
            String CastlingPiece = destObject.getUserData("castlingpiece");
            TransmitMovePT1(main.sLastSelectedName, sourcebX, sourcebY, sourceX, sourceY, sourceZ, destbX, destbY,
                    getWorldCoord(destbX), 0, getWorldCoord(destbY), GetCapturePiece(sourcebX, sourcebY, destbX, destbY), "MOVE", CastlingPiece);
        }
    }

    /**
     * Prints the board with bY as rows and bX as columns, then the position. Empty squares are
     * padded to nine spaces so that charAt(2) works on them, and are set back to " " after
     * printing.
     */
    @Override
    public void DebugOutputBoardArrary() {
        System.out.println("");
        for (int n = 11; n <= 88; n++) {
            if (main.boardArray[n].equals(" ")) {
                main.boardArray[n] = "         ";
            }
        }
        System.out.println("Row....    1  2  3  4  5  6  7  8");
        for (int bY = 1; bY <= 8; bY++) {
            String row = "        " + bY;
            for (int bX = 1; bX <= 8; bX++) {
                row = row + "  " + main.boardArray[(bX * 10) + bY].charAt(2);
            }
            System.out.println(row);
        }
        for (int n = 11; n <= 88; n++) {
            if (main.boardArray[n].equals("         ")) {
                main.boardArray[n] = " ";
            }
        }
        System.out.println(game.position.getFEN());
    }

    /**
     * Second half of a move: sends the move stored by StoreMove reliably, with the position after
     * it, then the rook's step when it castles, and clears the destination tiles.
     */
    @Override
    public Boolean TransmitMovePT2() {
        int frombX = main.tmpsourcebX;
        int frombY = main.tmpsourcebY;
        float fromx = main.tmpsourceX;
        float fromy = main.tmpsourceY;
        float fromz = main.tmpsourceZ;
        int destbX = main.tmpdestbX;
        int destbY = main.tmpdestbY;
        float destx = main.tmpdestX;
        float desty = main.tmpdestY;
        float destz = main.tmpdestZ;
        String sName = main.sName;
        String sCapturePiece = main.sCapturePiece;
        String CommandType = main.CommandType;
        String CastlingPiece = main.CastlingPiece;

        // The position after the move, worked out on a copy: the live one changes when the move
        // comes back from the server.
        Position after = new Position(game.position.getFEN());
        after.doMove(FindMove(frombX, frombY, destbX, destbY));
        String sGamePosition = after.getFEN();

        MoveMessage movemsg = new MoveMessage(main.sMyGameID, main.sMyName, sName, String.valueOf(frombX), String.valueOf(frombY),
                String.valueOf(fromx), String.valueOf(fromy), String.valueOf(fromz), String.valueOf(destbX), String.valueOf(destbY),
                sCapturePiece, String.valueOf(destx), String.valueOf(desty), String.valueOf(destz), CommandType, sGamePosition);
        movemsg.setReliable(true);
        main.getComms().sendMessageViaServer(movemsg); // send movemsg to other players
        main.ResetDestNodes(false);

        // Send any auxiliary moves now
        if (CastlingPiece != null && !"".equals(CastlingPiece)) {
            switch (CastlingPiece) {
                case "XXWKR":
                    SendAUX("XXWKR", 1, 8, 7f, 0, -7f, 1, 6, 7f, 0, -3f, "", "AUX", sGamePosition);
                    break;
                case "XXWQR":
                    SendAUX("XXWQR", 1, 1, 7f, 0, 7f, 1, 4, 7f, 0, 1f, "", "AUX", sGamePosition);
                    break;
                case "XXBKR":
                    SendAUX("XXBKR", 8, 8, -7f, 0, -7f, 8, 6, -7f, 0, -3f, "", "AUX", sGamePosition);
                    break;
                case "XXBQR":
                    SendAUX("XXBQR", 8, 1, -7f, 0, 7f, 8, 4, -7f, 0, 1f, "", "AUX", sGamePosition);
                    break;
            }
        }
        return null;
    }

    /**
     * Move ranking is not used for chess: the server's AI picks the move.
     */
    @Override
    public int RankMoveArray(String[] AIMoveArray, int iNumberOfMoves) {
        return 0;
    }

    /**
     * Shows a tile on every square the piece can legally move to. Returns true if there is one.
     */
    @Override
    public Boolean CalculatePossibleMoves(Boolean bIncludeMine, String name, String type, int bX, int bY, float x, float y, float z, String sColour, char cColour) {
        Boolean bPossibleMove = false;
        for (short move : game.position.getAllMoves()) {
            int destbX = Position.getToSqi(move) / 8 + 1;
            int destbY = Position.getToSqi(move) % 8 + 1;
            // A promotion is listed once per piece; only the queen's is shown
            if (Position.getFromSqi(move) == getSqi(bX, bY)
                    && (Position.getPromotion(move) == 0 || Position.getPromotion(move) == Position.QUEEN)) {
                main.InitHalo("empty", destbX, destbY, getWorldCoord(destbX), 0, getWorldCoord(destbY), true, GetCastlingPiece(bX, bY, destbX, destbY));
                bPossibleMove = true;
            }
        }
        return bPossibleMove;
    }

    /**
     * Chess asks the server for the computer's move (see RequestAIMoveFromServer).
     */
    @Override
    public void MakeBestMove(String sLastFrombX, String sLastFrombY, String sLastTobX, String sLastTobY, String sExtra) {
        RequestAIMoveFromServer();
    }

    /**
     * Ends the game when the side to move (colour) is checkmated or stalemated, and shows check.
     * In pass-and-play the result names the players by number; otherwise it is worked out against
     * this client's own colour.
     */
    @Override
    public void CheckIfGameOver(String colour) {
        if (main.GameOver) {
            return;
        }
        String sWhoWon = "";
        String sWhoLost = "";

        if (game.position.isMate()) {
            if (main.bPassAndPlay == true) {
                if (colour.equals("B")) {
                    sWhoLost = "Player 2: " + main.Player2;
                    sWhoWon = "Player 1: " + main.Player1;
                } else {
                    sWhoWon = "Player 2: " + main.Player2;
                    sWhoLost = "Player 1: " + main.Player1;
                }
            } else {
                if (colour.equals(main.sMyColour)) {
                    sWhoLost = main.sMyName;
                    sWhoWon = main.sOpponentName;
                } else {
                    sWhoWon = main.sMyName;
                    sWhoLost = main.sOpponentName;
                }
            }
            main.GameOver = true;
            main.GameOverMessage = "Checkmate! " + sWhoLost + " lost to " + sWhoWon;
            main.getComms().SendEndGameMessage(main.sMyGameID, sWhoLost, sWhoWon, "StandardWin", main.GameOverMessage);
        } else if (game.position.isStaleMate()) {
            main.GameOver = true;
            main.GameOverMessage = "Stalemate! The game is drawn";
            main.getComms().SendEndGameMessage(main.sMyGameID, "Noone", "NoOne", "Drawn Game", main.GameOverMessage);
        } else if (game.position.isCheck()) {
            main.GUIMessage("Check!");
        }
    }

    /**
     * Sends the computer's move chosen by the server straight away, without the confirm popup,
     * as the other games' MakeBestMove do. A promotion is always to a queen.
     */
    @Override
    public void ProcessAIMoveFromServer(short move) {
        int frombX = Position.getFromSqi(move) / 8 + 1;
        int frombY = Position.getFromSqi(move) % 8 + 1;
        int destbX = Position.getToSqi(move) / 8 + 1;
        int destbY = Position.getToSqi(move) % 8 + 1;

        if (FindMove(frombX, frombY, destbX, destbY) != 0) {
            String sSourceName = main.boardArray[(frombX * 10) + frombY];
            Geometry sp = (Geometry) main.getPieceNode().getChild(sSourceName);
            float fromx = sp.getUserData("x");
            float fromy = sp.getUserData("y");
            float fromz = sp.getUserData("z");

            StoreMove(sSourceName, frombX, frombY, fromx, fromy, fromz, destbX, destbY, getWorldCoord(destbX), 0, getWorldCoord(destbY),
                    GetCapturePiece(frombX, frombY, destbX, destbY), "MOVE", GetCastlingPiece(frombX, frombY, destbX, destbY));
            TransmitMovePT2();
        }
        main.bAIMoveInProgress = false;
    }

    /**
     * Asks the server's AI for a move in the current position.
     */
    @Override
    public void RequestAIMoveFromServer() {
        ClientAIMoveMessage aimsg = new ClientAIMoveMessage();
        aimsg.Position = game.position.getFEN();
        aimsg.setReliable(true);
        main.getComms().sendMessageViaServer(aimsg);
    }

    @Override
    public void PopulateAIBoardFromBoardArray() {
    }

    /**
     * The legal move of the side to move from one square to another, a promotion being to a
     * queen, or 0 when there is none.
     */
    private short FindMove(int frombX, int frombY, int destbX, int destbY) {
        for (short move : game.position.getAllMoves()) {
            if (Position.getFromSqi(move) == getSqi(frombX, frombY) && Position.getToSqi(move) == getSqi(destbX, destbY)
                    && (Position.getPromotion(move) == 0 || Position.getPromotion(move) == Position.QUEEN)) {
                return move;
            }
        }
        return 0;
    }

    /**
     * The name of the piece a move takes, or "". A pawn moving across files to an empty square
     * takes en passant the pawn beside its starting square.
     */
    private String GetCapturePiece(int frombX, int frombY, int destbX, int destbY) {
        String sCapture = main.boardArray[(destbX * 10) + destbY];
        if (sCapture.equals(" ")) {
            sCapture = "";
            if (Math.abs(game.position.getStone(getSqi(frombX, frombY))) == Position.PAWN && frombY != destbY) {
                sCapture = main.boardArray[(frombX * 10) + destbY];
            }
        }
        return sCapture;
    }

    /**
     * The rook that moves too when the king castles (the king steps two files), named as
     * DrawPiecesChess names it, or "".
     */
    private String GetCastlingPiece(int frombX, int frombY, int destbX, int destbY) {
        int stone = game.position.getStone(getSqi(frombX, frombY));
        if (Math.abs(stone) == Position.KING && Math.abs(destbY - frombY) == 2) {
            return "XX" + (stone < 0 ? "W" : "B") + (destbY > frombY ? "KR" : "QR");
        }
        return "";
    }

    // Square of the position: (1,1) gives 0 (a1), (2,1) gives 8 (a2), (8,8) gives 63 (h8)
    private int getSqi(int bX, int bY) {
        return (bX - 1) * 8 + (bY - 1);
    }

    // World x of a rank or z of a file: 1 gives 7, 8 gives -7
    private float getWorldCoord(int b) {
        return 9 - 2 * b;
    }
}
