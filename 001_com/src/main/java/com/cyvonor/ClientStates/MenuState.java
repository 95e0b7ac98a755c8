package com.cyvonor.ClientStates;

import com.cyvonor.ChatterGames.ChatBox;
import com.cyvonor.ChatterGames.Main;
import com.jme3.app.state.AbstractAppState;
import com.jme3.scene.Spatial;
import valsalin.gui.controls.buttons.ButtonAdapter;
import valsalin.gui.controls.buttons.CheckBox;
import valsalin.gui.controls.buttons.RadioButton;
import valsalin.gui.controls.buttons.RadioButtonGroup;
import valsalin.gui.controls.text.Label;
import valsalin.gui.controls.text.Password;
import valsalin.gui.controls.text.TextField;
import valsalin.gui.controls.windows.DialogBox;
import valsalin.gui.controls.windows.Panel;
import valsalin.gui.controls.windows.Window;
import valsalin.gui.core.Screen;
import valsalin.gui.effects.Effect;

/**
 * App state that owns the menu, lobby, options, HUD and popup windows drawn on the valsalin Screen
 * passed in at construction.
 */
public class MenuState extends AbstractAppState{
    private Spatial sky;

    /**
     * Boxed Booleans that start at false. They are unset until the matching choice is made.
     */
    private Boolean bPlayerTypeSelected=false;
    private Boolean bGameTypeSelected=false;
    private Boolean bClockSelected=false;
    
    public Window myDialog;
    public Window myWait;
    
    String sGameType="";
    
    public Label InfoLabel2;
    public Label InfoLabel3;
    public Label InfoLabel;
    public Label InfoLabelClock;
    
    public Label PopupLabel;
    public Label lblLobbyInfo1;
    public Label lblLobbyInfo2;
    public Label lblLobbyInfo3;
    
    public Window winMenu;
    public Window loginScreen;
   
    public Window HUDMenu;
    public Window StartGameWin;
    public Window StartGameWin2;
    public Window StartGameWin3;
    public Window StartGameWin4;
    
    public Window HUDWin1;
    public Window HUDWin2;
    public Window HUDWinTaunt;
    
    private ButtonAdapter SGTaunt1;
    private ButtonAdapter SGTaunt2;
    private ButtonAdapter SGTaunt3;
    private ButtonAdapter SGTaunt4;
    private ButtonAdapter SGTaunt5;
    private ButtonAdapter SGTaunt6;
    
    private ButtonAdapter SGZoomIn;
    private ButtonAdapter SGZoomOut;
    
    private ButtonAdapter btnCallOpponent;

    private ButtonAdapter SGCloseButton3;
    private ButtonAdapter SGPassMove;
    private ButtonAdapter SGDraw;
    private ButtonAdapter SGTaunt;
    private ButtonAdapter SGCancelButton;
    
    public ButtonAdapter SGCloseButton2;
    
    private ButtonAdapter LaunchGame;
    private ButtonAdapter LaunchGame2;
    private ButtonAdapter LaunchGame3;
    
    private ButtonAdapter SGColumn1;
    private ButtonAdapter SGColumn2;
    private ButtonAdapter SGColumn3;
    private ButtonAdapter SGColumn4;
    private ButtonAdapter SGColumn5;
    private ButtonAdapter SGColumn6;
    private ButtonAdapter SGColumn7;
    private ButtonAdapter SGColumn8;
    private ButtonAdapter SGColumn9;
    private ButtonAdapter SGColumn10;  
    
    private ButtonAdapter SGMiddle;
    private ButtonAdapter SGUp;
    private ButtonAdapter SGDown;
    private ButtonAdapter SGLeft;
    private ButtonAdapter SGRight;
    
    private ButtonAdapter SGRollForward;
    private ButtonAdapter SGRollBackward;
    private ButtonAdapter SGForward;
    private ButtonAdapter SGBackward;
    private ButtonAdapter SGRollLeft;
    private ButtonAdapter SGRollRight;
    
    private ButtonAdapter SGResign;
    private ButtonAdapter SGOptionsClose;

    public ButtonAdapter BB1;
    public ButtonAdapter BB2;
    public ButtonAdapter BB3;
    public ButtonAdapter BB4;
    public ButtonAdapter BB5;
    public ButtonAdapter BB6;
    public ButtonAdapter BB7;
    public ButtonAdapter BB8;
    public ButtonAdapter BB9;
    public ButtonAdapter BB10;

    public ButtonAdapter MB1A;
    public ButtonAdapter MB2A;
    public ButtonAdapter MB3A;
    public ButtonAdapter MB4A;
    public ButtonAdapter MB5A;
    public ButtonAdapter MB6A;
    public ButtonAdapter MB7A;
    public ButtonAdapter MB8A;
    public ButtonAdapter MB9A;
    public ButtonAdapter MB10A;    

    public ButtonAdapter MB1B;
    public ButtonAdapter MB2B;
    public ButtonAdapter MB3B;
    public ButtonAdapter MB4B;
    public ButtonAdapter MB5B;
    public ButtonAdapter MB6B;
    public ButtonAdapter MB7B;
    public ButtonAdapter MB8B;
    public ButtonAdapter MB9B;
    public ButtonAdapter MB10B;      
    
    /**
     * Public and boxed. It starts at false and is raised through setAppOutOfDate().
     */
    public Boolean bAppIsOutOfDate=false;
    
    public Panel MP1;
    public Panel MP2;
    public Panel MP3;
    public Panel MP4;
    public Panel MP5;
    public Panel MP6;
    public Panel MP7;
    public Panel MP8;
    public Panel MP9;
    public Panel MP10;
    public Panel PP1;
    public Panel PP2;
    public Panel PP3;
    public Panel PP4;
    public Panel PP5;
    public Panel PP6;
    public Panel PP7;
    public Panel PP8;
    public Panel PP9;
    public Panel PP10;

    private ButtonAdapter OKButton;
    private ButtonAdapter CancelButton;

    private final Main myMain;
    private final Screen screen;
    public Label lblProgress; 
     public int iGamesDataSize=0;
   
    /**
     * Fixed for the lifetime of this state, because it is final and set only by the constructor.
     */
    private final float scalefactor; 

    public Window lobbywin;    
    public Window optionsWindow;     
    
    public Label Player1Label;
    public Label Player2Label;
    public Label NextMoveLabel;
    public Label LastMoveLabel;
    public Label MsgLabel;
    public Label HalfMoveClockLabel;
    public Label Player1Timer;
    public Label Player2Timer;
    
    private String userName="";
    
    /**
     * The starting value is 1, not 0.
     */
    public int iBackPos=1;
    
    public Label Player1Presence;
    public Label Player2Presence;
    
    private int iButtonNo;
    
    private RadioButtonGroup SGrbg; 
    private RadioButtonGroup SGrbg2;  
    private RadioButtonGroup rbOptions;
    private ButtonAdapter rOnline;
    private ButtonAdapter rOffline;
    private ButtonAdapter rAI;
    private ButtonAdapter rInvite;

    private ButtonAdapter rChess;
    private ButtonAdapter rCheckers;
    private ButtonAdapter rOthello;
    private ButtonAdapter rConnect4;
    
    private Boolean bChessPressed=false;
    private Boolean bCheckersPressed=false;
    private Boolean bOthelloPressed=false;
    private Boolean bConnect4Pressed=false;

    private ButtonAdapter r0;
    private ButtonAdapter r15;
    private ButtonAdapter r30;
    private ButtonAdapter r60;
    private ButtonAdapter r90;

    public ButtonAdapter rMyGames;
    public ButtonAdapter rOpenGames;
    public ButtonAdapter rEndedGames;
    public ButtonAdapter rInvitePlayer;
    public ButtonAdapter rDummy;
    
    public ButtonAdapter rAdvanced;
    public ButtonAdapter rPieces;
    public ButtonAdapter rBoard;
    public ButtonAdapter rLocation;
    public ButtonAdapter rMaterial;

    /**
     * These are kept as floats so that layout sums and divisions with them produce fractional
     * results without casts.
     */
    float iTotalButtons=10f;
    float iTotalInDisplay=4f;
    float iGap=20f;
    
    ButtonAdapter bSelection1,bSelection2,bSelection3,
            bSelection4,bSelection5,bSelection6,bSelection7;

    private CheckBox chkDemoTakePiece;    
    private CheckBox chkJoysticks;
    
    private CheckBox chkFineTune;  
    
    private CheckBox chkTakeTurns;
    
    private CheckBox chkPieceAttack;
    private CheckBox chkPieceAttack1;
    private CheckBox chkPieceAttack2;
    private CheckBox chkPieceAttack3;
    private CheckBox chkPieceAttack4;
    private CheckBox chkPieceAttack5;
    private CheckBox chkPieceAttack6;
    
    public RadioButtonGroup rbOO;  
    public RadioButtonGroup rbg2; 

    public RadioButtonGroup rbLobby;
    
    private ButtonAdapter rb1;
    private ButtonAdapter rb2;
    private ButtonAdapter rb3;  
    private ButtonAdapter rb4;
    private ButtonAdapter rbg2a;    
    private CheckBox rbg2b;  
    private RadioButton rbg2c;
    
    public Window winPopupMsg;

    public ButtonAdapter signUpButton;
    public ButtonAdapter CloseLogin;
    public ButtonAdapter RematchButton;
    
    public ButtonAdapter InAppPurchasesButton;
    
    public ButtonAdapter AnalyseGamePosition;
    public ButtonAdapter ShowBoardArray;
    
    public ButtonAdapter MainOptionsButton;    
    
    public ButtonAdapter PageLeft;
    public ButtonAdapter PageRight;
    public ButtonAdapter oPageLeft;
    public ButtonAdapter oPageRight;
    
    public ButtonAdapter buttonJoin;
    public ButtonAdapter buttonContinue;
    public ButtonAdapter loginButton;
    public ButtonAdapter NewGameButton;
    public ButtonAdapter SelectGame;
    public ButtonAdapter QuitButton;
    public ButtonAdapter CloseButton;
    private ButtonAdapter ShowWhiteAttacks;
    private ButtonAdapter ShowBlackAttacks;
    /**
     * Stays null until something assigns it.
     */
    public Effect windoweffect=null;
    private CheckBox chkFullScreen;
    private CheckBox chkConfirmMove;
    private CheckBox chkWater;

    public Boolean bClicked=false;
   
    public Window winLoginError;
    public Panel topPanel;
    
    private Effect fadeIn;
    private Effect slideIn;
    private Effect zoomIn;
    private Effect fadeOut;
    private Effect slideOut;
    private Effect zoomOut;
    
    /**
     * This is public and not final, so it can be changed from outside after construction.
     */
    public float GUIScaleFactor=3f;
    
    /**
     * Static, so one DialogBox reference is shared by every MenuState instance rather than held
     * per menu.
     */
    public static DialogBox dialog;
    
    public ChatBox chat;
    
    public ButtonAdapter SGChat;
    public ButtonAdapter SGOptions;
    
    /**
     * Opacity values between 0 (clear) and 1 (opaque): menus are drawn at 90% and message boxes at
     * 85%.
     */
    private final float fMenuAlpha=0.90f;
    private final float fMessageBoxAlpha=0.85f;
    
    private final Window optionswindow=null;
    
    /**
     * These are asset paths resolved against the application's asset root, not file-system paths.
     */
    private final String sFont = "Interface/Fonts/ArialBlack.fnt";
    private final String sFont2 = "Interface/Fonts/ArialBlack_1.fnt";  
    private final String sFont3 = "Interface/Fonts/ArialBlack_1_1.fnt";  
    private final String sFontNarrow = "Interface/Fonts/ArialNarrow.fnt"; 
    
    private int iWhichDialog;
    
    private Effect eff;
    
    private int iNumTiles = 0;
    
    private Label lblUserName;
    private TextField txtUserName;
    private Label lblUserEmail;
    private TextField userEmail;
    private Label lblUserPassword;
    private Label lblInfo;
    private Password userPassword;
    
    /**
     * The three final fields are assigned before initTest() runs, so everything it calls already
     * sees the screen, the Main instance and the scale factor.
     */
    public MenuState(Main main,  Screen screen, float scalefactor) {
        
        this.screen = screen;
        this.myMain = main;
        this.scalefactor=scalefactor;
        
        initTest();
       
    }
    
    
    /**
     * Builds every window once, at construction, in a fixed order: effects first, then message
     * boxes, lobby menu options, the options window and the popups. Calling it again would build a
     * second set of windows over the first.
     */
    private void initTest() {
        
        System.out.println("Debug1");

        // All six effects share a 0.65 second duration. The "in" effects fire on Show and the
        // "out" effects fire on Hide, so an in and an out can be paired on one element.
        fadeIn = new Effect(Effect.EffectType.FadeIn, Effect.EffectEvent.Show, 0.65f);
        fadeOut = new Effect(Effect.EffectType.FadeOut, Effect.EffectEvent.Hide, 0.65f);
        slideIn = new Effect(Effect.EffectType.SlideIn, Effect.EffectEvent.Show, 0.65f);
        slideOut = new Effect(Effect.EffectType.SlideOut, Effect.EffectEvent.Hide, 0.65f);
        zoomIn = new Effect(Effect.EffectType.ZoomIn, Effect.EffectEvent.Show, 0.65f);
        zoomOut = new Effect(Effect.EffectType.ZoomOut, Effect.EffectEvent.Hide, 0.65f);
        
        System.out.println("Debug2");
        
        LoadMessageBoxes();
       
        System.out.println ("Debug3");
        LoadLobbyMenuOptions();
   
        System.out.println("Debug4");
        
        LoadOptionsWindow(); 

        buildPopups();
        
        System.out.println("*********************************************");
        System.out.println("*********************************************");
        System.out.println("********* MENU STATE LOADED ******************");
        System.out.println("********* MENU STATE LOADED ******************");
        System.out.println("********* MENU STATE LOADED ******************");
        System.out.println("********* MENU STATE LOADED ******************");
        System.out.println("*********************************************");
        System.out.println("*********************************************");
        System.out.println("*********************************************");
        System.out.println("*********************************************");
        System.out.println("*********************************************");
       
    }
    
    /**
     * This is a one-way switch: nothing in this class sets the flag back to false.
     */
    public void setAppOutOfDate() {
        bAppIsOutOfDate=true;
    }
    
}
