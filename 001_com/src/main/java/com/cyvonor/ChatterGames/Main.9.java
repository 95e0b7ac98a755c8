package com.cyvonor.ChatterGames;

import com.cyvonor.ClientStates.ChessGame;
import com.cyvonor.ClientStates.ChessState;
import com.cyvonor.ClientStates.LogicInterface;
import com.cyvonor.ClientStates.MenuState;
import com.jme3.app.SimpleApplication;
import com.jme3.light.DirectionalLight;
import com.jme3.material.RenderState;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector3f;
import com.jme3.renderer.queue.RenderQueue;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.texture.Texture;
import com.jme3.util.SkyFactory;
import java.util.Random;
import valsalin.gui.core.Element;
import valsalin.gui.core.Screen;

public class Main extends SimpleApplication {
    public int iTotDisplayedButtons=0; // total number of buttons layed out on a page
    
    public ChessGame game;
    /**
     * Holds up to 100 invites. iNumInvitedPlayers says how many rows are filled.
     */
    public String [][] InvitePlayerList = new String [100][4];
    public Integer iNumInvitedPlayers = 0;
    public int iSelectedArena = -1;
    /**
     * Must be one of LOCATION, BOARD, PIECES or MATERIAL for getButtonIconFilename to return a
     * path.
     */
    public String sOptionsType = "LOCATION"; // default options

    public Boolean bNewGameOption = false; // show option for new game button?
    public Boolean bConfirmMove = true; // have to confirm moves?
    public int iButtonNow = 0;
    public String sHarnessUsername;
    public String sHarnessPassword;
    public String sMyQBID;
    public String sHarnessEmail;
    public int iPage = 1; // what page of games we are on
    public Spatial board;
    /**
     * These nodes are static, so every Main instance shares one piece, board and scene graph.
     */
    public static Node pieceNode = new Node();
    public static final Node boardNode = new Node();
    public static Node sceneNode = new Node();
    public String sMyName = "";
    public String sMyEmail = "";
    public String sMyToken = "";
    private MenuState menuState;
    public LogicInterface logic;
    public Boolean bIsAnimationsOn = true; // animate pieces?
    public Boolean bIsIOS = false; // are we on an IOS device?
    public Boolean bIsAndroid = false; // are we on an Android device?
    public Boolean bIsWindows = false; // are we on a Windows device?
    public Boolean bIsOSX = false; // are we on an OS X device?
    private float IOSScaleFactorX = 1f; // iOS horizontal scale factor
    private float IOSScaleFactorY = 1f; // iOS vertical scale factor
    
    private int resW=-1;
    private int resH=-1;
    
    private int touchW=-1;
    private int touchH=-1;
    
    public String Player1="";
    public String Player2="";
    
    public DirectionalLight dl1;
    public DirectionalLight dl3;
    public DirectionalLight dl4;
    
    public Screen screen;
    
    public CCHarness harness;
    /**
     * Lays out one page of buttons. Page 1 starts at item 0, so page 3 with 6 buttons per page
     * starts at item 12.
     */
    public void DisplayPage(){
     
        iButtonNow = 0;
        
	// determing where on the page we start
	int iTopItem = (this.iPage-1)*iTotDisplayedButtons;
        
	// show the Page-left button if we are not on page 1
        if (!this.bIsIOS){
          // The page arrows are only managed off iOS; on iOS they keep whatever state they last
          // had.
          getMenuState().PageLeft.setIsVisible();
	 getMenuState().PageRight.setIsVisible();
	 
          getMenuState().PageRight.show();
          getMenuState().PageRight.show();
	  
            if (iPage<=1){
	    menuState.PageLeft.hide();
	 } else {
	    menuState.PageLeft.show();
	 }
	
        // but hide the Page-right button if we have less to see on here
            if ((iPage*iTotDisplayedButtons)>=GamesData.getGames().size()){
	    // There is a next page only if more items exist past this one. For example, on page 2 with
	    // 6 buttons per page and 12 games, 12 >= 12, so the button is hidden.
	    menuState.PageRight.hide();
	} else {
	    menuState.PageRight.show();
	}
        
        }
          
        // The counter starts at 1, so after k buttons it equals k+1, the id of the first unused
        // button. With 4 shown out of 6, ids 5 and 6 get hidden below.
        int iCounter=1; // Keep track of how many are shown
        iButtonNow=0;
        
        // determine if we are showing the new game options or playing options
        if (this.bNewGameOption){
       
	// but hide the Page-right button if we have less to see on here
	if ((iPage*iTotDisplayedButtons)>=iNumInvitedPlayers){
	    // In new-game mode this runs on every platform, iOS included, and overrides the
	    // games-based choice with the invite count.
	    menuState.PageRight.hide();
	} else {
	    menuState.PageRight.show();
	}
	
	// Each row holds P1, P2, P1QBID and P2QBID in columns 0 to 3. A count above the 100 rows of
	// InvitePlayerList throws an index error.
	for (int i=iTopItem;i<iNumInvitedPlayers;i++){
	    String P1 = InvitePlayerList[i][0];
	    String P2 = InvitePlayerList[i][1];
            String P1QBID = InvitePlayerList[i][2];
            String P2QBID = InvitePlayerList[i][3];
            
            getMenuState().UpdateInviteButton(P1,P2,P1QBID, P2QBID);
	    
	    iCounter++;
	}
        
        } else {
            
        // fill up the buttons according to the page we are on
	for (int i=iTopItem;i<GamesData.getGames().size();i++){
	    GamesData game = (GamesData) GamesData.getGames().get(i);
	    
            String gGameID = game.getId();
	    String gPlayer1 = game.getStringData("Player1");
            String gPlayer2 = game.getStringData("Player2");
	    String gType = game.getStringData("GameType");
            String gStatus = game.getStringData("GameStatusDescription");
	    String gStatusCode = game.getStringData("GameStatusCode");
	    
            
	    // An entry with no id, or an empty Player1, type or status, still fills a slot but is
	    // labelled CORRUPT. Player2 and the status code may be empty.
	    if (gGameID!=null && !gPlayer1.equals("") && !gType.equals("") && !gStatus.equals("")){                
		getMenuState().UpdateGameButton("", gGameID, gPlayer1, gPlayer2, gStatus, gType, gStatusCode);
	    } else {
		getMenuState().UpdateGameButton("", "CORRUPT", "CORRUPT", "CORRUPT", "CORRUPT", "CORRUPT", "");
	    }
            
	    iCounter++;
        }

        }
	
	// if we did not reach the max number of games, then hide the rest of those button
	for (int n=iCounter;n<=iTotDisplayedButtons;n++){
	    // Button ids are the strings "1" to iTotDisplayedButtons. A lookup that fails throws, and
	    // the exception is swallowed so the remaining ids are still tried.
	    try{
		Element E = getMenuState().lobbywin.getChildElementById(String.valueOf(n));

		E.setIsVisible(false);
            }catch(Exception e){
                
            }
        }
    
     }
 
    public CCHarness getHarness() {
        return harness;
    }
    /**
     * All four platform flags are cleared first, so a later call cannot leave two set. Windows and
     * OS X are never set here. type must not be null.
     */
    public void setHarnessListener(CCHarness harness, String type, String Username, String myID, String Email, String Token){
        this.harness = harness;
        
        bIsIOS = false;
        bIsAndroid = false;
        bIsWindows = false;
        bIsOSX = false;
        
         System.out.println("HARNESS SET....... ("+type +")" );
        
        if (type.equals("IOS")){
            bIsIOS = true;
            bIsIOS = true;
            System.out.println("IOS IN");
        } else if (type.equals("ANDROID")){
            bIsAndroid = true;
        }
        
        // On iOS the identity fields are not copied and keep their previous values: empty names,
        // and null harness fields if never set.
        if (!bIsIOS){  
            sHarnessUsername = Username;
            // The password is always cleared, whatever the platform.
            sHarnessPassword = "";
            sMyQBID = myID;
            sHarnessEmail = Email; 
            
            sMyName = sHarnessUsername;
            sMyEmail = sHarnessEmail;
            sMyToken = Token;
        }
        
        
        System.out.println("===============================================");
        System.out.println("User is: "+sMyName);
        System.out.println("Password is: HIDDEN");
        System.out.println("MyID: "+myID);
        System.out.println("Email: "+sMyEmail);
        System.out.println("Type: "+type);
        System.out.println("===============================================");
        System.out.println("sMyQBID: "+sMyQBID);
        System.out.println("sHarnessUsername: "+sHarnessUsername);
        System.out.println("sHarnessEmail: "+sHarnessEmail);
        System.out.println("sToken: HIDDEN");
        System.out.println("===============================================");

       }
    
    public Boolean isItWindows(){
        if (Screen.isWindows()){
            return true;
        }
        return false;
    }
    
    /**
     * The parameters share names with the fields, hence the explicit this.
     */
    public void setIOSScaleFactor(float factorX, float factorY, int resW, int resH, int touchW, int touchH){
        
        
        System.out.println("SCALE FACTOR SET TO....... "+factorX+" x "+factorY);
        IOSScaleFactorX = factorX;
        IOSScaleFactorY = factorY;
        
        this.resW = resW;
        this.resH = resH;
        this.touchW = touchW;
        this.touchH = touchH;
    }
    
    /**
     * Any number other than 1, including 0 or 3, returns Player2.
     */
    public String jGetPlayerName(int playernumber){
        
        if (playernumber==1){
            return Player1;
        } else {
            return Player2;
        }
         
    }
    
    public void DrawSky(){
     
        // find skybox file name
        int answer = 0;
        
        // The default -1, or 0, means no arena was chosen, so one is picked at random.
        if (iSelectedArena>0){ // selected one from the options?
            answer = iSelectedArena;
        } else {
            Random rn = new Random();
            // nextInt(13)+1 yields 1 to 13. Remapping 1 to 4 means skybox 1 never comes up at
            // random and 4 comes up twice as often, 2 in 13.
            answer = rn.nextInt(13) + 1;

            // skip the first skybox
            if (answer==1){
            answer = 4;
            }
        
        }
        
        // Create the sky
        LoadBackground(answer);	

    }


    /**
     * An options type other than the four listed returns an empty string.
     */
    public String getButtonIconFilename(int answer){
        
        String sFullFileName = "";
        String sName = "";
        
        switch (sOptionsType) {
            case "LOCATION":
            
            sName = getFilename(answer);
            if (answer<=4) sFullFileName = "Textures/Sky/"+sName+"/icon.jpg";
            else sFullFileName= "Textures/skybox/"+ sName +"/icon.jpg";
            
                break;
            case "BOARD":
            
            sFullFileName= "Textures/board/"+answer+".jpg";
            
                break;
            case "PIECES":
            
            sFullFileName= "Textures/pieces/"+answer+".png";
            
                break;
	case "MATERIAL":
            
            sFullFileName= "Textures/materials/"+answer+".jpg";
            
                break;
        }
            
        return  sFullFileName;
        
    }
    
     public String getCategoryButtonIconFilename(String sCategory){
        
        String sFullFileName = "";
        
        switch (sCategory) {
            case "Chess":
            
            sFullFileName= "Textures/Categories/chess.png";
            
                break;
            case "Checkers":
            
            sFullFileName= "Textures/Categories/checkers.png";
            
                break;
            case "Othello":
            
            sFullFileName= "Textures/Categories/othello.png";
            
                break;
		
             case "4InARow":
            
            sFullFileName= "Textures/Categories/connect4.png";
            
                break;
                
            case "GAMETYPE":
            
            sFullFileName= "Textures/Categories/whitemarble.png";
            
                break;
            case "OPPONENTTYPE":
            
            sFullFileName= "Textures/Categories/shinywood.png";
            
                break;
            
            case "CLOCK":
            
            sFullFileName= "Textures/Categories/clock.png";
            
                break;
            
            case "INVITE":
            
            sFullFileName= "Textures/Categories/Bumpy.png";
            
                break;
       
        }
            
        return  sFullFileName;
        
    }
    
    public String getButtonHoverFilename(int answer){
        
        
        String sFullFileName = "";
        String sName = "";
        
        sName = getFilename(answer);
        
        if (answer<=4) sFullFileName = "Textures/Sky/"+sName+"/back512.jpg";
        else sFullFileName= "Textures/skybox/"+ sName +"/" + sName + "_bk.jpg";
            
        return  sFullFileName;
        
    }
    
    public void setRes(int switchit){
    }
    
    /**
     * Only 1 turns confirmation on; every other value turns it off.
     */
    public void setConfirm(int switchit){
	if (switchit==1){
		this.bConfirmMove = true;
	} else {
		this.bConfirmMove = false;
	}
    }
    
    /**
     * Any number outside 1 to 13 falls back to the same name as 13.
     */
    public String getFilename(int answer){
        switch(answer){
		case 1: return "clouds";
		case 2: return "sunset";
		case 3: return "thickcloudswater";
		case 4: return "tropicalsunnyday";
		case 5: return "cc";
		case 6: return "coward-cove";
		case 7: return "darkskies";
		case 8: return "frozen";
		case 9: return "portal";
		case 10: return "hell";
		case 11: return "orbital-element";
		case 12: return "po";
		case 13: return "violentdays";
	}
	return "violentdays";
   }

    public void LoadBackground(int answer){
   	
	String sFileName = getFilename(answer);
		    
		    System.out.println("Filename automatically selected = " +answer+" "+ sFileName);
                    System.out.println("ANDROID SKY BOX");
		         
                    Texture left, right, front, back, down, up; 
                    // Numbers up to 4 use the Textures/Sky layout (left512.jpg and so on). Higher
                    // numbers use Textures/skybox with name_lf.jpg style files.
                    // getButtonIconFilename and getButtonHoverFilename use the same split.
                    if (answer<=4){
                        left = this.getAssetManager().loadTexture("Textures/Sky/"+sFileName+"/left512.jpg");
			right = this.getAssetManager().loadTexture("Textures/Sky/"+sFileName+"/right512.jpg");
                        front = this.getAssetManager().loadTexture("Textures/Sky/"+sFileName+"/front512.jpg");
			back = this.getAssetManager().loadTexture("Textures/Sky/"+sFileName+"/back512.jpg");
			down = this.getAssetManager().loadTexture("Textures/Sky/"+sFileName+"/down512.jpg");
			up = this.getAssetManager().loadTexture("Textures/Sky/"+sFileName+"/up512.jpg");
                   } else {
                     
                        left = assetManager.loadTexture("Textures/skybox/"+sFileName+"/"+sFileName+"_lf.jpg");
                        right = assetManager.loadTexture("Textures/skybox/"+sFileName+"/"+sFileName+"_rt.jpg");
                        front = assetManager.loadTexture("Textures/skybox/"+sFileName+"/"+sFileName+"_ft.jpg");
                        back = assetManager.loadTexture("Textures/skybox/"+sFileName+"/"+sFileName+"_bk.jpg");
                        down = assetManager.loadTexture("Textures/skybox/"+sFileName+"/"+sFileName+"_dn.jpg");
                        up = assetManager.loadTexture("Textures/skybox/"+sFileName+"/"+sFileName+"_up.jpg");
		                    
                   }
                    
		    Geometry skySpatial;
		         
		    
			// The textures go in the library's west, east, north, south, up, down order, so the
			// right image is passed as west and the left as east. Swapping a pair mirrors that
			// axis of the sky.
			skySpatial = (Geometry) SkyFactory.createSky(this.getAssetManager(), right, left, front, back, up, down);
		    
		    
			skySpatial.setQueueBucket(RenderQueue.Bucket.Sky);
			// The sky surrounds the camera, so bounds culling could drop it. Never keeps it drawn
			// from every view.
			skySpatial.setCullHint(Spatial.CullHint.Never);
			// The sky is drawn at the far depth. LessOrEqual lets it pass the depth test there
			// instead of being discarded against a cleared buffer.
			skySpatial.getMaterial().getAdditionalRenderState().setDepthFunc(RenderState.TestFunction.LessOrEqual);
			sceneNode.attachChild(skySpatial);
		    
		    
		    
		    System.out.println("Created Sky=" + sFileName);
		
	
	}
    
    public void DrawBoard(String sBoardType){
	    
	    // Clearing first keeps the newly loaded model as the only child of boardNode.
	    boardNode.detachAllChildren();
	    // We load the board
	 
	    board = assetManager.loadModel(sBoardType);
		   
	    board.setName("board");
	  
	    boardNode.attachChild(board);
    
    
}
    public void AddLights(){
        Vector3f lightDir=new Vector3f( 0.1575723f, -0.7518171f, 0.64026713f);
     dl1 = new DirectionalLight();
     dl1.setColor(ColorRGBA.White);
     dl1.setDirection(lightDir);
    
     Vector3f lightDir3=new Vector3f( 0.51885426f,-0.8324454f, -0.19448654f);
     dl3 = new DirectionalLight();
     dl3.setColor(ColorRGBA.White);
     dl3.setDirection(lightDir3);
    
     Vector3f lightDir4=new Vector3f(-0.590412f, -0.46368438f, -0.6606136f);
     dl4 = new DirectionalLight();
     dl4.setColor(ColorRGBA.LightGray);
     dl4.setDirection(lightDir4);
    
    // The lights sit on rootNode, so they light every spatial beneath it. Each call adds three
    // more.
    rootNode.addLight(dl1);
    rootNode.addLight(dl3);
    rootNode.addLight(dl4);
    
    }
    
    public void DrawPiecesChess(String sStartPosition){
	
	
	// Every call builds a fresh ChessState over the current game and screen.
	logic = new ChessState(this, screen, game);
	
        // reset the board array
        resetBoardArray();
        
	float fStartHeight = 0;
        float fDelayedStart =0f;
	// The start height is 0 either way, so turning animations on only changes the delayed start
	// from 0 to 1.
	if (this.bIsAnimationsOn) {
	    fStartHeight=0f;	
	    fDelayedStart = 1f;
        }
	
	// Place all the pieces where they go for a new game
	CreatePiece("XXWKRP", 5f, fStartHeight, -7f, 0f, 0f, 2, 8, "W", "PAWN", false, 15, 20, 3, 10,fDelayedStart);
	// Squares are 2 units apart, with x = 9 - 2*rank and z = 9 - 2*file. For example, rank 2 file
	// 7 sits at (5, -5) and rank 8 file 1 at (-7, 7).
	CreatePiece("XXWKKP", 5f, fStartHeight, -5f, 0f, 0f, 2, 7, "W", "PAWN", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXWKBP", 5f, fStartHeight, -3f, 0f, 0f, 2, 6, "W", "PAWN", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXWKP", 5f, fStartHeight, -1f, 0f, 0f, 2, 5, "W", "PAWN", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXWQP", 5f, fStartHeight, 1f, 0f, 0f,  2, 4, "W", "PAWN", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXWQBP", 5f, fStartHeight, 3f, 0f, 0f, 2, 3, "W", "PAWN", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXWQKP", 5f, fStartHeight, 5f, 0f, 0f, 2, 2, "W", "PAWN", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXWQRP", 5f, fStartHeight, 7f, 0f, 0f, 2, 1, "W", "PAWN", false, 15, 20, 3, 10,fDelayedStart);
	
	// first row
	CreatePiece("XXWKR", 7f, fStartHeight, -7f, 0f, 0f, 1, 8, "W", "ROOK", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXWKK", 7f, fStartHeight, -5f, 0f, 0f, 1, 7, "W", "KNIGHT", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXWKB", 7f, fStartHeight, -3f, 0f, 0f, 1, 6, "W", "BISHOP", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXWK", 7f, fStartHeight, -1f, 0f, 0f, 1, 5, "W", "KING", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXWQ", 7f, fStartHeight, 1f, 0f, 0f, 1, 4, "W", "QUEEN", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXWQB", 7f, fStartHeight, 3f, 0f, 0f, 1, 3, "W", "BISHOP", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXWQK", 7f, fStartHeight, 5f, 0f, 0f, 1, 2, "W", "KNIGHT", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXWQR", 7f, fStartHeight, 7f, 0f, 0f, 1, 1, "W", "ROOK", false, 15, 20, 3, 10,fDelayedStart);
	
	// next we do the BLACK row
	CreatePiece("XXBKR", -7f, fStartHeight, -7f, 0f, 0f, 8, 8, "B", "ROOK", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXBKK", -7f, fStartHeight, -5f, 0f, 0f, 8, 7, "B", "KNIGHT", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXBKB", -7f, fStartHeight, -3f, 0f, 0f, 8, 6, "B", "BISHOP", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXBK", -7f, fStartHeight, -1f, 0f, 0f, 8, 5, "B", "KING", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXBQ", -7f, fStartHeight, 1f, 0f, 0f, 8, 4, "B", "QUEEN", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXBQB", -7f, fStartHeight, 3f, 0f, 0f, 8, 3, "B", "BISHOP", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXBQK", -7f, fStartHeight, 5f, 0f, 0f, 8, 2, "B", "KNIGHT", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXBQR", -7f, fStartHeight, 7f, 0f, 0f, 8, 1, "B", "ROOK", false, 15, 20, 3, 10,fDelayedStart);
	
		// next we do the pawns for BLACK row
	CreatePiece("XXBKRP", -5f, fStartHeight, -7f, 0f, 0f, 7, 8, "B", "PAWN", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXBKKP", -5f, fStartHeight, -5f, 0f, 0f, 7, 7, "B", "PAWN", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXBKBP", -5f, fStartHeight, -3f, 0f, 0f, 7, 6, "B", "PAWN", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXBKP", -5f, fStartHeight, -1f, 0f, 0f, 7, 5, "B", "PAWN", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXBQP", -5f, fStartHeight, 1f, 0f, 0f, 7, 4, "B", "PAWN", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXBQBP", -5f, fStartHeight, 3f, 0f, 0f,  7, 3, "B", "PAWN", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXBQKP", -5f, fStartHeight, 5f, 0f, 0f, 7, 2, "B", "PAWN", false, 15, 20, 3, 10,fDelayedStart);
	CreatePiece("XXBQRP", -5f, fStartHeight, 7f, 0f, 0f, 7, 1, "B", "PAWN", false, 15, 20, 3, 10,fDelayedStart);
	
		
	pieceNode.setName("Pieces");            
	
    }

}
