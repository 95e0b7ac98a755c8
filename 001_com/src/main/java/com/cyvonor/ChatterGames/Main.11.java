package com.cyvonor.ChatterGames;

import com.cyvonor.AnimationStates.BounceState;
import com.cyvonor.AnimationStates.BounceStateC4;
import com.cyvonor.AnimationStates.FlipState;
import com.cyvonor.ClientStates.MenuState;
import com.jme3.app.SimpleApplication;
import com.jme3.app.state.AbstractAppState;
import com.jme3.export.binary.BinaryExporter;
import com.jme3.material.Material;
import com.jme3.math.Vector3f;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.scene.shape.Box;
import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;
import valsalin.gui.core.Screen;

/**
 * Master class to handle all chatter client interactions.
 *
 */
public class Main extends SimpleApplication {
    
    /**
     * The height unit for C4 counters. CreatePiece lowers them by 8 of these, which is 13.6072.
     */
    private float c4piecesize = 1.7009f; 
    Spatial black_rook;
    Spatial black_knight;
    Spatial black_bishop;
    Spatial black_king;
    Spatial black_queen;
    Spatial black_pawn;
    Spatial white_rook;
    Spatial white_knight;
    Spatial white_bishop;
    Spatial white_king;
    Spatial white_queen;
    Spatial geoC4Counter;
    Spatial white_pawn;
    Spatial single_checkers;
    Spatial double_checkers;
    
    String myuserHome = System.getProperty("user.home");
    private BounceState bounceState;
    private BounceStateC4 bounceStateC4; //Connect 4
    private FlipState flipState;

    /**
     * Indexed by bX*10 + bY. CreatePiece writes a piece's name into its slot and CapturePiece
     * writes " " when the piece leaves.
     */
    public  String []               boardArray              = new String[199]; //adjusted in CreatePiece, CapturePiece
     
    public int iAIAutoPlay      = 0;    
    public         String           sSelectedSet            = "Tiled";
    private        String           sLiveSet                = "";
    public         Boolean          bAIOn                   = false;       
    
    public String     sLastPieceCreated = "";   //adjusted in CreatePiece
    public String     sLastSelectedName = "";
    
    private static Material         MatFire;
    private static Material         MatYellow;
    private Material moveMaterial;       
    private Material lastMoveMaterial; 

    public String sGameTypeSelected = "---";  
    
    /**
     * Static, so every Main instance shares this one piece node.
     */
    public static Node pieceNode = new Node(); // holding node for the pieces on the board
    
    public static final Node showMoveNode = new Node(); // holding node for onscreen squares to show last move made 
    
    public String sMyColour = "W"; //Current client perspective: Black or White pieces
    
    public String sMyGameType = "";
    
    public String sMySelectedClockDuration = "";
    
    private static Main app;

    //<editor-fold defaultstate="collapsed" desc="More Vars">
    
    // Application-Specific Globals:
    private static final Node highlightOpponent = new Node();
    
    private static final Node BlackBin = new Node();
    private static final Node WhiteBin = new Node();
    public static final Node destTilesNode = new Node();
    public Boolean bAttackOnly = false;
    
    private MenuState menuState;
    
    public Boolean bIsAnimationsOn = true;
    public Boolean bAnimationsPendingC4 = false;
    
    public AbstractAppState mainState;
    
    public static Node StaticDataNode = new Node();
    
    public String sMyOpponentType = ""; //"Invited", "AI", "Online", "Offline"
    
    public Boolean bPassAndPlay = false; //True in the case of Offline and AI
     
    public Boolean bRandomOnlinePlayer = false; //True - Online Random, False - Online Invite
    
    
        public void CreatePiece(String name,
                            float x,
                            float y,
                            float z,
                            float oldfloorOffsetY,
                            float spin,
                            int bX,
                            int bY,
                            String pieceColour,
                            String pieceType,
                            Boolean pieceTaken,
                            int yDropFromRangeStart,
                            int yDropFromRangeEnd,
                            int iDropDurationRangeStart,
                            int iDropDurationRangeEnd,
                            float fDelayedStart) {
     
        Spatial clonePot = null;
        
        Node node = null;
        
        // Any colour other than "W" takes the black branch.
        if (pieceColour.equals("W")){
            switch (pieceType) {
                case "PAWN":
                    // The first piece of each type is built by CreateSinglePrimitive, kept in the
                    // field and placed on the board itself. Every later piece of that type and
                    // colour is a clone of that first instance.
                    if (white_pawn == null) {
                        white_pawn = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType, pieceColour);
                        clonePot = white_pawn;
                    } else {
                        clonePot =  white_pawn.clone();
                    }
                    break;
                case "KING":
                    if (white_king == null) {
                        white_king = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType,pieceColour);
                        clonePot = white_king;
                    } else {
                        clonePot =  white_king.clone();
                    }
                    break;
                case "QUEEN":
                    if (white_queen == null) {
                        white_queen = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType,pieceColour);
                        clonePot = white_queen;
                    } else {
                        clonePot =  white_queen.clone();
                    }
                    break;
                case "BISHOP":
                    if (white_bishop == null) {
                        white_bishop = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType,pieceColour);
                        clonePot = white_bishop;
                    } else {
                        clonePot =  white_bishop.clone();
                    }
                    break;
                case "KNIGHT":
                    if (white_knight == null) {
                        white_knight = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType, pieceColour);
                        clonePot = white_knight;
                    } else {
                        clonePot =  white_knight.clone();
                    }   break;
                case "ROOK":
                    if (white_rook == null) {
                        white_rook = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType,pieceColour);
                        clonePot = white_rook;
                    } else {
                        clonePot =  white_rook.clone();
                    }   break;
                // DISC, DOUBLE and C4 share one template for both colours. The colour comes only
                // from the material set after cloning (MatYellow for "W", MatFire otherwise), so
                // that setMaterial must stay after the clone.
                case "DISC":
                    if (single_checkers == null) {
                        single_checkers = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType,pieceColour);
                        clonePot = single_checkers;
                    } else {
                        clonePot =  single_checkers.clone();
                    }   
                    clonePot.setMaterial(MatYellow);
                    break;
                case "DOUBLE":
                     if (double_checkers == null) {
                        double_checkers = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType,pieceColour);
                        clonePot = double_checkers;
                    } else {
                        clonePot =  double_checkers.clone();
                    }   
                    clonePot.setMaterial(MatYellow);
                    break;
                case "C4":
                    if (geoC4Counter == null) {
                        geoC4Counter = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType,pieceColour);
                        clonePot = geoC4Counter;
                    } else {
                        clonePot =  geoC4Counter.clone();
                    }   
                    clonePot.setMaterial(MatYellow);
                    break;
                // pieceType must be one of the listed names. Otherwise clonePot stays null and the
                // translation below throws NullPointerException.
                default: break;
            }   

        } else {
                switch (pieceType) {
                case "PAWN":
                    if (black_pawn == null) {
                        black_pawn = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType, pieceColour);
                        clonePot = black_pawn;
                    } else {
                        clonePot =  black_pawn.clone();
                    }
                    break;
                case "KING":
                    if (black_king == null) {
                        black_king = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType,pieceColour);
                        clonePot = black_king;
                    } else {
                        clonePot =  black_king.clone();
                    }
                    break;
                case "QUEEN":
                    if (black_queen == null) {
                        black_queen = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType,pieceColour);
                        clonePot = black_queen;
                    } else {
                        clonePot =  black_queen.clone();
                    }
                    break;
                case "BISHOP":
                    if (black_bishop == null) {
                        black_bishop = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType,pieceColour);
                        clonePot = black_bishop;
                    } else {
                        clonePot =  black_bishop.clone();
                    }
                    break;
                case "KNIGHT":
                    if (black_knight == null) {
                        black_knight = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType, pieceColour);
                        clonePot = black_knight;
                    } else {
                        clonePot =  black_knight.clone();
                    }   break;
                case "ROOK":
                    if (black_rook == null) {
                        black_rook = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType,pieceColour);
                        clonePot = black_rook;
                    } else {
                        clonePot =  black_rook.clone();
                    }   break;
                case "DISC":
                    if (single_checkers == null) {
                        single_checkers = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType,pieceColour);
                        clonePot = single_checkers;
                    } else {
                        clonePot =  single_checkers.clone();
                    }   
                    clonePot.setMaterial(MatFire);
                    break;
                case "DOUBLE":
                     if (double_checkers == null) {
                        double_checkers = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType,pieceColour);
                        clonePot = double_checkers;
                    } else {
                        clonePot =  double_checkers.clone();
                    }   
                    clonePot.setMaterial(MatFire);
                    break;
                case "C4":
                    if (geoC4Counter == null) {
                        geoC4Counter = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType,pieceColour);
                        clonePot = geoC4Counter;
                    } else {
                        clonePot =  geoC4Counter.clone();
                    }   
                    clonePot.setMaterial(MatFire);
                    break;
                default: break;
            }   
        } 
        
        // For "4InARow" the piece sits oldfloorOffsetY below y. DropC4PieceInColumn passes 13.2.
        if (sGameTypeSelected.equals("4InARow")) {
            clonePot.setLocalTranslation(x,y-oldfloorOffsetY,z);
        } else {
            clonePot.setLocalTranslation(x, y, z);
        }
        
        clonePot.setName(name);
        
        clonePot.setUserData("x", x);
        clonePot.setUserData("y", y);
        clonePot.setUserData("z", z);
        clonePot.setUserData("spin", spin);
        clonePot.setUserData("bX", bX);
        clonePot.setUserData("bY", bY);
        clonePot.setUserData("colour", pieceColour);
        clonePot.setUserData("type", pieceType);
        clonePot.setUserData("taken", pieceTaken);
        clonePot.setUserData("trialnew", false);
        clonePot.setUserData("trialflip", false);
        clonePot.setUserData("moving", true);
    
        // The board slot is bX*10 + bY. For example, bX=3, bY=5 gives slot 35 and bX=8, bY=8 gives
        // 88. The slot must stay below the 199 slots of boardArray.
        int Loc = (bX*10) + bY;
        if (pieceTaken == false) {
           
            sLastPieceCreated = name; //save to globals
                setBoardArray(Loc,name);
                
                pieceNode.attachChild(clonePot);
                
            // With animations on, the position set above is replaced by the drop start height, and
            // the bounce state moves the piece down from there.
            if (bIsAnimationsOn ) {
                if (pieceType.equals("C4")) {
                    Vector3f v = getC4LocationFromCoords(bX,bY);
                    // 8 * 1.7009 = 13.6072. With DropC4PieceInColumn's drop range of 35, yDropFrom
                    // is 21.3928 and the counter starts at 21.3928 - 13.6072 = 7.7856. For column
                    // 1, row 1 (v.y = 9.6) the destination is -4.0072 and fDistance is 11.7928.
                    float yOffset = 8 * c4piecesize;
                    float yDropFrom = yDropFromRangeEnd - yOffset;
                    float yDestination = v.y - yOffset;      
                    float fDropDuration = iDropDurationRangeEnd;
                    float fDistance = (yDropFrom) - (v.y);
                   clonePot.setLocalTranslation(v.x, yDropFrom - yOffset, v.z);
                   AddActorToBounceC4(name, yDropFrom, yDestination, fDropDuration, fDistance, fDelayedStart);   
                } else {
        
                    float iselectedDropDuration = 0.0f;
                    
                    // When the range is empty or reversed, the end value is used as is. Otherwise
                    // nextInt(range) + 1 + start yields start+1 through end, so a range of 2 to 5
                    // gives 3, 4 or 5 and never 2.
                    if (iDropDurationRangeEnd <= iDropDurationRangeStart) {
                        iselectedDropDuration = iDropDurationRangeEnd; 
                    } else {
                        Random rnd = new Random();            
                        int iRange = iDropDurationRangeEnd - iDropDurationRangeStart;
                        iselectedDropDuration =rnd.nextInt(iRange) + 1 + iDropDurationRangeStart;
                    } 
                    float iselectedHeight = 0.0f;
                    // The drop height follows the same rule, so a range of 30 to 35 gives 31
                    // through 35.
                    if (yDropFromRangeEnd <= yDropFromRangeStart) {
                        iselectedHeight = yDropFromRangeEnd; 
                    } else {
                        Random rnd2 = new Random();            
                        int iHeightRange = yDropFromRangeEnd - yDropFromRangeStart;
                        iselectedHeight =rnd2.nextInt(iHeightRange) + 1 + yDropFromRangeStart;
                    } 
                    float yDropFrom = iselectedHeight; 
                    float fDropDuration = iselectedDropDuration;
                    float fDistance = yDropFrom - y;
                    clonePot.setLocalTranslation(x,yDropFrom,z);
                    // The bounce ends at height 0 whatever y was passed, while fDistance is still
                    // measured from y.
                    AddActorToBounce(name, yDropFrom, 0, fDropDuration, fDistance, fDelayedStart);
                }
            }
            
            if (!pieceType.equals("C4")) {
            }
          
        } else{
            
              // A taken piece is attached to pieceNode first because CapturePiece looks it up
              // there by name and then moves it to a bin. It is never written to boardArray or
              // sLastPieceCreated.
              pieceNode.attachChild(clonePot);
               
                    CapturePiece(name);
        }
          
    }
        
    /**
     * Columns and rows start at 1 and are 1.65 apart, and row 7 is the lowest. Column 4, row 2
     * gives x = -0.35 + 3 * 1.65 = 4.6 and y = 5 * 1.65 - 0.30 = 7.95.
     */
    public Vector3f getC4LocationFromCoords(int iColumn, int iRow) {
        float x =  -0.35F + ((iColumn-1) * 1.65f); 
        float y =  ((7-iRow) * 1.65f) - 0.30f;
        float z = 0;
        return new Vector3f(x,y,z);
    }
    
    public void DropC4PieceInColumn(int iColumn, int iRow, String sColour) {
        
    // The name is "XX" + colour + column + row, for example "XXB34", so a cell yields one name per
    // colour.
    String newName = "XX" + sColour + String.valueOf(iColumn) +  String.valueOf(iRow);

    Vector3f v = getC4LocationFromCoords(iColumn, iRow);
    
    float yOffset = 13.2f;
    float z = v.z;
    float y = v.y;
    float x = v.x;

        CreatePiece(newName,
                x, y, z, 
                yOffset,
                0,  
                iColumn,
                iRow,
                sColour,
                "C4",
                false,
                35, //yDropFromRangeStart
                35, //yDropFromRangeEnd
                2,
                2,
                0f //fDelayedStart
                );
        
        // This is set only after CreatePiece has queued the drop, and only when animations run.
        if (bIsAnimationsOn) {
            bAnimationsPendingC4 = true;
        }
        
    }
    
    /**
     * Clearing the cached templates makes the next CreatePiece build new ones from the current
     * sSelectedSet. geoC4Counter is not cleared here, so the C4 template is kept.
     */
    private void removePrimitives() {
        white_king = null;
        white_bishop = null;
        white_knight = null;
        white_pawn = null;
        white_queen = null;
        white_rook = null;
        black_king = null;
        black_bishop = null;
        black_knight = null;
        black_pawn = null;
        black_queen = null;
        black_rook = null;
        single_checkers = null;
        double_checkers = null;
    }
    
    public void reCreatePhysicsSpace(Boolean bCreateFloor) {
        
        System.out.println("***** CREATING PHYSICS SPACE ****");
        
        System.out.println("***** PHYSICS DISABLED ****");
        
        // sLiveSet records the set in use and changes only when sSelectedSet differs from it.
        if (!sSelectedSet.equals(sLiveSet)) {
            System.out.println("***** CREATE PRIMITIVES ****");            
        
            sLiveSet = sSelectedSet;
        }
   
        System.out.println("***** FINISHED CREATING PHYSICS SPACE ****");
        

        // The animation states are turned off before the board's pieces are detached.
        if (bounceState != null) {
             bounceState.setEnabled(false);
        }
        if (bounceStateC4 != null) {
            bounceStateC4.setEnabled(false);
        }
        if (flipState != null) {
            flipState.setEnabled(false);
        }
    
        pieceNode.detachAllChildren();   
     
    }
    
    public Node getHighlightOpponent(){
        return highlightOpponent;
    }

    public Node getPieceNode(){
        return pieceNode;
    }
    
     public Node getDestTilesNode(){
        return destTilesNode;
    }
    
    public void StopSpinning() {
    }
    public void StartSpinning() {
    }
    
    public void ShowNodes() {
         for (int n = 1; n < rootNode.getQuantity(); n++) {
             Node ss = (Node) rootNode.getChild(n);
                 int n1 = 1;
             for (; n < ss.getQuantity(); n++) {
             }
         }
    }
    
    public void CreateShowMoveSquares(String name, int bX, int bY, float x, float y, float z) {
        Box box = new Box(1f, .1f, 1f);    
        Geometry b = new Geometry(name, box); 
        
        b.setName(name);
        b.setUserData("ID","");
        b.setUserData("x",x);
        b.setUserData("y",y);
        b.setUserData("z",z);
        b.setUserData("bX",bX);
        b.setUserData("bY",bY);
        
        b.setMaterial(lastMoveMaterial);
        
        b.setLocalTranslation(x,-0.22f, z);  
        
        showMoveNode.attachChild(b);
        
    }
    
    public void InitHalo(String ID, int bX, int bY, float x, float y, float z, Boolean bDest, String CastlingPiece){
      
       // Tiles are named by their slot, so bX=2, bY=7 gives "27". An existing tile is reused and
       // keeps the user data from its creation, apart from what is set below.
       int Loc = (bX*10) + bY;
       String name =  String.valueOf(Loc);
             
       // A child with this name must be a Geometry, or the cast throws.
       Geometry b = (Geometry) destTilesNode.getChild(name);
       
       if (b == null) {
            Box box = new Box(1f, .1f, 1f);    
            b = new Geometry(name, box);   
            b.setName(name);
            b.setUserData("ID","");

            b.setUserData("x",x);
            b.setUserData("y",y);
            b.setUserData("z",z);
            b.setUserData("bX",bX);
            b.setUserData("bY",bY);
            b.setUserData("colour",sMyColour);
            b.setUserData("type","destination");
            b.setUserData("castlingpiece",CastlingPiece);
            
            destTilesNode.attachChild(b);
            b.setLocalTranslation(x,-0.0f, z);
       }
       
       //Dest Tile
       
      if (bAttackOnly == true) {
          // In attack-only mode the tile is only marked. Its ID, position and material stay as
          // they were.
          b.setUserData("UnderAttack", true);
      } else {
    
           b.setUserData("ID",ID);
           b.setUserData("castlingpiece",CastlingPiece);
           b.setLocalTranslation(x,0.0f, z); 
           b.setMaterial(moveMaterial);
      }  
             
    }
    
    public void CapturePiece(String sSelectedName) {
        float x = -10;
        float z = -5;
        
        Geometry sp = (Geometry) pieceNode.getChild(sSelectedName);
      
       // A name not found under pieceNode leaves everything unchanged.
       if (sp != null) {
           // Black pieces go to WhiteBin on the right (x = 10) and all others to BlackBin on the
           // left (x = -10). Attaching a piece to a bin removes it from pieceNode.
           if (sp.getUserData("colour").equals("B")) {
               WhiteBin.attachChild(sp); 
               // Bin pieces are stacked 2 apart along z, starting at -11. The first piece gets -1
               // + 0 * 2 - 10 = -11, the second -9 and the third -7.
               z =  -1 + (WhiteBin.getQuantity()-1) * 2;
               z = z - 10;
               x = 10;
           } else {
               BlackBin.attachChild(sp);
               z =  -1 + (BlackBin.getQuantity()-1) * 2 ;
               z = z - 10;
               x = -10;
           }
           float y = 0;
           
           //Remove from board array
           int LocTakebX = (Integer) sp.getUserData("bX");
           int LocTakebY = (Integer) sp.getUserData("bY");
           int LocTake =(LocTakebX * 10) + LocTakebY;

           // The slot is cleared only if it still holds this piece's name, so a piece that has
           // since taken the square is kept. The slot must hold a string.
           if (boardArray[LocTake].equals(sSelectedName)) {
               boardArray[LocTake] = " ";
           }
           
           if (sp.getUserData("colour").equals("W")) {
               sp.setLocalTranslation( x, y, z); 
           
           } else {
                sp.setLocalTranslation( x, y, z);
           } 
        }
    }
    
    public void ResetDestNodes(Boolean bDoAll) {
         //Reset dest nodes
         for (int x=1; x<=8; x++) {
             // Together with the outer loop, this scans slots 11 to 88 of the 8 by 8 board.
             for (int y=1; y<=8; y++) {
                int Loc = (x*10)+y;
                String sLoc = String.valueOf(Loc);
                
                Geometry g = (Geometry) destTilesNode.getChild(sLoc);
                if (g != null) {
                    float gx = (Float) g.getUserData("x");
                    float gy = (Float) g.getUserData("y");
                    float gz = (Float) g.getUserData("z");
                    // Only tiles with an ID set are reset, or all of them when bDoAll is true.
                    // Each one drops to -0.15, loses its ID and gets its square material back.
                    if ((g.getUserData("ID") != "") || bDoAll) {
                        g.setLocalTranslation(gx,-0.15f,gz);
                        g.setUserData("ID", "");
                        // Each tile must carry "squareColour". Any value other than "White" gets
                        // the black material.
                        String squarecol = g.getUserData("squareColour");
                        if (squarecol.equals("White")){
                             
                             g.setMaterial(getSquareMaterial("White"));
                        } else {
                             g.setMaterial(getSquareMaterial("Black"));
                        }  
                    
                    }
                }
            }
         }
        sLastSelectedName = "";
       
    }
    
    //Opponent Type
     
    public void setRandomPlayer(Boolean setRandom) {
        bRandomOnlinePlayer = setRandom;
    }
    
    public String getOpponent() {
        return sMyOpponentType;    
    }
    
    public void setOpponent(String OpponentType){
        
        this.sMyOpponentType = OpponentType;
        
        // Types not listed here leave the flags and iAIAutoPlay as they were. Only "AI" turns the
        // AI on, and "Offline" and "AI" are the pass-and-play modes.
        if (OpponentType.equals("")) {
            bPassAndPlay = false;
            bAIOn = false;
            iAIAutoPlay = 0;
        }
        if (OpponentType.equals("Online")) {
            bPassAndPlay = false;
            bAIOn = false;
            iAIAutoPlay = 0;
        }
        if (OpponentType.equals("Offline")) {
            bPassAndPlay = true;
            bAIOn = false;
            iAIAutoPlay = 0;
        }
        if (OpponentType.equals("AI")) {
            bPassAndPlay = true;
            bAIOn = true;
            iAIAutoPlay = 3;
        }
        if (OpponentType.equals("Invited")) {
            bPassAndPlay = false;
            bAIOn = false;
            iAIAutoPlay = 0;
        }
     
    }   
    
    public String getMyGameType() {
        return sMyGameType;
    }

    public void setMyGameType(String sGameType) {
        this.sMyGameType = sGameType;
        
        // Only chess keeps a clock. Any other game sets the duration to "0".
        if (!sGameType.equals("Chess")) {
            setMySelectedDuration(0);
        }
    }
    
    public void setMySelectedDuration(int iDuration) {
        sMySelectedClockDuration = String.valueOf(iDuration);
    }
    
    public String getMySelectedDuration() {
        return sMySelectedClockDuration;
    }
    
     public void WaitFor2Seconds() {
        try {
            // This blocks the calling thread for 2 seconds. An interrupt ends the wait early and
            // is logged.
            Thread.sleep(2000);
        } catch (InterruptedException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public void closeAll(String sReason) {
        
        // After a duplicate login no shutdown sound is played.
        if (!sReason.equals("DUPLICATE-LOGIN")) {
            PlaySound("SHUTTING-DOWN",true);
        }
        
        // The order is: detach the states, clean up, save StaticDataNode, then stop the app
        // everywhere but Android.
        if (mainState != null) stateManager.detach(mainState);
        if (menuState != null) stateManager.detach(menuState);
        
        stateManager.cleanup();
     
        SaveGame();
        
        // On Android the application is left running after the save.
        if (!Screen.isAndroid()) {
         stopApp();
        }    
    }

    public void stopApp() {
        if (  menuState!=null)   stateManager.detach(menuState);
        stateManager.cleanup();
        guiNode.detachAllChildren();
        System.out.println("0");
            System.out.println("1");
            // The buffers are cleared only when a renderer exists.
            if (getRenderManager() != null && getRenderManager().getRenderer() != null) {
            	getRenderManager().getRenderer().clearBuffers(true ,true, true);
            	getRenderManager().getRenderer().invalidateState();
            }
            System.out.println("2");
            // This stops through the static app instance, which must be set.
            app.stop();
    }
    
    public void SaveGame() {
        try {
            BinaryExporter exporter = BinaryExporter.getInstance();
            File file = null;
            
            // Windows saves under "Saved Games" in the user's home folder and macOS directly in
            // the home folder. On any other system file stays null.
            if (isItWindows()) {
                file = new File(myuserHome + "/Saved Games/StaticDataNode.j3o");
            } 
        
            if (isItOSX()) {
                file = new File(myuserHome + "/StaticDataNode.j3o");
            } 
        
            // An IOException is logged. Any other exception is dropped by the outer catch.
            try {
                exporter.save(StaticDataNode, file);
            } catch (IOException ex) {
                Logger.getLogger(Main.class.getName()).log(Level.SEVERE, "Error: Failed to save game!", ex);
            }
        } catch (Exception e) {
            
        }
    }
    //</editor-fold>
    
}
