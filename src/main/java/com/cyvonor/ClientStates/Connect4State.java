package com.cyvonor.ClientStates;

import com.cyvonor.C4_AI.C4Board;
import com.cyvonor.C4_AI.GamePlay;
import com.cyvonor.C4_AI.MinMax;
import com.cyvonor.ChatterGames.Main;
import com.cyvonor.Messages.MoveMessage;
import com.jme3.app.Application;
import com.jme3.app.state.AbstractAppState;
import com.jme3.app.state.AppStateManager;
import com.jme3.material.Material;
import com.jme3.math.Vector3f;
import com.jme3.scene.Geometry;

import valsalin.gui.core.Screen;

/**
 * Connect4State implements the rules of the Connect 4 game. It provides
 * the following functions.
 *  Work out the row a disc lands on in a chosen column and send the move.
 *  Perform a move on the board array and the AI board.
 *  Check for four in a row and end the game.
 *  Ask the computer player for its next move.
 */
public class Connect4State extends AbstractAppState implements LogicInterface
{   static int columnPosition;
    // Common objects
    private final Main main;
    private final Screen screen;
    private C4Board theBoard;
    private MinMax computerPlayer;

    private final Vector3f jumpForce = new Vector3f(3000, 300, 0);
	
    
    // Constructor
    public Connect4State(Main main, Screen screen)
    {   super();
        this.main = main;
        this.screen = screen;
        // Each state has its own AI player and AI board. PerformMove and
        // PopulateAIBoardFromBoardArray keep the AI board in step with the discs.
        computerPlayer = new MinMax();
        theBoard = new C4Board();
        theBoard.printBoard();
    }
    
   
    
    private int CountPieces(String Colour)
    {   int C = 0;
        // Only pieces whose colour user data equals Colour exactly are counted, and an empty node
        // gives 0.
        for (int n=0;n<main.pieceNode.getQuantity();n++)
        {   if (main.pieceNode.getChild(n).getUserData("colour").equals(Colour))
            C++;
        }
        return C;
    }
    
    public Boolean SendAUX(String sName, int frombX, int frombY, float fromx, float fromy, float fromz, 
        int destbX, int destbY, float destx, float desty, float destz, String sCapturePiece, String CommandType)
    {   MoveMessage movemsg = new MoveMessage(main.sMyGameID, main.sMyName,
                    sName, String.valueOf(frombX), String.valueOf(frombY), String.valueOf(fromx), String.valueOf(fromy), String.valueOf(fromz),
                    String.valueOf(destbX), String.valueOf(destbY), sCapturePiece, String.valueOf(destx), String.valueOf(desty),
                    String.valueOf(destz), CommandType, "");
            // Board squares and world positions are all sent as text, and reliable delivery is
            // requested. This always returns true.
            movemsg.setReliable(true); 
            main.getComms().sendMessageViaServer(movemsg);
            return true;
    }

    
    // Walk from the given destination in the given direction. Once we hit
    // the opposition colour, check the next square. If that's opposition colour carry on till you reach
    // your colour again, which ends the search. If you find an empty square after the opposition pieces,
    // show a halo on it.
    private void CheckMoves(int destbX, int destbY,  float destX, float destY, float destZ, char flipColour, String sDirection)
    {   // For counting one sqaure at a time
        int xDir = 0;
        int yDir = 0;
        // For counting jumping 2 squares at a time
        int xxDir = 0;
        int zzDir = 0;
        int destbXNew = destbX;
        int destbYNew = destbY;
        float destXNew = destX;
        float destYNew = destY;
        float destZNew = destZ;

        Material mat = null;
        switch (sDirection)
        {   case "NORTH": xDir = 0; yDir = -1; xxDir = 0; zzDir = 2; break;
            case "SOUTH": xDir = 0; yDir = 1; xxDir = 0; zzDir = -2; break;
            case "EAST": xDir = 1; yDir = 0; xxDir = -2; zzDir = 0; break;
            case "WEST": xDir = -1; yDir = 0; xxDir = 2; zzDir = 0; break;
            case "NORTHWEST": xDir = -1; yDir = -1; xxDir = 2; zzDir = 2; break;
            case "SOUTHWEST": xDir = -1; yDir = 1; xxDir = 2; zzDir = -2; break;
            case "NORTHEAST": xDir = 1; yDir = -1; xxDir = -2; zzDir = 2; break;
            case "SOUTHEAST": xDir = 1; yDir = 1; xxDir = -2; zzDir = -2; break;
        }
        Boolean bOppositionFound = false;
        Boolean bFirst = true;
        while (true)
        {   destbXNew += xDir;
            destbYNew += yDir;
            destXNew += xxDir;
            destZNew += zzDir;
            // If off side of board, there's nothing that can be done, so just exit
            if (destbXNew > 8 || destbXNew < 1 || destbYNew > 8 || destbYNew < 1)
                return;
            // Squares are indexed as column times ten plus row, so board square (4,7) is element
            // 47.
            int Loc = destbXNew * 10 + destbYNew;
            // If the first square is empty then there's nothing to do
            if (bFirst && main.boardArray[Loc].equals(" "))
                return;
            // Location is empty after opposition pieces
            if (!bFirst && main.boardArray[Loc].equals(" "))
            {   main.InitHalo("empty", destbXNew, destbYNew,  destXNew, 1.0f, destZNew, true, "");
                return;
            }
            // Square contains our own colour, so stop looking
            if (bFirst && ((main.boardArray[Loc].charAt(2) == flipColour)))
            {   break;
            }
            if ((!bFirst && ((main.boardArray[Loc].charAt(2) == flipColour))))
            {   break;
            }
            bFirst = false;
        }
    }
    
   
    // Set the highlighted squares as a result of calculating the possible destinations
    // for this selected piece on the map.
    @Override
    public Boolean CalculatePossibleMoves(Boolean bIncludeMine, String name, String type, int bX, int bY, float x, float y, float z, String sColour, char cColour)
    {   
        
            // Only discs are walked. Any other type returns true with no halos.
            switch (type)   // The original selected piece
            {   case "DISC":
                    CheckMoves(bX, bY, x, y, z, cColour, "WEST");
                    CheckMoves(bX, bY, x, y, z, cColour, "EAST");
                    CheckMoves(bX, bY, x, y, z, cColour, "NORTH");
                    CheckMoves(bX, bY, x, y, z, cColour, "SOUTH");
                    CheckMoves(bX, bY, x, y, z, cColour, "SOUTHEAST");
                    CheckMoves(bX, bY, x, y, z, cColour, "SOUTHWEST");
                    CheckMoves(bX, bY, x, y, z, cColour, "NORTHEAST");
                    CheckMoves(bX, bY, x, y, z, cColour, "NORTHWEST");
                    break;
                default:
                    break;
            }
        return true;
    }

    

    /**
     * If the Attacking Colour is passed as Both, calculate for BOTH.
     * Otherwise just calculate for the piece being passed to us either Black or White
     * @param AttackingColour
     * @return 
     */
    @Override
    public Boolean CalcAllAttacks(String AttackingColour)
    {   
            // Turn the checking flag on
            main.bAttackOnly = true;
            // Turn all destiantion under attack attributes to false before we start
            for (int n = 0; n < main.destTilesNode.getQuantity(); n++)
            {   Geometry destTile = (Geometry) main.destTilesNode.getChild(n);
                // Every UnderAttack flag is cleared first, so results from an earlier pass don't
                // remain.
                destTile.setUserData("UnderAttack", false);
            }
            // Now cycle through all Pieces and Calculate all moves
            for (int pieceIndex = 0; pieceIndex < main.getPieceNode().getQuantity(); pieceIndex ++)
            {   
                // bAttackOnly stays true while every piece is walked and is reset before
                // returning. User data is cast straight to int, float and String, so every piece
                // must carry bX, bY, x, y, z, type and colour.
                Geometry piece = (Geometry) main.getPieceNode().getChild(pieceIndex);
                String name = piece.getName();
                String type = piece.getUserData("type");
                int bX = piece.getUserData("bX");
                int bY = piece.getUserData("bY");
                float x = piece.getUserData("x");
                float y = piece.getUserData("y");
                float z = piece.getUserData("z");
                String sColour = piece.getUserData("colour");
                char cColour = sColour.charAt(0);
                // Just check the designated attacking colour, or both colours when "Both" is given.
                if (sColour.equals(AttackingColour) || AttackingColour.equals("Both"))
                {   CalculatePossibleMoves(false, name, type, bX, bY, x, y, z, sColour, cColour);
                }
                
            }
            // turn the CheckingAllFlag off again
            main.bAttackOnly = false;
        return true;
    }
    
    public boolean IsSquareUnderAttack(String AttackingColour, int bX, int bY)
    {   
        // First Recalcuate all attacks
        CalcAllAttacks(AttackingColour);
        // Then cycle through the attacks and see if the given square is under attack
        int sbX = 0;
        int sbY = 0;
        for ( int n = 0; n < main.destTilesNode.getQuantity(); n ++)
        {   
            Geometry sq = (Geometry) main.destTilesNode.getChild(n);
            // CalcAllAttacks has just reset and recalculated every tile, so only this pass's
            // results are seen here. The first matching tile returns true, and an empty tile node
            // gives false.
            if ((Boolean) sq.getUserData("UnderAttack"))
            // The current square is under attack
            {   sbX = sq.getUserData("bX");
                sbY = sq.getUserData("bY");
                if ((sbX == bX) && (sbY == bY))
                {   return true;
                }
            }
        }
        return false;
    }



    // Record in the static data that one of the named pieces has moved
    private void CheckStatusChanges(String PieceName)
    {   switch (PieceName)
        {   case "XXWK": case "XXBK": case "XXWKR": case "XXWQR": case "XXBKR": case "XXBQR":
                main.StaticDataNode.setUserData(PieceName, true);
                break;
        }
    }


    /**
     * Complete the move on the board array and the AI board, then check whether
     * the move ended the game.
     *
     * @param sourceName
     * @param destName
     * @param sourcebX
     * @param sourcebY
     * @param sourceX
     * @param sourceY
     * @param sourceZ
     * @param destbX
     * @param destbY
     * @param destX
     * @param destY
     * @param destZ
     * @param CommandType
     * @return
     */
    @Override
    public Boolean PerformMove(String sourceName, String destName, int sourcebX, int sourcebY,
            float sourceX, float sourceY, float sourceZ, int destbX, int destbY, float destX, float destY, float destZ,
            String CommandType, String sGamePosition)
    {   // Search the piece node for the piece that we're using.
        Geometry sourceObject = (Geometry) main.getPieceNode().getChild(sourceName);
        // A failed lookup means the disc is new. Its colour is read from the third character of
        // its name, and anything other than 'W' is taken as black.
        if (sourceObject == null)
        {   // The piece isn't on the board yet, so drop a new disc of its colour into the column
            String col = "";
            if (sourceName.charAt(2) == 'W')
                col = "W";
            else
                col = "B";
            String matcol = "";
            if (col.equals("B"))
                matcol = "B";
            else
                matcol = "W";
            float zz = 0.3f;
            float xx = -6.5f;
            float yy = 5.3f;
            // Board columns start at 1 but the AI board counts from 0, hence destbX-1. White is
            // played as 1 and black as -1.
            main.DropC4PieceInColumn(destbX, destbY, col);
            // Then we need to update the AI board
            if (col.equals("W"))
                theBoard.makeMove(destbX-1, 1);
            else
                theBoard.makeMove(destbX-1, -1);
        }
        
        // Is it the end of the game? ie, has one player or the other got four in a row
        if (CommandType.equals("MOVE"))
        {   int PiecesLeftW = CountPieces("W");
            int PiecesLeftB = CountPieces("B");
            // White is checked before black. Once either check ends the game, the other is
            // skipped.
            if (!main.GameOver)
                // Check White for four in a row
                CheckIfGameOver("W");
            if (!main.GameOver)
                // Check Black for four in a row
                CheckIfGameOver("B");
        }      
        // These input flags are reset whether or not a disc was dropped or the game ended.
        main.bMouseDown = false;
            main.bMouseReleased = true;
            main.bGlobalModal = false;
        
        return true;
    }

    /**
     * Clear the trial flags on the pieces so they are no longer trial moves.
     */ 
    @Override
    public void ConfirmTrialMoves()
    {   for (int n = main.pieceNode.getQuantity() - 1; n > 0; n--)
        {   Geometry fr = (Geometry) main.pieceNode.getChild(n);
            // A piece with both flags set has only trialnew cleared on this pass.
            if ((Boolean) fr.getUserData("trialnew"))
            {   fr.setUserData("trialnew", false);
            }
            else if ((Boolean) fr.getUserData("trialflip"))
            {   fr.setUserData("trialflip", false);
            }
        }
    }

    /**
     * This is used when an off board pieces has been moved on to the board, then moved off again
     * using the cancel button. So it has to be undone.
     * @param sSelectedName 
     */
    @Override
    public void UnSuspendPiece(String sSelectedName)
    {   // Remove the suspended piece from the suspende node and put it back in the pieceNode
        Geometry sp = (Geometry) main.suspendNode.getChild(sSelectedName);
        // A name not found in suspendNode is ignored.
        if (sp != null)
        {   main.pieceNode.attachChild(sp);
        }
    }
    
    /** Undo trial moves: remove newly placed trial pieces and flip trial-flipped pieces back.
     * @param tmpSourceName
     * @param tmpsourceX
     * @param tmpsourceY
     * @param tmpsourceZ
     * @param tmpPieceTaken 
     */
    @Override 
    public void RevertPhysicalPiece (String tmpSourceName, float tmpsourceX, float tmpsourceY, float tmpsourceZ, String tmpPieceTaken)
    {   for (int n = main.pieceNode.getQuantity() - 1; n >= 0; n--)
        {   Geometry fr = (Geometry) main.pieceNode.getChild(n);
            // The loop runs from the last child down, so detaching a trial piece doesn't shift the
            // children still to be visited.
            if ((Boolean) fr.getUserData("trialnew"))
            {   int bX = (int) fr.getUserData("bX");
                int bY = fr.getUserData("bY");
                fr.setUserData("trialnew", false);
                int Loc = bX * 10 + bY;
                main.boardArray[Loc] = " ";
                main.pieceNode.detachChild(fr);
            }
            else if ((Boolean) fr.getUserData("trialflip"))
            {   String flipColour;
                if (fr.getUserData("colour").equals("W"))            // Actually black but its already been switched so now we revert it.
                    flipColour = "B";
                else
                    flipColour = "W";
                fr.setMaterial(main.getCurrentMaterial(flipColour, ""));
                // The name is rebuilt so that its third character matches the restored colour. The
                // same name goes into the board array, which the win check reads by charAt(2).
                fr.setName("XX" +flipColour + fr.getUserData("bX") + fr.getUserData("bY"));
                fr.setUserData("colour", flipColour);
                fr.setUserData("materialname", flipColour);
                fr.setUserData("trialflip", false);
                int bX = fr.getUserData("bX");
                int bY = fr.getUserData("bY");
                int Loc = bX * 10 + bY;
                if (!main.bAIThinking)
                {

                }
                main.getMenuState().CloseButton.setIsEnabled(true);
                main.bGlobalModal = false;
                main.boardArray[Loc] = fr.getName();
            }
           
        }

        // Any trial flags still set are cleared once the board has been reverted.
        ConfirmTrialMoves();
    }


    /**
     * For Connect 4
     * If the current column is full (top row is occupied) the return -1
     * If there is a free space return the row number of the free space
     * @param iCol
     * @return
     */
    public int getTopRow(int iCol)
    {   for (int n=6;n>0;n--)
        {   int Loc = iCol * 10 + n;
            // Rows are scanned from 6 down to 1, so row 6 is the bottom, where a disc lands first,
            // and row 1 is the top. For column 3 the squares tried are 36, 35 and so on down to
            // 31. If all of them are taken, the column is full and -1 is returned. The nine-space
            // form also counts as empty, because the debug print pads empty squares that way.
            String contents = main.boardArray[Loc];
            if (main.boardArray[Loc].equals(" ") || main.boardArray[Loc].equals("         "))
                return n;
        }
        return -1;
    }
    
    /**
     * Called when a destination column has been chosen. Works out the row the disc
     * lands on and sends the move to the server.
     */
    @Override
    public void ProcessDestinationSelected(Geometry destObject)
    {   // destObject is the object selected as a destination choice
        // The bX of the chosen destination is the column, and the row comes from getTopRow. The
        // move is only sent from here; neither the board array nor the AI board is changed.
        int destbX = destObject.getUserData("bX");
        float destX = destObject.getUserData("x");
        float destY = destObject.getUserData("y");
        float destZ = destObject.getUserData("z");
        int iCol = destbX; // because that's what genereates the number
        String pieceType = destObject.getUserData("type");
        String ID = destObject.getUserData("ID");
        System.out.println("PieceType: " + pieceType);
        if (pieceType.equals("destination"))
        {   // The bX location of the destination is the column
            int iRow = getTopRow(destbX);
            // If iRow == -1 then the column is full
            if (iRow == -1)
            {   main.GUIMessage("That column is full");
                // No disc will drop, so bPieceDropping is cleared.
                main.bPieceDropping = false;
            }
            else
            {   System.out.println("Sending Move Message");
                // destbX is the column number
                // The new piece name is made from our colour, the column and the row
                String newID = "XX" + main.sMyColour + destbX + iRow;
                // The disc's height comes from the landing square, while its x and z are the
                // destination's own.
                Vector3f v = main.getC4LocationFromCoords(iCol, iRow);
                  MoveMessage movemsg = new MoveMessage(main.sMyGameID, main.sMyName,
                    newID, "0", "0", "0","0","0",
                    String.valueOf(destbX), String.valueOf(iRow), ID, String.valueOf(destX), String.valueOf(v.y),
                    String.valueOf(destZ), "MOVE", "");
            movemsg.setReliable(true); 
            main.getComms().sendMessageViaServer(movemsg);
            }
        }
    }
 
   

    /**
     * This is called when an individual piece has been selected. Nothing to do for Connect 4.
     */
    @Override
    public void ProcessPieceSelected(String sSelectedName, Geometry gSelectedItem)
    {  
    }

    
    /**
     * See if someone has a row of 4
     * @param colour
     */
    @Override
    public void CheckIfGameOver(String colour)
    {   char col;
        // Every occupied square of this colour is tried as the start of a line, so each direction
        // is followed only one way. The four directions are east, down the rows (higher row
        // number), up and to the right, and down and to the right. A line of four is therefore
        // found from its left or upper end. Only the first direction that reaches 4 is reported
        // for each start square.
        char cCol = colour.charAt(0); // Either W or B
        for (int x = 1; x <= 10; x++)
            for (int y = 1; y <= 6; y++)
            {   int Loc = x * 10 + y;
                String sPiece = main.boardArray[Loc];
                if (!sPiece.equals(" "))
                {   col = sPiece.charAt(2);
                    if (col == cCol)
                    {   // We have found this colour, now look for a line of 4 starting here
                            // Check E/W - Horizontal
                            int iCount = CheckNeightbour(cCol, x, y, 1, 0, 1);
                            if (iCount == 4)
                                GameOver(cCol);
                            // Check N/S - Vertical
                            else
                            {   iCount = CheckNeightbour(cCol, x, y, 0, 1, 1);
                                if (iCount == 4)
                                    GameOver(cCol);
                                // Check NE/SW - diagonal         
                                else
                                {   iCount = CheckNeightbour(cCol, x, y, 1, -1, 1);
                                    if (iCount == 4)
                                        GameOver(cCol);
                                    else
                                    // Check NW/SE - diagonal
                                    {   iCount = CheckNeightbour(cCol, x, y, 1, 1, 1);
                                        if (iCount == 4)
                                            GameOver(cCol);
                                    }
                                }
                            }
                    }
                }
            }
    }
    
    /**
     * This is called when the BoardArray is filled from newly created random placement.
     * Each piece on the board array is played onto the AI board.
     */
    @Override
    public void PopulateAIBoardFromBoardArray()
    {   // Cycle through each column adding a 1 if the piece is white and a -1 if the piece is black
        // Rows run from 6, the bottom, up to 1, so each column's discs reach the AI board in the
        // order they would have landed. Columns start at 1 here and at 0 on the AI board.
        for (int y=6;y>=1;y--)
            for (int x=1;x<=10;x++)
            {   int Loc = x * 10 + y;
                String sPiece = main.boardArray[Loc];
                // trim() makes both the single-space and the nine-space forms count as empty.
                if (!sPiece.trim().equals(""))
                {   String sCol = sPiece.substring(2,3);
                    // Either W or B 
                    int iplay = -1;
                    if (sCol.equals("B"))
                        iplay = -1; // BLack
                    else
                        iplay = 1;
                    theBoard.makeMove(x-1,iplay);       
                    DebugOutputBoardArrary();
                }
            }
    }
    
    // The given colour has four in a row, so end the game and report the result
    public void GameOver(char colour)
    {   if (main.GameOver)
            return;
            // The early return above means only the first four in a row found sends an EndGame
            // message. setWinner is passed 1 whichever colour won.
            String sWhoWon = "";
            String sWhoLost = "";
            String sEndGameType = "StandardWin";
        main.GameOver = true;
        theBoard.setWinner(1);
        // The same player is on both sides, so report the result by colour
        if (main.Player1.equals(main.Player2))
        {    
            // When one player holds both sides, the names can't tell the sides apart, so colours
            // are reported instead: white is called Yellow and black is called Red.
            if (colour == 'W')
            {   sWhoLost = "Red";
                sWhoWon = "Yellow";
            }
            else
            {   sWhoLost = "Yellow";
                sWhoWon = "Red";
            }
        }
        else if (colour == main.cMyColour)
        {   // We have won
            // colour is compared with cMyColour, so the result is worded from this client's side.
            sWhoWon = main.sMyName;
                sWhoLost = main.sOpponentName;
        }
        else
        {   // Opponent has won
            sWhoLost = main.sMyName;
            sWhoWon = main.sOpponentName;
        }
            main.GameOver = true;
            main.GameOverMessage = sWhoLost + " lost to " + sWhoWon;
            // Send an EndGame message to the server. Because it's a WIN, the position is sent back as "".
            main.getComms().SendEndGameMessage(main.sMyGameID, sWhoLost, sWhoWon, sEndGameType, main.GameOverMessage);
    }
    
    /**
     * For Connect 4, count the run of pieces of the given colour in one direction.
     * @param colour
     * @param x
     * @param y
     * @param xDir
     * @param yDir
     * @param iTotal
     * @return 
     */
    private int CheckNeightbour(char colour, int x, int y, int xDir, int yDir, int iTotal)
    {   x = x + xDir;
        y = y + yDir;
        // iTotal counts the start square, so the first call passes 1. Each matching neighbour adds
        // one and the walk takes another step. The count stops growing at 4, so a longer line also
        // returns 4. For example, starting at (2,6) going east with the same colour at (3,6),
        // (4,6) and (5,6) returns 4.
        if (x <=10 & x >=0 & y >=0 & y <=6)
        {   int Loc = x * 10 + y;
            String sPiece = main.boardArray[Loc];
            if (!sPiece.equals(" "))
            {   char col = sPiece.charAt(2);
                if (col == colour && iTotal < 4)
                { iTotal = CheckNeightbour( colour, x, y, xDir, yDir, iTotal += 1);
                }
            }
        }
        return iTotal;
    }
    
    private Boolean NoMorePieces(String Colour)
    {   for (int n = 0; n < main.pieceNode.getQuantity(); n++)
        {   if (main.pieceNode.getChild(n).getUserData("colour").equals(Colour))
                return false;
        }
        return true;
    }

    
    // Send the move held in main's temporary move fields to the server
    @Override
    public Boolean TransmitMovePT2()
    {   int frombX = main.tmpsourcebX;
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
            // The move is taken from the temporary fields on main, which must be set before this
            // is called.
            MoveMessage movemsg = new MoveMessage(main.sMyGameID, main.sMyName,
                sName, String.valueOf(frombX), String.valueOf(frombY), String.valueOf(fromx), String.valueOf(fromy), String.valueOf(fromz), String.valueOf(destbX), String.valueOf(destbY),
                sCapturePiece,String.valueOf(destx), String.valueOf(desty), String.valueOf(destz), CommandType, "");
                movemsg.setReliable(true);
                main.getComms().sendMessageViaServer(movemsg);
                return null;
    }
  
    // Only looking at 2nd row
    private boolean MovingTo2ndRowNonCorner(String destbX, String destbY)
    {   int idestbX = Integer.parseInt(destbX);
        int idestbY = Integer.parseInt(destbY);
        // True for squares 3 to 6 along row 2 or along column 2.
        if (((idestbX > 2) && (idestbX < 7) && (idestbY == 2)) || ((idestbX > 2) && (idestbX < 7) && (idestbY == 2)) ||
                ((idestbY > 2) && (idestbY < 7) && (idestbX == 2)) || ((idestbY > 2) && (idestbY < 7) && (idestbX == 2)))
            return true;
        return false;
    }
    
    // Only looking at the 3rd row
    private boolean MovingTo3rdRowNonCorner(String destbX, String destbY)
    {   int idestbX = Integer.parseInt(destbX);
        int idestbY = Integer.parseInt(destbY);
        // True for squares 4 and 5 along rows 3 and 6 or along columns 3 and 6.
        if (((idestbX > 3) && (idestbX < 6) && (idestbY == 3)) || ((idestbX > 3) && (idestbX < 6) && (idestbY == 6)) ||
                ((idestbY > 3) && (idestbY < 6) && (idestbX == 3)) || ((idestbY > 3) && (idestbY < 6) && (idestbX == 6)))
            return true;
        return false;
    }
    
    /**
     * Move ranking is not used for Connect 4.
     * @param AIMoveArray
     * @param iNumberOfMoves
     * @return always 0
     */
    @Override
    public int RankMoveArray(String[] AIMoveArray, int iNumberOfMoves)
    {   
        return 0;
    }
    
    private String[] ChangeRank(String[] thisMoveArray, int Amount)
    {   int iRank = Integer.parseInt(thisMoveArray[10]);
        iRank += Amount;
        thisMoveArray[10] = String.valueOf(iRank);
        return thisMoveArray;
    }
    
    /**
     * Trial moves are not used for Connect 4.
     * @param sourceName
     * @param name
     * @param sourcebX
     * @param sourcebY
     * @param destbX
     * @param destbY
     * @param destX
     * @param destY
     * @param destZ 
     */
    @Override
    public void TrialPhysicalMove(String sourceName, String name, int sourcebX, int sourcebY, int destbX, int destbY, float destX, float destY, float destZ)
    {  
    }
    
    /**
     * This is called to get the ComputerPlayer to provide its next move,
     * which is then sent to the server.
     */
    @Override 
    public void MakeBestMove(String sLastFrombX, String sLastFrombY, String sLastTobX, String sLastTobY, String sExtra)
    {   // Just send back the computers next move
        // MinMax returns a column counted from 0, while the board array counts columns from 1,
        // hence the increment. The computer always plays black ("XXB") and its move is sent under
        // Player2's name.
        GamePlay computerMove = computerPlayer.getNextMove(theBoard);
        int iCol = computerMove.getCol();
        System.out.println("Computer moves on column "+iCol+".");
        iCol++;
        System.out.println("Computer moves in Real World Column"+iCol);
        int iRow = getTopRow(iCol);
            System.out.println("Sending Move Message");
            String newID = "XXB" + iCol + iRow;
        Vector3f v = main.getC4LocationFromCoords(iCol, iRow);
        MoveMessage movemsg = new MoveMessage(main.sMyGameID, main.Player2,
                newID, "0", "0", "0","0","0",
                String.valueOf(iCol), String.valueOf(iRow), newID, String.valueOf(iCol), String.valueOf(v.y),
                String.valueOf(iCol), "MOVE", "");
        movemsg.setReliable(true); 
        main.getComms().sendMessageViaServer(movemsg);
    }


    @Override
    public void ProcessAIMoveFromServer(short move)
    {
    }
    @Override
    public void RequestAIMoveFromServer()
    {
    }
    
    @Override
    public void DebugOutputBoardArrary()
    {   // First convert any single space entries into nine spaces so charAt(2) can be printed
        // Empty squares hold a single space, and charAt(2) would throw on that. Padding them to
        // nine spaces lets every square print its colour letter. Pieces are named "XX", then
        // colour, column and row, so a piece's colour is its third character.
        for (int n = 11; n <= 139; n++)
        {   if (main.boardArray[n].equals(" "))
            main.boardArray[n] = "         ";
        }
        System.out.println("Row....    1  2  3  4  5  6  7  8");
        System.out.println("        1  " + main.boardArray[11].charAt(2) +  "  " + main.boardArray[21].charAt(2) +  "  " + main.boardArray[31].charAt(2) +  "  " + main.boardArray[41].charAt(2) +  "  " +
                main.boardArray[51].charAt(2) +  "  " + main.boardArray[61].charAt(2) +  "  " + main.boardArray[71].charAt(2) +  "  " + main.boardArray[81].charAt(2));
        System.out.println("        2  " + main.boardArray[12].charAt(2) + "  " + main.boardArray[22].charAt(2) +  "  " + main.boardArray[32].charAt(2) +  "  " + main.boardArray[42].charAt(2) +  "  " + 
                main.boardArray[52].charAt(2) + "  " + main.boardArray[62].charAt(2) +  "  " + main.boardArray[72].charAt(2) +  "  " + main.boardArray[82].charAt(2));
        System.out.println("        3  " + main.boardArray[13].charAt(2) + "  " + main.boardArray[23].charAt(2) +  "  " + main.boardArray[33].charAt(2) +  "  " + main.boardArray[43].charAt(2) +  "  " + 
                main.boardArray[53].charAt(2) + "  " + main.boardArray[63].charAt(2) +  "  " + main.boardArray[73].charAt(2) +  "  " + main.boardArray[83].charAt(2));
        System.out.println("        4  " + main.boardArray[14].charAt(2) + "  " + main.boardArray[24].charAt(2) +  "  " + main.boardArray[34].charAt(2) +  "  " + main.boardArray[44].charAt(2) +  "  " +
                main.boardArray[54].charAt(2) + "  " + main.boardArray[64].charAt(2) +  "  " + main.boardArray[74].charAt(2) +  "  " + main.boardArray[84].charAt(2));
        System.out.println("        5  " + main.boardArray[15].charAt(2) + "  " + main.boardArray[25].charAt(2) +  "  " + main.boardArray[35].charAt(2) +  "  " + main.boardArray[45].charAt(2) +  "  " +
                main.boardArray[55].charAt(2) + "  " + main.boardArray[65].charAt(2) +  "  " + main.boardArray[75].charAt(2) +  "  " + main.boardArray[85].charAt(2));
        System.out.println("        6  " + main.boardArray[16].charAt(2) + "  " + main.boardArray[26].charAt(2) +  "  " + main.boardArray[36].charAt(2) +  "  " + main.boardArray[46].charAt(2) +  "  " +
                main.boardArray[56].charAt(2) + "  " + main.boardArray[66].charAt(2) +  "  " + main.boardArray[76].charAt(2) +  "  " + main.boardArray[86].charAt(2));
        theBoard.printBoard();
        // Then turn the nine space entries back into single spaces
        for (int n = 11; n <= 88; n++)
        {   if (main.boardArray[n].equals("         "))
            main.boardArray[n] = " ";
        }
    }
    
    
    
    
    @Override
    public void update(float tpf) { }
    
    @Override
    public void initialize(AppStateManager stateManager, Application app)
    {   super.initialize(stateManager, app);
    }
    
    @Override
    public void cleanup()
    {   super.cleanup();
    }
}
