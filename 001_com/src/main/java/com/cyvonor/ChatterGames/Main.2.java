package com.cyvonor.ChatterGames;

import com.cyvonor.AnimationStates.BounceState;
import com.cyvonor.AnimationStates.BounceStateC4;
import com.cyvonor.AnimationStates.FlipState;
import com.cyvonor.ClientStates.LogicInterface;
import com.cyvonor.ClientStates.MenuState;
import com.jme3.app.SimpleApplication;
import com.jme3.audio.AudioData;
import com.jme3.audio.AudioNode;
import com.jme3.font.BitmapFont;
import com.jme3.light.DirectionalLight;
import com.jme3.material.Material;
import com.jme3.math.Vector3f;
import com.jme3.renderer.ViewPort;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.system.JmeSystem;
import com.jme3.system.Platform;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;
import valsalin.gui.core.Element;
import valsalin.gui.core.Screen;
import valsalin.gui.core.utils.ScaleUtil;

/**
 * Application root for the board games: owns the shared scene nodes, sounds, connection state and
 * the AI move sequence.
 */
public class Main extends SimpleApplication {

    public Boolean bGlobalModal = true;
    String sCurrentBoard = "";
    private BounceState bounceState;
    private BounceStateC4 bounceStateC4;
    private FlipState flipState;

    /**
     * Holds 99 slots, but resetPanelTimers only fills indexes 0 to 30, so higher slots stay null
     * until assigned, and unboxing one of them throws.
     */
    public Float[] timers = new Float[99];
    public Boolean bMaterialSelected = false;
    public Boolean bAIMoveInProgress = false;
    private String sAuthType = "";
    private Boolean bAuthenticated = false;
    public String sSelectedBoardGameType = "64Squares";
    public int iSelectedBoadNumber = -1;
    public String sSelectedSet = "Tiled";
    public Boolean bWelcomed = false;
    private Material lastMoveMaterial;
    public static String MaterialType = "Natural";
    public String sBoardType = "smooth";
    public static Boolean bDebugScreenMode = false;
    public Boolean bHighpolyCapable = true;
    public AudioNode C4Bounce1;
    public AudioNode moveStart;
    public AudioNode moveEnd;
    public AudioNode moveSlide;
    public AudioNode dropAndRoll;
    public AudioNode Welcome;
    public float fAITimer = -1.0f;
    public float fAIPreThinkTimer = -1.0f;
    public Boolean bAbortThinkingMessage = false;
    public float concount = -1.0f;
    public Platform thisPlatform;
    public String sMyQBID;
    /**
     * These scene nodes are static, so every Main instance shares them; simpleInitApp attaches
     * them under rootNode.
     */
    public static Node pieceNode = new Node();
    public static final Node boardNode = new Node();
    public static Node sceneNode = new Node();
    public static final Node showMoveNode = new Node();
    private String sNextMove = "W";
    public String sMyColour = "W";
    public String sMyGameType = "";
    public String sMyGameID = "";
    public String sMyName = "";
    public String sMyToken = "";
    private String sMyResultCode = "";
    private String sMyResultMessage = "";
    private static Main app;
    public Boolean bIsAnimationsOn = true;
    public Boolean bIsIOS = false;
    public Boolean bIsAndroid = false;
    public Boolean bIsWindows = false;
    public Boolean bIsOSX = false;
    public Boolean GameOver = false;
    public float piecescalefactor = 0.69f;
    public Boolean bMouseDown = false;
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
    public DirectionalLight dl1;
    public DirectionalLight dl3;
    public DirectionalLight dl4;
    public Vector3f lightDir1;
    public Screen screen;

    /**
     * Losing the connection also drops authentication, so a reconnect has to authenticate again.
     * Regaining it hides GUI message 0.
     */
    public synchronized void setIsConnected(Boolean bWhich) {
        bIsConnected = bWhich;
        if (!bWhich) {
            GUIMessage("Disconnected...");
            setIsAuthenticated(false);

        } else {
            hideGUIMessage(0);
        }
    }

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
     * Both names must be Geometry children of pieceNode, and the attacker must carry an Integer
     * "Score". A missing child fails on the first getUserData call, and a non-Geometry child fails
     * the cast.
     */
    private void UpdatePieceWithMyAttack(String attacker, String attackee) {
        Geometry spAttackee = (Geometry) pieceNode.getChild(attackee);
        Geometry spAttacker = (Geometry) pieceNode.getChild(attacker);
        // Counters start at 0 when absent. An attacker scoring 3 against a piece with UnderAttack
        // 1 and AttackedScore 5 leaves UnderAttack 2 and AttackedScore 8.
        if (spAttackee.getUserData("UnderAttack") == null) {
            spAttackee.setUserData("UnderAttack", 0);
        }
        int iCurrentAttack = (Integer) spAttackee.getUserData("UnderAttack");
        iCurrentAttack++;
        spAttackee.setUserData("UnderAttack", iCurrentAttack);

        if (spAttackee.getUserData("AttackedScore") == null) {
            spAttackee.setUserData("AttackedScore", 0);
        }
        int iAttackScore = (Integer) spAttackee.getUserData("AttackedScore");
        iAttackScore += (Integer) spAttacker.getUserData("Score");
        spAttackee.setUserData("AttackedScore", iAttackScore);
        System.out.println(attackee + " is under attack by " + attacker);
    }
    
    /**
     * Mirror of UpdatePieceWithMyAttack for defenders: BeingDefended counts defenders and
     * DefenceScore sums their "Score" values, with the same preconditions on both names.
     */
    private void UpdatePieceWithMyDefence(String Defender, String Defendee) {
        Geometry spDefendee = (Geometry) pieceNode.getChild(Defendee);
        Geometry spAttacker = (Geometry) pieceNode.getChild(Defender);
        if (spDefendee.getUserData("BeingDefended") == null) {
            spDefendee.setUserData("BeingDefended", 0);
        }
        int iCurrentAttack = (Integer) spDefendee.getUserData("BeingDefended");
        iCurrentAttack++;
        spDefendee.setUserData("BeingDefended", iCurrentAttack);

        if (spDefendee.getUserData("DefenceScore") == null) {
            spDefendee.setUserData("DefenceScore", 0);
        }
        int iAttackScore = (Integer) spDefendee.getUserData("DefenceScore");
        iAttackScore += (Integer) spAttacker.getUserData("Score");
        spDefendee.setUserData("DefenceScore", iAttackScore);
        System.out.println(Defendee + " is being defended by " + Defender);
    }
    

    public void AnalyseChessGamePosition(Boolean bDisplayOnly) {
    }

    /**
     * Move arguments kept for the deferred AI move. Only the latest MakeAIMove call survives,
     * because each call overwrites these fields.
     */
    String sStoredLastFrombX = "", sStoredLastFrombY = "", sStoredLastTobX = "", sStoredLastTobY = "", sStoredExtra = "";

    /**
     * Starts an AI turn without moving anything yet. It locks the UI (modal), shows the thinking
     * dialog, hides the close button and arms fAITimer.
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
     * Reads the sStored fields written by MakeAIMove, not its own parameters. A finished game only
     * dismisses the wait dialog and releases the modal lock.
     */
    private void MakeBestMovePt2(String sLastFrombX, String sLastFrombY, String sLastTobX, String sLastTobY, String sExtra) {


        if (GameOver) {


            getMenuState().hidePleaseWait("");
            bGlobalModal = false;
        } else {
            // Chess moves come from the server. Every other game type computes its move locally.
            if (sMyGameType.equals("Chess")) {
                logic.RequestAIMoveFromServer();
            } else {

                // Queued so the move runs on the jME update thread, the only thread allowed to
                // modify the attached scene graph.
                enqueue(new Callable<Void>() {
                    public Void call() throws Exception {
                        System.out.println("Now Do AI Move!!");
                        fAIPreThinkTimer = 3.0f;
                        
                        logic.MakeBestMove(sStoredLastFrombX, sStoredLastFrombY, sStoredLastTobX, sStoredLastTobY, sStoredExtra);
                        // Coordinates are cleared once the move is made, so a later call cannot
                        // replay them.
                        sStoredLastFrombX = "";
                        sStoredLastFrombY = "";
                        sStoredLastTobX = "";
                        sStoredLastTobY = "";

                        // The dialog, close button and modal lock are restored only after
                        // MakeBestMove returns.
                        getMenuState().hidePleaseWait("");
                        getMenuState().SGCloseButton2.setIsVisible(true);
                        bGlobalModal = false;
                        return null;

                    }
                });
            }
        }
    }
    public String sMyOpponentType = "";
    public Boolean bPassAndPlay = false;
    public Boolean bRandomOnlinePlayer = false;
    public int iUnreadMessages;

    public ScaleUtil getScaleManager() {
        return scaleManager;
    }

    public void ChangeBackground(final int background) {
     
            LoadBackground(background);
        
    }

    public void startAdvertisement() {

        if (bIsAndroid) {


            getHarness().loadAdvertisement();
        }
    }

    /**
     * Existing pieces and primitives are removed before the set name changes. A style outside 1 to
     * 3 keeps the previous sSelectedSet.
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

            // With a game in progress, the physics space is rebuilt and the server is asked to
            // resend positions, instead of laying out a fresh starting set.
            if (!sMyGameID.equals("")) {
                reCreatePhysicsSpace(true);
                System.out.println("RESYNC PIECES FOR GAME IN PROGRESS!!");
                SendContinueMessage(sMyGameID, sMyName, sMyQBID, sMyToken, sMyGameType, false);
            } else {
                createPieces(fDelayedStart);
            }

    }

    public void ChangeMaterial(int material) {
        // Values below 5 mark a material as explicitly chosen.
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
     * High-poly devices load board models by asset path. Board 100 is the Connect 4 frame, and any
     * other unknown number falls back to dark marble.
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

            ResetDestNodes(true);
        } else {


            // On the low-poly path, unknown numbers (including 100) leave sBoardType and
            // sSelectedBoardGameType as they were. iSelectedBoadNumber still records the requested
            // number.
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
            // Debug mode turns on full logging for the Globals logger only.
            Logger.getLogger(Globals.class.getName()).setLevel(Level.ALL);
        }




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

        // Game nodes are attached before InitGameStage2 so that content built there already sits
        // in the rendered graph.
        rootNode.attachChild(boardNode);
        rootNode.attachChild(sceneNode);
        rootNode.attachChild(pieceNode);
        rootNode.attachChild(BlackBin);
        rootNode.attachChild(WhiteBin);
        rootNode.attachChild(showMoveNode);
        InitGameStage2();
        if (bIsIOS) {
        }
        resetPanelTimers();
    }

    /**
     * Clears panel timers 0 to 30 and gives timer 0 a five-second start.
     */
    public void resetPanelTimers() {
        for (int n = 0; n <= 30; n++) {
            timers[n] = 0.0f;
        }
        timers[0] = 5.0f;
    }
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

    /**
     * Lazily creates the shared static client. InitGameStage2 and TryToConnect may replace it with
     * a new instance.
     */
    public CommsClient getComms() {
        if (commsClient == null) {
            commsClient = new CommsClient(this);
        }
        return commsClient;
    }
    private static final Node BlackBin = new Node();
    private static final Node WhiteBin = new Node();
    private MenuState menuState;
    public LogicInterface logic;

    public void InitGameStage2() {

        lastMoveMaterial = new Material(getAssetManager(), "Common/MatDefs/Misc/Unshaded.j3md");
        lastMoveMaterial.setTexture("ColorMap", getAssetManager().loadTexture("Textures/shinywood.png"));


        initKeys();
        GenerateMaterials();
        GenerateHighlightSqaures();
        CreateShowMoveSquares("From", 0, 0, 0, -0.22f, 0);
        CreateShowMoveSquares("To", 0, 0, 0, -0.22f, 0);

        // Desktop OS flags are detected only off Android and iOS. On those platforms the flags
        // keep whatever values they already hold.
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


        // Looping playback keeps this sound running until it is stopped explicitly. Non-positional
        // sounds play at the same volume wherever the camera is.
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

        // Uses the same file as moveEnd, but as a separate node so the two sounds can play
        // independently.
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

        // Animation states exist only if animations were on at init. Otherwise these fields stay
        // null.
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

        startWater();
        RandomizeMaterialsAndStyle();
        DrawSky();
        AddLights();

        if (Screen.isAndroid()) {

            // Shrink the virtual keyboard to two thirds of the screen width
            float newKeyboardWidth = (screen.getWidth() / 3) * 2;
            float widthshrinkscale = newKeyboardWidth / screen.getWidth();
            for (int n = 0; n < screen.getVirtualKeyboard().getChildren().size(); n++) {
                Spatial sp1 = screen.getVirtualKeyboard().getChild(n);
                if (sp1 instanceof Element) {
                    Element e1 = (Element) sp1;
                    e1.getKey();
                    // Only the first child resizes the shared parent container.
                    if (n == 0) {
                        Element e2 = e1.getElementParent();
                        e2.setWidth(newKeyboardWidth);
                    }
                    e1.setFontSize(15f * scaleManager.getFontScale());


                    float w1 = e1.getWidth();
                    float h1 = e1.getHeight();
                    e1.setDimensions(w1 * widthshrinkscale,h1);
                    e1.setX(e1.getX() * widthshrinkscale);
                    e1.setTextVAlign(BitmapFont.VAlign.Top);
                    e1.getFontSize();
                    e1.setFontSize(20f * scaleManager.getFontScale());

                }
            }
        }
        ChaseCamOn();
        CameraSpinSetup();
        CameraTiltSetup();
        CameraSpin();

        // The menu and connection are set up only once. A repeated InitGameStage2 reuses the
        // existing menuState and does not reconnect.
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
     * A harness means credentials come from the platform ("PRE-AUTHENTICATED"). Without one, the
     * client authenticates itself.
     */
    public void TryToConnect() {
        
        bWelcomed = false;
        hideGUIMessage(0);
        if (getHarness() != null) {

            setAuthType("PRE-AUTHENTICATED");
        } else {
            setAuthType("AUTHENTICATE");
        }
        // A connection is attempted only when both email and password are non-empty. Otherwise the
        // login screen is shown.
        if (!getMyUserEmail().equals("") && !getMyPassword().equals("")) {
            
            if (commsClient == null) {
                commsClient = new CommsClient(app);
            }

            Main.this.ShowAlert("Establishing Connection to Server.....", "Connecting.......", "", "", "", 99);

            Runnable r = new Runnable() {

                @Override
                public void run() {
                    System.out.println("Resources Loaded - Now we can attempt to connect......");

                    // Connecting runs on its own thread so the render loop is not blocked while
                    // the socket waits.
                    String sResult = commsClient.ConnectToServer();

                    // Only timeouts and refusals arm the retry. concount is set to 8.0 as the
                    // reconnect countdown announced in the message.
                    if (sResult.contains("Connection timed out") || sResult.contains("Connection refused")) {
                        hideGUIMessage(0);
                        Main.this.ShowAlert("Unable to connect to server!", "Check your internet connection","","Quit","",99.0f);
                        Main.this.GUIMessage("Lost Connection - Will attempt to reconnect in a few seconds...", 3.0f);
                        Main.this.concount = 8.0f;
                    }

                }
            };
            new Thread(r).start();


        } else {
            
            getMenuState().showLoginScreen();
        }

    }
    private Boolean bIsConnected = false;

    /**
     * Synchronized with setIsConnected, so the connect thread and the render thread see a
     * consistent value.
     */
    public synchronized Boolean isConnected() {
        return bIsConnected;
    }
    private Boolean bIsAuthenticated = false;

    public synchronized Boolean isAuthenticated() {
        return bAuthenticated;
    }
    private ScaleUtil scaleManager;
}
