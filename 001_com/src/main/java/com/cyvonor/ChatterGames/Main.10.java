package com.cyvonor.ChatterGames;

import com.cyvonor.ClientStates.CheckersState;
import com.cyvonor.ClientStates.LogicInterface;
import com.cyvonor.ClientStates.OthelloState;
import com.jme3.app.SimpleApplication;
import com.jme3.math.Vector3f;
import com.jme3.scene.Spatial;
import valsalin.gui.core.Screen;

/**
 * Application root for the board games. It holds the active game logic, the animation switch and
 * the piece scale factors that CreateSinglePrimitive rewrites on each call.
 */
public class Main extends SimpleApplication {
    
    /**
     * Holds "----" until the first CreateSinglePrimitive call. After that it holds the game type
     * of the most recent call, even if that call loaded nothing.
     */
    public String sLastGameTypeSelected = "----";

    public LogicInterface logic;

    /**
     * This is a boxed Boolean, so setting it to null makes the if tests in the DrawPieces methods
     * throw a NullPointerException when they unbox it.
     */
    public Boolean bIsAnimationsOn = true;
    
    /**
     * These three initial values are replaced on the first CreateSinglePrimitive call, which
     * resets all three to 1 and then applies the style's values.
     */
    public float piecescalefactor = 0.69f;
    public float discscalefactor = 0.69f;
    public float C4Scalefactor = 0.69f;

    public Screen screen;

    /**
     * Sets up a fresh checkers game with 12 pieces per side. The two integer grid indices passed
     * to CreatePiece match the world x and z through x = 9 - 2*column and z = 9 - 2*row. For
     * example, column 1, row 6 gives (7, -3).
     */
    public void DrawPiecesCheckers() {
        
        // Any previous game logic is replaced before the board is reset and repopulated.
        logic = new CheckersState(this, screen);// set up checkers logic

        // Clear the boardstate array
        resetBoardArray();

        float fStartHeight=0;
        float fDelayedStart=0;
        // Both branches leave fStartHeight at 0, so turning animations on only changes
        // fDelayedStart from 0 to 1.
        if(bIsAnimationsOn) {
            // Animate pieces into final board position
            fStartHeight=0;
            fDelayedStart=1;
        }

        // White pieces
        CreatePiece("XXWCH1", 7f, -fStartHeight, -3f, 0, 0, 1 , 6, "W", "DISC", false, 15, 20, 3, 10, fDelayedStart);    
        CreatePiece("XXWCH2", 3f, -fStartHeight, -3f, 0, 0, 3 , 6, "W", "DISC", false, 15, 20, 3, 10, fDelayedStart);  
        CreatePiece("XXWCH3", -1f, -fStartHeight, -3f, 0, 0, 5 , 6, "W", "DISC", false, 15, 20, 3, 10, fDelayedStart); 
        CreatePiece("XXWCH4", -5f, -fStartHeight, -3f, 0, 0, 7 , 6, "W", "DISC", false, 15, 20, 3, 10, fDelayedStart); 
        CreatePiece("XXWCH5", 5f, fStartHeight, -5f, 0, 0, 2 , 7, "W", "DISC", false, 15, 20, 3, 10, fDelayedStart);  
        CreatePiece("XXWCH6", 1f, fStartHeight, -5f, 0, 0, 4 , 7, "W", "DISC", false, 15, 20, 3, 10, fDelayedStart); 
        CreatePiece("XXWCH7", -3f, fStartHeight, -5f, 0, 0, 6 , 7, "W", "DISC", false, 15, 20, 3, 10, fDelayedStart);  
        CreatePiece("XXWCH8", -7f, fStartHeight, -5f, 0, 0, 8 , 7, "W", "DISC", false, 15, 20, 3, 10, fDelayedStart);   
        CreatePiece("XXWCH9", 7f, fStartHeight, -7f, 0, 0, 1 , 8, "W", "DISC", false, 15, 20, 3, 10, fDelayedStart);  
        CreatePiece("XXWCH10", 3f, fStartHeight, -7f, 0, 0, 3 , 8, "W", "DISC", false, 15, 20, 3, 10, fDelayedStart);  
        CreatePiece("XXWCH11", -1f, fStartHeight, -7f, 0, 0, 5 , 8, "W", "DISC", false, 15, 20, 3, 10, fDelayedStart);   
        CreatePiece("XXWCH12", -5f, fStartHeight, -7f, 0, 0, 7 , 8, "W", "DISC", false, 15, 20, 3, 10, fDelayedStart);  

        // Black pieces
        CreatePiece("XXBCH1", 5f, fStartHeight, 3f, 0, 0, 2 , 3, "B", "DISC", false, 15, 20, 3, 10, fDelayedStart);   
        CreatePiece("XXBCH2", 1f, fStartHeight, 3f, 0, 0, 4 , 3, "B", "DISC", false, 15, 20, 3, 10, fDelayedStart);    
        CreatePiece("XXBCH3", -3f, fStartHeight, 3f, 0, 0, 6 , 3, "B", "DISC", false, 15, 20, 3, 10, fDelayedStart); 
        CreatePiece("XXBCH4", -7f, fStartHeight, 3f, 0, 0, 8 , 3, "B", "DISC", false, 15, 20, 3, 10, fDelayedStart);  
        CreatePiece("XXBCH5", 7f, fStartHeight, 5f, 0, 0, 1 , 2, "B", "DISC", false, 15, 20, 3, 10, fDelayedStart);  
        CreatePiece("XXBCH6", 3f, fStartHeight, 5f, 0, 0, 3 , 2, "B", "DISC", false, 15, 20, 3, 10, fDelayedStart);  
        CreatePiece("XXBCH7", -1f, fStartHeight,5f, 0, 0, 5 , 2, "B", "DISC", false, 15, 20, 3, 10, fDelayedStart);    
        CreatePiece("XXBCH8", -5f, fStartHeight, 5f, 0, 0, 7 , 2, "B", "DISC", false, 15, 20, 3, 10, fDelayedStart);   
        CreatePiece("XXBCH9", 5f, fStartHeight, 7f, 0, 0, 2 , 1, "B", "DISC", false, 15, 20, 3, 10, fDelayedStart);    
        CreatePiece("XXBCH10", 1f, fStartHeight, 7f, 0, 0, 4 , 1, "B", "DISC", false, 15, 20, 3, 10, fDelayedStart);    
        CreatePiece("XXBCH11", -3f, fStartHeight, 7f, 0, 0, 6 , 1, "B", "DISC", false, 15, 20, 3, 10, fDelayedStart); 
        CreatePiece("XXBCH12", -7f, fStartHeight, 7f, 0, 0, 8 , 1, "B", "DISC", false, 15, 20, 3, 10, fDelayedStart); 
        
    }

    /**
     * Sets up a fresh Othello game with the four centre pieces. The same grid-to-world mapping as
     * checkers applies, so column 5, row 4 gives (-1, 1).
     */
    public void DrawPiecesOthello() {

        logic = new OthelloState(this, screen);// set up Othello logic

        // Clear the boardstate array
        resetBoardArray();

        float fStartHeight=0;
        float fDelayedStart=0;
        // As in checkers, only fDelayedStart differs when animations are on.
        if(bIsAnimationsOn) {
            // Animate pieces into final board position
            fStartHeight=0;
            fDelayedStart=1;
        }

        // Starting pieces
        CreatePiece("XXWCH9", -1f,  fStartHeight, 1f, 0, 0, 5 , 4, "W", "DISC", false, 15, 20, 3, 8, fDelayedStart);
        CreatePiece("XXBCH10", -1f, fStartHeight, -1f, 0, 0, 5 , 5, "B", "DISC", false, 15, 20, 3, 8, fDelayedStart);
        CreatePiece("XXBCH1", 1f, fStartHeight, 1f, 0, 0, 4 , 4, "B", "DISC", false, 15, 20, 3, 8, fDelayedStart);
        CreatePiece("XXWCH2", 1f, fStartHeight, -1f, 0, 0, 4 , 5, "W", "DISC", false, 15, 20, 3, 8, fDelayedStart);
        
    }

    /**
     * Loads and scales one piece model chosen by style, game type, piece type and colour.
     * Recognised values are sStyle "Marble", "Tiled" or "Wood"; sGameType "Chess", "Checkers",
     * "Othello" or "4InARow"; pieceColour "B" or "W"; pieceType as in the case labels. An unknown
     * game type returns null. A known game type with no matching model leaves spNewPrimitive null,
     * and the scale call below then throws a NullPointerException. A null argument that reaches a
     * switch also throws a NullPointerException.
     */
    public Spatial CreateSinglePrimitive(String sStyle, String sGameType, String pieceType, String pieceColour ) {

        // Create a static mesh for the given game and piece information

        Spatial spNewPrimitive = null;

        String sPath = "";

        // This is recorded before the model lookup, so it changes even when the lookup fails.
        sLastGameTypeSelected=sGameType;

        final Vector3f axis = new Vector3f(0, 180, 0);
        final Vector3f rotationAxis = new Vector3f(0, 1, 0);

        // Resetting the factors here means values from an earlier call never carry over. Any other
        // sStyle leaves all three at 1.
        piecescalefactor = 1;
        C4Scalefactor = 1;
        discscalefactor = 1;

        // All three styles assign the same scale factors and differ only in their model paths.
        // Checkers and Othello use Set1, Set2 or Set3 depending on the style. The four-in-a-row
        // model is the same for every style.
        switch (sStyle) { // Create object(s) representing the chosen style of game pieces

            case "Marble":
                
                piecescalefactor = 3.5f;
                discscalefactor = 0.69f;
                C4Scalefactor = 1;

                switch (sGameType) { // Chess, Checkers, Othello or Four In A Row ?
                    case "Chess":

                        // pieceColour is read only for chess. The disc-based games use one model
                        // for both colours.
                        switch (pieceColour) { // Black or White ?
                            case "B":

                                switch (pieceType) {
                                    case "ROOK":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Marble/rook_black/rook_black.j3o"); 
                                        break;
                                        
                                    case "KNIGHT":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Marble/knight_black/knight_black.j3o"); 
                                        break;
                                        
                                    case "BISHOP":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Marble/bishop_black/bishop_black.j3o");
                                        break;
                                        
                                    case "KING":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Marble/king_black/king_black_marble.j3o"); 
                                        break;
                                        
                                    case "QUEEN":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Marble/queen_black/queen_bl.j3o"); 
                                        break;
                                        
                                    case "PAWN":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Marble/pawn_black/pawn_black.j3o");
                                        break;
                                }
                                break;
                            case "W":

                                 switch (pieceType) {
                                    case "ROOK":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Marble/rook_white/rook_white.j3o"); 
                                        break;
                                        
                                        case "KNIGHT":
                                            spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Marble/knight_white/knight_white.j3o");
                                            break;

                                            case "BISHOP":  
                                            spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Marble/bishop_white/bishop_white.j3o");
                                            break;

                                    case "KING":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Marble/king_white/king_black_marble.j3o"); 
                                        break;
                                        
                                    case "QUEEN":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Marble/queen_white/queen_white.j3o"); 
                                        break;

                                    case "PAWN":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Marble/pawn_white/pawn_white.j3o"); 
                                        break;
                                }
                                break;
                        }
                        break;
                    case "Checkers":
                        // A checkers piece needs pieceType "DISC" or "DOUBLE". Any other value
                        // leaves spNewPrimitive null.
                        switch (pieceType) { // Disc or Double
                            case "DISC":
                                spNewPrimitive = assetManager.loadModel("Models/3D_Checkers_Pieces/Set1/checkers_single.j3o"); 
                                break;
                            case "DOUBLE":
                                spNewPrimitive = assetManager.loadModel("Models/3D_Checkers_Pieces/Set1/checkers_double.j3o"); 
                                break;
                        }
                        break;
                    // Othello reuses the single checkers disc of the same set and ignores
                    // pieceType and pieceColour.
                    case "Othello":
                        spNewPrimitive = assetManager.loadModel("Models/3D_Checkers_Pieces/Set1/checkers_single.j3o");
                        break;
                    case "4InARow":
                        spNewPrimitive = assetManager.loadModel("Models/3D_Connect4_Pieces/yellowcoin.j3o");
                        break;
                }
                break;

            case "Tiled":

                piecescalefactor = 3.5f;
                discscalefactor = 0.69f;
                C4Scalefactor = 1;

                switch (sGameType) { // Chess, Checkers, Othello or Four In A Row ?

                    case "Chess":

                        switch (pieceColour) { // Black or White ?
                            case "B":

                                switch (pieceType) {
                                    case "ROOK":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Tiled/rook_black/rook_black.j3o");
                                        break;
                                        
                                    case "KNIGHT":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Tiled/knight_black/knight_black.j3o"); 
                                        break;
                                        
                                    case "BISHOP":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Tiled/bishop_black/bishop_black.j3o");
                                        break;
                                        
                                    case "KING":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Tiled/king_black/king_black_marble.j3o");
                                        break;
                                        
                                    case "QUEEN":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Tiled/queen_black/queen_bl.j3o");
                                        break;
                                        
                                    case "PAWN":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Tiled/pawn_black/pawn_black.j3o");
                                        break;
                                }
                                break;
                            case "W":

                                switch (pieceType) {
                                    case "ROOK":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Tiled/rook_white/rook_white.j3o"); 
                                        break;
                                        
                                    case "KNIGHT":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Tiled/knight_white/knight_white.j3o");
                                        break;
                                        
                                    case "BISHOP":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Tiled/bishop_white/bishop_white.j3o");
                                        break;
                                        
                                    case "KING":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Tiled/king_white/king_black_marble.j3o");
                                        break;
                                        
                                    case "QUEEN":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Tiled/queen_white/queen_white.j3o");
                                        break;
                                        
                                    case "PAWN":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Tiled/pawn_white/pawn_white.j3o");
                                        break;
                                }
                                break;
                        }
                        break;
                    case "Checkers":
                        switch (pieceType) { // Disc or Double
                            case "DISC":
                                spNewPrimitive = assetManager.loadModel("Models/3D_Checkers_Pieces/Set2/checkers_single.j3o"); 
                                break;
                                
                            case "DOUBLE":
                                spNewPrimitive = assetManager.loadModel("Models/3D_Checkers_Pieces/Set2/checkers_double.j3o"); 
                                break;
                        }
                        break;
                    case "Othello":
                        spNewPrimitive = assetManager.loadModel("Models/3D_Checkers_Pieces/Set2/checkers_single.j3o");
                        break;
                    case "4InARow":
                        spNewPrimitive = assetManager.loadModel("Models/3D_Connect4_Pieces/yellowcoin.j3o");
                        break;
                }
                break;

            case "Wood":
                
                piecescalefactor = 3.5f;
                discscalefactor = 0.69f;
                C4Scalefactor = 1;

                switch (sGameType) {
                    case "Chess":

                        switch (pieceColour) {
                            case "B":

                                switch (pieceType) {
                                    case "ROOK":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Wood/rook_black/rook_black.j3o");
                                        break;
                                        
                                    case "KNIGHT":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Wood/knight_black/knight_black.j3o");
                                        break;
                                        
                                    case "BISHOP":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Wood/bishop_black/bishop_black.j3o");
                                        break;
                                        
                                    case "KING":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Wood/king_black/king_black_marble.j3o");
                                        break;
                                        
                                    case "QUEEN":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Wood/queen_black/queen_bl.j3o");
                                        break;
                                        
                                    case "PAWN":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Wood/pawn_black/pawn_black.j3o");
                                        break;
                                }
                                break;
                            case "W":

                                switch (pieceType) {
                                    case "ROOK":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Wood/rook_white/rook_white.j3o");
                                        break;
                                        
                                    case "KNIGHT":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Wood/knight_white/knight_white.j3o");
                                        break;
                                        
                                    case "BISHOP":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Wood/bishop_white/bishop_white.j3o");
                                        break;
                                        
                                    case "KING":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Wood/king_white/king_black_marble.j3o");
                                        break;
                                        
                                    case "QUEEN":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Wood/queen_white/queen_white.j3o");
                                        break;
                                        
                                    case "PAWN":
                                        spNewPrimitive = assetManager.loadModel("Models/3D_Chess_Pieces/Wood/pawn_white/pawn_white.j3o");
                                        break;
                                }
                                break;
                        }
                        break;
                    case "Checkers":
                        switch (pieceType) {
                            case "DISC":
                                spNewPrimitive = assetManager.loadModel("Models/3D_Checkers_Pieces/Set3/checkers_single.j3o"); 
                                break;
                            case "DOUBLE":
                                spNewPrimitive = assetManager.loadModel("Models/3D_Checkers_Pieces/Set3/checkers_double.j3o"); 
                                break;
                        }
                        break;
                    case "Othello":
                        spNewPrimitive = assetManager.loadModel("Models/3D_Checkers_Pieces/Set3/checkers_single.j3o");
                        break;
                    case "4InARow":
                        spNewPrimitive = assetManager.loadModel("Models/3D_Connect4_Pieces/yellowcoin.j3o");
                        break;
                }
                break;
        }

        // This second pass uses the factors chosen by the style switch, so it must run after that
        // switch.
        switch (sGameType) {

            case "Chess":
                
                // Chess pieces use piecescalefactor, which is 3.5 for every recognised style and 1
                // otherwise.
                spNewPrimitive.scale(piecescalefactor);
                
                // Only chess pieces get a "score" user data entry. Spatials for the other games
                // carry no such key. An unmatched pieceType never reaches here, because the scale
                // call above has already thrown.
                switch (pieceType) {
                    
                    case "ROOK":
                        spNewPrimitive.setUserData("score",5);    
                        break;
                        
                    case "KNIGHT":
                        spNewPrimitive.setUserData("score",3);    
                        break;
                        
                    case "BISHOP":
                        spNewPrimitive.setUserData("score",3);    
                        break;
                        
                    case "KING":
                        spNewPrimitive.setUserData("score",0);    
                        break;
                        
                    case "QUEEN":
                        spNewPrimitive.setUserData("score",11);    
                        break;
                        
                    case "PAWN":
                        spNewPrimitive.setUserData("score",1);    
                        break;
                }
                break;

            case "Checkers":
                
                // Checkers and Othello discs share discscalefactor, which is 0.69 for every
                // recognised style.
                spNewPrimitive.scale(discscalefactor);

                break;

            case "Othello":
                
                spNewPrimitive.scale(discscalefactor);

                break;
                
            case "4InARow":
                
                // C4Scalefactor set above is not used here. Coins get fixed factors instead, with
                // z slightly smaller than x and y (7 against 7.2).
                spNewPrimitive.scale(7.2f, 7.2f, 7f);

                break;
        }
        return spNewPrimitive;
    }
}
