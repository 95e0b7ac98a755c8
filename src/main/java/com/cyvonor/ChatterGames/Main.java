package com.cyvonor.ChatterGames;

import chesspresso.position.Position;
import clocks.ClockController;

import com.cyvonor.AnimationStates.BounceState;
import com.cyvonor.AnimationStates.BounceStateC4;
import com.cyvonor.AnimationStates.FlipState;
import com.cyvonor.ClientStates.CheckersState;
import com.cyvonor.ClientStates.ChessGame;
import com.cyvonor.ClientStates.ChessState;
import com.cyvonor.ClientStates.Connect4State;
import com.cyvonor.ClientStates.LogicInterface;
import com.cyvonor.ClientStates.MenuState;
import com.cyvonor.ClientStates.OthelloState;
import com.cyvonor.Messages.ClientGamesListRequest;
import com.cyvonor.Messages.ClientNotificationMessage;
import com.cyvonor.Messages.EnterExistingGameMessage;
import com.cyvonor.Messages.MoveMessage;
import com.cyvonor.Messages.ServerGamesListMessage;
import com.cyvonor.Messages.TimerUpdateMessage;
import com.jme3.animation.LoopMode;
import com.jme3.app.SimpleApplication;
import com.jme3.app.state.AbstractAppState;
import com.jme3.asset.plugins.FileLocator;
import com.jme3.audio.AudioData;
import com.jme3.audio.AudioNode;
import com.jme3.cinematic.MotionPath;
import com.jme3.cinematic.MotionPathListener;
import com.jme3.cinematic.events.MotionEvent;
import com.jme3.collision.CollisionResults;
import com.jme3.environment.EnvironmentCamera;
import com.jme3.environment.util.LightsDebugState;
import com.jme3.export.binary.BinaryExporter;
import com.jme3.font.BitmapFont;
import com.jme3.input.ChaseCamera;
import com.jme3.input.MouseInput;
import com.jme3.input.controls.ActionListener;
import com.jme3.input.controls.AnalogListener;
import com.jme3.input.controls.MouseAxisTrigger;
import com.jme3.input.controls.MouseButtonTrigger;
import com.jme3.input.controls.TouchListener;
import com.jme3.input.controls.TouchTrigger;
import com.jme3.input.event.TouchEvent;
import com.jme3.light.DirectionalLight;
import com.jme3.material.Material;
import com.jme3.material.RenderState;
import com.jme3.math.ColorRGBA;
import com.jme3.math.FastMath;
import com.jme3.math.Quaternion;
import com.jme3.math.Ray;
import com.jme3.math.Vector2f;
import com.jme3.math.Vector3f;
import com.jme3.renderer.ViewPort;
import com.jme3.renderer.queue.RenderQueue;
import com.jme3.scene.CameraNode;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.scene.control.CameraControl;
import com.jme3.scene.shape.Box;
import com.jme3.system.AppSettings;
import com.jme3.system.JmeSystem;
import com.jme3.system.Platform;
import com.jme3.texture.Texture;
import com.jme3.util.SkyFactory;
import com.jme3.water.SimpleWaterProcessor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import valsalin.gui.controls.windows.Panel;
import valsalin.gui.core.Element;
import valsalin.gui.core.Screen;
import valsalin.gui.core.utils.ScaleUtil;

/**
 * Master class to handle all chatter client interactions.
 *
 * Application root for the board games: it keeps the game, UI, network and scene state as fields.
 * Most fields are public and mutable and are read and written directly from other classes. It owns
 * the shared scene nodes, sounds, connection state, the AI move sequence, the active game logic,
 * the animation switch and the piece scale factors that CreateSinglePrimitive rewrites on each
 * call.
 *
 * Taps and clicks pass through the same gates before reaching ProcessBoardTap: the global modal
 * flag, the opponent connection check for timed games, clock start-up, and the inconsistency
 * repair.
 */
public class Main extends SimpleApplication {

    //<editor-fold defaultstate="collapsed" desc="App Definitions">  
    public Boolean bGlobalModal = true;   //global lock for setting as Modal or not
    
    /**
     * Set true by both input listeners when the opponent is the AI or offline, and by the mouse
     * listener when both connection statuses read "In This Game". resetVariables clears it. While
     * it is false, a game with a non-zero clock duration refuses every tap.
     */
    public Boolean bOpponentConnected = false;
    
    /**
     * Raised when a timed game gets a tap with no opponent present, or when createState sees a
     * WAITING status or a player not in the game; within this class only resetVariables lowers it
     * again.
     */
    Boolean bWaitingForOpponent = false;
    
    private Boolean bPlayer1_2MinsRemaining = false;
    private Boolean bPlayer1_1MinsRemaining = false;
    private Boolean bPlayer2_2MinsRemaining = false;
    private Boolean bPlayer2_1MinsRemaining = false;
    
    public static final int SHADOWMAP_SIZE = 1024;
    //<editor-fold defaultstate="collapsed" desc="Environment map definitions">     
    private Spatial[] obj;  
    private Material[] mat;
    private LightsDebugState debugState;
    /**
     * Page size for DisplayPage: iTopItem is (iPage-1) times this value, and buttons numbered from
     * the last shown item up to this value are hidden. While it stays 0 every page starts at item
     * 0 and the hiding loop runs no iterations.
     */
    public int iTotDisplayedButtons = 0; // total number of buttons layed out on a page
 
    //</editor-fold>    
    
    private EnvironmentCamera envCam;
    
    /**
     * Created by StartTimers, stopped and set to null by resetVariables. simpleUpdate polls both
     * of its times every frame while it is non-null, and sendTimerUpdate sends nothing while it is
     * null.
     */
    private ClockController clock;
    
    private Geometry  ground;
    private Material matGroundU;
    private Material matGroundL;
  
    /**
     * -9999 means no answer is waiting. UserConfirmedResults(int) parks the user's choice here
     * instead of acting on it while bIsBouncing is true.
     */
    public int iUserResponse = -9999;
    public Boolean bIsBouncing = false;

    /**
     * Set true by ConnectAndLogin when there is too little stored identity to attempt a login.
     */
    private boolean bNetworkThreadComplete = false;

    /**
     * Field initializers run in declaration order. The two paddings below copy this value, so this
     * field must stay declared above them, or Java rejects the forward reference.
     *
     * The height unit for C4 counters. CreatePiece lowers them by 8 of these, which is 13.6072.
     */
    private float c4piecesize = 1.7009f;
    public boolean bMainThreadComplete = false;

    //Settings
    private float C4yPadding = c4piecesize;
    private float C4xPadding = c4piecesize;
    
    private Geometry camGeom;
    /**
     * Written by CreateSinglePrimitive with the game type of the last model it built.
     */
    public String sLastGameTypeSelected = "----";
    
    /**
     * Last clock text drawn for each player. simpleUpdate only runs the threshold announcements,
     * the timeout check and the label update when the clock text differs, so each of those runs at
     * most once per displayed value.
     */
    private String sTime1Last = "";
    private String sTime2Last = "";
    private float fHeightScaleFactor = 1f;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Pieces">       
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
    /**
     * The Connect 4 counter template is shared by both colours; CreatePiece sets the material on
     * each placed copy, and removePrimitives does not null it.
     */
    Spatial geoC4Counter;
    Spatial white_pawn;
    /**
     * Shared by both colours like geoC4Counter; CreatePiece gives every placed disc MatYellow or
     * MatFire after taking it.
     */
    Spatial single_checkers;
    Spatial double_checkers;
    
    /**
     * Loaded by startWater with the water processor's material; stopWater detaches it and
     * setupPlayingArea moves it lower for Connect 4.
     */
    Spatial waterPlane;       
    Geometry lightSphere;
    
    SimpleWaterProcessor waterProcessor;
    boolean useWater = true;    
    
    private Vector3f lightPos = new Vector3f(33f, 12f, -29f);

  //</editor-fold>
    
  //<editor-fold defaultstate="collapsed" desc="Fonts">
    private final String sFont       = "Interface/Fonts/ArialBlack.fnt";
    private final String sFont2      = "Interface/Fonts/ArialBlack_1.fnt";
    private final String sFont3      = "Interface/Fonts/ArialBlack_1_1.fnt";
    private final String sFontNarrow = "Interface/Fonts/ArialNarrow.fnt";
  //</editor-fold>
    
    public Geometry sphereGeometry1;
    public  Geometry sphereGeometry2;
    public  Geometry sphereGeometry3;
    public  Geometry sphereGeometry4;
    
    /**
     * DarkGray while the clocks are stopped and Yellow after StartTimers succeeds; simpleUpdate
     * repaints both timer labels with it whenever their text changes.
     */
    public ColorRGBA clockColour = ColorRGBA.DarkGray;
    public String sHalfMoveClock="1232123";
    
    public Boolean bLoginScreenUsed = false;
    
    /**
     * Remaining seconds as text, filled in by createState. The mouse listener only starts the
     * clocks when neither timer is "0" or "", and parses both with Integer.parseInt, so any other
     * text must be a whole number.
     */
    public String sPlayer1Timer = "0";
    public String sPlayer2Timer = "0";
    
    // Score board
    public int iPlayer1Score = 0;
    /**
     * Keeps the input listeners from starting the clocks a second time; StopTimers and InitTimers
     * clear it, createState sets it when it starts the clocks itself.
     */
    private Boolean bTimersRunning = false; // used to flag if the timer is running
    public int iPlayer2Score = 0;
    
    String sCurrentBoard = "";
    
    /**
     * Base folder for the saved j3o files; LoadGames and LoadBlockedPlayers also register it as an
     * asset root.
     */
    String myuserHome = System.getProperty("user.home");
    
    /**
     * MakeAIMove copies the last move here so the deferred MakeBestMovePt2 call fired by fAITimer
     * can still pass it on; the enqueued AI callable clears the four coordinate fields after use
     * but leaves sStoredExtra.
     */
    String sStoredLastFrombX = "";
    String sStoredLastFrombY = "";
    String sStoredLastTobX   = "";
    String sStoredLastTobY   = "";
    String sStoredExtra      = "";
    
    //<editor-fold defaultstate="collapsed" desc="Animation Interfaces">
    private BounceState bounceState;
    private BounceStateC4 bounceStateC4; //Connect 4
    private FlipState flipState;

    
   //</editor-fold>

 //</editor-fold>

    public static void main(String[] args) throws IOException {

       // The one instance, kept in the static app field that TryToConnect and stopApp also use.
       app = new Main();
       
        // Passing true loads jME's default settings before the values below override them.
        AppSettings settings = new AppSettings(true);
        
        settings.setGammaCorrection(true);
        try {
            final Class<Main> clazz = Main.class;
            settings.setIcons(new BufferedImage[]{
                ImageIO.read(clazz.getResourceAsStream("/Interface/icons/logoicon256.png")),
                ImageIO.read(clazz.getResourceAsStream("/Interface/icons/logoicon128.png")),
                ImageIO.read(clazz.getResourceAsStream("/Interface/icons/logoicon32.png")),
                ImageIO.read(clazz.getResourceAsStream("/Interface/icons/logoicon16.png"))
            });
        } catch (IOException ioException) {
            // Icons are optional; a failed load is ignored.
        }

        ///////////////////////////////////////////////////////////////////////////////////////////////
        //Select Resolution
        ///////////////////////////////////////////////////////////////////////////////////////////////
        if(bDebugScreenMode) {
            // Debug screen mode gives a small window; the other branch asks for full screen with
            // -1 sizes.
            settings.setResolution(800, 600);
        }else{
            // Full screen with -1 width and height; the release block below writes these keys
            // again.
            settings.setFullscreen(true);
            settings.setResolution(-1, -1);
            settings.setHeight(-1);
            settings.setWidth(-1);

        }

        JmeSystem.getPlatform();

       //Development builds run windowed at a lower resolution.
       if (Globals.RELEASE.equals("DevelopmentOffline")) {
           app.setShowSettings(true);

           settings.setFullscreen(false);
           settings.put("Width",1024);
           settings.put("Height",768);
        }else{

            app.setShowSettings(false);
            settings.setFullscreen(true);

            settings.put("Width", 1920);
            settings.put("Height", 1080);

            // AppSettings.setResolution writes the same Width and Height keys, so this call
            // replaces the 1920 by 1080 just put with -1 and -1.
            settings.setResolution(-1, -1);

            settings.setFullscreen(true);

        }       
        
        settings.put("Chatter Ganes", "(c)2022 Jordan Sample");
    
        // Settings must be handed to the application before start, which opens the display with
        // them.
        app.setSettings(settings);
        
      settings.put("Title", "Chatter Games");

       // Starts the engine; simpleInitApp and then simpleUpdate run on the render thread from here
       // on.
       app.start();

    }
    
     //All the GUI Stuff
    /**
     * Indexed by the value showDialogBox returns, and holds that dialog's display duration. The
     * index must stay below 99. resetPanelTimers fills indexes 0 to 30; higher slots stay null
     * until a dialog is shown at that index, and reading a null slot as a float throws
     * NullPointerException on unboxing.
     */
    public Float[] timers = new Float[99];
    public String[] sMessageQueueArray = new String[99];
    
    /**
     * Set by CheckGameConsistency when boardArray and the chess position disagree. While it is
     * true, both the mouse listener and ProcessBoardTap run the repair instead of handling the
     * tap, so every tap retries the fix; createState clears it for each new game.
     */
    public boolean bInconsistencyError = false;
    
    /**
     * ChangeMaterial sets it for material numbers below 5; RandomizeMaterialsAndStyle clears it.
     */
    public Boolean bMaterialSelected = false;
    
    /**
     * Indexed by bX*10 + bY, so chess squares use 11 to 88 of the 199 slots; slots start null
     * until filled. CreatePiece writes a piece's name into its slot and CapturePiece writes " "
     * when the piece leaves.
     */
    public String[] boardArray = new String[199]; //adjusted in CreatePiece, CapturePiece
    /**
     * resetAIMoveArray fills all 999 slots with a single space.
     */
    public String[] AIMoveArray = new String[999];
    
    public String[] selectedMoveArray = new String[10];
    
    /**
     * Set by MakeAIMove and cleared by resetVariables.
     */
    public Boolean bAIMoveInProgress = false;
    public Boolean bAIThinking = false;
    
    public float fX = 0f;
    public float fZ = 0f;
    
    /**
     * Empty until AutoZoom records "PORTRAIT" or "LANDSCAPE". While empty, CameraZoomToFit does
     * nothing and a finished camera spin falls back to a chase distance of 20.
     */
    public String IOSOrientation = "";
    
    private String sAuthType = "";
   
    private Boolean bAuthenticated = false;
    private float shelvey = -3.35f;
    
    private Boolean bAppIsOutOfDate = false;

    /**
     * 5 at start, 3 after a new game and -1 after CloseActiveGame.
     */
    private int iFinalMessages = 5;
    
    /**
     * 3 for an AI opponent and 0 for every other opponent type, set by setOpponent and
     * startNewGameWithSelectedOptions.
     */
    public int iAIAutoPlay = 0;
    private boolean bTest = true;
    
    public Boolean bClocksReady = false;
    
    /**
     * "BLACK" or "WHITE" selects the waypoint at which the camera spin stops; any non-empty value
     * makes the spin listener raise the spin speed to 5 at the next waypoint. Each stop clears it.
     */
    public String sSpinningStop = "";
    public String sLast = "";
    
    /**
     * "64Squares" or "4InARowFrame", set by ChangeBoard. setupPlayingArea compares it with the
     * requested game so the board and tiles are only rebuilt when moving between Connect 4 and a
     * square board.
     */
    public String sSelectedBoardGameType = "64Squares";
    public int iSelectedBoadNumber = -1;
    
    /**
     * Chooses the model folder in CreateSinglePrimitive. Only "Tiled", "Marble" and "Wood" load a
     * model; any other value leaves the primitive null.
     */
    public String sSelectedSet = "Tiled";
    /**
     * The set that reCreatePhysicsSpace last saw; it copies sSelectedSet here whenever the two
     * differ.
     */
    private String sLiveSet = "";
   
    
    public String sMyDialogID = "";
    
    public Boolean bAIOn = false;

    /**
     * Built by createState for chess games only; CheckGameConsistency reads game.position, so it
     * needs this field set.
     */
    public ChessGame game;
    
    /**
     * Holds up to 100 invites, one row of 4 columns each; every cell starts null.
     * iNumInvitedPlayers says how many rows are filled.
     */
    public String[][] InvitePlayerList = new String[100][4];
    /**
     * Number of filled rows and the index of the next row AddToInviteList writes;
     * ClearInvitePlayerList sets it back to 0 with a fresh array.
     */
    public Integer iNumInvitedPlayers = 0;
    /**
     * A static floor node created when the class loads; Connect4GenerateHighlightSqaures detaches
     * it from the root.
     */
    private static Node nodeFloor;

    static{
        nodeFloor = new Node();
    }   
    
    /**
     * CreatePiece writes the name of each piece it places on the board; captured pieces do not
     * change it.
     */
    public String sLastPieceCreated = "";   //adjusted in CreatePiece
    /**
     * Name of the currently selected piece. ProcessBoardTap ignores rays that hit this same piece
     * again and only tests destination tiles while it is non-empty, except in Connect 4.
     * ResetDestNodes clears it.
     */
    public String sLastSelectedName = "";
    public String sLastSelectedDestination = "";
    public String sLastCapturePiece = "";

    public MoveMessage storedMoveMessage;

    private int icol = 0;

    /**
     * Both rejection paths empty it with removeAll before and after reverting the piece.
     */
    List<Long> linkedMovements = new LinkedList<>();

    /**
     * Static, so every instance shares these materials. getCurrentMaterial hands out MatYellow and
     * MatFire for Othello and Checkers; GenerateMaterials loads those two from j3m files.
     */
    private static Material MatGold;
    private static Material MatBlue;
    private static Material MatWhite;
    private static Material MatSilver;
    private static Material MatBlack;
    private static Material MatWood;
    private static Material MatFire;
    private static Material MatYellow;

    private static Material transparent_ematerial;
    private static Material whitemarble64;
    private static Material blackmarble64;
    private static Material jade64;
    private static Material greymarble64;
    private static Material wood64;
    private static Material redwood64;
    private static Material smoothwhite64;
    private static Material smoothblack64;


    /**
     * Guards showWelcome so the welcome alert and sound play once; TryToConnect clears it before
     * each connection attempt.
     */
    public Boolean bWelcomed = false;
    // Materialize
    private Material moveMaterial;
    /**
     * Texture used by the From and To squares that mark the last move; InitGameStage2 creates it
     * before CreateShowMoveSquares needs it.
     */
    private Material lastMoveMaterial;

    /**
     * ChangeMaterial writes it; it is static, so one value is shared across instances.
     */
    public static String MaterialType = "Natural";

    /**
     * With high-poly boards it holds a model asset path, otherwise a short board name; ChangeBoard
     * then passes it to DrawBoard, which loads it with loadModel.
     */
    public String sBoardType = "smooth";
    
    /**
     * -1 means DrawSky picks a random sky; a positive value is the sky number to load.
     */
    public int iSelectedArena = -1;
    
    //We probably dont need all of these, although they are useful of course.
     public static final Quaternion YAW045 = new Quaternion( ).fromAngleAxis( FastMath.PI/4, new Vector3f( 0, 1, 0 ) );
     public static final Quaternion YAW090 = new Quaternion( ).fromAngleAxis( FastMath.PI/2, new Vector3f( 0, 1, 0 ) );
     public static final Quaternion ROLL045 = new Quaternion( ).fromAngleAxis( FastMath.PI/4, new Vector3f( 0, 0, 1 ) );
     public static final Quaternion ROLL090 = new Quaternion( ).fromAngleAxis( FastMath.PI/2, new Vector3f( 0, 0, 1 ) );
     /**
      * fromAngleAxis normalises its axis, so this turns half a revolution about the diagonal
      * between the X and Z axes, not about Z alone.
      */
     public static final Quaternion ROLL0180 = new Quaternion( ).fromAngleAxis( FastMath.PI, new Vector3f( 1, 0, 1 ) );
     public static final Quaternion PITCH045 = new Quaternion( ).fromAngleAxis( FastMath.PI/4, new Vector3f( 1, 0, 0 ) );
     public static final Quaternion PITCH090 = new Quaternion( ).fromAngleAxis( FastMath.PI/2, new Vector3f( 1, 0, 0 ) );
     public static final Quaternion PITCH0180 = new Quaternion( ).fromAngleAxis( FastMath.PI, new Vector3f( 1, 0, 0 ) );
    
    
    //<editor-fold defaultstate="collapsed" desc="Selected Boards">       
    public String sLobbyGameType = "OPEN";
    /**
     * Picks which icon folder getButtonIconFilename uses: LOCATION, BOARD, PIECES or MATERIAL.
     */
    public String sOptionsType = "LOCATION"; // default options
    public String LfrombX = "";
    public String LfrombY = "";
    public String LdestbX = "";
    public String LdestbY = "";

    public Boolean bMainOptionsVisible = false;

    // The following variables hold the expiry period for each message in the queue
    // Message Queue
    float fMessageDuration1 = 0f;
    float fMessageDuration2 = 0f;
    float fMessageDuration3 = 0f;
    float fMessageDuration4 = 0f;
    float fMessageDuration5 = 0f;
    float fMessageDuration6 = 0f;
    float fMessageDuration7 = 0f;
    float fMessageDuration8 = 0f;
    float fMessageDuration9 = 0f;
    float fMessageDuration10 = 0f;

    float fMessageDuration11 = 0f;
    float fMessageDuration12 = 0f;
    float fMessageDuration13 = 0f;
    float fMessageDuration14 = 0f;
    float fMessageDuration15 = 0f;
    float fMessageDuration16 = 0f;
    float fMessageDuration17 = 0f;
    float fMessageDuration18 = 0f;
    float fMessageDuration19 = 0f;
    float fMessageDuration20 = 0f;
    float fMessageDuration21 = 0f;
    float fMessageDuration22 = 0f;
    float fMessageDuration23 = 0f;
    float fMessageDuration24 = 0f;
    float fMessageDuration25 = 0f;
    float fMessageDuration26 = 0f;
    float fMessageDuration27 = 0f;
    float fMessageDuration28 = 0f;
    float fMessageDuration29 = 0f;
    float fMessageDuration30 = 0f;

    /**
     * Thirty fixed slots, filled lowest-numbered free slot first. Slot n holds the text whose
     * expiry is in fMessageDuration n, and ShuffleMessageQueue moves both together.
     */
    public String sMessageQueue1 = "";
    public String sMessageQueue2 = "";
    public String sMessageQueue3 = "";
    public String sMessageQueue4 = "";
    public String sMessageQueue5 = "";
    public String sMessageQueue6 = "";
    public String sMessageQueue7 = "";
    public String sMessageQueue8 = "";
    public String sMessageQueue9 = "";
    public String sMessageQueue10 = "";

    public String sMessageQueue11 = "";
    public String sMessageQueue12 = "";
    public String sMessageQueue13 = "";
    public String sMessageQueue14 = "";
    public String sMessageQueue15 = "";
    public String sMessageQueue16 = "";
    public String sMessageQueue17 = "";
    public String sMessageQueue18 = "";
    public String sMessageQueue19 = "";
    public String sMessageQueue20 = "";

    public String sMessageQueue21 = "";
    public String sMessageQueue22 = "";
    public String sMessageQueue23 = "";
    public String sMessageQueue24 = "";
    public String sMessageQueue25 = "";
    public String sMessageQueue26 = "";
    public String sMessageQueue27 = "";
    public String sMessageQueue28 = "";
    public String sMessageQueue29 = "";
    public String sMessageQueue30 = "";

    public Boolean bMessageQueue1 = false;
    public Boolean bMessageQueue2 = false;
    public Boolean bMessageQueue3 = false;
    public Boolean bMessageQueue4 = false;
    public Boolean bMessageQueue5 = false;  
    public Boolean bMessageQueue6 = false;
    public Boolean bMessageQueue7 = false;
    public Boolean bMessageQueue8 = false;
    public Boolean bMessageQueue9 = false;
    public Boolean bMessageQueue10 = false;

    /**
     * When true DisplayPage fills the buttons from InvitePlayerList instead of the games list.
     */
    public Boolean bNewGameOption = false; // show option for new game button?

    /**
     * Static switches read by main before any instance setup; bDebugScreenMode also raises the
     * Globals logger to Level.ALL in simpleInitApp.
     */
    public static Boolean bFullScreen = false;
    public static Boolean bDebugMode = false;
    public static Boolean bDebugScreenMode = false;
    
    
    /**
     * On iOS showPopupConfirm skips the confirmation popup and confirms the move at once when this
     * is false.
     */
    public Boolean bConfirmMove = true; // have to confirm moves?

    public Boolean bHighpolyCapable = true;

    public Boolean bWaterOn = true;
       
    
    /**
     * Touch DOWN clears it and MOVE sets it, so it records whether the finger dragged since the
     * last touch began.
     */
    public Boolean bBoardMoved = false;
    public String Ldestx = "";
    public String Ldesty = "";
    public String Ldestz = "";
    
    public int iButtonNow=0;
    
    //Sound
    public AudioNode C4Bounce1;
    public AudioNode C4Bounce2;
    public AudioNode C4Bounce3;
    public AudioNode moveStart;
    public AudioNode generalSounds;
    public AudioNode moveEnd;
    public AudioNode moveSlide;
    
    public AudioNode dropAndRoll;
    public AudioNode Welcome;
    
    public int iTotalMovingPieces = 0;
    
    private AudioNode audioSource;
    @SuppressWarnings("FieldMayBeFinal")
    private float time = 0;

    /**
     * ProcessBoardTap ignores all taps while it is true; showWelcome clears it once the server has
     * welcomed the user.
     */
    public Boolean bGameLoading = true;

    //Misc
    Geometry mark;

    public float tcount = -1;
    /**
     * -1 means no AI move is pending. MakeAIMove sets 3 seconds, simpleUpdate subtracts tpf each
     * frame and calls MakeBestMovePt2 when it reaches zero; at about 60 frames per second that
     * takes roughly 180 frames.
     */
    public float fAITimer = -1;
    public float fAIPreThinkTimer = -1;
    /**
     * Seconds the please-wait popup has been shown; simpleUpdate hides the popup once it reaches 5
     * and no piece is moving.
     */
    public float fPWTimer = 0;
    public float fMovingTimer = 0;

public Boolean bAbortThinkingMessage = false;

/**
 * Seconds left before a reconnect attempt; -1 means idle. TryToConnect sets 8 after a timed-out or
 * refused connection, and simpleUpdate only reconnects when it expires while bReconnectInProgress
 * is true.
 */
public float concount = -1;//Connection check
public float presencecount = 10;//Presence check

//Motion Paths 
    public MotionPath  piecePath = new MotionPath();
    /**
     * Static and final: CameraSpinSetup clears and rebuilds its waypoints instead of replacing it,
     * and each call adds one more listener.
     */
    public static final MotionPath spinPath = new MotionPath();
    /**
     * Drives the camera from its own spatial position. It is attached to the root while spinning
     * and detached by the tilt listener when the tilt finishes, which hands the camera back to the
     * chase camera.
     */
    public static CameraNode spinCamNode;
    public static final MotionPath tiltPath = new MotionPath();
    
    public MotionEvent motionControl;
    public MotionEvent spinCameraMotionControl;
    public MotionEvent tiltCameraMotionControl;

    /**
     * Set by startPieceMove and cleared when the piece reaches its last waypoint; ProcessBoardTap
     * will not select a piece while it is true.
     */
    public Boolean bPieceTravelling = false;
    public Boolean bThisPiecePhysicsMoving = false;
    public Boolean bCancelMove = false;
    
    public String sTravellingPiece = "";
    /**
     * Set while a move is being confirmed and waiting on the opponent; the dialog handlers set and
     * clear it.
     */
    public Boolean bAwaitingMove = false;

    public Platform thisPlatform;
    Boolean AlreadyInCheck;
    
    /**
     * ProcessBoardTap refuses taps while a confirmation or invite popup is up; the UserConfirmed
     * handlers clear it.
     */
    public Boolean bPopupVisible = false;
    public Boolean bPleaseWaitPopupVisible = false;
    public Boolean bChatVisible = false;
    public Boolean bOptionsVisible = false;
    public Boolean bChatActive = false;
   
//<editor-fold defaultstate="collapsed" desc="Chatter Drivers Storage">
    
    
public String sHarnessUsername;
public String sHarnessPassword;
public String sMyQBID;
public String sHarnessEmail;

/**
 * One-based page number DisplayPage uses to choose the first item shown.
 */
public int iPage = 1; // what page of games we are on

public boolean bFirstTimeIn = true;

//</editor-fold>

public Boolean bOdd = false;
/**
 * Game type whose models CreatePiece asks CreateSinglePrimitive for; createPieces and
 * startNewGameWithSelectedOptions set it, and startWater reads it for the water height.
 */
public String sGameTypeSelected = "---";

/**
 * The board spatial loaded by DrawBoard. camMove, ZoomIn, ZoomOut and both camera path setups read
 * its translation, so ChangeBoard must have run before any of them.
 */
public Spatial board;

/**
 * These scene nodes are static and created at class load, so every Main instance shares one
 * piece, board and scene graph; simpleInitApp attaches them under rootNode. A jME spatial has only
 * one parent, so attaching one of them elsewhere detaches it from its current parent. Pick rays
 * test pieceNode first; destination tiles are tested only when nothing there is hit.
 */
public static Node pieceNode = new Node(); // holding node for the pieces on the board
public static final Node boardNode = new Node();
public static Node sceneNode = new Node();

//<editor-fold defaultstate="collapsed" desc="Game data">  
public String[][] arrGames;

    /**
     * simpleUpdate clears it when the head of the message queue is empty or no panel is free, and
     * sets it when panel timer 0 expires.
     */
    public Boolean bEffectsActive = false;
    public Boolean bMenuEffectsActive = false;
    public Boolean bNewGameEffectsActive = false;
    /**
     * While true GUIMessage queues messages instead of showing them.
     */
    public Boolean bAppInBackground = false;
    //</editor-fold>
    
    //<editor-fold   desc="Screen and Mouse">
    public int resetWidth = -1;
    public int resetHeight = -1;

    /**
     * Holds only the From and To squares; highlightLastMove empties it and builds both again on
     * every call.
     */
    public static final Node showMoveNode = new Node(); // holding node for onscreen squares to show last move made 

    public ChaseCamera chaseCam;

public String sLastMoveFrom = "";
public String sLastMoveTo = "";    
/**
 * "W" or "B": whose turn it is. verifyChessBoardArray and AttemptFix overwrite it from the
 * chesspresso position, and SGPassPlay flips it.
 */
private String sNextMove = "W";
/**
 * Side this client plays. In pass-and-play ProcessBoardTap sets it to the side to move on every
 * tap, and Connect4GenerateHighlightSqaures sets it to "Red".
 */
public String sMyColour = "W"; //Current client perspective: Black or White pieces

public String sLabel2 = "";
public String sLabelNextMove = "";
public String sNextMoveName = "";

public String Player1Password;
public String Player1QBID="";
  
public String Player1Email;
public String Player2Password;
public String Player2QBID="";
public String sOpponentQBID="";
 
/**
 * Character form of the colour; startNewGameWithSelectedOptions sets it to 'W'.
 */
public char cMyColour = 'W';
public String sMyGameType = "";
/**
 * Clock length as text; "0" marks an untimed game for the input listeners and bIsThisGameTimed.
 * setMyGameType forces "0" for every game but chess.
 */
public String sMySelectedClockDuration = "";
/**
 * Empty while no game is open. simpleUpdate only refreshes labels when it is non-empty, and
 * ChangePieceStyle asks the server to resend a running game instead of drawing a start layout.
 */
public String sMyGameID = "";
public String sMyName = "";
public String sMyPassword = "";
public String sMyEmail = "";
public String sMyToken = "";
private String sMyResultCode = "";
private String sMyResultMessage = "";


public String sOpponentName = "";

public String sPlayer1ConnectionStatus = "Offline"; // used to determine if palyer 1 or player 2 is connected
public String sPlayer2ConnectionStatus = "Offline"; // used to determine if palyer 1 or player 2 is connected

/**
 * Each child is a Node carrying BlockerID and BlockeeID user data; LoadBlockedPlayers replaces the
 * whole node from disk.
 */
public static Node BlockedPlayers = new Node();


public String sInviteToName = "";
public String sInviteToID = "";
public String sInviteFromName = "";
public String sInviteFromID = "";
public String sInviteGameID = "";
public String sInvitedGameType = "";

/**
 * Set only in main; TryToConnect hands it to a new CommsClient and stopApp stops it.
 */
private static Main app;
public Spatial sky;
private static final Logger LOG = Logger.getLogger(Main.class.getName());
    // Application-Specific Globals:
private static final Node highlightOpponent = new Node();

/**
 * Start at -99, outside the 1 to 8 board range.
 */
public int selectedbX = -99;
public int selectedbY = -99;

/**
 * Capture bins. CapturePiece moves captured black pieces into WhiteBin and captured white pieces
 * into BlackBin; game resets empty both.
 */
private static final Node BlackBin = new Node();
private static final Node WhiteBin = new Node();
/**
 * Chess tiles are named bX*10+bY and Connect 4 columns by their number. A tile whose ID user data
 * is empty is not a valid destination, so ProcessBoardTap ignores it.
 */
public static final Node destTilesNode = new Node();
public Node suspendNode = new Node();

public Boolean bdebugShowDebugButtons = false;
public Boolean bDebugSkipIntro = false;
public Boolean bDebugDisableNetwork = false;
public Boolean bDebugDontChangeSides = false;
public Boolean bdebugMultiColours = false;
/**
 * When true InitHalo only marks tiles as UnderAttack instead of turning them into destinations.
 */
public Boolean bAttackOnly = false;
public ColorRGBA multiColour = ColorRGBA.Black;

public static final float zoffset = -2.4f;
/**
 * Lets simpleUpdate ask the iOS harness to reshape the game only on the first frame.
 */
private Boolean Reshaped = false;
Boolean bLoggedIn = false;

/**
 * Created once in InitGameStage2. Many methods call getMenuState() and use the result straight
 * away, so they rely on this having happened.
 */
private MenuState menuState;
/**
 * The game rules for the open game; createState and the three DrawPieces methods replace it.
 */
public LogicInterface logic;

public float bx;
public float by;
public float bw;
public float bh;
public float bPadding;

public Boolean bIsPhysicsOn = false;
/**
 * Also read once in InitGameStage2: the animation states only exist if it was true then.
 */
public Boolean bIsAnimationsOn = true; // animate pieces?
/**
 * Each of these three flags is consumed by simpleUpdate on the next frame, which enables the
 * matching animation state, so every piece queued during one frame starts animating together.
 */
public Boolean bAnimationsPending = false;
public Boolean bAnimationsPendingC4 = false;
public Boolean bAnimationsPendingFlips = false;
public Boolean bConfirmPending = false;
public Boolean bIsPhysicsInitialised = false;

// are we on an IOS device?
public Boolean bIsIOS = false; // controls whether the app is running on IOS or not
/**
 * Set by setHarnessListener for an "ANDROID" harness; bIsIOS is set there for an "IOS" harness.
 */
public Boolean bIsAndroid = false; // are we on an Android device?
public Boolean bIsWindows = false; // are we on a Windows device?
public Boolean bIsOSX = false; // are we on an OS X device?

public AbstractAppState mainState;
public boolean freemovement = false;
public boolean autorotate = false;

public Geometry halo;
public Geometry haloTo;
public float tmrcount = 0f;
public Box[] Boxes = new Box[40];

public float xStart = 0f;
public float yStart = 0f;
public float zStart = 10f;
public float destX;
public float destY;
public float destZ;

/**
 * Keeps the stored identity as user data: Username, Email, QBID, Token and Password. SaveGame
 * writes the whole node to disk and LoadGames replaces it from disk.
 */
public static Node StaticDataNode = new Node();

//</editor-fold>

    //Game Variables
public Boolean GameOver = false;
/**
 * Text shown by ProcessBoardTap when the game is over and no more specific flag explains why.
 */
public String GameOverMessage = "";
public Boolean bOpponentResigned = false;
public Boolean bMeResigned = false;
public Boolean bOpponentLost = false;
public Boolean bMeLost = false;
public Boolean bMyInviteDeclined = false;
public Boolean bOpponentInviteDeclined = false;

public int iMenuPosition = 1;
public Boolean bPanelLoaded = false;

//<editor-fold defaultstate="collapsed" desc="DebugSuppressions">  
public Boolean bDebugSuppressPawnAttack = false;
public Boolean bDebugTestTakePiece = false;
public Boolean bDebugSuppressRookAttack = false;
public Boolean bDebugSuppressKnightAttack = false;
public Boolean bDebugSuppressBishopAttack = false;
public Boolean bDebugSuppressQueenAttack = false;
public Boolean bDebugSuppressKingAttack = false;
//</editor-fold>

    private float IOSScaleFactorX = 1f; // iOS horizontal scale factor
    /**
     * Both factors multiply the cursor position before ProcessBoardTap casts its ray; they stay 1
     * unless setIOSScaleFactor changes them.
     */
    private float IOSScaleFactorY = 1f; // iOS vertical scale factor
    /**
     * Passed to the iOS harness by simpleUpdate when it reshapes the game on the first frame.
     */
    private int resW = -1;
    private int resH = -1;

    private int touchW = -1;
    private int touchH = -1;
    /**
     * Final and false, so the reset block in startNewGameWithSelectedOptions always runs.
     */
    private final Boolean bTestingOnIOS = false;

    public int iMyPlayerNumber;

    private Boolean bConnected = false;
    public Boolean bReconnectInProgress = false; 
    
    /**
     * CreateSinglePrimitive sets it to 1 and then to 3.5 for each of the three known styles; the
     * starting 0.69 is the value MenuState receives when InitGameStage2 creates it.
     */
    public float piecescalefactor = 0.69f;
    public float knightpiecescalefactor = 0.69f;
    
    public float discscalefactor = 0.69f;
    
    /**
     * CreateSinglePrimitive sets it, but Connect 4 counters are scaled by fixed factors of 7.2,
     * 7.2 and 7.
     */
    public float C4Scalefactor = 0.69f;
    
    public String Player1 = "";
    public String Player2 = "";

    public int StopAtWaypoint = -1;

    public ColorRGBA hColour;
    
    
    
//<editor-fold defaultstate="collapsed" desc="Touchscreen controls">  
    TouchTrigger touch_trigger;
    
/**
 * Swipe triggers declared for touch input; initKeys registers only the touch trigger.
 */
MouseAxisTrigger right_swipe;
MouseAxisTrigger up_swipe;
MouseAxisTrigger left_swipe;
MouseAxisTrigger down_swipe;


/**
 * Re-entry guard for ProcessBoardTap: set when a tap is accepted and cleared before the method
 * returns.
 */
public Boolean bMoveInProgress = false;
//</editor-fold>
        
        public Boolean bPieceDropping = false;
        
        /**
         * Allows one board action per tap: the listeners set it before calling ProcessBoardTap,
         * and a piece selection clears it so a second hit in the same tap does nothing.
         */
        public Boolean bMouseReleased = true;

    /**
     * Ignores repeated press events until a release arrives.
     */
    public Boolean bMouseDown = false;
    /**
     * The trial move awaiting confirmation. A rejection hands the source fields to
     * RevertPhysicalPiece; both UserConfirmedResults methods reset all of them afterwards.
     */
    public String tmpSourceName;
    public int tmpsourcebX;
    public int tmpsourcebY;
    public float tmpsourceX;
    public float tmpsourceY;
    public float tmpsourceZ;
    public String tmpPieceTaken;
    public String tmpPieceJumped;
    public int tmpdestbX;
    public int tmpdestbY;
    public float tmpdestX;
    public float tmpdestY;
    public float tmpdestZ;
    public String tmpColour;
    public Boolean bWindows = false;
    public Boolean bOSX = false;
    public Boolean bLinux = false;
    private ViewPort viewport;
    private Node debugNode;
    private Geometry debugGeom;
    private Material debugMaterial;
    public int iAndroidLoadingStatus = 0;
    public String sName;
    public String sCapturePiece;
    public String CommandType;
    public String CastlingPiece;
    public Boolean bChatShow = false;
    public float defWidth = 720.0f;
    public float defHeight = 480.0f;
    public float defSlotWidth = 60.0f;
    public float defSlotHeight = 50.0f;
    boolean isPaused = true;

    public static final String BASE_THEME_PATH = "valsalin/gui/style/";
    public static final String DEFAULT_PATH = "def/";
    public static final String ATLAS_PATH = "atlasdef/";
    public static final String ASSET_PATH = "atlasdef/";
    public static final boolean USE_ATLAS = true;
    public static final boolean USE_UI_AUDIO = true;
    public static final boolean USE_CUSTOM_CURSORS = true;
    public static final boolean USE_CURSOR_EFFECTS = true;
    public static final boolean USE_TOOLTIPS = true;
    /**
     * The three directional lights AddLights creates and adds to the root node.
     */
    public DirectionalLight dl1;
    public DirectionalLight dl3;
    public DirectionalLight dl4;
    public Vector3f lightDir1;
    /**
     * valsalin Screen attached to the GUI node; message panels are found in it by "PanelID=" plus
     * a number.
     */
    public Screen screen;

    /**
     * Synchronized with the other connection accessors, since the network thread also calls it.
     * Losing the connection shows a message and drops authentication; connecting hides the first
     * visible message panel on the render thread through enqueue, because panels belong to the
     * scene.
     */
    public synchronized void setIsConnected(Boolean bWhich) {
        bIsConnected = bWhich;
        if (!bWhich) {
            GUIMessage("Disconnected...");
            setIsAuthenticated(false);

        } else {
            // Also called on the network thread when the connection opens.
            enqueue(new Callable<Void>() {
                public Void call() throws Exception {
                    hideGUIMessage(0);
                    return null;
                }
            });
        }
    }

    /**
     * isAuthenticated reads this same field.
     */
    public synchronized void setIsAuthenticated(Boolean bWhich) {
        bAuthenticated = bWhich;

        if (!bWhich) {
        }

    }

    public String getAuthType() {
        return sAuthType;
    }

    public String getPlayerToGoNext() {
        return sNextMove;
    }

    public void setPlayerToGoNext(String sWhich) {
        sNextMove = sWhich;
    }

    /**
     * Raises the attackee's UnderAttack count by one and adds the attacker's Score user data to
     * its AttackedScore, starting either counter at 0 when missing. Both names must be children of
     * pieceNode, and the attacker must carry an Integer Score; otherwise the cast or unboxing
     * throws.
     */
    private void UpdatePieceWithMyAttack(String attacker, String attackee) {
        Geometry spAttackee = (Geometry) pieceNode.getChild(attackee);
        Geometry spAttacker = (Geometry) pieceNode.getChild(attacker);
        if (spAttackee.getUserData("UnderAttack") == null) {
            spAttackee.setUserData("UnderAttack", 0);
        }
        int iCurrentAttack = spAttackee.getUserData("UnderAttack");
        iCurrentAttack++;
        spAttackee.setUserData("UnderAttack", iCurrentAttack);

        if (spAttackee.getUserData("AttackedScore") == null) {
            spAttackee.setUserData("AttackedScore", 0);
        }
        int iAttackScore = spAttackee.getUserData("AttackedScore");
        iAttackScore += (Integer) spAttacker.getUserData("Score");
        spAttackee.setUserData("AttackedScore", iAttackScore);
        System.out.println(attackee + " is under attack by " + attacker);
    }
    
    /**
     * Mirror of UpdatePieceWithMyAttack for defence: counts defenders in BeingDefended and sums
     * their Score user data into DefenceScore on the defended piece, with the same preconditions.
     */
    private void UpdatePieceWithMyDefence(String Defender, String Defendee) {
        Geometry spDefendee = (Geometry) pieceNode.getChild(Defendee);
        Geometry spDefender = (Geometry) pieceNode.getChild(Defender);
        if (spDefendee.getUserData("BeingDefended") == null) {
            spDefendee.setUserData("BeingDefended", 0);
        }
        int iCurrentDefence = spDefendee.getUserData("BeingDefended");
        iCurrentDefence++;
        spDefendee.setUserData("BeingDefended", iCurrentDefence);

        if (spDefendee.getUserData("DefenceScore") == null) {
            spDefendee.setUserData("DefenceScore", 0);
        }
        int iDefenceScore = spDefendee.getUserData("DefenceScore");
        iDefenceScore += (Integer) spDefender.getUserData("Score");
        spDefendee.setUserData("DefenceScore", iDefenceScore);
        System.out.println(Defendee + " is being defended by " + Defender);
    }
    

    public void AnalyseChessGamePosition(Boolean bDisplayOnly) {
    }

    /**
     * First half of an AI move: stores the last move, locks input with bGlobalModal, shows the
     * thinking popup with its close button hidden, and arms fAITimer for 3 seconds. The move
     * itself is made later by MakeBestMovePt2 when simpleUpdate sees the timer run out, so the
     * popup is drawn before the AI starts work.
     */
    public void MakeAIMove(final String sLastFrombX, final String sLastFrombY, final String sLastTobX, final String sLastTobY, final String sExtra) {

        sStoredLastFrombX = sLastFrombX;
        sStoredLastFrombY = sLastFrombY;
        sStoredLastTobX = sLastTobX;
        sStoredLastTobY = sLastTobY;
        sStoredExtra = sExtra;
        bGlobalModal = true;
        bAIMoveInProgress = true;
        bGlobalModal = true;
           
            System.out.println("My Game Tyoe=" + sMyGameType);
            System.out.println("My Colour=" + sMyColour);
            bAbortThinkingMessage = false;
            getMenuState().showPleaseWait("I'm Thinking....");
            getMenuState().SGCloseButton2.setIsVisible(false);
          

            bGlobalModal = true;
            System.out.println("*************************************************");
            System.out.println("*************************************************");
            System.out.println("*************************************************");
            System.out.println("*************************************************");
            System.out.println("*************************************************");
            System.out.println("*************************************************");

            System.out.println("*************************************************");
            System.out.println("*************************************************");
            // The AI move is started once this timer runs out
             fAITimer=3.0f;

    }


    /**
     * Runs when fAITimer expires. If the game has ended it only removes the popup and unlocks
     * input. Chess asks the server for a move and leaves the popup and the modal lock set in this
     * method; the other games compute the move locally on a later frame.
     */
    private void MakeBestMovePt2(String sLastFrombX, String sLastFrombY, String sLastTobX, String sLastTobY, String sExtra) {


        if (GameOver) {


            getMenuState().hidePleaseWait("");
            bGlobalModal = false;
        } else {
            if (sMyGameType.equals("Chess")) {
                logic.RequestAIMoveFromServer();
            } else {

                // Deferred with enqueue so the move runs on a following update rather than inside
                // the timer check of this frame.
                enqueue(new Callable<Void>() {
                    public Void call() throws Exception {
                        System.out.println("Now Do AI Move!!");
                        fAIPreThinkTimer = 3.0f;
                        
                        // Uses the stored fields, which hold the same move that MakeAIMove
                        // received unless another MakeAIMove call has replaced them since.
                        logic.MakeBestMove(sStoredLastFrombX, sStoredLastFrombY, sStoredLastTobX, sStoredLastTobY, sStoredExtra);
                        sStoredLastFrombX = "";
                        sStoredLastFrombY = "";
                        sStoredLastTobX = "";
                        sStoredLastTobY = "";

                        getMenuState().hidePleaseWait("");
                        getMenuState().SGCloseButton2.setIsVisible(true);
                        bGlobalModal = false;
                        return null;

                    }
                });
            }
        }
    }
    public String sMyOpponentType = ""; //"Invited", "AI", "Online", "Offline"
    //True in the case of Offline and AI
    public Boolean bPassAndPlay = false; //flag to denote a locally controlled game
    public Boolean bRandomOnlinePlayer = false; //True - Online Random, False - Online Invite
    public int iUnreadMessages;

    public ScaleUtil getScaleManager() {
        return scaleManager;
    }

    /**
     * LoadBackground attaches a new sky geometry to sceneNode; skies added earlier are not removed
     * here.
     */
    public void ChangeBackground(final int background) {
     
            LoadBackground(background);
        
    }

    /**
     * Adverts are only requested through the harness on Android.
     */
    public void startAdvertisement() {

        if (bIsAndroid) {


            getHarness().loadAdvertisement();
        }
    }

    /**
     * Clears the pieces and every template primitive so the next pieces are loaded from the new
     * set. Styles 1, 2 and 3 select Tiled, Marble and Wood; any other value keeps the current set.
     * With a game open the server is asked to resend it, which rebuilds the pieces; otherwise a
     * chess start layout is drawn with the given drop delay.
     */
    public void ChangePieceStyle(final int style, final float fDelayedStart) {

        pieceNode.detachAllChildren();
        removePrimitives();

        switch (style) {
            case 1:
                sSelectedSet = "Tiled";
                break;
            case 2:
                sSelectedSet = "Marble";
                break;
            case 3:
                sSelectedSet = "Wood";
                break;

        }

            if (!sMyGameID.equals("")) {
                reCreatePhysicsSpace(true);
                System.out.println("RESYNC PIECES FOR GAME IN PROGRESS!!");
                SendContinueMessage(sMyGameID, sMyName, sMyQBID, sMyToken, sMyGameType, false);
            } else {
                createPieces(fDelayedStart);
            }

    }

    /**
     * Numbers below 5 mark a material as chosen. The switch then always runs with 99, so
     * MaterialType always becomes SelfPainted whatever number was passed.
     */
    public void ChangeMaterial(int material) {
        if (material < 5) {
            bMaterialSelected = true;
        }
        material=99;

        switch (material) {
            case 1:
                MaterialType = "GoldAndSilver";
                break;
            case 2:
                MaterialType = "FireAndIce";
                break;
            case 3:
                MaterialType = "WhiteAndWood";
                break;
            case 4:
                MaterialType = "Natural";
                break;
            case 5:
                MaterialType = "Connect4";
                break;
            case 99:
                MaterialType = "SelfPainted";
                break;

        }

        if (bIsIOS) {
            if (material != 5) {
                if (!sMyGameID.equals("")) {
                }
            }
        }
    }

    /**
     * High-poly boards map 1 to 4 to model paths and 100 to the Connect 4 frame, with any other
     * number falling back to dark marble. The low-poly branch maps 1 to 4 to short names and keeps
     * the previous board for any other number. Tiles are recoloured first, then the board model is
     * loaded and the number remembered.
     */
    public void ChangeBoard(int board) {
        
        if (bHighpolyCapable) {
            switch (board) {

                case 1:
                    sBoardType = "Models/Boards/dark_marble/dark_marble.j3o";
                    sSelectedBoardGameType = "64Squares";
                    break;
                case 2:
                    sBoardType = "Models/Boards/light_marble/light_marble.j3o";
                    sSelectedBoardGameType = "64Squares";
                    break;
                case 3:
                    sBoardType = "Models/Boards/wood/wood.j3o";
                    sSelectedBoardGameType = "64Squares";
                    break;
                case 4:
                    sBoardType = "Models/Boards/pine/board_pine.j3o";
                    sSelectedBoardGameType = "64Squares";
                    break;

                case 100:
                    sBoardType = "Models/Boards/Connect4/c4.j3o";
                    sSelectedBoardGameType = "4InARowFrame";
                    break;

                default:
                    sBoardType = "Models/Boards/dark_marble/dark_marble.j3o";
                    sSelectedBoardGameType = "64Squares";
                    break;
            }

            // A full reset puts every chess tile back to its checker colour and rest height.
            ResetDestNodes(true);
        } else {


            switch (board) {

                case 1:
                    sBoardType = "marble";
                    sSelectedBoardGameType = "64Squares";
                    break;
                case 2:

                    sSelectedBoardGameType = "64Squares";
                    sBoardType = "jade";
                    break;
                case 3:
                    sSelectedBoardGameType = "64Squares";
                    sBoardType = "wood";
                    break;
                case 4:
                    sSelectedBoardGameType = "64Squares";
                    sBoardType = "smooth";
                    break;

            }

            ResetDestNodes(true);
        }


        // Replaces the single child of boardNode, so only one board is ever shown.
        DrawBoard(sBoardType);
        iSelectedBoadNumber = board;
        sCurrentBoard = sBoardType;
        
    }

    /**
     * The valsalin Screen and scaleManager are created here only when not on iOS. InitGameStage2
     * depends on both when running on Android.
     */
    public void simpleInitApp() {

        System.out.println(getRenderer().getCaps().toString());

        if (bDebugScreenMode) {
            Logger.getLogger(Globals.class.getName()).setLevel(Level.ALL);
        }




        // On iOS the harness draws the interface instead, so neither the valsalin screen nor the
        // scale manager exists there.
        if (!bIsIOS) {
            System.out.println("Not iOS so init screen 1");
            initScreen();
            System.out.println("Not iOS so init scalemanager 1");
            scaleManager = new ScaleUtil(screen);
            System.out.println("Not iOS so init scalemanager 2");
            scaleManager.initialize();
        }
        
        
        

        setDisplayFps(false);
        setDisplayStatView(false);

        // The static nodes go under rootNode before InitGameStage2 so pieces, bins and move
        // markers are visible from the first frame; destTilesNode is attached by
        // GenerateHighlightSqaures.
        rootNode.attachChild(boardNode);
        rootNode.attachChild(sceneNode);
        rootNode.attachChild(pieceNode);
        rootNode.attachChild(BlackBin);
        rootNode.attachChild(WhiteBin);
        rootNode.attachChild(showMoveNode);
        InitGameStage2();
        if (bIsIOS) {
        }
        // Arms panel timer 0 for 5 seconds; when simpleUpdate sees it expire it marks the panels
        // as loaded, after which queued messages start appearing.
        resetPanelTimers();
    }

    /**
     * Fills slots 0 to 30 with 0 so simpleUpdate can unbox slots 0 to 8 without failing, then
     * gives slot 0 the 5-second start delay.
     */
    public void resetPanelTimers() {
        for (int n = 0; n <= 30; n++) {
            timers[n] = 0.0f;
        }
        timers[0] = 5.0f;
    }
    /**
     * Static, so one client is shared; getComms creates it on demand, and InitGameStage2 and
     * TryToConnect may also create it.
     */
    private static CommsClient commsClient;

    
    public MenuState getMenuState() {
        

        return menuState;
    }

    public String getMyResultCode() {
        return sMyResultCode;
    }

    public String getMyResultMessage() {
        return sMyResultMessage;
    }

    public void setAuthType(String sWhich) {
        sAuthType = sWhich;
    }

    public CommsClient getComms() {
        if (commsClient == null) {
            commsClient = new CommsClient(this);
        }
        return commsClient;
    }

    /**
     * Order matters here: lastMoveMaterial and GenerateMaterials must exist before the tiles and
     * move squares that use them, the animation states before RandomizeMaterialsAndStyle queues
     * drop animations, and the board that ChangeBoard loads before the camera setups read its
     * position.
     */
    public void InitGameStage2() {

        lastMoveMaterial = new Material(getAssetManager(), "Common/MatDefs/Misc/Unshaded.j3md");
        lastMoveMaterial.setTexture("ColorMap", getAssetManager().loadTexture("Textures/shinywood.png"));


        // initKeys clears all input mappings on desktop, so it runs before ChaseCamOn registers
        // the chase camera's own mappings.
        initKeys();
        GenerateMaterials();
        GenerateHighlightSqaures();
        CreateShowMoveSquares("From", 0, 0, 0, -0.22f, 0);
        CreateShowMoveSquares("To", 0, 0, 0, -0.22f, 0);

        // Desktop only; mobile builds leave the Windows and OS X flags as the harness set them.
        if (!Screen.isAndroid() && !bIsIOS) {
            thisPlatform = JmeSystem.getPlatform();
            bIsWindows = false;
            bIsOSX = false;
            if (isItWindows()) {
                bIsWindows = true;
            } else {
                if (isItOSX()) {
                    bIsOSX = true;
                }
            }
        }


        // Sounds that PlaySound starts by name; each is loaded once, kept non-positional so it
        // plays at the same level wherever the camera is, and attached to the root.
        moveStart = new AudioNode(getAssetManager(), "Sounds/move.wav", AudioData.DataType.Buffer);
        moveStart.setLooping(true); // activate continuous playing
        moveStart.setPositional(false);
        moveStart.setName("MoveStart");
        rootNode.attachChild(moveStart);

        C4Bounce1 = new AudioNode(getAssetManager(), "Sounds/Click.wav", AudioData.DataType.Buffer);
        C4Bounce1.setLooping(false);
        C4Bounce1.setPositional(false);
        C4Bounce1.setName("C4Bounce1");
        rootNode.attachChild(C4Bounce1);

        moveEnd = new AudioNode(getAssetManager(), "Sounds/move2.wav", AudioData.DataType.Buffer);
        moveEnd.setLooping(false);
        moveEnd.setPositional(false);
        moveEnd.setName("MoveEnd");
        rootNode.attachChild(moveEnd);

        moveSlide = new AudioNode(getAssetManager(), "Sounds/slidesmall2.wav", AudioData.DataType.Buffer);
        moveSlide.setLooping(false);
        moveSlide.setPositional(false);
        moveSlide.setName("MoveSlide");
        rootNode.attachChild(moveSlide);

        dropAndRoll = new AudioNode(getAssetManager(), "Sounds/move2.wav", AudioData.DataType.Buffer);
        dropAndRoll.setLooping(false);
        dropAndRoll.setPositional(false);
        dropAndRoll.setName("DropAndRoll");
        rootNode.attachChild(dropAndRoll);

        Welcome = new AudioNode(getAssetManager(), "Sounds/Welcome.wav", AudioData.DataType.Buffer);
        Welcome.setLooping(false);
        Welcome.setPositional(false);
        Welcome.setName("Welcome");
        rootNode.attachChild(Welcome);

        // Each animation state is attached to the state manager here; simpleUpdate enables them
        // later when pieces are queued.
        if (bIsAnimationsOn) {
            bounceState = new BounceState(this);
            stateManager.attach(bounceState);
        }

        if (bIsAnimationsOn) {
            bounceStateC4 = new BounceStateC4(this);
            stateManager.attach(bounceStateC4);
        }

        if (bIsAnimationsOn) {
            flipState = new FlipState(this);
            stateManager.attach(flipState);
        }

        // Water goes in before the random board and pieces; startWater reads sGameTypeSelected to
        // choose the water height.
        startWater();
        // Loads a random board, which sets the board field, and drops a random chess set; nothing
        // is shown as a game yet.
        RandomizeMaterialsAndStyle();
        DrawSky();
        AddLights();

        if (Screen.isAndroid()) {

            // Shrink the virtual keyboard to two thirds of the screen width
            float newKeyboardWidth = (screen.getWidth() / 3) * 2;
            // Ratio used to shrink each key; for example a 1200-pixel-wide screen gives a keyboard
            // 800 wide and a factor of about 0.667 applied to every key width and x position.
            float widthshrinkscale = newKeyboardWidth / screen.getWidth();
            for (int n = 0; n < screen.getVirtualKeyboard().getChildren().size(); n++) {
                Spatial sp1 = screen.getVirtualKeyboard().getChild(n);
                if (sp1 instanceof Element) {
                    Element e1 = (Element) sp1;
                    e1.getKey();
                    if (n == 0) {
                        e1.getElementParent().setWidth(newKeyboardWidth);
                    }
                    e1.setFontSize(15f * scaleManager.getFontScale());


                    e1.setDimensions(e1.getWidth() * widthshrinkscale, e1.getHeight());
                    e1.setX(e1.getX() * widthshrinkscale);
                    e1.setTextVAlign(BitmapFont.VAlign.Top);
                    e1.getFontSize();
                    e1.setFontSize(20f * scaleManager.getFontScale());

                }
            }
        }
        // ChaseCamOn creates the chase camera used by the spin listener, CameraSpinSetup creates
        // spinCamNode before CameraTiltSetup binds a motion to it, and CameraSpin finally starts
        // the opening spin.
        ChaseCamOn();
        CameraSpinSetup();
        CameraTiltSetup();
        CameraSpin();

        // The menu state and the first connection attempt are set up once; a second InitGameStage2
        // call only logs.
        if (menuState == null) {
            menuState = new MenuState(this, screen, piecescalefactor);
            stateManager.attach(menuState);
            commsClient = new CommsClient(this);
            TryToConnect();               
            
        } else {
            System.out.println("Variables: menuState is not null");
        }



    }

    /**
     * Chooses the auth type by whether a harness is present, then either connects in the
     * background using the stored email and password or shows the login screen. Android's
     * getMyPassword returns "Hidden", so on Android only the stored email decides which path is
     * taken.
     */
    public void TryToConnect() {
        
        bWelcomed = false;
        hideGUIMessage(0);
        if (getHarness() != null) {

            setAuthType("PRE-AUTHENTICATED");
        } else {
            setAuthType("AUTHENTICATE");
        }
        // Both stored email and password must be non-empty to try a connection; otherwise the user
        // is sent to the login screen.
        if (!getMyUserEmail().equals("") && !getMyPassword().equals("")) {
            
            if (commsClient == null) {
                commsClient = new CommsClient(app);
            }

            // The alert stays up for 99 seconds or until the connection result hides it.
            Main.this.ShowAlert("Establishing Connection to Server.....", "Connecting.......", "", "", "", 99);

            // Connecting runs on its own thread so the render thread keeps drawing while
            // ConnectToServer works.
            Runnable r = new Runnable() {

                @Override
                public void run() {
                    System.out.println("Resources Loaded - Now we can attempt to connect......");

                    String sResult = commsClient.ConnectToServer();

                    // Only these two failure texts arm the reconnect timer; any other result is
                    // left to the comms client.
                    if (sResult.contains("Connection timed out") || sResult.contains("Connection refused")) {
                        hideGUIMessage(0);
                        Main.this.ShowAlert("Unable to connect to server!", "Check your internet connection","","Quit","",99.0f);
                        Main.this.GUIMessage("Lost Connection - Will attempt to reconnect in a few seconds...", 3.0f);
                        // simpleUpdate counts this down and retries through TryToConnect if a
                        // reconnect is in progress when it expires.
                        Main.this.concount = 8.0f;
                    }

                }
            };
            // The thread is not joined; the result arrives through the comms client and the code
            // above.
            new Thread(r).start();


        } else {
            
            getMenuState().showLoginScreen();
        }

    }
    private Boolean bIsConnected = false;

    /**
     * Synchronized because the network thread writes this flag through setIsConnected.
     */
    public synchronized Boolean isConnected() {
        return bIsConnected;
    }
    private Boolean bIsAuthenticated = false;

    public synchronized Boolean isAuthenticated() {
        return bAuthenticated;
    }
    private ScaleUtil scaleManager;

    /**
     * Lays out a chess start position for show, for example behind the menu before any game is
     * opened. Ranks follow x = 9 - 2*bX and files z = 9 - 2*bY, the same rule as ValidateCoords:
     * white's back rank bX 1 sits at x 7 and pawns bX 2 at x 5, while black uses -7 and -5.
     */
    private void createPieces(float fDelayedStart) {



        float squarewidth = 2.1f, zstart = 2.6f, ystart = 0f, xstart = 4.6f;

        sGameTypeSelected = "Chess";

        // ystart is 0, so pieces rest at height 0 either way; the drop animation supplies the
        // fall.
        float fStartHeight = 0;
        if (bIsAnimationsOn)
            fStartHeight = ystart;


        //White pawns
        CreatePiece("XXWKRP", 5f, fStartHeight, -7f, yStart, 0f,2,8, "W", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        // Each call drops from a random whole height of 16 to 20 over a random 4 to 10 duration,
        // after the given delay.
        CreatePiece("XXWKKP", 5f, fStartHeight, -5f, yStart, 0f,2,7, "W", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWKBP", 5f, fStartHeight, -3f, yStart, 0f,2,6, "W", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWKP", 5f, fStartHeight, -1f, yStart, 0f,2,5, "W", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWQP", 5f, fStartHeight, 1f, yStart, 0f,2,4, "W", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWQBP", 5f, fStartHeight, 3f, yStart, 0f,2,3, "W", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWQKP", 5f, fStartHeight, 5f, yStart, 0f,2,2, "W", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWQRP", 5f, fStartHeight, 7f, yStart, 0f,2,1,"W", "PAWN", false, 15, 20, 3, 10, fDelayedStart);

        //White back row
        CreatePiece("XXWKR", 7f, fStartHeight, -7f, yStart, 0f,1,8, "W", "ROOK", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWKK", 7f, fStartHeight, -5f, yStart, 0f,1,7, "W", "KNIGHT", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWKB", 7f, fStartHeight, -3f, yStart, 0f,1,6,"W","BISHOP", false, 15, 20, 3, 10, fDelayedStart);

        CreatePiece("XXWK", 7f, fStartHeight, -1f, yStart, 0f,1,5,"W", "KING", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWQ", 7f, fStartHeight, 1f, yStart, 0f,1,4,"W", "QUEEN", false, 15, 20, 3, 10, fDelayedStart);

        CreatePiece("XXWQB", 7f, fStartHeight, 3f, yStart, 0f,1,3,"W","BISHOP", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWQK", 7f, fStartHeight, 5f, yStart, 0f,1,2,"W", "KNIGHT", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWQR", 7f, fStartHeight, 7f, yStart, 0f,1,1,"W", "ROOK", false, 15, 20, 3, 10, fDelayedStart);

        //Black pieces
        CreatePiece("XXBKR", -7f, fStartHeight,-7f, yStart, 0f,8,8,"B", "ROOK", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBKK", -7f, fStartHeight,-5f, yStart, 0f,8,7,"B", "KNIGHT", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBKB", -7f, fStartHeight,-3f, yStart, 0f,8,6,"B", "BISHOP", false, 15, 20, 3, 10, fDelayedStart);

        CreatePiece("XXBK", -7f, fStartHeight,-1f, yStart, 0f,8,5,"B","KING", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBQ", -7f, fStartHeight, 1f, yStart, 0f,8,4,"B","QUEEN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBQB", -7f, fStartHeight, 3f, yStart, 0f,8,3,"B","BISHOP", false, 15, 20, 3, 10, fDelayedStart);

        CreatePiece("XXBQK", -7f, fStartHeight, 5f, yStart, 0f,8,2,"B", "KNIGHT", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBQR", -7f, fStartHeight, 7f, yStart, 0f,8,1,"B", "ROOK", false, 15, 20, 3, 10, fDelayedStart);

        CreatePiece("XXBKRP", -5f, fStartHeight,-7f, yStart, 0f,7,8, "B", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBKKP", -5f, fStartHeight,-5f, yStart, 0f,7,7, "B", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBKBP", -5f, fStartHeight,-3f, yStart, 0f,7,6, "B", "PAWN", false, 15, 20, 3, 10, fDelayedStart);

        CreatePiece("XXBKP", -5f, fStartHeight,-1f, yStart, 0f,7,5,"B", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBQP", -5f, fStartHeight, 1f, yStart, 0f,7,4,"B", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBQBP", -5f, fStartHeight, 3f, yStart, 0f,7,3, "B", "PAWN", false, 15, 20, 3, 10, fDelayedStart);

        CreatePiece("XXBQKP", -5f, fStartHeight, 5f, yStart, 0f,7,2, "B", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBQRP", -5f, fStartHeight, 7f, yStart, 0f,7,1,"B", "PAWN", false, 15, 20, 3, 10, fDelayedStart);

        // Tells simpleUpdate to enable the bounce state on the next frame.
        if (bIsAnimationsOn)
            bAnimationsPending = true;

    }

    /**
     * Each nextInt(3)+1 gives 1, 2 or 3, used first as the board number and then as the piece
     * style dropped in with a 4-second delay.
     */
    public void RandomizeMaterialsAndStyle() {

        Random rnd = new Random();
        int newnum = rnd.nextInt(3)+1;
        System.out.println("Rand: " + newnum);
        iSelectedBoadNumber = newnum;
        ChangeBoard(newnum);
        bMaterialSelected = false;
        
        System.out.println("Randomize Style, Board and Material");

        rnd = new Random();
        newnum = rnd.nextInt(3)+1;
        System.out.println("Rand: " + newnum);
        ChangePieceStyle(newnum, 4f);
        
    }

    /**
     * Turns the remaining seconds of a player's clock into an announcement. Whole minutes from 10
     * down to 1 give a text with a warning sound, 10 seconds to 1 play a spoken count with text
     * only at 10, and 0 plays the time-up voice and then the game-over sound. Any other value
     * gives "", so nothing is shown.
     */
    private String thresholdReached(int player){
    //Notify users at particular time limit intervals
       String sResult = "";
       Scanner sc= new Scanner(System.in);
       String sPart1 = "";
       int num = 0;
       if (player == 1) {
           sPart1 = "Player 1 (" + Player1 + ") has ";
           num = clock.getTimeLeft1();
       } else {
           sPart1 = "Player 2 (" + Player2 + ") has ";
           num = clock.getTimeLeft2();
       }
       // Maps each watched second count to a case code: minute marks become 100 per minute (180
       // seconds gives 300, "3 minutes remaining."), the last ten seconds map to themselves, and
       // everything else becomes -1, which no case handles.
       int iRes = num == 600 ? 1000 :
                num == 540 ? 900 :
                num == 480 ? 800 :
                num == 420 ? 700 :
                num == 360 ? 600 :
                num == 300 ? 500 :
                num == 240 ? 400 :
                num == 180 ? 300 :
                num == 120 ? 200 :
                num == 60 ? 100 : 
                num == 10 ? 10 : 
                num == 9 ? 9 : 
                num == 8 ? 8 : 
                num == 7 ? 7 : 
                num == 6 ? 6 : 
                num == 5 ? 5 : 
                num == 4 ? 4 : 
                num == 3 ? 3 : 
                num == 2 ? 2 : 
                num == 1 ? 1 : 
                num == 0 ? 0 : -1;
      
       switch (iRes) {
           
           case 1000:
                sResult = "10 minutes remaining.";
                PlaySound("doom");
                break;
            case 900:
                sResult = "9 minutes remaining.";
                PlaySound("doom");
                break;
            case 800:
                sResult = "8 minutes remaining.";
                PlaySound("doom");
                break;
            case 700:
                sResult = "7 minutes remaining.";
                PlaySound("doom");
                break;
            case 600:
                sResult = "6 minutes remaining.";
                PlaySound("doom");
                break;
            case 500:
                sResult = "5 minutes remaining.";
                PlaySound("doom");
                break;
            case 400:
                sResult = "4 minutes remaining.";
                PlaySound("doom");
                break;
            case 300:
                sResult = "3 minutes remaining.";
                PlaySound("doom");
                break;
            case 200:
                sResult = "2 minutes remaining.";
                PlaySound("doom");
                break;
            case 100:
                sResult = "1 minute remaining.";
                PlaySound("doom");
                break;
            case 10:
                PlaySound("10");
                sResult = "10 seconds remaining.";
                break;
            case 9:
                PlaySound("9");
                break;
            case 8:
                PlaySound("8");
                break;
            case 7:
                PlaySound("7");
                break;
            case 6:
                PlaySound("6");
                break;
            case 5:
                PlaySound("5");
                break;
            case 4:
                PlaySound("4");
                break;
            case 3:
                PlaySound("3");
                break;
            case 2:
                PlaySound("2");
                break;
            case 1:
                PlaySound("1");
                break;
            case 0:
                // The "0" sound plays synchronously, so WaitFor2Seconds holds the calling thread,
                // here the render thread, for two seconds before GAMEOVER is queued.
                PlaySound("0", "GAMEOVER");
                break;
       }
       
       // The player prefix is added only when there is text, so the silent seconds still return
       // "".
       if (!sResult.equals("")) {
            sResult = sPart1 + sResult;
        }
       
       return sResult;
       
    }

    /**
     * Runs every frame while a game is open. It writes player names, connection status and whose
     * turn it is to the menu labels; chess adds both scores and the half-move clock, and Othello
     * overwrites the names with disc counts.
     */
    private void UpdateLabels() {

        if (getPlayerToGoNext().equals("W"))
            sLabelNextMove = "(" + Player1 + ") - Player 1 to move Next";
        else
            sLabelNextMove = "(" + Player2 + ") - Player 2 to move Next";


        getMenuState().Player1Label.setText(Player1 + "   " + sPlayer1ConnectionStatus);
        getMenuState().Player2Label.setText(Player2 + "   " + sPlayer2ConnectionStatus);

        getMenuState().NextMoveLabel.setText(sLabelNextMove);

        String sScore1 = "", sScore2 = "", sLabel1 = "";
        // Scores are recalculated from the pieces still in pieceNode on every call.
        if (sMyGameType.equals("Chess")) {
            CalculateScores();
            sScore1 = "Score: " + iPlayer1Score;
            sScore2 = "Score: " + iPlayer2Score;
            if (game!= null) {
                sLabel1 = "Half Move Clock: " + game.position.getHalfMoveClock();
            }
            getMenuState().HalfMoveClockLabel.setText(sScore1 + "              " + sLabel1 + "              " + sScore2);
        }

        // Player 1 always shows white's count and Player 2 black's; which name goes with which
        // label depends on this client's colour.
        if (sMyGameType.equals("Othello")) {
            //calculate dominance
            int wCount = CountPieces("W");
            int bCount = CountPieces("B");

            if (sMyColour.equals("W") ) {
                getMenuState().Player1Label.setText(sMyName + "[" + wCount + "]");
                getMenuState().Player2Label.setText(sOpponentName + "[" + bCount + "]");
                getMenuState().NextMoveLabel.setText(sLabelNextMove);
            } else {
                getMenuState().Player1Label.setText(sOpponentName + "[" + wCount + "]");
                getMenuState().Player2Label.setText(sMyName + "[" + bCount + "]");
                getMenuState().NextMoveLabel.setText(sLabelNextMove);
            }
        }


    }






    /**
     * Per-frame driver: labels, clocks and timeouts, the please-wait popup, the AI timer, the iOS
     * reshape, pending animations, the message queue and panel timers, panel states, and the
     * reconnect timer, in that order.
     */
    public void simpleUpdate(float tpf) {

        // Labels only exist for an open game.
        if (sMyGameID!= null && !sMyGameID.equals(""))
            UpdateLabels();

        // Clock text is compared with the last drawn text so announcements and the timeout check
        // run once per change, not every frame.
        if (clock!=null) {
            try {
                String sTime1 = clock.getTime1();
                if (!sTime1.equals(sTime1Last)) {
                    
                    String sResult = thresholdReached(1);
                    if (!sResult.equals("")) {
                        GUIMessage(sResult);
                    } 
                    
                    // Player 1 loses when the clock reaches zero; the game ends, the clocks stop
                    // and the server is told who lost.
                    if(clock.getTimeLeft1() <= 0) {
                        //lose due to clock
                        GameOver = true;
                        GameOverMessage = "Player 1 (" + Player1 + ") has lost due to expired game clock";
                        // "TIMESUP" matches no case in PlaySound, so the default move sound plays.
                        PlaySound("TIMESUP", true);
                        StopTimers();
                        commsClient.SendEndGameMessage(sMyGameID, Player1, Player2, "GameOver", GameOverMessage);
                    }
                    getMenuState().Player1Timer.setText(sTime1);
                    getMenuState().Player1Timer.setFontColor(clockColour);
                    sTime1Last = sTime1;
                }
            } catch (Exception ex){
                System.out.println(ex.getMessage());

        }


        }
        if (clock!=null) {
             try {
                String sTime2 = clock.getTime2();
                if (!sTime2.equals(sTime2Last)) {
                    String sResult = thresholdReached(2);
                        if (!sResult.equals("")) {
                            GUIMessage(sResult);
                        }
                    if(clock.getTimeLeft2() <= 0 ) {
                        //lose due to clock
                        GameOver = true;
                        GameOverMessage = "Player 2 (" + Player2 + ") has lost due to expired game clock";
                        PlaySound("TIMESUP");
                        StopTimers();
                        commsClient.SendEndGameMessage(sMyGameID, Player2, Player1, "GameOver", GameOverMessage);
                    }

                    getMenuState().Player2Timer.setText(sTime2);
                    getMenuState().Player2Timer.setFontColor(clockColour);
                    sTime2Last = sTime2;
                }
               } catch (Exception ex){
                System.out.println(ex.getMessage());
            }


        }


        // Please wait popup stuff
        if (bPleaseWaitPopupVisible) {
            // The popup is closed after 5 seconds unless a piece is still moving, in which case
            // the count starts again.
            if (fPWTimer < 5) {
                fPWTimer+=tpf;

            } else {
                if (isAnyPieceMoving()) {
                    fPWTimer = 0;

                } else {
                    PleaseWaitPopup(false);
                    bPleaseWaitPopupVisible = false;
                }
            }
        }

        if (fAITimer > 0) {
            fAITimer-=tpf;
            if (fAITimer <=0) {
                // If a piece is still moving the AI waits another 3 seconds; otherwise it makes
                // its move and the timer returns to idle.
                if (isAnyPieceMoving()) {
                    fAITimer = 3f;
                } else {
                    MakeBestMovePt2(sStoredLastFrombX, sStoredLastFrombY, sStoredLastTobX, sStoredLastTobY, sStoredExtra);
                    fAITimer = -1;
                }

            }
        }

        //iOS only
        if (bIsIOS) {
            // The harness is asked once to fit the game to the screen and touch sizes set by
            // setIOSScaleFactor.
            if (!Reshaped) {
                    getHarness().reshapeGame(resW,resH,touchW,touchH);
                    Reshaped = true;
                }
        }
        // ANIMATION STUFF
        if (bIsAnimationsOn && bAnimationsPending) {
            // The flag is cleared before enabling so the state is switched on only once per
            // request.
            bAnimationsPending = false;
            bounceState.setEnabled(true);
        }

        if (bIsAnimationsOn && bAnimationsPendingC4) {
            bAnimationsPendingC4 = false;
            bounceStateC4.setEnabled(true);
        }

        if (bIsAnimationsOn && bAnimationsPendingFlips) {
            bAnimationsPendingFlips = false;
            flipState.setEnabled(true);
        }

        //////////////////////////////////////////////////////////////////////////////
        //On-Board Texts
        /////////////////////////////////////////////////////////////////////////////
        if (!bIsIOS) {

            // Both values are reset every frame before the message queue is looked at.
            bMenuEffectsActive = false;

            if (getMenuState()!= null)
                getMenuState().bClicked = false;

            // Queued messages wait until panel timer 0 has marked the panels as loaded.
            if (bPanelLoaded) {

                // Nothing is shown while the queue is empty or every panel is busy; the message
                // stays at the head for a later frame.
                if (sMessageQueue1.equals("") || menuState.getNextPanel() == null) {
                    bEffectsActive=false;

                } else {

                    System.out.println(">>>>>>>>>>>>> --- " +  sMessageQueue1);

                    // Shows the head with its own duration, then shifts the queue. If GUIMessage
                    // queues it again, for example while the app is in the background, the copy
                    // goes to the first free slot and the shift removes the old head, so the
                    // message moves to the back of the queue.
                    GUIMessage(sMessageQueue1, fMessageDuration1);

                    if (menuState.getNextPanel() !=null)
                        ShuffleMessageQueue();

                }
            }
        }

        // Counts down panel timers 0 to 8. Timer 0 is the start delay; timers 1 to 8 match panels
        // PanelID=1 to PanelID=8 and hide their panel when they expire.
        Boolean bOneFound = false;
        for (int n = 0; n<=8;n++){
            try {

                // A null slot throws here on unboxing and the catch below skips it.
                tcount = timers[n];
                if (tcount > 0) {

                    tcount-=tpf;
                    bOneFound = true;
                    if (tcount <= 0) {

                        // Expiry of timer 0 opens the message panels for use.
                        if (n == 0) {


                            System.out.println("GO GO GADGET MESSAGE.......");

                                bPanelLoaded = true;
                                bEffectsActive = true;

                        } else {

                             hideGUIMessage(n);

                        }

                        tcount = 0;
                    }
                }
                // Expired timers are stored as 0, so each fires only once until GUIMessage sets a
                // new duration.
                timers[n] = tcount;
            } catch (Exception e) {
                //unset timers are skipped


            }


        } //EOF FOR

        // Turns the transient panel states into settled ones: a panel that faded out and is now
        // hidden becomes "Off", and a panel that slid in and is visible becomes "On". Every panel
        // 1 to 8 must carry State user data, because equals is called on it.
        if (!bIsIOS) {
            for (int n = 1; n <= 8; n++) {
                Panel p = (Panel) screen.getElementById("PanelID=" + n);

                if (p != null) {

                    if (!p.getIsVisible() && p.getUserData("State").equals("Fading")) {
                        p.setUserData("State", "Off");


                    }

                    if (p.getIsVisible() && p.getUserData("State").equals("Sliding")) {
                        p.setUserData("State", "On");

                    }
                }
            }

    }

        // Only runs while a reconnect countdown is armed.
        if (concount > 0) {


            System.out.println("================= Connection Timer Active: " + concount);

            concount-=tpf;
            // When the countdown runs out a reconnect starts only if bReconnectInProgress is
            // already set; the timer then stays below zero and idle.
            if (concount <= 0) {

                System.out.println("=======------------------------------------------------------------------========== Connection Timer Complete and Fired Reconnect: " + concount);

                //player disconnected so start attempting to reconnect
               if (bReconnectInProgress) {


                   System.out.println("================= Start Reconnection Process: " + bReconnectInProgress);

                    setReconnecting(true);

                    System.out.println("================= RUNNING RECONNECT =====================");
                    System.out.println("================= RUNNING RECONNECT =====================");
                    System.out.println("================= RUNNING RECONNECT =====================");

                    TryToConnect();



                    System.out.println("================= RECONNECT DONE =====================");
                    System.out.println("================= RECONNECT DONE =====================");
                    System.out.println("================= RECONNECT DONE =====================");


               }

            }
        }

    }



    public void UpdateHUD(){


        if (sMyGameType.equals("Chess")) {
        }
    }

    /**
     * Sums piece values per side from pieceNode. The start position gives 41 a side: eight pawns
     * at 1, two rooks at 5, two knights and two bishops at 3, and the queen at 11. Every piece
     * needs colour user data.
     */
    public void CalculateScores()
    {
        // Cycle through board logic and get the scores based on what is on the board.
        iPlayer1Score = 0;
        iPlayer2Score = 0;
        System.out.println("Calculating Score:");
        // Cycle around all pieces and tally up scores
        for (int n=0; n < pieceNode.getQuantity(); n++)
        {
            // Captured pieces have been moved into the bins, so only pieces still on the board
            // count.
            Spatial nn = pieceNode.getChild(n);
            String sPieceName = nn.getName();
            int pieceScore = getScoreFor(sPieceName);
            if (nn.getUserData("colour").equals("W"))
            {
               System.out.println("Adding Score of " + pieceScore + " for " + sPieceName);
                iPlayer1Score = iPlayer1Score + pieceScore;
            }
            else if (nn.getUserData("colour").equals("B"))
            {
               System.out.println("Adding Score of " + pieceScore + " for " + sPieceName);
                iPlayer2Score = iPlayer2Score + pieceScore;
            }
        } 
        
    }
    /**
     * Shifts the board 0.01 units along negative X on each call.
     */
    public void moveboard()
    {
        board.move(new Vector3f(-0.01f, 0f, 0f));
    }
    /**
     * Scores a piece by the last letter of its name. "K" ends both king names (XXWK, XXBK), which
     * score 0, and knight names such as XXWKK, which score 3; Q is 11, R 5, B 3 and P 1. Names
     * ending in anything else, such as the numbered checkers discs, score 0.
     */
    private int getScoreFor(String sPieceName)
    {
        int iScore = 0;
        // Takes the last character, so the name must be at least one character long.
        String sType = sPieceName.substring(sPieceName.length() -1, sPieceName.length());
        switch (sType)
        {
            case "K":
                if (!(sPieceName.equals("XXWK") || sPieceName.equals("XXBK")))
                {
                  iScore = 3;
                }
                break;
            case "Q":
                iScore = 11;
                break;
            case "R":
                iScore = 5;
                break;
            case "B":
                iScore = 3;
                break;
            case "P":
                iScore = 1;
                break;
            default:
                iScore = 0;
        }
        
        return iScore;
    }
    /**
     * Counts pieces in pieceNode with the given colour user data; captured pieces are in the bins
     * and do not count.
     */
    private int CountPieces(String Colour)
    {
        int C = 0;
        for (int n=0; n < pieceNode.getQuantity(); n++)
        {
            if (pieceNode.getChild(n).getUserData("colour").equals(Colour))
            {
                C = C + 1;
            }
        }   
        return C;
    }
    
    /**
     * Drops the head message and its duration and moves every later slot up one place, leaving
     * slot 30 empty. For example A, B, C in slots 1 to 3 become B, C and an empty slot 3.
     */
    private void ShuffleMessageQueue()
    {
        sMessageQueue1 = sMessageQueue2;
        sMessageQueue2 = sMessageQueue3;
        sMessageQueue3 = sMessageQueue4;
        sMessageQueue4 = sMessageQueue5;
        sMessageQueue5 = sMessageQueue6;
        
        sMessageQueue6 = sMessageQueue7;
        sMessageQueue7 = sMessageQueue8;
        sMessageQueue8 = sMessageQueue9;
        sMessageQueue9 = sMessageQueue10;
        sMessageQueue10 = sMessageQueue11;
        
        sMessageQueue11 = sMessageQueue12;
        sMessageQueue12 = sMessageQueue13;
        sMessageQueue13 = sMessageQueue14;
        sMessageQueue14 = sMessageQueue15;
        sMessageQueue15 = sMessageQueue16;
        
        sMessageQueue16 = sMessageQueue17;
        sMessageQueue17 = sMessageQueue18;
        sMessageQueue18 = sMessageQueue19;
        sMessageQueue19 = sMessageQueue20;
        sMessageQueue20 = sMessageQueue21;
        
        sMessageQueue21 = sMessageQueue22;
        sMessageQueue22 = sMessageQueue23;
        sMessageQueue23 = sMessageQueue24;
        sMessageQueue24 = sMessageQueue25;
        sMessageQueue25 = sMessageQueue26;
        
        sMessageQueue26 = sMessageQueue27;
        sMessageQueue27 = sMessageQueue28;
        sMessageQueue28 = sMessageQueue29;
        sMessageQueue29 = sMessageQueue30;
        // The tail is emptied so AddToMessageQueue can fill it again.
        sMessageQueue30 = "";
        
        fMessageDuration1 = fMessageDuration2;
        fMessageDuration2 = fMessageDuration3;
        fMessageDuration3 = fMessageDuration4;
        fMessageDuration4 = fMessageDuration5;
        fMessageDuration5 = fMessageDuration6;
        
        fMessageDuration6 = fMessageDuration7;
        fMessageDuration7 = fMessageDuration8;
        fMessageDuration8 = fMessageDuration9;
        fMessageDuration9 = fMessageDuration10;
        fMessageDuration10 = fMessageDuration11;
        
        fMessageDuration11 = fMessageDuration12;
        fMessageDuration12 = fMessageDuration13;
        fMessageDuration13 = fMessageDuration14;
        fMessageDuration14 = fMessageDuration15;
        fMessageDuration15 = fMessageDuration16;
        
        fMessageDuration16 = fMessageDuration17;
        fMessageDuration17 = fMessageDuration18;
        fMessageDuration18 = fMessageDuration19;
        fMessageDuration19 = fMessageDuration20;
        fMessageDuration20 = fMessageDuration21;
        
        fMessageDuration21 = fMessageDuration22;
        fMessageDuration22 = fMessageDuration23;
        fMessageDuration23 = fMessageDuration24;
        fMessageDuration24 = fMessageDuration25;
        fMessageDuration25 = fMessageDuration26;
        
        fMessageDuration26 = fMessageDuration27;
        fMessageDuration27 = fMessageDuration28;
        fMessageDuration28 = fMessageDuration29;
        fMessageDuration29 = fMessageDuration30;
        fMessageDuration30 = 0;
    }
    
        /**
         * Handles the invite dialog's answer. Accepting slides the dialog off screen, closes the
         * menu windows, shows the game buttons and asks the server to open the invited game with a
         * camera spin; any other answer declines the invite. Both paths then forget the pending
         * invite.
         */
        public void UserConfirmedInvite(int Results) {
        System.out.println("Process Invite3");
            if (!bIsIOS) {
                this.getMenuState().bClicked = false;
        }
            // 1 is the accept button; any other value is treated as a decline.
            if (Results == 1) {
                bAwaitingMove = true;
        if (!bIsIOS) {
            float w = this.getMenuState().myDialog.getWidth();
            float h = this.getMenuState().myDialog.getHeight();
            // Moving the dialog left by its own width puts it just off the left edge;
            // showPopupConfirm brings it back to x 0.
            this.getMenuState().myDialog.setX(-w);
        }
                    // Accept Invite from the user
                System.out.println("Process Invite4");
        this.GUIMessage("Invite Was Accepted!");
        System.out.println("Process Invite5");
        bAwaitingMove = false;

                if (getMenuState() != null) {
                    this.getMenuState().DoEffectWindow(this.getMenuState().StartGameWin, "zoomOut", "linear", false);
                    this.getMenuState().DoEffectWindow(this.getMenuState().winMenu, "fadeOut", "linear", false);
                    this.getMenuState().DoEffectWindow(this.getMenuState().lobbywin, "zoomOut", "linear", false);

                    getMenuState().showHUDButtons(sInvitedGameType);
                }

                // Start the game, which sends the original user their sync pieces
                System.out.println("SYNC PIECES AFTER INVITE ACCEPTANCE");
        // Enters the invited game under this player's invited name and ID with an empty token; the
        // server side then starts the game for both players.
        this.SendContinueMessage(sInviteGameID, sInviteToName, sInviteToID, "", sInvitedGameType, true);

            } else {
                DeclinedInvite(sInviteGameID, sMyGameID, sMyName, sInviteFromID);
            }

        bPopupVisible = false;
            // Clear the pending invite
        sInviteFromID = "";
        sInviteFromName = "";
        sInviteGameID = "";
        }

        /**
         * Handles the draw offer dialog: 1 accepts and ends the game as a draw, any other value
         * only reports the rejection. The pending offer fields are cleared either way.
         */
        public void UserConfirmedDraw(int Results) {
        System.out.println("Process Draw");
            if (!bIsIOS) {
                this.getMenuState().bClicked = false;
            }
            if (Results == 1) {
                bAwaitingMove = true;
                if (!bIsIOS) {
                    float w = this.getMenuState().myDialog.getWidth();
                    float h = this.getMenuState().myDialog.getHeight();
                    this.getMenuState().myDialog.setX(-w);

                }
                    // Accept the draw offer
            System.out.println("Process Draw");
                    this.GUIMessage("Draw Was Accepted!");
                    bAwaitingMove = false;
            // The offer's sender ID is passed as the inviter, so AcceptedDraw can tell whose offer
            // was accepted.
            AcceptedDraw(sInviteGameID, sMyGameID, sMyName, sInviteFromID);

                } else {
                this.GUIMessage("Offer to Draw was Rejected!");
                }

            bPopupVisible = false;
            // Clear the pending offer
            sInviteFromID = "";
            sInviteFromName = "";
            sInviteGameID = "";
        }
            
    /**
     * Handles the move confirmation answer. While pieces are still bouncing the answer is parked
     * in iUserResponse and nothing else happens. Otherwise 1 transmits the trial move and then
     * commits it, any other value puts the moved piece back, and in both cases the destination
     * tiles are cleared and the trial move fields reset.
     */
    public void UserConfirmedResults(int Results)
    {
            if (!bIsIOS) {
                this.getMenuState().bClicked = false;
            }
        // The user has responded to the dialog message
            if (!bIsBouncing) {
                // -9999 marks that no parked answer remains.
                iUserResponse = -9999;

                logic.DebugOutputBoardArrary();
            // Transmission comes before ConfirmTrialMoves so the move sent is the trial move as it
            // stands.
            if (Results == 1) {
                    bAwaitingMove = true;
                    if (!bIsIOS) {
                        float w = this.getMenuState().myDialog.getWidth();
                        float h = this.getMenuState().myDialog.getHeight();
                        this.getMenuState().myDialog.setX(-w);

                    }

                    // Transmit whatever message needs to be sent to the other user
                    logic.TransmitMovePT2();
                    // Commits the trial moves once the message has been sent.
                    logic.ConfirmTrialMoves();

                } else {
                    // The linked moves are dropped before and after the revert, since they
                    // belonged to the rejected trial.
                    linkedMovements.removeAll(linkedMovements);
                    // Undo move on physical Board
                    // move the old piece back to its last location
                    logic.RevertPhysicalPiece(tmpSourceName, tmpsourceX, tmpsourceY, tmpsourceZ, tmpPieceTaken);
                    linkedMovements.removeAll(linkedMovements);
                }

                // Wipe the Highlight tiles from the floor
                ResetDestNodes(false);

                logic.DebugOutputBoardArrary();

                // Reset Values
                bPopupVisible = false;
                tmpSourceName = "";
                tmpsourcebX = 0;
                tmpsourcebY = 0;
                tmpsourceX = 0;
                tmpsourceY = 0;
                tmpsourceZ = 0;
                tmpPieceTaken = "";
                tmpdestbX = 0;
                tmpdestbY = 0;
                tmpdestX = 0;
                tmpdestY = 0;
                tmpdestZ = 0;
            } 
            else
            {
                System.out.println("Queuing response as we are still bouncy bouncy");
                iUserResponse = Results;
            }
    }
    
    /**
     * Removes every stored game, walking from the last index down so that removals from the same
     * list do not skip entries.
     */
    public void resetGamesData()
    {
        for (int n = (GamesData.getGames().size() -1); n >= 0; n--)
        {
            GamesData GD = GamesData.getGames().get(n);
            GamesData.remove(GD.getId());
        }
    }
    
    /**
     * Othello and Checkers both use MatYellow for white and MatFire for every other colour; any
     * other piece type gets the transparent material.
     */
    public static Material getCurrentMaterial(String sWhichColour, String pieceType)
    {

        Material mat = transparent_ematerial;
        switch (pieceType)
        {
            case "Othello":
                if (sWhichColour.equals("W")) 
                {
                    mat = MatYellow;
                }else
                {
                    mat = MatFire;
                }
                break;
            case "Checkers":
                if (sWhichColour.equals("W")) 
                {
                    mat = MatYellow;
                }else
                {
                    mat = MatFire;
                }
                break;
            default:
                mat = transparent_ematerial;
                break;
        }

        return mat;
    }
    
    /**
     * Loads the shared textured materials for board squares, the two disc materials for Checkers
     * and Othello, and the bumpy material that marks possible moves. Runs once from InitGameStage2
     * before any tile is built.
     */
    private void GenerateMaterials()
    {

        // Basic Materials
        whitemarble64 = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");// create a simple material
        blackmarble64 = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");// create a simple material
        jade64 = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");// create a simple material
        greymarble64 = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");// create a simple material
        wood64 = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");// create a simple material
        redwood64 = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");// create a simple material
        smoothwhite64 = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");// create a simple material
        smoothblack64 = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");// create a simple material

        whitemarble64.setTexture("ColorMap",assetManager.loadTexture("Textures/whitemarble64.png"));
        blackmarble64.setTexture("ColorMap",assetManager.loadTexture("Textures/blackmarble64.png"));
        jade64.setTexture("ColorMap",assetManager.loadTexture("Textures/jade64.jpg"));
        greymarble64.setTexture("ColorMap",assetManager.loadTexture("Textures/greymarble64.jpg"));
        wood64.setTexture("ColorMap",assetManager.loadTexture("Textures/wood64.png"));
        redwood64.setTexture("ColorMap",assetManager.loadTexture("Textures/redwood64.png"));
        smoothwhite64.setTexture("ColorMap",assetManager.loadTexture("Textures/smoothwhite64.png"));
        smoothblack64.setTexture("ColorMap",assetManager.loadTexture("Textures/smoothblack64.png"));
        
        // Checkers and Othello Pieces
        MatFire = assetManager.loadMaterial("Materials/ShinyFire.j3m");
        // MatFire and MatYellow are the materials CreatePiece gives black and white discs.
        MatYellow = assetManager.loadMaterial("Materials/ShinyYellow.j3m");

        
        // Material used to show moves
        moveMaterial = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");
        // moveMaterial shows destination tiles and the plain HALO marker.
        moveMaterial.setTexture("ColorMap",assetManager.loadTexture("Textures/Bumpy.png"));    
    }
    
    /**
     * Any colour other than "White" gets the black square material.
     */
    public Material getSquareMaterial(String colour)
    {
        if (colour.equals("White"))
        {
            return smoothwhite64;
        } else
        {
                return smoothblack64;
        }
    }
    
    /**
     * Builds the 64 chess destination tiles named x*10+y, each placed with world x = 9 - 2*x and z
     * = 9 - 2*y, so tile "11" sits at (7, 7) and "88" at (-7, -7). CreateHalo flips bOdd after
     * each tile and once more at the start of every column after the first, so neighbouring tiles
     * and neighbouring columns alternate colours.
     */
    public void GenerateHighlightSqaures () {
        float xx = 0, yy = 0;
        // Add Square Shape Halo
        rootNode.detachChild(destTilesNode);
        // Detaching first means the node ends up attached exactly once, even if it was detached
        // for Connect 4.
        rootNode.attachChild(destTilesNode);
        destTilesNode.detachAllChildren();

        Boolean bIsOdd = true;
        yy = -1;
        xx = -1;
        for (int x = 1; x <= 8; x++) {
            switch (x) {
                case 1:
                    xx = 7;
                    break;
                case 2:
                    xx = 5;
                    break;
                case 3:
                    xx = 3;
                    break;
                case 4:
                    xx = 1;
                    break;
                case 5:
                    xx = -1;
                    break;
                case 6:
                    xx = -3;
                    break;
                case 7:
                    xx = -5;
                    break;
                case 8:
                    xx = -7;
                    break;
            }
            for (int y = 1; y <= 8; y++) {
                switch (y) {
                    case 1:
                        yy = 7;
                        break;
                    case 2:
                        yy = 5;
                        break;
                    case 3:
                        yy = 3;
                        break;
                    case 4:
                        yy = 1;
                        break;
                    case 5:
                        yy = -1;
                        break;
                    case 6:
                        yy = -3;
                        break;
                    case 7:
                        yy = -5;
                        break;
                    case 8:
                        yy = -7;
                        break;
                }

                // Tile name equals the board index bX*10+bY also used by boardArray.
                int Loc = (x * 10) + y;
                String sLoc = String.valueOf(Loc);

                // z is lowered by 0.01 here and again inside CreateHalo.
                CreateHalo(sLoc, x, y, xx, -0.15f, yy - 0.01f, true, "", false);
            }
        }

        // Resetting bOdd makes every rebuild start from the same colour, so tile "11" always gets
        // the black material.
        bOdd = false;

    }
    private void AnimateDropTo(String sName, float y)
    {

    }
    /**
     * Switches the destination tiles to Connect 4 columns: pieces are cleared, the node is
     * detached from the root, and ten tall column boxes are added. ProcessBoardTap calls
     * collideWith on destTilesNode directly, so the columns can still be hit while the node is not
     * rendered.
     */
    public void Connect4GenerateHighlightSqaures () {
        // Add Square Shape Halo
        rootNode.detachChild(destTilesNode);
        // reCreatePhysicsSpace(false) also detaches all pieces and stops the animation states.
        reCreatePhysicsSpace(false);
        if (nodeFloor != null) {
            rootNode.detachChild(nodeFloor);
        }

        destTilesNode.detachAllChildren();

        float x = -15;
        float y = 1.41f;
        float z = -0.006047f;
        sName = "X" + x + "Y" + y + "Z" + z;

        // Connect 4 colours are Red and the other colour; tiles built below record this colour.
        sMyColour = "Red";

        float xx=0,yy=-4,zz=0;
        // One highlight column per slot
        for (int n = 1; n <= 10; n++) {
            // Column n is centred at x = -7.5 + (n-1)*1.67, so column 1 is at -7.5 and column 10
            // at about 7.53.
            xx = -7.5f + ((n - 1) * 1.67f);

            // The Box extents 0.6, 12 and 0.30 make each column 1.2 wide and 24 tall; the column
            // number is both the name and the ID, so every column is a valid destination.
            CreateHalo2(String.valueOf(n), n, n, xx, yy, zz, 0.6f, 12, 0.30f);

        }
    }
    
    /**
     * Marks a popup as open and always reports acceptance with 1.
     */
    public int showInviteConfirm(String message)
    {
        bPopupVisible = true;
        if (bIsIOS)
        {
        }
        return 1;
    }
    /**
     * Shows or hides the please-wait panel. Both branches set bPleaseWaitPopupVisible, so after a
     * hide simpleUpdate still runs its 5-second check and hides the panel once more before
     * clearing the flag.
     */
    public void PleaseWaitPopup(Boolean showIt)
    {
        bPleaseWaitPopupVisible = true;

        if (showIt)
        {
            // Show the please wait controls
            getMenuState().showPleaseWait("Please Wait");
        } else {
            // Hide the Please wait Controls
            float w = getMenuState().myWait.getWidth();
            float h = getMenuState().myWait.getHeight();
            getMenuState().hidePleaseWait("");
        }

    }
    /**
     * On iOS the harness shows the confirmation, or when confirmations are off the move is
     * confirmed at once with 1; elsewhere the valsalin dialog is brought back on screen with the
     * question.
     */
    public void showPopupConfirm()
    {
        bPopupVisible = true;
        if (bIsIOS)
        {
            if (bConfirmMove) {
                getHarness().showConfirmPopup();
            } else {
                UserConfirmedResults(1);
            }
        } else {
            // Run our Dialog
            getMenuState().myDialog.show();
            // The dialog is put back at x 0 after the answer handlers moved it off screen.
            getMenuState().myDialog.setX(0);
            getMenuState().showDialog("Are you sure you want to move there?", 1);
        }

    }
    
    public Node getRoot()
    {
        return this.getRootNode();
    }
    
    
    
    
    
    /**
     * Removes every trace of the current game from the scene: pieces, destination tile marks,
     * last-move squares and both capture bins.
     */
    public void CloseActiveGame()
    {
        // Clear out the active game
        pieceNode.detachAllChildren();

        reCreatePhysicsSpace(true);
        ResetDestNodes(true);
        showMoveNode.detachAllChildren();
        BlackBin.detachAllChildren();
        WhiteBin.detachAllChildren();

        // -1 marks that the final messages for this game are over.
        iFinalMessages = -1;
        
    }
    
    /**
     * Marks this player as resigned and ends the game locally before telling the server.
     */
    public void SGResignGame()
    {
        bMeResigned = true;
        GameOver = true;
        this.commsClient.SendEndGameMessage(sMyGameID, sMyName, sOpponentName, "Resigned", sMyName + " Resigned");
    }

    /**
     * Sends an OfferDrawMessage to the opponent; GUIMessage on the receiving side turns that type
     * into Accept and Decline buttons.
     */
    public void SGOfferDraw() {
        SendNotificationToID("OfferDrawMessage", "Your opponent offered a draw.  Do you accept?", app.sOpponentQBID, sMyGameID, "");

    }

    /**
     * Marks which side's invite was declined by matching the inviter's ID against my own, then ends
     * the game and notifies the server. The end message always names me as the sender.
     */
    public void DeclinedInvite(String sGameID, String sDeclinedByName, String sDeclinedByID, String sInviterID) {
        System.out.println("GameID " + sGameID);
        System.out.println("sDeclinedByName " + sDeclinedByName);
        System.out.println("sDeclinedByID " + sDeclinedByID);
        System.out.println("sInvitee " + sInviterID);
        System.out.println("sMyID " + sMyQBID);
        System.out.println("sOpponent " + sOpponentName);
        System.out.println("p1 " + Player1);
        System.out.println("p2 " + Player2);
        if (sInviterID.equals(sMyQBID)) {
            bMyInviteDeclined = true;
        } else {
            bOpponentInviteDeclined = true;
        }
        GameOver = true;
        commsClient.SendEndGameMessage(sGameID, sMyName, sInviterID, "DeclinedInvite", sMyName + " declined your invitation");
    }

    /**
     * Mirrors DeclinedInvite: it sets bMyInviteDeclined or bOpponentInviteDeclined by comparing
     * the inviter with this player's ID, ends the game, and sends an AcceptedDraw end message
     * naming this player as sender.
     */
    public void AcceptedDraw(String sGameID, String sDeclinedByName, String sDeclinedByID, String sInviterID) {
        System.out.println("GameID " + sGameID);
        System.out.println("sDeclinedByName " + sDeclinedByName);
        System.out.println("sDeclinedByID " + sDeclinedByID);
        System.out.println("sInvitee " + sInviterID);
        System.out.println("sMyID " + sMyQBID);
        System.out.println("sOpponent " + sOpponentName);
        System.out.println("p1 " + Player1);
        System.out.println("p2 " + Player2);
        if (sInviterID.equals(sMyQBID)) {
            bMyInviteDeclined = true;
        } else {
            bOpponentInviteDeclined = true;
        }
        GameOver = true;
        commsClient.SendEndGameMessage(sGameID, sMyName, sInviterID, "AcceptedDraw", sMyName + " accepted a draw!");
    }

    /**
     * Plays the first sound synchronously, so it holds the caller for two seconds when it is a
     * file sound, and then queues the second.
     */
    public void PlaySound(String sWhich, String sWhich2) {
        PlaySound(sWhich, true);
        PlaySound(sWhich2);

    }

    public void PlaySound(String sWhich) {
        PlaySound(sWhich, false);
    }

    /**
     * Preloaded sounds play and return at once; named sounds resolve to a file; any unknown name,
     * such as "Moved" or "TIMESUP", plays the move end sound at full volume. File sounds attach a
     * new AudioNode to the root on every call, and generalSounds keeps only the latest one.
     */
    public void PlaySound(String sWhich, Boolean bSyncronous) {

        String sFilename = "";

        switch (sWhich) {
            case "Selected":
                moveStart.playInstance();
                return;
            case "Slide":
                moveSlide.playInstance();
                return;
            case "C4Bounce":
                C4Bounce1.playInstance();
                return;
            case "Intro":
                // The intro reuses the move end sound at a very low volume; the default branch
                // sets it back to 1.0 the next time it plays.
                moveEnd.setVolume(0.01f);
                moveEnd.playInstance();
                return;
            case "AI_WIN":
                sFilename = getRandomSound("AI_WIN", 3);
                break;
            case "YOU_WIN":
                sFilename = "Sounds/YouWin.wav";
                break;
            case "WE_WIN":
                sFilename = getRandomSound("WE_WIN", 3);
                break;
            case "YES":
                sFilename = getRandomSound("YES", 2);
                break;
            case "NO":
                sFilename = "Sounds/Negative.wav";
                break;
            case "START":
                sFilename = getRandomSound("START", 5);
                break;
            case "WELCOME":
                sFilename = "Sounds/Welcome.wav";
                break;
            case "GAMEOVER":
                sFilename = "Sounds/GameOver.wav";
                break;
            case "SHUTTING-DOWN":
                sFilename = "Sounds/ShuttingDown.wav";
                break;
            case "soft-chime":
                sFilename = "Sounds/UIChimes/soft-chime.wav";
                break;
            case "quiet-flute":
                sFilename = "Sounds/UIChimes/quiet-flute.wav";
                break;
            case "long-flute":
                sFilename = "Sounds/UIChimes/long-flute.wav";
                break;
            case "soft-flute":
                sFilename = "Sounds/UIChimes/soft-flute.wav";
                break;
            case "double-drip":
                sFilename = "Sounds/UIChimes/double-drip.wav";
                break;
            case "bell-high":
                sFilename = "Sounds/UIChimes/bell-high.wav";
                break;
            case "bell-low":
                sFilename = "Sounds/UIChimes/bell-low.wav";
                break;
            case "doom":
                sFilename = "Sounds/CountDown/Brass_Peril.wav";
                break;
            case "10":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_10_stereo.wav";
                break;
            case "9":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_9_stereo.wav";
                break;
            case "8":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_8_stereo.wav";
                break;
            case "7":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_7_stereo.wav";
                break;
            case "6":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_6_stereo.wav";
                break;
            case "5":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_5_stereo.wav";
                break;
            case "4":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_4_stereo.wav";
                break;
            case "3":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_3_stereo.wav";
                break;
            case "2":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_2_stereo.wav";
                break;
            case "1":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_1_stereo.wav";
                break;
            case "0":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_Time's_Up_1_stereo.wav";
                break;
            default:
                moveEnd.setVolume(1.0f);
                moveEnd.playInstance();
                return;
        }

        // A final copy is needed because the anonymous Callable below can only capture effectively
        // final locals.
        final String sFilenameToPlay = sFilename;
        if (!sFilenameToPlay.equals("")) {
            // Synchronous play runs on the caller's thread and then waits two seconds;
            // asynchronous play creates and starts the node on the render thread.
            if (bSyncronous) {
                generalSounds = new AudioNode(assetManager, sFilenameToPlay, AudioData.DataType.Buffer);
                this.rootNode.attachChild(generalSounds);
                generalSounds.setVolume(1.0f);
                generalSounds.setPositional(false);
                generalSounds.playInstance();
                WaitFor2Seconds();
            } else {
                enqueue(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        generalSounds = new AudioNode(assetManager, sFilenameToPlay, AudioData.DataType.Buffer);
                        rootNode.attachChild(generalSounds);
                        generalSounds.setVolume(1.0f);
                        generalSounds.setPositional(false);
                        generalSounds.playInstance();
                        return null;
                    }
                });
            }

        }
    }

    /**
     * Picks a numbered file from a sound folder, for example START with 5 choices gives
     * Sounds/START/1.wav up to Sounds/START/5.wav. iChoiceQty must be at least 1, since nextInt
     * rejects 0.
     */
    private String getRandomSound(String sFolder, int iChoiceQty) {
        String sRandoFilename = "";
        Random rnd = new Random();
        int newnum = rnd.nextInt(iChoiceQty) + 1;
        sRandoFilename = "Sounds/" + sFolder + "/" + String.valueOf(newnum).trim() + ".wav";
        return sRandoFilename;
    }

    /**
     * Fades message panels. An index from 1 to 8 fades that panel; 0 fades the first visible panel
     * only; -1 fades every visible panel. Faded panels are marked "Fading" so simpleUpdate can set
     * them to "Off" once hidden. Nothing happens on iOS.
     */
    public void hideGUIMessage(Integer index) {
        if (!bIsIOS) {

            if (index != -1 && index != 0) {
                Panel pp = (Panel) screen.getElementById("PanelID=" + index);
                getMenuState().DoEffectPanel(pp, "fadeOut", "linear", false);
                pp.setUserData("State", "Fading");
            } else {
                for (int nn = 1; nn <= 8; nn++) {
                    Panel pp = (Panel) screen.getElementById("PanelID=" + nn);
                    if (pp.getIsVisible()) {
                        getMenuState().DoEffectPanel(pp, "fadeOut", "linear", false);
                        pp.setUserData("State", "Fading");
                        // The break is what makes 0 stop after one panel while -1 continues
                        // through all eight.
                        if (index == 0) {
                            break;
                        }
                    }

                }
            }
        }
    }

    /**
     * With bDest it reuses or creates the named chess tile, colours it from bOdd and moves it to
     * rest height; without bDest it adds a new HALO box in the move material at the given spot.
     * The tile height is always -0.11 whatever y is passed.
     */
    public void CreateHalo(String name, int bX, int bY, float x, float y, float z, Boolean bDest, String CastlingPiece, Boolean bAddToPhysicsSpace) {
        // Each new column after the first flips bOdd once more, so its first tile differs from the
        // previous column's first tile.
        if (bY == 1 && bX > 1) {
            if (bOdd) {
                bOdd = false;
            } else {
                bOdd = true;
            }
        }
        if (bDest) {

            Boolean bNewone = false;
            Spatial b;
            // Existing tiles are kept and only recoloured and moved, so their user data from the
            // first build stays.
            b = destTilesNode.getChild(name);
            if (b == null) {
                Box box = new Box(1.0f, 0.05f, 1.0f);
                bNewone = true;
                b = new Geometry(name, box);
                b.setName(name);
                b.setUserData("ID", "");
                b.setUserData("x", x);
                b.setUserData("y", y);
                b.setUserData("z", z);
                b.setUserData("bX", bX);
                b.setUserData("bY", bY);
                b.setUserData("colour", sMyColour);
                b.setUserData("type", "destination");
                b.setUserData("castlingpiece", CastlingPiece);
            }
            // Every call flips bOdd, so consecutive tiles in a column alternate.
            if (bOdd) {
                b.setMaterial(getSquareMaterial("White"));
                b.setUserData("squareColour", "White");
                bOdd = false;
            } else {
                b.setMaterial(getSquareMaterial("Black"));
                b.setUserData("squareColour", "Black");
                bOdd = true;
            }
            b.setLocalTranslation(x, -0.11f, z - 0.01f);
            if (bNewone) {
                destTilesNode.attachChild(b);
            }
        } else {
            // Each call without bDest adds another HALO geometry; this method does not remove
            // earlier ones.
            Box box = new Box(1.0f, 0.1f, 1.0f);
            halo = new Geometry("HALO", box);
            halo.setMaterial(moveMaterial);
            halo.setLocalTranslation(x, -0.11f, z - 0.01f);
            destTilesNode.attachChild(halo);
        }
    }

    /**
     * Reuses or creates a named box of the given extents at the given position; each call gives it
     * a new Unshaded material and marks it White so ResetDestNodes can treat it like a square.
     */
    public void CreateHalo2(String name, int bX, int bY, float x, float y, float z, float w, float h, float d) {
        Geometry b;
        b = (Geometry) destTilesNode.getChild(name);
        if (b == null) {
            Box box = new Box(w, h, d);
            b = new Geometry(name, box);
            b.setName(name);
            b.setUserData("ID", name);
            b.setUserData("x", x);
            b.setUserData("y", y);
            b.setUserData("z", z);
            b.setUserData("bX", bX);
            b.setUserData("bY", bY);
            b.setUserData("colour", sMyColour);
            b.setUserData("type", "destination");
        }
        // Unshaded needs no lights, so the column looks the same from every angle.
        Material material = new Material(assetManager, "Common/MatDefs/Misc/Unshaded.j3md");

        b.setMaterial(material);
        b.setUserData("squareColour", "White");
        b.setLocalTranslation(x, y, z);

        destTilesNode.attachChild(b);
    }

    /**
     * Turns null fields into "" before handing them to the harness. OpponentType is passed as given.
     */
    public void AddToIOSGamesList(String GameID, String GameType, String Status, String Turn, String Player1, String Player2, String Player1QBID, String Player2QBID, String Started, String OpponentType) {
        if (Player1 == null) {
            Player1 = "";
        }
        if (Player2 == null) {
            Player2 = "";
        }
        if (GameID == null) {
            GameID = "";
        }
        if (GameType == null) {
            GameType = "";
        }
        if (Status == null) {
            Status = "";
        }
        if (Turn == null) {
            Turn = "";
        }
        if (Started == null) {
            Started = "";
        }
        if (Player1QBID == null) {
            Player1QBID = "";
        }
        if (Player2QBID == null) {
            Player2QBID = "";
        }

        getHarness().AddIOSGamesListItem(GameID, GameType, Status, Player1, Player2, Player1QBID, Player2QBID, Started, OpponentType);
    }

    /**
     * Empty IDs become "0" and empty names are not sent, so each filled half of the entry becomes
     * one invitable player in the harness. The strings must not be null, since isEmpty is called
     * on them.
     */
    public void AddIOSPlayerForInvite(String Player1Name, String Player1QBID, String Player2Name, String Player2QBID) {
        if (Player1Name.isEmpty()) {
            Player1Name = "";
        }
        if (Player1QBID.isEmpty()) {
            Player1QBID = "0";
        }
        if (Player2Name.isEmpty()) {
            Player2Name = "";
        }
        if (Player2QBID.isEmpty()) {
            Player2QBID = "0";
        }

        if (!Player1Name.equals("")) {
            getHarness().AddIOSPlayerToListForInvite(Player1Name, Player1QBID);

        }
        if (!Player2Name.equals("")) {
            getHarness().AddIOSPlayerToListForInvite(Player2Name, Player2QBID);
        }

    }

    /**
     * Stores real game entries in GamesData keyed by GameID straight away, then updates the
     * interface on the render thread. "NAMEONLY" messages carry player names for the invite list
     * instead of a game. On desktop each lobby entry redraws the whole current page.
     */
    public void updateGamesData(final ServerGamesListMessage msg) {

        // NAMEONLY messages are not games, so they are not stored.
        if (!msg.GameType.equals("NAMEONLY")) {
            GamesData.add(msg.GameID, new GamesData(msg.GameID, msg.GameType, msg.GameStatusDescription, msg.Turn, msg.Player1, msg.Player2, msg.Player1QBID, msg.Player2QBID, msg.WhenStarted, msg.OpponentType, msg.GameStatusCode));
        }
        Logger.getLogger(Main.class.getName()).log(Level.INFO, "Updating games list data");
        // Interface changes are queued for the render thread, since this message may arrive on the
        // network thread.
        enqueue(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                System.out.println("bIsIOS = " + bIsIOS);
                if (bIsIOS) {
                    if (!msg.GameType.equals("NAMEONLY")) {//adding a lobby list
                        System.out.println("============================================================");
                        System.out.println("Adding Lobby Items... IOS");
                        System.out.println("Player1: " + msg.Player1 + "     Player1QBID: " + msg.Player1QBID);
                        System.out.println("Player2: " + msg.Player2 + "     Player2QBID: " + msg.Player2QBID);
                        System.out.println("************************************************************");

                        AddToIOSGamesList(msg.GameID, msg.GameType, msg.GameStatusDescription, msg.Turn, msg.Player1, msg.Player2, msg.Player1QBID, msg.Player2QBID, msg.WhenStarted, msg.OpponentType);
                    } else {//adding a new player to inviteable list
                        System.out.println("============================================================");
                        System.out.println("Adding Players For Inviting... IOS");
                        System.out.println("Player1: " + msg.Player1 + "     Player1QBID: " + msg.Player1QBID);
                        System.out.println("Player2: " + msg.Player2 + "     Player2QBID: " + msg.Player2QBID);
                        AddIOSPlayerForInvite(msg.Player1, msg.Player1QBID, msg.Player2, msg.Player2QBID);
                        System.out.println("************************************************************");

                    }
                } else {//not IOS
                    System.out.println("Android Lobby");
                    // Desktop and Android build the page from GamesData, so the entry stored above
                    // appears here.
                    if (!msg.GameType.equals("NAMEONLY")) {//adding a lobby list item
                        DisplayPage();
                    } else {//adding a new player to the invite list
                        AddToInviteList(msg.Player1, msg.Player1QBID);
                        AddToInviteList(msg.Player2, msg.Player2QBID);
                    }
                }
                return null;
            }
        });
    }

    /**
     * A fresh array drops every earlier row at once.
     */
    public void ClearInvitePlayerList() {
        InvitePlayerList = new String[100][4];
        iNumInvitedPlayers = 0;
    }

    /**
     * Adds a player unless the name is null, empty, this user's own name or the AI player's name.
     * Only column 0, the name, and column 1, the ID, are written.
     */
    private void AddToInviteList(String sPlayerName, String sPlayerQBID) {
        if (sPlayerName != null) {
            if (!sPlayerName.equals("")) {
                if (!sPlayerName.equals(sMyName)) {
                    if (!sPlayerName.equals("Derek The AI")) {
                        // iNumInvitedPlayers is the next free row and moves forward after each
                        // add.
                        InvitePlayerList[iNumInvitedPlayers][0] = sPlayerName;
                        InvitePlayerList[iNumInvitedPlayers][1] = sPlayerQBID;
                        iNumInvitedPlayers += 1;
                    }
                }
            }
        }
    }

    /**
     * Puts the per-game state back to its defaults: opponent identity, connection statuses, every
     * end-of-game flag and the game ID. The clock is stopped and dropped, so simpleUpdate stops
     * polling it.
     */
    public void resetVariables() {
        sOpponentName = "";
        sPlayer1ConnectionStatus = "Offline";
        sPlayer2ConnectionStatus = "Offline";

        bAIMoveInProgress = false;
        bAIOn = false;
        bOpponentConnected = false;
        bWaitingForOpponent = false;
        GameOver = false;
        GameOverMessage = "";
        bOpponentLost = false;
        bOpponentResigned = false;
        bMeLost = false;
        bMeResigned = false;
        bMyInviteDeclined = false;
        bOpponentInviteDeclined = false;
        bOpponentConnected = false;
        bWaitingForOpponent = false;

        Player2Password = "";
        Player2QBID = "";
        sOpponentQBID = "";
        sMyGameID = "";
        sOpponentName = "";
        // Stopping before dropping the reference ends the clock's own timing before it is
        // discarded.
        if (clock != null) {
            clock.stopTimers();
        }
        clock = null;
    }

    public void DisplayRematchButton() {
        getMenuState().RematchButton.showWithEffect();
    }

    /**
     * Resumes a game from the server. The local board is emptied first, including pieces, bins,
     * boardArray and tiles, then this player's identity and the game are recorded, the playing
     * area set up, and an EnterExistingGameMessage sent. The server's answer is what redraws the
     * pieces.
     */
    public void SendContinueMessage(String GameID, String myPlayerName, String myPlayerQBID, String myToken, String myGameType, Boolean bStartSpin) {
        System.out.println("Java: Send Continue Message To Server............");
        System.out.println("GameID:" + GameID);
        System.out.println("Java: Send Continue Message To Server............");

        // This also stops the animation states so no drop animation carries on for a removed
        // piece.
        reCreatePhysicsSpace(true);
        resetVariables();
        WhiteBin.detachAllChildren();
        BlackBin.detachAllChildren();
        resetBoardArray();
        ResetDestNodes(false);
        pieceNode.detachAllChildren();
        PleaseWaitPopup(true);

        // Connect 4 uses column boxes that stay unrendered, while square boards show the chess
        // tiles, which are reattached here.
        if (myGameType.equals("4InARow")) {
            rootNode.detachChild(destTilesNode);
        } else {
            rootNode.detachChild(destTilesNode);
            rootNode.attachChild(destTilesNode);
        }

        // The message carries only name, game ID and player ID; the rest of the state comes back
        // from the server.
        EnterExistingGameMessage msg = new EnterExistingGameMessage();
        msg.Name = myPlayerName;
        msg.GameID = GameID;
        msg.QBID = myPlayerQBID;
        bMoveInProgress = false;
        bPieceTravelling = false;
        // These are set after resetVariables, which would otherwise wipe the game ID again.
        sMyQBID = myPlayerQBID;
        sMyName = myPlayerName;
        sMyGameID = GameID;
        sMyGameType = myGameType;
        pieceNode.detachAllChildren();
        // May swap between the Connect 4 frame and a square board before the pieces arrive.
        setupPlayingArea(myGameType);
        if (bStartSpin) {
            CameraSpin();
        }
        // Sent last, once the scene is ready for the pieces the reply brings.
        commsClient.sendMessageViaServer(msg);
    }

    /**
     * Marks the message reliable before sending.
     */
    public void sendEnterGame(EnterExistingGameMessage msg) {
        msg.setReliable(true);
        commsClient.sendMessageViaServer(msg);
    }

    /**
     * Stops the clock and closes the server connection before jME tears the application down; a
     * failing close is printed and shutdown continues.
     */
    @Override
    public void destroy() {
        if (clock != null) {
            clock.stopTimers();
        }
        try {
            if (commsClient != null) {
                commsClient.closeClient();
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        super.destroy();
    }

    /**
     * Sends both players' remaining seconds to the server with a control word such as START, STOP
     * or SWITCH. Nothing is sent without a clock or after the game has ended.
     */
    public void sendTimerUpdate(String sControl) {
        if ((clock != null) && (GameOver == false)) {
            final TimerUpdateMessage timerMsg = new TimerUpdateMessage();
            timerMsg.GameID = sMyGameID;
            timerMsg.GameClockDuration = sMySelectedClockDuration;
            timerMsg.Player1Timer = String.valueOf(clock.getTimeLeft1());
            timerMsg.Player2Timer = String.valueOf(clock.getTimeLeft2());
            timerMsg.UpdatedByName = sMyName;
            timerMsg.UpdatedByID = sMyQBID;
            timerMsg.Control = sControl;
            commsClient.SendTimerUpdate(timerMsg);
        }
    }

    /**
     * Registered for MouseClick next to actionListener on desktop; its callback does nothing.
     */
    public AnalogListener analogListener = new AnalogListener() {
        public void onAnalog(String name, float value, float tpf) {
        }     
    };  

    
    
    /**
     * Touch devices get a touch trigger with mouse simulation; desktop gets only a left-click
     * mapping. clearMappings also removes SimpleApplication's default key mappings.
     */
    public void initKeys() {
        if ((Screen.isAndroid()) || (bIsIOS)) {
            inputManager.setSimulateKeyboard(false);
            inputManager.setSimulateMouse(true);
            touch_trigger = new TouchTrigger(0);                                                                                                  //respond also to touch input.
            inputManager.addMapping("touch", touch_trigger);
            inputManager.addListener(touchListener, new String[] {"touch"});        
        }
        else {
            // Every mapping made before this point is gone; later mappings, such as the chase
            // camera's, are added after initKeys runs.
            inputManager.clearMappings();
            inputManager.addMapping("MouseClick", new MouseButtonTrigger(MouseInput.BUTTON_LEFT));
            inputManager.addListener(analogListener, new String[] { "MouseClick" });
            inputManager.addListener(actionListener, new String[] { "MouseClick" });
        }
    }
    
   
    
    /**
     * Checks a world position against the square formula x = 9 - 2*bX and z = 9 - 2*bY using exact
     * float equality; for example bX 2, bY 8 is valid only at x 5, z -7. y is not checked.
     */
    public Boolean ValidateCoords(int bX, int bY, float x, float y, float z) {
        //Checks that the world position matches the expected position for the board coordinates
        float validx = 9 - (2*bX);
        float validz = 9 - (2*bY);
        
        if ((validx == x) && (validz == z)) {
            return true;
        }
        else {
            return false;
        }
    }
    
    
    
    /**
     * Desktop click handler. It applies the same gates as the touch listener, starts the clocks on
     * the first click by the side to move in a timed game, and calls ProcessBoardTap once per
     * press.
     */
    private final ActionListener actionListener = new ActionListener() {
        public void onAction(String name, boolean keyPressed, float tpf) {
            
            System.out.println("Action Listener....");
           
            // The AI thinking phase and other modal screens set bGlobalModal, so clicks do nothing
            // then.
            if (bGlobalModal){
                System.out.println("Ignored Input due to Global Modal!");
            }
            else {
                //////////////////////
                
                if ((sMyOpponentType.equals("AI")) || (sMyOpponentType.equals("Offline"))) {
                    // An AI or offline opponent is always treated as connected.
                    bOpponentConnected = true;
                }
                
                // While the board and position disagree, a click only runs the repair and reports
                // it.
                if (bInconsistencyError) {
                    CheckGameConsistency();
                    GUIMessage("Inconsistency found in game structure.... Attempting to repair!");
                }
 
                else {
                    ////////////////////////
                    //Timer Logic...
                    ////////////////////////
                    if ((bAIOn) || ((sPlayer1ConnectionStatus.equals("In This Game")) && (sPlayer2ConnectionStatus.equals("In This Game")))) {
                        bOpponentConnected = true;
                    }
                    
                    // Timed games need both players present before any click is handled.
                    if ((!bOpponentConnected) && (!sMySelectedClockDuration.equals("0")) && (!sMySelectedClockDuration.equals(""))) {
                        bWaitingForOpponent = true;
                        GUIMessage("The game cannot continue until both players are connected.");
                    } 
                    else {
                        ////////////////////////
                        if ((!sPlayer1Timer.equals("0")) && (!sPlayer1Timer.equals("")) && (!sPlayer2Timer.equals("0")) && (!sPlayer2Timer.equals("")) ) {
                            // Clocks start only once, and only from the client whose turn it is,
                            // using the last timer values from the server. Both timer strings must
                            // parse as integers.
                            if (!bTimersRunning) {
                                
                                if (getPlayerToGoNext().equals(sMyColour)) {
                                     bTimersRunning = true;
                                     int iStart1 = Integer.parseInt(sPlayer1Timer);
                                     int iStart2 = Integer.parseInt(sPlayer2Timer); 
                                     
                                     StartTimers(iStart1, iStart2);
                                     sendTimerUpdate("START");
                                }
                            }
                        }
                    
                        ///////////////////////////////////////////////////////////////////////
                        //Process mouse click
                        ////////////////////////////////////////////////////////////////////////
                        if (("MouseClick".equals(name)) && !bIsIOS) {
                            // Only the press is handled; bMouseDown ignores repeated press events
                            // until the release below.
                            if (keyPressed) {
                                if (bMouseDown) {
                                }
                                else {
                                    //Process Mouse Click...
                                    bMouseDown = true;

                                    // Logging of state for investigation
                                    System.out.println("===========================================================");
                                    // True/False Global Variables...
                                    System.out.println("bBoardMoved:" + bBoardMoved);
                                    System.out.println("bGameLoading:" + bGameLoading);
                                    System.out.println("GameOver:" + GameOver);
                                    System.out.println("bReconnectInProgress:" + bReconnectInProgress);
                                    System.out.println("bMoveInProgress:" + bMoveInProgress);
                                    System.out.println("bPopupVisible:" + bPopupVisible);
                                    System.out.println("bMouseReleased:" + bMouseReleased);
                                    System.out.println("sNextMove:" + sNextMove);
                                    System.out.println("sMyColour:" + sMyColour);
                                    System.out.println("sLastSelectedName:" + sLastSelectedName );
                                    System.out.println("===========================================================");

                                    // Set just before the call so the tap may select one piece.
                                    bMouseReleased = true;
                                    ProcessBoardTap();
                                }

                            } 
                            else {                      
                               // The release re-enables the next click.
                               System.out.println("Mouse Released.....");
                               bMouseDown = false;  //The button has been released.
                               bMouseReleased = true;
                            }
                        }
                    }
                    
                }// END OF -- No Inconsistency Errors....
            } // END OF ---- No Global Modal....    
        } 
    };     
    
    
    /**
     * Writes the given width and height into the running context's settings and remembers them in
     * resetWidth and resetHeight.
     */
    public void IOSInitialiseTouch(int W,  int H) {
        //Applies the given width and height to the context settings.
        settings = getContext().getSettings();
        settings.setHeight(H);
        settings.setWidth(W);
        getContext().setSettings(settings);
        
        settings = getContext().getSettings();
        resetWidth = W;
        resetHeight = H;
    }
    
    /**
     * Moves the chase camera one unit closer than its current distance and points the camera at
     * the board.
     */
    public void ZoomIn() {
        chaseCam.setDefaultDistance(chaseCam.getDistanceToTarget()-1);
        cam.lookAt(board.getLocalTranslation(), Vector3f.ZERO);
        System.out.println(chaseCam.getDistanceToTarget());
    }
    
    /**
     * Moves the board down 10 units through camMove with the fly camera off, which makes the view
     * seem to rise.
     */
    public void Up() {
        float xxx = cam.getLocation().getX();              
        float yyy = cam.getLocation().getY();
        float zzz = cam.getLocation().getZ();
        yyy = yyy + 1;
         flyCam.setEnabled(false);
         camMove("UP");
        
    }
    
    /**
     * Moves the chase camera one unit farther than its current distance.
     */
    public void ZoomOut() {
        chaseCam.setDefaultDistance(chaseCam.getDistanceToTarget()+1);
        cam.lookAt(board.getLocalTranslation(), Vector3f.ZERO);
       System.out.println(chaseCam.getDistanceToTarget());
    }
    
    
    
    /**
     * Remembers the orientation and sets the chase distance: portrait uses 40, or 36 for Connect
     * 4, and landscape 20, or 18 for Connect 4. Only the orientation is stored when there is no
     * chase camera yet.
     */
    public void AutoZoom(String sOrientation) {
        IOSOrientation = sOrientation;
        
        if (chaseCam != null) {
            if (sOrientation.equals("PORTRAIT")) {
                if (sMyGameType.equals("4InARow")) { 
                    chaseCam.setDefaultDistance(36);
                }
                else {
                    chaseCam.setDefaultDistance(40f);
                }
            }
            else {
                if (sMyGameType.equals("4InARow")) { 
                    chaseCam.setDefaultDistance(18);
                }
                else {
                    chaseCam.setDefaultDistance(20f);
                }
            }
        }
   
    }
    
    
    
    
    
    /**
     * Touch handler, only active while a game is open. DOWN and MOVE track whether the finger
     * dragged; UP runs the connection and clock gates and then ProcessBoardTap.
     */
    private final TouchListener touchListener = new TouchListener() {
        public void onTouch(String name, TouchEvent event, float tpf) {
            if ((sMyGameID != null) && (sMyGameID != "")) {
                switch (event.getType().toString()) {
                    // A new touch clears the drag flag.
                    case "DOWN" : {
                        bBoardMoved = false;
                        break;
                    }
                    case "MOVE" :   {
                        bBoardMoved = true;
                        break;
                    }
                    // A tap is handled on release, after any drag.
                    case "UP" :     {
                        if (bGlobalModal){
                            System.out.println("Ignored Input due to Global Modal!");
                        }
                        else {
                            
                            if ((sMyOpponentType.equals("AI")) || (sMyOpponentType.equals("Offline"))) {
                                bOpponentConnected = true;
                            }
                            
                            // A timed game waits until both players are connected before a tap
                            // counts.
                            if ((!bOpponentConnected) && (!sMySelectedClockDuration.equals("0")) && (!sMySelectedClockDuration.equals(""))  ) {
                                bWaitingForOpponent = true;
                                GUIMessage("The game cannot start until both players are connected.");
                            }
                            else {
                                
                                // Unlike the mouse path this starts both clocks at the full
                                // selected duration, and only on the white player's device; the
                                // black player's touch sets the flag without starting them.
                                if ((!sMySelectedClockDuration.equals("0")) && (!sMySelectedClockDuration.equals(""))) {
                                    if (!bTimersRunning) {
                                        bTimersRunning = true;
                                        // sMySelectedClockDuration must be a whole number of
                                        // seconds here.
                                        if (sMyColour.equals("W")) {
                                            int iStart1 = Integer.parseInt(sMySelectedClockDuration);
                                            int iStart2 = Integer.parseInt(sMySelectedClockDuration);

                                            StartTimers(iStart1, iStart2);
                                            sendTimerUpdate("START");
                                        }
                                    }
                                }
                                
                                bMouseReleased = true;  //Reset for next board hit.
                                ProcessBoardTap();
                            }   
                            
                        }                            
                        break;
                    }
                }
            }
        }
    };
    
    
    
    
    /**
     * Turns one tap into either a piece selection or a destination choice for the current game
     * logic. The tap is refused while loading, reconnecting, while a popup is open or another tap
     * is being handled, and when it is not this side's turn; after the game ends it only explains
     * why.
     */
    private void ProcessBoardTap() {
        
        if (bGlobalModal){
            System.out.println("Ignored Input due to Global Modal!");
        }
        else {
            
           System.out.println("Board Tap................." + bGameLoading);

            // Taps are ignored until showWelcome has finished loading.
            if (!bGameLoading) {

                /////////////////////////////////////////////////////////////////////////
                //Stop user input if game has just been loaded / re-loaded....
                /////////////////////////////////////////////////////////////////////////

                if (bInconsistencyError) {
                        CheckGameConsistency();
                        GUIMessage("Inconsistency found in game structure.... Attempting to repair!");
                }

                else {
                    if (!bIsIOS) {
                    }
                    
                    // After the game ends the tap only shows the reason, checking the specific
                    // flags before falling back to GameOverMessage.
                    if (GameOver) {
                        GameOver = true;
                        if (bMeResigned) {
                            GUIMessage("You resigned.  Game Over");
                        } 
                        else if (bMyInviteDeclined) {
                            GUIMessage("Your game invitation was declined.");
                        }
                        else if (bOpponentInviteDeclined) {
                            GUIMessage("You declined the game invitation");
                        }
                        else if (bOpponentResigned) {
                            GUIMessage("Your opponent resigned.  Game Over");
                        }
                        else if (bMeLost) {
                            GUIMessage("You Lost.  Game Over");
                        }
                        else if (bOpponentLost) {
                            GUIMessage("You Won.  Game Over");
                        }
                        else {
                            GUIMessage(GameOverMessage);
                        }
                        return;
                    }          

                    else {

                        System.out.println("Reconnect........." + bReconnectInProgress);
                        System.out.println("bMouseReleased........." + bMouseReleased);
                        System.out.println("bPopupVisible........." + bPopupVisible);
                        System.out.println("bMoveInProgress........." + bMoveInProgress);
                        System.out.println("bPieceTravelling........." + bPieceTravelling);
                        System.out.println("bPieceDropping........." + bPieceDropping);

                        // bMoveInProgress stops a second tap from entering while this one is
                        // handled.
                        if (!bReconnectInProgress && !bMoveInProgress && !bPopupVisible && bMouseReleased) {
                             bMoveInProgress = true;
                            /////////////////////////////////////////////////////////////////////////
                            ////// For Pass And Play the colour follows the player to move
                            ////////////////////////////////////////////////////////////////////////

                            if (bPassAndPlay) {
                                // In pass-and-play both sides use this device, so the colour
                                // follows the turn and the turn check always passes.
                                sMyColour = getPlayerToGoNext();
                            }

                            // Only the side to move may select pieces or destinations.
                            if (getPlayerToGoNext().equals(sMyColour)) {



                                //Coordinates of Pick
                                float originx = inputManager.getCursorPosition().x * IOSScaleFactorX;
                                float originy = inputManager.getCursorPosition().y * IOSScaleFactorY;
                                Vector2f pos = new Vector2f(originx,originy);
                                // Unprojecting the same screen point at depth 0 and 1 gives points
                                // on the near and far planes; their difference, normalised, is the
                                // ray direction.
                                Vector3f origin = cam.getWorldCoordinates(pos, 0f);
                                Vector3f direction = cam.getWorldCoordinates(pos, 1f);
                                direction.subtractLocal(origin).normalizeLocal();
                                Ray ray = new Ray(origin, direction);
                                CollisionResults results = new CollisionResults();

                                // Pieces are tested first; destination tiles are only tested when
                                // no piece is hit.
                                pieceNode.collideWith(ray, results);
                                System.out.println("Checking Ray on PieceNode");

                                if (results.size() > 0) {
                                     //Collision with piece node
                                     System.out.println("Collision With PieceNode");
                                     // Hits are checked in the order the collision results hold
                                     // them, and the loop stops at the first piece that qualifies.
                                     for (int i = 0; i < results.size(); i++) {
                                         // For each hit, we know distance, impact point, name of geometry.
                                         float dist = results.getCollision(i).getDistance();
                                         Vector3f pt = results.getCollision(i).getContactPoint();

                                         String hit = results.getCollision(i).getGeometry().getName();
                                         Geometry geo = results.getCollision(i).getGeometry();

                                         // Reset before each test so the condition below only
                                         // depends on the hit name, the selection and
                                         // bPieceTravelling.
                                         bThisPiecePhysicsMoving = false;

                                         // Only names starting with XX are pieces; hitting the
                                         // already selected piece again, or any piece while
                                         // another is in flight, does nothing.
                                         if (hit.startsWith("XX") && !sLastSelectedName.equals(hit) && !bThisPiecePhysicsMoving && !bPieceTravelling) {
                                                 System.out.println("  You shot " + hit + " at " + pt + ", " + dist + " wu away.");
                                                 System.out.println("Process Piece Start");
                                                 // Clearing bMouseReleased allows only one selection
                                                 // per tap.
                                                 if (bMouseReleased)  {                               // Allows one action only per screen tap!
                                                     System.out.print("SELECT AGAIN!!!!!!!!!!!!!!!");
                                                     bMouseReleased = false;
                                                     DebugDisplaySelectedPieceInfo(geo);                  // Display currently selected Coordinates
                                                     logic.ProcessPieceSelected(hit, geo);
                                                 }
                                                 System.out.println("Process Piece End");
                                                 break;
                                         }
                                     }                     
                                } 
                                //////////////////////////////
                                //If the mouse press was not a piece selection and the last piece has been selected then interpret this
                                //as a destination.
                                else {
                                    //Check if one has been selected...
                                    System.out.println("Game Type " + sMyGameType);
                                    // A destination is only looked for when a piece has been
                                    // selected, or in Connect 4, where tapping a column needs no
                                    // selection.
                                    if ((sLastSelectedName != null) && (!"".equals(sLastSelectedName))  || (sMyGameType.equals("4InARow"))) {
                                         //Check whether this is a Destination
                                         System.out.println("Checking Ray on Dest Nodes");
                                         // results is still empty here because the piece test
                                         // found nothing, so these are tile hits only.
                                         destTilesNode.collideWith(ray, results);
                                         if (results.size() > 0) {
                                             //A Box was Clicked - Interpret as Destination....
                                             System.out.println("Collision With DestNode");
                                             // The nearest tile is the one the user sees under the
                                             // finger.
                                             Geometry destObject = results.getClosestCollision().getGeometry();
                                             System.out.println("Dest Node Name: " + destObject.getName() + "   ID: " + destObject.getUserData("ID") + ".");
                                             
                                             // Tiles with an empty ID are plain squares; InitHalo
                                             // gives valid destinations an ID and ResetDestNodes
                                             // clears it.
                                             if ((bMouseReleased) && (!destObject.getUserData("ID").equals(""))) {
                                                 System.out.println("Processing DestNode");
                                                 logic.ProcessDestinationSelected(destObject);
                                             }
                                         } 
                                    }
                                }  
                            } 
                            else {
                                // Reaching this message means it is the other side's turn.
                                GUIMessage("It's Not Your Turn.");
                                System.out.println("NOT YOUR TURN");
                            }

                            // The guard is released after each accepted tap.
                            bMoveInProgress = false;
                        }

                    }
                }
            }  
            // Cleared again on every path out of the unlocked branch, including rejected taps.
            bMoveInProgress = false;
        }// END OF ---- No Global Modal....  
    }
    
    
    
    ///////////////////////////
    /// Camera Logic
    /////////////////////////
    
    public void camMove(String sDir) {
        // Moves the board 10 units along X, Y or Z for the named direction. DOWN sets the camera's
        // rotation directly, and the ROLL cases add or subtract a rotation's components on the
        // board's rotation instead of composing them.
        float x = board.getLocalTranslation().getX();              
        float y = board.getLocalTranslation().getY();
        float z = board.getLocalTranslation().getZ();
        
        // getLocalRotation returns the board's own quaternion, so the addLocal and subtractLocal
        // calls below change it in place before setLocalRotation.
        Quaternion Q = board.getLocalRotation();
       
        
        switch (sDir) {         
            case "RIGHT":
                z = z + 10;
                break;
            case "LEFT":
                z = z - 10;
                break;
            case "FORWARD":
                x = x + 10;
                break;
            case "BACKWARD":
                x = x - 10;
                break;
            case "DOWN":
                // A fixed camera orientation; the board is not moved in this case.
                cam.setRotation( new Quaternion(-0.00987231f, 0.92386085f, -0.38272133f, -0.0021694512f));
                break;
            case "UP":
                y = y - 10;
                break;
            case "ROLLLEFT":
                Q.addLocal(PITCH045);
                break;
            case "ROLLRIGHT":
                Q.subtractLocal(PITCH045);
                break;
            case "ROLLFORWARD":
                break;
            case "ROLLBACKWARD":
                Q.subtractLocal(ROLL045);
                break;
                
            default:    
                break;
        }
        
        board.setLocalTranslation(new Vector3f(x,y,z));  
        board.setLocalRotation(Q);
    }
    
    
    /**
     * Sets the chase distance from the device orientation and game: landscape 30, or 17 for
     * Connect 4, portrait 40, or 26 for Connect 4. Nothing happens until an orientation is known.
     */
    private void CameraZoomToFit() {
        if ((chaseCam != null) && (!IOSOrientation.equals(""))) {
        
            if (IOSOrientation.equals("LANDSCAPE")) {
                if (sMyGameType.equals("4InARow")) {
                    chaseCam.setDefaultDistance(17f);
                }
                else {
                    chaseCam.setDefaultDistance(30f);
                }
            } else {
                if (sMyGameType.equals("4InARow")) {
                    chaseCam.setDefaultDistance(26f);
                }
                else {
                    chaseCam.setDefaultDistance(40f);
                }
            }
        }
        
        
    }

    /**
     * Builds the looping camera spin: a CameraNode moves the camera around a closed path of radius
     * 20 at height 3 while looking at the board. The listener slows nothing until sSpinningStop is
     * set; then the spin speeds up to 5 and stops at the waypoint that faces the chosen side,
     * after which the board tilt plays.
     */
    public void CameraSpinSetup() {
      CameraZoomToFit();
      // SpatialToCamera makes the node's movement drive the camera, not the other way round.
      spinCamNode = new CameraNode("Spin", cam);
      spinCamNode.setControlDir(CameraControl.ControlDirection.SpatialToCamera);
      spinCamNode.setEnabled(false);
      cam.setLocation(new Vector3f(8.4399185f, 3, 14.267577f));
      // The waypoints are in order index 0 at (20,3,0), 1 at (0,3,20), 2 at (-20,3,0) and 3 at
      // (0,3,-20); the stop cases below refer to these indexes.
      spinPath.clearWayPoints();
      spinPath.setCycle(true);
      spinPath.addWayPoint(new Vector3f(20, 3, 0));
      spinPath.addWayPoint(new Vector3f(0, 3, 20));
      spinPath.addWayPoint(new Vector3f(-20, 3, 0));
      spinPath.addWayPoint(new Vector3f(0, 3, -20));
      spinPath.setCurveTension(0.83f);
      // The motion moves spinCamNode along spinPath while setLookAt keeps it aimed at the board's
      // position at setup time.
      spinCameraMotionControl  = new MotionEvent(spinCamNode, spinPath);
      spinCameraMotionControl.setLoopMode(LoopMode.Loop);
      spinCameraMotionControl.setSpeed(0.3f);
      spinCameraMotionControl.setLookAt(board.getWorldTranslation(), Vector3f.UNIT_Y);
      spinCameraMotionControl.setDirectionType(MotionEvent.Direction.LookAt);
      spinPath.addListener(new MotionPathListener() {
          public void onWayPointReach(MotionEvent control, int wayPointIndex) {
              // Stop logic only applies while the spin is at the fast speed that a set
              // sSpinningStop caused.
              if (control.getSpeed() == 5.0f) {
                  switch (sMyGameType) {
                      case "4InARow":
                          // Connect 4 always stops at waypoint 1 and looks at the frame from the
                          // side at π/2 with no vertical tilt.
                          if (wayPointIndex == 1) {
                              control.setSpeed(0.3f);
                              chaseCam.setDefaultVerticalRotation(0f);
                              sSpinningStop = "";
                              control.stop();
                              chaseCam.setDefaultHorizontalRotation(1.5707964f);
                              if (!IOSOrientation.equals("")) {
                                AutoZoom(IOSOrientation);
                              } else {
                                chaseCam.setDefaultDistance(20);
                              }
                              TiltBoard();
                          }
                          break;
                      case "Checkers":
                          // Checkers stops at waypoint 1 for black and 3 for white, facing π/2 or
                          // 3π/2.
                          if (sSpinningStop.equals("BLACK") && wayPointIndex == 1) {
                              control.setSpeed(0.3f);
                              chaseCam.setDefaultVerticalRotation(0.75f);
                              sSpinningStop = "";
                              control.stop();
                              chaseCam.setDefaultHorizontalRotation(1.5707964f);
                              if (!IOSOrientation.equals("")) {
                                AutoZoom(IOSOrientation);
                              } else {
                                chaseCam.setDefaultDistance(20);
                              }
                              TiltBoard();
                          } else if (sSpinningStop.equals("WHITE") && wayPointIndex == 3) {
                              control.setSpeed(0.3f);
                              chaseCam.setDefaultVerticalRotation(0.75f);
                              sSpinningStop = "";
                              control.stop();
                              chaseCam.setDefaultHorizontalRotation(4.712389f);
                              if (!IOSOrientation.equals("")) {
                                AutoZoom(IOSOrientation);
                              } else {
                                chaseCam.setDefaultDistance(20);
                              }
                              TiltBoard();
                          }
                          break;
                      default:
                          // Chess and Othello stop at waypoint 2 for black and 0 for white, facing
                          // π or 0.
                          if (sSpinningStop.equals("BLACK") && wayPointIndex == 2) {
                              control.setSpeed(0.3f);
                              chaseCam.setDefaultVerticalRotation(0.75f);
                              sSpinningStop = "";
                              control.stop();
                              // After the stop the chase camera takes over with these defaults, so
                              // they decide the final view.
                              chaseCam.setDefaultHorizontalRotation((float) Math.PI);
                              if (!IOSOrientation.equals("")) {
                                AutoZoom(IOSOrientation);
                              } else {
                                chaseCam.setDefaultDistance(20);
                              }
                              TiltBoard();
                          } else if (sSpinningStop.equals("WHITE") && wayPointIndex == 0) {
                              control.setSpeed(0.3f);
                              chaseCam.setDefaultVerticalRotation(0.75f);
                              sSpinningStop = "";
                              control.stop();
                              chaseCam.setDefaultHorizontalRotation(0f);
                              if (!IOSOrientation.equals("")) {
                                AutoZoom(IOSOrientation);
                              } else {
                                chaseCam.setDefaultDistance(20);
                              }
                              TiltBoard();
                          }
                          break;
                  }
              }
              // Any pending stop request speeds the spin up so the stop waypoint comes sooner.
              if (!sSpinningStop.equals("")) {
                control.setSpeed(5);
              }
          }
      });
    }

    /**
     * Builds the tilt path from the current camera position up to height 10 and then to 18, or
     * down to 0 for Connect 4. Reaching the last waypoint detaches spinCamNode, which hands the
     * camera back to the chase camera, and hides the iOS progress indicator.
     */
    public void CameraTiltSetup() {
      tiltPath.clearWayPoints();
      tiltPath.addWayPoint(new Vector3f(cam.getLocation().x, cam.getLocation().y, cam.getLocation().z));
      tiltPath.addWayPoint(new Vector3f(cam.getLocation().x, 10, cam.getLocation().z));
      if (sMyGameType.equals("4InARow")) {
        tiltPath.addWayPoint(new Vector3f(cam.getLocation().x, 0, cam.getLocation().z));
      } else {
        tiltPath.addWayPoint(new Vector3f(cam.getLocation().x, 18, cam.getLocation().z));
      }
      tiltPath.setCycle(true);
      tiltPath.setCurveTension(0.83f);
      // Reuses spinCamNode, so the tilt moves the same camera node the spin used.
      tiltCameraMotionControl  = new MotionEvent(spinCamNode, tiltPath);
      tiltCameraMotionControl.setLoopMode(LoopMode.Loop);
      tiltCameraMotionControl.setSpeed(3);
      tiltCameraMotionControl.setLookAt(board.getWorldTranslation(), Vector3f.UNIT_Y);
      tiltCameraMotionControl.setDirectionType(MotionEvent.Direction.LookAt);
      tiltPath.addListener(new MotionPathListener() {
          public void onWayPointReach(MotionEvent control, int wayPointIndex) {
              // Index 2 is the last waypoint.
              if (wayPointIndex == 2) {
                rootNode.detachChild(spinCamNode);
                sSpinningStop = "";
                control.stop();
                if (bIsIOS)
                  harness.hideProgress();
              }
          }
      });
    }

    /**
     * Attaching spinCamNode to the root is what lets its motion drive the camera again.
     */
    public void CameraSpin() {
      rootNode.attachChild(spinCamNode);
      spinCamNode.setEnabled(true);
      spinCameraMotionControl.play();
    }

    /**
     * Rebuilds the tilt waypoints from where the camera stopped, always ending at height 18, and
     * plays the tilt.
     */
    private void TiltBoard() {
      tiltPath.clearWayPoints();
      tiltPath.addWayPoint(new Vector3f(cam.getLocation().x, cam.getLocation().y, cam.getLocation().z));
      tiltPath.addWayPoint(new Vector3f(cam.getLocation().x, 10, cam.getLocation().z));
      tiltPath.addWayPoint(new Vector3f(cam.getLocation().x, 18, cam.getLocation().z));
      tiltCameraMotionControl.play();
    }

    /**
     * Animates a piece from its source to its destination through a raised midpoint. The lift is
     * the sum of half the x and z distances, so long moves arc higher; a move of one square or
     * less in each direction slides flat and plays the slide sound.
     */
    public void startPieceMove(float fromx,float fromy,float fromz,float tox,float toy,float toz,
        final Geometry object,final int soundOnWaypoint){
      // The piece is put at its destination right away so its translation already holds the final
      // square; the motion then carries it along the path.
      object.setLocalTranslation(tox, (float) 0.0, toz);
      MotionPath path = new MotionPath();
      // Shifting by 7 before rounding turns board coordinates from -7 to 7 into 0 to 14. For
      // example from (5, -7) to (1, -3) gives fx 12, tx 8 and fz 0, tz 4, so the midpoint is (3,
      // -5) and the lift is 2 + 2 = 4.
      float fx = Math.round(fromx + 7);
      float tx = Math.round(tox + 7);
      float fz = Math.round(fromz + 7);
      float tz = Math.round(toz + 7);
      float midx = 0;
      float midz = 0;
      float diffx = 0;
      float diffz = 0;
      if (fx > tx) {
          diffx = ((fx - tx)/2);
          midx = fx - diffx - 7;
      } else {
          diffx = ((tx - fx)/2);
          midx = tx - diffx - 7;
      }
      if (fz > tz) {
          diffz = ((fz - tz)/2);
          midz = fz - diffz - 7;
      } else {
          diffz = ((tz - fz)/2);
          midz = tz - diffz - 7;
      }
      float up = 0.0f;
      // A step of at most one square in each direction, such as a diagonal step with diffx 1 and
      // diffz 1, stays on the board.
      if (diffx <= 1 && diffz <= 1) {
        up = 0;
        PlaySound("Slide");
      } else {
          up = diffx + diffz;
      }
      path.addWayPoint(new Vector3f(fromx, 0.0f, fromz));
      path.addWayPoint(new Vector3f(midx, up, midz));
      path.addWayPoint(new Vector3f(tox, 0.0f, toz));
      // PathAndRotation also turns the piece to face along the path.
      MotionEvent myMotionControl = new MotionEvent(object, path);
      myMotionControl.setDirectionType(MotionEvent.Direction.PathAndRotation);
      // At speed 5 the 5-second duration plays in about one second.
      myMotionControl.setInitialDuration(5f);
      myMotionControl.setSpeed(5f);
      object.setUserData("destX", tox);
      object.setUserData("destY", toy);
      object.setUserData("destZ", toz);
      sTravellingPiece = object.getName();
      myMotionControl.setLoopMode(LoopMode.DontLoop);
      myMotionControl.play();
      bPieceTravelling = true;
      // The listener snaps the piece to its final square at the last waypoint and clears the
      // travelling flags so new taps are accepted.
      path.addListener(new MotionPathListener() {
        public void onWayPointReach(MotionEvent control, int wayPointIndex) {
            // Index 2 is the destination waypoint.
            if (wayPointIndex == 2) {
              object.setLocalTranslation(tox, (float) 0.0, toz);
              PlaySound("Moved");
              sTravellingPiece = "";
              bPieceTravelling = false;
            }
            if (soundOnWaypoint == 999) {
            }
        }
      });
    }

    /**
     * Prints each piece's board square and rotation values for inspection and always returns true.
     */
    private Boolean isAnyPieceNotSettled() {
      // prints each piece's board position and rotation for debugging
      for (int n=0;n<pieceNode.getQuantity();n++)
      {
        Geometry geo1 = (Geometry) pieceNode.getChild(n);
        System.out.println(geo1.getUserData("bX") + ","  + geo1.getUserData("bY"));
        System.out.println(geo1.getLocalRotation().getX());
        System.out.println(geo1.getLocalRotation().getY());
        System.out.println(geo1.getLocalRotation().getZ());
        System.out.println(geo1.getLocalRotation().getRotationColumn(0).getX());
        System.out.println(geo1.getLocalRotation().getRotationColumn(0).getY());
        System.out.println(geo1.getLocalRotation().getRotationColumn(0).getZ());
        System.out.println(geo1.getLocalRotation().getRotationColumn(1).getX());
        System.out.println(geo1.getLocalRotation().getRotationColumn(1).getY());
        System.out.println(geo1.getLocalRotation().getRotationColumn(1).getZ());
        System.out.println(geo1.getLocalRotation().getRotationColumn(2).getX());
        System.out.println(geo1.getLocalRotation().getRotationColumn(2).getY());
        System.out.println(geo1.getLocalRotation().getRotationColumn(2).getZ());
        System.out.println("-----------------------------------");
      }
      return true;
    }

    /**
     * Returns false, so the waits in simpleUpdate that call it are never extended.
     */
    public Boolean isAnyPieceMoving() {
      return false;
    }

    private void DebugDisplaySelectedPieceInfo(Geometry geo) {
    }

    public void setReconnecting(Boolean bIsReconnecting) {
      bReconnectInProgress = bIsReconnecting;
    }

    /**
     * Asks the game logic whether the given colour has any legal move.
     */
    private Boolean bCanPlayerMoveAnywhere(String sColour) {
      return logic.CalcAllAttacks(sColour);
    }

    /**
     * Lets the side to move forfeit its turn, but only on its own turn and only when it has no
     * move. The turn then passes to the other colour, pass-and-play follows it, and the server is
     * told who moves next.
     */
    public void SGPassPlay() {
      String sNextCol = getPlayerToGoNext();
      // The forfeit must come from the player whose turn it is.
      if (!sMyColour.equals(sNextCol))
        GUIMessage("It's not your turn");
      else if (bCanPlayerMoveAnywhere(sNextCol))
        GUIMessage("You can only forfeit if you have no moves available");
      else {
        System.out.println("Forfeit Turn. (2)");
        if (getPlayerToGoNext().equals("W"))
          setPlayerToGoNext("B");
        else
          setPlayerToGoNext("W");
        if (bPassAndPlay)
          sMyColour = getPlayerToGoNext();
        // The server learns the new side to move.
        commsClient.switchPlayer(sMyGameID,sMyGameType,sMyName,sOpponentName,getPlayerToGoNext());
      }
    }

    /**
     * Bridge to the mobile host, set by setHarnessListener and null on desktop; TryToConnect picks
     * the auth type by whether it exists.
     */
    public CCHarness harness;

    /**
     * Passes the out-of-date state to the menu when it exists.
     */
    public void setAppOutOfDate() {
      bAppIsOutOfDate = true;
      if (menuState != null)
        menuState.setAppOutOfDate();
    }

    /**
     * Mobile builds use the name the harness passed in; desktop reads the saved StaticDataNode and
     * gives "" when nothing is stored.
     */
    public String getMyUsername() {
      if (Screen.isAndroid() || bIsIOS) {
        return sMyName;
      } else {
        String U = StaticDataNode.getUserData("Username");
        if (U != null)
          return U;
        else
          return "";
      }
    }

    /**
     * Same split as getMyUsername, for the email address.
     */
    public String getMyUserEmail() {
      if (Screen.isAndroid() || bIsIOS) {
        return sMyEmail;
      } else {
        String U = StaticDataNode.getUserData("Email");
        if (U != null)
          return U;
        else
          return "";
      }
    }

    /**
     * Refreshes thisPlatform and reports any of the four Mac OS X platforms; iOS always gives
     * false.
     */
    public Boolean isItOSX() {
      thisPlatform = JmeSystem.getPlatform();
      if (!bIsIOS) {
        if (thisPlatform.equals(Platform.MacOSX32) ||
            thisPlatform.equals(Platform.MacOSX64) ||
            thisPlatform.equals(Platform.MacOSX_PPC32) ||
            thisPlatform.equals(Platform.MacOSX_PPC64))
          return true;
        else
          return false;
      } else
        return false;
    }

    /**
     * Saves the whole StaticDataNode to disk on every change.
     */
    public void SetMyUsername(String Username) {
      StaticDataNode.setUserData("Username",Username);
      sMyName = Username;
      SaveGame();
    }

    public void SetMyEmail(String Email) {
      StaticDataNode.setUserData("Email",Email);
      sMyEmail = Email;
      SaveGame();
    }

    public void setMyResultCode(String sResultCode) {
      sMyResultCode = sResultCode;
    }

    public void setMyResultMessage(String sResultMessage) {
      sMyResultMessage = sResultMessage;
    }

    public void SetMyQBID(String QBID) {
      StaticDataNode.setUserData("QBID",QBID);
      sMyQBID = QBID;
      SaveGame();
    }

    public void SetMyToken(String sToken) {
      StaticDataNode.setUserData("Token",sToken);
      sMyToken = sToken;
      SaveGame();
    }


    /**
     * Android returns the fixed text "Hidden", so callers there always see a non-empty password;
     * desktop reads the stored value or "".
     */
    public String getMyPassword() {
      if (Screen.isAndroid())
        return "Hidden";
      else {
        String P = StaticDataNode.getUserData("Password");
        if (P != null)
          return P;
        else
          return "";
      }
    }

    /**
     * Stored in StaticDataNode but not saved here; the next SaveGame writes it to disk.
     */
    public void SetMyPassword(String Password) {
      StaticDataNode.setUserData("Password",Password);
    }

    /**
     * Creates the valsalin screen as a control of the GUI node; desktop builds then restore saved
     * identity and blocked players from disk.
     */
    private void initScreen() {
      screen = new Screen(this);
      getGuiNode().addControl(screen);
      if (!bIsIOS) {
        LoadGames();
        LoadBlockedPlayers();
      }
    }

    /**
     * Both blocking methods only send the request to the server and always return 1.
     */
    public int BlockPlayerInChat(String myID, String myName, String chatOpponentID, String chatOpponentName) {
      commsClient.SendBlockedMessage(myID,myName,chatOpponentID,chatOpponentName,"BLOCKED");
      return 1;
    }

    public int UnblockPlayerInChat(String myID, String myName, String chatOpponentID, String chatOpponentName) {
      commsClient.SendBlockedMessage(myID,myName,chatOpponentID,chatOpponentName,"UNBLOCKED");
      return 1;
    }

    /**
     * Returns 1 when some stored child matches both blocker and blockee IDs, else 0; names are not
     * compared. Every child must be a Node with both IDs set.
     */
    public int CheckIfPlayerBlockedInChat(String BlockerID,String BlockerName,String BlockeeID,String BlockeeName) {
      int bIsBlocked = 0;
      for (int n=0;n<BlockedPlayers.getQuantity();n++) {
        Node blChild = (Node) BlockedPlayers.getChild(n);
        if (blChild.getUserData("BlockerID").equals(BlockerID) &&
            blChild.getUserData("BlockeeID").equals(BlockeeID)) {
          bIsBlocked = 1;
          break;
        }
      }
      return bIsBlocked;
    }

    public Node getSceneNode() {
      return sceneNode;
    }

    /**
     * Called once the server has welcomed the user: unlocks board input, greets the user the first
     * time, and resumes any game whose ID is still stored.
     */
    public void showWelcome() {
      bGameLoading = false;
      bReconnectInProgress = false;
      // bWelcomed keeps reconnects from greeting again; TryToConnect clears it.
      if (!bWelcomed) {
        ShowAlert("Welcome " + sMyName,"Chatter Games - v2.3.180 (c)2022 Jordan Blake.......","","","",5f);
        bWelcomed = true;
        PlaySound("WELCOME");
      }
      System.out.println("****** NOW STARTING VALSALIN GUI MENU!");
      System.out.println("Variables: GameID" + sMyGameID);
      System.out.println("Variables: GameType" + sMyGameType);
      // A stored game ID means a game was open, so it is reopened with a camera spin.
      if (!sMyGameID.equals("")) {
        System.out.println("Found Existing Game:  Starting it: " + sMyGameID);
        SendContinueMessage(sMyGameID,sMyName,sMyQBID,sMyToken,sMyGameType,true);
      }
    }

    /**
     * The three helpers queue a piece into the matching animation state; the state must exist,
     * which needs animations on during InitGameStage2.
     */
    public void AddActorToBounce(String sName,float yStart,float yEnd,float duration,float yDistance,float fDelayedStart) {
      bounceState.AddPieceToBounceState(sName,yStart,yEnd,duration,yDistance,fDelayedStart);
    }

    public void AddActorToBounceC4(String sName,float yStart,float yEnd,float duration,float yDistance,float fDelayedStart) {
      bounceStateC4.AddPieceToBounceStateC4(sName,yStart,yEnd,duration,yDistance,fDelayedStart);
    }

    public void AddActorToFlip(String sName,float yStart,float yEnd,float duration,float yDistance,float fDelayedStart) {
      flipState.AddPieceToFlipState(sName,yStart,yEnd,duration,yDistance,fDelayedStart);
    }

    public void startBounceState() {
      if (bounceState != null)
        bounceState.setEnabled(true);
    }

    public void startFlipState() {
      if (flipState != null)
        flipState.setEnabled(true);
    }

    public void DetachAllStates() {

    }

    /**
     * Sets up the fly camera, then hands control to a chase camera orbiting boardNode at distance
     * 10 and 0.75 vertical rotation, so the view follows whichever board is attached there.
     */
    public void ChaseCamOn(){
      flyCam.setEnabled(true);
      flyCam.setMoveSpeed(30);
      flyCam.setDragToRotate(true);
      inputManager.setCursorVisible(true);
      // The chase camera targets boardNode, not the board spatial, so DrawBoard can replace the
      // board without updating it.
      chaseCam = new ChaseCamera(cam, boardNode, inputManager);
      chaseCam.setMaxDistance(200000);
      chaseCam.setDefaultDistance(10f);
      chaseCam.setDefaultVerticalRotation(0.75f);
      chaseCam.setInvertVerticalAxis(true);
      chaseCam.setZoomSensitivity(0.2f);
      flyCam.setEnabled(false);
      chaseCam.setEnabled(false);
      // The camera is moved while the chase camera is off, then the chase camera is enabled.
      cam.setLocation(new Vector3f(0.146f, 28.0f, 20f));
      chaseCam.setEnabled(true);

    }

    /**
     * Returns the scale for a game type without storing it: 0.03 for chess, 2 for checkers, 0.69
     * for Othello and 1 for anything else.
     */
    public float setScaleFactor(String sGameType) {
      float fResult = 1;
      switch (sGameType) {
        case "Chess":
          fResult = 0.03f;
          break;
        case "Checkers":
          fResult = 2f;
          break;
        case "Othello":
          fResult = 0.69f;
          break;
      }
      return fResult;
    }

    /**
     * Switches the scene between the Connect 4 frame and a square board only when the current
     * board family differs from the game's. It then always clears the last-move markers.
     */
    private void setupPlayingArea(String sGameType) {
        System.out.println("Setting up PLAYING AREA...: " + sGameType);

        // Going into Connect 4 raises the camera 10 units, turns it to face the frame, lowers the
        // water, loads the frame and builds the column boxes.
        if (sGameType.equals("4InARow")) {
            if (!sSelectedBoardGameType.equals("4InARowFrame")) {
                cam.setLocation(new Vector3f(cam.getLocation().x, cam.getLocation().y + 10, cam.getLocation().z));
                cam.setRotation(new Quaternion(0.000102913495f, 0.997528f, -0.070254505f, 0.0014612457f));
                waterPlane.setLocalTranslation(-5, -7.5f, 5);
                ChangeBoard(100);
                Connect4GenerateHighlightSqaures();
            }
        } else {
            // Leaving Connect 4 puts the water back at -1, loads board 1 and builds the chess
            // tiles.
            if (sSelectedBoardGameType.equals("4InARowFrame")) {
                waterPlane.setLocalTranslation(-5, -1f, 5);
                ChangeBoard(1);
                GenerateHighlightSqaures();
            }
        }

        //clear move tracker node from previous game
        showMoveNode.detachAllChildren();

    }

    /**
     * Marks a move with two squares at the source and destination. The node is emptied first, so
     * both squares are created again every call and then set to height -0.09.
     */
    public void highlightLastMove(float sourceX, float sourceZ, float destX, float destZ) {

        //clear previous
        showMoveNode.detachAllChildren();

        // Always null right after detachAllChildren, so CreateShowMoveSquares runs.
        Geometry sourceSquare = (Geometry) showMoveNode.getChild("From");
        if (sourceSquare == null) {
            CreateShowMoveSquares("From", 0, 0, sourceX, -0.25f, sourceZ);
            sourceSquare = (Geometry) showMoveNode.getChild("From");
        }
        // Replaces the fixed height CreateShowMoveSquares used.
        sourceSquare.setLocalTranslation(sourceX, -.09f, sourceZ);

        Geometry destSquare = (Geometry) showMoveNode.getChild("To");
        if (destSquare == null) {
            CreateShowMoveSquares("To", 0, 0, destX, -0.25f, destZ);
            destSquare = (Geometry) showMoveNode.getChild("To");
        }
        destSquare.setLocalTranslation(destX, -.09f, destZ);
    }

    /**
     * Starts a new local or online game with this player as white player 1: the opponent type sets
     * the pass-and-play and AI flags, the previous game is cleared, the playing area set up and
     * the start pieces drawn. The start message goes to the server on the next frame.
     */
    public void startNewGameWithSelectedOptions(String sGameID, String Player1Name, String Player2Name, String Player1QBID, String Player2QBID, String sGameType, String OpponentType, String sGameClockDuration) {

        if (Player1QBID == null) {
            Player1QBID = "";
        }
        if (Player2QBID == null) {
            Player2QBID = "";
        }

        // Online and Invited play one side on this device; Offline and AI play both sides here,
        // and AI also turns on the AI with autoplay 3.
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

        // Set before the reset so setupPlayingArea and the drawing code see the new game type.
        sMyGameType = sGameType;
        iFinalMessages = 3;

        //reset game vars
        if (!bTestingOnIOS) {
            // Clears the previous game's pieces, tiles and board state; bTestingOnIOS is always
            // false, so this always runs.
            bMoveInProgress = false;
            bPieceTravelling = false;
            resetVariables();
            ResetDestNodes(false);
            resetBoardArray();
            BlackBin.detachAllChildren();
            WhiteBin.detachAllChildren();
            pieceNode.detachAllChildren();

        }

        sGameTypeSelected = sGameType;
        // Also stops pending drop animations before the new pieces are queued.
        reCreatePhysicsSpace(true);
        setupPlayingArea(sGameType);

        // bPassAndPlay and bAIOn are recomputed here, since resetVariables above cleared bAIOn; an
        // unrecognised OpponentType leaves iAIAutoPlay as it was but clears bPassAndPlay.
        if (OpponentType.equals("AI") || OpponentType.equals("Offline")) {
            bPassAndPlay = true; //passandplay or AI mode
        } else {
            bPassAndPlay = false;
        }
        bAIOn = OpponentType.equals("AI");

        // This player is always white when starting a new game.
        sMyColour = "W";
        cMyColour = 'W';

        String sOpponentColour = "";
        if (sMyColour.equals("W")) {
            sOpponentColour = "B";
        } else {
            sOpponentColour = "W";
        }

        sMyName = Player1Name;
        sMyQBID = Player1QBID;

        sOpponentName = Player2Name;

        String sStartPosition = "";

        // The please-wait popup covers the pieces dropping in; simpleUpdate hides it after 5
        // seconds.
        PleaseWaitPopup(true);
        switch (sGameType) {
            case "Chess":
                // Only chess sends a start position to the server; the other games send "".
                sStartPosition = ChessGame.START_FEN; // default FEN start for Chess
                sGameTypeSelected = "Chess";
                DrawPiecesChess(sStartPosition);
                // 41 matches the start total CalculateScores gives each side.
                iPlayer1Score = 41;
                iPlayer2Score = 41;

                break;
            case "Checkers":
                sStartPosition = "";
                sGameTypeSelected = "Checkers";
                DrawPiecesCheckers();
                break;
            case "Othello":
                sStartPosition = "";
                sGameTypeSelected = "Othello";
                DrawPiecesOthello();
                break;
            default:
                break;
        }

        // simpleUpdate starts the queued drop animations on the next frame.
        if (bIsAnimationsOn) {
            bAnimationsPending = true;
        }

        if (getMenuState() != null) {
            getMenuState().showHUDButtons(sGameTypeSelected);
        }

        final String ssStartPos = sStartPosition;

        // Player1QBID and Player2QBID are reassigned above, so final copies are made for the
        // callable; anonymous classes may only capture effectively final locals.
        final String sPlayer1QBID = Player1QBID;
        final String sPlayer2QBID = Player2QBID;

        // The start message is sent on the next frame, after the new scene is set up.
        enqueue(new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                commsClient.sendStartMessage(sGameType, Player1Name, Player2Name, sPlayer1QBID, sPlayer2QBID, OpponentType, ssStartPos, sGameClockDuration);
                return null;
            }
        });

    }

    /**
     * Compares boardArray with a chesspresso position square by square and tries to repair it. An
     * empty live square where the position has a piece is refilled with the name of whichever
     * piece in pieceNode has those coordinates; a wrongly filled square is only logged. It also
     * resets the side to move from the position and returns true if any square differed, repaired
     * or not.
     */
    public Boolean AttemptFix(Position pos) {
        Boolean bError = false;
        System.out.println("Scanning board array");

        // Indexed by the same bX*10+bY scheme as boardArray; only 11 to 88 are used.
        Integer[] Testboard = new Integer[999];

        Integer iCount = 0;
        for (int i = 1; i <= 8; i++) {
            for (int j = 1; j <= 8; j++) {
                int Loc = (i * 10) + j;
                // iCount runs over the position's square indexes 0 to 63 rank by rank, so index 3
                // lands in Loc 14, rank 1 file 4, where the white queen starts at bX 1, bY 4.
                Testboard[Loc] = pos.getStone(iCount);
                iCount++;
            }
        }
        iCount = 0;
        for (int i = 1; i <= 8; i++) {
            String row = "";
            String row2 = "";

            for (int j = 8; j >= 1; j--) {
                int Loc = (i * 10) + j;
                String aPiece = "";
                String sLivePiece = "";

                // 0 means an empty square.
                int piece = Testboard[Loc];

                iCount++;

                //display chessboard view
                if (piece != 0) {
                    aPiece = LookupPieceTypeAndColor(piece);
                    row = aPiece;
                } else {
                    row = "";
                }

                // Every slot must be filled, as resetBoardArray does, because equals is called on
                // it.
                sLivePiece = boardArray[Loc];
                if (!sLivePiece.equals(" ")) {
                    row2 = ConvertLivePiece(sLivePiece);
                } else {
                    row2 = "";
                }

                //compare the position with the board array square by square
                if (!row.equals(row2)) {

                    // Both sides are compared in the same "XXW-Queen" form:
                    // LookupPieceTypeAndColor gives it for the position and ConvertLivePiece for
                    // the live name.
                    System.out.println("Error Found: ");
                    System.out.println(row + " vs " + row2 + "  at location: " + Loc);

                    if (sLivePiece.equals(" ")) {
                        System.out.println("Found empty slot with missing item." + aPiece);

                        //Get piece name that corresponds to this piece and place it back
                        for (int n = 0; n < pieceNode.getQuantity(); n++) {
                            // Captured pieces have left pieceNode for the bins, so only pieces
                            // still on the board can refill a square.
                            Geometry geo1temp = (Geometry) pieceNode.getChild(n);
                            int bX = geo1temp.getUserData("bX");
                            int bY = geo1temp.getUserData("bY");

                            // A piece's bX and bY user data still name the square it stands on,
                            // even when boardArray lost its entry.
                            if (bX == i && bY == j) {
                                boardArray[Loc] = geo1temp.getName(); //pretend it goes back
                            }

                        }

                    } else {
                        System.out.println("Found item in wrong slot." + sLivePiece);

                    }

                    // Any difference counts as an error, whether or not it could be repaired.
                    bError = true;
                }

            }

            //display  chessboard
            System.out.println(row);
            System.out.println(row2);
        }

        System.out.println("Showing Castles");
        System.out.println(pos.getCastles());

        System.out.println("Showing Ply Number?");
        System.out.println(pos.getPlyNumber());

        System.out.println("Showing To Play");
        System.out.println(pos.getToPlay());

        // This is a side effect of the scan: the player to move is reset from the position.
        if (pos.getToPlay() == Position.WHITE) {
            //its whites turn
            setPlayerToGoNext("W");
            System.out.println("Setting next player to White based on verification");
        } else {
            setPlayerToGoNext("B");
            System.out.println("Setting next player to Black based on verification");
        }

        // True means a mismatch was seen; the caller verifies again to learn whether the repair
        // worked.
        return bError;

    }

    /**
     * Prints the position and boardArray side by side, one rank per line in 15-character cells,
     * and reports an error when any rank's two lines differ. Like AttemptFix, it also resets the
     * side to move from the position.
     */
    public Boolean verifyChessBoardArray(Position pos) {

        Boolean bError = false;

        //display board array with location
        System.out.println("Showing board array");
        Integer[] Testboard = new Integer[999];

        Integer iCount = 0;
        for (int i = 1; i <= 8; i++) {
            for (int j = 1; j <= 8; j++) {
                int Loc = (i * 10) + j;
                Testboard[Loc] = pos.getStone(iCount);
                iCount++;
            }
        }

        iCount = 0;
        for (int i = 1; i <= 8; i++) {
            String row = "";
            String row2 = "";

            for (int j = 8; j >= 1; j--) {
                int Loc = (i * 10) + j;
                int piece = Testboard[Loc];

                iCount++;

                //display chessboard view
                if (piece != 0) {

                    String aPiece = LookupPieceTypeAndColor(piece);

                    //display chessboard view
                    String sPieceType = String.format("|%15.15s|", String.valueOf(j) + String.valueOf(i) + "  " + aPiece);
                    // The cell shows file then rank, for example "41  XXW-Queen" for Loc 14, so a
                    // matching square gives the same text in both lines.
                    row = row + sPieceType;

                } else {
                    String sPieceType = String.format("|%15.15s|", "");
                    row = row + sPieceType;

                }

                // Every slot must be filled, as resetBoardArray does, because equals is called on
                // it.
                String sLivePiece = boardArray[Loc];
                if (!sLivePiece.equals(" ")) {
                    String sConvertedPiece = ConvertLivePiece(sLivePiece);

                    String sPieceType = String.format("|%15.15s|", String.valueOf(j) + String.valueOf(i) + "  " + sConvertedPiece);
                    row2 = row2 + sPieceType;

                } else {
                    String sPieceType = String.format("|%15.15s|", "");
                    row2 = row2 + sPieceType;
                }
            }

            //display  chessboard
            System.out.println(row);
            System.out.println(row2);

            // Whole ranks are compared, so one wrong square marks the board as inconsistent.
            if (!row.equals(row2)) {
                bError = true;
            }
        }

        System.out.println("Showing Castles");
        System.out.println(pos.getCastles());

        System.out.println("Showing Ply Number?");
        System.out.println(pos.getPlyNumber());

        System.out.println("Showing To Play");
        System.out.println(pos.getToPlay());

        // Overwrites the side to move even when the boards match.
        if (pos.getToPlay() == Position.WHITE) {
            //its whites turn
            setPlayerToGoNext("W");
            System.out.println("Setting next player to White based on verification");
        } else {
            setPlayerToGoNext("B");
            System.out.println("Setting next player to Black based on verification");
        }

        return bError;

    }

    /**
     * Turns a live piece name into the "XXW-Queen" form used by the position side. The first three
     * characters give colour; four-character names are king or queen by their last letter, and
     * longer names are decided by their last letter, so "XXBKK" becomes "XXB-Knight" and "XXWKRP"
     * "XXW-Pawn". The name must be at least three characters long.
     */
    private String ConvertLivePiece(String sLivePiece) {

        String sResultPiece = "";
        // The first three characters are "XX" plus the colour letter.
        sResultPiece = sLivePiece.substring(0, 3);
        String sOutType = "";
        String sType1 = "";
        Integer len2 = sLivePiece.length();
        sType1 = sLivePiece.substring(len2 - 1, len2);

        // Four-character names are the kings and queens, such as "XXWK" and "XXBQ".
        if (sLivePiece.length() == 4) {
            //should be queen or king with right-most {K|Q} type id
            switch (sType1) {
                case "Q":
                    sOutType = "-Queen";
                    break;
                case "K":
                    sOutType = "-King";
                    break;
                case "R":
                    sOutType = "-Rook";
                    break;
                default:
                    sOutType = "-????";
                    break;
            }
        } else {
            Integer len1 = sLivePiece.length();
            sType1 = sLivePiece.substring(len1 - 1, len1);

            //could be anything here - e.g. KK or KR
            switch (sType1) {
                // Longer names end in R, K for a knight, P or B; any other last letter, such as a
                // disc number, adds nothing.
                case "R":
                    sOutType = "-Rook";
                    break;
                case "K":
                    sOutType = "-Knight";
                    break;
                case "P":
                    // A pawn that reached the last rank keeps its name as a queen
                    Spatial sp = pieceNode.getChild(sLivePiece);
                    // A promoted pawn keeps its P name but has type QUEEN, so it is reported as a
                    // queen to match the position.
                    sOutType = sp != null && "QUEEN".equals(sp.getUserData("type")) ? "-Queen" : "-Pawn";
                    break;
                case "B":
                    sOutType = "-Bishop";
                    break;
            }
        }

        // For example "XXWQB" gives "XXW" plus "-Bishop".
        sResultPiece = sResultPiece + sOutType;
        return sResultPiece;
    }

    /**
     * Positive stone codes are named as black pieces and negative ones as white; any other code
     * gives the XX?-???? marker, which never matches a converted live name.
     */
    private String LookupPieceTypeAndColor(Integer piece) {
        String sPiece = "";

        switch (piece) {
            //1=Knight, 2=Bishop, 3=Rook, 4=Queen, 5=Pawn, 6=King
            case 1:
                sPiece = "XXB-Knight";
                break;
            case -1:
                sPiece = "XXW-Knight";
                break;
            case 6:
                sPiece = "XXB-King";
                break;
            case -6:
                sPiece = "XXW-King";
                break;
            case 2:
                sPiece = "XXB-Bishop";
                break;
            case -2:
                sPiece = "XXW-Bishop";
                break;
            case 5:
                sPiece = "XXB-Pawn";
                break;
            case -5:
                sPiece = "XXW-Pawn";
                break;
            case 3:
                sPiece = "XXB-Rook";
                break;
            case -3:
                sPiece = "XXW-Rook";
                break;
            case 4:
                sPiece = "XXB-Queen";
                break;
            case -4:
                sPiece = "XXW-Queen";
                break;
            default:
                sPiece = "XX?-????";
                break;
        }

        return sPiece;

    }

    /**
     * Verifies the chess board against the game's position; on a mismatch it repairs and verifies
     * again, saving when the second check passes. If it still fails, bInconsistencyError stays
     * true and every tap tries again. Needs game set, which createState does for chess.
     */
    public void CheckGameConsistency() {

        // Runs only for chess games, since it reads game.position.
        bInconsistencyError = verifyChessBoardArray(game.position);

        if (bInconsistencyError) {
            //this is a bad problem where the board state and pieces may not be correct-or-recoverable
            System.out.println("===============================================================");
            System.out.println("===============================================================");
            System.out.println("=====                SERIOUS ERROR OCCURRED               =====");
            System.out.println("Inconsistency found in game structure.... Attempting to repair!");
            System.out.println("Inconsistency found in game structure.... Attempting to repair!");
            System.out.println("===============================================================");
            System.out.println("===============================================================");

            // The repair's own return value is replaced at once by a fresh verification, so only
            // the state after the repair decides the outcome.
            bInconsistencyError = AttemptFix(game.position);
            //re-verify
            bInconsistencyError = verifyChessBoardArray(game.position);

            if (!bInconsistencyError) {
                System.out.println("===============================================================");
                System.out.println("=====                ISSUE FIXED                          =====");
                System.out.println("Inconsistency found in game structure.... FIXED NOW NEED TO SAVE!");
                System.out.println("Inconsistency found in game structure.... FIXED NOW NEED TO SAVE!");
                System.out.println("===============================================================");
                System.out.println("===============================================================");
                // A repaired board is saved straight away.
                SaveGame();
            } else {
                System.out.println("===============================================================");
                System.out.println("=====                NOT FIXED - BIGGER ISSUE             =====");
                System.out.println("Inconsistency found in game structure.... Unable to repair!");
                System.out.println("Inconsistency found in game structure.... Unable to repair!");
                System.out.println("===============================================================");
                System.out.println("===============================================================");
            }

        } else {
            System.out.println("Game Verfied and no inconsistencies found in game structure");

        }
    }

    /**
     * Called when the server hands over a game's state: it unlocks input, records the clock
     * settings, shows the timers and starts them when both players are present, then builds the
     * game logic for the type. Chess builds its position from the given string and checks the
     * board against it.
     */
    public void createState(String sGameType, String sGamePosition, String msgGameStatusCode, String msgClockDuration, String msgPlayer1Timer, String msgPlayer2Timer) {

        // Input is unlocked here, so anything set modal earlier ends with a new state.
        bGlobalModal = false;

        //reset
        bInconsistencyError = false;
        // Any duration other than "0" counts as timed here; the two timer strings must be whole
        // numbers of seconds.
        sMySelectedClockDuration = msgClockDuration;

        sPlayer1Timer = msgPlayer1Timer;
        sPlayer2Timer = msgPlayer2Timer;

        //start timers
        //whether we start them or not depends on the game ststus
        if (!msgClockDuration.equals("0")) {
            // InitTimers arms StartTimers for one start.
            InitTimers();

            // For example a timer of "300" is shown as "05:00".
            String sFormattedTimer1 = getFormattedTime(sPlayer1Timer);
            String sFormattedTimer2 = getFormattedTime(sPlayer2Timer);

            getMenuState().Player1Timer.setText(sFormattedTimer1);
            getMenuState().Player1Timer.setFontColor(clockColour);

            getMenuState().Player2Timer.setText(sFormattedTimer2);
            getMenuState().Player2Timer.setFontColor(clockColour);

            //the timers only run when the game is not waiting and both players are in it
            if (msgGameStatusCode.equals("WAITING") || !sPlayer1ConnectionStatus.equals("In This Game") || !sPlayer2ConnectionStatus.equals("In This Game")) {
                bWaitingForOpponent = true;
                bTimersRunning = false;

            } 
            else {
                // Both players are in the game, so the clocks start from the server's timer
                // values.
                bTimersRunning = true;
                int iStart1 = Integer.parseInt(sPlayer1Timer);
                int iStart2 = Integer.parseInt(sPlayer2Timer);

                StartTimers(iStart1, iStart2);
                
                sendTimerUpdate("START");
            }
        } 

        switch (sGameType) {
            case "Chess":
                // The chess position comes from the given string, and the logic is built around it
                // before checking consistency.
                game = new ChessGame(sGamePosition);
                logic = new ChessState(this, screen, game);
                // Checks that the pieces already drawn match the position.
                CheckGameConsistency();

                break;
            case "Checkers":
                logic = new CheckersState(this, screen);
                break;
            case "Othello":
                logic = new OthelloState(this, screen);
                break;

            case "4InARow":
                logic = new Connect4State(this, screen);
                // Connect 4's AI board is filled from boardArray, so the pieces must already be
                // placed.
                logic.PopulateAIBoardFromBoardArray();

                break;

            default:
                break;
        }
    }

    public void setBoardArray(int Loc, String name) {
        boardArray[Loc] = name;
    }

    /**
     * Reads the text as whole seconds after removing any colons and shows it as minutes and
     * seconds with at least two digits each; "75" gives "01:15" and "6000" gives "100:00". Text
     * that is not a number throws NumberFormatException.
     */
    public String getFormattedTime(String sTime) {
        String minutes, seconds;

        int iTime = 0;
        iTime = Integer.parseInt(sTime.replace(":", ""));

        // Minutes are not limited to two digits; only shorter values are padded.
        minutes = String.valueOf(iTime / 60);
        if (minutes.length() < 2) {
            minutes = "0" + minutes;
        }

        seconds = String.valueOf(iTime % 60);
        if (seconds.length() < 2) {
            seconds = "0" + seconds;
        }

        return String.format("%s:%s", minutes, seconds);

    }

    /**
     * Fills every slot with a single space, which other methods treat as an empty square, so no
     * slot stays null.
     */
    public void resetBoardArray() {
        for (int n = 0; n < 199; n++) {
            boardArray[n] = " ";
        }
    }

    /**
     * Same idea for the AI move list: every slot becomes a single space.
     */
    public void resetAIMoveArray() {
        for (int n = 0; n < 999; n++) {
            AIMoveArray[n] = " ";
        }
    }

    /**
     * Opens the lobby window on desktop and Android with help text for option 1 and blank labels
     * otherwise.
     */
    public void ShowLobby(int iOption, int iPage, int iQty) {

        iButtonNow = 0;

        if (!bIsIOS) {
            if (iOption == 1) {
                getMenuState().lblLobbyInfo1.setText("Click 'My Games' to show games you are already involved with.");
                getMenuState().lblLobbyInfo2.setText("Click 'Open Games' to show games that are waiting for a player to join.");
                getMenuState().lblLobbyInfo3.setText("Click 'Ended Games' to show games that you played and have finished");
            } else {
                getMenuState().lblLobbyInfo1.setText("");
                getMenuState().lblLobbyInfo2.setText("");
                getMenuState().lblLobbyInfo3.setText("");
            }

            // This changes only the parameter; the iPage field DisplayPage reads is not touched.
            iPage = 1;

            getMenuState().lobbywin.centerToParent();

            getMenuState().DoEffectWindow(getMenuState().winMenu, "fadeOut", "linear", false);
            // The main menu fades out while the lobby zooms in.
            getMenuState().DoEffectWindow(getMenuState().lobbywin, "zoomIn", "linear", true);

            getMenuState().rbLobby.setSelected(getMenuState().rDummy);
        }

        iButtonNow = 0;
    }

    /**
     * Asks the server for this player's games with the given filter and page size, marked
     * reliable. Nothing is sent while disconnected.
     */
    public void RefreshLobby(int iPage, int iQty, String sFilter) {
        if (isConnected()) {

            iButtonNow = 0;

            // The request always asks for page 1; the parameter is overwritten before use.
            iPage = 1; //always request the first page

            System.out.println("Getting Games List for " + getMyQBID() + " Filtered by " + sFilter + "       " + getMyUserEmail() + " " + getMyUsername());

            // "*" is sent in the second field of the request, next to the player's ID.
            ClientGamesListRequest cglr = new ClientGamesListRequest(getMyQBID(), "*", sFilter, String.valueOf(iPage), String.valueOf(iQty));
            cglr.setReliable(true);
            commsClient.sendMessageViaServer(cglr);
        } else {
            System.out.println("Cant get lobby games - Not connected");
        }

    }

    /**
     * Fills the lobby buttons from the current page: invite rows when bNewGameOption is set,
     * otherwise the stored games, and hides the buttons left unused. For example with six buttons
     * per page, page 2 starts at item 6 and Page-right is hidden once 12 or more would cover the
     * list.
     */
    public void DisplayPage(){
     
        iButtonNow = 0;
        
	// determing where on the page we start
	int iTopItem = (this.iPage-1)*iTotDisplayedButtons;
        
	// show the Page-left button if we are not on page 1
        if (!this.bIsIOS){
          // Page buttons are handled only on desktop and Android.
          getMenuState().PageLeft.setIsVisible();
	 getMenuState().PageRight.setIsVisible();
	 
          getMenuState().PageRight.show();
          getMenuState().PageRight.show();
	  
            // Page-left only makes sense after page 1.
            if (iPage<=1){
	    menuState.PageLeft.hide();
	 } else {
	    menuState.PageLeft.show();
	 }
	
        // but hide the Page-right button if we have less to see on here
            if ((iPage*iTotDisplayedButtons)>=GamesData.getGames().size()){
	    // Page-right is hidden when this page reaches the end of the games list.
	    menuState.PageRight.hide();
	} else {
	    menuState.PageRight.show();
	}
        
        }
          
        // Counts the items shown; buttons from this number up to the page size are hidden
        // afterwards.
        int iCounter=1; // Keep track of how many are shown
        iButtonNow=0;
        
        // determine if we are showing the new game options or playing options
        if (this.bNewGameOption){
       
	// but hide the Page-right button if we have less to see on here
	if ((iPage*iTotDisplayedButtons)>=iNumInvitedPlayers){
	    // Same rule against the invite list length.
	    menuState.PageRight.hide();
	} else {
	    menuState.PageRight.show();
	}
	
	// Reads all four columns of each invite row; AddToInviteList writes only the first two.
	for (int i=iTopItem;i<iNumInvitedPlayers;i++){
	    String P1 = InvitePlayerList[i][0];
	    String P2 = InvitePlayerList[i][1];
            String P1QBID = InvitePlayerList[i][2];
            String P2QBID = InvitePlayerList[i][3];
            
            // The menu state places each row on the next free button.
            getMenuState().UpdateInviteButton(P1,P2,P1QBID, P2QBID);
	    
	    iCounter++;
	}
        
        } else {
            
        // fill up the buttons according to the page we are on
	for (int i=iTopItem;i<GamesData.getGames().size();i++){
	    // Each entry needs an ID and a non-empty first player, type and status to be shown;
	    // otherwise a CORRUPT placeholder keeps the button count right.
	    GamesData game = GamesData.getGames().get(i);
	    
            String gGameID = game.getId();
	    String gPlayer1 = game.getStringData("Player1");
            String gPlayer2 = game.getStringData("Player2");
	    String gType = game.getStringData("GameType");
            String gStatus = game.getStringData("GameStatusDescription");
	    String gStatusCode = game.getStringData("GameStatusCode");
	    
            
	    // gPlayer1, gType and gStatus must not be null, since equals is called on them.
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
	    // Buttons are looked up by their number as ID; a missing one throws and is skipped.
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
     * Records the harness and identifies the platform from type: "IOS" and "ANDROID" set their
     * flags, anything else leaves all four platform flags false. On every platform except iOS the
     * identity the harness passes becomes this player's name, ID, email and token.
     */
    public void setHarnessListener(CCHarness harness, String type, String Username, String myID, String Email, String Token){
        this.harness = harness;
        
        bIsIOS = false;
        bIsAndroid = false;
        bIsWindows = false;
        bIsOSX = false;
        
         System.out.println("HARNESS SET....... ("+type +")" );
        
        // Type strings are compared exactly, so any other spelling counts as desktop.
        if (type.equals("IOS")){
            bIsIOS = true;
            bIsIOS = true;
            System.out.println("IOS IN");
        } else if (type.equals("ANDROID")){
            bIsAndroid = true;
        }
        
        // iOS keeps whatever identity it already had.
        if (!bIsIOS){  
            sHarnessUsername = Username;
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
     * Stores the cursor scale factors and the screen and touch sizes used for picking and for the
     * iOS reshape.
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
    
    public String jGetPlayerName(int playernumber){
        
        if (playernumber==1){
            return Player1;
        } else {
            return Player2;
        }
         
    }
    
    /**
     * Loads the chosen sky, or a random one from 1 to 13 when none is chosen.
     */
    public void DrawSky(){
     
        // find skybox file name
        int answer = 0;
        
        if (iSelectedArena>0){ // selected one from the options?
            answer = iSelectedArena;
        } else {
            Random rn = new Random();
            // nextInt(13)+1 gives 1 to 13; 1 is replaced by 4 below, so sky 4 comes up twice as
            // often as the others, 2 times in 13.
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
     * Gives the icon path for option number answer within the category in sOptionsType: skies 1 to
     * 4 and 5 upward live in different folders, and boards, pieces and materials use numbered
     * files. An unknown category gives "".
     */
    public String getButtonIconFilename(int answer){
        
        String sFullFileName = "";
        String sName = "";
        
        switch (sOptionsType) {
            case "LOCATION":
            
            sName = getFilename(answer);
            // Skies 1 to 4 use the Textures/Sky folder layout; others use Textures/skybox.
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
    
     /**
      * Maps a category name to its icon; unknown names give "".
      */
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
    
    /**
     * Gives a sky's back face image for the hover preview, using the same two folder layouts as
     * LoadBackground.
     */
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
     * 1 turns move confirmation on, any other value turns it off.
     */
    public void setConfirm(int switchit){
	if (switchit==1){
		this.bConfirmMove = true;
	} else {
		this.bConfirmMove = false;
	}
    }
    
    /**
     * Sky folder names for 1 to 13; any other number, including 0 and negatives, falls back to the
     * same name as 13.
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

    /**
     * Builds a sky from six face textures. Skies 1 to 4 use files such as left512.jpg in
     * Textures/Sky, and later skies use <name>_lf.jpg style files in Textures/skybox. The sky is
     * added to sceneNode, which the water also reflects.
     */
    public void LoadBackground(int answer){
   	
	String sFileName = getFilename(answer);
		    
		    System.out.println("Filename automatically selected = " +answer+" "+ sFileName);
                    System.out.println("ANDROID SKY BOX");
		         
                    Texture left, right, front, back, down, up; 
                    // The two sky families name their face files differently.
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
		         
		    
			skySpatial = (Geometry) SkyFactory.createSky(this.getAssetManager(), right, left, front, back, up, down);
		    
		    
			// The Sky bucket draws behind everything else, Never culling keeps it from
			// disappearing at view edges, and the LessOrEqual depth test lets it pass at the far
			// plane.
			skySpatial.setQueueBucket(RenderQueue.Bucket.Sky);
			skySpatial.setCullHint(Spatial.CullHint.Never);
			skySpatial.getMaterial().getAdditionalRenderState().setDepthFunc(RenderState.TestFunction.LessOrEqual);
			sceneNode.attachChild(skySpatial);
		    
		    
		    
		    System.out.println("Created Sky=" + sFileName);
		
	
	}
    
    /**
     * Swaps in the board model named by the path: the old one is removed, the new one loaded and
     * named "board" and attached under boardNode.
     */
    public void DrawBoard(String sBoardType){
	    
	    boardNode.detachAllChildren();
	    // We load the board
	 
	    board = assetManager.loadModel(sBoardType);
		   
	    // The name lets the board be found by name in the scene.
	    board.setName("board");
	  
	    boardNode.attachChild(board);
    
    
}
    /**
     * Three directional lights, two white and one light grey, from three directions so pieces are
     * lit from more than one side. Each call adds three more lights.
     */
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
    
    rootNode.addLight(dl1);
    rootNode.addLight(dl3);
    rootNode.addLight(dl4);
    
    }
    
    /**
     * Places the 32 chess pieces for a new game on a cleared boardArray, using the same square
     * rules as createPieces. The chess logic is built from the current game field, which may still
     * hold a previous game at this point.
     */
    public void DrawPiecesChess(String sStartPosition){
	
	
	logic = new ChessState(this, screen, game);
	
        // reset the board array
        resetBoardArray();
        
	float fStartHeight = 0;
        float fDelayedStart =0f;
	// Animated pieces drop after a 1-second delay; the rest height is 0 either way.
	if (this.bIsAnimationsOn) {
	    fStartHeight=0f;	
	    fDelayedStart = 1f;
        }
	
	// Place all the pieces where they go for a new game
	CreatePiece("XXWKRP", 5f, fStartHeight, -7f, 0f, 0f, 2, 8, "W", "PAWN", false, 15, 20, 3, 10,fDelayedStart);
	// The drop ranges give each piece a random height of 16 to 20 and a duration of 4 to 10.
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
	
		
	// Names the piece node for easier inspection in the scene.
	pieceNode.setName("Pieces");            
	
    }

    /**
     * Places 12 discs per side on alternate squares: white on bY 6 to 8 and black on bY 1 to 3,
     * using x = 9 - 2*bX and z = 9 - 2*bY, so XXWCH1 at bX 1, bY 6 sits at (7, -3).
     */
    public void DrawPiecesCheckers() {
        
        logic = new CheckersState(this, screen);// set up checkers logic

        // Clear the boardstate array
        resetBoardArray();

        float fStartHeight=0;
        float fDelayedStart=0;
        if(bIsAnimationsOn) {
            // Animate pieces into final board position
            fStartHeight=0;
            fDelayedStart=1;
        }

        // White pieces
        CreatePiece("XXWCH1", 7f, -fStartHeight, -3f, 0, 0, 1 , 6, "W", "DISC", false, 15, 20, 3, 10, fDelayedStart);    
        // The negated start height is still 0, so every disc rests at the same height.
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
        // Black discs mirror the white ones at the other end of the board.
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
     * Places the four centre discs of an Othello start: white at squares 5,4 and 4,5 and black at
     * 5,5 and 4,4, reusing checkers-style names.
     */
    public void DrawPiecesOthello() {

        logic = new OthelloState(this, screen);// set up Othello logic

        // Clear the boardstate array
        resetBoardArray();

        float fStartHeight=0;
        float fDelayedStart=0;
        if(bIsAnimationsOn) {
            // Animate pieces into final board position
            fStartHeight=0;
            fDelayedStart=1;
        }

        // Starting pieces
        CreatePiece("XXWCH9", -1f,  fStartHeight, 1f, 0, 0, 5 , 4, "W", "DISC", false, 15, 20, 3, 8, fDelayedStart);
        // Drop durations here range from 4 to 8.
        CreatePiece("XXBCH10", -1f, fStartHeight, -1f, 0, 0, 5 , 5, "B", "DISC", false, 15, 20, 3, 8, fDelayedStart);
        CreatePiece("XXBCH1", 1f, fStartHeight, 1f, 0, 0, 4 , 4, "B", "DISC", false, 15, 20, 3, 8, fDelayedStart);
        CreatePiece("XXWCH2", 1f, fStartHeight, -1f, 0, 0, 4 , 5, "W", "DISC", false, 15, 20, 3, 8, fDelayedStart);
        
    }

    /**
     * Loads the model for one piece from the chosen style, game and colour, then scales it; chess
     * pieces also get a lowercase score user data with the usual values and king 0. An unknown
     * style, game or piece type leaves the result null, and the scaling step then throws.
     */
    public Spatial CreateSinglePrimitive(String sStyle, String sGameType, String pieceType, String pieceColour ) {

        // Create a static mesh for the given game and piece information

        Spatial spNewPrimitive = null;

        String sPath = "";

        // Records the game type this primitive was built for.
        sLastGameTypeSelected=sGameType;

        final Vector3f axis = new Vector3f(0, 180, 0);
        final Vector3f rotationAxis = new Vector3f(0, 1, 0);

        // The three scale fields are shared and reset on every call before the style sets them
        // again.
        piecescalefactor = 1;
        C4Scalefactor = 1;
        discscalefactor = 1;

        // Each style picks its own folder; Checkers and Othello use disc sets 1, 2 and 3, and
        // every style uses the same Connect 4 coin.
        switch (sStyle) { // Create object(s) representing the chosen style of game pieces

            case "Marble":
                
                piecescalefactor = 3.5f;
                discscalefactor = 0.69f;
                C4Scalefactor = 1;

                switch (sGameType) { // Chess, Checkers, Othello or Four In A Row ?
                    case "Chess":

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
                    // Checkers has a single and a double disc model; colour is applied later by
                    // CreatePiece.
                    case "Checkers":
                        switch (pieceType) { // Disc or Double
                            case "DISC":
                                spNewPrimitive = assetManager.loadModel("Models/3D_Checkers_Pieces/Set1/checkers_single.j3o"); 
                                break;
                            case "DOUBLE":
                                spNewPrimitive = assetManager.loadModel("Models/3D_Checkers_Pieces/Set1/checkers_double.j3o"); 
                                break;
                        }
                        break;
                    // Othello uses the single checkers disc.
                    case "Othello":
                        spNewPrimitive = assetManager.loadModel("Models/3D_Checkers_Pieces/Set1/checkers_single.j3o");
                        break;
                    // Connect 4 uses one coin model for both colours; CreatePiece sets the
                    // material.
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

        // Scaling comes after loading so every style of one game ends up with the same factors.
        switch (sGameType) {

            case "Chess":
                
                // Chess models are scaled by 3.5 for all three styles.
                spNewPrimitive.scale(piecescalefactor);
                
                switch (pieceType) {
                    
                    case "ROOK":
                        // Stored as lowercase "score"; getScoreFor computes its values from names,
                        // not from this data.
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
                
                // Discs for Checkers and Othello both use 0.69.
                spNewPrimitive.scale(discscalefactor);

                break;

            case "Othello":
                
                spNewPrimitive.scale(discscalefactor);

                break;
                
            case "4InARow":
                
                // Connect 4 counters are a little thinner along Z than across.
                spNewPrimitive.scale(7.2f, 7.2f, 7f);

                break;
        }
        // May be null when nothing matched above.
        return spNewPrimitive;
    }

    //<editor-fold defaultstate="collapsed" desc="More Vars">
    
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
     
        // Places one piece: it takes the template for its colour and type, loading it on first use
        // and cloning it afterwards, records its target position and board square in user data,
        // and either puts it on the board with an optional drop animation or, when pieceTaken is
        // true, straight into a capture bin. An unknown piece type leaves no spatial, and the next
        // step throws.
        Spatial clonePot = null;
        
        Node node = null;
        
        // White and black use separate chess templates but share the disc and counter templates.
        if (pieceColour.equals("W")){
            switch (pieceType) {
                case "PAWN":
                    // The first piece of a kind is the template itself; later pieces are clones,
                    // so the template ends up on the board too.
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
                case "DISC":
                    if (single_checkers == null) {
                        single_checkers = CreateSinglePrimitive(sSelectedSet,sGameTypeSelected,pieceType,pieceColour);
                        clonePot = single_checkers;
                    } else {
                        clonePot =  single_checkers.clone();
                    }   
                    // Discs and counters get their colour from the material, since one template
                    // serves both sides.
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
        
        // Connect 4 counters are lowered by the floor offset the caller passes.
        if (sGameTypeSelected.equals("4InARow")) {
            clonePot.setLocalTranslation(x,y-oldfloorOffsetY,z);
        } else {
            clonePot.setLocalTranslation(x, y, z);
        }
        
        // The name is what pieceNode lookups, boardArray and the ray picking use.
        clonePot.setName(name);
        
        // The logic reads these user data for position, square, colour, type and state; moving
        // starts true for every new piece.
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
    
        // Same bX*10+bY index as boardArray, so Connect 4 column 10 row 6 uses slot 106, still
        // within the 199 slots.
        int Loc = (bX*10) + bY;
        // Pieces on the board are recorded in boardArray and pieceNode; captured ones go to a bin
        // instead.
        if (pieceTaken == false) {
           
            sLastPieceCreated = name; //save to globals
                setBoardArray(Loc,name);
                
                pieceNode.attachChild(clonePot);
                
            // With animations on, the piece starts above its square and the bounce state brings it
            // down.
            if (bIsAnimationsOn ) {
                if (pieceType.equals("C4")) {
                    Vector3f v = getC4LocationFromCoords(bX,bY);
                    // 8 counter heights give 13.6072. With a drop height of 35 the counter starts
                    // at 35 - 13.6072 = 21.3928; for row 1 the target is 9.6 - 13.6072 = -4.0072.
                    float yOffset = 8 * c4piecesize;
                    float yDropFrom = yDropFromRangeEnd - yOffset;
                    float yDestination = v.y - yOffset;      
                    float fDropDuration = iDropDurationRangeEnd;
                    float fDistance = (yDropFrom) - (v.y);
                   // The counter is first put another offset lower, 21.3928 - 13.6072 = 7.7856 in
                   // the example above.
                   clonePot.setLocalTranslation(v.x, yDropFrom - yOffset, v.z);
                   // Queued for the Connect 4 bounce state; simpleUpdate starts it once
                   // bAnimationsPendingC4 is set.
                   AddActorToBounceC4(name, yDropFrom, yDestination, fDropDuration, fDistance, fDelayedStart);   
                } else {
        
                    float iselectedDropDuration = 0.0f;
                    
                    // A range whose end is not above its start uses the end value; otherwise a
                    // random whole number above the start up to the end. For 3 and 10,
                    // nextInt(7)+1+3 gives 4 to 10.
                    if (iDropDurationRangeEnd <= iDropDurationRangeStart) {
                        iselectedDropDuration = iDropDurationRangeEnd; 
                    } else {
                        Random rnd = new Random();            
                        int iRange = iDropDurationRangeEnd - iDropDurationRangeStart;
                        iselectedDropDuration =rnd.nextInt(iRange) + 1 + iDropDurationRangeStart;
                    } 
                    float iselectedHeight = 0.0f;
                    // Same rule for the drop height: 15 and 20 give 16 to 20.
                    if (yDropFromRangeEnd <= yDropFromRangeStart) {
                        iselectedHeight = yDropFromRangeEnd; 
                    } else {
                        Random rnd2 = new Random();            
                        int iHeightRange = yDropFromRangeEnd - yDropFromRangeStart;
                        iselectedHeight =rnd2.nextInt(iHeightRange) + 1 + yDropFromRangeStart;
                    } 
                    float yDropFrom = iselectedHeight; 
                    float fDropDuration = iselectedDropDuration;
                    // The fall distance is from the drop height to the resting y.
                    float fDistance = yDropFrom - y;
                    clonePot.setLocalTranslation(x,yDropFrom,z);
                    // The bounce state brings the piece from the drop height down to 0.
                    AddActorToBounce(name, yDropFrom, 0, fDropDuration, fDistance, fDelayedStart);
                }
            }
            
            if (!pieceType.equals("C4")) {
            }
          
        } else{
            
              // A taken piece is attached first so CapturePiece can find it in pieceNode and move
              // it to a bin; boardArray is not written for it.
              pieceNode.attachChild(clonePot);
               
                    CapturePiece(name);
        }
          
    }
        
    /**
     * Turns a Connect 4 column and row into a local position: columns are 1.65 apart from x -0.35
     * and rows 1.65 apart from the top, so column 1, row 1 is (-0.35, 9.6, 0) and row 7 gives y
     * -0.30.
     */
    public Vector3f getC4LocationFromCoords(int iColumn, int iRow) {
        float x =  -0.35F + ((iColumn-1) * 1.65f); 
        float y =  ((7-iRow) * 1.65f) - 0.30f;
        float z = 0;
        return new Vector3f(x,y,z);
    }
    
    /**
     * Creates and drops one Connect 4 counter into the given column and row, with a fixed drop
     * height of 35, a 2-second fall and no delay, then tells simpleUpdate to start the Connect 4
     * bounce state.
     */
    public void DropC4PieceInColumn(int iColumn, int iRow, String sColour) {
        
    // Names follow "XX", the colour and the column and row digits, so column 3, row 4 for colour B
    // gives "XXB34".
    String newName = "XX" + sColour + String.valueOf(iColumn) +  String.valueOf(iRow);

    Vector3f v = getC4LocationFromCoords(iColumn, iRow);
    
    // Lowers the counter's resting spot by 13.2; the animation then uses its own 13.6072 offset.
    float yOffset = 13.2f;

        CreatePiece(newName,
                v.x, v.y, v.z, 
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
        
        if (bIsAnimationsOn) {
            bAnimationsPendingC4 = true;
        }
        
    }
    
    /**
     * Nulls the chess and disc templates so the next CreatePiece loads models from the current
     * style; the Connect 4 template is left as it is.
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
    
    /**
     * Clears the board for a new layout: tracks the live piece set, stops all three animation
     * states so no queued drop continues on a removed piece, and detaches every piece.
     */
    public void reCreatePhysicsSpace(Boolean bCreateFloor) {
        
        System.out.println("***** CREATING PHYSICS SPACE ****");
        
        System.out.println("***** PHYSICS DISABLED ****");
        
        // The live set follows the selected set whenever they differ.
        if (!sSelectedSet.equals(sLiveSet)) {
            System.out.println("***** CREATE PRIMITIVES ****");            
        
            sLiveSet = sSelectedSet;
        }
   
        System.out.println("***** FINISHED CREATING PHYSICS SPACE ****");
        

        // Each state is only stopped when it exists.
        if (bounceState != null) {
             bounceState.setEnabled(false);
        }
        if (bounceStateC4 != null) {
            bounceStateC4.setEnabled(false);
        }
        if (flipState != null) {
            flipState.setEnabled(false);
        }
    
        // Pieces are detached after the states stop.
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
    
    /**
     * Builds one last-move square with the given name; it always sits at height -0.22, while the y
     * argument is only stored as user data. Needs lastMoveMaterial, so it must run after
     * InitGameStage2 created it.
     */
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
    
    /**
     * Marks the chess tile for square bX, bY as a destination: the tile is created if missing,
     * then either flagged UnderAttack in attack-only mode or given the move's ID, raised to 0 and
     * painted with the move material. ProcessBoardTap accepts only tiles with a non-empty ID, and
     * ResetDestNodes undoes this.
     */
    public void InitHalo(String ID, int bX, int bY, float x, float y, float z, Boolean bDest, String CastlingPiece){
      
       // For example bX 3, bY 4 gives tile "34".
       int Loc = (bX*10) + bY;
       String name =  String.valueOf(Loc);
             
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
          // Attack-only mode leaves the ID unchanged, so the tile does not become a destination.
          b.setUserData("UnderAttack", true);
      } else {
    
           // A non-empty ID is what turns this tile into a destination ProcessBoardTap will act
           // on.
           b.setUserData("ID",ID);
           b.setUserData("castlingpiece",CastlingPiece);
           b.setLocalTranslation(x,0.0f, z); 
           b.setMaterial(moveMaterial);
      }  
             
    }
    
    /**
     * Moves a piece from the board into the bin of the side that took it and lines the bin up
     * along z: the first piece goes to z -11, the next to -9 and so on, at x 10 for captured black
     * pieces and x -10 for captured white ones. Its boardArray slot is emptied only while it still
     * holds this name.
     */
    public void CapturePiece(String sSelectedName) {
        float x = -10;
        float z = -5;
        
        // A name that is not in pieceNode does nothing.
        Geometry sp = (Geometry) pieceNode.getChild(sSelectedName);
      
       if (sp != null) {
           // Attaching to the bin removes the piece from pieceNode, since a spatial has only one
           // parent.
           if (sp.getUserData("colour").equals("B")) {
               WhiteBin.attachChild(sp); 
               // The bin's count includes this piece, so count 1 gives -1, then -11 after the
               // offset.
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
           int LocTakebX = sp.getUserData("bX");
           // The piece's bX and bY still name the square it was taken on.
           int LocTakebY = sp.getUserData("bY");
           int LocTake =(LocTakebX * 10) + LocTakebY;

           // If the capturing piece has already been written into this slot, the slot keeps its
           // name.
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
    
    /**
     * Takes the 64 chess tiles back to plain squares: each is lowered to -0.15, its ID cleared and
     * its checker material restored from squareColour. Without bDoAll only tiles still marked as
     * destinations change. Connect 4 columns, named 1 to 10, fall outside these names and are
     * untouched. The selection is cleared in both cases.
     */
    public void ResetDestNodes(Boolean bDoAll) {
         //Reset dest nodes
         for (int x=1; x<=8; x++) {
             for (int y=1; y<=8; y++) {
                int Loc = (x*10)+y;
                String sLoc = String.valueOf(Loc);
                
                // A missing tile is skipped.
                Geometry g = (Geometry) destTilesNode.getChild(sLoc);
                if (g != null) {
                    float gx = g.getUserData("x");
                    float gy = g.getUserData("y");
                    float gz = g.getUserData("z");
                    // bDoAll also resets plain squares, for example after a board change.
                    if ((g.getUserData("ID") != "") || bDoAll) {
                        // Back to the rest height used between moves.
                        g.setLocalTranslation(gx,-0.15f,gz);
                        g.setUserData("ID", "");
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
        // A reset also drops the selected piece, so the next tap starts a new selection.
        sLastSelectedName = "";
       
    }
    
    //Opponent Type
     
    public void setRandomPlayer(Boolean setRandom) {
        bRandomOnlinePlayer = setRandom;
    }
    
    public String getOpponent() {
        return sMyOpponentType;    
    }
    
    /**
     * Records the opponent type and sets the same flags as startNewGameWithSelectedOptions: empty,
     * Online and Invited play one side here, Offline both, AI both with the AI on. Any other type
     * leaves the flags as they were.
     */
    public void setOpponent(String OpponentType){
        
        this.sMyOpponentType = OpponentType;
        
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

    /**
     * Any game but chess becomes untimed.
     */
    public void setMyGameType(String sGameType) {
        this.sMyGameType = sGameType;
        
        if (!sGameType.equals("Chess")) {
            setMySelectedDuration(0);
        }
    }
    
    /**
     * The duration is kept as text; 0 means untimed.
     */
    public void setMySelectedDuration(int iDuration) {
        sMySelectedClockDuration = String.valueOf(iDuration);
    }
    
    public String getMySelectedDuration() {
        return sMySelectedClockDuration;
    }
    
     /**
      * Sleeps the calling thread for two seconds; on the render thread that freezes the picture
      * for that time. An interrupt is logged and the wait ends early.
      */
     public void WaitFor2Seconds() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Shuts the client down: plays the shutdown sound synchronously unless the cause is a
     * duplicate login, detaches the states, saves, and on platforms other than Android stops the
     * application.
     */
    public void closeAll(String sReason) {
        
        if (!sReason.equals("DUPLICATE-LOGIN")) {
            PlaySound("SHUTTING-DOWN",true);
        }
        
        // States are detached before cleanup so their own cleanup runs.
        if (mainState != null) stateManager.detach(mainState);
        if (menuState != null) stateManager.detach(menuState);
        
        stateManager.cleanup();
     
        // Saving happens before stopping, so the stored identity is written.
        SaveGame();
        
        if (!Screen.isAndroid()) {
         stopApp();
        }    
    }

    /**
     * Detaches the menu, clears the GUI and the frame buffers, then stops the static app instance.
     */
    public void stopApp() {
        if (  menuState!=null)   stateManager.detach(menuState);
        stateManager.cleanup();
        guiNode.detachAllChildren();
        System.out.println("0");
            System.out.println("1");
            if (getRenderManager() != null && getRenderManager().getRenderer() != null) {
            	// Clears colour, depth and stencil buffers, then resets the renderer's cached
            	// state.
            	getRenderManager().getRenderer().clearBuffers(true ,true, true);
            	getRenderManager().getRenderer().invalidateState();
            }
            System.out.println("2");
            app.stop();
    }
    
    /**
     * Writes StaticDataNode as a j3o file: under Saved Games in the home folder on Windows and
     * straight in the home folder on OS X. Only these two platforms get a path.
     */
    public void SaveGame() {
        try {
            BinaryExporter exporter = BinaryExporter.getInstance();
            File file = null;
            
            if (isItWindows()) {
                file = new File(myuserHome + "/Saved Games/StaticDataNode.j3o");
            } 
        
            if (isItOSX()) {
                file = new File(myuserHome + "/StaticDataNode.j3o");
            } 
        
            try {
                // A failed save is logged as severe and the game continues.
                exporter.save(StaticDataNode, file);
            } catch (IOException ex) {
                Logger.getLogger(Main.class.getName()).log(Level.SEVERE, "Error: Failed to save game!", ex);
            }
        } catch (Exception e) {
            
        }
    }
    //</editor-fold>

    public boolean LoadBlockedPlayers() {

        // Registering the home folder as an asset root lets loadModel find the file by a path
        // relative to it.
        assetManager.registerLocator(myuserHome, FileLocator.class); // Register Home Folder
        File f = new File(System.getProperty("user.home") + "/Saved Games/BlockedPlayers.j3o");
        if (f.exists()) {
            // Replaces the static blocked-players node with the saved one and reports true; false
            // when no file exists.
            BlockedPlayers = (Node) assetManager.loadModel("/Saved Games/BlockedPlayers.j3o"); // load from disk
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces StaticDataNode from the j3o written by SaveGame, from the same folder per platform.
     * A missing or unreadable file only prints a message and keeps the current node. It always
     * returns false.
     */
    public boolean LoadGames() {
        if (!bIsIOS) {
            try {
                // LOAD STATIC DATA NODE
                assetManager.registerLocator(myuserHome, FileLocator.class); // Register Home Folder
                File f = null;
                if (isItWindows()) {
                    f = new File(System.getProperty("user.home") + "/Saved Games/StaticDataNode.j3o");
                    // The path is relative to the registered home folder.
                    StaticDataNode = (Node) assetManager.loadModel("/Saved Games/StaticDataNode.j3o");
                } else if (isItOSX()) {
                    f = new File(System.getProperty("user.home") + "/" + "StaticDataNode.j3o");
                    StaticDataNode = (Node) assetManager.loadModel("/" + "StaticDataNode.j3o");
                }
            } catch (Exception ex) {
                System.out.println(ex.getLocalizedMessage());
            }
        }

        return false;
    }

    /**
     * Wraps the notification in a ClientNotificationMessage marked reliable and sends it through
     * the server.
     */
    public void SendNotificationToID(String sMessageType, String sMessage, String sMessageToID, String sInvitedGameID, String sInvitedGameType) {
        System.out.println("SendNotificationMessage: PAYLOAD=");
        System.out.println("MESSAGE TYPE" + sMessageType);
        System.out.println("MESSAGE TEXT" + sMessage);
        System.out.println("MESSAGE TO ID=" + sMessageToID);
        System.out.println("INVITED GAME ID=" + sInvitedGameID);
        System.out.println("INVITED GAME TYPE" + sInvitedGameType);

        ClientNotificationMessage clientNotificationMessage = new ClientNotificationMessage(sMessageType,
                sMessage, sMessageToID, sInvitedGameID, sInvitedGameType);
        clientNotificationMessage.setReliable(true);
        commsClient.sendMessageViaServer(clientNotificationMessage);
        System.out.println("Message Sent....");
    }

    /**
     * Desktop reads the stored ID or gives ""; mobile uses the ID the harness set.
     */
    public String getMyQBID() {
        if (!Screen.isAndroid() && !bIsIOS) {
            String U = StaticDataNode.getUserData("QBID");
            if(U!=null){
            return U;
            }else{
                return "";
            }
        } else {
            return sMyQBID;
        }
    }

    public void sendChat() {
        Logger.getLogger(Main.class.getName()).log(Level.INFO, "Send chat message");
        this.enqueue(new Callable<Void>() {
            public Void call() throws Exception {
                return null;
            }
        });

    }

    /**
     * Messages without a duration stay 10 seconds.
     */
    public void GUIMessage(String message) {
        System.out.println("No messsage duration supplied. Using default");
        GUIMessage(message, 10f);
    }

    /**
     * Shows a message in a free panel, or queues it when the menu is missing, no panel is free or
     * the app is in the background. iOS passes it to the harness instead. A message with "~" is a
     * meta message split into nine fields, type, text, subtitle, sender ID and name, receiver ID
     * and name, game ID and type, and its type picks the button texts.
     */
    public void GUIMessage(String message, final float fDuration) {
        System.out.println("GUI MESSAGE.........................: " + message);
        System.out.println("processing gui message................");
        // NULL MESSAGES DO NOTHING
        if (message == null) {
            System.out.println("skipping null gui message................");
            return;
        }
        // SHOW MESSAGE USING HARNESS AND RETURN
        if (bIsIOS) {
            // iOS shows every message through the harness and never uses the queue.
            System.out.println("GUI Message: " + message);
            harness.GUIMessageViaHarness(message);
            return;
        }

        // IF NO MENU STATE IS SPECIFIED YET ADD TO QUEUE
        if (getMenuState() == null) {
            // Messages before the menu exists wait in the queue.
            AddToMessageQueue(message, fDuration);
            return;
        }
        // IF THE GUI MESSAGE POPUP IS ALREADY VISIBLE RETURN
        if (getMenuState().IsAlreadyInVisiblePanel(message)) {
            // A message already visible in a panel is not shown again.
            return;
        }
        System.out.println("========= is panel available????..............");
        bPanelLoaded = true;
        // check if a panel is available
        Panel nextP = getMenuState().getNextPanel();

        // IF PANEL IS AVAILABLE AND APP IS NOT IN BACKGROUND SHOW THE MESSAGE, OTHERWISE QUEUE IT
        if (!(bPanelLoaded == false || (nextP == null) || bAppInBackground == true)) {
            // Text without "~" becomes a plain chat panel with a Dismiss button.
            if (!message.contains("~")) {
                System.out.println("showing simple message...................." + message);
                this.enqueue(new Callable<Void>() {
                    public Void call() throws Exception {
                        // The returned index is the panel's slot in timers, so it must be below
                        // 99.
                        int index = getMenuState().showDialogBox("Chat~~~~~~", message, "", "", "Dismiss");
                        // simpleUpdate counts this down and hides the panel when it runs out.
                        timers[index] = fDuration;
                        System.out.println("MESSAGE AFTER SHOWING SIMPLE MESSAGE................");
                        return null;
                    }
                });
            } else {
                System.out.println("showing meta message...................." + message);
                this.enqueue(new Callable<Void>() {
                    public Void call() throws Exception {
                        // The last field must be non-empty, because String.split drops trailing
                        // empty strings and a shorter array would fail at metaArr[8].
                        String[] metaArr = message.split("~");
                        String sMessageType = metaArr[0]; //ALERT
                        String sMessageText = metaArr[1]; //NEW MESSAGE
                        String sSubtitle = metaArr[2]; //SHOW THIS TEXT IN BOX UNDER MESSAGE
                        String sFromID = metaArr[3]; //FROM ID
                        String sFromName = metaArr[4]; //FROM NAME
                        String sToID = metaArr[5]; //TO ID
                        String sToName = metaArr[6]; //TO NAME
                        String sGameID = metaArr[7]; //GAME ID
                        String sGameType = metaArr[8]; //GAME TYPE
                        String sButton1Text = "";
                        String sButton2Text = "Dismiss";
                        // For an ALERT from ShowAlert, field 3 holds the first button text and
                        // field 4 the second; for example the connection failure alert gets an
                        // empty first button and "Quit" as the second.
                        switch (sMessageType) {
                            case "ALERT":
                                sButton2Text = sFromName;
                                sButton1Text = sFromID;
                                break;
                            case "JoinMessage":
                                // set the opponent name for the HUD
                                if (sOpponentQBID.equals("")) {
                                    // The first join message sets the opponent shown in the HUD;
                                    // later ones do not replace it.
                                    sOpponentName = sFromName;
                                    sOpponentQBID = sFromID;
                                    UpdateHUD();
                                    bChatActive = true;
                                }
                                // A join button only appears when the message refers to a
                                // different game.
                                if (!sGameID.equals("") && !sGameID.equals(sMyGameID)) {
                                    sButton1Text = "Join Game";
                                } else {
                                    sButton1Text = "";
                                }
                                break;
                            case "InviteMessage":
                                sButton1Text = "Accept";
                                sButton2Text = "Decline";
                                break;
                            case "OfferDrawMessage":
                                sButton1Text = "Accept";
                                sButton2Text = "Decline";
                                break;
                            default:
                                // "ID?" and empty IDs mean no game, so no join button.
                                if (!sGameID.equals("ID?") && !sGameID.equals("") && !sGameID.equals(sMyGameID)) {
                                    sButton1Text = "Join Game";
                                }
                                sButton2Text = "Dismiss";
                                break;
                        }


                        System.out.println("showing message....................");
                        if (bIsIOS) {
                            harness.GUIMessageViaHarness(message);
                        } else {
                            // The whole meta string is passed as the first argument, with the
                            // split fields for text and buttons.
                            int index=getMenuState().showDialogBox(message, sMessageText, sSubtitle, sButton1Text, sButton2Text);
                            timers[index] = fDuration;
                            System.out.println("MESSAGE AFTER SHOWING META MESSAGE................");
                        }
                        return null;
                    }
                });
            }
        } else {
            // Queued messages are shown later from simpleUpdate.
            AddToMessageQueue(message, fDuration);
        }
    }

    /**
     * Stores the message and its duration in the lowest empty of the thirty slots. When all thirty
     * hold text the message is not stored.
     */
    private void AddToMessageQueue(String message, float fDuration) {
        System.out.println("bPanelLoaded:" + bPanelLoaded);
        System.out.println("bAppInBackground:" + bAppInBackground);
        System.out.println("========= WE WILL QUEUE MESSAGE ................");

        System.out.println("MESSAGE QUEUE BEFORE QUEUING ANOTHER MESSAGE................");
        // QUEUE THE MESSAGE
        if (sMessageQueue1.equals("")) {
            // An empty string marks a free slot, so empty messages cannot be queued.
            sMessageQueue1 = message;
            fMessageDuration1 = fDuration;
        } else if (sMessageQueue2.equals("")) {
            sMessageQueue2 = message;
            fMessageDuration2 = fDuration;
        } else if (sMessageQueue3.equals("")) {
            sMessageQueue3 = message;
            fMessageDuration3 = fDuration;
        } else if (sMessageQueue4.equals("")) {
            sMessageQueue4 = message;
            fMessageDuration4 = fDuration;
        } else if (sMessageQueue5.equals("")) {
            sMessageQueue5 = message;
            fMessageDuration5 = fDuration;
        } else if (sMessageQueue6.equals("")) {
            sMessageQueue6 = message;
            fMessageDuration6 = fDuration;
        } else if (sMessageQueue7.equals("")) {
            sMessageQueue7 = message;
            fMessageDuration7 = fDuration;
        } else if (sMessageQueue8.equals("")) {
            sMessageQueue8 = message;
            fMessageDuration8 = fDuration;
        } else if (sMessageQueue9.equals("")) {
            sMessageQueue9 = message;
            fMessageDuration9 = fDuration;
        } else if (sMessageQueue10.equals("")) {
            sMessageQueue10 = message;
            fMessageDuration10 = fDuration;
        } else if (sMessageQueue11.equals("")) {
            sMessageQueue11 = message;
            fMessageDuration11 = fDuration;
        } else if (sMessageQueue12.equals("")) {
            sMessageQueue12 = message;
            fMessageDuration12 = fDuration;
        } else if (sMessageQueue13.equals("")) {
            sMessageQueue13 = message;
            fMessageDuration13 = fDuration;
        } else if (sMessageQueue14.equals("")) {
            sMessageQueue14 = message;
            fMessageDuration14 = fDuration;
        } else if (sMessageQueue15.equals("")) {
            sMessageQueue15 = message;
            fMessageDuration15 = fDuration;
        } else if (sMessageQueue16.equals("")) {
            sMessageQueue16 = message;
            fMessageDuration16 = fDuration;
        } else if (sMessageQueue17.equals("")) {
            sMessageQueue17 = message;
            fMessageDuration17 = fDuration;
        } else if (sMessageQueue18.equals("")) {
            sMessageQueue18 = message;
            fMessageDuration18 = fDuration;
        } else if (sMessageQueue19.equals("")) {
            sMessageQueue19 = message;
            fMessageDuration19 = fDuration;
        } else if (sMessageQueue20.equals("")) {
            sMessageQueue20 = message;
            fMessageDuration20 = fDuration;
        } else if (sMessageQueue21.equals("")) {
            sMessageQueue21 = message;
            fMessageDuration21 = fDuration;
        } else if (sMessageQueue22.equals("")) {
            sMessageQueue22 = message;
            fMessageDuration22 = fDuration;
        } else if (sMessageQueue23.equals("")) {
            sMessageQueue23 = message;
            fMessageDuration23 = fDuration;
        } else if (sMessageQueue24.equals("")) {
            sMessageQueue24 = message;
            fMessageDuration24 = fDuration;
        } else if (sMessageQueue25.equals("")) {
            sMessageQueue25 = message;
            fMessageDuration25 = fDuration;
        } else if (sMessageQueue26.equals("")) {
            sMessageQueue26 = message;
            fMessageDuration26 = fDuration;
        } else if (sMessageQueue27.equals("")) {
            sMessageQueue27 = message;
            fMessageDuration27 = fDuration;
        } else if (sMessageQueue28.equals("")) {
            sMessageQueue28 = message;
            fMessageDuration28 = fDuration;
        } else if (sMessageQueue29.equals("")) {
            sMessageQueue29 = message;
            fMessageDuration29 = fDuration;
        } else if (sMessageQueue30.equals("")) {
            // The last slot; beyond it nothing is stored.
            sMessageQueue30 = message;
            fMessageDuration30 = fDuration;
        }
    }

    /**
     * Removes the water processor from the viewport and the plane from the scene, then frees the
     * processor.
     */
    public void stopWater() {
        bWaterOn = false;
        viewPort.removeProcessor(waterProcessor);
        rootNode.detachChild(waterPlane);
        waterProcessor.cleanup();
    }

    /**
     * Adds a reflecting water plane: the processor renders sceneNode, which holds the sky, into
     * the water material, and the plane is scaled 70 times. It sits at -7.5 under the Connect 4
     * frame and at -1 for square boards.
     */
    public void startWater() {
        bWaterOn = true;
        waterProcessor = new SimpleWaterProcessor(assetManager);
        // Only sceneNode is reflected, so the sky shows in the water but pieces and board do not.
        waterProcessor.setReflectionScene(sceneNode);
        viewPort.addProcessor(waterProcessor);

        waterPlane = assetManager.loadModel("Models/Water/Water.mesh.j3o");
        waterPlane.setMaterial(waterProcessor.getMaterial());
        // A scale of 70 makes the plane reach past the board in every direction.
        waterPlane.setLocalScale(70f);

        if (sGameTypeSelected.equals("4InARow")) {
            waterPlane.setLocalTranslation(-5f, -7.5f, 5f);
        } else {
            waterPlane.setLocalTranslation(-5f, -1f, 5f);
        }
        rootNode.attachChild(waterPlane);
    }

    /**
     * Text version of the confirmation answer: "confirmMove" transmits and commits the trial move,
     * "rejectMove" puts the piece back, and any other text does neither. Unlike the int version it
     * does not check bIsBouncing. The tiles are always reset and the trial fields cleared.
     */
    public void UserConfirmedResults(String Results) {

        logic.DebugOutputBoardArrary();

        // user has confirmed move, data is on destination or user has rejected results and original node is kept
        if (Results.equals("confirmMove")) {
            // From here the client waits for the opponent.
            bAwaitingMove = true;// we are now waiting for opponent to make a move
            logic.TransmitMovePT2();
            logic.ConfirmTrialMoves();
        } else if (Results.equals("rejectMove")) {
            // clear the linked moves and restore physical piece positions as per the current logical version (of board array)

            linkedMovements.removeAll(linkedMovements);
            // The piece returns to its stored source and any piece it took is restored.
            logic.RevertPhysicalPiece(tmpSourceName, tmpsourceX, tmpsourceY, tmpsourceZ, tmpPieceTaken);
            linkedMovements.removeAll(linkedMovements);
        }

        // Every case falls through to default, so the tiles are reset whatever Results holds.
        switch (Results) {
            case "conmfirmMove":
            case "rejectMove":
            default:
                ResetDestNodes(false);
                logic.DebugOutputBoardArrary();
        }
        bPopupVisible = false;
        // reset all the variables after user has confirmed move
        tmpSourceName = "";
        tmpsourcebX = 0;
        tmpsourcebY = 0;
        tmpsourceX = 0f;
        tmpsourceY = 0f;
        tmpsourceZ = 0f;
        tmpPieceTaken = "";
        tmpdestbX = 0;
        tmpdestbY = 0;
        tmpdestX = 0f;
        tmpdestY = 0f;
        tmpdestZ = 0f;
    }

    public void DecideWhichStartScreen(String sThisThread) {
       
    }

    /**
     * Shows the login screen when there is no stored ID and either password or email is missing,
     * marking the client as not authenticated or connected; otherwise it only logs that a login
     * can be tried.
     */
    public void ConnectAndLogin() {

        getMyUsername();
        String sPassword = getMyPassword();
        String sUserEmail = getMyUserEmail();
        String sID = getMyQBID();

        // A stored ID alone is enough to skip the login screen.
        if (sID.equals("") && (sPassword.equals("") || sUserEmail.equals(""))) {
            System.out.println("We dont have enough to try a login");
            // SHOW YOUR LOGIN PANEL
            getMenuState().showLoginScreen();
            bAuthenticated = false;
            bIsConnected = false;
            bNetworkThreadComplete = true;
        } else {
            System.out.println("We have enought to attempt a login");
        }

    }

    // Builds the alert string in the meta message format and passes it on to GUIMessage
    public void ShowAlert(String sTitle, String sMessage, String B1Text, String B2Test, String sDetails, float fDuration) {
        // B1Text becomes field 3 and B2Test field 4, which GUIMessage uses as button texts;
        // sDetails is not placed in the string, and the trailing Dismiss keeps nine fields after
        // split.
        String meta = "ALERT" + "~" + sTitle + "~" + sMessage + "~" + B1Text + "~" + B2Test + "~~~~" + "Dismiss";
        GUIMessage(meta, fDuration);
    }

    /**
     * Arms StartTimers for one start and marks the clocks as not running.
     */
    private void InitTimers() {
        bTimersRunning = false;
        bClocksReady = true;
    }

    /**
     * Only hides the login screen if this session showed it.
     */
    public void hideLoginScreen() {
        if (bLoginScreenUsed) {
            bLoginScreenUsed = false;
            getMenuState().loginScreen.hideWithEffect();
        }
    }

    public void StartTimers(int Player1Timer, int Player2Timer) {
        // Starts only once per InitTimers call. bClocksReady is cleared after a successful start,
        // so later calls do nothing until InitTimers sets it again. Each successful call stops and
        // replaces the previous clock.
        if(bClocksReady && !GameOver){
            // A failed start leaves bClocksReady set so a later call can try again.
            try {
                // Only one clock runs at a time; the old one is stopped before being replaced.
                if (clock != null) {
                    clock.stopTimers();
                }
                clock = new ClockController();
                clock.initialize(Player1Timer, Player1Timer, Player2Timer);
                // White's clock counts first; a game resumed with black to move starts black's
                if (getPlayerToGoNext().equals("B")) {
                    // Black's clock starts running when it is black to move.
                    clock.switchSides();
                }
                // Only a successful start disarms the clocks and turns the labels yellow.
                if (clock.startTimers()) {
                    GUIMessage("Game Clock Started");
                    clockColour = ColorRGBA.Yellow;
                    getMenuState().Player1Timer.setFontColor(clockColour);
                    getMenuState().Player2Timer.setFontColor(clockColour);
                    // Disarmed so later calls do nothing until InitTimers runs again.
                    bClocksReady = false;
                    clock.updateTimers(Player1Timer, Player2Timer);
                    sendTimerUpdate("START");
                }
            } catch (Exception ex) {
                // Any failure while creating or starting the clock only shows this message.
                GUIMessage("FAILED TO START CLOCK");
            }  
        }
    }

    /**
     * Stops the clock, greys the labels and tells the server. The clock object stays, so
     * simpleUpdate still reads its times.
     */
    public void StopTimers() {
        if (clock != null) {
            clock.stopTimers();
            clockColour = ColorRGBA.DarkGray;
            getMenuState().Player1Timer.setFontColor(clockColour);
            getMenuState().Player2Timer.setFontColor(clockColour);
            bTimersRunning = false;
            GUIMessage("Game Clock Stopped");
            sendTimerUpdate("STOP");
        }
    }

    /**
     * Sets both remaining times and tells the server with the SWITCH control.
     */
    public void ClockUpdateTimers(int iTimer1, int iTimer2) {
        if (clock != null) {
            clock.updateTimers(iTimer1, iTimer2);
            GUIMessage("Timers Updated to " + iTimer1 + " and " + iTimer2);
            sendTimerUpdate("SWITCH");
        }
    }

    /**
     * Hands the running clock to the other player; without a clock it only logs.
     */
    public void ClockSwitchPlayers() {
        System.out.println("Trying to switch clocks....");
        if (clock != null) {
            clock.switchSides();
            System.out.println("Switched");
        } else {
            System.out.println("Clock is null!!!!!!!  ");
        }
    }

    /**
     * Only "0" counts as untimed; an empty duration reports true.
     */
    public Boolean bIsThisGameTimed() {
        if (sMySelectedClockDuration.equals("0")) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Always returns false.
     */
    public Boolean bIsThisTimedGameJustStarting() {
        return false;
    }
}
