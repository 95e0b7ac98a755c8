package com.cyvonor.ClientStates;

import com.cyvonor.ChatterGames.Main;
import com.cyvonor.CheckersAI.CheckersBoardState;
import com.cyvonor.CheckersAI.CheckersGame;
import com.cyvonor.CheckersAI.CheckersPiece;
import com.cyvonor.CheckersAI.CheckersPlayer;
import com.cyvonor.Messages.MoveMessage;
import com.jme3.app.Application;
import com.jme3.app.state.AbstractAppState;
import com.jme3.app.state.AppStateManager;
import com.jme3.scene.Geometry;
import com.jme3.scene.Spatial;

import java.util.HashMap;

import valsalin.gui.core.Screen;

/*
 This is the main CHECKER logic file.
 It handles all of the rules for determining things like:
 Which squares are possible moves
 What pieces can be moved
 When the game has ended
 
 The user clicks on the screen and this code picks up when the user clicks on pieces and highlights spaces you can
 move into as well as moving the pieces.

 */
public class CheckersState extends AbstractAppState implements LogicInterface {

    /**
     * AI engine for the computer opponent; MakeBestMove asks it whether the game is over and,
     * through aiMove, for its reply to the last move.
     */
    public CheckersGame checkersgame;

    /**
     * Holds every piece of shared state this class reads and writes: the board array, the piece,
     * suspend and destination-tile nodes, the pending-move fields, the flags and the link to the
     * server.
     */
    private final Main main;

    /**
     * Keeps main and creates a fresh AI game; the Screen argument is not stored.
     */
    public CheckersState(Main main, Screen screen) {
        this.main = main;
        checkersgame = new CheckersGame();
    }

    /**
     * First half of sending a move: it plays the move on screen, copies every argument onto main's
     * tmp and move fields and raises the confirmation popup, returning true. Nothing is sent here;
     * TransmitMovePT2 reads those same fields, so a second call before it replaces the pending
     * move. The piece named sName must be a child of pieceNode, because its geometry is read for
     * its position and colour.
     */
    public Boolean TransmitMovePT1(String sName, int frombX, int frombY, float fromx, float fromy, float fromz, int destbX, int destbY, float destx, float desty, float destz, String sCapturePiece, String CommandType, String CastlingPiece) {
        // Do a physical trial on the item (ie move it on the board with animation)
        TrialPhysicalMove(sName, sCapturePiece, frombX, frombY, destbX, destbY, destx, desty, destz);

        // Get the piece being moved
        Geometry fr = (Geometry) main.pieceNode.getChild(sName);

        // Store data that may be required later on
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
        main.tmpColour = fr.getUserData("colour");

        DebugOutputBoardArrary();

        // From here the move waits on the popup, and whatever the fields above hold is what
        // TransmitMovePT2 will send.
        main.showPopupConfirm();

        return true;
    }

    /**
     * Puts the piece straight on the destination and starts the slide animation from its old x and
     * z, but only while main.bConfirmMove is true; otherwise the piece stays where it is drawn.
     * The piece's bX, bY, x, y and z user data is not written here, and ReverseTrialPhysicalMove
     * relies on that to find the way back.
     */
    @Override
    public void TrialPhysicalMove(String sSourceName, String sDestName, int sourcebX, int sourcebY, int destbX, int destbY, float destx, float desty, float destz) {

        Geometry fr = (Geometry) main.pieceNode.getChild(sSourceName);
        // The old position is read before the piece is moved so that the animation can start from
        // where the piece was drawn.
        float oldx = fr.getLocalTranslation().x;
        float oldz = fr.getLocalTranslation().z;

        if (main.bConfirmMove == true) {
            fr.setLocalTranslation(destx, desty, destz);
            main.startPieceMove(oldx, 0, oldz, destx, 0, destz, fr, 0);
        }
    }

    /**
     * Slides the piece from wherever it is drawn back to the x and z in its user data. Those
     * values still name the square before the move, because only PerformMove writes them. The
     * return point comes from the piece itself, not from the arguments.
     */
    public void ReverseTrialPhysicalMove(String sSourceName, String sDestName, int sourcebX, int sourcebY, int destbX, int destbY, float destx, float desty, float destz) {
        Geometry fr = (Geometry) main.pieceNode.getChild(sSourceName);
        float x = fr.getUserData("x");
        float z = fr.getUserData("z");
        float y = 0;
        float oldx = fr.getLocalTranslation().x;
        float oldy = fr.getLocalTranslation().y;
        float oldz = fr.getLocalTranslation().z;

        main.startPieceMove(oldx, 0, oldz, x, 0, z, fr, 0);
    }

    /**
     * Takes the named piece off the board by attaching it under suspendNode, which in jME removes
     * it from pieceNode. It records the name as the last capture piece even when no such piece
     * exists. UnSuspendPiece puts the piece back.
     */
    private void SuspendPiece(String sSelectedName) {
        Geometry sp = (Geometry) main.pieceNode.getChild(sSelectedName);
        main.sLastCapturePiece = sSelectedName;

        if (sp != null) {
            main.suspendNode.attachChild(sp);
        }
    }

    // This method If there is a possible move in any direction...
    private Boolean CalculatePossibleMoves(Boolean bTakeablePiecesOnly, Boolean bSearchOnly, String name, String type, int bX, int bY, float x, float y, float z, String sColour, char cColour) {
        // Sums the captures found by each direction check that applies; plain steps are never
        // counted, so the result says only whether a jump exists. A W DISC looks north, where bY
        // falls, any other DISC looks south, and a DOUBLE looks all four ways. Any other type
        // checks nothing and returns false. Plain steps are haloed only when both flags are false,
        // while capture landings are haloed whatever the flags are.
        int iTakeablePiece = 0;

        switch (type) {
            case "DISC":
                if (sColour.equals("W")) {
                    iTakeablePiece = iTakeablePiece + CheckNorthWest(bTakeablePiecesOnly, bSearchOnly, name, type, bX, bY, x, y, z, sColour, cColour);
                    iTakeablePiece = iTakeablePiece + CheckNorthEast(bTakeablePiecesOnly, bSearchOnly, name, type, bX, bY, x, y, z, sColour, cColour);
                } else {
                    iTakeablePiece = iTakeablePiece + CheckSouthWest(bTakeablePiecesOnly, bSearchOnly, name, type, bX, bY, x, y, z, sColour, cColour);
                    iTakeablePiece = iTakeablePiece + CheckSouthEast(bTakeablePiecesOnly, bSearchOnly, name, type, bX, bY, x, y, z, sColour, cColour);
                }
                break;
            case "DOUBLE":
                iTakeablePiece = iTakeablePiece + CheckNorthWest(bTakeablePiecesOnly, bSearchOnly, name, type, bX, bY, x, y, z, sColour, cColour);
                iTakeablePiece = iTakeablePiece + CheckNorthEast(bTakeablePiecesOnly, bSearchOnly, name, type, bX, bY, x, y, z, sColour, cColour);
                iTakeablePiece = iTakeablePiece + CheckSouthWest(bTakeablePiecesOnly, bSearchOnly, name, type, bX, bY, x, y, z, sColour, cColour);
                iTakeablePiece = iTakeablePiece + CheckSouthEast(bTakeablePiecesOnly, bSearchOnly, name, type, bX, bY, x, y, z, sColour, cColour);
                break;
        }

        if (iTakeablePiece > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks one square north-east, at bX+1 and bY-1, which is x-2 and z+2 on screen: each board
     * square is two world units and x runs opposite to bX. An empty neighbour is haloed as a plain
     * step only when the piece's own square is occupied in boardArray. An opposing neighbour is
     * jumped if the square beyond is on the board and empty; that landing is haloed and counted,
     * so the result is 1 for a capture and 0 otherwise.
     */
    private int CheckNorthEast(Boolean bTakeablePiecesOnly, Boolean bSearchOnly, String name, String type, int bX, int bY, float x, float y, float z, String sColour, char cColour) {
        // Squares are keyed as bX*10+bY, so bX 3 and bY 6 is 36; its north-east neighbour is 45
        // and a jump from it lands on 54.
        int startLoc = (bX * 10) + bY;
        int iTakeablePiece = 0;

        // Guards the step off the board: bY 1 is the top row and bX 8 the last column, so from
        // either of them there is no north-east square.
        if (bY > 1 && bX < 8) {
            int newbX = bX + 1;
            int newbY = bY - 1;
            float newX = x - 2;
            float newZ = z + 2;
            int Loc = (newbX * 10) + newbY;

            if (" ".equals(main.boardArray[Loc])) {
                if (" ".equals(main.boardArray[startLoc])) {
                } else {
                    if (!bTakeablePiecesOnly) // Don't show all the route
                    {
                        if (!bSearchOnly) // Don't show all the route
                        {
                            main.InitHalo("empty", newbX, newbY, newX, y, newZ, true, "");
                        }
                    }
                }  // that is checking the search for possible moves
            } else {
                // A second guard for the landing square, two steps from the start, keeps the jump
                // inside 1..8 on both axes.
                if (newbY > 1 && newbX < 8) {
                    // The third character of a piece name is its colour letter, so a piece of the
                    // mover's own colour blocks the jump.
                    if (main.boardArray[Loc].charAt(2) != cColour) {
                        newbX = newbX + 1;
                        newbY = newbY - 1;
                        newX = newX - 2;
                        newZ = newZ + 2;
                        Loc = (newbX * 10) + newbY;

                        if (" ".equals(main.boardArray[Loc])) {
                            main.InitHalo("empty", newbX, newbY, newX, y, newZ, true, "");
                            iTakeablePiece++;
                        }
                    }  // Can't take my own pieces, so do nothing
                } else {
                } // If this edge, so do nothing
            }
        }

        return iTakeablePiece;
    }

    /**
     * Same test as CheckNorthEast, turned to bX-1 and bY-1, which is x+2 and z+2 on screen. From
     * 36 it checks 25 and, if that square holds an opposing piece, lands on 14.
     */
    private int CheckNorthWest(Boolean bTakeablePiecesOnly, Boolean bSearchOnly, String name, String type, int bX, int bY, float x, float y, float z, String sColour, char cColour) {
        int startLoc = (bX * 10) + bY;
        int iTakeablePiece = 0;

        // The outer test needs room for one step left and up; the inner test at the jump needs
        // room for two.
        if (bY > 1 && bX > 1) {
            int newbX = bX - 1;
            int newbY = bY - 1;
            float newX = x + 2;
            float newZ = z + 2;
            int Loc = (newbX * 10) + newbY;

            if (" ".equals(main.boardArray[Loc])) {
                if (" ".equals(main.boardArray[startLoc])) {
                } else {
                    if (!bTakeablePiecesOnly) // Don't show all the route
                    {
                        if (!bSearchOnly) // Don't show all the route
                        {
                            main.InitHalo("empty", newbX, newbY, newX, y, newZ, true, "");
                        }
                    }
                }  // that is checking the search for possible moves
            } else {
                // From 25 the landing would be 14, so bX and bY must both still be above 1 here.
                if (newbY > 1 && newbX > 1) {
                    if (main.boardArray[Loc].charAt(2) != cColour) {
                        newbX = newbX - 1;
                        newbY = newbY - 1;
                        newX = newX + 2;
                        newZ = newZ + 2;
                        Loc = (newbX * 10) + newbY;

                        if (" ".equals(main.boardArray[Loc])) {
                            main.InitHalo("empty", newbX, newbY, newX, y, newZ, true, "");
                            iTakeablePiece++;
                        }
                    }  // Can't take my own pieces, so do nothing
                } else {
                } // If this edge, so do nothing
            }
        }

        return iTakeablePiece;
    }

    /**
     * Mirror of the north checks toward bX-1 and bY+1, which is x+2 and z-2 on screen: from 36 the
     * step is 27 and a jump lands on 18.
     */
    private int CheckSouthWest(Boolean bTakeablePiecesOnly, Boolean bSearchOnly, String name, String type, int bX, int bY, float x, float y, float z, String sColour, char cColour) {
        int startLoc = (bX * 10) + bY;
        int iTakeablePiece = 0;

        // bY 8 is the bottom row and bX 1 the first column, so nothing lies south-west of either.
        if (bY < 8 && bX > 1) {
            int newbX = bX - 1;
            int newbY = bY + 1;
            float newX = x + 2;
            float newZ = z - 2;
            int Loc = (newbX * 10) + newbY;

            if (" ".equals(main.boardArray[Loc])) {
                if (" ".equals(main.boardArray[startLoc])) {
                } else {
                    if (!bTakeablePiecesOnly) // Don't show all the route
                    {
                        if (!bSearchOnly) // Don't show all the route
                        {
                            main.InitHalo("empty", newbX, newbY, newX, y, newZ, true, "");
                        }
                    }
                }  // that is checking the search for possible moves
            } else {
                if (newbY < 8 && newbX > 1) {
                    if (main.boardArray[Loc].charAt(2) != cColour) {
                        newbX = newbX - 1;
                        newbY = newbY + 1;
                        newX = newX + 2;
                        newZ = newZ - 2;
                        Loc = (newbX * 10) + newbY;

                        if (" ".equals(main.boardArray[Loc])) {
                            main.InitHalo("empty", newbX, newbY, newX, y, newZ, true, "");

                            iTakeablePiece++;
                        }
                    }  // Can't take my own pieces, so do nothing
                } else {
                } // If this edge, so do nothing
            }
        }

        return iTakeablePiece;
    }

    /**
     * Checks bX+1 and bY+1, which is x-2 and z-2 on screen: from 36 the step is 47 and a jump
     * lands on 58.
     */
    private int CheckSouthEast(Boolean bTakeablePiecesOnly, Boolean bSearchOnly, String name, String type, int bX, int bY, float x, float y, float z, String sColour, char cColour) {
        int startLoc = (bX * 10) + bY;
        int iTakeablePiece = 0;

        if (bY < 8 && bX < 8) {
            int newbX = bX + 1;
            int newbY = bY + 1;
            float newX = x - 2;
            float newZ = z - 2;
            int Loc = (newbX * 10) + newbY;

            if (" ".equals(main.boardArray[Loc])) {
                if (" ".equals(main.boardArray[startLoc])) {
                } else {
                    if (!bTakeablePiecesOnly) // Don't show all the route
                    {
                        if (!bSearchOnly) // Don't show all the route
                        {
                            main.InitHalo("empty", newbX, newbY, newX, y, newZ, true, "");
                        }
                    }
                }  // that is checking the search for possible moves
            } else {
                // The landing two squares away must stay at bX and bY of 8 or below.
                if (newbY < 8 && newbX < 8) {
                    if (main.boardArray[Loc].charAt(2) != cColour) {
                        newbX = newbX + 1;
                        newbY = newbY + 1;
                        newX = newX - 2;
                        newZ = newZ - 2;
                        Loc = (newbX * 10) + newbY;

                        if (" ".equals(main.boardArray[Loc])) {
                            main.InitHalo("empty", newbX, newbY, newX, y, newZ, true, "");
                            iTakeablePiece++;
                        }
                    }  // Can't take my own pieces, so do nothing
                } else {
                } // If this edge, so do nothing
            }
        }

        return iTakeablePiece;
    }

    /**
     * True if the colour can move: one of its pieces can capture, or has an empty square next to
     * it in a direction it moves in (a DISC of W north, bY falling, and of B south; a DOUBLE all
     * four ways).
     */
    @Override
    public Boolean CalcAllAttacks(String AttackingColour) {
        // If any capture exists the side can move, so the scan below needs to look only for plain
        // steps.
        if (AnyCapture(AttackingColour)) {
            return true;
        }
        for (Spatial piece : main.getPieceNode().getChildren()) {
            if (AttackingColour.equals(piece.getUserData("colour"))) {
                int bX = piece.getUserData("bX");
                int bY = piece.getUserData("bY");
                for (int dX = -1; dX <= 1; dX += 2) {
                    for (int dY = -1; dY <= 1; dY += 2) {
                        // A forward step is dY -1 for W and +1 for B; a DOUBLE may use any of the
                        // four diagonals.
                        Boolean bForward = dY == (AttackingColour.equals("W") ? -1 : 1) || "DOUBLE".equals(piece.getUserData("type"));
                        // Bounds are checked before the key is built, so (bX+dX)*10+bY+dY stays
                        // inside 11..88; a W piece at bX 1 never tries column 0.
                        if (bForward && bX + dX >= 1 && bX + dX <= 8 && bY + dY >= 1 && bY + dY <= 8 && " ".equals(main.boardArray[(bX + dX) * 10 + bY + dY])) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    // This method If there is an attack in any direction... before allowing a move somewhere else.
    private Boolean AnyCapture(String AttackingColour) {

        // bAttackOnly stays raised on main for the whole scan and is lowered again before
        // returning.
        main.bAttackOnly = true;

        Boolean bTakeablePiece = false;

        Spatial child;
        String name = "";
        String type = "";
        int bX = 0;
        int bY = 0;
        float x = 0;
        float y = 0;
        float z = 0;
        String sColour = "";
        char cColour = '-';

        Boolean bThisTakeablePiece = false;

        for (int n = 0; n < main.getPieceNode().getQuantity(); n++) {

            child = main.getPieceNode().getChild(n);
            name = child.getName();
            type = child.getUserData("type");
            bX = child.getUserData("bX");
            bY = child.getUserData("bY");
            x = child.getUserData("x");
            y = child.getUserData("y");
            z = child.getUserData("z");
            sColour = child.getUserData("colour");
            cColour = sColour.charAt(0);

            // The name Both scans the pieces of either colour.
            if (sColour.equals(AttackingColour) || AttackingColour.equals("Both")) {
                // The search asks for captures only and draws no plain steps; the loop stops at
                // the first piece that has a jump, so only that piece's landings get haloed.
                bThisTakeablePiece = CalculatePossibleMoves(true, true, name, type, bX, bY, x, y, z, sColour, cColour);
                if (bThisTakeablePiece) {
                    bTakeablePiece = true;
                    break;
                }
            }
        }

        main.bAttackOnly = false;

        return bTakeablePiece;
    }

    /**
     * True when no piece in pieceNode has this colour; pieces held under suspendNode are not
     * counted.
     */
    private Boolean NoMorePieces(String Colour) {

        for (int n = 0; n < main.pieceNode.getQuantity(); n++) {
            String col = main.pieceNode.getChild(n).getUserData("colour");

            if (col.equals(Colour)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Slides the named piece from where it is drawn back to the given source x and z, with y fixed
     * at 0 for the slide; the taken piece is left where it is.
     */
    @Override
    public void RevertPhysicalPiece(String tmpSourceName, float tmpsourceX, float tmpsourceY, float tmpsourceZ, String tmpPieceTaken) {
        Geometry fr = (Geometry) main.pieceNode.getChild(tmpSourceName);
        float oldx = fr.getLocalTranslation().x;
        float oldz = fr.getLocalTranslation().z;

        main.startPieceMove(oldx, 0, oldz, tmpsourceX, 0, tmpsourceZ, fr, 0);
    }

    /**
     * Ends the game when the given colour, the side to move, has no pieces or no move left: sets
     * GameOver and the message on main and sends the end-game message. Otherwise it returns false
     * and changes nothing.
     */
    public Boolean CheckGameStatus(String colour) {
        String sWhoWon = "";
        String sWhoLost = "";
        // Every end reported here is a standard win; no draw case exists.
        String sEndGameType = "StandardWin";

        // Either test means the side to move has lost: it has no pieces, or CalcAllAttacks finds
        // no capture and no free forward square. CalcAllAttacks runs only while pieces remain.
        if (NoMorePieces(colour) || !CalcAllAttacks(colour)) {

            // This checks if the player passes and play flag to determin who actually won...
            if (main.bPassAndPlay == true) {

                // In pass-and-play, B losing names Player 1 as the winner and W losing names
                // Player 2.
                if (colour.equals("B")) {
                    sWhoLost = "Player 2: " + main.Player2;
                    sWhoWon = "Player 1: " + main.Player1;
                } else {
                    sWhoWon = "Player 2: " + main.Player2;
                    sWhoLost = "Player 1: " + main.Player1;
                }
            } else {
                // Online, the loser is whichever of the two names plays this colour, judged
                // against main.sMyColour.
                if (colour.equals(main.sMyColour)) {
                    sWhoLost = main.sMyName;
                    sWhoWon = main.sOpponentName;
                } else {
                    sWhoWon = main.sMyName;
                    sWhoLost = main.sOpponentName;
                }
            }

            // Setting GameOver makes CheckIfGameOver skip any later check and makes
            // DebugOutputBoardArrary stop reporting mismatches.
            main.GameOver = true;
            main.GameOverMessage = sWhoLost + " lost to " + sWhoWon;

            main.getComms().SendEndGameMessage(main.sMyGameID, sWhoLost, sWhoWon, sEndGameType, main.GameOverMessage);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a piece parked by SuspendPiece to pieceNode; a name that is not under suspendNode
     * changes nothing.
     */
    @Override
    public void UnSuspendPiece(String sSelectedName) {
        Geometry sp = (Geometry) main.suspendNode.getChild(sSelectedName);

        if (sp != null) {
            main.pieceNode.attachChild(sp);
        }
    }

    /**
     * Commits a move to the scene and the board: it places or slides the piece, writes its new
     * board and world coordinates, moves its name in boardArray, crowns it, removes any captured
     * piece and decides whether the turn passes. It returns false only when a capture leaves the
     * same piece another jump; that piece stays selected with its landings haloed. Otherwise it
     * returns true after checking whether the other side can still move.
     */
    @Override
    public Boolean PerformMove(String sourceName, String capturename, int sourcebX, int sourcebY, float sourceX, float sourceY, float sourceZ, int destbX, int destbY, float destX, float destY, float destZ, String CommandType, String sGamePosition) {
        Geometry sourceObject = (Geometry) main.getPieceNode().getChild(sourceName);
        Geometry capturedObject = (Geometry) main.getPieceNode().getChild(capturename);

        String type = sourceObject.getUserData("type");
        String col = sourceObject.getUserData("colour");

        float oldx = sourceObject.getLocalTranslation().x;
        float oldy = sourceObject.getLocalTranslation().y;
        float oldz = sourceObject.getLocalTranslation().z;

        // A trial move may already have put the piece on the destination; then it is simply placed
        // there, otherwise it slides from where it is drawn.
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

        // The name moves from the old key to the new one, and the old square becomes a single
        // space, the empty marker every check compares against: a move from 36 to 45 copies the
        // entry to 45 and blanks 36.
        int Loc = (sourcebX * 10) + sourcebY;
        int newLoc = (destbX * 10) + destbY;
        main.boardArray[newLoc] = main.boardArray[Loc];
        main.boardArray[Loc] = " ";

        // Convert to King
        if ("DISC".equals(type) && destbY == 1 && "W".equals(col)) {
            // A W DISC reaching bY 1 is replaced by a DOUBLE under the same name, so boardArray,
            // which stores names, needs no change; the move flags are cleared.
            main.getPieceNode().detachChildNamed(sourceName);
            main.CreatePiece(sourceName, destX, destY, destZ, 0.0f, 0.0f, destbX, destbY, col, "DOUBLE", false, 20, 20, 3, 3, 0);
            main.bMoveInProgress = false;
            main.bPieceTravelling = false;
        }

        // B crowns on bY 8, its far row.
        if ("DISC".equals(type) && destbY == 8 && "B".equals(col)) {
            main.getPieceNode().detachChildNamed(sourceName);
            main.CreatePiece(sourceName, destX, destY, destZ, 0.0f, 0.0f, destbX, destbY, col, "DOUBLE", false, 20, 20, 4, 4, 0);
            main.bMoveInProgress = false;
            main.bPieceTravelling = false;
        }

        if (!capturename.equals("")) { // This is a takeable piece...
            System.out.println("Taking Piece..." + capturename);
            // Now physically take the piece
            main.CapturePiece(capturename);
            // The last capture name is cleared once the piece has been removed.
            main.sLastCapturePiece = "";

            // Now we have to check if at least 1 of the remaining pieces can attack... 
            // if so, we have to force an attack if the chosen piece still has an attack to be made.
            Boolean bTakeablePiece = CalculatePossibleMoves(true, true, sourceName, type, destbX, destbY, destX, destY, destZ, col, col.charAt(0));

            // The search above used the type read before any crowning, so a piece crowned by this
            // move is still searched as a DISC for a further jump.
            if (bTakeablePiece == false) {
            } else {
                // Remove Halos and highlight possible attacks
                main.ResetDestNodes(false);
                // Only the moving piece is highlighted, and the second search, which is not
                // search-only, haloes its jump landings.
                main.InitHalo("HALO", destbX, destbY, destX, destY, destZ, true, "");

                // Highlight the attacking squares... so clearly show which square the piece can now attack
                bTakeablePiece = CalculatePossibleMoves(true, false, sourceName, type, destbX, destbY, destX, destY, destZ, col, col.charAt(0));

                // Keep this piece selected for the next jump.
                main.sLastSelectedName = sourceName;

                // Don't surrender turn, my turn isn't finished yet.
                return false;
            }
        }

        // Check if game over: the other side is to move
        if (CheckGameStatus(col.equals("W") ? "B" : "W") == true) {
            // When the other side cannot move, the game has ended, and the destination tiles and
            // the last-move highlight are left as they are.
            return true;
        }

        // Remove Halos and Destination nodes
        main.ResetDestNodes(false);

        // Show last move
        main.highlightLastMove(sourceX, sourceZ, destX, destZ);

        // The turn passes: the tiles are cleared and the move from source to destination is
        // highlighted.
        return true;
    }

    @Override
    public void ConfirmTrialMoves() {

    }

    @Override
    public void update(float tpf) {

    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

    /**
     * Handles a click on a piece. A piece of the side to move becomes the selection: it is haloed
     * and its moves are shown, but only its jumps when any piece of that side can capture, since a
     * capture then comes first. A click on any other piece while a piece is selected is taken as
     * the target of a capture. The first destination tile on that piece's square with an ID sends
     * the move through TransmitMovePT1, with the clicked piece as the capture.
     */
    @Override
    public void ProcessPieceSelected(String sSelectedName, Geometry gSelectedItem) {
        DebugOutputBoardArrary();

        float x1 = gSelectedItem.getUserData("x");
        float y1 = gSelectedItem.getUserData("y");
        float z1 = gSelectedItem.getUserData("z");
        String pieceColour = gSelectedItem.getUserData("colour");
        String pieceType = gSelectedItem.getUserData("type");
        int bX = gSelectedItem.getUserData("bX");
        int bY = gSelectedItem.getUserData("bY");

        // The piece's colour must match main.getPlayerToGoNext() for it to become the selection.
        if (pieceColour.equals(main.getPlayerToGoNext())) {
            main.ResetDestNodes(false);
            main.InitHalo("HALO", bX, bY, x1, y1, z1, true, "");
            // AnyCapture searches the whole side first and, as it searches, haloes the jump
            // landings of the first capturing piece it finds.
            Boolean bAtLeastOneTakeablePiece = AnyCapture(pieceColour);
            if (bAtLeastOneTakeablePiece) {
                if (!CalculatePossibleMoves(true, false, sSelectedName, pieceType, bX, bY, x1, y1, z1, pieceColour, pieceColour.charAt(0))) {
                     // The hint is not shown when the opponent is the AI.
                     if (!main.sOpponentName.equals("Derek The AI")) {
                        main.GUIMessage("You have at least 1 piece that can be taken.");
                    }
                }
            } else {
                CalculatePossibleMoves(false, false, sSelectedName, pieceType, bX, bY, x1, y1, z1, pieceColour, pieceColour.charAt(0));
            }
            // The selection is stored so that a later click on a tile or on an opposing piece
            // knows which piece moves.
            main.sLastSelectedName = sSelectedName;
            main.selectedbX = bX;
            main.selectedbY = bY;
        } else if (!"".equals(main.sLastSelectedName)) {  // Allow if there is no lastselection if attacking... Otherwise you cannot attack... because next move is destination and this is taking not destination

            // Get the previously selected piece's information.
            Geometry fromsp = (Geometry) main.getPieceNode().getChild(main.sLastSelectedName);
            // The previously selected piece supplies the source square, and the clicked piece
            // supplies the destination board square and position.
            int frombX = fromsp.getUserData("bX");
            int frombY = fromsp.getUserData("bY");
            float fromx = fromsp.getUserData("x");
            float fromy = fromsp.getUserData("y");
            float fromz = fromsp.getUserData("z");

            Geometry sp = (Geometry) main.getPieceNode().getChild(sSelectedName);
            String GameID = sp.getUserData("GameID");
            int destbX = sp.getUserData("bX");
            int destbY = sp.getUserData("bY");
            float destx = sp.getUserData("x");
            float desty = sp.getUserData("y");
            float destz = sp.getUserData("z");

            // Cycle through Destination nodes and send the first one that matches this piece
            int destNodebX = -1;
            int destNodebY = -1;
            String ID = "";

            for (int n = 0; n < main.destTilesNode.getQuantity(); n++) {
                destNodebX = main.destTilesNode.getChild(n).getUserData("bX");
                destNodebY = main.destTilesNode.getChild(n).getUserData("bY");
                ID = main.destTilesNode.getChild(n).getUserData("ID");
                String CastlingPiece = main.destTilesNode.getChild(n).getUserData("CastlingPiece");

                // Only the first matching tile is used; the loop stops after it whatever
                // TransmitMovePT1 returns.
                if (destNodebX == destbX && destNodebY == destbY && ID != "") {
                    DebugOutputBoardArrary();
                    if (TransmitMovePT1(main.sLastSelectedName, frombX, frombY, fromx, fromy, fromz, destbX, destbY, destx, desty, destz, sSelectedName, "MOVE", CastlingPiece) == true) {
                        DebugOutputBoardArrary();
                    }

                    break;
                }
            }
        }
    }

    /**
     * Handles a click on a destination tile: the selected piece is the source and the tile is the
     * target. It works out the square jumped over and, for a tile of type destination whose ID is
     * empty or blank, starts sending the move with TransmitMovePT1. For a two-square jump, the
     * entry on the jumped square becomes main.sLastCapturePiece.
     */
    @Override
    public void ProcessDestinationSelected(Geometry destObject) {

        Geometry sourceObject = (Geometry) main.getPieceNode().getChild(main.sLastSelectedName);
        int sourcebX = sourceObject.getUserData("bX");
        int sourcebY = sourceObject.getUserData("bY");
        float sourceX = sourceObject.getUserData("x");
        float sourceY = sourceObject.getUserData("y");
        float sourceZ = sourceObject.getUserData("z");
        int destbX = destObject.getUserData("bX");
        int destbY = destObject.getUserData("bY");
        float destX = destObject.getUserData("x");
        float destY = destObject.getUserData("y");
        float destZ = destObject.getUserData("z");

        int locX = 0;
        int locY = 0;

        // Determine the positions that I would jump over.
        if (sourcebX > destbX) {
            // Moving toward a lower column, sourcebX-1 is the middle column when the gap is two; a
            // gap of one gives -1.
            if (sourcebX - destbX > 1) {
                locX = sourcebX - 1;
            } else {
                locX = -1;
            }
        } else if (destbX - sourcebX > 1) {
            locX = destbX - 1;
        } else {
            locX = -1; // Must mean a move, not an attack.
        }
        if (sourcebY > destbY) {
            if (sourcebY - destbY > 1) {
                locY = sourcebY - 1;
            } else {
                locY = -1;
            }

        } else if (destbY - sourcebY > 1) {
            locY = destbY - 1;
        } else {
            locY = -1; // Must mean a move, not an attack.
        }

        int iLoc = 0;
        String capture = "";

        // Both axes must show a two-square move; for 36 to 54 that gives locX 4 and locY 5, so the
        // key is 45.
        if (locX > 0 && locY > 0) {
            iLoc = (locX * 10) + locY;
            // Determine the piece I am jumping over.
            main.sLastCapturePiece = main.boardArray[iLoc];
        }

        String pieceType = destObject.getUserData("type");
        String ID = destObject.getUserData("ID");

        destY = 0; // Don't care about Y, as I want to animate the movement of the piece not just put it into a square.

        // If it is an empty destination square, then do the move...
        if (pieceType.equals("destination")) {
            // Tiles with an ID of empty or blank are plain destinations, and clicks on tiles with
            // any other ID do nothing here.
            if (ID.equals("empty") || ID.equals("")) {
                TransmitMovePT1(main.sLastSelectedName, sourcebX, sourcebY, sourceX, sourceY, sourceZ, destbX, destbY, destX, destY, destZ, main.sLastCapturePiece, "MOVE", "");
            }
        }
    }

    /**
     * Logs every piece whose square in boardArray is empty, while the game runs, then prints the
     * board with bY as rows and bX as columns.
     */
    @Override
    public void DebugOutputBoardArrary() {

        int bX;
        int bY;
        float x;
        float y;
        float z;
        System.out.println("");

        for (int n = 0; n < main.pieceNode.getQuantity() - 1; n++) {
            Geometry sp = (Geometry) main.pieceNode.getChild(n);
            bX = sp.getUserData("bX");
            bY = sp.getUserData("bY");
            x = sp.getUserData("x");
            y = sp.getUserData("y");
            z = sp.getUserData("z");

            // A piece whose own square is blank in boardArray means the scene and the board
            // disagree.
            int Loc = (bX * 10) + bY;

            // At the end of the game SendEndGameMessage has emptied boardArray: nothing to report
            if (main.boardArray[Loc].equals(" ") && !main.GameOver) {
                System.out.println(bX + "," + bY + "     ***************  ERROR MISMATCH WITH COORDS ***********************");
                main.GUIMessage(bX + "," + bY + "   Phantom piece detected  ERROR MISMATCH FOUND");
            } else {
                System.out.println("NO MISMATCH FOUND");
            }
        }
        // Convert all spaces to something else, as that makes a disordered debug screen otherwise

        for (int n = 11; n <= 88; n++) {
            // A lone space has no third character, so charAt(2) below would throw; each blank is
            // padded to nine spaces for the print and turned back into one space afterwards.
            if (main.boardArray[n].equals(" ")) {
                main.boardArray[n] = "         ";
            }
        }

        // Rows are bY and columns are bX, and each cell shows the colour letter of the piece
        // there.
        System.out.println("Row....    1  2  3  4  5  6  7  8");
        System.out.println("        1  " + main.boardArray[11].charAt(2) + "  " + main.boardArray[21].charAt(2) + "  " + main.boardArray[31].charAt(2) + "  " + main.boardArray[41].charAt(2) + "  " + main.boardArray[51].charAt(2) + "  " + main.boardArray[61].charAt(2) + "  " + main.boardArray[71].charAt(2) + "  " + main.boardArray[81].charAt(2));
        System.out.println("        2  " + main.boardArray[12].charAt(2) + "  " + main.boardArray[22].charAt(2) + "  " + main.boardArray[32].charAt(2) + "  " + main.boardArray[42].charAt(2) + "  " + main.boardArray[52].charAt(2) + "  " + main.boardArray[62].charAt(2) + "  " + main.boardArray[72].charAt(2) + "  " + main.boardArray[82].charAt(2));
        System.out.println("        3  " + main.boardArray[13].charAt(2) + "  " + main.boardArray[23].charAt(2) + "  " + main.boardArray[33].charAt(2) + "  " + main.boardArray[43].charAt(2) + "  " + main.boardArray[53].charAt(2) + "  " + main.boardArray[63].charAt(2) + "  " + main.boardArray[73].charAt(2) + "  " + main.boardArray[83].charAt(2));
        System.out.println("        4  " + main.boardArray[14].charAt(2) + "  " + main.boardArray[24].charAt(2) + "  " + main.boardArray[34].charAt(2) + "  " + main.boardArray[44].charAt(2) + "  " + main.boardArray[54].charAt(2) + "  " + main.boardArray[64].charAt(2) + "  " + main.boardArray[74].charAt(2) + "  " + main.boardArray[84].charAt(2));
        System.out.println("        5  " + main.boardArray[15].charAt(2) + "  " + main.boardArray[25].charAt(2) + "  " + main.boardArray[35].charAt(2) + "  " + main.boardArray[45].charAt(2) + "  " + main.boardArray[55].charAt(2) + "  " + main.boardArray[65].charAt(2) + "  " + main.boardArray[75].charAt(2) + "  " + main.boardArray[85].charAt(2));
        System.out.println("        6  " + main.boardArray[16].charAt(2) + "  " + main.boardArray[26].charAt(2) + "  " + main.boardArray[36].charAt(2) + "  " + main.boardArray[46].charAt(2) + "  " + main.boardArray[56].charAt(2) + "  " + main.boardArray[66].charAt(2) + "  " + main.boardArray[76].charAt(2) + "  " + main.boardArray[86].charAt(2));
        System.out.println("        7  " + main.boardArray[17].charAt(2) + "  " + main.boardArray[27].charAt(2) + "  " + main.boardArray[37].charAt(2) + "  " + main.boardArray[47].charAt(2) + "  " + main.boardArray[57].charAt(2) + "  " + main.boardArray[67].charAt(2) + "  " + main.boardArray[77].charAt(2) + "  " + main.boardArray[87].charAt(2));
        System.out.println("        8  " + main.boardArray[18].charAt(2) + "  " + main.boardArray[28].charAt(2) + "  " + main.boardArray[38].charAt(2) + "  " + main.boardArray[48].charAt(2) + "  " + main.boardArray[58].charAt(2) + "  " + main.boardArray[68].charAt(2) + "  " + main.boardArray[78].charAt(2) + "  " + main.boardArray[88].charAt(2));

        // Convert them back to single spaces
        for (int n = 11; n <= 88; n++) {
            // The restore must run, because every rule check treats only a single space as empty.
            if (main.boardArray[n].equals("         ")) {
                main.boardArray[n] = " ";
            }
        }
    }

    /**
     * Second half of sending a move: it reads the move that TransmitMovePT1 parked on main, sends
     * it to the server as a reliable MoveMessage and clears the destination tiles. It depends on
     * PT1 having run first and leaves boardArray untouched; its return value is null.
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

        // Coordinates travel as strings, and the capture name sits between the destination board
        // square and the destination world position.
        MoveMessage movemsg = new MoveMessage(main.sMyGameID, main.sMyName, sName, String.valueOf(frombX), String.valueOf(frombY), String.valueOf(fromx), String.valueOf(fromy), String.valueOf(fromz), String.valueOf(destbX), String.valueOf(destbY), sCapturePiece, String.valueOf(destx), String.valueOf(desty), String.valueOf(destz), CommandType, "");

        movemsg.setReliable(true);
        main.getComms().sendMessageViaServer(movemsg);

        main.ResetDestNodes(false);

        return null;
    }

    @Override
    public void initialize(AppStateManager stateManager, Application app) {
        super.initialize(stateManager, app);
    }

    /**
     * Scores each move string in place and returns the highest rank seen. The top rank starts at
     * 0, so if every rank is negative the result is 0. Fields are split on colons: 1 is the piece
     * name, 2 and 3 its square, 4 and 5 the target, 6 to 8 the world target, 9 the capture name,
     * which is rewritten, and 10 the rank. A capture adds 10 and being takeable where the piece
     * stands adds 7. Being takeable on the target subtracts 10, and a single north-west step adds
     * 3.
     */
    @Override
    public int RankMoveArray(String[] AIMoveArray, int iNumberOfMoves) {
        // Gather Information about the piece and current position of the board, so we can better evaulate what we are moving.
        //      See if a piece is under threat and could lose me a piece.
        //      See if after the move i am under threat.
        // Now Apply rules to the move in the array...

        String[] thisMoveArray = new String[999];
        int TopRank = 0;

        // Example: a move ranked 50 whose piece is takeable where it stands, whose target is safe
        // and which is a single north-west step ends at 50+7+3 = 60.
        for (int n = 0; n < iNumberOfMoves; n++) {
            thisMoveArray = AIMoveArray[n].split(":");
            System.out.println("**********************************************");
            System.out.println("  Processing Move:  " + AIMoveArray[n]);

            // See if this move could capture piece, if so give me 10 points.
            String sCapture = GetCapturedPieceName(Integer.parseInt(thisMoveArray[2]), Integer.parseInt(thisMoveArray[3]), Integer.parseInt(thisMoveArray[4]), Integer.parseInt(thisMoveArray[5]));
            if (!sCapture.equals("")) {
                System.out.println("Piece Capture");
                thisMoveArray = ChangeRank(thisMoveArray, 10);
            }

            // See if this piece is currently vulnerable.
            if (IsPieceVulberableInThisPosition(Integer.parseInt(thisMoveArray[2]), Integer.parseInt(thisMoveArray[3]), Integer.parseInt(thisMoveArray[2]), Integer.parseInt(thisMoveArray[3]))) {
                // Passing the current square as both position and source makes the test ask
                // whether the piece can be taken where it stands now.
                thisMoveArray = ChangeRank(thisMoveArray, 7);
                System.out.println("Piece Is Vulnerable If Left");

                if (DoesLossOfMyPieceResultInTatForTat(thisMoveArray)) {
                    thisMoveArray = ChangeRank(thisMoveArray, 6);
                    System.out.println("Piece Swap");
                }
            }

            // See if this new move leaves the piece open to attack.
            if (DoesNewPositionPutPieceAtRisk(thisMoveArray)) {
                thisMoveArray = ChangeRank(thisMoveArray, -10);
                System.out.println("Piece Is At Risk in New Position.");

                if (DoesLossOfMyPieceResultInTatForTat(thisMoveArray)) {
                    thisMoveArray = ChangeRank(thisMoveArray, 7);
                    System.out.println("New Position Results in Piece Swap");
                }
            }

            // See if this is a single piece moving forward by one square.
            if (IsNewMoveAdvancingSinglePiece(thisMoveArray)) {
                thisMoveArray = ChangeRank(thisMoveArray, 3);
                System.out.println("Advancing Single Piece");
            }

            // See if this move is retreating.
            if (IsNewMoveRetreating(thisMoveArray)) {
                thisMoveArray = ChangeRank(thisMoveArray, -2);
                System.out.println("That would be retreating.");
            }

            // The move is rebuilt from fields 0 to 8, the capture name found above and the updated
            // rank, so each input string needs at least eleven fields.
            String sAIMove = thisMoveArray[0] + ":" + thisMoveArray[1] + ":" + thisMoveArray[2] + ":" + thisMoveArray[3] + ":" + thisMoveArray[4] + ":" + thisMoveArray[5] + ":" + thisMoveArray[6] + ":" + thisMoveArray[7] + ":" + thisMoveArray[8] + ":" + sCapture + ":" + thisMoveArray[10];
            AIMoveArray[n] = sAIMove;
            System.out.println("Move Now Is: " + AIMoveArray[n]);

            // The rank is compared as a number, so a rank that is not an integer stops the whole
            // scoring with an exception.
            if (Integer.parseInt(thisMoveArray[10]) > TopRank) {
                TopRank = Integer.parseInt(thisMoveArray[10]);
            }
        }

        return TopRank;
    }

    /**
     * Adds Amount to field 10 and writes it back as text; the same array is changed and returned,
     * so rank 50 with -10 becomes 40.
     */
    private String[] ChangeRank(String[] thisMoveArray, int Amount) {
        int iRank = Integer.parseInt(thisMoveArray[10]); // Get the existing rank
        iRank = iRank + Amount; // Adjust the rank
        thisMoveArray[10] = String.valueOf(iRank); // Now write back to the move array.

        return thisMoveArray;
    }

    /**
     * Returns the boardArray entry on the square jumped over, or an empty string when either axis
     * moves by only one. From 36 to 54, locX is destbX-1 = 4 and locY is sourcebY-1 = 5, giving
     * 45. A jump over an empty square returns the single-space marker, not an empty string, and
     * RankMoveArray then scores it as a capture.
     */
    private String GetCapturedPieceName(int sourcebX, int sourcebY, int destbX, int destbY) {
        int locX = 0;
        int locY = 0;

        // Determine the positions that I would jump over.
        if (sourcebX > destbX) {
            if (sourcebX - destbX > 1) {
                locX = sourcebX - 1;
            } else {
                locX = -1;
            }
        } else if (destbX - sourcebX > 1) {
            locX = destbX - 1;
        } else {
            locX = -1; // Must mean a move, not an attack.
        }
        if (sourcebY > destbY) {
            if (sourcebY - destbY > 1) {
                locY = sourcebY - 1;
            } else {
                locY = -1;
            }

        } else if (destbY - sourcebY > 1) {
            locY = destbY - 1;
        } else {
            locY = -1; // Must mean a move, not an attack.
        }

        int iLoc = 0;
        String capture = "";

        if (locX > 0 && locY > 0) {
            iLoc = (locX * 10) + locY;
            // Determine the piece I am jumping over.
            capture = main.boardArray[iLoc];
        }

        return capture;
    }

    /**
     * True for a non-DOUBLE piece moving exactly one square in the north-west direction for
     * main.sMyColour; north-east steps do not count. For W that step is bX-1 and bY-1, so 46 to 35
     * counts and 46 to 55 does not.
     */
    private Boolean IsNewMoveAdvancingSinglePiece(String[] thisMoveArray) {
        if (isKing(thisMoveArray) == false) {
            int xDir = getXDir("NW");
            int yDir = getYDir("NW");

            int iSourcebX = Integer.parseInt(thisMoveArray[2]);  // Source Piece
            int iSourcebY = Integer.parseInt(thisMoveArray[3]);
            int iDestbX = Integer.parseInt(thisMoveArray[4]);    // Destination
            int iDestbY = Integer.parseInt(thisMoveArray[5]);
            if ((iSourcebX + xDir) == iDestbX && (iSourcebY + yDir) == iDestbY) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private Boolean isKing(String[] thisMoveArray) { // Used to determine if this piece is a king or not...
        String sPieceName = thisMoveArray[1];
        Geometry sp = (Geometry) main.pieceNode.getChild(sPieceName);
        return sp.getUserData("type").equals("DOUBLE");
    }

    /**
     * Tests the target square and passes the current square as the source, so that square counts
     * as empty once the piece has left it.
     */
    private Boolean DoesNewPositionPutPieceAtRisk(String[] thisMoveArray) {
        return IsPieceVulberableInThisPosition(Integer.parseInt(thisMoveArray[4]), Integer.parseInt(thisMoveArray[5]), Integer.parseInt(thisMoveArray[2]), Integer.parseInt(thisMoveArray[3]));
    }

    private Boolean IsNewMoveRetreating(String[] thisMoveArray) {
        return false;
    }

    private Boolean DoesLossOfMyPieceResultInTatForTat(String[] thisMoveArray) {
        return false;
    }

    /**
     * True when an opponent on one diagonal neighbour could jump the piece onto the opposite
     * neighbour, with directions taken for main.sMyColour. An opposing piece ahead, to the
     * north-west or north-east, counts whatever its type; one behind counts only if it is a
     * DOUBLE. The landing counts as free when it is blank or is the source square the moving piece
     * will leave.
     */
    private Boolean IsPieceVulberableInThisPosition(int ibX, int ibY, int iSourceX, int iSourceY) {
        // North West

        if (NorthWestIsOpponent(ibX, ibY) && SouthEastIsEmpty(ibX, ibY, iSourceX, iSourceY)) {
            return true;
        }
        // North East
        if (NorthEastIsOpponent(ibX, ibY) && SouthWestIsEmpty(ibX, ibY, iSourceX, iSourceY)) {
            return true;
        }
        // South West
        if (SouthWestIsKingOpponent(ibX, ibY) && NorthEastIsEmpty(ibX, ibY, iSourceX, iSourceY)) {
            return true;
        }
        // South East
        if (SouthEastIsKingOpponent(ibX, ibY) && NorthWestIsEmpty(ibX, ibY, iSourceX, iSourceY)) {
            return true;
        }
        return false;
    }

    /**
     * Gives the row step for a named diagonal as seen by main.sMyColour: north is bY-1 for W and
     * bY+1 for B, so the board is read from the player's own side. An unknown name gives 0.
     */
    private int getYDir(String sDir) {
        int yDir = 0;
        if (main.sMyColour.equals("W")) {
            switch (sDir) {
                case "NW":
                    yDir = -1;
                    break;
                case "NE":
                    yDir = -1;
                    break;
                case "SE":
                    yDir = 1;
                    break;
                case "SW":
                    yDir = 1;
                    break;
                default:
                    break;
            }
        } else { // IT is black
            switch (sDir) {
                case "NW":
                    yDir = 1;
                    break;
                case "NE":
                    yDir = 1;
                    break;
                case "SE":
                    yDir = -1;
                    break;
                case "SW":
                    yDir = -1;
                    break;
                default:
                    break;
            }
        }
        return yDir;
    }

    /**
     * Gives the column step for a diagonal as seen by main.sMyColour. For B the sign flips, so W's
     * north-west step (-1,-1) becomes (+1,+1) for B. An unknown name gives 0.
     */
    private int getXDir(String sDir) {
        int xDir = 0;
        if (main.sMyColour.equals("W")) {
            switch (sDir) {
                case "NW":
                    xDir = -1;
                    break;
                case "NE":
                    xDir = 1;
                    break;
                case "SE":
                    xDir = 1;
                    break;
                case "SW":
                    xDir = -1;
                    break;
                default:
                    break;
            }
        } else {
            switch (sDir) {
                case "NW":
                    xDir = 1;
                    break;
                case "NE":
                    xDir = -1;
                    break;
                case "SE":
                    xDir = -1;
                    break;
                case "SW":
                    xDir = 1;
                    break;
                default:
                    break;
            }
        }
        return xDir;
    }

    /**
     * True when the square one step south-east for main.sMyColour is blank or is the given source
     * square. It is false on the right or bottom edge, where no such square exists. For W at 36 it
     * checks 47.
     */
    private Boolean SouthEastIsEmpty(int bX, int bY, int iSourceX, int iSourceY) {
        int iXRightEdge = getXRightEdge();
        int iYBottomEdge = getYBottomEdge();
        int xDir = getXDir("SE");
        int yDir = getYDir("SE");

        char cOppColour = 'W';

        if (main.cMyColour == 'W') {
            cOppColour = 'B';
        }

        // The edge test compares with the exact edge values, so bX and bY must already lie in
        // 1..8.
        if (bX != iXRightEdge && bY != iYBottomEdge) {
            int newbX = bX + xDir;
            int newbY = bY + yDir;
            // The source square counts as empty because the piece being tested leaves it.
            if (newbX == iSourceX && newbY == iSourceY) {
                return true;
            }
            int Loc = ((bX + xDir) * 10) + bY + yDir;
            if (main.boardArray[Loc].equals(" ")) {
                return true;
            }
            return false;
        } else {
            return false;   // On the edge of the board so there wont be anything
        }
    }

    /**
     * Same test toward the north-east: for W at 36 it checks 45, and for B at 36 it checks 27.
     */
    private Boolean NorthEastIsEmpty(int bX, int bY, int iSourceX, int iSourceY) {
        int iXRightEdge = getXRightEdge();
        int iYTopEdge = getYTopEdge();
        int xDir = getXDir("NE");
        int yDir = getYDir("NE");

        char cOppColour = 'W';

        if (main.cMyColour == 'W') {
            cOppColour = 'B';
        }

        if (bX != iXRightEdge && bY != iYTopEdge) {
            int newbX = bX + xDir;
            int newbY = bY + yDir;
            if (newbX == iSourceX && newbY == iSourceY) {
                return true;
            }
            int Loc = ((bX + xDir) * 10) + bY + yDir;
            if (main.boardArray[Loc].equals(" ")) {
                return true;
            }
            return false;
        } else {
            return false;   // On the edge of the board so there wont be anything
        }
    }

    /**
     * Same test toward the south-west: for W at 36 it checks 27, and for B at 36 it checks 45.
     */
    private Boolean SouthWestIsEmpty(int bX, int bY, int iSourceX, int iSourceY) {
        int iXLeftEdge = getXLeftEdge();
        int iYBottomEdge = getYBottomEdge();
        int xDir = getXDir("SW");
        int yDir = getYDir("SW");

        char cOppColour = 'W';

        if (main.cMyColour == 'W') {
            cOppColour = 'B';
        }

        if (bX != iXLeftEdge && bY != iYBottomEdge) {
            int newbX = bX + xDir;
            int newbY = bY + yDir;
            if (newbX == iSourceX && newbY == iSourceY) {
                return true;
            }
            int Loc = ((bX + xDir) * 10) + bY + yDir;
            if (main.boardArray[Loc].equals(" ")) {
                return true;
            }
            return false;
        } else {
            return false;   // On the edge of the board so there wont be anything
        }
    }

    /**
     * Same test toward the north-west: for W at 36 it checks 25, and for B, where the direction
     * flips, it checks 47.
     */
    private Boolean NorthWestIsEmpty(int bX, int bY, int iSourceX, int iSourceY) {
        int iXLeftEdge = getXLeftEdge();
        int iYTopEdge = getYTopEdge();
        int xDir = getXDir("NW");
        int yDir = getYDir("NW");

        char cOppColour = 'W';

        if (main.cMyColour == 'W') {
            cOppColour = 'B';
        }

        if (bX != iXLeftEdge && bY != iYTopEdge) {
            int newbX = bX + xDir;
            int newbY = bY + yDir;
            if (newbX == iSourceX && newbY == iSourceY) {
                return true;
            }
            int Loc = ((bX + xDir) * 10) + bY + yDir;
            if (main.boardArray[Loc].equals(" ")) {
                return true;
            }
            return false;
        } else {
            return false;   // On the edge of the board so there wont be anything
        }
    }

    /**
     * True when the square one step south-east for main.sMyColour holds a DOUBLE of the opposing
     * colour, which is taken from main.cMyColour. That square's boardArray entry is used to look
     * the piece up in pieceNode so its type can be read.
     */
    private Boolean SouthEastIsKingOpponent(int bX, int bY) {
        int iXRightEdge = getXRightEdge();
        int iYBottomEdge = getYBottomEdge();
        int xDir = getXDir("SE");
        int yDir = getYDir("SE");

        char cOppColour = 'W';

        if (main.cMyColour == 'W') {
            cOppColour = 'B';
        }

        if (bX != iXRightEdge && bY != iYBottomEdge) {
            int Loc = ((bX + xDir) * 10) + bY + yDir;
            String square = main.boardArray[Loc];
            if (square.equals(" ")) {
                return false;
            }
            // The entry serves as a child name, so boardArray and pieceNode must agree on piece
            // names for this lookup to find a piece.
            Geometry squarePiece = (Geometry) main.pieceNode.getChild(square);
            if (main.boardArray[Loc].charAt(2) == cOppColour && squarePiece.getUserData("type").equals("DOUBLE")) {
                return true;
            }
            return false;
        } else {
            return false;   // On the edge of the board so there wont be anything
        }
    }

    /**
     * True when the north-east neighbour holds any opposing piece; its type is not checked,
     * because a piece in front moves toward this one.
     */
    private Boolean NorthEastIsOpponent(int bX, int bY) {
        int iXRightEdge = getXRightEdge();
        int iYTopEdge = getYTopEdge();
        int xDir = getXDir("NE");
        int yDir = getYDir("NE");
        String square;

        char cOppColour = 'W';

        if (main.cMyColour == 'W') {
            cOppColour = 'B';
        }

        if (bX != iXRightEdge && bY != iYTopEdge) {
            int Loc = ((bX + xDir) * 10) + bY + yDir;
            square = main.boardArray[Loc];
            if (square.equals(" ")) {
                return false;
            }
            if (main.boardArray[Loc].charAt(2) == cOppColour) {
                return true;
            }
            return false;
        } else {
            return false;   // On the edge of the board so there wont be anything
        }
    }

    /**
     * Behind the piece only a DOUBLE can move toward it, so the south-west neighbour must be an
     * opposing DOUBLE.
     */
    private Boolean SouthWestIsKingOpponent(int bX, int bY) {
        int iXLeftEdge = getXLeftEdge();
        int iYBottomEdge = getYBottomEdge();
        int xDir = getXDir("SW");
        int yDir = getYDir("SW");

        char cOppColour = 'W';

        if (main.cMyColour == 'W') {
            cOppColour = 'B';
        }

        if (bX != iXLeftEdge && bY != iYBottomEdge) {
            int Loc = ((bX + xDir) * 10) + bY + yDir;
            String square = main.boardArray[Loc];
            if (square.equals(" ")) {
                return false;
            }
            Geometry squarePiece = (Geometry) main.pieceNode.getChild(square);
            if (main.boardArray[Loc].charAt(2) == cOppColour && squarePiece.getUserData("type").equals("DOUBLE")) {
                return true;
            }
            return false;
        } else {
            return false;   // On the edge of the board so there wont be anything
        }
    }

    /**
     * Like NorthEastIsOpponent, turned toward the north-west.
     */
    private Boolean NorthWestIsOpponent(int bX, int bY) {
        int iXLeftEdge = getXLeftEdge();
        int iYTopEdge = getYTopEdge();
        int xDir = getXDir("NW");
        int yDir = getYDir("NW");
        String square;

        char cOppColour = 'W';

        if (main.cMyColour == 'W') {
            cOppColour = 'B';
        }

        if (bX != iXLeftEdge && bY != iYTopEdge) {
            int Loc = ((bX + xDir) * 10) + bY + yDir;
            square = main.boardArray[Loc];
            if (square.equals(" ")) {
                return false;
            }
            if (main.boardArray[Loc].charAt(2) == cOppColour) {
                return true;
            }
            return false;
        } else {
            return false;   // On the edge of the board so there wont be anything
        }
    }

    /**
     * Gives the board edges as seen from main.sMyColour: the right edge is bX 8 for W and bX 1 for
     * B, which matches the flipped column steps.
     */
    private int getXRightEdge() {
        if (main.sMyColour.equals("W")) {
            return 8;
        } else {
            return 1;
        }
    }

    /**
     * The left edge is bX 1 for W and bX 8 for B.
     */
    private int getXLeftEdge() {
        if (main.sMyColour.equals("W")) {
            return 1;
        } else {
            return 8;
        }
    }

    /**
     * The bottom edge is bY 8 for W and bY 1 for B, the side that south steps head toward.
     */
    private int getYBottomEdge() {
        if (main.sMyColour.equals("W")) {
            return 8;
        } else {
            return 1;
        }
    }

    /**
     * The top edge is bY 1 for W and bY 8 for B, the side that north steps head toward.
     */
    private int getYTopEdge() {
        if (main.sMyColour.equals("W")) {
            return 1;
        } else {
            return 8;
        }
    }

    /**
     * Present for the interface; it reports true without looking at the board.
     */
    @Override
    public Boolean CalculatePossibleMoves(Boolean bIncludeMine, String sourceName, String pieceType, int sourcebX, int sourcebY, float sourceX, float sourceY, float sourceZ, String pieceColour, char cColour) {
        return true;    // Do not need for checkers
    }

    /**
     * Turns a 0-63 square index back into a 1-based column: 13 gives 13%8+1 = 6.
     */
    private int getXCoord(int iPos) {
        return (iPos % 8) + 1;
    }

    /**
     * Gives the row from the same index: 13 gives 13/8+1 = 2, so index 13 is key 62, the reverse
     * of getSerPos.
     */
    private int getYCoord(int iPos) {
        return (iPos / 8) + 1;
    }

    /**
     * Plays the computer's reply. It builds the board state with the last move, asks CheckersGame
     * for a new state, finds the chosen piece and its destination tile, works out the capture and
     * sends the move to the server. The chosen piece is run through
     * main.logic.ProcessPieceSelected so that destination tiles exist to read its world target
     * from; the tiles are cleared after each piece. bAIMoveInProgress is cleared on both exits,
     * and bConfirmMove is restored once the message is sent.
     */
    @Override
    public void MakeBestMove(String sLastFrombX, String sLastFrombY, String sLastTobX, String sLastTobY, String sExtra) {
        Boolean bDoubleJump = false;

        // Any extra other than MOVE means the last move was a jump that may go on.
        if (!sExtra.equals("MOVE")) {
            bDoubleJump = true;
        }

        CheckersBoardState newState = null;

        if (!checkersgame.isGameOver()) {
            newState = aiMove(sLastFrombX, sLastFrombY, sLastTobX, sLastTobY, bDoubleJump);
        }
        // A game already over leaves the AI nothing to move
        if (newState == null) {
            // With no reply from the AI, its turn ends without anything being sent.
            main.bAIMoveInProgress = false;
            return;
        }
        main.resetAIMoveArray();

        // **** For Each Source Piece, generate list of possible destinations ****
        Spatial child;
        String type = "";
        int destbX;
        int destbY;
        float posX;
        float posY;
        float posZ;
        int iMiddleX;
        int iMiddleY;
        int lCount = 0;
        String sCapture = ""; // IF Any
        String sSelectedMoveString = "";
        String sFinalMoveSourceName = "";
        // The AI works in 0-63 indexes, and these calls convert its chosen move to 1-based bX and
        // bY.
        int iFinalMoveSourcebX = getXCoord(newState.getFromPos());
        int iFinalMoveSourcebY = getYCoord(newState.getFromPos());
        int iFinalMoveDestbX = getXCoord(newState.getToPos());
        int iFinalMoveDestbY = getYCoord(newState.getToPos());
        float fFinalMoveDestX = 0;
        float fFinalMoveDestY = 0;
        float fFinalMoveDestZ = 0;
        float fFinalMoveSourceX = 0;
        float fFinalMoveSourceY = 0;
        float fFinalMoveSourceZ = 0;

        for (int n = 0; n < main.pieceNode.getQuantity(); n++) {
            child = main.pieceNode.getChild(n);
            Geometry geo = (Geometry) child;

            String sourceName = child.getName();
            type = child.getUserData("type");
            String GameID = child.getUserData("GameID");
            int sourcebX = child.getUserData("bX");
            int sourcebY = child.getUserData("bY");

            // Only the piece on the AI's source square is selected; every other piece is read and
            // skipped.
            if ((sourcebX == iFinalMoveSourcebX && sourcebY == iFinalMoveSourcebY)) { // If this is the piece the AI chose
                float x = child.getUserData("x");
                float y = child.getUserData("y");
                float z = child.getUserData("z");
                String col = child.getUserData("colour");

                System.out.println("Source Piece: X=" + sourcebX + " Y=" + sourcebY);

                // Selecting the piece haloes its destinations into destTilesNode, the only place
                // the target's world position is read from.
                main.logic.ProcessPieceSelected(sourceName, geo); // This will genrate a list of possible destinations...

                for (int d = 0; d < main.destTilesNode.getQuantity(); d++) {
                    Geometry dest1 = (Geometry) main.destTilesNode.getChild(d);

                    destbX = dest1.getUserData("bX");
                    destbY = dest1.getUserData("bY");

                    if (destbX == iFinalMoveDestbX && destbY == iFinalMoveDestbY) { // If this desination is avaialbe         

                        posX = dest1.getUserData("x");
                        posY = dest1.getUserData("y");
                        posZ = dest1.getUserData("z");
                        System.out.println("Destination: X=" + destbX + " Y=" + destbY);

                        // Index, Source Piece, Source X, Source Y, new X, new Y, new actual x, new actual y, new actual z, rank
                        String AIMove = String.valueOf(n) + ":" + sourceName + ":" + String.valueOf(sourcebX) + ":" + String.valueOf(sourcebY) + ":" + String.valueOf(destbX) + ":" + String.valueOf(destbY) + ":" + String.valueOf(posX) + ":" + String.valueOf(posY) + ":" + String.valueOf(posZ) + ":" + "50";
                        // Each match is written to slot lCount, which stays 0, so slot 0 ends up
                        // holding the chosen move as ten fields with rank 50 last.
                        main.AIMoveArray[lCount] = AIMove;  // ** This order is important when assessing the move.
                        break; // Only the first matching destination is needed.

                    }
                }
            }

            // Clearing here after every piece leaves no tiles from the selection above once the
            // loop ends.
            main.ResetDestNodes(false);
        }  // Finished compiling the array of possible moves

        System.out.println("******************************");
        System.out.println("**  POSSIBLE MOVES  **********");
        System.out.println("******************************");

        // Now determine if this move should be a double jump or not...        
        String[] selectedMoveArray = new String[999];

        // Slot 0 is taken as the selected move.
        selectedMoveArray = main.AIMoveArray[0].split(":");
        sSelectedMoveString = main.AIMoveArray[0];

        // The AI's new state, not the incoming extra, decides whether this reply goes out as a
        // double jump.
        if (newState.getDoubleJump() != -1) {
            bDoubleJump = true;
        } else {
            bDoubleJump = false;
        }

        System.out.println("**********************************************");
        System.out.println("**********************************************");
        System.out.println("  SELECTED MOVE: " + sSelectedMoveString);
        System.out.println("  DOUBLE JUMP: " + bDoubleJump);
        System.out.println("**********************************************");
        System.out.println("**********************************************");

        // Check if take was made.
        iMiddleX = -1;
        iMiddleY = -1;
        // Each axis gets a middle value only when it moves by more than one: from 36 to 54 the
        // middle is column 4 and row 5, key 45, while a one-square step leaves both at -1.
        if (Math.abs(iFinalMoveSourcebX - iFinalMoveDestbX) > 1
                ) {
            if (iFinalMoveSourcebX > iFinalMoveDestbX) {
                iMiddleX = iFinalMoveSourcebX - 1;
            } else {
                iMiddleX = iFinalMoveDestbX - 1;
            }
        }
        if (Math.abs(iFinalMoveSourcebY - iFinalMoveDestbY) > 1
                ) {
            if (iFinalMoveSourcebY > iFinalMoveDestbY) {
                iMiddleY = iFinalMoveSourcebY - 1;
            } else {
                iMiddleY = iFinalMoveDestbY - 1;
            }
        }

        // Both axes must have moved by two before the middle square is read, and its boardArray
        // entry, which may be the blank marker, becomes the capture name.
        if (iMiddleX > -1 && iMiddleY > -1) {
            int ele = (iMiddleX * 10) + iMiddleY;
            sCapture = main.boardArray[ele];
        }

        // Move source piece to new destination
        sFinalMoveSourceName = selectedMoveArray[1];
        fFinalMoveDestX = Float.parseFloat(selectedMoveArray[6]);
        fFinalMoveDestY = Float.parseFloat(selectedMoveArray[7]);
        fFinalMoveDestZ = Float.parseFloat(selectedMoveArray[8]);

        // The third character of the chosen piece's name is its colour letter.
        String sTarget = String.valueOf(sFinalMoveSourceName.charAt(2));

        // Get coordinates of the Source Piece
        child = main.pieceNode.getChild(sFinalMoveSourceName);
        fFinalMoveSourceX = child.getUserData("x");
        fFinalMoveSourceY = child.getUserData("y");
        fFinalMoveSourceZ = child.getUserData("z");

        // Send without the confirmation popup, then restore the setting
        Boolean bSave = main.bConfirmMove;
        main.bConfirmMove = false;

        String sSourceName = child.getName();

        Geometry destObject = (Geometry) main.destTilesNode.getChild(String.valueOf(iFinalMoveDestbX * 10 + iFinalMoveDestbY));

        // The command type carries whether the AI's state has a pending double jump.
        String sDouble = "MOVE";
        if (bDoubleJump) {
            sDouble = "DOUBLEJUMP";
        } else {
            sDouble = "MOVE";
        }

        // Send the move as a reliable message via the server
        MoveMessage movemsg = new MoveMessage(main.sMyGameID, main.sMyName, sSourceName, String.valueOf(iFinalMoveSourcebX), String.valueOf(iFinalMoveSourcebY), String.valueOf(fFinalMoveSourceX), String.valueOf(fFinalMoveSourceY), String.valueOf(fFinalMoveSourceZ), String.valueOf(iFinalMoveDestbX), String.valueOf(iFinalMoveDestbY), sCapture, String.valueOf(fFinalMoveDestX), String.valueOf(fFinalMoveDestY), String.valueOf(fFinalMoveDestZ), sDouble, "");
        movemsg.setReliable(true);
        main.getComms().sendMessageViaServer(movemsg);
        // The flags are cleared only once the message has been handed to the server link.
        main.bAIMoveInProgress = false;
        main.bGlobalModal = false;
        main.bConfirmMove = bSave;
    }

    /**
     * Ends the game, unless it is over already, when the side to move has no pieces or no move.
     */
    @Override
    public void CheckIfGameOver(String colour) {
        if (!main.GameOver) {
            CheckGameStatus(colour);
        }
    }

    @Override
    public void ProcessAIMoveFromServer(short move) {

    }

    @Override
    public void RequestAIMoveFromServer() {

    }

    // Converts 1-based board coordinates to a 0-63 square index
    private int getSerPos(String sX, String sY) {

        // Column 6, row 2 gives 5 + 8 = 13.
        return (Integer.parseInt(sX) - 1) + ((Integer.parseInt(sY) - 1) * 8);
    }

    /**
     * Copies the board into a CheckersBoardState for the AI: the last move's from and to squares,
     * the AI to play next, the double jump square and one piece for each occupied key. W pieces
     * are marked HUMAN and every other piece stays AI, whatever main.sMyColour is. Both king
     * counts start at 0.
     */
    private CheckersBoardState BuildCurrentState(String sFromX, String sFromY, String sToX, String sToY, Boolean bDoubleJump) {

        CheckersBoardState boardState = new CheckersBoardState();
        // Construct the complete state from the board array plus this move

        // Set From
        boardState.setFromPos(getSerPos(sFromX, sFromY));

        // Set To
        boardState.setToPos(getSerPos(sToX, sToY));

        // Set Turn - Will be AI turn.
        boardState.setTurn(CheckersPlayer.AI);

        // Set DoubleJump
        int aiCount = 0;
        int humanCount = 0;
        int iDoubleJumpPos = -1;

        if (bDoubleJump) {
            // With a pending double jump the to square becomes the double jump square; -1 means
            // there is none.
            iDoubleJumpPos = boardState.getToPos(); // This indicates the double jumpPOs...
        }

        boardState.setDoubleJumpPos(iDoubleJumpPos);

        // Loop through Array...
        for (int n = 11; n <= 88; n++) {

            String sInSquare = main.boardArray[n];

            if (!sInSquare.equals(" ")) {
                String sElement = String.valueOf(n);
                // The two digits of the key are the column and the row, so key 36 becomes column
                // 3, row 6 and index 2 + 40 = 42.
                String sX = sElement.substring(0, 1);
                String sY = sElement.substring(1, 2);

                Boolean bIsKing = false;

                // Get the piece in this square to see if it is a king.
                Geometry sp = (Geometry) main.pieceNode.getChild(sInSquare);
                // The entry is the piece name, looked up in pieceNode to read whether the piece is
                // a DOUBLE.
                if (sp.getUserData("type").equals("DOUBLE")) {
                    bIsKing = true;
                }

                // NEW PIECE
                CheckersPiece thisPiece = new CheckersPiece(CheckersPlayer.AI, bIsKing);
                boardState.setPiece(getSerPos(sX, sY), thisPiece);

                // The colour letter, the third character of the name, decides the owner and which
                // count goes up; only B pieces add to the AI count.
                if (sInSquare.substring(2, 3).equals("W")) {
                    humanCount++;
                    thisPiece.setPlayer(CheckersPlayer.HUMAN);
                }
                if (sInSquare.substring(2, 3).equals("B")) {
                    aiCount++;
                }
            }

        }

        // Set PieceCount
        boardState.pieceCount = new HashMap<CheckersPlayer, Integer>();
        boardState.pieceCount.put(CheckersPlayer.AI, aiCount);
        boardState.pieceCount.put(CheckersPlayer.HUMAN, humanCount);

        // Set KingCount to 0 for AI and human
        boardState.kingCount = new HashMap<CheckersPlayer, Integer>();
        boardState.kingCount.put(CheckersPlayer.AI, 0);
        boardState.kingCount.put(CheckersPlayer.HUMAN, 0);

        return boardState;
    }

    /**
     * Builds the current state and returns CheckersGame's chosen reply, which carries the from and
     * to squares and any double jump square.
     */
    private CheckersBoardState aiMove(String sFromX, String sFromY, String sToX, String sToY, Boolean bDoubleJump) {

        CheckersBoardState newState = null;

        CheckersBoardState currentState = BuildCurrentState(sFromX, sFromY, sToX, sToY, bDoubleJump);

        newState = checkersgame.aiMove(currentState);

        if (newState.getDoubleJump() != -1) {
            bDoubleJump = true;
        } else {
            bDoubleJump = false;
        }

        return newState;
    }

    /**
     * Holds the two checkers colours, each able to name the other.
     */
    public enum CheckersColour {

        WHITE, BLACK;

        /**
         * Gets the opposite CheckersColor of the one calling this function
         *
         * @return The opposite CheckersColor. ie. If you call it on WHITE, it
         * will return BLACK.
         */
        public CheckersColour getOpposite() {
            CheckersColour result = null;
            if (this == WHITE) {
                result = BLACK;
            } else if (this == BLACK) {
                result = WHITE;
            }
            if (result == null) {
                throw new RuntimeException("Null piece has no opposite");
            } else {
                return result;
            }
        }

    }

    @Override
    public void PopulateAIBoardFromBoardArray() {

    }

}
