/*
 * Plays Othello on a jMonkeyEngine scene and keeps two views of the board in step. One view is
 * main.boardArray, indexed bX*10+bY, which holds a single space or the name of the disc on that
 * square; the third character of that name is the disc's colour. The other view is the disc
 * geometries under Main.pieceNode, which carry board and world coordinates, colour and the
 * trialnew and trialflip marks as user data. Clicking an own disc marks the squares it can capture
 * towards; picking one places a new disc and flips the captured discs as a trial, parks the move
 * in fields of main and asks for confirmation, after which TransmitMovePT2 sends it or
 * RevertPhysicalPiece undoes it. PerformMove applies a move from the server, rebuilding the disc
 * and its flips when the named disc is not present locally, while MakeBestMove plays for the
 * computer by scoring every candidate with RankMoveArray and sending a random top-scoring one.
 */
package com.cyvonor.ClientStates;

import com.cyvonor.ChatterGames.Main;
import com.cyvonor.Messages.MoveMessage;
import com.jme3.app.Application;
import com.jme3.app.state.AbstractAppState;
import com.jme3.app.state.AppStateManager;
import com.jme3.material.Material;
import com.jme3.math.Vector3f;
import com.jme3.scene.Geometry;

import java.util.Random;

import valsalin.gui.core.Screen;

/**
 * This class manages the logic for the game of Othello. Moves are first
 * applied as trial moves and are reverted if they are not confirmed.
 */
public class OthelloState extends AbstractAppState implements LogicInterface {

    /**
     * Shared game object: the board array, the piece and tile handling, the labels, the comms and
     * the flags this state reads and sets all live on it.
     */
    private final Main main;
    private final Screen screen;
    // Physics
    private final Vector3f jumpForce = new Vector3f(3000, 300, 0);

    public OthelloState(final Main main, Screen screen) {
        this.main = main;
        this.screen = screen;
    }

    /**
     * Counts the children of Main.pieceNode whose colour user data equals Colour, such as "W". It
     * reads the scene graph, not boardArray, so a trial disc that is still attached is counted.
     */
    private int CountPieces(String Colour) {
        int C = 0;
        for (int n = 0; n < Main.pieceNode.getQuantity(); n++) {
            if (Main.pieceNode.getChild(n).getUserData("colour").equals(Colour)) {
                C++;
            }
        }
        return C;
    }

    /**
     * Sends one extra move to the other players through the server; TransmitMovePT2 uses it for
     * the piece named in CastlingPiece. The fields go into MoveMessage in its constructor order,
     * with the capture name placed between the board destination and the world destination. The
     * message is marked reliable, and the result is true on every path.
     */
    public Boolean SendAUX(String sName, int frombX, int frombY, float fromx, float fromy, float fromz,
            int destbX, int destbY, float destx, float desty, float destz, String sCapturePiece, String CommandType) {
        MoveMessage movemsg = new MoveMessage(main.sMyGameID, main.sMyName, sName, String.valueOf(frombX), String.valueOf(frombY),
                String.valueOf(fromx), String.valueOf(fromy), String.valueOf(fromz), String.valueOf(destbX), String.valueOf(destbY),
                sCapturePiece, String.valueOf(destx), String.valueOf(desty), String.valueOf(destz), CommandType, "");
        movemsg.setReliable(true);
        main.getComms().sendMessageViaServer(movemsg); // send movemsg to other players
        return true;
    }

    /**
     * First half of sending a move. It applies the move locally as a trial, then parks everything
     * TransmitMovePT2 needs in fields of main, and only then shows the confirmation popup.
     */
    public Boolean TransmitMovePT1(String sName, int frombX, int frombY, float fromx, float fromy, float fromz,
            int destbX, int destbY, float destx, float desty, float destz, String sCapturePiece, String CommandType, String CastlingPiece) {
        TrialLogicalMove(sName, sCapturePiece, frombX, frombY, destbX, destbY, destx, desty, destz);
        // sName is replaced by the name of the newly created disc, for example "XXW34", so the
        // move that is parked and later sent names the new disc rather than the selected one.
        sName = TrialPhysicalMove2(sName, sCapturePiece, frombX, frombY, destbX, destbY, destx, desty, destz);
        DebugOutputBoardArrary();
        // These fields are the only hand-off to TransmitMovePT2, which reads them back after
        // confirmation; another TransmitMovePT1 before then overwrites them.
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
        // The new disc bounces only with animations on; the bounce's end passes on a queued answer.
        main.bIsBouncing = main.bIsAnimationsOn;
        main.showPopupConfirm();
        return true;
    }

    public void TrialLogicalMove(String sSourceName, String sDestName, int sourcebX, int sourcebY, int destbX, int destbY, float destx, float desty, float destz) {

    }

    /**
     * Places the moving side's new disc on the destination square and flips the captured discs in
     * all eight directions, all marked as trial changes. The disc named by sSourceName only
     * supplies the colour; it is not moved.
     */
    public String TrialPhysicalMove2(String sSourceName, String sDestName, int sourcebX, int sourcebY, int destbX, int destbY, float destx, float desty, float destz) {
        // sSourceName must name a child of Main.pieceNode; otherwise fr is null and the user-data
        // reads below throw.
        Geometry fr = (Geometry) Main.pieceNode.getChild(sSourceName);
        // Correct for pieces that are offset
        if (fr.getUserData("type").equals("DISC")) {
            // desty is forced to 0 in either branch, so the new disc sits at table height whatever
            // y the caller passed.
            desty = 0;
        } else {
            desty = 0;
        }
        String col = fr.getUserData("colour");
        // Disc names follow "XX" + colour + bX + bY, so colour W at (3,4) gives "XXW34".
        // TrialPieceFlip and RevertPhysicalPiece rename discs to the same pattern, and every board
        // scan reads the colour back from charAt(2).
        String newName = "XX" + col + String.valueOf(destbX) + String.valueOf(destbY);
        // The remaining numeric arguments go straight to main.CreatePiece; PerformMove creates a
        // received disc with different values for them.
        main.CreatePiece(newName, destx, desty, destz, -15, 0, destbX, destbY, col, "DISC", false, 15, 15, 2, 2, 0);
        Geometry sp = (Geometry) Main.pieceNode.getChild(newName);
        // The mark lets RevertPhysicalPiece remove this disc if the move is declined, and lets
        // ConfirmTrialMoves clear the mark once the move is accepted.
        sp.setUserData("trialnew", true);
        // FLIP 8 ways
        TrialPieceFlip(destbX, destbY, destx, desty, destz, col.charAt(0), "WEST", false);
        // Only the colour's first character is passed, to compare with charAt(2) of the names in
        // boardArray. Each direction is checked and flipped on its own, so one placement can flip
        // several lines.
        TrialPieceFlip(destbX, destbY, destx, desty, destz, col.charAt(0), "EAST", false);
        TrialPieceFlip(destbX, destbY, destx, desty, destz, col.charAt(0), "NORTH", false);
        TrialPieceFlip(destbX, destbY, destx, desty, destz, col.charAt(0), "SOUTH", false);
        TrialPieceFlip(destbX, destbY, destx, desty, destz, col.charAt(0), "SOUTHEAST", false);
        TrialPieceFlip(destbX, destbY, destx, desty, destz, col.charAt(0), "SOUTHWEST", false);
        TrialPieceFlip(destbX, destbY, destx, desty, destz, col.charAt(0), "NORTHEAST", false);
        TrialPieceFlip(destbX, destbY, destx, desty, destz, col.charAt(0), "NORTHWEST", false);
        return newName;
    }
    // ===========================================================================================

    private int TrialPieceFlip(int destbX, int destbY, float destX, float destY, float destZ, char flipColour, String sDirection, Boolean bCountOnly) {
        // Finds the opponent discs captured along one direction from (destbX, destbY), flips them
        // unless bCountOnly is true, and returns how many there are. Here EAST and WEST step bY,
        // while NORTH and SOUTH step bX. The eight direction names together still cover every
        // line.
        int xDir = 0, yDir = 0, iFlipCount = 0;
        int destbXNew, destbYNew;
        destbXNew = destbX;
        destbYNew = destbY;
        switch (sDirection) {
            case "WEST":
                yDir = -1;
                break;
            case "EAST":
                yDir = 1;
                break;
            case "NORTH":
                xDir = 1;
                break;
            case "SOUTH":
                xDir = -1;
                break;
            case "SOUTHWEST":
                xDir = -1;
                yDir = -1;
                break;
            case "SOUTHEAST":
                xDir = -1;
                yDir = 1;
                break;
            case "NORTHWEST":
                xDir = 1;
                yDir = -1;
                break;
            case "NORTHEAST":
                xDir = 1;
                yDir = 1;
                break;
        }
// Firstly, find the opponents piece in this direction and check for validity. If valid then we flip until we hit a matching or empty value
        Boolean bValid = false, bFirst = true;
        // Validation pass. It walks outward and gives up at the board edge, at an empty square, or
        // at an own-colour disc directly next to the start. An own-colour disc reached after at
        // least one other disc makes the line valid. Example: from (4,4) going EAST, with B at
        // (4,5), B at (4,6) and W at (4,7), a W placement is valid.
        while (true) {
            destbXNew = destbXNew + xDir;
            destbYNew = destbYNew + yDir;
            // Board coordinates run from 1 to 8, so Loc stays between 11 and 88.
            if (destbXNew < 1 || destbXNew > 8 || destbYNew < 1 || destbYNew > 8) {
                break;
            }
            int Loc = destbXNew * 10 + destbYNew;
            // boardArray holds a single space for an empty square and a disc name otherwise, and
            // charAt(2) is read only after the empty test.
            if (main.boardArray[Loc].equals(" ")) {
                break;
            } else if (bFirst && main.boardArray[Loc].charAt(2) == flipColour) {
                break;    // first square but is the same colour,  We're done.
            } else if (!bFirst && main.boardArray[Loc].charAt(2) == flipColour) {
                bValid = true;
                break;    // square is the same colour and its not the first
            }
            bFirst = false;
        }
        // Back to the start square, so the flip pass walks the same line again.
        destbXNew = destbX;
        destbYNew = destbY;

// If we are valid then flip
        while (bValid) {
            destbXNew = destbXNew + xDir;
            destbYNew = destbYNew + yDir;
            if (destbXNew < 1 || destbXNew > 8 || destbYNew < 1 || destbYNew > 8) {
                break;
            }
            int Loc = destbXNew * 10 + destbYNew;
            if (main.boardArray[Loc].equals(" ")) {
                break;    // Hit an empty square, stop
            } else if (main.boardArray[Loc].charAt(2) == flipColour) {
                break;    // Hit a match while flipping, that's it
            }
            // Counted in both modes. With bCountOnly the board and the scene are left untouched,
            // which CountPiecesTaken relies on when it scores AI moves.
            iFlipCount++;
            if (!bCountOnly) {
// If we get here, actually do the flip
                Geometry sp = (Geometry) Main.pieceNode.getChild(main.boardArray[Loc]);
                if (sp != null) {
                    sp.setMaterial(Main.getCurrentMaterial(String.valueOf(flipColour), "Othello"));
                    // Renaming to the new colour keeps charAt(2) of the name equal to the disc's
                    // colour for later scans.
                    sp.setName("XX" + String.valueOf(flipColour) + String.valueOf(destbXNew) + String.valueOf(destbYNew));
                    sp.setUserData("colour", String.valueOf(flipColour));
                    // The mark lets RevertPhysicalPiece restore the opposite colour if the move is
                    // declined.
                    sp.setUserData("trialflip", true);
                    System.out.println("Trial Flip To Colour: " + flipColour + "   at location: " + destbXNew + "," + destbYNew);
                    // boardArray must carry the new name, because CheckMoves, ScanAdjacent, the
                    // board printout and later flips read colours from it rather than from the
                    // scene.
                    main.boardArray[Loc] = sp.getName();
                    if (main.bIsAnimationsOn) {
                        AnimateFlip(sp);
                    }
                }
            }
        }
        DebugFlippedAndNewPieces();
        return iFlipCount;

    }

    /**
     * Lifts the flipped disc to height 3 at its current x and z. It then hands the disc to
     * main.AddActorToBounce by name, with a 1.5-second drop over a distance of 3. It is called
     * after the rename, so the name passed is the disc's new one.
     */
    private void AnimateFlip(Geometry sp) {
        // Animate if required
        // Drop To Table
        float x, z;
        x = sp.getLocalTranslation().x;
        z = sp.getLocalTranslation().z;
        float yDropFrom = 3f;
        float fDropDuration = 1.5f;
        float fDistance = yDropFrom;
        sp.setLocalTranslation(x, yDropFrom, z);
        main.AddActorToBounce(sp.getName(), yDropFrom, 0, fDropDuration, fDistance, 0);
    }

    /**
     * The purpose of this method is to obtain the status of pieces in a given
     * direction.
     *
     * Returns OPPONENT, EMPTY or NONE.
     */
    private String ScanAdjacent(int destbX, int destbY, char opponentColour, String sDirection) {
        // Here NORTH and SOUTH step bY, while EAST and WEST step bX. Discs that are not
        // opponentColour are stepped over, so the answer describes the first square past them: the
        // edge gives NONE, an empty square gives EMPTY and an opponentColour disc gives OPPONENT.
        // Example: scanning EAST from (3,1) with W at (4,1), B at (5,1) and opponentColour B
        // returns OPPONENT.
        int xDir, yDir, destbXNew, destbYNew;
        xDir = yDir = 0;
        destbXNew = destbX;
        destbYNew = destbY;
        switch (sDirection) {
            case "NORTH":
                xDir = 0;
                yDir = -1;
                break;
            case "SOUTH":
                xDir = 0;
                yDir = 1;
                break;
            case "EAST":
                xDir = 1;
                yDir = 0;
                break;
            case "WEST":
                xDir = -1;
                yDir = 0;
                break;
            case "NORTHWEST":
                xDir = -1;
                yDir = -1;
                break;
            case "SOUTHWEST":
                xDir = -1;
                yDir = 1;
                break;
            case "NORTHEAST":
                xDir = 1;
                yDir = -1;
                break;
            case "SOUTHEAST":
                xDir = 1;
                yDir = 1;
                break;
        }

        Boolean bValid = false, bFirst = true;
        while (true) {
            destbXNew = destbXNew + xDir;
            destbYNew = destbYNew + yDir;
            if (destbXNew < 1 || destbXNew > 8 || destbYNew < 1 || destbYNew > 8) {
                return "NONE";
            }
            int Loc = destbXNew * 10 + destbYNew;
            if (main.boardArray[Loc].equals(" ")) {
                return "EMPTY";
            } else if (main.boardArray[Loc].charAt(2) == opponentColour) {
                return "OPPONENT";
            }
            bFirst = false;
        }
    }

    private void DebugFlippedAndNewPieces() {
        for (int n = Main.pieceNode.getQuantity() - 1; n >= 0; n--) {
            Geometry fr = (Geometry) Main.pieceNode.getChild(n);
            if ((Boolean) fr.getUserData("trialnew") || (Boolean) fr.getUserData("trialflip")) {
            }
        }
    }

    // =============================================================================================
    private Boolean CheckMoves(int destbX, int destbY, float destX, float destY, float destZ, char flipColour, String sDirection) {
// Return true if a move in this direction from this piece is possible
        int xDir, yDir, destbXNew, destbYNew, xxDir, zzDir;
        // Looks outward from an existing disc of colour flipColour and reports whether the far end
        // of this line is a legal placement: at least one disc of another colour followed by an
        // empty square. That square gets an InitHalo with ID "empty", which
        // ProcessDestinationSelected and MakeBestMove later accept as a playable tile. An empty or
        // own-colour first square, a later own-colour disc, or the board edge all give false.
        xDir = yDir = xxDir = zzDir = 0;
        destbXNew = destbX;
        destbYNew = destbY;
        float destXNew, destYNew, destZNew;
        destXNew = destX;
        destYNew = destY;
        destZNew = destZ;
        Material mat = null;
        // Each board step also moves the world position by 2 units: one more bX means x goes down
        // by 2, and one more bY means z goes down by 2. The halo therefore lands on the found
        // square's world spot. Example: EAST from a disc at world x 1 with the empty square two
        // steps away puts the halo at x -3.
        switch (sDirection) {
            case "NORTH":
                xDir = 0;
                yDir = -1;
                xxDir = 0;
                zzDir = +2;
                break;
            case "SOUTH":
                xDir = 0;
                yDir = 1;
                xxDir = 0;
                zzDir = -2;
                break;
            case "EAST":
                xDir = 1;
                yDir = 0;
                xxDir = -2;
                zzDir = 0;
                break;
            case "WEST":
                xDir = -1;
                yDir = 0;
                xxDir = +2;
                zzDir = 0;
                break;
            case "NORTHWEST":
                xDir = -1;
                yDir = -1;
                xxDir = +2;
                zzDir = +2;
                break;
            case "SOUTHWEST":
                xDir = -1;
                yDir = 1;
                xxDir = +2;
                zzDir = -2;
                break;
            case "NORTHEAST":
                xDir = 1;
                yDir = -1;
                xxDir = -2;
                zzDir = +2;
                break;
            case "SOUTHEAST":
                xDir = 1;
                yDir = 1;
                xxDir = -2;
                zzDir = -2;
                break;
        }

        Boolean bValid = false, bFirst = true;
        while (true) {
            destbXNew = destbXNew + xDir;
            destbYNew = destbYNew + yDir;
            destXNew = destXNew + xxDir;
            destZNew = destZNew + zzDir;
            if (destbXNew > 8 || destbXNew < 1 || destbYNew > 8 || destbYNew < 1) {
                return (bValid);
            }
            int Loc = destbXNew * 10 + destbYNew;
            if (bFirst && main.boardArray[Loc].equals(" ")) {
                return (bValid);
            } else if (!bFirst && main.boardArray[Loc].equals(" ")) {
                bValid = true;
                // The halo is drawn at height 1 whatever destY is.
                main.InitHalo("empty", destbXNew, destbYNew, destXNew, 1, destZNew, true, "");
                return (bValid);
            } else if (bFirst && main.boardArray[Loc].charAt(2) == flipColour) {
                return (bValid);
            } else if (!bFirst && main.boardArray[Loc].charAt(2) == flipColour) {
                return (bValid);
            }
            bFirst = false;
        }
    }
    // =============================================================================================

    @Override
    public Boolean CalculatePossibleMoves(Boolean bIncludeMine, String name, String type, int bX, int bY, float x, float y, float z, String sColour, char cColour) {
// Calculate all the moves for this piece
        Boolean bPossibleMove = false;
        // Only pieces of type "DISC" are examined; any other type returns false. Every direction
        // is checked without stopping at the first success, so each legal square reachable from
        // this disc gets a halo.
        switch (type) {
            case "DISC":
                if (CheckMoves(bX, bY, x, y, z, cColour, "WEST")) {
                    bPossibleMove = true;
                }
                if (CheckMoves(bX, bY, x, y, z, cColour, "EAST")) {
                    bPossibleMove = true;
                }
                if (CheckMoves(bX, bY, x, y, z, cColour, "NORTH")) {
                    bPossibleMove = true;
                }
                if (CheckMoves(bX, bY, x, y, z, cColour, "SOUTH")) {
                    bPossibleMove = true;
                }
                if (CheckMoves(bX, bY, x, y, z, cColour, "SOUTHEAST")) {
                    bPossibleMove = true;
                }
                if (CheckMoves(bX, bY, x, y, z, cColour, "SOUTHWEST")) {
                    bPossibleMove = true;
                }
                if (CheckMoves(bX, bY, x, y, z, cColour, "NORTHEAST")) {
                    bPossibleMove = true;
                }
                if (CheckMoves(bX, bY, x, y, z, cColour, "NORTHWEST")) {
                    bPossibleMove = true;
                }
                break;
        }
        return bPossibleMove;
    }

    /**
     * Reports whether any disc of AttackingColour ("W", "B" or "Both") has at least one legal
     * placement, by running CalculatePossibleMoves for each such disc. Every destination tile's
     * UnderAttack mark is cleared first, and main.bAttackOnly is set only for the length of the
     * scan. The CheckMoves calls inside the scan can add halos through InitHalo.
     */
    @Override
    public Boolean CalcAllAttacks(String AttackingColour) {
        main.bAttackOnly = true;
        for (int n = 0; n < Main.destTilesNode.getQuantity(); n++) {
            Geometry destTile = (Geometry) Main.destTilesNode.getChild(n);
            destTile.setUserData("UnderAttack", false);
        }
        Boolean bPossibleMove = false;
        for (int pieceIndex = 0; pieceIndex < main.getPieceNode().getQuantity(); pieceIndex++) {
            Geometry piece = (Geometry) main.getPieceNode().getChild(pieceIndex);
            String name = piece.getName();
            String type = piece.getUserData("type");
            int bX = piece.getUserData("bX");
            int bY = piece.getUserData("bY");
            float x = piece.getUserData("x");
            float y = piece.getUserData("y");
            float z = piece.getUserData("z");
            String sColour = piece.getUserData("colour");
            // The first character of the colour is what CheckMoves compares with charAt(2) in
            // boardArray.
            char cColour = sColour.charAt(0);
            if (sColour.equals(AttackingColour) || AttackingColour.equals("Both")) {
                if (CalculatePossibleMoves(false, name, type, bX, bY, x, y, z, sColour, cColour)) {
                    bPossibleMove = true;
                }
            }
        }
        main.bAttackOnly = false;
        return bPossibleMove;
    }

    /**
     * Reruns the full scan for AttackingColour, then looks for a tile at (bX, bY) whose
     * UnderAttack mark is true. The scan clears every mark first, so only marks set during this
     * run count.
     */
    public boolean IsSquareUnderAttack(String AttackingColour, int bX, int bY) {
        CalcAllAttacks(AttackingColour);
        int sbX = 0, sbY = 0;
        for (int n = 0; n < Main.destTilesNode.getQuantity(); n++) {
            Geometry sq = (Geometry) Main.destTilesNode.getChild(n);
            if ((Boolean) sq.getUserData("UnderAttack")) {
                sbX = sq.getUserData("bX");
                sbY = sq.getUserData("bY");
                if (sbX == bX && sbY == bY) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets a true flag in Main.StaticDataNode, keyed by the piece name, for six fixed names; any
     * other name leaves that node unchanged.
     */
    private void CheckStatusChanges(String PieceName) {
        switch (PieceName) {
            case "XXWK":
            case "XXBK":
            case "XXWKR":
            case "XXWQR":
            case "XXBKR":
            case "XXBQR":
                Main.StaticDataNode.setUserData(PieceName, true);
                break;
        }
    }

    /**
     * Applies a move received for this game. When sourceName is not a child of Main.pieceNode, the
     * disc is created at the destination and all eight directions are flipped for real. This is
     * the case for the new-disc names that TransmitMovePT1 and MakeBestMove send. A name already
     * present locally skips that step. Either way the trial marks are then cleared, which makes
     * any pending trial final.
     */
    @Override
    public Boolean PerformMove(String sourceName, String destName, int sourcebX, int sourcebY, float sourceX, float sourceY, float sourceZ,
            int destbX, int destbY, float destX, float destY, float destZ, String CommandType, String sGamePosition) {
        Geometry sourceObject = (Geometry) main.getPieceNode().getChild(sourceName);
        if (sourceObject == null) {
            String col = "", matcol = "";
// Recreate the flip at the other end
            if (sourceName.charAt(2) == 'W') {
                col = "W";
            } else {
                col = "B";
            }
            if (col.equals("B")) {
                matcol = "B";
            } else {
                matcol = "W";
            }
            String newName = "XX" + col + String.valueOf(destbX) + String.valueOf(destbY);
            main.CreatePiece(newName, destX, destY, destZ, -15, 0, destbX, destbY, matcol, "DISC", false, 20, 20, 5, 5, 0);
            Geometry sp = (Geometry) Main.pieceNode.getChild(newName);
            // The re-fetch finds the new disc only when sourceName equals newName, that is, when
            // the sent name already followed the "XX" + colour + bX + bY pattern for the
            // destination square.
            sourceObject = (Geometry) main.getPieceNode().getChild(sourceName);
            System.out.println("============================================");
            // The flips follow the same rules as the local trial path, so the receiving board
            // reaches the position the sender saw.
            TrialPieceFlip(destbX, destbY, destX, destY, destZ, col.charAt(0), "WEST", false);
            TrialPieceFlip(destbX, destbY, destX, destY, destZ, col.charAt(0), "EAST", false);
            TrialPieceFlip(destbX, destbY, destX, destY, destZ, col.charAt(0), "NORTH", false);
            TrialPieceFlip(destbX, destbY, destX, destY, destZ, col.charAt(0), "SOUTH", false);
            TrialPieceFlip(destbX, destbY, destX, destY, destZ, col.charAt(0), "SOUTHEAST", false);
            TrialPieceFlip(destbX, destbY, destX, destY, destZ, col.charAt(0), "SOUTHWEST", false);
            TrialPieceFlip(destbX, destbY, destX, destY, destZ, col.charAt(0), "NORTHEAST", false);
            TrialPieceFlip(destbX, destbY, destX, destY, destZ, col.charAt(0), "NORTHWEST", false);
            System.out.println("============================================");
            // With animations on, bAnimationsPending is raised for the flip animations just
            // started.
            if (main.bIsAnimationsOn) {
                main.bAnimationsPending = true;
            }
            DebugFlippedAndNewPieces();
        }

// Correct for pieces that are offset
        String type = sourceObject.getUserData("type");
        if ("DISC".equals(type)) {
            destY = 0;
        } else {
            destY = 0;
        }
        CheckStatusChanges(sourceName);
        // Once the marks are cleared here, RevertPhysicalPiece can no longer undo this move.
        ConfirmTrialMoves();
// Calc and display the stats
        if (CommandType.equals("MOVE")) {
            int wCount = CountPieces("W");
            int bCount = CountPieces("B");
            if (main.bIsIOS) {
                main.harness.updateLabels(main.sLabelNextMove, main.Player1 + "[" + wCount + "]", main.Player2 + "[" + bCount + "]", main.sOpponentName, main.Player1QBID, main.Player2QBID);
            } else {
                // Player1Label always shows the white count and Player2Label the black count; the
                // local player's own name goes next to their own colour.
                if (main.sMyColour.equals("W")) {
                    main.getMenuState().Player1Label.setText(main.sMyName + "[" + wCount + "]");
                    main.getMenuState().Player2Label.setText(main.sOpponentName + "[" + bCount + "]");
                    main.getMenuState().NextMoveLabel.setText(main.sLabelNextMove);
                } else {
                    main.getMenuState().Player1Label.setText(main.sOpponentName + "[" + wCount + "]");
                    main.getMenuState().Player2Label.setText(main.sMyName + "[" + bCount + "]");
                    main.getMenuState().NextMoveLabel.setText(main.sLabelNextMove);
                }
            }
            main.sLastSelectedName = "";
            // Both colours are checked because the colour argument only matters to the
            // no-discs-left test; the guard in CheckIfGameOver stops the second call from ending
            // the game twice.
            CheckIfGameOver("W");
            CheckIfGameOver("B");
            main.ResetDestNodes(false);
            main.highlightLastMove(sourceX, sourceZ, destX, destZ);
        }
        return true;
    }

    /**
     * Makes the current trial permanent by clearing trialnew or trialflip on every piece.
     * boardArray and the geometries already hold the trial position, so nothing else changes. Each
     * piece must carry a Boolean trialnew, plus a Boolean trialflip when trialnew is false, or
     * unboxing throws.
     */
    @Override
    public void ConfirmTrialMoves() {
        for (int n = Main.pieceNode.getQuantity() - 1; n >= 0; n--) {
            Geometry fr = (Geometry) Main.pieceNode.getChild(n);
            if ((Boolean) fr.getUserData("trialnew")) {
                fr.setUserData("trialnew", false);
            } else if ((Boolean) fr.getUserData("trialflip")) {
                fr.setUserData("trialflip", false);
            }
        }
    }

    /**
     * Moves a piece parked under main.suspendNode back under Main.pieceNode; attaching in
     * jMonkeyEngine detaches the child from its old parent. An unknown name does nothing.
     */
    @Override
    public void UnSuspendPiece(String sSelectedName) {
        Geometry sp = (Geometry) main.suspendNode.getChild(sSelectedName);
        if (sp != null) {
            Main.pieceNode.attachChild(sp);
        }
    }

    /**
     * Undoes a declined trial move using only the trial marks on the pieces. It runs from the last
     * child down because detachChild shifts the later children, and counting down keeps the
     * indices still to visit valid.
     */
    @Override
    public void RevertPhysicalPiece(String tmpSourceName, float tmpsourceX, float tmpsourceY, float tmpsourceZ, String tmpPieceTaken) {
        DebugFlippedAndNewPieces();
        for (int n = Main.pieceNode.getQuantity() - 1; n >= 0; n--) {
            Geometry fr = (Geometry) Main.pieceNode.getChild(n);
            if (fr != null) {
                if ((Boolean) fr.getUserData("trialnew")) {
                    int bX = fr.getUserData("bX");
                    int bY = fr.getUserData("bY");
                    fr.setUserData("trialnew", false);
                    int Loc = bX * 10 + bY;
                    // Empties the square in boardArray before the geometry is removed, so board
                    // scans see the square as free again.
                    main.boardArray[Loc] = " ";
                    Main.pieceNode.detachChild(fr);
                } else if ((Boolean) fr.getUserData("trialflip")) {
                    // A trial flip turns a disc to the mover's colour, so the opposite of the
                    // current colour is the one the disc had. Example: "XXW45" marked trialflip
                    // becomes "XXB45" with black material.
                    String flipColour;
                    if (fr.getUserData("colour").equals("W")) {
                        flipColour = "B";
                    } else {
                        flipColour = "W";
                    }
                    fr.setMaterial(Main.getCurrentMaterial(flipColour, "Othello"));
                    fr.setName("XX" + flipColour + fr.getUserData("bX") + fr.getUserData("bY"));
                    fr.setUserData("colour", flipColour);
                    fr.setUserData("materialname", flipColour);
                    fr.setUserData("trialflip", false);
                    int bX = fr.getUserData("bX");
                    int bY = fr.getUserData("bY");
                    int Loc = bX * 10 + bY;
                    if (!main.bAIThinking && main.bIsAnimationsOn) {
                    }
                    // The restored name goes back into boardArray so later scans read the original
                    // colour.
                    main.boardArray[Loc] = fr.getName();
                }
            }
        }
        ConfirmTrialMoves();
        DebugFlippedAndNewPieces();
    }

    /**
     * Handles a click on a tile. Only a tile of type "destination" whose ID is "empty" (as
     * CheckMoves marks it) or the empty string starts a move. The destination is passed as both
     * origin and target, because an Othello move places a new disc; the disc in
     * main.sLastSelectedName only supplies the colour inside TransmitMovePT1.
     */
    @Override
    public void ProcessDestinationSelected(Geometry destObject) {
        int destbX, destbY;
        float destX, destY, destZ;
        String pieceType, ID;
        // main.sLastSelectedName must name a piece in the node; otherwise sourceObject is null and
        // the reads below throw.
        Geometry sourceObject = (Geometry) main.getPieceNode().getChild(main.sLastSelectedName);
        int frombX = sourceObject.getUserData("bX");
        int frombY = sourceObject.getUserData("bY");
        float fromx = sourceObject.getUserData("x");
        float fromy = sourceObject.getUserData("y");
        float fromz = sourceObject.getUserData("z");
        destbX = destObject.getUserData("bX");
        destbY = destObject.getUserData("bY");
        destX = destObject.getUserData("x");
        destY = destObject.getUserData("y");
        destZ = destObject.getUserData("z");
        pieceType = destObject.getUserData("type");
        ID = destObject.getUserData("ID");
// Correct for pieces that are offset
        if ("DISC".equals(sourceObject.getUserData("type"))) {
            destY = 0;
        }
        if (pieceType.equals("destination")) {
            if (ID.equals("empty") || ID.equals("")) {
                String CastlingPiece = destObject.getUserData("castlingpiece");
                TransmitMovePT1(main.sLastSelectedName, destbX, destbY, destX, destY, destZ, destbX, destbY, destX, destY, destZ, "", "MOVE", CastlingPiece);
            }
        }
    }

    @Override
    public void initialize(final AppStateManager stateManager, Application app) {
        super.initialize(stateManager, app);
    }

    public void update(float tpf) {
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }
// =================================================================================================================

    @Override
    public void ProcessPieceSelected(String sSelectedName, Geometry gSelectedItem) {
// Determine why this piece has been clicked and then proceed according to that
        float x, y, z;
        // Handles a click on a disc. A disc of the side to move becomes the selection: its halo is
        // drawn and its legal squares are marked. Once a selection exists, a click on any other
        // disc is treated as a target and goes through TransmitMovePT1 when a destination tile
        // with an ID lies on that disc's square.
        int bX, bY;
        String pieceColour, pieceType;
        x = gSelectedItem.getUserData("x");
        y = gSelectedItem.getUserData("y");
        z = gSelectedItem.getUserData("z");
        pieceColour = gSelectedItem.getUserData("colour");
        pieceType = gSelectedItem.getUserData("type");
        bX = gSelectedItem.getUserData("bX");
        bY = gSelectedItem.getUserData("bY");
        // Clicking another own disc replaces the selection, with ResetDestNodes clearing the
        // previous marks first.
        if (pieceColour.equals(main.getPlayerToGoNext())) // if the click is for our piece
        {
            main.ResetDestNodes(false);
            main.InitHalo("HALO", bX, bY, x, y, z, true, "");
            CalculatePossibleMoves(false, sSelectedName, pieceType, bX, bY, x, y, z, pieceColour, pieceColour.charAt(0));
            main.sLastSelectedName = sSelectedName;
        } else if (main.sLastSelectedName != "") {
// If a selection was made then this should be the moveto destination so try move
            Geometry fromsp = (Geometry) main.getPieceNode().getChild(main.sLastSelectedName);
            int frombX = fromsp.getUserData("bX");
            int frombY = fromsp.getUserData("bY");
            float fromx = fromsp.getUserData("x");
            float fromy = fromsp.getUserData("y");
            float fromz = fromsp.getUserData("z");

// The calculated square to move to is the currently selected piece receiving this method. Fetch its data The selection name is sSelectedName submitted through the parameters
            String CastlingPiece;
            // sSelectedName is also sent as the capture name of the move.
            Geometry sp = (Geometry) main.getPieceNode().getChild(sSelectedName);
            String GameID = sp.getUserData("GameID");
            int destbX = sp.getUserData("bX");
            int destbY = sp.getUserData("bY");
            float destx = sp.getUserData("x");
            float desty = sp.getUserData("y");
            float destz = sp.getUserData("z");
// Now get the actual destination square data for this destination instance
            int destNodebX = -1, destNodebY = -1;
            String ID = "";
            // Only the first tile on the matching square with an ID counts; the method returns
            // after it whatever TransmitMovePT1 answers.
            for (int n = 0; n < Main.destTilesNode.getQuantity(); n++) {
                destNodebX = Main.destTilesNode.getChild(n).getUserData("bX");
                destNodebY = Main.destTilesNode.getChild(n).getUserData("bY");
                ID = Main.destTilesNode.getChild(n).getUserData("ID");
                CastlingPiece = Main.destTilesNode.getChild(n).getUserData("CastlingPiece");
                if (destNodebX == destbX && destNodebY == destbY) {
                    if (ID != "") {
                        if (TransmitMovePT1(main.sLastSelectedName, frombX, frombY, fromx, fromy, fromz, destbX, destbY, destx, desty, destz, sSelectedName, "MOVE", CastlingPiece)) {
                            DebugOutputBoardArrary();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Prints the board to standard output, one row per bY with columns by bX, showing charAt(2)
     * for each square. An empty square is " ", which has no charAt(2), so every empty entry from
     * 11 to 88 is first widened to nine spaces and afterwards put back to one space. The restore
     * must run, or CheckMoves and TrialPieceFlip would stop treating those squares as empty.
     */
    @Override
    public void DebugOutputBoardArrary() {
// just finds and displays board squares occupied and not occupied
        System.out.println("");
        for (int n = 11; n <= 88; n++) {
            if (main.boardArray[n].equals(" ")) {
                main.boardArray[n] = "         ";

            }
        }
        System.out.println("Row....    1  2  3  4  5  6  7  8");
        System.out.println("        1  " + main.boardArray[11].charAt(2) + "  " + main.boardArray[21].charAt(2) + "  " + main.boardArray[31].charAt(2) + "  " + main.boardArray[41].charAt(2) + "  " + main.boardArray[51].charAt(2) + "  " + main.boardArray[61].charAt(2) + "  " + main.boardArray[71].charAt(2) + "  " + main.boardArray[81].charAt(2));
        System.out.println("        2  " + main.boardArray[12].charAt(2) + "  " + main.boardArray[22].charAt(2) + "  " + main.boardArray[32].charAt(2) + "  " + main.boardArray[42].charAt(2) + "  " + main.boardArray[52].charAt(2) + "  " + main.boardArray[62].charAt(2) + "  " + main.boardArray[72].charAt(2) + "  " + main.boardArray[82].charAt(2));
        System.out.println("        3  " + main.boardArray[13].charAt(2) + "  " + main.boardArray[23].charAt(2) + "  " + main.boardArray[33].charAt(2) + "  " + main.boardArray[43].charAt(2) + "  " + main.boardArray[53].charAt(2) + "  " + main.boardArray[63].charAt(2) + "  " + main.boardArray[73].charAt(2) + "  " + main.boardArray[83].charAt(2));
        System.out.println("        4  " + main.boardArray[14].charAt(2) + "  " + main.boardArray[24].charAt(2) + "  " + main.boardArray[34].charAt(2) + "  " + main.boardArray[44].charAt(2) + "  " + main.boardArray[54].charAt(2) + "  " + main.boardArray[64].charAt(2) + "  " + main.boardArray[74].charAt(2) + "  " + main.boardArray[84].charAt(2));
        System.out.println("        5  " + main.boardArray[15].charAt(2) + "  " + main.boardArray[25].charAt(2) + "  " + main.boardArray[35].charAt(2) + "  " + main.boardArray[45].charAt(2) + "  " + main.boardArray[55].charAt(2) + "  " + main.boardArray[65].charAt(2) + "  " + main.boardArray[75].charAt(2) + "  " + main.boardArray[85].charAt(2));
        System.out.println("        6  " + main.boardArray[16].charAt(2) + "  " + main.boardArray[26].charAt(2) + "  " + main.boardArray[36].charAt(2) + "  " + main.boardArray[46].charAt(2) + "  " + main.boardArray[56].charAt(2) + "  " + main.boardArray[66].charAt(2) + "  " + main.boardArray[76].charAt(2) + "  " + main.boardArray[86].charAt(2));
        System.out.println("        7  " + main.boardArray[17].charAt(2) + "  " + main.boardArray[27].charAt(2) + "  " + main.boardArray[37].charAt(2) + "  " + main.boardArray[47].charAt(2) + "  " + main.boardArray[57].charAt(2) + "  " + main.boardArray[67].charAt(2) + "  " + main.boardArray[77].charAt(2) + "  " + main.boardArray[87].charAt(2));
        System.out.println("        8  " + main.boardArray[18].charAt(2) + "  " + main.boardArray[28].charAt(2) + "  " + main.boardArray[38].charAt(2) + "  " + main.boardArray[48].charAt(2) + "  " + main.boardArray[58].charAt(2) + "  " + main.boardArray[68].charAt(2) + "  " + main.boardArray[78].charAt(2) + "  " + main.boardArray[88].charAt(2));
        for (int n = 11; n <= 88; n++) {
            if (main.boardArray[n].equals("         ")) {
                main.boardArray[n] = " ";
            }
        }
    }

    /**
     * A full board of 64 discs, or a board where neither colour can move, ends the game on the
     * count. Otherwise the game ends only when the given colour has no discs left. In
     * pass-and-play the result names the colours; otherwise it names the players. A game already
     * over is not ended again.
     */
    @Override
    public void CheckIfGameOver(String colour) {
        // This guard makes repeated calls harmless, as when PerformMove checks both colours one
        // after the other.
        if (main.GameOver) {
            return;
        }
        int blackPieces, whitePieces;
        blackPieces = CountPieces("B");
        whitePieces = CountPieces("W");
        String sWhoWon = "", sWhoLost = "";
        String sWinColour;
        String sEndGameType = "StandardWin";
        // && binds tighter than ||, so the test reads "full board, or neither colour has a move".
        // A full board skips both scans. Each scan runs CheckMoves and can add halos.
        if (blackPieces + whitePieces == 64 || !CalcAllAttacks("W") && !CalcAllAttacks("B")) {
            sWinColour = "";
            // Example: 32 discs each is a draw, with empty winner and loser names; 40 black to 24
            // white gives black the win.
            if (blackPieces == whitePieces) {
                main.GUIMessage("It's a draw!!");
                sEndGameType = "Drawn Game";
            } else {
                String sPPWinColour = "";
                if (blackPieces > whitePieces) {
                    sWinColour = "B";
                    sPPWinColour = "Black";
                } else {
                    sWinColour = "W";
                    sPPWinColour = "White";
                }
                if (main.bPassAndPlay) {
                    sWhoWon = sPPWinColour;
                    sWhoLost = sWinColour.equals("B") ? "White" : "Black";
                } else if (sWinColour.equals(main.sMyColour)) {
                    sWhoWon = main.sMyName;
                    sWhoLost = main.sOpponentName;
                } else {
                    sWhoWon = main.sOpponentName;
                    sWhoLost = main.sMyName;
                }
            }
            main.GameOver = true;
            // With no winner the message is the draw text; otherwise it reads "loser lost to
            // winner", such as "White lost to Black" in pass-and-play.
            main.GameOverMessage = sWhoWon.equals("") ? "It's a draw!!" : sWhoLost + " lost to " + sWhoWon;
            // The same end message goes to the server for a win or a draw, and sEndGameType tells
            // the two apart.
            main.getComms().SendEndGameMessage(main.sMyGameID, sWhoLost, sWhoWon, sEndGameType, main.GameOverMessage);
        } else if (NoMorePieces(colour)) {
            if (main.bPassAndPlay) {
                if (colour.equals("B")) {
                    sWhoLost = "Black";
                    sWhoWon = "White";
                } else {
                    sWhoLost = "White";
                    sWhoWon = "Black";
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
            main.GameOverMessage = sWhoLost + " lost to " + sWhoWon;
            main.getComms().SendEndGameMessage(main.sMyGameID, sWhoLost, sWhoWon, sEndGameType, main.GameOverMessage);
        }
    }

    /**
     * True when no piece has the colour Colour, including when Main.pieceNode has no children at
     * all.
     */
    private Boolean NoMorePieces(String Colour) {
        for (int n = 0; n < Main.pieceNode.getQuantity(); n++) {
            if (Main.pieceNode.getChild(n).getUserData("colour").equals(Colour)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Second half of a confirmed move. It rebuilds the MoveMessage from the fields TransmitMovePT1
     * parked in main, so it must follow that call, and it uses the same field layout as SendAUX.
     * The result is null on every path.
     */
    @Override
    public Boolean TransmitMovePT2() {
        int frombX, frombY, destbX, destbY;
        float fromx, fromy, fromz, destx, desty, destz;
        String sName, sCapturePiece, CommandType, CastlingPiece;
        frombX = main.tmpsourcebX;
        frombY = main.tmpsourcebY;
        fromx = main.tmpsourceX;
        fromy = main.tmpsourceY;
        fromz = main.tmpsourceZ;
        destbX = main.tmpdestbX;
        destbY = main.tmpdestbY;
        destx = main.tmpdestX;
        desty = main.tmpdestY;
        destz = main.tmpdestZ;
        sName = main.sName;
        sCapturePiece = main.sCapturePiece;
        CommandType = main.CommandType;
        CastlingPiece = main.CastlingPiece;
        // Send the stored move
        MoveMessage movemsg = new MoveMessage(main.sMyGameID, main.sMyName, sName, String.valueOf(frombX), String.valueOf(frombY),
                String.valueOf(fromx), String.valueOf(fromy), String.valueOf(fromz), String.valueOf(destbX), String.valueOf(destbY),
                sCapturePiece, String.valueOf(destx), String.valueOf(desty), String.valueOf(destz), CommandType, "");
        movemsg.setReliable(true);
        main.getComms().sendMessageViaServer(movemsg); // send movemsg to other players
        main.ResetDestNodes(false);
// Send any auxiliary moves now
        if (CastlingPiece == null || "".equals(CastlingPiece)) {
        } else {
            // Four fixed piece names each send one extra AUX move with fixed board and world
            // coordinates; any other non-empty name sends nothing more.
            switch (CastlingPiece) {
                case "XXWQR":
                    SendAUX("XXWQR", 1, 8, -1, -1, -1, 4, 8, 1.0f, 0, -7.00f, "", "AUX");
                    break;
                case "XXWKR":
                    SendAUX("XXWKR", 8, 8, 5, -1, -1, 5, 8, -3.0f, 0, -7.00f, "", "AUX");
                    break;
                case "XXBQR":
                    SendAUX("XXBQR", 1, 1, 4, -1, -1, 4, 1, 1.0f, 0, 7.00f, "", "AUX");
                    break;
                case "XXBKR":
                    SendAUX("XXBKR", 8, 1, 6, -1, -1, 6, 1, -3.0f, 0, 7.00f, "", "AUX");
                    break;
            }
        }
        return null;
    }

    /**
     * True for a square on row or column 2 or 7 whose other coordinate is 3 to 6, such as (4,2) or
     * (7,5). (2,2), (2,7) and the other two such squares are excluded and scored separately in
     * RankMoveArray. The inputs are strings, so a non-numeric value throws NumberFormatException.
     */
    private boolean MovingTo2ndRowNonCorner(String destbX, String destbY) {
        int idestbX, idestbY;
        idestbX = Integer.parseInt(destbX);
        idestbY = Integer.parseInt(destbY);
        if ((idestbX > 2 && idestbX < 7 && idestbY == 2)
                || (idestbX > 2 && idestbX < 7 && idestbY == 7)
                || (idestbY > 2 && idestbY < 7 && idestbX == 2)
                || (idestbY > 2 && idestbY < 7 && idestbX == 7)) {
            return true;
        }
        return false;
    }

    /**
     * True for a square on row or column 3 or 6 whose other coordinate is 4 or 5, such as (4,3).
     * (3,3) and the other three such squares are excluded and scored separately.
     */
    private boolean MovingTo3rdRowNonCorner(String destbX, String destbY) {
        int idestbX, idestbY;
        idestbX = Integer.parseInt(destbX);
        idestbY = Integer.parseInt(destbY);
        if ((idestbX > 3 && idestbX < 6 && idestbY == 3)
                || (idestbX > 3 && idestbX < 6 && idestbY == 6)
                || (idestbY > 3 && idestbY < 6 && idestbX == 3)
                || (idestbY > 3 && idestbY < 6 && idestbX == 6)) {
            return true;
        }
        return false;
    }

    /**
     * Scores each AI move in place and returns the highest score seen. Each entry is
     * colon-separated as index:name:srcbX:srcbY:destbX:destbY:x:y:z:capture:rank, as MakeBestMove
     * builds it with rank 50, and the name's charAt(2) gives the mover's colour. Example: an
     * unchallenged corner (1,1) that captures 3 scores 50+3+20+30 = 103, while (2,2) capturing 1
     * scores 50+1-20 = 31.
     */
    @Override
    public int RankMoveArray(String[] AIMoveArray, int iNumberOfMoves) {
        String destbX, destbY;
        String destX, destY, destZ;
        String[] thisMoveArray = new String[999];
        // Starts at 0, so if every score is 0 or less the result is 0.
        int TopRank = 0;
        for (int n = 0; n < iNumberOfMoves; n++) {
            thisMoveArray = AIMoveArray[n].split(":");
            destbX = thisMoveArray[4];
            destbY = thisMoveArray[5];
            destX = thisMoveArray[6];
            destY = thisMoveArray[7];
            destZ = thisMoveArray[8];
            String name = thisMoveArray[1];
// Add rank for pieces taken
            int piecesCaptured = CountPiecesTaken(Integer.parseInt(destbX), Integer.parseInt(destbY), Float.parseFloat(destX), Float.parseFloat(destY), Float.parseFloat(destZ), name);
            System.out.println("Pieces To Take:" + piecesCaptured + " for " + AIMoveArray[n]);
            thisMoveArray = ChangeRank(thisMoveArray, piecesCaptured);

            String sCapture = "";
            //Penalise vulnerable edge moves, reward unchallenged ones
            String EdgeStatus = GetEdgeStatus(Integer.parseInt(destbX), Integer.parseInt(destbY), Float.parseFloat(destX), Float.parseFloat(destY), Float.parseFloat(destZ), name);
            // Only edge squares get an edge score; a NOTEDGE square is left unchanged here.
            if (EdgeStatus.equals("VULNERABLE")) {
                thisMoveArray = ChangeRank(thisMoveArray, -20);
            }
            if (EdgeStatus.equals("UNCHALLENGED")) {
                thisMoveArray = ChangeRank(thisMoveArray, +20);
            }
            // Corners add 30 on top of the edge score they also receive.
            if ((destbX.equals("1") && destbY.equals("8")) || (destbX.equals("1") && destbY.equals("1")) || (destbX.equals("8") && destbY.equals("8")) || (destbX.equals("8") && destbY.equals("1"))) {
                thisMoveArray = ChangeRank(thisMoveArray, 30);
            }
            // Row or column 3 or 6 squares away from their ends gain 5, and the four squares
            // (3,3), (3,6), (6,3) and (6,6) gain 15.
            if (MovingTo3rdRowNonCorner(destbX, destbY)) {
                thisMoveArray = ChangeRank(thisMoveArray, 5);
            } else if ((destbX.equals("3") && destbY.equals("3"))
                    || (destbX.equals("6") && destbY.equals("6"))
                    || (destbX.equals("3") && destbY.equals("6"))
                    || (destbX.equals("6") && destbY.equals("3"))) {
                thisMoveArray = ChangeRank(thisMoveArray, 15);
            }
            // Squares next to the edge lose 15, and the four diagonal neighbours of the corners
            // lose 20.
            if (MovingTo2ndRowNonCorner(destbX, destbY)) {
                thisMoveArray = ChangeRank(thisMoveArray, -15);
            } else if ((destbX.equals("2") && destbY.equals("2"))
                    || (destbX.equals("7") && destbY.equals("7"))
                    || (destbX.equals("2") && destbY.equals("7"))
                    || (destbX.equals("7") && destbY.equals("2"))) {
                thisMoveArray = ChangeRank(thisMoveArray, -20);
            }
            // The rebuilt string empties the capture field at index 9 and carries the new rank at
            // index 10.
            String sAIMove = thisMoveArray[0] + ":" + thisMoveArray[1] + ":" + thisMoveArray[2] + ":" + thisMoveArray[3] + ":" + thisMoveArray[4] + ":" + thisMoveArray[5] + ":" + thisMoveArray[6] + ":" + thisMoveArray[7] + ":" + thisMoveArray[8] + ":" + sCapture + ":" + thisMoveArray[10];
            AIMoveArray[n] = sAIMove;
            System.out.println("Move Now Is: " + AIMoveArray[n]);
            if (Integer.parseInt(thisMoveArray[10]) > TopRank) {
                TopRank = Integer.parseInt(thisMoveArray[10]);
            }
        }
        return TopRank;
    }

    /**
     * Parses the rank in field 10, adds Amount, writes the result back into the same array and
     * returns that array. Example: rank "50" with Amount -20 becomes "30". A non-numeric rank
     * throws NumberFormatException.
     */
    private String[] ChangeRank(String[] thisMoveArray, int Amount) {
        int iRank = Integer.parseInt(thisMoveArray[10]);
        iRank = iRank + Amount;
        thisMoveArray[10] = String.valueOf(iRank);
        return thisMoveArray;
    }

    // ============================================================================================
    private String GetEdgeStatus(int destbX, int destbY, float destx, float desty, float destz, String col) {
        // Non-edge squares return NOTEDGE. An edge move is VULNERABLE when, along that edge, one
        // way meets a disc of the colour passed to ScanAdjacent and the other way meets an empty
        // square. Otherwise it is UNCHALLENGED. col is the mover's piece name, its colour at charAt(2).
        if (col.charAt(2) == 'W') {
            // col now holds the colour opposite to the mover, and it is passed to ScanAdjacent as
            // the opponent.
            col = "B";
        } else {
            col = "W";
        }
        if (destbX == 1 || destbX == 8 || destbY == 1 || destbY == 8) {
            // check if other squares along this edge make the move vulnerable
            System.out.println("CHECKING IF EDGE MOVE IS VULNERABLE");
            String sStatus1 = "", sStatus2 = "";
            // On column 1 or 8 the edge runs along bY, which ScanAdjacent's NORTH and SOUTH step;
            // on row 1 or 8 it runs along bX through EAST and WEST. A corner is checked both ways.
            // Example: a W placement at (1,4) with B at (1,3) and (1,5) empty is VULNERABLE.
            if (destbX == 1 || destbX == 8) {
                sStatus1 = ScanAdjacent(destbX, destbY, col.charAt(0), "NORTH");
                sStatus2 = ScanAdjacent(destbX, destbY, col.charAt(0), "SOUTH");
                if ((sStatus1.equals("OPPONENT") && sStatus2.equals("EMPTY")) || (sStatus2.equals("OPPONENT") && sStatus1.equals("EMPTY"))) {
                    System.out.println("PIECE IS VULNERABLE ON EDGE");
                    return "VULNERABLE";
                }

            }
            if (destbY == 1 || destbY == 8) {
                sStatus1 = ScanAdjacent(destbX, destbY, col.charAt(0), "EAST");
                sStatus2 = ScanAdjacent(destbX, destbY, col.charAt(0), "WEST");
                if ((sStatus1.equals("OPPONENT") && sStatus2.equals("EMPTY")) || (sStatus2.equals("OPPONENT") && sStatus1.equals("EMPTY"))) {
                    System.out.println("PIECE IS VULNERABLE ON EDGE");
                    return "VULNERABLE";
                }

            }
            return "UNCHALLENGED";
        } else {
            return "NOTEDGE";
        }
    }

    /**
     * Sums the count-only results of TrialPieceFlip over all eight directions, using pieceName's
     * charAt(2) as the mover's colour, without changing the board. main.bAIThinking is raised
     * during the count. Afterwards ConfirmTrialMoves clears any trial marks and the menu's
     * SGCloseButton2 is enabled.
     */
    private int CountPiecesTaken(int destbX, int destbY, float destx, float desty, float destz, String pieceName) {
        int piecesCaptured = 0;
        main.bAIThinking = true;
        piecesCaptured = piecesCaptured + TrialPieceFlip(destbX, destbY, destx, desty, destz, pieceName.charAt(2), "WEST", true);
        piecesCaptured = piecesCaptured + TrialPieceFlip(destbX, destbY, destx, desty, destz, pieceName.charAt(2), "EAST", true);
        piecesCaptured = piecesCaptured + TrialPieceFlip(destbX, destbY, destx, desty, destz, pieceName.charAt(2), "NORTH", true);
        piecesCaptured = piecesCaptured + TrialPieceFlip(destbX, destbY, destx, desty, destz, pieceName.charAt(2), "SOUTH", true);
        piecesCaptured = piecesCaptured + TrialPieceFlip(destbX, destbY, destx, desty, destz, pieceName.charAt(2), "SOUTHEAST", true);
        piecesCaptured = piecesCaptured + TrialPieceFlip(destbX, destbY, destx, desty, destz, pieceName.charAt(2), "SOUTHWEST", true);
        piecesCaptured = piecesCaptured + TrialPieceFlip(destbX, destbY, destx, desty, destz, pieceName.charAt(2), "NORTHEAST", true);
        piecesCaptured = piecesCaptured + TrialPieceFlip(destbX, destbY, destx, desty, destz, pieceName.charAt(2), "NORTHWEST", true);
        ConfirmTrialMoves();
        main.getMenuState().SGCloseButton2.setIsEnabled(true);
        main.bAIThinking = false;
        return piecesCaptured;

    }

    @Override
    public void TrialPhysicalMove(String sourceName, String name, int sourcebX, int sourcebY, int destbX, int destbY, float destX, float destY, float destZ) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Chooses and sends a move for the side to go next. Each of that side's discs is selected
     * through ProcessPieceSelected, and every destination tile with an ID then becomes an entry
     * with rank 50. A square reachable from several discs appears once per disc, which raises its
     * chance in the random pick among equal ranks.
     */
    @Override
    public void MakeBestMove(String sLastFrombX, String sLastFrombY, String sLastTobX, String sLastTobY, String sExtra) {
        main.resetAIMoveArray();
        int lCount = 0;
        String sCapture = "";
        String sFinalMoveSourceName = "", sFinalMoveSourcebX = "", sFinalMoveSourcebY = "", sFinalMoveDestbX = "", sFinalMoveDestbY = "";
        int n, d;
        float fFinalMoveDestX = 0, fFinalMoveDestY = 0, fFinalMoveDestZ = 0;
        float fFinalMoveSourceX = 0, fFinalMoveSourceY = 0, fFinalMoveSourceZ = 0;
        for (n = 0; n < Main.pieceNode.getQuantity(); n++) {
            Geometry sp = (Geometry) Main.pieceNode.getChild(n);
            String sourceName = sp.getName();
            String type = sp.getUserData("type");
            String GameID = sp.getUserData("GameID");
            int sourcebX = sp.getUserData("bX");
            int sourcebY = sp.getUserData("bY");
            float sourceX = sp.getUserData("x");
            float sourceY = sp.getUserData("y");
            float sourceZ = sp.getUserData("z");
            String col = sp.getUserData("colour");
            if (col.equals(this.main.getPlayerToGoNext())) {
                System.out.println("Source Piece: X=" + sourcebX + " Y=" + sourcebY);
                main.logic.ProcessPieceSelected(sourceName, sp);
                //=============
                float destX, destY, destZ;
                int destbX, destbY;
                String AIMove;
                for (d = 0; d < Main.destTilesNode.getQuantity(); d++) {
                    Geometry dest1 = (Geometry) Main.destTilesNode.getChild(d);
                    if (!dest1.getUserData("ID").equals("")) {
                        destbX = dest1.getUserData("bX");
                        destbY = dest1.getUserData("bY");
                        destX = dest1.getUserData("x");
                        destY = dest1.getUserData("y");
                        destZ = dest1.getUserData("z");
                        // A tile on the source disc's own square is skipped, since that square
                        // holds the disc itself.
                        if (destbX != sourcebX || destbY != sourcebY) {
                            System.out.println("Possible Destination: X=" + destbX + " Y=" + destbY);
                            AIMove = String.valueOf(n) + ":" + sourceName + ":" + String.valueOf(sourcebX) + ":" + String.valueOf(sourcebY) + ":" + String.valueOf(destbX) + ":" + String.valueOf(destbY) + ":" + String.valueOf(destX) + ":" + String.valueOf(destY) + ":" + String.valueOf(destZ) + "::50";
                            // lCount indexes main.AIMoveArray directly, so the array must have
                            // room for every candidate after resetAIMoveArray.
                            main.AIMoveArray[lCount] = AIMove;
                            lCount++;
                        }
                    }
                }
                //=============
                main.ResetDestNodes(false);
            }
        }
        System.out.println("******************************");
        System.out.println("**  POSSIBLE MOVES  **********");
        System.out.println("******************************");
        for (int z = 0; z < lCount; z++) {
            System.out.println(main.AIMoveArray[z]);
        }
        System.out.println("******************************");
        //====================================================================================================
        main.cMyColour = main.sMyColour.charAt(0);
        // Ranking rewrites the entries in place and returns the top score.
        int TopRank = main.logic.RankMoveArray(main.AIMoveArray, lCount);
        String[] thisMoveArray = new String[999];
        if (lCount >= 1) {
// Pick a random move that has the top rank
            Integer iSelectedRank = -9999;
            String[] selectedMoveArray = new String[999];
            String sSelectedMoveString = "";
            // Picks entries at random until one scores at least TopRank, so each top-scoring entry
            // has an equal chance. Example: with ranks 103, 31 and 103 and TopRank 103, the first
            // or the third entry is chosen.
            while (iSelectedRank < TopRank) {
                Random rnd = new Random();
                int newnum = rnd.nextInt(lCount);
                selectedMoveArray = main.AIMoveArray[newnum].split(":");
                sSelectedMoveString = main.AIMoveArray[newnum];
                iSelectedRank = Integer.parseInt(selectedMoveArray[10]);
            }
            System.out.println("**********************************************");
            System.out.println("**********************************************");
            System.out.println("  SELECTED MOVE: " + sSelectedMoveString);
            System.out.println("**********************************************");
            System.out.println("**********************************************");
            sCapture = selectedMoveArray[9];
            sFinalMoveSourceName = selectedMoveArray[1];
            Integer iFinalMoveSourcebX = Integer.parseInt(selectedMoveArray[2]);
            Integer iFinalMoveSourcebY = Integer.parseInt(selectedMoveArray[3]);
            Integer iFinalMoveDestbX = Integer.parseInt(selectedMoveArray[4]);
            Integer iFinalMoveDestbY = Integer.parseInt(selectedMoveArray[5]);
            fFinalMoveDestX = Float.parseFloat(selectedMoveArray[6]);
            fFinalMoveDestY = Float.parseFloat(selectedMoveArray[7]);
            fFinalMoveDestZ = Float.parseFloat(selectedMoveArray[8]);
            // The mover's colour is charAt(2) of the source disc's name.
            String sCol = String.valueOf(sFinalMoveSourceName.charAt(2));
            Geometry sp = (Geometry) Main.pieceNode.getChild(sFinalMoveSourceName);
            fFinalMoveSourceX = sp.getUserData("x");
            fFinalMoveSourceY = sp.getUserData("y");
            fFinalMoveSourceZ = sp.getUserData("z");

            // bConfirmMove is switched off while the AI move is sent and restored afterwards.
            Boolean bSave = main.bConfirmMove;
            main.bConfirmMove = false;
            String sSourceName = sp.getName();
            Geometry destObject = (Geometry) Main.destTilesNode.getChild(iFinalMoveDestbX + iFinalMoveDestbY);
            if (main.sMyGameType.equals("Othello")) {
                // In Othello the sent name is that of the disc to be placed, such as "XXB36",
                // which the receiving PerformMove does not find and so creates. The board origin
                // and destination are both the destination square, while the world origin is the
                // source disc's position.
                sSourceName = "XX" + sCol + String.valueOf(iFinalMoveDestbX) + String.valueOf(iFinalMoveDestbY);
            }
            //==========
            MoveMessage movemsg = new MoveMessage(main.sMyGameID, main.sMyName, sSourceName, String.valueOf(iFinalMoveDestbX),
                    String.valueOf(iFinalMoveDestbY),
                    String.valueOf(fFinalMoveSourceX),
                    String.valueOf(fFinalMoveSourceY),
                    String.valueOf(fFinalMoveSourceZ),
                    String.valueOf(iFinalMoveDestbX),
                    String.valueOf(iFinalMoveDestbY),
                    sCapture,
                    String.valueOf(fFinalMoveDestX),
                    String.valueOf(fFinalMoveDestY),
                    String.valueOf(fFinalMoveDestZ),
                    "MOVE", "");
            movemsg.setReliable(true);
            main.getComms().sendMessageViaServer(movemsg); // send movemsg to other player

            //==========
            main.ResetDestNodes(false);
            main.bAIMoveInProgress = false;
            main.bConfirmMove = bSave;

            // Clears any trial marks still left on the pieces after the selections and ranking
            // above.
            main.logic.ConfirmTrialMoves();
        } else {
            // No move: the turn passes back, as the Pass button passes it for a player
            main.bAIMoveInProgress = false;
            // The next player is the opposite of getPlayerToGoNext: W gives B, and anything else
            // gives W.
            main.getComms().switchPlayer(main.sMyGameID, main.sMyGameType, main.sMyName, main.sOpponentName, main.getPlayerToGoNext().equals("W") ? "B" : "W");
        }
    }

    @Override
    public void ProcessAIMoveFromServer(short move) {
    }

    @Override
    public void RequestAIMoveFromServer() {
    }

    @Override
    public void PopulateAIBoardFromBoardArray() {
    }
}
