package com.cyvonor.ChatterGames;

import clocks.ClockController;

import com.cyvonor.AnimationStates.BounceState;
import com.cyvonor.AnimationStates.BounceStateC4;
import com.cyvonor.AnimationStates.FlipState;
import com.cyvonor.ClientStates.ChessGame;
import com.cyvonor.ClientStates.LogicInterface;
import com.cyvonor.ClientStates.MenuState;
import com.cyvonor.Messages.MoveMessage;
import com.jme3.app.SimpleApplication;
import com.jme3.app.state.AbstractAppState;
import com.jme3.audio.AudioNode;
import com.jme3.cinematic.MotionPath;
import com.jme3.cinematic.events.MotionEvent;
import com.jme3.environment.EnvironmentCamera;
import com.jme3.environment.util.LightsDebugState;
import com.jme3.input.ChaseCamera;
import com.jme3.input.controls.MouseAxisTrigger;
import com.jme3.input.controls.TouchTrigger;
import com.jme3.material.Material;
import com.jme3.math.ColorRGBA;
import com.jme3.math.FastMath;
import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;
import com.jme3.scene.CameraNode;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.scene.shape.Box;
import com.jme3.system.AppSettings;
import com.jme3.system.JmeSystem;
import com.jme3.system.Platform;
import com.jme3.water.SimpleWaterProcessor;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * Application entry class: it keeps the game, UI, network and scene state as fields. Most fields
 * are public and mutable and are read and written directly from other classes.
 */
public class Main extends SimpleApplication {

    //<editor-fold defaultstate="collapsed" desc="App Definitions">  
    public Boolean bGlobalModal = true;
    
    public Boolean bOpponentConnected = false;
    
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
    public int iTotDisplayedButtons = 0;
 
    //</editor-fold>    
    
    private EnvironmentCamera envCam;
    
    private ClockController clock;
    
    private Geometry  ground;
    private Material matGroundU;
    private Material matGroundL;
  
    public int iUserResponse = -9999;
    public Boolean bIsBouncing = false;

    private boolean bNetworkThreadComplete = false;

    /**
     * Field initializers run in declaration order. The two paddings below copy this value, so this
     * field must stay declared above them, or Java rejects the forward reference.
     */
    private float c4piecesize = 1.7009f;
    public boolean bMainThreadComplete = false;

    //Settings
    private float C4yPadding = c4piecesize;
    private float C4xPadding = c4piecesize;
    
    private Geometry camGeom;
    public String sLastGameTypeSelected = "----";
    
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
    Spatial geoC4Counter;
    Spatial white_pawn;
    Spatial single_checkers;
    Spatial double_checkers;
    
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
     * Refers to the library's shared DarkGray instance. Changing its components in place would
     * alter ColorRGBA.DarkGray everywhere, so assign a new colour instead.
     */
    public ColorRGBA clockColour = ColorRGBA.DarkGray;
    public String sHalfMoveClock="1232123";
    
    public Boolean bLoginScreenUsed = false;
    
    public String sPlayer1Timer = "0";
    public String sPlayer2Timer = "0";
    
    public int iPlayer1Score = 0;
    private Boolean bTimersRunning = false;    
    public int iPlayer2Score = 0;
    
    String sCurrentBoard = "";
    
    String myuserHome = System.getProperty("user.home");
    
    String sStoredLastFrombX = "";
    String sStoredLastFrombY = "";
    String sStoredLastTobX   = "";
    String sStoredLastTobY   = "";
    String sStoredExtra      = "";
    
    //<editor-fold defaultstate="collapsed" desc="Animation Interfaces">
    private BounceState bounceState;
    private BounceStateC4 bounceStateC4;
    private FlipState flipState;

    
   //</editor-fold>

 //</editor-fold>

    public static void main(String[] args) throws IOException {

       // The single instance goes into the static field app, which the rest of main configures and
       // then starts.
       app = new Main();
       
        AppSettings settings = new AppSettings(true);
        
        // With gamma correction on, lighting is computed in linear space and output is converted
        // to sRGB.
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
            // bDebugScreenMode is static and starts false, so the fullscreen branch runs unless
            // the flag is set before main reads it.
            settings.setResolution(800, 600);
        }else{
            settings.setFullscreen(true);
            settings.setResolution(-1, -1);
            settings.setHeight(-1);
            settings.setWidth(-1);

        }

        JmeSystem.getPlatform();

       //Development builds run windowed at a lower resolution.
       if ("Development".equals("DevelopmentOffline")) {
           app.setShowSettings(true);

           settings.setFullscreen(false);
           settings.put("Width",1024);
           settings.put("Height",768);
        }else{

            // With the settings dialog off, the values set below are used as given at start.
            app.setShowSettings(false);
            settings.setFullscreen(true);

            settings.put("Width", 1920);
            settings.put("Height", 1080);

            // setResolution writes the same Width and Height keys, so it replaces the 1920 by 1080
            // values put just above. Reordering these lines changes the resolution requested.
            settings.setResolution(-1, -1);

            settings.setFullscreen(true);

        }       
        
        settings.put("Chatter Ganes", "(c)2022 Jordan Sample");
    
        // The title below is put on this same settings object after setSettings but before start.
        app.setSettings(settings);
        
      settings.put("Title", "Chatter Games");

       app.start();

    }
    
    /**
     * Elements start null. Reading a slot as a float before it is assigned throws
     * NullPointerException on unboxing. Valid indices are 0 to 98.
     */
    public Float[] timers = new Float[99];
    /**
     * Slots start null, not empty strings, until assigned. Valid indices are 0 to 98.
     */
    public String[] sMessageQueueArray = new String[99];
    
    public boolean bInconsistencyError = false;
    
    public Boolean bMaterialSelected = false;
    
    /**
     * Slots start null until filled. Valid indices are 0 to 198.
     */
    public String[] boardArray = new String[199];   
    /**
     * Slots start null until filled. Valid indices are 0 to 998.
     */
    public String[] AIMoveArray = new String[999];
    
    /**
     * Holds at most 10 entries, indices 0 to 9. Slots start null.
     */
    public String[] selectedMoveArray = new String[10];
    
    public Boolean bAIMoveInProgress = false;
    public Boolean bAIThinking = false;
    
    public float fX = 0f;
    public float fZ = 0f;
    
    public String IOSOrientation = "";
    
    private String sAuthType = "";
   
    private Boolean bAuthenticated = false;
    private float shelvey = -3.35f;
    
    private Boolean bAppIsOutOfDate = false;

    private int iFinalMessages = 5;
    
    public int iAIAutoPlay = 0;
    private boolean bTest = true;
    
    public Boolean bClocksReady = false;
    
    public String sSpinningStop = "";
    public String sLast = "";
    
    public String sSelectedBoardGameType = "64Squares";
    public int iSelectedBoadNumber = -1;
    
    public String sSelectedSet = "Tiled";
    private String sLiveSet = "";
   
    
    public String sMyDialogID = "";
    
    public Boolean bAIOn = false;

    public ChessGame game;
    
    /**
     * 100 rows of 4 columns, indices 0 to 99 and 0 to 3. Every cell starts null.
     */
    public String[][] InvitePlayerList = new String[100][4];
    /**
     * Boxed Integer starting at 0. Assigning null to it would make arithmetic or comparison with
     * an int throw on unboxing.
     */
    public Integer iNumInvitedPlayers = 0;
    private static Node nodeFloor;

    static{
        // Created once when the class loads and shared by every instance, because the field is
        // static.
        nodeFloor = new Node();
    }   
    
    public String sLastPieceCreated = "";
    public String sLastSelectedName = "";
    public String sLastSelectedDestination = "";
    public String sLastCapturePiece = "";

    public MoveMessage storedMoveMessage;

    private int icol = 0;

    List<Long> linkedMovements = new LinkedList<>();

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


    public Boolean bWelcomed = false;
    // Materialize
    private Material moveMaterial;
    private Material lastMoveMaterial;

    public static String MaterialType = "Natural";

    public String sBoardType = "smooth";
    
    public int iSelectedArena = -1;
    
    //We probably dont need all of these, although they are useful of course.
     public static final Quaternion YAW045 = new Quaternion( ).fromAngleAxis( FastMath.PI/4, new Vector3f( 0, 1, 0 ) );
     public static final Quaternion YAW090 = new Quaternion( ).fromAngleAxis( FastMath.PI/2, new Vector3f( 0, 1, 0 ) );
     public static final Quaternion ROLL045 = new Quaternion( ).fromAngleAxis( FastMath.PI/4, new Vector3f( 0, 0, 1 ) );
     public static final Quaternion ROLL090 = new Quaternion( ).fromAngleAxis( FastMath.PI/2, new Vector3f( 0, 0, 1 ) );
     /**
      * The axis (1,0,1) is normalized by fromAngleAxis, so this is a half turn about the diagonal
      * between X and Z, not about Z alone.
      */
     public static final Quaternion ROLL0180 = new Quaternion( ).fromAngleAxis( FastMath.PI, new Vector3f( 1, 0, 1 ) );
     public static final Quaternion PITCH045 = new Quaternion( ).fromAngleAxis( FastMath.PI/4, new Vector3f( 1, 0, 0 ) );
     public static final Quaternion PITCH090 = new Quaternion( ).fromAngleAxis( FastMath.PI/2, new Vector3f( 1, 0, 0 ) );
     public static final Quaternion PITCH0180 = new Quaternion( ).fromAngleAxis( FastMath.PI, new Vector3f( 1, 0, 0 ) );
    
    
    //<editor-fold defaultstate="collapsed" desc="Selected Boards">       
    public String sLobbyGameType = "OPEN";
    public String sOptionsType = "LOCATION";
    public String LfrombX = "";
    public String LfrombY = "";
    public String LdestbX = "";
    public String LdestbY = "";

    public Boolean bMainOptionsVisible = false;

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

    public Boolean bNewGameOption = false;

    /**
     * Static, so the value is shared and can be set before main runs. bDebugScreenMode is read
     * there to choose windowed 800 by 600 or fullscreen.
     */
    public static Boolean bFullScreen = false;
    public static Boolean bDebugMode = false;
    public static Boolean bDebugScreenMode = false;
    
    
    public Boolean bConfirmMove = true;

    public Boolean bHighpolyCapable = true;

    public Boolean bWaterOn = true;
       
    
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

    public Boolean bGameLoading = true;

    //Misc
    Geometry mark;

    public float tcount = -1;
    public float fAITimer = -1;
    public float fAIPreThinkTimer = -1;
    public float fPWTimer = 0;
    public float fMovingTimer = 0;

public Boolean bAbortThinkingMessage = false;

public float concount = -1;//Connection check
public float presencecount = 10;//Presence check

//Motion Paths 
    public MotionPath  piecePath = new MotionPath();
    /**
     * spinPath and tiltPath are static final, so every instance shares the same path objects.
     * Waypoints added to them accumulate unless cleared.
     */
    public static final MotionPath spinPath = new MotionPath();
    public static CameraNode spinCamNode;
    public static final MotionPath tiltPath = new MotionPath();
    
    public MotionEvent motionControl;
    public MotionEvent spinCameraMotionControl;
    public MotionEvent tiltCameraMotionControl;

    public Boolean bPieceTravelling = false;
    public Boolean bThisPiecePhysicsMoving = false;
    public Boolean bCancelMove = false;
    
    public String sTravellingPiece = "";
    public Boolean bAwaitingMove = false;

    public Platform thisPlatform;
    /**
     * Has no initializer, so it is null until assigned. Testing it directly in an if or with !
     * throws NullPointerException before then.
     */
    Boolean AlreadyInCheck;
    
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

public int iPage = 1;

public boolean bFirstTimeIn = true;

//</editor-fold>

public Boolean bOdd = false;
public String sGameTypeSelected = "---";

public Spatial board;

/**
 * These nodes are static and created at class load. A jME spatial has only one parent, so
 * attaching one of them elsewhere detaches it from its current parent.
 */
public static Node pieceNode = new Node();
public static final Node boardNode = new Node();
public static Node sceneNode = new Node();

//<editor-fold defaultstate="collapsed" desc="Game data">  
public String[][] arrGames;

    public Boolean bEffectsActive = false;
    public Boolean bMenuEffectsActive = false;
    public Boolean bNewGameEffectsActive = false;
    public Boolean bAppInBackground = false;
    //</editor-fold>
    
    //<editor-fold   desc="Screen and Mouse">
    public int resetWidth = -1;
    public int resetHeight = -1;

    public static final Node showMoveNode = new Node();

    public ChaseCamera chaseCam;

public String sLastMoveFrom = "";
public String sLastMoveTo = "";    
private String sNextMove = "W";
public String sMyColour = "W";

public String sLabel2 = "";
public String sLabelNextMove = "";
public String sNextMoveName = "";

public String Player1Password;
public String Player1QBID="";
  
public String Player1Email;
public String Player2Password;
public String Player2QBID="";
public String sOpponentQBID="";
 
public char cMyColour = 'W';
public String sMyGameType = "";
public String sMySelectedClockDuration = "";
public String sMyGameID = "";
public String sMyName = "";
public String sMyPassword = "";
public String sMyEmail = "";
public String sMyToken = "";
private String sMyResultCode = "";
private String sMyResultMessage = "";


public String sOpponentName = "";

public String sPlayer1ConnectionStatus = "Offline";
public String sPlayer2ConnectionStatus = "Offline";

/**
 * Static like the other scene nodes. Its children persist for as long as the class is loaded, not
 * per instance.
 */
public static Node BlockedPlayers = new Node();


public String sInviteToName = "";
public String sInviteToID = "";
public String sInviteFromName = "";
public String sInviteFromID = "";
public String sInviteGameID = "";
public String sInvitedGameType = "";

/**
 * Set only in main. Code reading it before main runs sees null.
 */
private static Main app;
public Spatial sky;
private static final Logger LOG = Logger.getLogger(Main.class.getName());
private static final Node highlightOpponent = new Node();

public int selectedbX = -99;
public int selectedbY = -99;

private static final Node BlackBin = new Node();
private static final Node WhiteBin = new Node();
public static final Node destTilesNode = new Node();
public Node suspendNode = new Node();

public Boolean bdebugShowDebugButtons = false;
public Boolean bDebugSkipIntro = false;
public Boolean bDebugDisableNetwork = false;
public Boolean bDebugDontChangeSides = false;
public Boolean bdebugMultiColours = false;
public Boolean bAttackOnly = false;
/**
 * Refers to the library's shared Black instance. Replace it rather than setting components in
 * place.
 */
public ColorRGBA multiColour = ColorRGBA.Black;

public static final float zoffset = -2.4f;
private Boolean Reshaped = false;
Boolean bLoggedIn = false;

private MenuState menuState;
public LogicInterface logic;

public float bx;
public float by;
public float bw;
public float bh;
public float bPadding;

public Boolean bIsPhysicsOn = false;
public Boolean bIsAnimationsOn = true;
public Boolean bAnimationsPending = false;
public Boolean bAnimationsPendingC4 = false;
public Boolean bAnimationsPendingFlips = false;
public Boolean bConfirmPending = false;
public Boolean bIsPhysicsInitialised = false;

public Boolean bIsIOS = false;
public Boolean bIsAndroid = false;
public Boolean bIsWindows = false;
public Boolean bIsOSX = false;

public AbstractAppState mainState;
public boolean freemovement = false;
public boolean autorotate = false;

public Geometry halo;
public Geometry haloTo;
public float tmrcount = 0f;
/**
 * 40 slots, indices 0 to 39, all null until a Box is stored.
 */
public Box[] Boxes = new Box[40];

public float xStart = 0f;
public float yStart = 0f;
public float zStart = 10f;
public float destX;
public float destY;
public float destZ;

public static Node StaticDataNode = new Node();

//</editor-fold>

public Boolean GameOver = false;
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

    private float IOSScaleFactorX = 1f;
    private float IOSScaleFactorY = 1f;
    private int resW = -1;
    private int resH = -1;

    private int touchW = -1;
    private int touchH = -1;
    private final Boolean bTestingOnIOS = false;

    public int sMyPlayerNumber;

    private Boolean bConnected = false;
    public Boolean bReconnectInProgress = false; 
    
    public float piecescalefactor = 0.69f;
    public float knightpiecescalefactor = 0.69f;
    
    public float discscalefactor = 0.69f;
    
    public float C4Scalefactor = 0.69f;
    
    public String Player1 = "";
    public String Player2 = "";

    public int StopAtWaypoint = -1;

    public ColorRGBA hColour;
    
    
    
//<editor-fold defaultstate="collapsed" desc="Touchscreen controls">  
    TouchTrigger touch_trigger;
    
MouseAxisTrigger right_swipe;
MouseAxisTrigger up_swipe;
MouseAxisTrigger left_swipe;
MouseAxisTrigger down_swipe;


public Boolean bMoveInProgress = false;
//</editor-fold>
        
        public Boolean bPieceDropping = false;
        
        public Boolean bMouseReleased = true;
}
