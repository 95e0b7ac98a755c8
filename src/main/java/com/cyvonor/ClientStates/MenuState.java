/*
 * Builds the client's windows on the given Screen and turns their clicks into calls on Main. The
 * constructor builds the message panels, lobby, options window and popups at once, and initialize
 * adds the popup message window. The main menu, login window, new-game wizard, HUD, top panel and
 * chat box are built on first use. Showing and hiding go through DoEffectWindow, DoEffectPanel and
 * DoEffectChat, which clone one of six prebuilt effects and set its interpolation. Lobby rows and
 * message panels are found again later by the string UIDs given when they are built, so builders
 * and lookups must use the same UID patterns.
 */
package com.cyvonor.ClientStates;

import com.cyvonor.ChatterGames.ChatBox;
import com.cyvonor.ChatterGames.Main;
import com.jme3.app.Application;
import com.jme3.app.state.AbstractAppState;
import com.jme3.app.state.AppStateManager;
import com.jme3.font.BitmapFont;
import com.jme3.font.LineWrapMode;
import com.jme3.input.KeyInput;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.light.DirectionalLight;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector2f;
import com.jme3.math.Vector3f;
import com.jme3.math.Vector4f;
import com.jme3.scene.Spatial;
import java.time.LocalDateTime;
import valsalin.gui.controls.buttons.Button;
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
import valsalin.gui.core.Element;
import valsalin.gui.core.Screen;
import valsalin.gui.effects.Effect;
import valsalin.gui.framework.animation.Interpolation;

/**
 * Menu State class handles drawing and interaction for the menu screens.
 *
 * App state that builds the client's GUI on the valsalin Screen passed in at construction: the
 * main menu, the login window, the new-game choosers (game type, opponent and clock), the lobby
 * window with its game rows, page arrows and list choice, the paged options window, the in-game
 * HUD (a left menu window, a right game-action window and a taunt window), the top panel of player
 * names, timers and move text, the chat box, the yes/no dialog, the wait box, the login error
 * window, the rematch button and a fixed pool of eight message panels. Visibility flags live on
 * Main, and button clicks are routed back to it. The public fields are the widgets other code
 * updates after the build methods run; the selection flags and buttons are kept in step by
 * resetNewGameScreens.
 *
 * Most button handlers share the bClicked guard, so a handler that is already running blocks the
 * others until it clears the flag. The debug buttons don't use it.
 */
public class MenuState extends AbstractAppState{
    private Spatial sky;

    private Boolean bPlayerTypeSelected=false; // check user has clicked on something
    private Boolean bGameTypeSelected=false; // check user has clicked on something
    private Boolean bClockSelected=false; // check user has clicked on something
    
    /**
     * Yes/no window built by buildPopups. showDialog sets its text and iWhichDialog before sliding
     * it in, and the Yes and No buttons inside it act on that number.
     */
    public Window myDialog;
    /**
     * Wait box built by buildPopups with the text "Please Wait". showPleaseWait replaces the text
     * and slides the box in; hidePleaseWait fades it out and puts the default text back.
     */
    public Window myWait;
    
    String sGameType="";
    
    /**
     * Wizard labels. InfoLabel is assigned in drawChooseGameType and again in drawChooseOpponent,
     * so once the wizard is built it holds the opponent step's header. InfoLabel2 shows the chosen
     * opponent's description and InfoLabel3 the clock explanation; resetNewGameScreens clears the
     * first and rewrites the second.
     */
    public Label InfoLabel2;
    public Label InfoLabel3;
    public Label InfoLabel;
    public Label InfoLabelClock;
    
    /**
     * Label inside winPopupMsg, built in initialize with empty text; its size and font are set
     * last by ScaleElement.
     */
    public Label PopupLabel;
    /**
     * Three centred lobby texts placed 300, 200 and 100 units above the bottom button row and set
     * to ignore mouse and touch input. The lobby's Back To Menu button makes all three visible
     * again before it leaves.
     */
    public Label lblLobbyInfo1;
    public Label lblLobbyInfo2;
    public Label lblLobbyInfo3;
    
    /**
     * Main menu window, built by buildMainMenu the first time showNonIOSMainMenu finds it null.
     */
    public Window winMenu;
    /**
     * Login and sign-up share this window. It is built on first use by showLoginScreen or
     * showSignUpScreen, which then switch the button texts that decide which mode the buttons act
     * in.
     */
    public Window loginScreen;
   
    public Window HUDMenu;
    /**
     * The three wizard steps (game type, opponent, clock), built together by buildNewGameWizard on
     * the first New Game click. Each Next button fades its own window out and slides the next one
     * in, so all three must exist before any click.
     */
    public Window StartGameWin;
    public Window StartGameWin2;
    public Window StartGameWin3;
    public Window StartGameWin4;
    
    /**
     * Left HUD column holding Exit, Chat, Zoom In and Zoom Out from top to bottom.
     */
    public Window HUDWin1;
    /**
     * Right HUD column holding Resign, Options, Draw, Taunt and Pass from top to bottom.
     */
    public Window HUDWin2;
    /**
     * Taunt picker, opened by the Taunt button in HUDWin2 and closed by its own sixth button,
     * Cancel; it sits just left of HUDWin2.
     */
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
    
    /**
     * The HUD Exit button, kept public so other code can reach it once addHUDButtons has run.
     */
    public ButtonAdapter SGCloseButton2;
    
    /**
     * Next and launch buttons of the three wizard steps. Each is shown by a choice on its own step
     * and hidden again by resetNewGameScreens, so a user has to choose again on every new game.
     */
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
    private ButtonAdapter SGLightOn;
    private ButtonAdapter SGLightOff;
    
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
     *
	 * When true, all three login-window buttons only show an update message and do nothing else.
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

    /**
     * The Yes and No buttons of myDialog, built in buildPopups.
     */
    private ButtonAdapter OKButton;
    private ButtonAdapter CancelButton;

    /**
     * Source of every scale factor used for layout and of the shared game and menu state these
     * widgets read and write.
     */
    private final Main myMain;
    private final Screen screen;
    public Label lblProgress;       // the lobby's, shown while the games list loads
    private Label lblOptionsProgress; // shown while the options are being built
     public int iGamesDataSize=0;
   
    private final float scalefactor; 

    /**
     * Lobby window built in the constructor. Its game rows are Panels whose UIDs are their row
     * numbers as text, starting at "1"; UpdateGameButton, UpdateInviteButton and ButtonCallBack
     * find the rows by those UIDs.
     */
    public Window lobbywin;    
    /**
     * Options window built by LoadOptionsWindow. Its tile buttons and check boxes are thrown away
     * and rebuilt by RefreshOptions on every tab or page change.
     */
    public Window optionsWindow;     
    
    /**
     * Top-panel labels built by buildTopPanel with empty text; other code fills their texts during
     * a game.
     */
    public Label Player1Label;
    public Label Player2Label;
    public Label NextMoveLabel;
    public Label LastMoveLabel;
    public Label MsgLabel;
    public Label HalfMoveClockLabel;
    public Label Player1Timer;
    public Label Player2Timer;
    
    private String userName="";
    
    public int iBackPos=1; // first background shown on the current page of the location selection
    
    /**
     * Presence labels built by buildTopPanel with empty text, one per player, aligned to the
     * bottom of the panel.
     */
    public Label Player1Presence;
    public Label Player2Presence;
    
    //Store menu items
    private int iButtonNo;
    
    private RadioButtonGroup SGrbg; 
    private RadioButtonGroup SGrbg2;  
    /**
     * Options tab group. Its onSelect indexes follow the order the tabs are added: More...,
     * Location, Board, Pieces.
     */
    private RadioButtonGroup rbOptions;
    /**
     * Opponent choices of wizard step two. The chosen one is drawn at alpha 1 and the rest at 0.8,
     * and resetNewGameScreens sets all four back to 1.
     */
    private ButtonAdapter rOnline;
    private ButtonAdapter rOffline;
    private ButtonAdapter rAI;
    private ButtonAdapter rInvite;

    /**
     * Game-type picture buttons of wizard step one; the chosen one is scaled up by 1.5.
     */
    private ButtonAdapter rChess;
    private ButtonAdapter rCheckers;
    private ButtonAdapter rOthello;
    private ButtonAdapter rConnect4;
    
    /**
     * Which game-type button is currently enlarged. A new pick or resetNewGameScreens scales that
     * button by 0.666666 before clearing its flag; 1.5 times 0.666666 is 0.999999, so its size
     * returns to within a millionth of the original.
     */
    private Boolean bChessPressed=false;
    private Boolean bCheckersPressed=false;
    private Boolean bOthelloPressed=false;
    private Boolean bConnect4Pressed=false;

    private ButtonAdapter r0; //..clock buttons
    private ButtonAdapter r15;
    private ButtonAdapter r30;
    private ButtonAdapter r60;
    private ButtonAdapter r90;

    /**
     * Lobby list tabs. rMyGames, rOpenGames and rEndedGames sit in rbLobby at indexes 0 to 2, and
     * the Game Lobby and New Game handlers show or hide those three.
     */
    public ButtonAdapter rMyGames;
    public ButtonAdapter rOpenGames;
    public ButtonAdapter rEndedGames;
    public ButtonAdapter rInvitePlayer;
    public ButtonAdapter rDummy;
    
    /**
     * Options tabs; see rbOptions for the page each index selects.
     */
    public ButtonAdapter rAdvanced;
    public ButtonAdapter rPieces;
    public ButtonAdapter rBoard;
    public ButtonAdapter rLocation;
    public ButtonAdapter rMaterial;

    float iTotalButtons=10f;
    float iTotalInDisplay=4f;
    float iGap=20f; // the distance between the selection buttons
    
    /**
     * Up to seven tile buttons for the Location, Pieces, Board and Material pages. RefreshOptions
     * creates them and clearOptionButtons detaches and nulls them before the next build.
     */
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

    /**
     * Lobby tab group. Its onSelect resets the page to 1 and asks Main for the list that matches
     * the chosen tab.
     */
    public RadioButtonGroup rbLobby;
    
    private ButtonAdapter rb1;
    private ButtonAdapter rb2;
    private ButtonAdapter rb3;  
    private ButtonAdapter rb4;
    private ButtonAdapter rbg2a;    
    private CheckBox rbg2b;  
    private RadioButton rbg2c;
    
    /**
     * Popup message window built in initialize, so it does not exist until the state has been
     * attached.
     */
    public Window winPopupMsg;

    /**
     * Sign-up button whose text is also its mode: "Send" submits the form, and any other text
     * switches the window into sign-up mode.
     */
    public ButtonAdapter signUpButton;
    /**
     * Third login-window button. The text "Quit" closes the application; any other text returns
     * the window to login mode.
     */
    public ButtonAdapter CloseLogin;
    /**
     * Rematch button added to the screen by buildPopups; showHUDButtons and the HUD Exit button
     * hide it.
     */
    public ButtonAdapter RematchButton;
    
    /**
     * Shop button, added to the main menu only when the screen is not running on Android.
     */
    public ButtonAdapter InAppPurchasesButton;
    
    /**
     * Debug buttons added to the screen by addHUDButtons only when Main.bDebugMode is set. Analyse
     * calls ZoomOut and Display calls ZoomIn.
     */
    public ButtonAdapter AnalyseGamePosition;
    public ButtonAdapter ShowBoardArray;
    
    /**
     * Main-menu Options button. It sets bMainOptionsVisible so that closing the options window
     * brings the main menu back.
     */
    public ButtonAdapter MainOptionsButton;    
    
    /**
     * Lobby page arrows, which move myMain.iPage, and options page arrows, which move iBackPos on
     * the Location page.
     */
    public ButtonAdapter PageLeft;
    public ButtonAdapter PageRight;
    public ButtonAdapter oPageLeft;
    public ButtonAdapter oPageRight;
    
    public ButtonAdapter buttonJoin;
    public ButtonAdapter buttonContinue;
    /**
     * Login button, hidden while the window is in sign-up mode.
     */
    public ButtonAdapter loginButton;
    public ButtonAdapter NewGameButton;
    public ButtonAdapter SelectGame;
    public ButtonAdapter QuitButton;
    /**
     * Assigned three times: by LoadLobbyMenuOptions (lobby Back To Menu), LoadOptionsWindow
     * (options Close) and buildMainMenu (main-menu Exit). Each button stays in its own window, but
     * the field refers to whichever was built last.
     */
    public ButtonAdapter CloseButton;
    private ButtonAdapter ShowWhiteAttacks;
    private ButtonAdapter ShowBlackAttacks;
    /**
     * Effect last applied by DoEffectPanel or DoEffectWindow; both replace it with a fresh clone
     * on each call.
     */
    public Effect windoweffect=null;
    private CheckBox chkFullScreen; // used to apply full screen mode
    private CheckBox chkConfirmMove; // turns confirmation of each move on and off
    private CheckBox chkWater; // turns the water on and off

   /* ************************
    *  Beginning of members
    * ***********************/
    /**
     * One click guard shared by the guarded buttons. A handler sets it before acting and clears it
     * after, so a second click on any guarded button is ignored while a handler runs.
     */
    public Boolean bClicked=false;
   
    /**
     * Login error window, 450 by 230, built by buildPopups.
     */
    public Window winLoginError;
    /**
     * Full-width strip for names, timers and move text, built by buildTopPanel the first time
     * addHUDButtons or the clock step's launch button finds it null. The HUD windows are placed
     * just below its height.
     */
    public Panel topPanel;
    
    /**
     * Prototype effects built in initWindows with a 0.65 second duration. The DoEffect methods
     * attach clones, so an interpolation set on one window's effect leaves the prototypes
     * unchanged.
     */
    private Effect fadeIn;
    private Effect slideIn;
    private Effect zoomIn;
    private Effect fadeOut;
    private Effect slideOut;
    private Effect zoomOut;
    
    public float GUIScaleFactor=3f;
    
    public static DialogBox dialog;
    
    //Chat
    public ChatBox chat;
    
    /**
     * HUD Chat button with UID "ChatButton1"; SGToggleChat finds it by that UID and reads its text
     * to decide whether to show or hide the chat.
     */
    public ButtonAdapter SGChat;
    /**
     * HUD Options button, which opens or closes the options window through SGToggleOptions.
     */
    public ButtonAdapter SGOptions;
    
    /**
     * Global alpha for the lobby, wizard, options and HUD windows and the main menu.
     */
    private final float fMenuAlpha=0.90f;
    private final float fMessageBoxAlpha=0.85f;
    
    private final Window optionswindow=null;
    
    private final String sFont = "Interface/Fonts/ArialBlack.fnt";
    private final String sFont2 = "Interface/Fonts/ArialBlack_1.fnt";  
    private final String sFont3 = "Interface/Fonts/ArialBlack_1_1.fnt";  
    private final String sFontNarrow = "Interface/Fonts/ArialNarrow.fnt"; 
    
    /**
     * Which action the open yes/no dialog stands for, set by showDialog and read by the Yes and No
     * handlers: 1 move confirmation, 2 resign, 3 invitation, 4 draw offer.
     */
    private int iWhichDialog;
    
    private Effect eff;
    
    private int iNumTiles = 0; // number of selection buttons shown, used to center them
    
    /**
     * Login window fields built by buildLoginScreen; the name row is shown only in sign-up mode.
     */
    private Label lblUserName;
    private TextField txtUserName;
    private Label lblUserEmail;
    private TextField userEmail;
    private Label lblUserPassword;
    private Label lblInfo;
    private Password userPassword;
    
    /**
     * The three final fields are assigned before initWindows() runs, so everything it calls already
     * sees the screen, the Main instance and the scale factor.
     */
    public MenuState(Main main,  Screen screen, float scalefactor) {
        
        this.screen = screen;
        this.myMain = main;
        this.scalefactor=scalefactor;
        
        initWindows();
       
    }
    
    
    /**
     * The order is fixed: the effect prototypes come first because the DoEffect methods clone
     * them, and LoadOptionsWindow builds its page arrows before calling clearOptionButtons, which
     * hides them. Windows not built here are made by the methods that first show them.
     */
    private void initWindows() {
        
        System.out.println("Debug1");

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
     * Once called, the three login-window buttons and the main-menu New Game, Game Lobby and
     * Options buttons only show an update message.
     */
    public void setAppOutOfDate() {
        bAppIsOutOfDate=true;
    }

    /**
     * Rebuilds the whole options window from myMain.sOptionsType and the current settings on every
     * call. lblOptionsProgress stays visible until the end, so if any step throws, it is left
     * showing.
     */
    public void RefreshOptions(){
        // Detaching the old tiles and check boxes first lets every refresh start from an empty
        // window. It also hides both page arrows, which only the Location page shows again further
        // down.
        clearOptionButtons();
        lblOptionsProgress.show();
        lblOptionsProgress.setIsVisible(true);

        // Check boxes are 25 units square times the game scale, for example 50 by 50 at a game
        // scale of 2.
        float chkWidth = 25 * myMain.getScaleManager().getGameScale();
        float chkHeight = 25 * myMain.getScaleManager().getGameScale();		// make check boxes

        // Built for every page type, not only the advanced page, because SGToggleOptions reads its
        // checked state when the options window closes.
        chkFullScreen = new CheckBox(screen,
                new Vector2f(optionsWindow.getWidth() / 4,
                        rAdvanced.getHeight() + (chkHeight * 1)),
                new Vector2f(chkWidth, // make sure we have equal height and width
                        chkHeight)
        );
        // The water and move-confirmation boxes sit near the bottom edge of the window, at a
        // quarter and at half of its width.
        chkWater = new CheckBox(screen,
                new Vector2f(optionsWindow.getWidth() / 4,
                        optionsWindow.getHeight() - chkHeight - (20 )), // near the bottom edge of the options window
                new Vector2f(chkWidth, // make sure we have equal height and width
                        chkHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                QueueUpSound("soft-chime");
                // Water is started or stopped only when Main's flag disagrees with the box, so a
                // click never starts water that is already running or stops water that is already
                // off.
                if(chkWater.getIsChecked() == false){
                    if(myMain.bWaterOn){
                        myMain.stopWater();
                    }
                } else {
                    if(myMain.bWaterOn == false){
                        myMain.startWater();
                    }
                }
            }
        };
        // Like chkFullScreen, built on every page because SGToggleOptions and the rbOptions
        // handler read its state.
        chkConfirmMove = new CheckBox(screen,
                new Vector2f(optionsWindow.getWidth() / 2,
                        optionsWindow.getHeight() - chkHeight - (20 )), // near the bottom edge of the options window
                new Vector2f(chkWidth, // make sure we have equal height and width
                        chkHeight)
        );

        // The full-screen box is set from the debug flag and then set again from Main.bFullScreen
        // below, so Main.bFullScreen decides what it finally shows.
        if(Main.bDebugMode){
            chkFullScreen.setIsChecked(true);	// check the box for the option menu
        } else {
            chkFullScreen.setIsChecked(false);	// uncheck the box for the option menu
        }
        if(myMain.bConfirmMove){
            chkConfirmMove.setIsChecked(true);	// check the box for the option menu
        } else {
            chkConfirmMove.setIsChecked(false);	// uncheck the box for the option menu
        }
        if(myMain.bWaterOn){
            chkWater.setIsChecked(true);	// check the box for the option menu
        } else {
            chkWater.setIsChecked(false);	// uncheck the box for the option menu
        }
        if(Main.bFullScreen){
            chkFullScreen.setIsChecked(true);	// check the box for the option menu
        } else {
            chkFullScreen.setIsChecked(false);	// uncheck the box for the option menu
        }
        // The advanced page shows check boxes; every other type shows a row of picture tiles.
        if(myMain.sOptionsType.equals("ADVANCED")){
            optionsWindow.addChild(chkWater);
            optionsWindow.addChild(chkConfirmMove);
            // Each label is given the full window width and moved 25 units down from its box.
            chkFullScreen.setLabelText("Fullscreen Mode");
            chkFullScreen.getLabel().setFontSize(14*myMain.getScaleManager().getFontScale());
            chkFullScreen.getLabel().setTextAlign(BitmapFont.Align.Left);
            chkFullScreen.getLabel().setWidth(optionsWindow.getWidth());
            chkFullScreen.getLabel().setY(chkFullScreen.getLabel().getY() + 25); // offset the label from the box
            chkWater.setLabelText("Water On");
            chkWater.getLabel().setFontSize(14*myMain.getScaleManager().getFontScale());
            chkWater.getLabel().setTextAlign(BitmapFont.Align.Left);
            chkWater.getLabel().setWidth(optionsWindow.getWidth());
            chkWater.getLabel().setY(chkWater.getLabel().getY() + 25); // offset the label from the box
            chkConfirmMove.setLabelText("Ask For Confirmation Of Each Move");
            chkConfirmMove.getLabel().setFontSize(14*myMain.getScaleManager().getFontScale());
            chkConfirmMove.getLabel().setTextAlign(BitmapFont.Align.Left);
            chkConfirmMove.getLabel().setWidth(optionsWindow.getWidth());
            chkConfirmMove.getLabel().setY(chkConfirmMove.getLabel().getY() + 25); // offset the label from the box

        } else {
            // Tile counts are used only to centre the row; a type not listed here keeps the count
            // left by the previous refresh.
            switch (myMain.sOptionsType){
                case "LOCATION":
                    iNumTiles = 5;
                    break;
                case "PIECES":
                    iNumTiles = 3;
                    break;
                case "BOARD":
                    iNumTiles = 3;
                    break;
                case "MATERIAL":
                    iNumTiles = 4;
                    break;
            }
            // Tile size leaves room for six tiles and seven gaps, and x centres iNumTiles of them.
            // For a 1200-wide window: w = (1200 - 70) / 6 = 188.33; with five Location tiles x =
            // 198.33 * 1 / 2 + 10 = 109.17, and with three tiles x = 198.33 * 3 / 2 + 10 = 307.5.
            // Tile k, counted from 0, then sits at x + k * (w + 10).
            iGap = 10;
            float w = (optionsWindow.getWidth() - (iGap * 7))/6;
            float h = (w);
            float y = rAdvanced.getHeight() + 25;
            float x = (w + iGap) * (6 - iNumTiles) / 2 + 10;

            // On the Location page tile k stands for background iBackPos + k, so the background it
            // loads moves with the page. On the other pages the tiles pick styles 1 to 7 whatever
            // iBackPos is. Every tile's icon comes from getButtonIconFilename(iBackPos + k).
            bSelection1 = new ButtonAdapter(screen, new Vector2f(x, y),
                    new Vector2f(w, h), Vector4f.ZERO,
                    myMain.getButtonIconFilename(iBackPos)
            ) {
                @Override
                public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                    if (bClicked == false)
                    {
                        QueueUpSound("soft-chime");
                        bClicked = true;
                        switch (myMain.sOptionsType) {
                            case "LOCATION":
                                myMain.LoadBackground(iBackPos);
                                break;
                            case "PIECES":
                                myMain.ChangePieceStyle(1, 1f);
                                break;
                            case "BOARD":
                                myMain.ChangeBoard(1);
                                break;
                            case "MATERIAL":
                                myMain.ChangeMaterial(1);
                                break;
                        }
                        bClicked = false;
                    }
                }
            };
            bSelection2 = new ButtonAdapter(screen, new Vector2f(x + (w * 1) + iGap, y),
                    new Vector2f(w, h), Vector4f.ZERO,
                    myMain.getButtonIconFilename(iBackPos + 1)
            ){
                @Override
                public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                    if (bClicked == false) {
                        QueueUpSound("soft-chime");
                        bClicked = true;
                        switch (myMain.sOptionsType) {
                            case "LOCATION":
                                myMain.LoadBackground(iBackPos + 1);
                                break;
                            case "PIECES":
                                myMain.ChangePieceStyle(2, 1f);
                                break;
                            case "BOARD":
                                myMain.ChangeBoard(2);
                                break;
                            case "MATERIAL":
                                myMain.ChangeMaterial(2);
                                break;
                        }
                        bClicked = false;
                    }
                }
            };
            // Which tiles exist depends on the type: Pieces gets tiles 1 to 3, Board and Material
            // 1 to 4, and Location 1 to 7. The blocks after these attach three for Pieces and
            // Board, four for Material and five for Location, matching iNumTiles.
            if(myMain.sOptionsType.equals("PIECES")){
                bSelection3 = new ButtonAdapter(screen,
                        new Vector2f(x + (w * 2) + (iGap * 2), y),
                        new Vector2f(w, h),
                        Vector4f.ZERO,
                        myMain.getButtonIconFilename(iBackPos + 2)
                ){
                    @Override
                    public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                        if (bClicked == false) {
                            QueueUpSound("soft-chime");
                            bClicked = true;
                            switch (myMain.sOptionsType) {
                                case "LOCATION":
                                    myMain.LoadBackground(iBackPos + 2);
                                    break;
                                case "PIECES":
                                    myMain.ChangePieceStyle(3, 1f);
                                    break;
                                case "BOARD":
                                    myMain.ChangeBoard(3);
                                    break;
                                case "MATERIAL":
                                    myMain.ChangeMaterial(3);
                                    break;
                            }
                            bClicked = false;
                        }
                    }
                };
            }
            if(myMain.sOptionsType.equals("LOCATION") || myMain.sOptionsType.equals("BOARD") || myMain.sOptionsType.equals("MATERIAL") ){
                bSelection3 = new ButtonAdapter(screen,
                        new Vector2f(x + (w * 2) + (iGap * 2), y),
                        new Vector2f(w, h),
                        Vector4f.ZERO,
                        myMain.getButtonIconFilename(iBackPos + 2)
                ){
                    @Override
                    public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                        if (bClicked == false) {
                            QueueUpSound("soft-chime");
                            bClicked = true;
                            switch (myMain.sOptionsType) {
                                case "LOCATION":
                                    myMain.LoadBackground(iBackPos + 2);
                                    break;
                                case "PIECES":
                                    myMain.ChangePieceStyle(3, 1f);
                                    break;
                                case "BOARD":
                                    myMain.ChangeBoard(3);
                                    break;
                                case "MATERIAL":
                                    myMain.ChangeMaterial(3);
                                    break;
                            }
                            bClicked = false;
                        }
                    }
                };
                bSelection4 = new ButtonAdapter(screen,
                        new Vector2f(x + (w * 3) + (iGap * 3), y),
                        new Vector2f(w, h),
                        Vector4f.ZERO,
                        myMain.getButtonIconFilename(iBackPos + 3)
                ){
                    @Override
                    public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                        if (bClicked == false) {
                            QueueUpSound("soft-chime");
                            bClicked = true;
                            switch (myMain.sOptionsType) {
                                case "LOCATION":
                                    myMain.LoadBackground(iBackPos + 3);
                                    break;
                                case "PIECES":
                                    myMain.ChangePieceStyle(4, 1f);
                                    break;
                                case "BOARD":
                                    myMain.ChangeBoard(4);
                                    break;
                                case "MATERIAL":
                                    myMain.ChangeMaterial(4);
                                    break;
                            }
                            bClicked = false;
                        }
                    }
                };
            }
            if(myMain.sOptionsType.equals("LOCATION")){
                bSelection5 = new ButtonAdapter(screen, new Vector2f(x + (w * 4) + (iGap * 4), y),
                        new Vector2f(w, h), Vector4f.ZERO,
                        myMain.getButtonIconFilename(iBackPos + 4)
                ){
                    @Override
                    public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                        if (bClicked == false) {
                            QueueUpSound("soft-chime");
                            bClicked = true;
                            switch (myMain.sOptionsType) {
                                case "LOCATION":
                                    myMain.LoadBackground(iBackPos + 4);
                                    break;
                                case "PIECES":
                                    myMain.ChangePieceStyle(5, 1f);
                                    break;
                                case "BOARD":
                                    myMain.ChangeBoard(5);
                                    break;
                                case "MATERIAL":
                                    myMain.ChangeMaterial(5);
                                    break;
                            }
                            bClicked = false;
                        }
                    }
                };
                bSelection6 = new ButtonAdapter(screen, new Vector2f(x + (w * 5) + (iGap * 5), y),
                        new Vector2f(w, h), Vector4f.ZERO,
                        myMain.getButtonIconFilename(iBackPos + 5)) {
                    @Override
                    public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                        if (bClicked == false) {
                            QueueUpSound("soft-chime");
                            bClicked = true;
                            switch (myMain.sOptionsType) {
                                case "LOCATION":
                                    myMain.LoadBackground(iBackPos + 5);
                                    break;
                                case "PIECES":
                                    myMain.ChangePieceStyle(6, 1f);
                                    break;
                                case "BOARD":
                                    myMain.ChangeBoard(6);
                                    break;
                                case "MATERIAL":
                                    myMain.ChangeMaterial(6);
                                    break;
                            }
                            bClicked = false;
                        }
                    }
                };
                bSelection7 = new ButtonAdapter(screen, new Vector2f(x + (w * 6) + (iGap * 6), y),
                        new Vector2f(w, h), Vector4f.ZERO,
                        myMain.getButtonIconFilename(iBackPos + 6)
                ) {
                    @Override
                    public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                        if (bClicked == false) {
                            QueueUpSound("soft-chime");
                            bClicked = true;
                            switch (myMain.sOptionsType) {
                                case "LOCATION":
                                    myMain.LoadBackground(iBackPos + 6);
                                    break;
                                case "PIECES":
                                    myMain.ChangePieceStyle(7, 1f);
                                    break;
                                case "BOARD":
                                    myMain.ChangeBoard(7);
                                    break;
                                case "MATERIAL":
                                    myMain.ChangeMaterial(7);
                                    break;
                            }
                            bClicked = false;
                        }
                    }
                };
            }

            // doPaintButtonOpaque keeps each tile's picture icon, which doPaintButton would
            // replace with the wood texture.
            doPaintButtonOpaque(bSelection1);
            optionsWindow.addChild(bSelection1);
            doPaintButtonOpaque(bSelection2);
            optionsWindow.addChild(bSelection2);
            if(myMain.sOptionsType.equals("PIECES")){
                doPaintButtonOpaque(bSelection3);
                optionsWindow.addChild(bSelection3);
            }
            if(myMain.sOptionsType.equals("LOCATION")){
                doPaintButtonOpaque(bSelection3);
                doPaintButtonOpaque(bSelection4);
                doPaintButtonOpaque(bSelection5);
                optionsWindow.addChild(bSelection3);
                optionsWindow.addChild(bSelection4);
                optionsWindow.addChild(bSelection5);
            }

            if(myMain.sOptionsType.equals("MATERIAL")){
                doPaintButtonOpaque(bSelection3);
                doPaintButtonOpaque(bSelection4);
                optionsWindow.addChild(bSelection3);
                optionsWindow.addChild(bSelection4);
            }

            if(myMain.sOptionsType.equals("BOARD")){
                doPaintButtonOpaque(bSelection3);
                optionsWindow.addChild(bSelection3);
            }
            // Page arrows show only on the Location page: right while iBackPos is below 9, left
            // while it is above 1. Each arrow click moves one background, so iBackPos 1 shows
            // backgrounds 1 to 5 with only the right arrow, and iBackPos 9 shows 9 to 13 with only
            // the left arrow.
            if(myMain.sOptionsType.equals("LOCATION")){

                doPaintButton(oPageLeft);
                doPaintButton(oPageRight);
                oPageLeft.setIsVisible();
                oPageRight.setIsVisible();
                if(iBackPos < 9){
                    oPageRight.show();
                } else {
                    oPageRight.hide();
                }
                if(iBackPos > 1){
                    oPageLeft.show();
                } else {
                    oPageLeft.hide();
                }
            }
        }
        // Reached only when every step above has finished.
        lblOptionsProgress.setIsVisible(false);
    }

// The debug helpers below place on-screen buttons for nudging and toggling a directional
// light's direction and the camera roll.
    
    private void DebugDirectionCameraPosition(DirectionalLight thisDL, String sControlName) {
        
        // Pad of 75-unit buttons starting 700 units from the left: row 0 holds Y+, Z+ and Y-, row
        // 1 X-, the name button and X+, row 2 On, Z- and Off, row 3 the two roll buttons. Each
        // nudge adds or subtracts 0.2 on one component without normalising, so the direction's
        // length drifts with every click. Nine of the buttons are added to the screen at the end.
        float offsetX = 700f;
        float btnW = 75f;
        float btnH = 75f;

        SGUp = new ButtonAdapter(screen, new Vector2f(0 + offsetX, 0), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                QueueUpSound("soft-chime");
                
                // The current direction is read on each click and a new vector stored, so every
                // click moves one 0.2 step from wherever the light points now.
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;
                
                thisDL.setDirection(new Vector3f(x, y+0.2f, z));
            }
        };
        SGUp.setText("Y+");

        SGDown = new ButtonAdapter(screen, new Vector2f(btnW * 2 + offsetX, 0), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;
                
                thisDL.setDirection(new Vector3f(x, y-0.2f, z));
            }
        };
        SGDown.setText("Y-");

        SGMiddle = new ButtonAdapter(screen, new Vector2f(btnW + offsetX, btnH), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                
                float x = thisDL.getDirection().getX();
                float y = thisDL.getDirection().getY();
                float z = thisDL.getDirection().getZ();
                
                String sMessage1 = "Direction: " + x + "," + y + "," + z + ",";
            }
        };
        SGMiddle.setText(sControlName);

        SGLeft = new ButtonAdapter(screen, new Vector2f(0 + offsetX, btnH), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;
                
                thisDL.setDirection(new Vector3f(x-0.2f, y, z));
            }
        };
        SGLeft.setText("X-");

        SGRight = new ButtonAdapter(screen, new Vector2f(btnW*2 + offsetX, btnH), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;
                
                thisDL.setDirection(new Vector3f(x+0.2f, y, z));
            }
        };
        SGRight.setText("X+");

        SGForward = new ButtonAdapter(screen, new Vector2f(btnW + offsetX, 0), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;

                thisDL.setDirection(new Vector3f(x, y, z+0.2f));
            }
        };
        SGForward.setText("Z+");

        SGBackward = new ButtonAdapter(screen, new Vector2f(btnW + offsetX, btnH * 2), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;

                thisDL.setDirection(new Vector3f(x, y, z-0.2f));
            }
        };
        SGBackward.setText("Z-");

        // This button and its partner switch the light on and off. Setting the same state twice
        // has no further effect.
        SGLightOn = new ButtonAdapter(screen, new Vector2f(0 + offsetX, btnH * 2), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                
                thisDL.setEnabled(true);
            }
        };
        SGLightOn.setText("On");

        SGLightOff = new ButtonAdapter(screen, new Vector2f(btnW*2 + offsetX, btnH*2), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
            
                thisDL.setEnabled(false);
            }
        };
        SGLightOff.setText("Off");

        SGRollBackward = new ButtonAdapter(screen, new Vector2f(0 + offsetX, btnH * 3), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                myMain.camMove("ROLLBACKWARD");
            }
        };
        SGRollBackward.setText("RBack");

        SGRollForward = new ButtonAdapter(screen, new Vector2f(btnW*2 + offsetX, btnH * 3), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                myMain.camMove("ROLLFORWARD");
            }
        };
        SGRollForward.setText("RFwd");

        screen.addElement(SGUp, false);
        screen.addElement(SGDown, false);
        screen.addElement(SGLeft, false);
        screen.addElement(SGRight, false);
        screen.addElement(SGMiddle, false);
        screen.addElement(SGBackward, false);
        screen.addElement(SGForward, false);
        screen.addElement(SGLightOn, false);
        screen.addElement(SGLightOff, false);
    }

    /**
     * Same pad as DebugDirectionCameraPosition, placed at the given x offset, but every nudge is
     * normalised. From (0, -1, 0), X+ gives (0.2, -1, 0), length 1.0198, stored as (0.196, -0.981,
     * 0). Y+ from that same start gives (0, -0.8, 0), which normalises back to (0, -1, 0), so a
     * nudge along the axis the light already points down changes nothing.
     */
    private void DebugDirectionCameraLightDirection(DirectionalLight thisDL, String sControlName, float offsetX) {
        
        float btnW = 75f;
        float btnH = 75f;

        SGUp = new ButtonAdapter(screen, new Vector2f(0 + offsetX, 0), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;
                
                thisDL.setDirection(new Vector3f(x, y+0.2f, z).normalizeLocal());
            }
        };
        SGUp.setText("Y+");

        SGDown = new ButtonAdapter(screen, new Vector2f(btnW * 2 + offsetX, 0), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;
                
                thisDL.setDirection(new Vector3f(x, y-0.2f, z).normalizeLocal());
            }
        };
        SGDown.setText("Y-");

        SGLeft = new ButtonAdapter(screen, new Vector2f(0 + offsetX, btnH), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;
                
                thisDL.setDirection(new Vector3f(x-0.2f, y, z).normalizeLocal());
            }
        };
        SGLeft.setText("X-");

        SGMiddle = new ButtonAdapter(screen, new Vector2f(btnW + offsetX, btnH), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                
                // Prints the current direction to standard output.
                float x = thisDL.getDirection().getX();
                float y = thisDL.getDirection().getY();
                float z = thisDL.getDirection().getZ();
                
                String sMessage1 = "Direction: " + x + "," + y + "," + z;
                
                System.out.println(sMessage1);
            }
        };
        SGMiddle.setText(sControlName);
        
        SGRight = new ButtonAdapter(screen, new Vector2f(btnW*2 + offsetX, btnH), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;
                
                thisDL.setDirection(new Vector3f(x+0.2f, y, z).normalizeLocal());
            }
        };
        SGRight.setText("X+");

        SGForward = new ButtonAdapter(screen, new Vector2f(btnW + offsetX, 0), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;

                thisDL.setDirection(new Vector3f(x, y, z+0.2f).normalizeLocal());
            }
        };
        SGForward.setText("Z+");

        SGBackward = new ButtonAdapter(screen, new Vector2f(btnW + offsetX, btnH * 2), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;

                thisDL.setDirection(new Vector3f(x, y, z-0.2f).normalizeLocal());
            }
        };
        SGBackward.setText("Z-");

        SGLightOn = new ButtonAdapter(screen, new Vector2f(0 + offsetX, btnH * 2), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                
                thisDL.setEnabled(true);
            }
        };
        SGLightOn.setText("On");

        SGLightOff = new ButtonAdapter(screen, new Vector2f(btnW*2 + offsetX, btnH*2), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                
                thisDL.setEnabled(false);
            }
        };
        SGLightOff.setText("Off");

        SGRollBackward = new ButtonAdapter(screen, new Vector2f(0 + offsetX, btnH * 3), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                myMain.camMove("ROLLBACKWARD");
            }
        };
        SGRollBackward.setText("RBack");

        SGRollForward = new ButtonAdapter(screen, new Vector2f(btnW*2 + offsetX, btnH * 3), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                myMain.camMove("ROLLFORWARD");
            }
        };
        SGRollForward.setText("RFwd");

        screen.addElement(SGUp, false);
        screen.addElement(SGDown, false);
        screen.addElement(SGLeft, false);
        screen.addElement(SGRight, false);
        screen.addElement(SGMiddle, false);
        screen.addElement(SGBackward, false);
        screen.addElement(SGForward, false);
        screen.addElement(SGLightOn, false);
        screen.addElement(SGLightOff, false);
    }

	public void addHUDButtons() {
		// The HUD windows are placed below topPanel, so it is built first when missing.
		if (topPanel == null) {
			buildTopPanel();
		}
		// Window heights are row heights plus 5-unit gaps. At a game scale of 1: buttons 80 by 30,
		// HUDWin1 4 * 30 + 5 * 5 = 145 tall, HUDWin2 5 * 30 + 5 * 5 = 175, and the taunt window 6
		// * 30 + 7 * 5 = 215; all three are 90 wide.
		float btnWidth = 80f * myMain.getScaleManager().getGameScale();
		float btnHeight = 30f * myMain.getScaleManager().getGameScale();
		float buttonPadding = 5;

		// Windows for menu and taunts
    	HUDWin1 = new Window(screen, new Vector2f(0, topPanel.getHeight()), new Vector2f(2 * buttonPadding + btnWidth, 4 *btnHeight + 5 * buttonPadding));
		HUDWin1.setMinDimensions(new Vector2f(120f,120f));
		HUDWin1.setIsResizable(false);
		HUDWin1.setlockToParentBounds(true);
		HUDWin1.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		HUDWin1.setGlobalAlpha(fMenuAlpha);
		screen.addElement(HUDWin1,true);
		
		// The right column is placed against the right edge: on a 1280-wide screen at scale 1 it
		// starts at 1280 - 5 - 80 = 1195.
		HUDWin2 = new Window(screen, new Vector2f(screen.getWidth()-buttonPadding - btnWidth, topPanel.getHeight()), new Vector2f(2 * buttonPadding + btnWidth, 5 *btnHeight + 5 * buttonPadding));
		HUDWin2.setMinDimensions(new Vector2f(120f,120f));
		HUDWin2.setIsResizable(false);
		HUDWin2.setlockToParentBounds(true);
		HUDWin2.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		HUDWin2.setGlobalAlpha(fMenuAlpha);
		screen.addElement(HUDWin2,true);

		// The taunt window starts two button widths and two gaps from the right edge, 1280 - 160 -
		// 10 = 1110 on that screen, beside the right column.
		HUDWinTaunt = new Window(screen, new Vector2f(screen.getWidth()-btnWidth*2-buttonPadding*2, topPanel.getHeight()), new Vector2f(2 * buttonPadding + btnWidth, 6 *btnHeight + 7 * buttonPadding));
		HUDWinTaunt.setMinDimensions(new Vector2f(120f,120f));
		HUDWinTaunt.setIsResizable(false);
		HUDWinTaunt.setlockToParentBounds(true);
		HUDWinTaunt.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		HUDWinTaunt.setGlobalAlpha(fMenuAlpha);
		screen.addElement(HUDWinTaunt,true);

		// Taunts Buttons
		SGTaunt1 = new ButtonAdapter(screen, new Vector2f(buttonPadding, buttonPadding), new Vector2f(btnWidth, btnHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
            	if (!bClicked) {
            	}
            }
		};
        SGTaunt1.setText("Taunt 1");
        SGTaunt1.setScaleEW(true);
        
		SGTaunt1.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		SGTaunt1.setFontColor(ColorRGBA.White);
		SGTaunt1.setFont("Interface/Fonts/ArialBlack.fnt");
		doPaintButton(SGTaunt1);
		HUDWinTaunt.addChild(SGTaunt1);

		// Taunt rows stack at y = 5 * k + 30 * (k - 1) for row k at scale 1: 5, 40, 75, 110, 145
		// and 180.
		SGTaunt2 = new ButtonAdapter(screen, new Vector2f(buttonPadding , buttonPadding * 2 + btnHeight), new Vector2f(btnWidth, btnHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
            	if (!bClicked) {
            	}
            }
		};
        SGTaunt2.setText("Taunt 2");
        SGTaunt2.setScaleEW(true);
		SGTaunt2.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		SGTaunt2.setFontColor(ColorRGBA.White);
		SGTaunt2.setFont("Interface/Fonts/ArialBlack.fnt");
		doPaintButton(SGTaunt2);
		HUDWinTaunt.addChild(SGTaunt2);

		SGTaunt3 = new ButtonAdapter(screen, new Vector2f(buttonPadding, buttonPadding * 3 + btnHeight*2), new Vector2f(btnWidth, btnHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
            	if (!bClicked) {
            	}
            }
		};
        SGTaunt3.setText("Taunt 3");
        SGTaunt3.setScaleEW(true);
		SGTaunt3.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		SGTaunt3.setFontColor(ColorRGBA.White);
		SGTaunt3.setFont("Interface/Fonts/ArialBlack.fnt");
		doPaintButton(SGTaunt3);
		HUDWinTaunt.addChild(SGTaunt3);

		SGTaunt4 = new ButtonAdapter(screen, new Vector2f(buttonPadding, buttonPadding * 4 + btnHeight*3), new Vector2f(btnWidth, btnHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
            	if (!bClicked) {
            	}
            }
		};
        SGTaunt4.setText("Taunt 4");
        SGTaunt4.setScaleEW(true);
		SGTaunt4.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		SGTaunt4.setFontColor(ColorRGBA.White);
		SGTaunt4.setFont("Interface/Fonts/ArialBlack.fnt");
		doPaintButton(SGTaunt4);
		HUDWinTaunt.addChild(SGTaunt4);

		 SGTaunt5 = new ButtonAdapter(screen, new Vector2f(buttonPadding, buttonPadding * 5 + btnHeight*4), new Vector2f(btnWidth, btnHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
            	if (!bClicked) {
            	}
            }
		};
        SGTaunt5.setText("Taunt 5");
        SGTaunt5.setScaleEW(true);
		SGTaunt5.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		SGTaunt5.setFontColor(ColorRGBA.White);
		SGTaunt5.setFont("Interface/Fonts/ArialBlack.fnt");
		doPaintButton(SGTaunt5);
		HUDWinTaunt.addChild(SGTaunt5);

		 SGTaunt6 = new ButtonAdapter(screen, new Vector2f(buttonPadding, buttonPadding * 6 + btnHeight*5), new Vector2f(btnWidth, btnHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
            	// The sixth taunt slot is Cancel and only fades the taunt window out.
            	if (!bClicked) {
            		bClicked = true;
            		DoEffectWindow(HUDWinTaunt,"fadeOut","linear",false);
            		bClicked=false;
            	}
            }
		};
        SGTaunt6.setText("Cancel");
        SGTaunt6.setScaleEW(true);
		SGTaunt6.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		SGTaunt6.setFontColor(ColorRGBA.White);
		SGTaunt6.setFont("Interface/Fonts/ArialBlack.fnt");
		doPaintButton(SGTaunt6);
		HUDWinTaunt.addChild(SGTaunt6);

		// Here we build button for menu windows
		SGCloseButton2 = new ButtonAdapter(screen, new Vector2f(buttonPadding, buttonPadding), new Vector2f(btnWidth, btnHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
            	// The order matters: the leave notice is sent with the current game id and type
            	// before SGBackToMenu clears sMyGameID. Chat is closed through SGToggleChat so the
            	// button text and bChatVisible stay in step.
            	if (!bClicked) {
            		QueueUpSound("soft-chime");
            		
            		bClicked = true;
            		myMain.StopTimers();
            		myMain.SendNotificationToID("LeaveMessage", "", myMain.sOpponentQBID, myMain.sMyGameID,myMain.sMyGameType);
            		myMain.ResetDestNodes(true);
                    DoEffectWindow(HUDWin1,"fadeOut","linear",false);
                    DoEffectWindow(HUDWin2,"fadeOut","linear",false);
            		DoEffectPanel(topPanel,"fadeOut","linear",false);
            		RematchButton.setIsVisible(false);
            		if (myMain.bChatVisible) {
            			SGToggleChat();
            		}
            		SGBackToMenu();
            		bClicked=false;
            	}
            }
        };
 		SGCloseButton2.setFont("Interface/Fonts/ArialBlack.fnt");
        SGCloseButton2.setText("Exit");
 		SGCloseButton2.setFontColor(ColorRGBA.White);
 		SGCloseButton2.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
 		SGCloseButton2.setFont("Interface/Fonts/ArialBlack.fnt");
 		SGCloseButton2.setFontColor(ColorRGBA.White);
       SGCloseButton2.setScaleEW(true);
        
		SGCloseButton2.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		SGCloseButton2.setFontColor(ColorRGBA.White);
		SGCloseButton2.setFont("Interface/Fonts/ArialBlack.fnt");
		doPaintButton(SGCloseButton2);
		HUDWin1.addChild(SGCloseButton2);

		SGChat = new ButtonAdapter(screen, new Vector2f(buttonPadding , buttonPadding * 2 + btnHeight), new Vector2f(btnWidth, btnHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
            	if (!bClicked) {
            		QueueUpSound("soft-chime");
            		bClicked = true;

            		
            		SGToggleChat();
            		bClicked=false;
            	}
            }
		};
        SGChat.setText("Chat");
        SGChat.setTextWrap(LineWrapMode.Word);
        // The UID lets SGToggleChat look this button up through the screen.
        SGChat.setUID("ChatButton1");
        SGChat.setScaleEW(true);
        
		SGChat.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		SGChat.setFontColor(ColorRGBA.White);
		SGChat.setFont("Interface/Fonts/ArialBlack.fnt");
		doPaintButton(SGChat);
		HUDWin1.addChild(SGChat,false);

		SGZoomIn = new ButtonAdapter(screen, new Vector2f(buttonPadding , buttonPadding * 3 + btnHeight*2), new Vector2f(btnWidth, btnHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
            	if (!bClicked) {
            		QueueUpSound("soft-chime");
            		bClicked = true;

            		myMain.ZoomIn();
            		bClicked=false;
            	}
            }
		};
        SGZoomIn.setText("Zoom In");
        SGZoomIn.setScaleEW(true);
        
		SGZoomIn.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		SGZoomIn.setFontColor(ColorRGBA.White);
		SGZoomIn.setFont("Interface/Fonts/ArialBlack.fnt");
		doPaintButton(SGZoomIn);
		HUDWin1.addChild(SGZoomIn,false);

		SGZoomOut = new ButtonAdapter(screen, new Vector2f(buttonPadding , buttonPadding * 4 + btnHeight*3), new Vector2f(btnWidth, btnHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
            	if (!bClicked) {
            		QueueUpSound("soft-chime");
            		bClicked = true;
            		myMain.ZoomOut();
            		bClicked=false;
            	}
            }
		};
        SGZoomOut.setText("Zoom Out");
        SGZoomOut.setScaleEW(true);
        
		SGZoomOut.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		SGZoomOut.setFontColor(ColorRGBA.White);
		SGZoomOut.setFont("Interface/Fonts/ArialBlack.fnt");
		doPaintButton(SGZoomOut);
		HUDWin1.addChild(SGZoomOut,false);
		// Here we build button for menu windows

		SGDraw = new ButtonAdapter(screen, new Vector2f(buttonPadding , buttonPadding * 2 + btnHeight * 2), new Vector2f(btnWidth, btnHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
            	// Like Resign, this handler leaves bClicked set. Every
            	// guarded button stays inactive until something else clears the flag.
            	if (!bClicked) {
            		QueueUpSound("soft-chime");
           		bClicked = true;
            		// The dialog's x is set to 0 before it slides in. Dialog number 4 makes the
            		// Yes button send the draw offer to the opponent.
            		myDialog.setX(0);

            		showDialog("Are you sure you want to Offer a Draw?",4);
            	}
            }
		};
        SGDraw.setText("Draw");
        SGDraw.setTextWrap(LineWrapMode.Word);
        SGDraw.setScaleEW(true);
        
		SGDraw.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		SGDraw.setFontColor(ColorRGBA.White);
		SGDraw.setFont("Interface/Fonts/ArialBlack.fnt");
		doPaintButton(SGDraw);
		HUDWin2.addChild(SGDraw,true);

		SGTaunt = new ButtonAdapter(screen, new Vector2f(buttonPadding , buttonPadding * 3 + btnHeight * 3), new Vector2f(btnWidth, btnHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
            	// This handler does not raise bClicked, so other guarded buttons stay active while it runs.
            	if (!bClicked) {
            		QueueUpSound("soft-chime");
            		DoEffectWindow(HUDWinTaunt,"fadeIn","linear",false);
            		bClicked = false;
            	}
            }
		};
        SGTaunt.setText("Taunt");
        SGTaunt.setTextWrap(LineWrapMode.Word);
        SGTaunt.setScaleEW(true);
		SGTaunt.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		SGTaunt.setFontColor(ColorRGBA.White);
		SGTaunt.setFont("Interface/Fonts/ArialBlack.fnt");
		doPaintButton(SGTaunt);
		HUDWin2.addChild(SGTaunt,false);

		// Pass button position
		SGPassMove = new ButtonAdapter(screen, new Vector2f(buttonPadding , buttonPadding * 4 + btnHeight * 4), new Vector2f(btnWidth, btnHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
            	if (!bClicked) {
            		QueueUpSound("soft-chime");
            		bClicked = true;
	    	    	// Shown only for Othello games; see showHUDButtons.
	    	    	myMain.SGPassPlay();
            		bClicked=false;
            	}
            }
        };
        SGPassMove.setText("Pass");
        SGPassMove.setTextWrap(LineWrapMode.Word);
        SGPassMove.setScaleEW(true);
        
        SGPassMove.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		SGPassMove.setFontColor(ColorRGBA.White);
		SGPassMove.setFont("Interface/Fonts/ArialBlack.fnt");
		doPaintButton(SGPassMove);
		HUDWin2.addChild(SGPassMove,false);

		
		// Options button position
		SGOptions = new ButtonAdapter(screen, new Vector2f(buttonPadding , buttonPadding * 2 + btnHeight *1), new Vector2f(btnWidth, btnHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
            	if (!bClicked) {
            		QueueUpSound("soft-chime");
            		bClicked = true;
     	    	   	// Opened from the HUD, bMainOptionsVisible stays false, so closing the options
     	    	   	// does not bring back the main menu.
     	    	   	SGToggleOptions();
            		bClicked=false;
            		
            	}
            }
        };
        SGOptions.setText("Options");
        SGOptions.setScaleEW(true);
        SGOptions.setTextWrap(LineWrapMode.Word);
        
		SGOptions.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		SGOptions.setFontColor(ColorRGBA.White);
		SGOptions.setFont("Interface/Fonts/ArialBlack.fnt");
		doPaintButton(SGOptions);
		HUDWin2.addChild(SGOptions,false);
		
		
		// Resign button position
		SGResign = new ButtonAdapter(screen, new Vector2f(buttonPadding , buttonPadding), new Vector2f(btnWidth, btnHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
            	if (!bClicked) {
            		QueueUpSound("soft-chime");
	    	    	bClicked = true;
            		myDialog.setX(0);
	    	    	// Dialog number 2 makes the Yes button call SGResignGame; as with Draw, the
	    	    	// dialog's x is set to 0 first.
	    	    	showDialog("Are you sure you want to Resign this game?",2);
            	}
            }
        };
        SGResign.setText("Resign");
        SGResign.setScaleEW(true);
		SGResign.setTextWrap(LineWrapMode.Word);
        
		SGResign.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		SGResign.setFont("Interface/Fonts/ArialBlack.fnt");
		doPaintButton(SGResign);
		HUDWin2.addChild(SGResign,false);
 
		float x1 = 5;
		float y1 = screen.getHeight() -  (btnHeight + 5) *1;
		if (Main.bDebugMode) {
			x1 = screen.getWidth()-btnWidth*2-20;
			y1 = screen.getHeight() -  (btnHeight *2 + 20) ;
		}
		float x2 = btnWidth + 20;
		float y2 = screen.getHeight() -  btnHeight - 5;
		if (Main.bDebugMode) {
			x2 = screen.getWidth()-btnWidth-5;
			y2 = screen.getHeight() -  (btnHeight *2 + 20) ;
		}
		
		
		// Guarded by bMenuEffectsActive rather than bClicked, so these two respond while another
		// handler holds bClicked. They sit at the left edge, two and four button heights up from
		// the bottom.
		AnalyseGamePosition = new ButtonAdapter(
				screen, 
				new Vector2f(0, 
						screen.getHeight() - btnHeight * 2 - 5), 
				new Vector2f(btnWidth, btnHeight)) {
			@Override
			public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
				if (!myMain.bMenuEffectsActive) {
					QueueUpSound("soft-chime");
					myMain.ZoomOut();
				}
			}
		};
		AnalyseGamePosition.setText("Analyse");
		AnalyseGamePosition.setScaleEW(true);
		AnalyseGamePosition.setFontSize( 15f * this.myMain.getScaleManager().getFontScale() );
		
		AnalyseGamePosition.setFont("Interface/Fonts/ArialBlack.fnt");

		ShowBoardArray = new ButtonAdapter(
				screen, 
				new Vector2f(0, 
						screen.getHeight() - btnHeight * 4 - 5), 
				new Vector2f(btnWidth, btnHeight)) {
			@Override
			public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
				if (!myMain.bMenuEffectsActive) {
					QueueUpSound("soft-chime");
					myMain.ZoomIn();
				}
			}
		};
		ShowBoardArray.setText("Display");
		ShowBoardArray.setScaleEW(true);
		ShowBoardArray.setFontSize( 15f * this.myMain.getScaleManager().getFontScale() );
		ShowBoardArray.setFont("Interface/Fonts/ArialBlack.fnt");
		
		// Debug-only buttons
		if (Main.bDebugMode) {
			screen.addElement(AnalyseGamePosition,true);
			
			screen.addElement(ShowBoardArray,true);
		}
	}

	public void hideHUDButtons() {
	}

    /**
     * Maps an effect name to a clone of the matching prototype and to a show or a hide; shows play
     * "bell-high" and hides "bell-low". selectedEffectType must be one of the six names, or effect
     * is still null when its interpolation is set. An interpolation name missing from the switch
     * leaves the clone's interpolation as the prototype had it.
     */
    public void DoEffectChat(ChatBox selectedWindow, String selectedEffectType, String selectedInterpType) {

        if (selectedWindow.getIsEnabled() == true) {
        } else {
        }

        String displayType = "Show";
        Effect effect = null;

        if ("fadeIn".equals(selectedEffectType)) {
            QueueUpSound("bell-high");
            effect = fadeIn.clone();
            displayType = "Show";
        } else if ("slideIn".equals(selectedEffectType)) {
            QueueUpSound("bell-high");

            displayType = "Show";
            effect = slideIn.clone();
        } else if ("zoomIn".equals(selectedEffectType)) {
            QueueUpSound("bell-high");

            displayType = "Show";
            effect = zoomIn.clone();
        } else if ("fadeOut".equals(selectedEffectType)) {
            QueueUpSound("bell-low");
            displayType = "Hide";
            effect = fadeOut.clone();
        } else if ("zoomOut".equals(selectedEffectType)) {
            QueueUpSound("bell-low");
            displayType = "Hide";
            effect = zoomOut.clone();
        } else if ("slideOut".equals(selectedEffectType)) {
            QueueUpSound("bell-low");

            displayType = "Hide";
            effect = slideOut.clone();
        }


        switch (selectedInterpType) {
            case "linear":
                effect.setInterpolation(Interpolation.linear);
                break;
            case "exp5In":
                effect.setInterpolation(Interpolation.exp5In);
                break;
            case "exp5Out":
                effect.setInterpolation(Interpolation.exp5Out);
                break;
            case "bounceIn":
                effect.setInterpolation(Interpolation.bounceIn);
                break;
            case "bounceOut":
                effect.setInterpolation(Interpolation.bounceOut);
                break;
            case "elasticIn":
                effect.setInterpolation(Interpolation.elasticIn);
                break;
            case "elasticOut":
                effect.setInterpolation(Interpolation.elasticOut);
                break;
            case "swingIn":
                effect.setInterpolation(Interpolation.swingIn);
                break;
            case "swingOut":
                effect.setInterpolation(Interpolation.swingOut);
                break;
            case "circleIn":
                effect.setInterpolation(Interpolation.circleIn);
                break;
            case "circleOut":
                effect.setInterpolation(Interpolation.circleOut);
                break;
        }

        // Show effects are registered under the Show event and played with showWithEffect; hide
        // effects likewise under Hide with hideWithEffect.
        if (displayType.equals("Show")) {
            selectedWindow.addEffect(Effect.EffectEvent.Show, effect);
            selectedWindow.showWithEffect();
        } else {
            selectedWindow.addEffect(Effect.EffectEvent.Hide, effect);
            selectedWindow.hideWithEffect();
        }

    }

    /**
     * The chat box is created on first use. Whether to hide or show is read from the Chat button's
     * text, not from bChatVisible: "Hide Chat" hides and changes the text to "Chat On", and any
     * other text shows and changes it to "Hide Chat". Starting from "Chat", the first click shows
     * the chat. Showing also zeroes Main's unread count.
     */
    private void SGToggleChat() {
        if (chat == null) {
            AddChat();
        }


        if (screen.getElementById("ChatButton1").getText().equals("Hide Chat")) {
            DoEffectChat(chat, "fadeOut", "bounceOut");
            SGChat.setText("Chat On");
            myMain.bChatVisible = false;
        } else {
            SGChat.setText("Hide Chat");
            DoEffectChat(chat, "slideIn", "bounceOut");
            myMain.bChatVisible = true;
            myMain.iUnreadMessages = 0;
        }
    }

    /**
     * Closing copies the full-screen and move-confirmation boxes into Main and, when the window
     * was opened from the main menu, brings the menu back. Opening always starts on the advanced
     * page and rebuilds it first, so the boxes show Main's current values.
     */
    private void SGToggleOptions() {
        if (myMain.bOptionsVisible == true) {
            DoEffectWindow(optionsWindow, "fadeOut", "linear", false);
            myMain.bOptionsVisible = false;
            if (myMain.bMainOptionsVisible == true) {
                showNonIOSMainMenu();
            }
            myMain.bMainOptionsVisible = false;
            if (chkFullScreen.getIsChecked() == true) {
                Main.bFullScreen = true;
            } else {
                Main.bFullScreen = false;
            }
            if (!myMain.sMyGameID.equals("")) {
            }

            if (chkConfirmMove.getIsChecked() == true) {
                myMain.bConfirmMove = true;
            } else {
                myMain.bConfirmMove = false;
            }
        } else {
            myMain.sOptionsType = "ADVANCED";
            RefreshOptions();
            DoEffectWindow(optionsWindow, "slideIn", "bounceOut", true);
            myMain.bOptionsVisible = true;
        }
    }

    /**
     * Builds the HUD on first use, fades in the top panel and both HUD columns, and shows Draw,
     * Taunt, Chat, Resign and Options. Pass appears only when gametype is exactly "Othello", the
     * name the game-type step stores. The rematch button is hidden for the new game.
     */
    public void showHUDButtons(String gametype) {
        if (HUDWin1==null) {
            addHUDButtons();
        }
        if (myWait==null){
            buildPopups();
        }

        DoEffectPanel(topPanel, "fadeIn", "linear", false);
        DoEffectWindow(HUDWin1, "fadeIn", "linear", false);
        DoEffectWindow(HUDWin2, "fadeIn", "linear", false);

        SGDraw.setIsVisible();
        SGDraw.setIsVisible(true);
        SGTaunt.setIsVisible();
        SGTaunt.setIsVisible(true);

        if (gametype.equals("Othello")) {
            SGPassMove.setIsVisible();
            SGPassMove.setIsVisible(true);
        } else {
            SGPassMove.setIsVisible();
            SGPassMove.setIsVisible(false);
        }

        SGChat.setIsVisible(true);
        SGResign.setIsVisible(true);
        SGOptions.setIsVisible(true);

        RematchButton.setIsVisible(false);
    }

    /**
     * Dialog 1 with move confirmation turned off never shows: the move is confirmed at once with
     * bCancelMove false. Every other call sets bCancelMove true before the dialog appears and
     * stores iWhichDialog so the Yes and No handlers know what to do.
     */
    public void showDialog(String msg, int iWhichDialog) {

        if (iWhichDialog == 1) {           //Move confirm mode.
            if (!myMain.bConfirmMove) {    //If confirmation is off
                myMain.bCancelMove = false;
                myMain.UserConfirmedResults(1);
                return;
            }
        }
        myMain.bCancelMove = true;
        myDialog.setText(msg);
        myDialog.setGlobalAlpha(0.90f);
        this.iWhichDialog = iWhichDialog;
        DoEffectWindow(myDialog, "slideIn", "bounceOut", true);

    }

    /**
     * Sets the message and slides the box in; hidePleaseWait undoes both.
     */
    public void showPleaseWait(String msg) {
        myWait.setText(msg);
        DoEffectWindow(myWait, "slideIn", "bounceOut", true);
    }

    /**
     * Starts the fade and then restores the text buildPopups gave the box.
     */
    public void hidePleaseWait(String msg) {
        DoEffectWindow(myWait, "fadeOut", "linear", true);
        myWait.setText("Please Wait");

    }

    /**
     * Multiplies the element's current size and position by the game scale and turns off its
     * east-west and north-south scaling; the font becomes fFontSize times the font scale. With a
     * game scale of 1.5, a 420 by 100 label at (10, 10) becomes 630 by 150 at (15, 15). The
     * element is also docked on all four sides.
     */
    private void ScaleElement(Element E, Float fFontSize) {

        float sX = myMain.getScaleManager().getGameScale();
        float sY = myMain.getScaleManager().getGameScale();

        E.setScaleEW(false);
        E.setScaleNS(false);

        E.setFontSize(fFontSize * myMain.getScaleManager().getFontScale());
        E.setDimensions(E.getDimensions().x * sX, E.getDimensions().y * sY);
        E.setPosition(new Vector2f(E.getPosition().x * sX, E.getPosition().y * sY));
        E.setDockN(true);
        E.setDockE(true);
        E.setDockS(true);
        E.setDockW(true);

    }

    /**
     * Like DoEffectWindow but for panels: the three show effects play "bell-high", hides are
     * silent, and bModal true registers the show effect without calling showWithEffect, so that
     * call does not show the panel. bEffectsActive is set true here and not cleared.
     */
    public void DoEffectPanel(Panel selectedPanel, String selectedEffectType, String selectedInterpType, Boolean bModal) {

        myMain.bEffectsActive = true;

        if (selectedPanel.getIsEnabled() == true) {
        } else {
        }

        String displayType = "Show";

        if ("fadeIn".equals(selectedEffectType)) {
            QueueUpSound("bell-high");
            windoweffect = fadeIn.clone();
            displayType = "Show";
        } else if ("slideIn".equals(selectedEffectType)) {
            QueueUpSound("bell-high");
            displayType = "Show";
            windoweffect = slideIn.clone();
        } else if ("zoomIn".equals(selectedEffectType)) {
            QueueUpSound("bell-high");
            displayType = "Show";
            windoweffect = zoomIn.clone();
        } else if ("fadeOut".equals(selectedEffectType)) {
            displayType = "Hide";
            windoweffect = fadeOut.clone();
        } else if ("zoomOut".equals(selectedEffectType)) {
            displayType = "Hide";
            windoweffect = zoomOut.clone();
        } else if ("slideOut".equals(selectedEffectType)) {
            displayType = "Hide";
            windoweffect = slideOut.clone();
        }


        switch (selectedInterpType) {
            case "linear":
                windoweffect.setInterpolation(Interpolation.linear);
                break;
            case "exp5In":
                windoweffect.setInterpolation(Interpolation.exp5In);
                break;
            case "exp5Out":
                windoweffect.setInterpolation(Interpolation.exp5Out);
                break;
            case "bounceIn":
                windoweffect.setInterpolation(Interpolation.bounceIn);
                break;
            case "bounceOut":
                windoweffect.setInterpolation(Interpolation.bounceOut);
                break;
            case "elasticIn":
                windoweffect.setInterpolation(Interpolation.elasticIn);
                break;
            case "elasticOut":
                windoweffect.setInterpolation(Interpolation.elasticOut);
                break;
            case "swingIn":
                windoweffect.setInterpolation(Interpolation.swingIn);
                break;
            case "swingOut":
                windoweffect.setInterpolation(Interpolation.swingOut);
                break;
            case "circleIn":
                windoweffect.setInterpolation(Interpolation.circleIn);
                break;
            case "circleOut":
                windoweffect.setInterpolation(Interpolation.circleOut);
                break;
        }

        if (displayType.equals("Show")) {
            selectedPanel.addEffect(Effect.EffectEvent.Show, windoweffect);
            if (bModal == false){
               selectedPanel.showWithEffect();}
        } else {
            selectedPanel.addEffect(Effect.EffectEvent.Hide, windoweffect);
            selectedPanel.hideWithEffect();
        }

    }

    /**
     * A null window is ignored before any flag changes. fadeIn and zoomIn play "bell-high";
     * slideIn and the hides are silent. The effect name must be one of the six, as in
     * DoEffectChat.
     */
    public void DoEffectWindow(Window selectedWindow, String selectedEffectType, String selectedInterpType, Boolean bModal) {

        if (selectedWindow == null) {
            return;
        }

        // Windows are never shown as modal.
        bModal = false;
        myMain.bEffectsActive = true;

        String displayType = "Show";

        if ("fadeIn".equals(selectedEffectType)) {
            QueueUpSound("bell-high");
            windoweffect = fadeIn.clone();
            displayType = "Show";
        } else if ("slideIn".equals(selectedEffectType)) {
            displayType = "Show";
            windoweffect = slideIn.clone();
        } else if ("zoomIn".equals(selectedEffectType)) {
            QueueUpSound("bell-high");

            displayType = "Show";
            windoweffect = zoomIn.clone();
        } else if ("fadeOut".equals(selectedEffectType)) {
            displayType = "Hide";
            windoweffect = fadeOut.clone();
        } else if ("zoomOut".equals(selectedEffectType)) {
            displayType = "Hide";
            windoweffect = zoomOut.clone();
        } else if ("slideOut".equals(selectedEffectType)) {
            displayType = "Hide";
            windoweffect = slideOut.clone();
        }


        switch (selectedInterpType) {
            case "linear":
                windoweffect.setInterpolation(Interpolation.linear);
                break;
            case "exp5In":
                windoweffect.setInterpolation(Interpolation.exp5In);
                break;
            case "exp5Out":
                windoweffect.setInterpolation(Interpolation.exp5Out);
                break;
            case "bounceIn":
                windoweffect.setInterpolation(Interpolation.bounceIn);
                break;
            case "bounceOut":
                windoweffect.setInterpolation(Interpolation.bounceOut);
                break;
            case "elasticIn":
                windoweffect.setInterpolation(Interpolation.elasticIn);
                break;
            case "elasticOut":
                windoweffect.setInterpolation(Interpolation.elasticOut);
                break;
            case "swingIn":
                windoweffect.setInterpolation(Interpolation.swingIn);
                break;
            case "swingOut":
                windoweffect.setInterpolation(Interpolation.swingOut);
                break;
            case "circleIn":
                windoweffect.setInterpolation(Interpolation.circleIn);
                break;
            case "circleOut":
                windoweffect.setInterpolation(Interpolation.circleOut);
                break;
        }


        if (displayType.equals("Show")) {
            selectedWindow.addEffect(Effect.EffectEvent.Show, windoweffect);
            if (bModal == false) {
                selectedWindow.showWithEffect();
            } else {
                selectedWindow.showAsModal(true);
            }
        } else {
            selectedWindow.addEffect(Effect.EffectEvent.Hide, windoweffect);
            selectedWindow.hideWithEffect();
        }

    }

    /**
     * Builds fresh local effects on every call, shadowing the prototype fields, and supports only
     * the three show effects; any other name leaves effect null. The button is then shown with the
     * chosen effect.
     */
    public void DoEffectButton(ButtonAdapter selectedButton, String selectedEffectType, String selectedInterpType) {
        Effect fadeIn = new Effect(Effect.EffectType.FadeIn, Effect.EffectEvent.Show, 0.65f);
        Effect fadeOut = new Effect(Effect.EffectType.FadeOut, Effect.EffectEvent.Hide, 0.65f);
        Effect slideIn = new Effect(Effect.EffectType.SlideIn, Effect.EffectEvent.Show, 0.65f);
        Effect slideOut = new Effect(Effect.EffectType.SlideOut, Effect.EffectEvent.Hide, 0.65f);
        Effect zoomIn = new Effect(Effect.EffectType.ZoomIn, Effect.EffectEvent.Show, 0.65f);
        Effect zoomOut = new Effect(Effect.EffectType.ZoomOut, Effect.EffectEvent.Hide, 0.65f);
        Effect effect = null;

        if ("fadeIn".equals(selectedEffectType)) {
            effect = fadeIn.clone();
        } else if ("slideIn".equals(selectedEffectType)) {
            effect = slideIn.clone();
        } else if ("zoomIn".equals(selectedEffectType)) {
            effect = zoomIn.clone();
        }

        switch (selectedInterpType) {
            case "linear":
                effect.setInterpolation(Interpolation.linear);
                break;
            case "exp5In":
                effect.setInterpolation(Interpolation.exp5In);
                break;
            case "exp5Out":
                effect.setInterpolation(Interpolation.exp5Out);
                break;
            case "bounceIn":
                effect.setInterpolation(Interpolation.bounceIn);
                break;
            case "bounceOut":
                effect.setInterpolation(Interpolation.bounceOut);
                break;
            case "elasticIn":
                effect.setInterpolation(Interpolation.elasticIn);
                break;
            case "elasticOut":
                effect.setInterpolation(Interpolation.elasticOut);
                break;
            case "swingIn":
                effect.setInterpolation(Interpolation.swingIn);
                break;
            case "swingOut":
                effect.setInterpolation(Interpolation.swingOut);
                break;
            case "circleIn":
                effect.setInterpolation(Interpolation.circleIn);
                break;
            case "circleOut":
                effect.setInterpolation(Interpolation.circleOut);
                break;
        }

        selectedButton.addEffect(Effect.EffectEvent.Show, effect);
        selectedButton.showWithEffect();
    }

    //Will create the window dynamically if it doesn't exist.
    public void showSignUpScreen() {
        // Switches the shared login window into sign-up mode: Sign Up becomes "Send", the third
        // button becomes "Cancel", Login hides and the name row shows. The window is centred and
        // then moved to y 20, keeping the centred x.
        myMain.bLoginScreenUsed = true;
        System.out.println("Started:  ShowSignUpScreen");

        if (loginScreen == null) {
            System.out.println("Building Login Screen as it doesn't exist yet.");
            buildLoginScreen();
            System.out.println("Done building");
        }
        loginScreen.centerToParent();
        loginScreen.setPosition(loginScreen.getAbsoluteX(), 20f);

        signUpButton.setText("Send");
        CloseLogin.setText("Cancel");
        lblInfo.setText("Enter Username, Email and Password then press SEND to SignUp");

        loginButton.setIsVisible(false);
        loginButton.hide();

        lblUserName.setIsVisible(true);
        txtUserName.setIsVisible(true);
        lblUserName.show();
        txtUserName.show();

    }

    //Will create the window dynamically if it doesn't exist.
    public void showLoginScreen() {
        // Switches the window back to login mode, the reverse of showSignUpScreen. show is called
        // only when the window is first built; later calls reposition and relabel it.
        myMain.bLoginScreenUsed = true;

        System.out.println("Started:  ShowSLoginScreen");
        if (loginScreen == null) {
            System.out.println("Building Login Screen as it doesn't exist yet.");

            buildLoginScreen();
            loginScreen.show();
            System.out.println("Done building");
        }
        loginScreen.centerToParent();
        loginScreen.setPosition(loginScreen.getAbsoluteX(), 20f);

        loginButton.show();
        lblUserName.hide();
        txtUserName.hide();

        signUpButton.setText("Sign Up");
        lblInfo.setText("Enter Email and Password then press LOGIN");
        CloseLogin.setText("Quit");

        loginButton.setIsVisible();
        loginButton.show();
        lblUserName.setIsVisible(false);
        txtUserName.setIsVisible(false);
        lblUserName.hide();
        txtUserName.hide();
    }


    public void connectionCheckTimer() {
    }

    public void showNonIOSGameTypeOptions() {

    }

    /**
     * Returns from a game or the wizard to the menu: clears GameOver and sMyGameID, clears
     * sSpinningStop and starts the camera spin. Anything that needs the game id, such as the Exit
     * button's leave notice, has to run before this. The menu is faded in here, and
     * showNonIOSMainMenu fades it in again when no menu effect is active.
     */
    private void SGBackToMenu() {
        myMain.bGlobalModal = true;
        hideHUDButtons();
        DoEffectWindow(winMenu, "fadeIn", "linear", false);

        myMain.GameOver = false;
        myMain.sMyGameID = "";
        myMain.sSpinningStop = "";
        myMain.CameraSpin();
        showNonIOSMainMenu();

    }


    /**
     * Builds the menu on first use. bMenuEffectsActive is set only around the fade, so it blocks
     * an overlapping call; if another handler left the flag true, the fade is skipped.
     */
    public void showNonIOSMainMenu() {
       if (winMenu == null) {
            buildMainMenu();
        }

            if (!myMain.bMenuEffectsActive) {
                myMain.bMenuEffectsActive = true;

                DoEffectWindow(winMenu, "fadeIn", "linear", false);
                myMain.bMenuEffectsActive = false;
            }
        }

    /**
     * Handles either button of a message panel. The button's "index" user data names its panel
     * ("PanelID=" + index) and Main's timer slot. The panel's "Meta" string, split on "~", gives
     * the message type in field 0 and, for invites, the sender's id in 3, the invitee's id and
     * name in 5 and 6, the game id in 7 and the game type in 8. The action is chosen by the
     * button's text, so the texts given to showDialogBox decide what happens.
     */
    private void MessageButtonCallBack(String UID) {
        ButtonAdapter B = (ButtonAdapter) screen.getElementById(UID);
        Integer index = B.getUserData("index");
        // index runs from 1 to 8, so myMain.timers needs at least nine slots.
        myMain.timers[index] = 0f;
        String s;
        Panel ParentPanel = (Panel) screen.getElementById("PanelID=" + index);
        s = ParentPanel.getUserData("Meta");
        String[] metaArray = s.split("~");
        String messageType = metaArray[0];

        String text = B.getText();
        switch (text) {
            case "Dismiss":
                myMain.hideGUIMessage(index);
                break;
            case "Connect":
                myMain.hideGUIMessage(index);
                myMain.TryToConnect();
                break;
            case "Quit":
                myMain.hideGUIMessage(index);
                myMain.closeAll("Quitting");
                break;
            // Join Game closes the wizard, menu and lobby windows, shows the HUD for the invited
            // game's type and asks Main to continue that game as the local user.
            case "Join Game": {
                String sInviteGameID;
                String sInviteToName;
                String sInviteToID;
                String sInvitedGameType;
                sInviteGameID = metaArray[7];
                sInviteToName = metaArray[6];
                sInviteToID = metaArray[5];
                sInvitedGameType = metaArray[8];
                DoEffectWindow(StartGameWin, "zoomOut", "linear", false);
                DoEffectWindow(winMenu, "fadeOut", "linear", false);
                DoEffectWindow(lobbywin, "zoomOut", "linear", false);
                showHUDButtons(sInvitedGameType);
                myMain.SendContinueMessage(sInviteGameID, myMain.getMyUsername(), myMain.getMyQBID(), myMain.sMyToken, sInvitedGameType, true);
                myMain.hideGUIMessage(index);
            }
            break;
            case "Accept":
                switch (messageType) {
                    // Accepting a draw sends the end-game message for the current game with the
                    // result "Drawn Game".
                    case "OfferDrawMessage": {
                        String sMyOpponentID;
                        String sMyOpponentName;
                        if (myMain.sMyQBID.equals(myMain.Player1QBID)) {
                            sMyOpponentID = myMain.Player2QBID;
                            sMyOpponentName = myMain.Player2;
                        } else {
                            sMyOpponentID = myMain.Player1QBID;
                            sMyOpponentName = myMain.Player1;
                        }
                        myMain.getComms().SendEndGameMessage(myMain.sMyGameID, "Noone", "NoOne", "Drawn Game", "Both Players acccepted a draw");
                        myMain.hideGUIMessage(index);
                    }
                    break;
                    // Accepting an invitation tells the sender, by id, before continuing the game
                    // as Join Game does.
                    case "InviteMessage": {
                        String sInviteGameID;
                        String sInviteToName;
                        String sInviteToID;
                        String sInvitedGameType;
                        String sInvitedFromID;
                        sInviteGameID = metaArray[7];
                        sInviteToName = metaArray[6];
                        sInviteToID = metaArray[5];
                        sInvitedGameType = metaArray[8];
                        sInvitedFromID = metaArray[3];
                        DoEffectWindow(StartGameWin, "zoomOut", "linear", false);
                        DoEffectWindow(winMenu, "fadeOut", "linear", false);
                        DoEffectWindow(lobbywin, "zoomOut", "linear", false);
                        showHUDButtons(sInvitedGameType);
                        myMain.SendNotificationToID("InviteAccepted", myMain.sMyName + " Accepted Your Invitation", sInvitedFromID, sInviteGameID, sInvitedGameType);
                        myMain.SendContinueMessage(sInviteGameID, myMain.getMyUsername(), myMain.getMyQBID(), myMain.sMyToken, sInvitedGameType, true);
                        myMain.hideGUIMessage(index);
                    }
                    break;
                    default:
                        break;
                }
                break;
            case "Decline":
                switch (messageType) {
                    // The opponent is whichever of the two player ids is not the local user's.
                    case "OfferDrawMessage": {
                        String sMyOpponentID;
                        if (myMain.sMyQBID.equals(myMain.Player1QBID)) {
                            sMyOpponentID = myMain.Player2QBID;
                        } else {
                            sMyOpponentID = myMain.Player1QBID;
                        }
                        myMain.SendNotificationToID("DrawDeclined", myMain.sMyName + " Declined a Draw", sMyOpponentID, "", "");
                        myMain.hideGUIMessage(index);
                    }
                    break;
                    // Declining passes the invited game id, the current game id, the local name
                    // and the sender's id to Main.
                    case "InviteMessage": {
                        String sInviteGameID;
                        String sInviteToName;
                        String sInviteToID;
                        String sInvitedGameType;
                        sInviteGameID = metaArray[7];
                        sInviteToName = metaArray[6];
                        sInviteToID = metaArray[5];
                        sInvitedGameType = metaArray[8];
                        myMain.DeclinedInvite(sInviteGameID, myMain.sMyGameID, myMain.sMyName, metaArray[3]);
                        myMain.hideGUIMessage(index);
                    }
                    break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * UID is a lobby row's UID, the button's UID without its leading "B". A row with a game id is
     * an existing game; one with an empty or null id is an invite row, and clicking it starts a
     * new game against that player.
     */
    private void ButtonCallBack(String UID) {
        Element E = lobbywin.getChildElementById(UID);

        // The row's user data, written by UpdateGameButton or UpdateInviteButton, is the only
        // record of what the row shows.
        String sSelectedGameID = E.getUserData("SelectedGameID");

        if (sSelectedGameID != null && !sSelectedGameID.equals("")) {

            String sSelectedPlayer1 = E.getUserData("SelectedPlayer1");
            String sSelectedPlayer2 = E.getUserData("SelectedPlayer2");
            String sSelectedStatus = E.getUserData("SelectedStatus");
            String sSelectedGameType = E.getUserData("SelectedGameType");

            // Finished games are not joined. The server is told to close the game and the clicked
            // row is blanked with its user data cleared before returning to the menu.
            if (sSelectedStatus.startsWith("Game Over") || "GAMEOVER".equals(E.getUserData("SelectedStatusCode"))) {
                myMain.GUIMessage("This game is finished!  It will be removed.");
                myMain.getComms().SendEndGameMessage(sSelectedGameID, "", "", "Closed", "This game is finished!  It will be removed.");
                E.setText("   ");
                E.setFont("Interface/Fonts/ArialBlack.fnt");
                E.setFontSize(15 * myMain.getScaleManager().getFontScale());
                E.setUserData("SelectedGameID", null);
                E.setUserData("SelectedPlayer1", "");
                E.setUserData("SelectedPlayer2", "");
                E.setUserData("SelectedStatus", "");
                E.setUserData("SelectedGameType", "");

                BackToMenu();
            } else {
                // For a game still running: hide the lobby, show the HUD for its type and continue
                // it.
                lobbywin.hideWindow();
                lobbywin.setIsVisible(false);

                showHUDButtons(sSelectedGameType);

                lblProgress.setIsVisible(true);

                if (lobbywin != null) {
                    // Rows with UIDs "0" to "8" are hidden; a UID with no row is skipped by the
                    // null check.
                    for (int n = 0; n < 9; n++) {

                        Element lobbyRow = lobbywin.getChildElementById(String.valueOf(n));
                        if (lobbyRow != null) {
                            lobbyRow.setIsVisible(false);
                        }
                    }
                }
            // This check and the continue call sit inside the running-game branch, so a finished
            // game gets neither.
            if (myMain.sMyOpponentType.equals("AI")) {
                myMain.PlaySound("START");
            }
            myMain.SendContinueMessage(sSelectedGameID, myMain.sMyName, myMain.sMyQBID, myMain.sMyToken, sSelectedGameType, true);
            }
        } else {

            lobbywin.hideWindow();
            lobbywin.setIsVisible(false);
            // For an invite row the local user becomes player 1; the row's SelectedPlayer1 becomes
            // player 2's name and SelectedPlayer2 player 2's id. The game starts with an empty
            // game id and the wizard's game type, opponent type and clock.
            String sPlayer2 = E.getUserData("SelectedPlayer1");
            String sPlayer2QBID = E.getUserData("SelectedPlayer2");
            E.setIsEnabled(true);
            myMain.Player1 = myMain.sMyName;
            myMain.Player1QBID = myMain.sMyQBID;
            myMain.Player2 = sPlayer2;
            myMain.Player2QBID = sPlayer2QBID;
            if (myMain.sMyOpponentType.equals("AI")) {
                myMain.PlaySound("START");
            }
            myMain.startNewGameWithSelectedOptions("", myMain.Player1, myMain.Player2, myMain.Player1QBID, myMain.Player2QBID, myMain.sMyGameType, myMain.sMyOpponentType, myMain.sMySelectedClockDuration);
        }

    }

    /**
     * Fills the next lobby row with one game. myMain.iButtonNow counts the rows filled on this
     * page and is raised before the lookup: with six rows and iButtonNow 0, successive calls fill
     * rows 1 to 6, and a seventh call, at iButtonNow 6, changes nothing. Child labels are found by
     * prefix plus row number, such as "P1" + "3" for row 3's first player.
     */
    public void UpdateGameButton(String sText, String sGameID, String sPlayer1, String sPlayer2, String sSelectedStatus, String sSelectedGameType, String sSelectedStatusCode) {

        if (myMain.iButtonNow <= myMain.iTotDisplayedButtons - 1) {
            myMain.iButtonNow = myMain.iButtonNow + 1;
            Element E = lobbywin.getChildElementById(String.valueOf(myMain.iButtonNow));
            // A missing row shows an error message instead of being used.
            if (E == null) {
                myMain.GUIMessage("Error locating Message Panel");
            } else {
                E.setUserData("SelectedGameID", sGameID);
                E.setUserData("SelectedPlayer1", sPlayer1);
                E.setUserData("SelectedPlayer2", sPlayer2);
                E.setUserData("SelectedStatus", sSelectedStatus);
                E.setUserData("SelectedGameType", sSelectedGameType);
                E.setUserData("SelectedStatusCode", sSelectedStatusCode);
                // The row is made visible and enabled again; ButtonCallBack and the Game Lobby
                // button hide the rows before a new listing.
                E.setIsVisible();
                E.setIsVisible(true);
                E.setIsEnabled(true);

                Element EP1 = E.getChildElementById("P1" + myMain.iButtonNow);
                EP1.setText(sPlayer1);

                Element EP2 = E.getChildElementById("P2" + myMain.iButtonNow);
                EP2.setText(sPlayer2);

                Element vs = E.getChildElementById("VS" + myMain.iButtonNow);
                vs.setText("");

                Element gt = E.getChildElementById("GameType" + myMain.iButtonNow);
                gt.setText(sSelectedGameType);

                Element st = E.getChildElementById("Status" + myMain.iButtonNow);
                st.setTextWrap(LineWrapMode.Word);
                st.setText(sSelectedStatus);

                Element id = E.getChildElementById("GameID" + myMain.iButtonNow);
                id.setText("ID" + sGameID);

                // The row's button always reads "Join Game" here, whatever text it was built with.
                Element bu = E.getChildElementById("B" + myMain.iButtonNow);
                bu.setText("Join Game");
                // The button stays where it was built, also for a finished game, which a click
                // then closes.
                bu.setX(bu.getUserData("X"));

                E.show();

            }
        }
    }

    /**
     * Fills the next row, using the same counter as UpdateGameButton, with a player to invite. The
     * game id is stored empty, which sends a click down ButtonCallBack's new-game branch. Only the
     * first name is shown and the button reads "Invite Player". The row must exist, as the lookup
     * result is used without a null check.
     */
    public void UpdateInviteButton(String sPlayer1, String sPlayer2, String P1QBID, String P2QBID) {

        if (myMain.iButtonNow <= myMain.iTotDisplayedButtons - 1) {
            myMain.iButtonNow = myMain.iButtonNow + 1;
            Element E = lobbywin.getChildElementById(String.valueOf(myMain.iButtonNow));

            E.setUserData("SelectedGameID", "");
            E.setUserData("SelectedPlayer1", sPlayer1);
            E.setUserData("SelectedPlayer2", sPlayer2);
            E.setUserData("P1QBID", P1QBID);
            E.setUserData("P2QBID", P2QBID);
            E.setIsVisible(false);
            E.setIsVisible();
            E.setIsEnabled(true);
            E.show();
            Element EP1 = E.getChildElementById("P1" + myMain.iButtonNow);
            EP1.setText(sPlayer1);

            Element EP2 = E.getChildElementById("P2" + myMain.iButtonNow);
            EP2.setText("");

            Element gt = E.getChildElementById("GameType" + myMain.iButtonNow);
            gt.setText("");

            Element st = E.getChildElementById("Status" + myMain.iButtonNow);
            st.setText("");

            Element id = E.getChildElementById("GameID" + myMain.iButtonNow);
            id.setText("ID");
            Element bu = E.getChildElementById("B" + myMain.iButtonNow);
            bu.setText("Invite Player");
            // Puts the button back at its saved X.
            bu.setX(bu.getUserData("X"));

        }
    }

    /**
     * Builds one message panel, hidden and in state "Off" so getNextPanel can hand it out. Its
     * parts get UIDs ending in the box index: panel "PanelID=n", buttons "MB1n" and "MB2n", title
     * "MP1n" and subtitle "MP2n". showDialogBox and MessageButtonCallBack find them by those
     * names.
     */
    public void AddMessageBox(float x, float y, float w, float h, float padding, final int iBoxIndex) {
        Panel P = new Panel(screen, new Vector2f(x + padding, y + padding),
                new Vector2f(w - (padding * 2), h)) {
        };
        screen.addElement(P);
        P.setIsMovable(false);
        P.setIsResizable(false);
        P.setUserData("ID", iBoxIndex);
        P.setUID("PanelID=" + iBoxIndex);
        P.setUserData("State", "Off");
        // Buttons are a seventh of the panel width and packed against its right edge with B2 last:
        // on a 700-wide panel both are 100 wide, B1 at x 496 and B2 at x 596.
        float fButtonW = (P.getWidth() / 7);
        P.setFontSize(12 * myMain.getScaleManager().getFontScale());
        P.setFont("Interface/Fonts/ArialBlack.fnt");

        final ButtonAdapter B1 = new ButtonAdapter(screen,
                new Vector2f(P.getWidth() - (fButtonW * 2) - 4, 3), new Vector2f(fButtonW, P.getHeight() - 6)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                if (!bClicked) {
                    QueueUpSound("soft-chime");
                    bClicked = true;
                    // The button disables itself while the callback runs, and bClicked blocks the
                    // other guarded buttons until it returns.
                    setIsEnabled(false);
                    MessageButtonCallBack(getUID());
                    setIsEnabled(true);
                    bClicked = false;
                }
            }
        };
        B1.setUID("MB1" + iBoxIndex);
        B1.setText("NO TEXT");
        B1.setTextAlign(BitmapFont.Align.Center);
        B1.setScaleEW(true);
        B1.setFontSize(10 * myMain.getScaleManager().getFontScale());
        B1.setFont("Interface/Fonts/ArialBlack.fnt");
        B1.setUserData("X", B1.getX());
        // "index" ties the button back to its panel and timer slot in MessageButtonCallBack.
        B1.setUserData("index", iBoxIndex);
        doPaintButton(B1);
        B1.setFontColor(ColorRGBA.White);

        final ButtonAdapter B2 = new ButtonAdapter(screen,
                new Vector2f(P.getWidth() - fButtonW - 4, 3), new Vector2f(fButtonW, P.getHeight() - 6)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                if (!bClicked) {
                    QueueUpSound("soft-chime");
                    bClicked = true;
                    setIsEnabled(false);
                    MessageButtonCallBack(getUID());
                    setIsEnabled(true);
                    bClicked = false;
                }
            }
        };
        B2.setUID("MB2" + iBoxIndex);
        B2.setText("Dismiss");
        B2.setTextAlign(BitmapFont.Align.Center);
        B2.setScaleEW(true);
        B2.setFontSize(10 * myMain.getScaleManager().getFontScale());
        B2.setFont("Interface/Fonts/ArialBlack.fnt");
        B2.setFontColor(ColorRGBA.White);
        doPaintButton(B2);
        B2.setUserData("X", B2.getX());
        B2.setUserData("index", iBoxIndex);

        float fvsWidth = 45;
        float fGameTypeWidth = P.getWidth() / 4;
        float flblStatusWidth = P.getWidth() / 6;
        float fPlayerLabelWidth = P.getWidth() - fGameTypeWidth - flblStatusWidth - fvsWidth - fButtonW - 20;

        Label P1 = new Label(screen,
                new Vector2f(10, -6),
                new Vector2f(fPlayerLabelWidth, (P.getHeight() / 2) + 20));
        Label P2 = new Label(screen,
                new Vector2f(10, (P.getHeight() / 2) - 6),
                new Vector2f(fPlayerLabelWidth, (P.getHeight() / 2)));
        P1.setFontSize(12 * myMain.getScaleManager().getFontScale());
        P1.setFont("Interface/Fonts/ArialBlack.fnt");
        P1.setUID("MP1" + iBoxIndex);
        P2.setFontSize(9 * myMain.getScaleManager().getFontScale());
        P2.setFont("Interface/Fonts/ArialBlack.fnt");
        P2.setUID("MP2" + iBoxIndex);
        // P1 and P2 are the title and subtitle; their widths are set again here to the panel width
        // less 50.
        P1.setWidth(P.getWidth() - 50);
        P2.setWidth(P.getWidth() - 50);
        P1.setFontColor(ColorRGBA.Yellow);
        P2.setFontColor(ColorRGBA.Cyan);
        doPaintLabel(P1);
        doPaintLabel(P2);

        P.addChild(P1);
        P.addChild(P2);
        P.addChild(B1);
        P.addChild(B2);
        P.setIsVisible(false);
    }

    /**
     * Builds one lobby row, up to ten in all; each call raises iButtonNo and uses it as the row's
     * UID, and LoadLobbyMenuOptions sets it to 0 beforehand so rows start at "1".
     */
    public void AddGameButton(String sText, float x, float y, float w, float h, float padding) {
        if (iButtonNo < 10) {
            iButtonNo++;

            Panel P = new Panel(screen, new Vector2f(x + padding, y + padding),
                    new Vector2f(w - (padding * 2), h)) {
            };
            P.setText(sText);
            P.setIsMovable(false);
            P.setIsResizable(false);
            float fButtonW = (P.getWidth() / 7);
            // Rows are drawn at alpha 0.9, with the row's button at full alpha.
            P.setGlobalAlpha(0.9f);

            //note set UID for later use
            P.setUID(String.valueOf(iButtonNo));

            lobbywin.addChild(P);

// PLAY GAME BUTTON
            ButtonAdapter B = new ButtonAdapter(screen,
                    new Vector2f(P.getWidth() - fButtonW - 4, 3), new Vector2f(fButtonW, P.getHeight() - 6)) {
                @Override
                public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                    if (!bClicked) {
                        QueueUpSound("soft-chime");
                        bClicked = true;
                        // Dropping the leading "B" from the button UID gives the row UID, for
                        // two-digit rows too ("B10" gives "10").
                        String ID = getUID().substring(1);
                        ButtonCallBack(ID);
                        bClicked = false;
                    }
                }
            };
            B.setUID("B" + iButtonNo);
            P.setFontSize(12 * myMain.getScaleManager().getFontScale());
            B.setFontSize(12 * myMain.getScaleManager().getFontScale());
            // The first text follows the opponent type at build time; UpdateGameButton and
            // UpdateInviteButton overwrite it.
            if (myMain.sMyOpponentType.equals("Invited")) {
                B.setText("Invite Player");
            } else {
                B.setText("Join Game");
            }
            B.setTextAlign(BitmapFont.Align.Center);
            B.setScaleEW(true);
            B.setFontSize(10 * myMain.getScaleManager().getFontScale());
            B.setFont("Interface/Fonts/ArialBlack.fnt");
            P.setFont("Interface/Fonts/ArialBlack.fnt");
            // Saved X lets UpdateGameButton and UpdateInviteButton return the button to its place.
            B.setUserData("X", B.getX());
            B.setGlobalAlpha(1f);

            // Row layout for a 1000-wide row: button 142.86, game-type column 250, status 166.67,
            // and name width 1000 - 250 - 166.67 - 45 - 142.86 - 20 = 375.47. Names start at 250 +
            // 45 = 295 and the status label at 295 + 375.47 = 670.47.
            float fvsWidth = 45;
            float fGameTypeWidth = P.getWidth() / 4;
            float flblStatusWidth = P.getWidth() / 6;
            float fPlayerLabelWidth = P.getWidth() - fGameTypeWidth - flblStatusWidth - fvsWidth - fButtonW - 20;

// PLAYER 1 NAME
            Label P1 = new Label(screen,
                    new Vector2f(fGameTypeWidth + fvsWidth, -6),
                    new Vector2f(fPlayerLabelWidth, (P.getHeight() / 2)));
            P1.setText("Player1");
            P1.setFontSize(12 * myMain.getScaleManager().getFontScale());
            P1.setFont("Interface/Fonts/ArialBlack.fnt");
            P1.setUID("P1" + iButtonNo);

// PLAYER 2 NAME
            Label P2 = new Label(screen,
                    new Vector2f(fGameTypeWidth + fvsWidth, (P.getHeight() / 2) - 6),
                    new Vector2f(fPlayerLabelWidth, (P.getHeight() / 2)));
            P2.setText("Player1");
            P2.setFontSize(12 * myMain.getScaleManager().getFontScale());
            P2.setFont("Interface/Fonts/ArialBlack.fnt");
            P2.setUID("P2" + iButtonNo);

            P1.setFontColor(ColorRGBA.Yellow);
            P2.setFontColor(ColorRGBA.Yellow);
            doPaintLabel(P1);
            doPaintLabel(P2);
//finally add the label
            P.addChild(P1);
            P.addChild(P2);

            doPaintButton(B);
// GAME TYPE ("GAME TYPE")  GT
            Label GameType = new Label(screen,
                    new Vector2f(2, -6),
                    new Vector2f((fGameTypeWidth), (P.getHeight() / 2)));

// VS LABEL VS
            Label vS = new Label(screen,
                    new Vector2f(fGameTypeWidth, (P.getHeight() / 4)),
                    new Vector2f(fPlayerLabelWidth, (P.getHeight() / 2) - (P.getHeight() / 4)));

            GameType.setText("GAME TYPE");
            GameType.setFontSize(13 * myMain.getScaleManager().getFontScale());
            GameType.setFont("Interface/Fonts/ArialBlack.fnt");
            vS.setText("");
            vS.setUID("VS" + iButtonNo);
            vS.setFontSize(11 * myMain.getScaleManager().getFontScale());
            vS.setFont("Interface/Fonts/ArialBlack.fnt");
            GameType.setUID("GameType" + iButtonNo);

            // The game id label shares the left column with the game type, half-way down the row.
            Label lblGameID = new Label(screen,
                    new Vector2f(2, (P.getHeight() / 4) * 2),
                    new Vector2f((fGameTypeWidth), (P.getHeight() / 2)));
            lblGameID.setText("ID: ");
            lblGameID.setFontSize(9 * myMain.getScaleManager().getFontScale());
            lblGameID.setFont("Interface/Fonts/ArialBlack.fnt");
            lblGameID.setUID("GameID" + iButtonNo);

// STATUS LABEL (STATUS) 
            Label lblStatus = new Label(screen,
                    new Vector2f(fGameTypeWidth + fvsWidth + P1.getWidth(), (P.getHeight() / 4)),
                    new Vector2f((fButtonW * 2) - 10, (P.getHeight() / 2)));
            lblStatus.setTextWrap(LineWrapMode.Word);
            lblStatus.setText("STATUS");
            lblStatus.setFontSize(11 * myMain.getScaleManager().getFontScale());
            lblStatus.setFont("Interface/Fonts/ArialBlack.fnt");
            lblStatus.setUID("Status" + iButtonNo);
            lblStatus.setTextWrap(LineWrapMode.Word);

            GameType.setFontColor(ColorRGBA.Cyan);
            vS.setFontColor(ColorRGBA.Yellow);
            lblStatus.setFontColor(ColorRGBA.Cyan);

            doPaintLabel(vS);
            doPaintLabel(GameType);
            doPaintLabel(lblStatus);
            doPaintLabel(lblGameID);
            P.addChild(lblStatus);
            P.addChild(GameType);
            P.addChild(vS);
            P.addChild(lblGameID);
            P.addChild(B);
        }
    }

    /**
     * Builds the lobby: a window at 95 percent of the screen, centred, with tabs at the top, as
     * many game rows as fit, and page arrows and Back To Menu at the bottom.
     * myMain.iTotDisplayedButtons ends as the number of rows built.
     */
    private void LoadLobbyMenuOptions() {
        iButtonNo=0;
        float x=0;
        float y=0;
        float w=screen.getWidth()/2,h=screen.getHeight()/2;
        // On a 1280 by 720 screen the window is 1216 by 684 at (32, 18).
        float w2=screen.getWidth()*0.95f,h2=screen.getHeight()*0.95f;
        float x2=(screen.getWidth()/2)-(w2/2), y2=(screen.getHeight()/2)-(h2/2);

        lobbywin = new Window(screen, new Vector2f(x2, y2), new Vector2f(w2,h2));
        lobbywin.setMinDimensions(new Vector2f(200, 200));
        lobbywin.setIsResizable(false);
        lobbywin.setIsMovable(false);
        lobbywin.setFontSize(15f * myMain.getScaleManager().getFontScale());
        lobbywin.setFontColor(ColorRGBA.White);
        lobbywin.setIsMovable(false);
        lobbywin.setGlobalAlpha(fMenuAlpha);
        screen.addElement(lobbywin,true);
        float buttonWidth = lobbywin.getWidth() / 4f;
        float buttonHeight = lobbywin.getHeight() / 4f;
        ButtonAdapter sampleButton = new ButtonAdapter(screen,
                new Vector2f(buttonWidth, buttonHeight));
        doPaintButton(sampleButton);
        lobbywin.addChild(sampleButton,true);

        // The lobby gets its own zoom-in show effect at build time.
        lobbywin.addEffect(new Effect(Effect.EffectType.ZoomIn, Effect.EffectEvent.Show, 0.65f));

        float bPadding = 5;
        float iNoOfButtons=6;
        float bw = lobbywin.getWidth();
        // Row height keeps 30 units aside and splits the rest into eight slots: (684 - 30) / 8 =
        // 81.75 on that screen.
        float bh = (lobbywin.getHeight()-30) / (iNoOfButtons+2);
        lblLobbyInfo1 = new Label(screen, new Vector2f(20, lobbywin.getHeight()-bh-10-300), new Vector2f(lobbywin.getWidth()-40, 100));
        lblLobbyInfo1.setFontSize(15f * myMain.getScaleManager().getFontScale());
        lblLobbyInfo1.setFont("Interface/Fonts/ArialBlack.fnt");

        lblLobbyInfo2 = new Label(screen, new Vector2f(20, lobbywin.getHeight()-bh-10-200), new Vector2f(lobbywin.getWidth()-40, 100));
        lblLobbyInfo2.setFontSize(15f * myMain.getScaleManager().getFontScale());
        lblLobbyInfo2.setFont("Interface/Fonts/ArialBlack.fnt");

        lblLobbyInfo3 = new Label(screen, new Vector2f(20, lobbywin.getHeight()-bh-10-100), new Vector2f(lobbywin.getWidth()-40, 100));
        lblLobbyInfo3.setFontSize(15f * myMain.getScaleManager().getFontScale());
        lblLobbyInfo3.setFont("Interface/Fonts/ArialBlack.fnt");

        lblLobbyInfo1.setTextAlign(BitmapFont.Align.Center);
        lblLobbyInfo2.setTextAlign(BitmapFont.Align.Center);
        lblLobbyInfo3.setTextAlign(BitmapFont.Align.Center);

        lblLobbyInfo1.setIgnoreTouch(true);
        lblLobbyInfo1.setIgnoreTouchEvents(true);
        lblLobbyInfo1.setIgnoreMouse(true);
        lblLobbyInfo2.setIgnoreTouch(true);
        lblLobbyInfo2.setIgnoreTouchEvents(true);
        lblLobbyInfo2.setIgnoreMouse(true);
        lblLobbyInfo3.setIgnoreTouch(true);
        lblLobbyInfo3.setIgnoreTouchEvents(true);
        lblLobbyInfo3.setIgnoreMouse(true);

        doPaintLabel(lblLobbyInfo1);
        doPaintLabel(lblLobbyInfo2);
        doPaintLabel(lblLobbyInfo3);

        lobbywin.addChild(lblLobbyInfo1);
        lobbywin.addChild(lblLobbyInfo2);
        lobbywin.addChild(lblLobbyInfo3);

        // Rows fill what is left after two slots for the tab and button rows. With bh 81.75 and
        // padding 5: available = 684 - 2 * 86.75 = 510.5; iTotButtons = round(5.885 - 0.5) = 5,
        // which acts as a floor here; the leftover 76.75 is split, so the first row starts at
        // 81.75 + 10 + 38.375 = 130.125.
        float fTotalHeightAvail = lobbywin.getHeight() - ((bh + bPadding) * 2);
        int iTotButtons = Math.round(((fTotalHeightAvail / (bh + bPadding)) - 0.5f));
        float fLeftOver = fTotalHeightAvail - ((bh + bPadding) * iTotButtons);
        float bx = 0f;
        float by = bh + (bPadding * 2) + (fLeftOver / 2);
        float fTotalUsed = 0;
        myMain.iTotDisplayedButtons=1;
        // The first row is always built; each later one only while the used height is below
        // available - bh - padding, 423.75 in the example. The total reaches 86.75, 173.5, 260.25
        // and 347, adding rows 2 to 5, then 433.75 stops row 6, so iTotDisplayedButtons ends at 5.
        // At most six rows are built this way.
        this.AddGameButton("   ", bx, by, bw, bh, bPadding);
        by = by + bh + bPadding;
        fTotalUsed = fTotalUsed + bh + bPadding;
        if (fTotalUsed < fTotalHeightAvail - bh - bPadding) {
            this.AddGameButton("   ", bx, by, bw, bh, bPadding);
            by = by + bh + bPadding;
            myMain.iTotDisplayedButtons++;
        }
        fTotalUsed = fTotalUsed + bh + bPadding;
        if (fTotalUsed < fTotalHeightAvail - bh - bPadding) {
            this.AddGameButton("   ", bx, by, bw, bh, bPadding);
            by = by + bh + bPadding;
            myMain.iTotDisplayedButtons++;
        }
        fTotalUsed = fTotalUsed + bh + bPadding;
        if (fTotalUsed < fTotalHeightAvail - bh - bPadding) {
            this.AddGameButton("   ", bx, by, bw, bh, bPadding);
            by = by + bh + bPadding;
            myMain.iTotDisplayedButtons++;
        }
        fTotalUsed = fTotalUsed + bh + bPadding;
        if (fTotalUsed < fTotalHeightAvail - bh - bPadding) {
            this.AddGameButton("   ", bx, by, bw, bh, bPadding);
            by = by + bh + bPadding;
            myMain.iTotDisplayedButtons++;
        }
        fTotalUsed = fTotalUsed + bh + bPadding;
        if (fTotalUsed < fTotalHeightAvail - bh - bPadding) {
            this.AddGameButton("   ", bx, by, bw, bh, bPadding);
            by = by + bh + bPadding;
            myMain.iTotDisplayedButtons++;
        }
        fTotalUsed = fTotalUsed + bh + bPadding;
        if (fTotalUsed < fTotalHeightAvail - bh - bPadding) {
            this.AddGameButton("   ", bx, by, bw, bh, bPadding);
            myMain.iTotDisplayedButtons++;
        }
        float fPageButtonWidth=(lobbywin.getWidth()/6);
        PageLeft=new ButtonAdapter(screen, new Vector2f(10, lobbywin.getHeight()-bh-5), new Vector2f(fPageButtonWidth, bh)){
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                    if (bClicked==false) {
                        QueueUpSound("soft-chime");
                        bClicked=true;
                        // Going below page 1 is undone without reloading: from page 1 the counter
                        // drops to 0 and goes straight back to 1.
                        myMain.iPage--;
                        if (myMain.iPage<=0){
                            myMain.iPage++;//no point in negative pages!
                        } else {
                            myMain.DisplayPage();
                        }

                        bClicked=false;
                    }
                }
        };
        PageLeft.setText("<");
        PageLeft.setScaleEW(true);
        PageLeft.setFontSize(25f * myMain.getScaleManager().getFontScale());
        PageLeft.setFont("Interface/Fonts/ArialBlack.fnt");
        PageLeft.setTextWrap(LineWrapMode.Word);
        doPaintButton(PageLeft);
        lobbywin.addChild(PageLeft);
        PageRight=new ButtonAdapter(screen, new Vector2f(lobbywin.getWidth()-10-fPageButtonWidth, lobbywin.getHeight()-bh-10), new Vector2f(fPageButtonWidth, bh)){
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                if (bClicked==false) {
                    QueueUpSound("soft-chime");
                    bClicked=true;
                    // No upper bound is checked here; Main's DisplayPage receives the raised page.
                    myMain.iPage++;
                    myMain.DisplayPage();
                    bClicked=false;
                }
            }
        };
        PageRight.setText(">");
        PageRight.setFontSize(25f * myMain.getScaleManager().getFontScale());
        PageRight.setFont("Interface/Fonts/ArialBlack.fnt");
        PageRight.setTextWrap(LineWrapMode.Word);
        doPaintButton(PageRight);
        lobbywin.addChild(PageRight);

        CloseButton=new ButtonAdapter(screen, new Vector2f((lobbywin.getWidth()/2)-(lobbywin.getWidth()/2)/2, lobbywin.getHeight()-bh-10), new Vector2f(lobbywin.getWidth()/2, bh)){
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                if (bClicked==false) {
                    QueueUpSound("soft-chime");
                    bClicked=true;
                    // The info labels are made visible again before leaving, ready for the next
                    // visit.
                    lblLobbyInfo1.setIsVisible(true);
                    lblLobbyInfo2.setIsVisible(true);
                    lblLobbyInfo3.setIsVisible(true);
                    BackToMenu();
                    bClicked=false;
                }
            }
        };
        CloseButton.setText("Back To Menu");
        CloseButton.setScaleEW(true);
        CloseButton.setFontSize(20f * myMain.getScaleManager().getFontScale());
        CloseButton.setFont("Interface/Fonts/ArialBlack.fnt");
        CloseButton.setTextWrap(LineWrapMode.Word);
        doPaintButton(CloseButton);
        lobbywin.addChild(CloseButton);

        // Add a 'progress' label that can tell us some text messages...
        lblProgress= new Label(screen,new Vector2f(0,(lobbywin.getHeight()/2)-50),
                new Vector2f( lobbywin.getWidth(), 100));
        lblProgress.setText("Loading Game List - Please Wait");
        lblProgress.setTextAlign(BitmapFont.Align.Center);
        lblProgress.setFont("Interface/Fonts/ArialBlack.fnt");
        lblProgress.setFontSize(30f * myMain.getScaleManager().getFontScale());

        // Now, add this label to the lobbywin...
        lobbywin.addChild(lblProgress,true);

        int iTotalRadioButtons=3;

        // Tabs are a quarter of the window width each, offset by an eighth: x 152, 456, 760 and
        // 1064 on a 1216-wide window.
        rMyGames= new ButtonAdapter(screen, new Vector2f((lobbywin.getWidth()/(iTotalRadioButtons+1))/2+((lobbywin.getWidth()/(iTotalRadioButtons+1))*0), 10), new Vector2f(lobbywin.getWidth()/(iTotalRadioButtons+1), bh)){
        };   rMyGames.setText("My Games");
        rMyGames.setFontSize(18f * myMain.getScaleManager().getFontScale());
        rMyGames.setFont("Interface/Fonts/ArialBlack.fnt");

        rOpenGames= new ButtonAdapter(screen, new Vector2f((lobbywin.getWidth()/(iTotalRadioButtons+1))/2+((lobbywin.getWidth()/(iTotalRadioButtons+1))*1), 10), new Vector2f(lobbywin.getWidth()/(iTotalRadioButtons+1), bh)){
        };   rOpenGames.setText("Open Games");
        rOpenGames.setFontSize(18f * myMain.getScaleManager().getFontScale());
        rOpenGames.setFont("Interface/Fonts/ArialBlack.fnt");

        rEndedGames= new ButtonAdapter(screen, new Vector2f((lobbywin.getWidth()/(iTotalRadioButtons+1))/2+((lobbywin.getWidth()/(iTotalRadioButtons+1))*2), 10), new Vector2f(lobbywin.getWidth()/(iTotalRadioButtons+1), bh)){
        };   rEndedGames.setText("Ended Games");
        rEndedGames.setFontSize(18f * myMain.getScaleManager().getFontScale());
        rEndedGames.setFont("Interface/Fonts/ArialBlack.fnt");

        rInvitePlayer= new ButtonAdapter(screen, new Vector2f((lobbywin.getWidth()/(iTotalRadioButtons+1))/2+((lobbywin.getWidth()/(iTotalRadioButtons+1))*3), 10), new Vector2f(lobbywin.getWidth()/(iTotalRadioButtons+1), bh)){
        };   rInvitePlayer.setText("Invite Player");
        rInvitePlayer.setFontSize(18f * myMain.getScaleManager().getFontScale());
        rInvitePlayer.setFont("Interface/Fonts/ArialBlack.fnt");

        // 1x1 dummy button, added to the radio group below
        rDummy= new ButtonAdapter(screen, new Vector2f(0, 0), new Vector2f(1, 1)){
        };   rDummy.setText("Dummy");
        rDummy.setFontSize(18f * myMain.getScaleManager().getFontScale());
        rDummy.setFont("Interface/Fonts/ArialBlack.fnt");

        // onSelect indexes follow addButton order: 0 to 2 are My, Open and Ended games and 3 is
        // the 1x1 rDummy, which loads player names for invitations. Every case resets the page to
        // 1, clears the old data, records the list key in sLobbyGameType and asks Main for rows 1
        // to 999 of that list.
        rbLobby = new RadioButtonGroup(screen) {
            @Override
            public void onSelect(int index, Button value) {
                QueueUpSound("double-drip");
                switch(index) {
                    case 0:
                        myMain.iPage=1;
                        clearLobby();
                        myMain.resetGamesData();
                        myMain.sLobbyGameType="PAGE-1-MYGAMES-RUNNING";
                        myMain.RefreshLobby(1,999,"PAGE-1-MYGAMES-RUNNING"); // sets it going.
                        break;
                    case 1:
                        clearLobby();
                        myMain.iPage=1;
                        myMain.resetGamesData();
                        myMain.sLobbyGameType="PAGE-2-OPEN";
                        myMain.RefreshLobby(1,999,"PAGE-2-OPEN"); // sets it going.
                        break;
                    case 2:
                        clearLobby();
                        myMain.iPage=1;
                        myMain.resetGamesData();
                        myMain.sLobbyGameType="PAGE-3-MYGAMES-GAMEOVER";
                        myMain.RefreshLobby(1,999,"PAGE-3-MYGAMES-GAMEOVER"); // sets it going.
                        break;
                    case 3:
                        clearLobby();
                        myMain.iPage=1;
                        myMain.ClearInvitePlayerList();
                        myMain.sLobbyGameType="PLAYERNAMESONLY";
                        myMain.RefreshLobby(1,999,"PLAYERNAMESONLY"); // sets it going.
                        break;
                }
            }
        };
        doPaintButton(rMyGames);
        doPaintButton(rOpenGames);
        doPaintButton(rEndedGames);
        rbLobby.addButton(rMyGames);
        rbLobby.addButton(rOpenGames);
        rbLobby.addButton(rEndedGames);
        rbLobby.addButton(rDummy);
        rbLobby.setDisplayElement(lobbywin);
    }

    public void clearLobby(){

    }

    /**
     * Builds the options window 40 units in from the top-left corner, the screen width less 80
     * wide and three and a half button heights tall (105 at a game scale of 1), with page arrows
     * at the bottom, Close at the top right and a row of tabs.
     */
    private void LoadOptionsWindow() {
        this.iBackPos = 1;
        float btnWidth = 80 * myMain.getScaleManager().getGameScale();
        float btnHeight = 30 * myMain.getScaleManager().getGameScale();
        float optw = this.screen.getWidth() - 80;
        float opth = btnHeight * 3.5f;
        this.optionsWindow = new Window(this.screen, new Vector2f(40, 40),
                new Vector2f(optw, opth));
        optionsWindow.setGlobalAlpha(fMenuAlpha);
        this.screen.addElement(optionsWindow, true);
        //Setup the Page Left Button
        float fPageButtonWidth = (optionsWindow.getWidth() / 6) / 2;
        // Page arrows are a twelfth of the window width and sit one button height plus 10 above
        // the bottom edge.
        oPageLeft = new ButtonAdapter(this.screen, new Vector2f(10, optionsWindow.getHeight() - btnHeight - 10),
                new Vector2f(fPageButtonWidth, btnHeight)) {

            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                if (!bClicked) {
                    QueueUpSound("soft-chime");
                    bClicked = true;
                    // Each page step moves one background and rebuilds the page; RefreshOptions
                    // hides the arrow that would take iBackPos below 1 or past 9.
                    iBackPos = iBackPos - 1;
                    RefreshOptions();
                    bClicked = false;
                }
            }
        };
        oPageLeft.setText("<");
        oPageLeft.setScaleEW(true);
        oPageLeft.setFontSize(20 * myMain.getScaleManager().getFontScale());
        oPageLeft.setFont("Interface/Fonts/ArialBlack.fnt");
        oPageLeft.setTextWrap(LineWrapMode.Word);
        optionsWindow.addChild(oPageLeft, true);



        //Setup the Page Right Button


        oPageRight = new ButtonAdapter(this.screen,
                new Vector2f(optionsWindow.getWidth() - 10 - fPageButtonWidth, optionsWindow.getHeight() - btnHeight - 10),
                new Vector2f(fPageButtonWidth, btnHeight)) {

            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                if (!bClicked) {
                    QueueUpSound("soft-chime");
                    bClicked = true;
                    iBackPos = iBackPos + 1;
                    RefreshOptions();
                    bClicked = false;
                }
            }
        };
        oPageRight.setText(">");
        oPageRight.setScaleEW(true);
        oPageRight.setFontSize(20 * myMain.getScaleManager().getFontScale());
        oPageRight.setFont("Interface/Fonts/ArialBlack.fnt");
        oPageRight.setTextWrap(LineWrapMode.Word);
        optionsWindow.addChild(oPageRight, true);


        int iTotalRadioButtons = 6;

        this.CloseButton = new ButtonAdapter(this.screen,
                new Vector2f(optionsWindow.getWidth() - btnWidth - 40,
                10),
                new Vector2f(btnWidth, btnHeight)) {

            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                if (!bClicked) {
                    QueueUpSound("soft-chime");
                    bClicked = true;
                    SGToggleOptions();
                    bClicked = false;
                }
            }
        };
        this.CloseButton.setText("Close");
        CloseButton.setScaleEW(true);
        this.CloseButton.setFontSize(14 * myMain.getScaleManager().getFontScale());
        CloseButton.setFont("Interface/Fonts/ArialBlack.fnt");
        CloseButton.setTextWrap(LineWrapMode.Word);
        this.doPaintButton(CloseButton);
        optionsWindow.addChild(this.CloseButton);


        // Tabs are a seventh of the window width each, offset by a fourteenth.
        this.rAdvanced = new ButtonAdapter(this.screen,
                new Vector2f(optionsWindow.getWidth() / (iTotalRadioButtons + 1) / 2
                + (((optionsWindow.getWidth() / (iTotalRadioButtons + 1))) * 0), 10),
                new Vector2f(optionsWindow.getWidth() / (iTotalRadioButtons + 1), btnHeight)) {
        };
        rAdvanced.setText("More...");
        rAdvanced.setFontSize(14 * myMain.getScaleManager().getFontScale());
        rAdvanced.setFont("Interface/Fonts/ArialBlack.fnt");

        this.rLocation = new ButtonAdapter(this.screen,
                new Vector2f(optionsWindow.getWidth() / (iTotalRadioButtons + 1) / 2
                + (((optionsWindow.getWidth() / (iTotalRadioButtons + 1))) * 1), 10),
                new Vector2f(optionsWindow.getWidth() / (iTotalRadioButtons + 1),
                btnHeight)) {
        };
        rLocation.setText("Location");
        rLocation.setFontSize(14 * myMain.getScaleManager().getFontScale());
        rLocation.setFont("Interface/Fonts/ArialBlack.fnt");


        this.rPieces = new ButtonAdapter(this.screen,
                new Vector2f(optionsWindow.getWidth() / (iTotalRadioButtons + 1) / 2
                + (((optionsWindow.getWidth() / (iTotalRadioButtons + 1))) * 2), 10),
                new Vector2f(optionsWindow.getWidth() / (iTotalRadioButtons + 1),
                btnHeight)) {
        };
        rPieces.setText("Pieces");
        rPieces.setFontSize(14 * myMain.getScaleManager().getFontScale());
        rPieces.setFont("Interface/Fonts/ArialBlack.fnt");

        this.rBoard = new ButtonAdapter(this.screen,
                new Vector2f(optionsWindow.getWidth() / (iTotalRadioButtons + 1) / 2
                + (((optionsWindow.getWidth() / (iTotalRadioButtons + 1))) * 3), 10),
                new Vector2f(optionsWindow.getWidth() / (iTotalRadioButtons + 1),
                btnHeight)) {
        };
        rBoard.setText("Board");
        rBoard.setFontSize(14 * myMain.getScaleManager().getFontScale());
        rBoard.setFont("Interface/Fonts/ArialBlack.fnt");

        this.rMaterial = new ButtonAdapter(this.screen,
                new Vector2f(optionsWindow.getWidth() / (iTotalRadioButtons + 1) / 2
                + (((optionsWindow.getWidth() / (iTotalRadioButtons + 1))) * 4), 10),
                new Vector2f(optionsWindow.getWidth() / (iTotalRadioButtons + 1),
                btnHeight)) {
        };
        rMaterial.setText("Material");
        rMaterial.setFontSize(14 * myMain.getScaleManager().getFontScale());
        rMaterial.setFont("Interface/Fonts/ArialBlack.fnt");

        // The page arrows must exist before this call, since clearOptionButtons hides them.
        clearOptionButtons();
        this.rbOptions = new RadioButtonGroup(this.screen) {

            @Override
            public void onSelect(int index, Button value) {
                QueueUpSound("double-drip");
                // The move-confirmation setting is saved first because clearOptionButtons drops
                // the check box and RefreshOptions builds a new one from Main's value.
                if (chkConfirmMove != null) {
                    myMain.bConfirmMove = chkConfirmMove.getIsChecked();
                }
                switch (index) {
                    case 0:
                        // Every tab starts on its first page.
                        iBackPos = 1;
                        clearOptionButtons();
                        myMain.sOptionsType = "ADVANCED";
                        RefreshOptions();
                        break;
                    case 1:
                        iBackPos = 1;
                        clearOptionButtons();
                        myMain.sOptionsType = "LOCATION";
                        RefreshOptions();
                        break;
                    case 2:
                        iBackPos = 1;
                        clearOptionButtons();
                        myMain.sOptionsType = "BOARD";
                        RefreshOptions();
                        break;
                    case 3:
                        iBackPos = 1;
                        clearOptionButtons();
                        myMain.sOptionsType = "PIECES";
                        RefreshOptions();
                        break;
                    case 4:
                        iBackPos = 1;
                        clearOptionButtons();
                        myMain.sOptionsType = "MATERIAL";
                        RefreshOptions();
                        break;
                    default:
                        break;

                }
            }
        };

        this.doPaintButton(rAdvanced);
        this.doPaintButton(rLocation);
        this.doPaintButton(rBoard);
        this.doPaintButton(rPieces);

        this.rbOptions.addButton(this.rAdvanced);
        this.rbOptions.addButton(this.rLocation);

        this.rbOptions.addButton(this.rBoard);
        this.rbOptions.addButton(this.rPieces);

        this.rbOptions.setDisplayElement(optionsWindow);
        lblOptionsProgress = new Label(this.screen, new Vector2f(0,
                optionsWindow.getHeight() - btnHeight - 100),
                new Vector2f(optionsWindow.getWidth(), 100));
        lblOptionsProgress.setText("Loading Locations... Please Wait");
        lblOptionsProgress.setTextAlign(BitmapFont.Align.Center);
        lblOptionsProgress.setFont("Interface/Fonts/ArialBlack.fnt");
        lblOptionsProgress.setFontSize(30 * myMain.getScaleManager().getFontScale());

        // The progress label starts visible; RefreshOptions hides it once a page is built.
        optionsWindow.addChild(lblOptionsProgress, true);
        clearOptionButtons();

    }

    /**
     * Empties the options window: hides both page arrows and detaches and nulls the seven tile
     * buttons and three check boxes. The null checks let it run again on an already empty window,
     * but oPageLeft and oPageRight must already exist.
     */
    private void clearOptionButtons() {
        this.oPageLeft.hide();
        this.oPageRight.hide();

        if (this.bSelection1 != null) {
            this.optionsWindow.detachChild(this.bSelection1);
            this.bSelection1 = null;
        }
        if (this.bSelection2 != null) {
            this.optionsWindow.detachChild(this.bSelection2);
            this.bSelection2 = null;
        }
        if (this.bSelection3 != null) {
            this.optionsWindow.detachChild(this.bSelection3);
            this.bSelection3 = null;
        }
        if (this.bSelection4 != null) {
            this.optionsWindow.detachChild(this.bSelection4);
            this.bSelection4 = null;
        }
        if (this.bSelection5 != null) {
            this.optionsWindow.detachChild(this.bSelection5);
            this.bSelection5 = null;
        }
        if (this.bSelection6 != null) {
            this.optionsWindow.detachChild(this.bSelection6);
            this.bSelection6 = null;
        }
        if (this.bSelection7 != null) {
            this.optionsWindow.detachChild(this.bSelection7);
            this.bSelection7 = null;
        }
        if (this.chkWater != null) {
            this.optionsWindow.detachChild(this.chkWater);
            this.chkWater = null;
        }

        if (this.chkFullScreen != null) {
            this.optionsWindow.detachChild(this.chkFullScreen);
            this.chkFullScreen = null;
        }

        if (this.chkConfirmMove != null) {
            this.optionsWindow.detachChild(this.chkConfirmMove);
            this.chkConfirmMove = null;
        }




    }

    /**
     * Leaves the lobby: fades it out, hides the Pass button if the HUD has been built, and shows
     * the main menu.
     */
    private void BackToMenu() {
        this.DoEffectWindow(this.lobbywin,
                "fadeOut",
                "linear",
                false);
        if (SGPassMove != null) {
            SGPassMove.setIsVisible(false);
        }
        this.showNonIOSMainMenu();
    }

    /**
     * Checks email, password and username in that order and reports the first empty one in a
     * four-second alert; only emptiness is checked. Otherwise stores the three values in Main,
     * sets the auth type to "CREATE", clears the result code and starts the server connection.
     */
    public void SendSignUp() {
        this.myMain.resetPanelTimers();
        String Email = this.userEmail.getText();
        String Password1 = this.userPassword.getText();
        String Username = this.txtUserName.getText();
        if (Email.equals("")) {

            this.myMain.ShowAlert("Error", "Enter a valid email address", "", "Dismiss", "", 4f);
        } else if (Password1.equals("")) {

            this.myMain.ShowAlert("Error", "Enter a password", "", "Dismiss", "", 4f);
        } else if (Username.equals("")) {

            this.myMain.ShowAlert("Error", "Enter a Username", "", "Dismiss", "", 4f);
        } else {
            String[] sConnectResult = new String[3];
            sConnectResult[0] = "";
            sConnectResult[1] = "";
            sConnectResult[2] = "";
            this.myMain.SetMyEmail(Email);
            this.myMain.SetMyPassword(Password1);
            this.myMain.SetMyUsername(Username);
            this.myMain.setAuthType("CREATE");
            this.myMain.setMyResultCode("");

            System.out.println("Connecting to server (CREATE FROM SIGNUP)");
            this.myMain.getComms().ConnectToServer();
        }

    }

    /**
     * Builds the rematch button and the error, wait and yes/no windows; called from the
     * constructor.
     */
    private void buildPopups() {
        //Rematch Button
        float iRematchButtonWidth = screen.getWidth() / 4;
        // The rematch button is a quarter of the screen wide and a sixth tall, centred 10 units
        // from the bottom: 320 by 120 at (480, 590) on 1280 by 720.
        float iRematchButtonHeight = screen.getHeight() / 6;
        RematchButton = new ButtonAdapter(this.screen,
                new Vector2f((this.screen.getWidth() / 2) - (iRematchButtonWidth / 2), this.screen.getHeight() - iRematchButtonHeight - 10),
                new Vector2f(iRematchButtonWidth, iRematchButtonHeight)) {

            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("soft-chime");
                // An AI rematch plays its sounds before the new game starts.
                if (myMain.sMyOpponentType.equals("AI")) {
                    myMain.PlaySound("YES", "START");
                }
                // Clears the popup flag, then starts a new game against the same opponent with
                // the same game type, opponent type and clock; the one who asks is player 1.
                myMain.bPopupVisible = false;
                myMain.startNewGameWithSelectedOptions("", myMain.sMyName, myMain.sOpponentName, myMain.sMyQBID,
                        myMain.sOpponentQBID, myMain.sMyGameType, myMain.sMyOpponentType, myMain.sMySelectedClockDuration);
                RematchButton.hideWithEffect();
            }
        };
        RematchButton.setText("Rematch?");
        RematchButton.setFontSize(30 * myMain.getScaleManager().getFontScale());
        RematchButton.setFont("Interface/Fonts/ArialBlack.fnt");
        this.doPaintButton(RematchButton);
        this.screen.addElement(RematchButton, true);

        //Error Window
        this.winLoginError = new Window(this.screen, Vector2f.ZERO, new Vector2f(450, 230));
        winLoginError.setMinDimensions(new Vector2f(150, 150));
        winLoginError.setIsResizable(false);
        winLoginError.setlockToParentBounds(true);
        winLoginError.setFontSize(20);
        float btnWidth = 0;
        float btnHeight = 0;
        //Wait message box        
        myWait = new Window(this.screen, Vector2f.ZERO,
                new Vector2f((float) (this.screen.getWidth() * .3), 150));
        myWait.setMinDimensions(new Vector2f(150, 150));
        myWait.setIsResizable(false);
        myWait.setlockToParentBounds(true);
        myWait.setTextPadding(this.screen.scaleVector4f(myWait.getTextPaddingVec()));
        myWait.setFontSize(20 * myMain.getScaleManager().getFontScale());
        myWait.setFont("Interface/Fonts/ArialBlack.fnt");
        myWait.setTextPosition(0, 30);
        myWait.setTextAlign(BitmapFont.Align.Center);
        myWait.setTextWrap(LineWrapMode.Word);
        myWait.setText("Please Wait");

        // The wait box is 30 percent of the screen wide and centred on it: 384 wide at x 448 on a
        // 1280-wide screen.
        float halfScreenW = this.screen.getWidth() / 2;
        float halfWaitW = myWait.getWidth() / 2;
        myWait.setX(halfScreenW - halfWaitW);

        //Dialog Window
        this.myDialog = new Window(this.screen, Vector2f.ZERO,
                new Vector2f((float) (this.screen.getWidth() * .3),
                (float) (this.screen.getHeight() * .3) + 150));
        myDialog.setMinDimensions(new Vector2f(150, 150));
        myDialog.setIsResizable(false);
        myDialog.setlockToParentBounds(true);
        myDialog.setTextPadding(this.screen.scaleVector4f(myDialog.getTextPaddingVec()));
        myDialog.setFontSize(20 * myMain.getScaleManager().getFontScale());
        myDialog.setFont("Interface/Fonts/ArialBlack.fnt");
        myDialog.setTextPosition(0, 40);
        myDialog.setTextAlign(BitmapFont.Align.Center);
        myDialog.setTextWrap(LineWrapMode.Word);




        // The dialog is 30 percent of the screen wide and 30 percent tall plus 150; its buttons
        // are a third of its width and a fifth of its height. On 1280 by 720: 384 by 366, buttons
        // 128 by 73.2, Yes at (20, 272.8) and No at (236, 272.8).
        float bWidth = myDialog.getWidth() / 3;
        float bHeight = myDialog.getHeight() / 5;
        this.screen.addElement(myDialog);
        //Buttons
        //Cancel Button

        CancelButton = new ButtonAdapter(this.screen,
                new Vector2f(myDialog.getWidth() - 20 - bWidth,
                myDialog.getHeight() - bHeight - 20),
                new Vector2f(bWidth, bHeight)) {

            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("soft-chime");
                // No has no bClicked check and always clears the flag, which releases the flag the
                // Resign and Draw handlers leave set. Only dialogs 1 and 3 call back into Main;
                // for 2 and 4 No just closes the dialog.
                switch (iWhichDialog) {
                    case 1:
                        //Canceled results
                        myMain.UserConfirmedResults(0);
                        break;
                    case 3:
                        //Not playing
                        myMain.UserConfirmedInvite(0);
                        break;
                    default:
                        break;
                }

                bClicked = false;
                myMain.bPopupVisible = false;
                DoEffectWindow(myDialog, "fadeOut", "linear", true);
            }
        };
        CancelButton.setText("No");
        CancelButton.setTextPadding(this.screen.scaleVector4f(CancelButton.getTextPaddingVec()));
        CancelButton.setFontSize(10 * myMain.getScaleManager().getFontScale());
        CancelButton.setFont("Interface/Fonts/ArialBlack.fnt");

        this.doPaintButton(CancelButton);



        //-----Accept Button----
        OKButton = new ButtonAdapter(this.screen,
                new Vector2f(20, myDialog.getHeight() - bHeight - 20),
                new Vector2f(bWidth, bHeight)) {

            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                // bClicked is cleared after the guarded block whether or not the block ran. Dialog
                // 3 leaves the window open here; the other cases fade it out.
                if (!bClicked) {
                    QueueUpSound("soft-chime");
                    bClicked = true;
                    String sMyOpponentID = "";
                    switch (iWhichDialog) {
                        case 1: //Send results to server
                            myMain.UserConfirmedResults(1);
                            DoEffectWindow(myDialog, "fadeOut", "linear", true);
                            break;
                        case 2: //Resign Game
                            myMain.SGResignGame();
                            DoEffectWindow(myDialog, "fadeOut", "linear", true);
                            break;
                        case 3:
                            //Playing
                            myMain.UserConfirmedInvite(1);
                            
                            break;
                        case 4: //Offer draw
                            // The draw offer goes to whichever player id is not the local user's.
                            if (myMain.sMyQBID.equals(myMain.Player1QBID)) {
                                sMyOpponentID = myMain.Player2QBID;
                            } else {
                                sMyOpponentID = myMain.Player1QBID;
                            }
                            myMain.SendNotificationToID("OfferDrawMessage", "",
                                    sMyOpponentID, myMain.sMyGameID, myMain.sMyGameType);
                            DoEffectWindow(myDialog, "fadeOut", "linear", true);
                            break;

                        default:
                            break;
                    }
                }
                bClicked = false;
            }
        };
        OKButton.setText("Yes");
        OKButton.setTextPadding(this.screen.scaleVector4f(OKButton.getTextPaddingVec()));
        OKButton.setFontSize(10 * myMain.getScaleManager().getFontScale());
        OKButton.setFont("Interface/Fonts/ArialBlack.fnt");
        this.doPaintButton(OKButton);
        myDialog.addChild(CancelButton);
        myDialog.addChild(OKButton);

        // The dialog starts hidden; showDialog brings it in.
        myDialog.hide();
        this.screen.addElement(myWait, true);

    }

    /**
     * The Next handlers of each step refer to the following window, so all three steps are built
     * in one go.
     */
    private void buildNewGameWizard() {
        this.drawChooseGameType();
        this.drawChooseOpponent();
        this.drawChooseClock();
    }

    /**
     * Builds the message label and the top panel with player names, timers and move texts.
     */
    private void buildTopPanel() {

        // Top message area
        this.MsgLabel = new Label(this.screen, new Vector2f(screen.getWidth()/4,screen.getHeight()-160), new Vector2f(screen.getWidth()/2,150)) {};
        // The message label sits on the screen itself, half the width, centred, 160 units above
        // the bottom.
        this.MsgLabel.setText("");
        this.MsgLabel.setScaleEW(true);
        this.MsgLabel.setFontSize(14 * myMain.getScaleManager().getFontScale());
        this.MsgLabel.setFont("Interface/Fonts/ArialBlack.fnt");
        this.MsgLabel.setTextAlign(BitmapFont.Align.Center);
        this.MsgLabel.setIgnoreTouch(true);
        this.MsgLabel.setIgnoreTouchEvents(true);
        this.MsgLabel.setIgnoreMouse(true);
        this.MsgLabel.setTextWrap(LineWrapMode.Word);

        screen.addElement(this.MsgLabel);


        // top Panel
        this.topPanel = new Panel(screen, new Vector2f(0,0), new Vector2f(screen.getWidth(),30 * myMain.getScaleManager().getGameScale()));
        // The panel spans the screen width and is 30 units tall times the game scale.
        this.topPanel.setIsResizable(false);
        this.topPanel.setText("");
        this.topPanel.setFontSize(13 * myMain.getScaleManager().getFontScale());
        this.topPanel.setTextAlign(BitmapFont.Align.Center);
        this.topPanel.setIsMovable(false);
        this.topPanel.setTextVAlign(BitmapFont.VAlign.Top);
        screen.addElement(this.topPanel);


        // Names go top left and top right, timers bottom left and bottom right, the next move
        // bottom centre, the half-move clock top centre and the last move top centre from x 200.
        this.Player1Label = new Label(screen, new Vector2f(20,0), new Vector2f(this.topPanel.getWidth()/2, this.topPanel.getHeight())) {};
        this.Player1Label.setText("");
        this.Player1Label.setIgnoreTouch(true);
        this.Player1Label.setIgnoreTouchEvents(true);
        this.Player1Label.setIgnoreMouse(true);
        this.Player1Label.setScaleEW(true);
        this.Player1Label.setFontSize(9 * myMain.getScaleManager().getFontScale());
        this.Player1Label.setFont("Interface/Fonts/ArialBlack.fnt");
        this.Player1Label.setTextAlign(BitmapFont.Align.Left);
        this.Player1Label.setTextVAlign(BitmapFont.VAlign.Top);

        this.Player1Presence = new Label(screen, new Vector2f((this.topPanel.getWidth()/2)-100,0), new Vector2f(this.topPanel.getWidth()/2, this.topPanel.getHeight())) {};
        this.Player1Presence.setText("");
        this.Player1Presence.setIgnoreTouch(true);
        this.Player1Presence.setIgnoreTouchEvents(true);
        this.Player1Presence.setIgnoreMouse(true);
        this.Player1Presence.setScaleEW(true);
        this.Player1Presence.setFontSize(9 * myMain.getScaleManager().getFontScale());
        this.Player1Presence.setFont("Interface/Fonts/ArialBlack.fnt");
        this.Player1Presence.setTextAlign(BitmapFont.Align.Left);
        this.Player1Presence.setTextVAlign(BitmapFont.VAlign.Bottom);

        this.topPanel.addChild(this.Player1Label);


        this.Player2Label = new Label(screen, new Vector2f((this.topPanel.getWidth()/2)-20,0), new Vector2f(this.topPanel.getWidth()/2, this.topPanel.getHeight())) {};
        this.Player2Label.setText("");
        this.Player2Label.setIgnoreTouch(true);
        this.Player2Label.setIgnoreTouchEvents(true);
        this.Player2Label.setIgnoreMouse(true);
        this.Player2Label.setScaleEW(true);
        this.Player2Label.setFontSize(9 * myMain.getScaleManager().getFontScale());
        this.Player2Label.setFont("Interface/Fonts/ArialBlack.fnt");
        this.Player2Label.setTextAlign(BitmapFont.Align.Right);
        this.Player2Label.setTextVAlign(BitmapFont.VAlign.Top);

        this.Player2Presence = new Label(screen, new Vector2f((this.topPanel.getWidth()/2)+100,0), new Vector2f(this.topPanel.getWidth()/2, this.topPanel.getHeight())) {};
        this.Player2Presence.setText("");
        this.Player2Presence.setIgnoreTouch(true);
        this.Player2Presence.setIgnoreTouchEvents(true);
        this.Player2Presence.setIgnoreMouse(true);
        this.Player2Presence.setScaleEW(true);
        this.Player2Presence.setFontSize(9 * myMain.getScaleManager().getFontScale());
        this.Player2Presence.setFont("Interface/Fonts/ArialBlack.fnt");
        this.Player2Presence.setTextAlign(BitmapFont.Align.Right);
        this.Player2Presence.setTextVAlign(BitmapFont.VAlign.Bottom);

        this.topPanel.addChild(this.Player2Label);

        this.NextMoveLabel = new Label(screen, new Vector2f(20,0), new Vector2f(this.topPanel.getWidth() - 40, this.topPanel.getHeight())) {};
        this.NextMoveLabel.setText("");
        this.NextMoveLabel.setIgnoreTouch(true);
        this.NextMoveLabel.setIgnoreTouchEvents(true);
        this.NextMoveLabel.setIgnoreMouse(true);
        this.NextMoveLabel.setScaleEW(true);
        this.NextMoveLabel.setFontSize(9 * myMain.getScaleManager().getFontScale());
        this.NextMoveLabel.setFont("Interface/Fonts/ArialBlack.fnt");
        this.NextMoveLabel.setTextAlign(BitmapFont.Align.Center);
        this.NextMoveLabel.setTextVAlign(BitmapFont.VAlign.Bottom);

        this.HalfMoveClockLabel = new Label(screen, new Vector2f(20,0), new Vector2f(this.topPanel.getWidth() - 40, this.topPanel.getHeight())) {};
        this.HalfMoveClockLabel.setText("");
        this.HalfMoveClockLabel.setIgnoreTouch(true);
        this.HalfMoveClockLabel.setIgnoreTouchEvents(true);
        this.HalfMoveClockLabel.setIgnoreMouse(true);
        this.HalfMoveClockLabel.setScaleEW(true);
        this.HalfMoveClockLabel.setFontSize(9 * myMain.getScaleManager().getFontScale());
        this.HalfMoveClockLabel.setFont("Interface/Fonts/ArialBlack.fnt");
        this.HalfMoveClockLabel.setTextAlign(BitmapFont.Align.Center);
        this.HalfMoveClockLabel.setTextVAlign(BitmapFont.VAlign.Top);

        this.Player1Timer = new Label(screen, new Vector2f(20,5), new Vector2f(this.topPanel.getWidth() / 2, this.topPanel.getHeight())) {};
        this.Player1Timer.setText("");
        this.Player1Timer.setIgnoreTouch(true);
        this.Player1Timer.setIgnoreTouchEvents(true);
        this.Player1Timer.setIgnoreMouse(true);
        this.Player1Timer.setScaleEW(true);
        this.Player1Timer.setFontSize(12 * myMain.getScaleManager().getFontScale());
        this.Player1Timer.setFont("Interface/Fonts/ArialBlack.fnt");
        this.Player1Timer.setTextAlign(BitmapFont.Align.Left);
        this.Player1Timer.setTextVAlign(BitmapFont.VAlign.Bottom);

        this.Player2Timer = new Label(screen, new Vector2f((this.topPanel.getWidth()/2),5), new Vector2f((this.topPanel.getWidth()/2)-20, this.topPanel.getHeight())) {};
        this.Player2Timer.setText("");
        this.Player2Timer.setIgnoreTouch(true);
        this.Player2Timer.setIgnoreTouchEvents(true);
        this.Player2Timer.setIgnoreMouse(true);
        this.Player2Timer.setScaleEW(true);
        this.Player2Timer.setFontSize(12 * myMain.getScaleManager().getFontScale());
        this.Player2Timer.setFont("Interface/Fonts/ArialBlack.fnt");
        this.Player2Timer.setTextAlign(BitmapFont.Align.Right);
        this.Player2Timer.setTextVAlign(BitmapFont.VAlign.Bottom);

        this.LastMoveLabel = new Label(screen, new Vector2f(200,0), new Vector2f(this.topPanel.getWidth() / 2, this.topPanel.getHeight())) {};
        this.LastMoveLabel.setText("");
        this.LastMoveLabel.setIgnoreTouch(true);
        this.LastMoveLabel.setIgnoreTouchEvents(true);
        this.LastMoveLabel.setIgnoreMouse(true);
        this.LastMoveLabel.setScaleEW(true);
        this.LastMoveLabel.setFontSize(9 * myMain.getScaleManager().getFontScale());
        this.LastMoveLabel.setFont("Interface/Fonts/ArialBlack.fnt");
        this.LastMoveLabel.setTextAlign(BitmapFont.Align.Center);
        this.LastMoveLabel.setTextVAlign(BitmapFont.VAlign.Top);

        this.topPanel.addChild(this.NextMoveLabel);
        this.topPanel.addChild(this.LastMoveLabel);

        this.topPanel.addChild(this.HalfMoveClockLabel);

        this.topPanel.addChild(this.Player1Timer);
        this.topPanel.addChild(this.Player2Timer);



    }
    /**
     * Builds the main menu with New Game, Game Lobby and Options in the first row and, off
     * Android, Visit Shop and Exit in a second row shifted by half a button.
     */
    public void buildMainMenu() {

        float btnHeight = 0;
        // On a 1280 by 720 desktop screen: menu 1152 wide, base height 240, buttons (1152 - 80) /
        // 3 = 357.33 wide; btnHeight is 120 but buttons are drawn 120 / 1.5 = 80 tall. The window
        // is 240 / 1.5 + 20 = 180 tall at x 64, y 720 - 160 - 20 - 30 = 510. On Android the base
        // height is 120, buttons are 40 tall and y is 720 - 40 - 20 - 10 = 650.
        float fMenuWidth = screen.getWidth()*.9f;
        float fMenuHeight = 0;
  		if (!Screen.isAndroid()) {
            fMenuHeight = screen.getHeight()/3;
        } else {
            fMenuHeight = screen.getHeight()/6;
		}
          float fButtonXPadding = 20;
          float fButtonYPadding = 10;
          float btnWidth = (fMenuWidth-(fButtonXPadding*4))/3;
          btnHeight = fMenuHeight/2;
  		if (Screen.isAndroid()) {
            btnHeight = fMenuHeight/2;
        }
        float x1 = (screen.getWidth()/2)-(fMenuWidth/2);
        float rows = 2;
  		if (Screen.isAndroid()) {
            rows = 1;
        }
        float y1 = screen.getHeight()-(((btnHeight/1.5f)*2))-(fButtonYPadding*2)-30;
  		if (Screen.isAndroid()) {
            y1 = screen.getHeight()-((btnHeight/1.5f))-(fButtonYPadding*2)-10;
        }
        float x2 = fMenuWidth;
        float y2=btnWidth;
        winMenu = new Window(screen, new Vector2f(x1, y1), new Vector2f(fMenuWidth, (fMenuHeight/1.5f)+20));
        winMenu.setIsResizable(false);
        winMenu.setIsMovable(false);
        winMenu.setIsMovable(false);
        winMenu.setTextPadding(screen.scaleVector4f(winMenu.getTextPaddingVec()));
        winMenu.setFontSize(screen.scaleFontSize(20) * myMain.getScaleManager().getFontScale());
        winMenu.setTextPosition(10,10);
        winMenu.setGlobalAlpha(fMenuAlpha);


        screen.addElement(winMenu,true);




        // Game Lobby needs a connection and a login. It hides the menu and, when no menu effect is
        // active, hides the rows, clears the games data, shows the progress label and asks Main
        // for page 1. bMenuEffectsActive is left set.
        this.SelectGame = new ButtonAdapter(screen, new Vector2f(fButtonXPadding+btnWidth+fButtonXPadding,  fButtonYPadding), new Vector2f(btnWidth, btnHeight/1.5f)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("soft-chime");

                if (bAppIsOutOfDate) {
                    myMain.GUIMessage("Your app is out of date.  Please update.");
                    return;
                }
                if (myMain.isConnected() && myMain.isAuthenticated()) {
                    winMenu.hideWindow();
                    if (!myMain.bMenuEffectsActive) {
                        myMain.bMenuEffectsActive=true;
                        myMain.bNewGameOption = false;
                        rMyGames.setIsVisible(true);
                        rOpenGames.setIsVisible(true);
                        rEndedGames.setIsVisible(true);
                        for(int n=0; n<9; n++) {
                            Element lobbyRow = lobbywin.getChildElementById(String.valueOf(n));
                            if (lobbyRow!=null) lobbyRow.setIsVisible(false);    // 0-8
                        }
                        myMain.resetGamesData();
                        lblProgress.setIsVisible(true);
                        myMain.ShowLobby(1,1,myMain.iTotDisplayedButtons);
                    }
                } else {
                    myMain.ShowAlert("Unable to Start Game","You must be connected first!","","Quit","",10f);
                }
            }

        };
        this.SelectGame.setText("Game Lobby");
        this.SelectGame.setFontSize(20  * myMain.getScaleManager().getFontScale());
        this.SelectGame.setFont("Interface/Fonts/ArialBlack.fnt");
        this.SelectGame.setFontColor(ColorRGBA.White);
        doPaintButton(this.SelectGame);

        winMenu.addChild(this.SelectGame);

        this.NewGameButton = new ButtonAdapter(screen, new Vector2f(fButtonXPadding,  fButtonYPadding), new Vector2f(btnWidth, (btnHeight/1.5f))) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("soft-chime");
                if (bAppIsOutOfDate) {
                    myMain.GUIMessage("Your app is out of date.  Please update.");
                    return;
                }
                // Builds the wizard on the first click, clears earlier choices with
                // resetNewGameScreens, hides the lobby's game-list tabs and slides in the
                // game-type step.
                if (myMain.isConnected() && myMain.isAuthenticated()) {
                    if (!myMain.bMenuEffectsActive) {
                        myMain.bMenuEffectsActive=true;
                        myMain.bPanelLoaded=true;
                        bClicked = true;
                        if (StartGameWin==null) buildNewGameWizard();
                        myMain.bNewGameOption = true;
                        rMyGames.setIsVisible(false);
                        rOpenGames.setIsVisible(false);
                        rEndedGames.setIsVisible(false);
                        resetNewGameScreens();
                        DoEffectWindow(winMenu,"fadeOut","linear",false);
                        StartGameWin.centerToParent();
                        DoEffectWindow(StartGameWin,"slideIn","bounceOut",false);
                    }
                } else {
                    myMain.ShowAlert("Unable to Start Game","You must be connected first!","","Dismiss","",7f);
                }
            }

        };
        this.NewGameButton.setText("New Game");
        this.NewGameButton.setFontSize(20  * myMain.getScaleManager().getFontScale());
        this.NewGameButton.setFont("Interface/Fonts/ArialBlack.fnt");
        // Make invisible for Transparent Buttons
        this.NewGameButton.setUseButtonHoverSound(false);
        this.NewGameButton.setUseButtonPressedSound(false);
        // doPaintButton, called next, sets the global alpha to 1.0 after this.
        this.NewGameButton.setGlobalAlpha(.2f);
        doPaintButton(this.NewGameButton);

        winMenu.addChild(this.NewGameButton);


        Integer iShowInAppPurchases = 1;

        if (myMain.bIsAndroid) {
            iShowInAppPurchases = 2;
        } else {
            iShowInAppPurchases = 1;
        }

        // Marks the options as opened from the menu, so closing them brings the menu back.
        this.MainOptionsButton = new ButtonAdapter(screen, new Vector2f(fButtonXPadding+btnWidth+fButtonXPadding+btnWidth+fButtonXPadding,  fButtonYPadding), new Vector2f(btnWidth, btnHeight/1.5f)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("soft-chime");
                if (bAppIsOutOfDate) {
                    myMain.GUIMessage("Your app is out of date.  Please update.");
                    return;
                }

                if (myMain.bMenuEffectsActive==false) {
                    myMain.bMenuEffectsActive = true;
                    winMenu.hideWindow();
                    myMain.bMainOptionsVisible = true;
                    SGToggleOptions();
                }
            }

        };
        this.MainOptionsButton.setText("Options");
        this.MainOptionsButton.setScaleEW(true);
        this.MainOptionsButton.setFontSize(20  * myMain.getScaleManager().getFontScale());
        this.MainOptionsButton.setFont("Interface/Fonts/ArialBlack.fnt");
        doPaintButton(this.MainOptionsButton);

        winMenu.addChild(this.MainOptionsButton);



        // The second row starts half a button in: Shop at x 198.67 and Exit at x 576 on the
        // example screen, both at y 10 + 80 + 10 = 100.
        this.InAppPurchasesButton = new ButtonAdapter(screen, new Vector2f(fButtonXPadding+(btnWidth/2),  fButtonYPadding+(btnHeight/1.5f)+fButtonYPadding), new Vector2f(btnWidth, btnHeight/1.5f)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("soft-chime");
                if (myMain.bMenuEffectsActive==false) {
                    // The purchase is made only when Main reports Android.
                    if (myMain.bIsAndroid) {
                        // Remove Ads
                        myMain.getHarness().purchaseNoAdverts();
                    }
                }
            }

        };
        this.InAppPurchasesButton.setText("Visit Shop");
        this.InAppPurchasesButton.setScaleEW(true);
        this.InAppPurchasesButton.setFontSize(20  * myMain.getScaleManager().getFontScale());
        this.InAppPurchasesButton.setFont("Interface/Fonts/ArialBlack.fnt");
        this.InAppPurchasesButton.setTextWrap(LineWrapMode.Word);
        this.InAppPurchasesButton.setTextVAlign(BitmapFont.VAlign.Top);

        doPaintButton(this.InAppPurchasesButton);
        if (!Screen.isAndroid()) {
            winMenu.addChild(this.InAppPurchasesButton);
        }
        this.CloseButton = new ButtonAdapter(screen, new Vector2f(fButtonXPadding+btnWidth+fButtonXPadding+(btnWidth/2),  fButtonYPadding+(btnHeight/1.5f)+fButtonYPadding), new Vector2f(btnWidth, btnHeight/1.5f)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("soft-chime");
                // Exit sets bMenuEffectsActive before closing, so further menu clicks are ignored.
                if (!myMain.bMenuEffectsActive) {
                    myMain.bMenuEffectsActive = true;
                    myMain.closeAll("");
                }
            }

        };
        this.CloseButton.setText("Exit");
        this.CloseButton.setScaleEW(true);
        this.CloseButton.setFontSize(20  * myMain.getScaleManager().getFontScale());
        this.CloseButton.setFont("Interface/Fonts/ArialBlack.fnt");
        doPaintButton(this.CloseButton);

        if (!Screen.isAndroid()) {
            winMenu.addChild(this.CloseButton);
        }

	}

	/**
	 * Builds the shared login and sign-up window: an info line, name, email and password rows, and
	 * three buttons along the bottom.
	 */
	public void buildLoginScreen() {
		//setup the dims
		float btnHeight = 0;

		// On 1280 by 720 the window is 1152 wide and 480 + 20 = 500 tall at (64, 240). Buttons are
		// 357.33 wide and drawn (480 - 20) / 4 / 1.5 = 76.67 tall at y 500 - 76.67 - 10 = 413.33:
		// Login at x 20, Sign Up at 397.33 and the third button at 774.67.
		float fMenuWidth = (screen.getWidth() * 0.9f);
		float fMenuHeight = (screen.getHeight() / 1.5f);

		float fButtonXPadding = (20);
		float fButtonYPadding = (10);

		float btnWidth = ((fMenuWidth - (fButtonXPadding * 4)) / 3);
		btnHeight = ((fMenuHeight - (fButtonYPadding * 2)) / 4);

		float x1 = ((screen.getWidth() / 2) - (fMenuWidth / 2));
		float y1 = screen.getHeight() - fMenuHeight;

		float x2 = fMenuWidth;
		float y2 = btnWidth;

		// create and initialize the login screen window element
		loginScreen = new Window(screen, new Vector2f(x1, y1), new Vector2f(fMenuWidth, fMenuHeight + (fButtonYPadding * 2)));
		loginScreen.setIsResizable(false);
		loginScreen.setIsMovable(false);

		loginScreen.setIsMovable(false);

		loginScreen.setTextPadding(screen.scaleVector4f(loginScreen.getTextPaddingVec()));
		loginScreen.setFontSize((screen.scaleFontSize(20)) * myMain.getScaleManager().getFontScale());
		loginScreen.setTextPosition(10, 10);
		loginScreen.setGlobalAlpha(fMenuAlpha);

		screen.addElement(loginScreen, true);

		//info
		lblInfo = new Label(screen, "lblInfoID:Lbl:Info", new Vector2f(fButtonXPadding, (fButtonYPadding * 2)), new Vector2f(fMenuWidth, (fButtonYPadding * 8)));
		lblInfo.setTextAlign(BitmapFont.Align.Center);
		lblInfo.setText("Enter Login Details");
		lblInfo.setFontSize(15 * myMain.getScaleManager().getFontScale());
		lblInfo.setFont("Interface/Fonts/ArialBlack.fnt");
		lblInfo.setFontColor(ColorRGBA.White);

		//username
		lblUserName = new Label(screen, "lblUserNameID:Lbl:UserName", new Vector2f(0 + 10, 0 + (fButtonYPadding * 4)), new Vector2f(200, fMenuHeight / 3));
		lblUserName.setTextAlign(BitmapFont.Align.Right);

		lblUserName.setText("Name:");
		lblUserName.setFontSize(20 * myMain.getScaleManager().getFontScale());
		lblUserName.setFont("Interface/Fonts/ArialBlack.fnt");
		lblUserName.setFontColor(ColorRGBA.White);

		txtUserName = new TextField(screen, "txtUserName:txtUserName",
				new Vector2f(0 + lblUserName.getWidth() + (fButtonXPadding * 1.5f), 0 + (fMenuHeight / 3 / 2)),
				new Vector2f(fMenuWidth - (fButtonXPadding * 2) - lblUserName.getWidth(), (fMenuHeight / 3 / 2)));
		txtUserName.setFontSize(20 * myMain.getScaleManager().getFontScale());
		txtUserName.setFont("Interface/Fonts/ArialBlack.fnt");
		txtUserName.setFontColor(ColorRGBA.Black);
		txtUserName.bringToFront();



		//email
		lblUserEmail = new Label(screen, "lblEmailID:Lbl:UserEmail", new Vector2f(0 + 10, 0 + txtUserName.getHeight() + (fButtonYPadding * 8)), new Vector2f(200, fMenuHeight / 3));
		lblUserEmail.setTextAlign(BitmapFont.Align.Right);

		lblUserEmail.setText("Email:");
		lblUserEmail.setFontSize(20.0f * myMain.getScaleManager().getFontScale());
		lblUserEmail.setFont("Interface/Fonts/ArialBlack.fnt");
		lblUserEmail.setFontColor(ColorRGBA.White);

		userEmail = new TextField(screen, "txtEmailID:userEmail",
				new Vector2f(0 + lblUserEmail.getWidth() + (fButtonXPadding * 1.5f), 0 + (txtUserName.getHeight() * 2) + (fButtonYPadding * 2)),
				new Vector2f(fMenuWidth - (fButtonXPadding * 2) - lblUserName.getWidth(), (fMenuHeight / 3 / 2)));
		userEmail.setFontSize(20 * myMain.getScaleManager().getFontScale());
		userEmail.setFont("Interface/Fonts/ArialBlack.fnt");
		userEmail.setFontColor(ColorRGBA.Black);



		//password
		lblUserPassword = new Label(screen, "lblPasswordID:Lbl:UserPassword", new Vector2f(0 + 10, 0 + (txtUserName.getHeight() * 2) + (fButtonYPadding * 8)), new Vector2f(200, fMenuHeight / 3));
		lblUserPassword.setTextAlign(BitmapFont.Align.Right);

		lblUserPassword.setText("Pass:");
		lblUserPassword.setFontSize(20 * myMain.getScaleManager().getFontScale());
		lblUserPassword.setFont("Interface/Fonts/ArialBlack.fnt");
		lblUserPassword.setFontColor(ColorRGBA.White);

		userPassword = new Password(screen, "txtPassword:userPassword",
				new Vector2f(0 + lblUserEmail.getWidth() + (fButtonXPadding * 1.5f), 0 + (txtUserName.getHeight() * 3) + (fButtonXPadding * 2)),
				new Vector2f(fMenuWidth - (fButtonXPadding * 2) - lblUserName.getWidth(), (fMenuHeight / 3 / 2)));
		userPassword.setFontSize(20 * myMain.getScaleManager().getFontScale());
		userPassword.setFont("Interface/Fonts/ArialBlack.fnt");
		userPassword.setFontColor(ColorRGBA.Black);


		loginScreen.addChild(lblUserName);
		loginScreen.addChild(txtUserName);
		loginScreen.addChild(lblUserEmail);
		loginScreen.addChild(userEmail);

		loginScreen.addChild(lblUserPassword);
		loginScreen.addChild(userPassword);
		loginScreen.addChild(lblInfo);

		signUpButton = new ButtonAdapter(screen,
				new Vector2f(fButtonXPadding + (fButtonXPadding + btnWidth), loginScreen.getHeight() - (btnHeight / 1.5f) - 10),
				new Vector2f(btnWidth, (btnHeight / 1.5f))) {
			@Override
			public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
				QueueUpSound("soft-chime");
				if (bAppIsOutOfDate) {
					myMain.GUIMessage("Your app is out of date.  Please update.");
				} else {
					// The button's own text picks between submitting and switching modes.
					if (signUpButton.getText().equals("Send")) {
						SendSignUp();
					} else {
						showSignUpScreen();
					}

				}
			}
		};
		signUpButton.setText("Sign Up");
		signUpButton.setFontSize(20 * myMain.getScaleManager().getFontScale());
		signUpButton.setFont("Interface/Fonts/ArialBlack.fnt");
		signUpButton.setFontColor(ColorRGBA.White);
		doPaintButton(signUpButton);
		loginScreen.addChild(signUpButton);


		loginButton = new ButtonAdapter(screen,
				new Vector2f(fButtonXPadding, loginScreen.getHeight() - (btnHeight / 1.5f) - 10),
				new Vector2f(btnWidth, (btnHeight / 1.5f))) {
			@Override
			public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
				QueueUpSound("soft-chime");
				if (bAppIsOutOfDate) {
					myMain.GUIMessage("Your app is out of date.  Please update.");
				} else {
					myMain.resetPanelTimers();
					// Email and password must be non-empty; the first empty one is reported in a
					// four-second alert. Otherwise both go to Main and a connection is tried.
					Boolean bValid = true;
					if (userEmail.getText().equals("")) {
						myMain.ShowAlert("Error", "Enter a valid email address", "", "Dismiss", "", 4.0f);
					} else if (userPassword.getText().equals("")) {
						myMain.ShowAlert("Error", "Enter a password", "", "Dismiss", "", 4.0f);
					} else {
						myMain.SetMyEmail(userEmail.getText());
						myMain.SetMyPassword(userPassword.getText());
						myMain.TryToConnect();
					}
				}

			}
		};
		loginButton.setText("Login");
		loginButton.setFontSize(20 * myMain.getScaleManager().getFontScale());
		loginButton.setFont("Interface/Fonts/ArialBlack.fnt");
		loginButton.setUseButtonHoverSound(false);
		loginButton.setUseButtonPressedSound(false);
		// As with New Game, doPaintButton below sets alpha back to 1.0.
		loginButton.setGlobalAlpha(0.2f);

		doPaintButton(loginButton);
		loginScreen.addChild(loginButton);



		Integer iShowInAppPurchases = 1;
		if (myMain.bIsAndroid) {
			iShowInAppPurchases = 2;
		}
		CloseLogin = new ButtonAdapter(screen,
				new Vector2f(fButtonXPadding + ((fButtonXPadding + btnWidth) * 2), loginScreen.getHeight() - (btnHeight / 1.5f) - 10),
				new Vector2f(btnWidth, (btnHeight / 1.5f))) {
			@Override
			public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
				QueueUpSound("soft-chime");
				if (bAppIsOutOfDate) {
					myMain.GUIMessage("Your app is out of date.  Please update.");
				} else {


					QueueUpSound("soft-chime");
					if (!myMain.bMenuEffectsActive) {


						// "Quit" closes the application after setting bMenuEffectsActive;
						// "Cancel", shown in sign-up mode, returns to login mode.
						if (CloseLogin.getText().equals("Quit")) {
							myMain.bMenuEffectsActive = true;

							myMain.closeAll("");
						} else {
							showLoginScreen();
						}
					}

				}

			}
		};
		CloseLogin.setText("Cancel");
        CloseLogin.setScaleEW(true);
		CloseLogin.setFontSize(20 * myMain.getScaleManager().getFontScale());
		CloseLogin.setFont("Interface/Fonts/ArialBlack.fnt");

		doPaintButton(CloseLogin);
		loginScreen.addChild(CloseLogin);

	}



	/**
	 * Runs when the state is attached: after the base initialisation, builds the popup message
	 * window a fifth of the screen in from the left and reaching its right edge, 100 tall and
	 * centred vertically.
	 */
	@Override
	public void initialize(AppStateManager stateManager, Application app) {
		super.initialize(stateManager, app);
		winPopupMsg = new Window(screen, new Vector2f(screen.getWidth() / 5, screen.getHeight() / 2 - 50), new Vector2f(screen.getWidth() - (screen.getWidth() / 5), 100F));
		winPopupMsg.setIsResizable(true);
		winPopupMsg.setTextPosition(10, 40);
		winPopupMsg.setFontSize(20F * myMain.getScaleManager().getFontScale());
		PopupLabel = new Label(screen, new Vector2f(10, 10), new Vector2f(420F, 100F)) {
		};
		PopupLabel.setTextVAlign(BitmapFont.VAlign.Center);
		PopupLabel.setText("");
		PopupLabel.setTextWrap(LineWrapMode.Word);
		PopupLabel.setFontSize(25F * myMain.getScaleManager().getFontScale());
		PopupLabel.setTextPadding(screen.scaleVector4f(PopupLabel.getTextPaddingVec()));
		PopupLabel.setFontSize(10F * myMain.getScaleManager().getFontScale());
		PopupLabel.setTextPosition(5, PopupLabel.getHeight() / 2);
		PopupLabel.setIgnoreTouch(true);
		PopupLabel.setIgnoreTouchEvents(true);
		PopupLabel.setIgnoreMouse(true);
		winPopupMsg.addChild(PopupLabel);
		screen.addElement(winPopupMsg, true);

		// ScaleElement runs last, so the label ends with a font of 15 times the font scale and a
		// size and position multiplied by the game scale; the earlier sizes 25 and 10 are
		// replaced. The text position above was computed from the height before scaling.
		ScaleElement(PopupLabel, 15F);

	}

	/**
	 * Undoes the last wizard run: opponent and clock buttons back to alpha 1, the clock text
	 * rewritten, the opponent text cleared, the three choice flags false, the three Next and
	 * launch buttons hidden and any enlarged game button shrunk. The wizard must already be built,
	 * as NewGameButton ensures.
	 */
	private void resetNewGameScreens() {
		rOnline.setGlobalAlpha(1);
		rOffline.setGlobalAlpha(1);
		rAI.setGlobalAlpha(1);
		rInvite.setGlobalAlpha(1);
		r90.setGlobalAlpha(1);
		r60.setGlobalAlpha(1);
		r30.setGlobalAlpha(1);
		r15.setGlobalAlpha(1);
		r0.setGlobalAlpha(1);

		InfoLabel3.setText("Do you want your game to be against the clock?\n\n" +
				"For example, if you choose a 30 minute clock then each player has 30 minutes on their clock.\n" +
				"The clock will count down for each player when it is their turn to play and they are thinking where to move.  Once the play switches to the opposite side then other player, the count down switches over too.\n\n" +
				"If one player's clock reaches zero before the game has finished normally then that player loses.");
		InfoLabel2.setText("");
		bClockSelected = false;
		bPlayerTypeSelected = false;
		bGameTypeSelected = false;
		if (LaunchGame != null) {
			LaunchGame.hide();
		}
		if (LaunchGame2 != null) {
			LaunchGame2.hide();
		}
		if (LaunchGame3 != null) {
			LaunchGame3.hide();
		}

		if (bChessPressed) {
			rChess.scale(0.666666F);
		}
		if (bCheckersPressed) {
			rCheckers.scale(0.666666F);
		}
		if (bOthelloPressed) {
			rOthello.scale(0.666666F);
		}
		if (bConnect4Pressed) {
			rConnect4.scale(0.666666F);
		}

		bCheckersPressed = false;
		bChessPressed = false;
		bOthelloPressed = false;
		bConnect4Pressed = false;


	}

	/**
	 * Sets only the text colour and turns the sounds off, keeping the icon and alpha the button
	 * was built with.
	 */
	private void doPaintButtonOpaque(ButtonAdapter thisButton) {
		thisButton.setFontColor(ColorRGBA.White);
		thisButton.setUseButtonHoverSound(false);
		thisButton.setUseButtonPressedSound(false);
	}

    private void drawChooseGameType()
	{
		   //***********************************************************************
            //Starting Window 1
            //1.  Window Panel
            StartGameWin = new Window(
                    screen,                     
                    new Vector2f(0, 0),
                    new Vector2f((float)(screen.getWidth()*.90), (float)(screen.getHeight()*.85))
               );
            StartGameWin.setMinDimensions(new Vector2f(120,120));
            StartGameWin.setIsResizable(false);
            StartGameWin.setlockToParentBounds(true);              
            StartGameWin.setFontSize(20f*myMain.getScaleManager().getFontScale());
            StartGameWin.setGlobalAlpha(fMenuAlpha);
            screen.addElement(StartGameWin, true);
            
            //Radio Buttons - Game select
            int iTotalRadioButtons = 4;
            // Buttons are square, a sixth of the window width less 60.
            float b1ButtonW = (StartGameWin.getWidth()/(iTotalRadioButtons+2))-60;
            float b1ButtonH = b1ButtonW;  
            
            // Five equal gaps share what the four buttons leave: (900-360)/5 = 108. The buttons
            // then sit at x = 108, 306, 504 and 702, with 108 left after the last.
            float b1Padding =  (StartGameWin.getWidth()-(b1ButtonW*iTotalRadioButtons))/(iTotalRadioButtons+1);  // #Buttons+1 spaces between buttons
            // Next and Back sit 120 units above the window's bottom edge.
            float b1ButtonY = StartGameWin.getHeight()-20-100;   
            
            float lblButtonW = StartGameWin.getWidth()/3;
            float lblButtonH = 100;
            float lblLabelH = 50;
            
            //Header label
            InfoLabel = new Label(screen, new Vector2f(0, 0), 
                              new Vector2f(StartGameWin.getWidth(), b1ButtonH)  ) {
            };
            InfoLabel.setText("Choose Your Game Type" );
            InfoLabel.setScaleEW(true);
            InfoLabel.setFontSize(13.0f*myMain.getScaleManager().getFontScale());
            InfoLabel.setFont("Interface/Fonts/ArialBlack.fnt");
            InfoLabel.setTextAlign(BitmapFont.Align.Center);
            StartGameWin.addChild(InfoLabel);
            
            // Game name labels sit below the buttons
            float lblY = 20+b1ButtonH+b1ButtonH;
            
           
            // Chess
            
            Label lblChess = new Label(screen, new Vector2f(b1Padding, lblY),
                    new Vector2f(b1ButtonW, lblLabelH)  ) {};
            lblChess.setText("Chess" );
            lblChess.setScaleEW(true);
            lblChess.setFontSize(13.0f*myMain.getScaleManager().getFontScale());
            lblChess.setFont("Interface/Fonts/ArialBlack.fnt");
            lblChess.setTextAlign(BitmapFont.Align.Center);
            
            // The buttons sit one button height below the 20-unit top margin, under the header
            // label, which is one button height tall.
            rChess = new ButtonAdapter(screen,
            		new Vector2f(b1Padding, 20+b1ButtonH), 
                    new Vector2f(b1ButtonW, b1ButtonH),
                    Vector4f.ZERO, myMain.getCategoryButtonIconFilename("Chess")) {
             @Override
             public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
           	// Clicking the chosen button again does nothing. A new pick enlarges this button,
           	// stores the game type, shows Next and shrinks whichever other button was enlarged.
           	if (!bChessPressed)
        	{
        		rChess.scale(1.5f);
        		
        		QueueUpSound("double-drip");
        		bGameTypeSelected = true;
           	 	myMain.setMyGameType("Chess");
           	 	LaunchGame.setIsVisible();
       	 	   	LaunchGame.setIsVisible(true);
       	 	   	
       	 	   	// Shrink the previously selected button back
       	 	   	if (bCheckersPressed)
        		{
       	 	   		rCheckers.scale(0.666666f);
        		}
           	 	if (bOthelloPressed)
        		{
           	 		rOthello.scale(0.666666f);
        		}
           	 	if (bConnect4Pressed)
        		{
           	 		rConnect4.scale(0.666666f);
        		}
       	 	   
       	 	   	bChessPressed = true;
       	 	   	bConnect4Pressed = false;
       	 	   	bOthelloPressed = false;
       	 	   	bCheckersPressed = false;
        	}
             }
            };
            
            // doPaintImageButton below clears the button text, so the name is shown by the label
            // under the button.
            rChess.setButtonHoverInfo(myMain.getCategoryButtonIconFilename("Chess"), ColorRGBA.Yellow);
            rChess.setButtonPressedInfo(myMain.getCategoryButtonIconFilename("Chess"), ColorRGBA.Yellow);
            rChess.setText("Chess");
            rChess.setFontSize(16f*myMain.getScaleManager().getFontScale());
            rChess.setFont("Interface/Fonts/ArialBlack.fnt");
            
            
            // *******************************************************************************
            // Checkers
            rCheckers = new ButtonAdapter(screen,
                    new Vector2f(b1Padding*2+b1ButtonW, 20+b1ButtonH),                             
                    new Vector2f(b1ButtonW, b1ButtonH),
                    Vector4f.ZERO, myMain.getCategoryButtonIconFilename("Checkers")) {
             @Override
             public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
           	if (!bCheckersPressed)
        	{
				QueueUpSound("double-drip");
        		bGameTypeSelected = true;
        		rCheckers.scale(1.5f);
				 myMain.setMyGameType("Checkers");
           	 	LaunchGame.setIsVisible();
       	 	   	LaunchGame.setIsVisible(true);
       	 	   	
           	 	if (bChessPressed)
        		{
           	 		rChess.scale(0.666666f);
        		}
           	 	if (bOthelloPressed)
        		{
           	 		rOthello.scale(0.666666f);
        		}
           	 	if (bConnect4Pressed)
        		{
           	 		rConnect4.scale(0.666666f);
        		}
       	 	   	
       	 	   	bCheckersPressed = true;
       	 	   	bConnect4Pressed = false;
       	 	   	bOthelloPressed = false;
       	 	   	bChessPressed = false;
        	}
             }
            };
            rCheckers.setButtonHoverInfo(myMain.getCategoryButtonIconFilename("Checkers"), ColorRGBA.Yellow);
            rCheckers.setButtonPressedInfo(myMain.getCategoryButtonIconFilename("Checkers"), ColorRGBA.Yellow);
            rCheckers.setText("Checkers");
            rCheckers.setFontColor(ColorRGBA.Black);
            rCheckers.setFontSize(16f*myMain.getScaleManager().getFontScale());
            rCheckers.setFont("Interface/Fonts/ArialBlack.fnt");
            
            Label lblCheckers = new Label(screen, new Vector2f(rCheckers.getPosition().x, lblY),
                    new Vector2f(b1ButtonW, lblLabelH)  ) {};
            lblCheckers.setText("Checkers" );
            lblCheckers.setScaleEW(true);
            lblCheckers.setFontSize(16.0f*myMain.getScaleManager().getFontScale());
            lblCheckers.setFont("Interface/Fonts/ArialBlack.fnt");
            lblCheckers.setTextAlign(BitmapFont.Align.Center);
            
            
            // *******************************************************************************
            // Othello
            rOthello = new ButtonAdapter(screen,
            		new Vector2f(b1Padding*3+b1ButtonW*2, 20+b1ButtonH),                                                  
                    new Vector2f(b1ButtonW, b1ButtonH),
                    Vector4f.ZERO, myMain.getCategoryButtonIconFilename("Othello")) {
             @Override
             public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
           	if (!bOthelloPressed)
        	{
           		QueueUpSound("double-drip");
           		rOthello.scale(1.5f);
           		myMain.setMyGameType("Othello");
        	  	LaunchGame.setIsVisible();
    	 	   	LaunchGame.setIsVisible(true);
    	 	   	bGameTypeSelected = true;
           	 	
           	 	if (bChessPressed)
        		{
           	 		rChess.scale(0.666666f);
        		}
           	 	if (bCheckersPressed)
        		{
           	 		rCheckers.scale(0.666666f);
        		}
           	 	if (bConnect4Pressed)
        		{
           	 		rConnect4.scale(0.666666f);
        		}
           	 	
    	 	   	bOthelloPressed = true;
    	 	   	bChessPressed = false;
    	 	   	bCheckersPressed = false;
    	 	   	bConnect4Pressed = false;
        	}
             }
            };
            
            rOthello.setButtonHoverInfo(myMain.getCategoryButtonIconFilename("Othello"), ColorRGBA.Yellow);
            rOthello.setButtonPressedInfo(myMain.getCategoryButtonIconFilename("Othello"), ColorRGBA.Yellow);
            rOthello.setText("Othello");
            rOthello.setFontSize(15.0f * myMain.getScaleManager().getFontScale());
            rOthello.setFont("Interface/Fonts/ArialBlack.fnt");
            
            Label lblOthello = new Label(screen, new Vector2f(rOthello.getPosition().x, lblY),
                    new Vector2f(b1ButtonW, lblLabelH)  ) {};
            lblOthello.setText("Othello" );
            lblOthello.setScaleEW(true);
            lblOthello.setFontSize(16.0f*myMain.getScaleManager().getFontScale());
            lblOthello.setFont("Interface/Fonts/ArialBlack.fnt");
            lblOthello.setTextAlign(BitmapFont.Align.Center);
            
            
            // *******************************************************************************
            // Connect 4
            rConnect4 = new ButtonAdapter(screen,
            		new Vector2f(b1Padding*4+b1ButtonW*3, 20+b1ButtonH),                                                  
                    new Vector2f(b1ButtonW, b1ButtonH),
                    Vector4f.ZERO, myMain.getCategoryButtonIconFilename("4InARow")) {
             @Override
             public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
           	if (!bConnect4Pressed)
        	{
            		QueueUpSound("double-drip");
       	 	   	bGameTypeSelected = true;
       	 	   	rConnect4.scale(1.5f);
       	 	 	// Connect 4 is stored under the game type "4InARow".
       	 	 	myMain.setMyGameType("4InARow");
       	 	 	LaunchGame.setIsVisible();
       	 	    LaunchGame.setIsVisible(true);
       	 	   	
           	 	if (bChessPressed)
        		{
           	 		rChess.scale(0.666666f);
        		}
           	 	if (bCheckersPressed)
        		{
           	 		rCheckers.scale(0.666666f);
        		}
           	 	if (bOthelloPressed)
        		{
           	 		rOthello.scale(0.666666f);
        		}
       	 	   	
       	 	   	bConnect4Pressed = true;
       	 	   	bOthelloPressed = false;
       	 	   	bChessPressed = false;
       	 	   	bCheckersPressed = false;
        	}
             }
            };
            rConnect4.setButtonHoverInfo(myMain.getCategoryButtonIconFilename("4InARow"), ColorRGBA.Yellow);
            rConnect4.setButtonPressedInfo(myMain.getCategoryButtonIconFilename("4InARow"), ColorRGBA.Yellow);
            rConnect4.setText("4InARow");
            rConnect4.setFontSize(15.0f * myMain.getScaleManager().getFontScale());            
            rConnect4.setFont("Interface/Fonts/ArialBlack.fnt");
           
            Label lblConnect4 = new Label(screen, new Vector2f(rConnect4.getPosition().x, lblY),
                    new Vector2f(b1ButtonW, lblLabelH)  ) {};
            lblConnect4.setText("4InARow" );
            lblConnect4.setScaleEW(true);
            lblConnect4.setFontSize(16.0f*myMain.getScaleManager().getFontScale());
            lblConnect4.setFont("Interface/Fonts/ArialBlack.fnt");
            lblConnect4.setTextAlign(BitmapFont.Align.Center);
                        
            doPaintImageButton(rChess);
            doPaintImageButton(rCheckers);
            doPaintImageButton(rOthello);
            doPaintImageButton(rConnect4);
            
            
            lblChess.setFontColor(ColorRGBA.Yellow);
            lblCheckers.setFontColor(ColorRGBA.Yellow);
            lblOthello.setFontColor(ColorRGBA.Yellow);
            lblConnect4.setFontColor(ColorRGBA.Yellow);
            
            StartGameWin.addChild(lblChess);
            StartGameWin.addChild(lblCheckers);
            StartGameWin.addChild(lblOthello);
            StartGameWin.addChild(lblConnect4);
            
            StartGameWin.addChild(rChess);
            StartGameWin.addChild(rCheckers);
            StartGameWin.addChild(rOthello);
            StartGameWin.addChild(rConnect4);
 	                	 
            
         //NEXT Button
		    LaunchGame = new ButtonAdapter(screen,
                    //Window 1, right side
                    new Vector2f( (StartGameWin.getWidth()-20-lblButtonW), b1ButtonY), 
                    new Vector2f(lblButtonW, lblButtonH)
              ) {
              @Override
              public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
		                	  // Next has no bClicked guard; it fades step one out and centres and
		                	  // slides in step two.
		                	  QueueUpSound("soft-chime");
		            			// Hide Menu Button Window
								   DoEffectWindow(StartGameWin, "fadeOut", "linear", false);
								   
								   //Have Start Game Options Window
								   StartGameWin2.centerToParent();
								   DoEffectWindow( StartGameWin2, "slideIn", "bounceOut", false);
                     }
               };
               LaunchGame.setText("Next..");
               LaunchGame.setScaleEW(false);
               LaunchGame.setFontSize(15.0f * myMain.getScaleManager().getFontScale());
               LaunchGame.setFont("Interface/Fonts/ArialBlack.fnt");
               
               //Back to main menu
		        ButtonAdapter SGCloseButton1 = new ButtonAdapter(screen,
		                    //Window 1, left side
		                    new Vector2f( (20), b1ButtonY), 
		                    new Vector2f(lblButtonW, lblButtonH)
		              ) {
           										@Override
           										public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
           											// Back fades this step out and returns to the menu,
           											// which clears the current game id.
           											if (!bClicked)
           												{
           												QueueUpSound("soft-chime");
           												bClicked = true;
                 	  									// Hide Menu Button Window
														DoEffectWindow(StartGameWin, "fadeOut", "linear", false);
														SGBackToMenu();
														bClicked = false;
           												}
           											}
           										};
                SGCloseButton1.setText("Back To Main Menu");
                SGCloseButton1.setScaleEW(true);
                SGCloseButton1.setFontSize(15.0f * myMain.getScaleManager().getFontScale());
                SGCloseButton1.setFont("Interface/Fonts/ArialBlack.fnt");
                
                
            doPaintButton(LaunchGame);
            StartGameWin.addChild(LaunchGame, true);
            
            doPaintButton(SGCloseButton1);
            StartGameWin.addChild(SGCloseButton1);
	}
    

    /**
     * Builds the chat box a third of the screen wide and full height, moves it to the right edge
     * less 5 at y 0, and sends on the Enter key.
     */
    private void AddChat() {
 
    	float chatwidth = 200 * myMain.getScaleManager().getGameScale();
    	float chatheight = 200;
        chat = new ChatBox(screen,"myChatBox", new Vector2f(100,100), new Vector2f(screen.getWidth()/3,screen.getHeight()), myMain.getScaleManager().getFontScale(), myMain.getScaleManager().getGameScale()) {
            // Sending needs both the local and the opponent id; if either is null or empty the box
            // only shows "Chat Mode Not Active!". Otherwise the text goes to the opponent as a
            // "ChatMessage" notification and is echoed in the local box. Input focus returns to
            // the text field either way.
            @Override
        	public void onSendMsg(String msg) {
            	
            	//Check if we're able to send to our opponent
            	if ((myMain.sMyQBID == null) || (myMain.sOpponentQBID == null) || (myMain.sMyQBID.equals("")) || (myMain.sOpponentQBID.equals(""))){
            		chat.receiveMsg("Chat Mode Not Active!");
                    
 				} //if an ID is blank
            	else
            	{
	            	myMain.SendNotificationToID("ChatMessage",  msg, myMain.sOpponentQBID, "","");
	            	chat.receiveMsg(msg);
            	}
                
                chat.tfChatInput.setTabFocus();
            }
        };
        
        
        chat.setUID("ChatBox1");
        // set the chat Entry button to use the enter key
        chat.setSendKey(KeyInput.KEY_RETURN);
        chat.moveTo(screen.getWidth() - chat.getWidth() - 5, 0);
        doPaintChatBox(chat);
        screen.addElement(chat, true);
    }

    /**
     * Builds the opponent step: four choices in a row under the header, their description below,
     * Next at the bottom right and Back at the bottom left.
     */
    private void drawChooseOpponent(){
        StartGameWin2 = new Window(screen, new Vector2f(0,0), new Vector2f((float) (screen.getWidth()*0.9), (float) (screen.getHeight()*0.85)));
        StartGameWin2.setMinDimensions(new Vector2f(120,120));
        StartGameWin2.setIsResizable(false);
        StartGameWin2.setlockToParentBounds(true);
        StartGameWin2.setFontSize(20*myMain.getScaleManager().getFontScale());


        StartGameWin2.setGlobalAlpha(fMenuAlpha);
        screen.addElement(StartGameWin2, true);

        float b1ButtonW = (StartGameWin2.getWidth() / 3);

        float b2ButtonW = (StartGameWin2.getWidth());
        b2ButtonW=180 * myMain.getScaleManager().getGameScale();
        float b1ButtonH = (StartGameWin2.getHeight() / 7);

        InfoLabel = new Label(screen, new Vector2f(60,20), new Vector2f(StartGameWin2.getWidth()-(60*2), b1ButtonH)) {
        };

        InfoLabel.setText("Choose your opponent?");
        InfoLabel.setScaleEW(true);
        InfoLabel.setFontSize(15*myMain.getScaleManager().getFontScale());
        InfoLabel.setFont("Interface/Fonts/ArialBlack.fnt");

        doPaintLabel(InfoLabel);
        StartGameWin2.addChild(InfoLabel);


        InfoLabel2 = new Label(screen, new Vector2f(60,25 + b1ButtonH+b1ButtonH+25), new Vector2f(StartGameWin2.getWidth()-(60*2), b1ButtonH)) {};
        InfoLabel2.setTextWrap(LineWrapMode.Word);
        InfoLabel2.setText("");
        InfoLabel2.setScaleEW(true);
        InfoLabel2.setFontSize(14*myMain.getScaleManager().getFontScale());
        InfoLabel2.setFont("Interface/Fonts/ArialBlack.fnt");
        doPaintLabel(InfoLabel2);
        InfoLabel2.setFontColor(ColorRGBA.Yellow);
        StartGameWin2.addChild(InfoLabel2);


        int iTotalRadioButtons = 3;

        // The window was created at (0, 0), so the first button's x is 10 at build time, and each
        // next one follows 5 units after the previous. On a 1152-wide window the buttons are (1152
        // - 30) / 4 = 280.5 wide at x 10, 295.5, 581 and 866.5.
        rOnline = new ButtonAdapter(screen, new Vector2f(StartGameWin2.getX() + 10,25 + b1ButtonH),
                new Vector2f((StartGameWin2.getWidth()-30) / (iTotalRadioButtons + 1), b1ButtonH - 20)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("double-drip");
                rOnline.setGlobalAlpha(1f);
                rOffline.setGlobalAlpha(.8f);
                rAI.setGlobalAlpha(.8f);
                rInvite.setGlobalAlpha(.8f);
                bPlayerTypeSelected = true;
                // Online also asks for a random player; AI and Invite clear that choice, and Pass
                // And Play leaves it as it was.
                myMain.setOpponent("Online");
                myMain.setRandomPlayer(true);
                LaunchGame2.setIsVisible();
                LaunchGame2.setIsVisible(true);
                InfoLabel2.setText("Online Player will start a new game and wait for another online player to join your game.\nYou can make your first move and then your game will be on hold until someone joins.\nYou may exit and the game will remain active.\nYou will get a notification when someone joins your game.");

            }
        };
        rOnline.setText("Online Opponent");
        rOnline.setFontSize(12*myMain.getScaleManager().getFontScale());
        rOnline.setFont("Interface/Fonts/ArialBlack.fnt");
        rOnline.setTextWrap(LineWrapMode.Word);


        rOffline = new ButtonAdapter(screen, new Vector2f(rOnline.getX()+rOnline.getWidth()+5,25 + b1ButtonH),
                new Vector2f((StartGameWin2.getWidth()-30) / (iTotalRadioButtons + 1), b1ButtonH - 20)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("double-drip");
                rOnline.setGlobalAlpha(.8f);
                rOffline.setGlobalAlpha(1f);
                rAI.setGlobalAlpha(.8f);
                rInvite.setGlobalAlpha(.8f);
                bPlayerTypeSelected = true;
                myMain.setOpponent("Offline");
                LaunchGame2.setIsVisible();
                LaunchGame2.setIsVisible(true);
                InfoLabel2.setText("Pass & Play allows you to play against a friend on the same device. ");
            }
        };
        rOffline.setText("Pass And Play");
        rOffline.setFontSize(12*myMain.getScaleManager().getFontScale());
        rOffline.setFont("Interface/Fonts/ArialBlack.fnt");
        rOffline.setTextWrap(LineWrapMode.Word);


        rAI = new ButtonAdapter(screen, new Vector2f(rOffline.getX()+rOffline.getWidth()+5,25 + b1ButtonH),
                new Vector2f((StartGameWin2.getWidth()-30) / (iTotalRadioButtons + 1), b1ButtonH - 20)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("double-drip");
                rOnline.setGlobalAlpha(.8f);
                rOffline.setGlobalAlpha(.8f);
                rAI.setGlobalAlpha(1f);
                rInvite.setGlobalAlpha(.8f);
                bPlayerTypeSelected = true;
                myMain.setOpponent("AI");
                myMain.setRandomPlayer(false);
                LaunchGame2.setIsVisible();
                LaunchGame2.setIsVisible(true);
                InfoLabel2.setText("In AI mode, you will play against the computer.  The difficulty level will adjust automatically depending on your skill level.");

            }
        };
        rAI.setText("AI Opponent");
        rAI.setFontSize(12*myMain.getScaleManager().getFontScale());
        rAI.setFont("Interface/Fonts/ArialBlack.fnt");
        rAI.setTextWrap(LineWrapMode.Word);

        rInvite = new ButtonAdapter(screen, new Vector2f(rAI.getX()+rAI.getWidth()+5,25 + b1ButtonH),
                new Vector2f((StartGameWin2.getWidth()-30) / (iTotalRadioButtons + 1), b1ButtonH - 20)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("double-drip");
                rOnline.setGlobalAlpha(.8f);
                rOffline.setGlobalAlpha(.8f);
                rAI.setGlobalAlpha(.8f);
                rInvite.setGlobalAlpha(1f);
                bPlayerTypeSelected = true;
                myMain.setOpponent("Invited");
                myMain.setRandomPlayer(false);
                LaunchGame2.setIsVisible();
                LaunchGame2.setIsVisible(true);
                InfoLabel2.setText("Invite allows you to send an invite to someone who you have played against before.\n\nThe invited player will receive a notification on their device with your invite request.\nYou will be notified if they ACCEPT or DECLINE your offer.");

            }
        };
        rInvite.setText("Invite Player");
        rInvite.setFontSize(12*myMain.getScaleManager().getFontScale());
        rInvite.setFont("Interface/Fonts/ArialBlack.fnt");
        rInvite.setTextWrap(LineWrapMode.Word);

        // Next sits at the bottom right, 195 and 40 units in from that corner, times the game
        // scale.
        LaunchGame2 = new ButtonAdapter(screen, new Vector2f(StartGameWin2.getWidth()-(195*myMain.getScaleManager().getGameScale()), StartGameWin2.getHeight()-(40*myMain.getScaleManager().getGameScale())), new Vector2f(180 * myMain.getScaleManager().getGameScale(), 30*myMain.getScaleManager().getGameScale())) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("soft-chime");

                DoEffectWindow(StartGameWin2, "fadeOut","linear",false);
                StartGameWin3.centerToParent();
                DoEffectWindow(StartGameWin3, "slideIn", "bounceOut",false);

            }
        };
        LaunchGame2.setText("Next..");
        LaunchGame2.setScaleEW(false);
        LaunchGame2.setFontSize(15*myMain.getScaleManager().getFontScale());
        LaunchGame2.setFont("Interface/Fonts/ArialBlack.fnt");

        doPaintButton(rOnline);
        doPaintButton(rOffline);
        doPaintButton(rAI);
        doPaintButton(rInvite);

        StartGameWin2.addChild(rOnline);
        StartGameWin2.addChild(rOffline);
        StartGameWin2.addChild(rAI);
        StartGameWin2.addChild(rInvite);


        //Add Exit to Menu Button
        ButtonAdapter SGCloseButton1 = new ButtonAdapter(screen, new Vector2f(20,StartGameWin2.getHeight()-(40*myMain.getScaleManager().getGameScale())), new Vector2f(180 * myMain.getScaleManager().getGameScale(), 30*myMain.getScaleManager().getGameScale())) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                if (!bClicked) {
                    QueueUpSound("soft-chime");
                    bClicked = true;
                    DoEffectWindow(StartGameWin2, "fadeOut","linear",false);
                    SGBackToMenu();
                    bClicked=false;
                }
            }
        };
        SGCloseButton1.setText("Back To Menu");
        SGCloseButton1.setScaleEW(true);
        SGCloseButton1.setFontSize(15*myMain.getScaleManager().getFontScale());
        SGCloseButton1.setFont("Interface/Fonts/ArialBlack.fnt");

        doPaintButton(LaunchGame2);
        StartGameWin2.addChild(LaunchGame2,true);


        doPaintButton(SGCloseButton1);
        StartGameWin2.addChild(SGCloseButton1);


    }

    /**
     * Builds the clock step: explanation at the top, a row of five clock buttons after a "Choose
     * Clock" label, launch at the bottom right and Back at the bottom left.
     */
    private void drawChooseClock() {

        StartGameWin3 = new Window(screen, new Vector2f(0, 0), new Vector2f((float) (screen.getWidth() * 0.9), (float) (screen.getHeight() * 0.85)));

        StartGameWin3.setMinDimensions(new Vector2f(120, 120));
        StartGameWin3.setIsResizable(false);
        StartGameWin3.setlockToParentBounds(true);
        StartGameWin3.setFontSize(20.0f * myMain.getScaleManager().getFontScale());
        StartGameWin3.setGlobalAlpha(fMenuAlpha);
        screen.addElement(StartGameWin3, true);

        float w;
        float b1ButtonW, b1ButtonH;

        w = StartGameWin3.getWidth() / 3;
        b1ButtonW = 180 * myMain.getScaleManager().getGameScale();
        b1ButtonH = StartGameWin3.getHeight() / 7;

        int iTotalRadioButtons = 5;

        float b1ButtonHClock = 30 * (myMain.getScaleManager().getGameScale());
        // Each clock column is a sixth of the window width. The label takes column 0, and the
        // buttons fill columns 1 to 5 as No Clock, 2.5, 30, 60 and 90 minutes.
        float b1ButtonWClock = (StartGameWin3.getWidth()) / 6;


        InfoLabel3 = new Label(screen, new Vector2f(60, 25), new Vector2f(StartGameWin3.getWidth() - 120, b1ButtonH)) {
        };
        InfoLabel3.setTextWrap(LineWrapMode.Word);

        InfoLabel3.setText("Do you want your game to be against the clock?\n\nFor example, if you choose a 30 minute clock then each player has 30 minutes on their clock.\nThe clock will count down for each player when it is their turn to play and they are thinking where to move.  Once the play switches to the opposite side then other player, the count down switches over too.\n\nIf one player's clock reaches zero before the game has finished normally then that player loses.");
        InfoLabel3.setScaleEW(true);

        InfoLabel3.setFontSize(11.0f * myMain.getScaleManager().getFontScale());
        InfoLabel3.setFont("Interface/Fonts/ArialBlack.fnt");

        doPaintLabel(InfoLabel3);
        InfoLabel3.setFontColor(ColorRGBA.Yellow);
        StartGameWin3.addChild(InfoLabel3);

        // launch game Button (3 of 3)
        LaunchGame3 = new ButtonAdapter(screen, new Vector2f(StartGameWin3.getWidth() - 195 * myMain.getScaleManager().getGameScale(), StartGameWin3.getHeight() - 40 * (myMain.getScaleManager().getGameScale())), new Vector2f(180 * (myMain.getScaleManager().getGameScale()), 30 * (myMain.getScaleManager().getGameScale()))) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("soft-chime");
                if (myMain.sMyOpponentType.equals("Invited")) {
                    DoEffectWindow(StartGameWin3, "fadeOut", "linear", false);
                    // Invited games skip CheckIfWeCanLaunch and go to the lobby, whose progress
                    // label shows until the games list is in.
                    myMain.resetGamesData();
                    // navigate to lobby screen
                    lblProgress.setIsVisible(true);
                    myMain.ShowLobby(0, 1, myMain.iTotDisplayedButtons);
                } else {
                    System.out.println(myMain.sMyOpponentType);
                    System.out.println(myMain.sMyGameType);
                    System.out.println(bGameTypeSelected);
                    System.out.println(bPlayerTypeSelected);
                    System.out.println(myMain.sMySelectedClockDuration);

                    // Launch proceeds only when CheckIfWeCanLaunch passes. The local user becomes
                    // player 1 with no player 2 yet, and the board pieces are removed and the
                    // active game closed before the new game starts.
                    if (CheckIfWeCanLaunch()) {

                        if (topPanel == null) {
                            buildTopPanel();
                        }
                        myMain.bNewGameEffectsActive = true; // this affects whether we play animations during movement
                        myMain.Player1QBID = myMain.getMyQBID();
                        myMain.Player1 = myMain.getMyUsername();
                        myMain.Player2 = "";

                        Player1Label.setText(myMain.Player1);
                        Player2Label.setText(myMain.Player2);
                        Player1Label.setIsVisible(true);
                        Player2Label.setIsVisible(true);
                        Player1Label.show();
                        Player2Label.show();
                        String sGameType = myMain.getMyGameType();

                        // new game - clear the pieces off the board
                        myMain.pieceNode.detachAllChildren();


                        myMain.CloseActiveGame();

                        // A local colour of "B" makes white the side to move.
                        if ("B".equals(myMain.sMyColour)) {
                            myMain.setPlayerToGoNext("W"); // start white on every board
                        }
                        DoEffectWindow(StartGameWin3, "fadeOut", "linear", false);
                        showHUDButtons(sGameType);

                        if (!myMain.sMyOpponentType.equals("Invited")) {
                            myMain.Player2 = "";
                            myMain.Player2QBID = "";

                            if (myMain.sMyOpponentType.equals("AI")) {
                                myMain.PlaySound("START"); // start sound for AI
                            }
                            myMain.startNewGameWithSelectedOptions("", myMain.Player1, myMain.Player2, myMain.Player1QBID, myMain.Player2QBID, sGameType, myMain.sMyOpponentType, myMain.sMySelectedClockDuration);

                        }
                    }
                    bClicked = false;
                }

            }
        };
        // The text is chosen once, when the wizard is built, from the opponent type at that
        // moment; later opponent choices do not change it.
        if (myMain.sMyOpponentType.equals("Invited")) {
            LaunchGame3.setText("Next...");
        } else {
            LaunchGame3.setText("Launch New Game");
        }
        LaunchGame3.setScaleEW(false);
        LaunchGame3.setFontSize(15.0f * myMain.getScaleManager().getFontScale());
        LaunchGame3.setFont("Interface/Fonts/ArialBlack.fnt");

        // The clock row's top is two sevenths of the window height above its bottom edge.
        float clockButtonTop = (StartGameWin3.getHeight() - b1ButtonH * 2);

        // load clock options....
        r90 = new ButtonAdapter(screen, new Vector2f(b1ButtonWClock * 5, clockButtonTop), new Vector2f(StartGameWin3.getWidth() / (iTotalRadioButtons + 1) - 10, 30 * (myMain.getScaleManager().getFontScale()))) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {

                // Each clock choice highlights itself at alpha 1, dims the others to 0.8, stores
                // the duration and shows the launch button, all under the bClicked guard.
                if (!bClicked) {
                    bClicked = true;
                    QueueUpSound("double-drip");
                    r90.setGlobalAlpha(1.0f);
                    r60.setGlobalAlpha(0.8f);
                    r30.setGlobalAlpha(0.8f);
                    r15.setGlobalAlpha(0.8f);
                    r0.setGlobalAlpha(0.8f);
                    bClockSelected = true;
                    // Durations are in seconds: 5400, 3600, 1800, 150 and 0 for the 90, 60, 30,
                    // 2.5 minute and no-clock buttons.
                    myMain.setMySelectedDuration(5400);
                    LaunchGame3.setIsVisible();
                    LaunchGame3.setIsVisible(true);
                    bClicked = false;
                }

            }
        };
        r90.setText("90 Mins");
        r90.setFontSize(12.0f * myMain.getScaleManager().getFontScale());
        r90.setFont("Interface/Fonts/ArialBlack.fnt");

        // load clock options....
        r60 = new ButtonAdapter(screen, new Vector2f(b1ButtonWClock * 4, clockButtonTop), new Vector2f(StartGameWin3.getWidth() / (iTotalRadioButtons + 1) - 10, 30 * (myMain.getScaleManager().getFontScale()))) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {

                if (!bClicked) {
                    bClicked = true;
                    QueueUpSound("double-drip");
                    r90.setGlobalAlpha(0.8f);
                    r60.setGlobalAlpha(1.0f);
                    r30.setGlobalAlpha(0.8f);
                    r15.setGlobalAlpha(0.8f);
                    r0.setGlobalAlpha(0.8f);
                    bClockSelected = true;
                    myMain.setMySelectedDuration(3600); //1 hour clock
                    LaunchGame3.setIsVisible();
                    LaunchGame3.setIsVisible(true);
                    bClicked = false;
                }
            }
        };
        r60.setText("60 Mins");
        r60.setFontSize(12.0f * myMain.getScaleManager().getFontScale());
        r60.setFont("Interface/Fonts/ArialBlack.fnt");

        // load clock options....
        r30 = new ButtonAdapter(screen, new Vector2f(b1ButtonWClock * 3, clockButtonTop), new Vector2f(StartGameWin3.getWidth() / (iTotalRadioButtons + 1) - 10, 30 * (myMain.getScaleManager().getFontScale()))) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {

                if (!bClicked) {
                    bClicked = true;
                    QueueUpSound("double-drip");
                    r90.setGlobalAlpha(0.8f);
                    r60.setGlobalAlpha(0.8f);
                    r30.setGlobalAlpha(1.0f);
                    r15.setGlobalAlpha(0.8f);
                    r0.setGlobalAlpha(0.8f);
                    bClockSelected = true;
                    myMain.setMySelectedDuration(1800);
                    LaunchGame3.setIsVisible();
                    LaunchGame3.setIsVisible(true);
                    bClicked = false;
                }
            }
        };
        r30.setText("30 Mins");
        r30.setFontSize(12.0f * myMain.getScaleManager().getFontScale());
        r30.setFont("Interface/Fonts/ArialBlack.fnt");

        r15 = new ButtonAdapter(screen, new Vector2f(b1ButtonWClock * 2, clockButtonTop), new Vector2f(StartGameWin3.getWidth() / (iTotalRadioButtons + 1) - 10, 30 * (myMain.getScaleManager().getFontScale()))) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {

                if (!bClicked) {
                    bClicked = true;
                    QueueUpSound("double-drip");
                    r90.setGlobalAlpha(0.8f);
                    r60.setGlobalAlpha(0.8f);
                    r30.setGlobalAlpha(0.8f);
                    r15.setGlobalAlpha(1.0f);
                    r0.setGlobalAlpha(0.8f);
                    bClockSelected = true;
                    myMain.setMySelectedDuration(150);
                    LaunchGame3.setIsVisible();
                    LaunchGame3.setIsVisible(true);
                    bClicked = false;
                }
            }
        };
        r15.setText("2.5 Mins");
        r15.setFontSize(12.0f * myMain.getScaleManager().getFontScale());
        r15.setFont("Interface/Fonts/ArialBlack.fnt");

        r0 = new ButtonAdapter(screen, new Vector2f(b1ButtonWClock * 1, clockButtonTop), new Vector2f(StartGameWin3.getWidth() / (iTotalRadioButtons + 1) - 10, 30 * (myMain.getScaleManager().getFontScale()))) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {

                if (!bClicked) {
                    bClicked = true;
                    QueueUpSound("double-drip");
                    r90.setGlobalAlpha(0.8f);
                    r60.setGlobalAlpha(0.8f);
                    r30.setGlobalAlpha(0.8f);
                    r15.setGlobalAlpha(0.8f);
                    r0.setGlobalAlpha(1.0f);
                    bClockSelected = true;
                    myMain.setMySelectedDuration(0);
                    LaunchGame3.setIsVisible();
                    LaunchGame3.setIsVisible(true);
                    bClicked = false;
                }
            }
        };
        r0.setText("No Clock");
        r0.setFontSize(12.0f * myMain.getScaleManager().getFontScale());
        r0.setFont("Interface/Fonts/ArialBlack.fnt");

        // The label takes the first column at x 20, level with the clock buttons.
        InfoLabelClock = new Label(screen, new Vector2f(20, r0.getY()), new Vector2f(b1ButtonWClock, b1ButtonHClock)) {
        };

        InfoLabelClock.setText("Choose Clock");
        InfoLabelClock.setTextWrap(LineWrapMode.Word);
        InfoLabelClock.setTextAlign(BitmapFont.Align.Center);
        InfoLabelClock.setScaleEW(true);

        InfoLabelClock.setFontSize(12.0f * myMain.getScaleManager().getFontScale());
        InfoLabelClock.setFont("Interface/Fonts/ArialBlack.fnt");
        StartGameWin3.addChild(InfoLabelClock);

        doPaintButton(r0);
        doPaintButton(r15);
        doPaintButton(r30);
        doPaintButton(r60);
        doPaintButton(r90);
        StartGameWin3.addChild(r0);
        StartGameWin3.addChild(r15);
        StartGameWin3.addChild(r30);
        StartGameWin3.addChild(r60);
        StartGameWin3.addChild(r90);
        r0.setIsVisible(true);
        r15.setIsVisible(true);
        r30.setIsVisible(true);
        r60.setIsVisible(true);
        r90.setIsVisible(true);

        ButtonAdapter SGCloseButton1 = new ButtonAdapter(screen, new Vector2f(20, StartGameWin3.getHeight() - 40 * (myMain.getScaleManager().getGameScale())), new Vector2f(180 * (myMain.getScaleManager().getGameScale()), 30 * (myMain.getScaleManager().getGameScale()))) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {

                if (!bClicked) {
                    QueueUpSound("soft-chime");
                    DoEffectWindow(StartGameWin3, "fadeOut", "linear", false);
                    bClicked = true;
                    SGBackToMenu();
                    bClicked = false;
                }

            }
        };
        SGCloseButton1.setText("Back To Menu");
        SGCloseButton1.setScaleEW(true);
        SGCloseButton1.setFontSize(15.0f * myMain.getScaleManager().getFontScale());
        SGCloseButton1.setFont("Interface/Fonts/ArialBlack.fnt");

        doPaintButton(LaunchGame3);
        StartGameWin3.addChild(LaunchGame3,true);

        // ok now paint all the buttons etc...
        doPaintButton(SGCloseButton1);
        StartGameWin3.addChild(SGCloseButton1);

    }

    // ------------ General 'paint' routines---------------------

    private void doPaintChatBox(ChatBox thisChat) {
        thisChat.setFontColor(ColorRGBA.White);
        thisChat.setGlobalAlpha(0.8f);

    }

    private void doPaintElement(Button thisButton) {
        thisButton.setFont("Interface/Fonts/ArialBlack.fnt");
        thisButton.setFontColor(ColorRGBA.White);

        thisButton.setUseButtonHoverSound(false);
        thisButton.setUseButtonPressedSound(false);
        thisButton.setButtonIcon(thisButton.getWidth(), thisButton.getHeight(), "Textures/shinywood.png");
        thisButton.setButtonPressedInfo("Textures/wood.jpg", ColorRGBA.Red);
        thisButton.setGlobalAlpha(0.8f);

    }

    /**
     * Wood background sized to the button, full alpha and no hover or press sounds, for text
     * buttons. Picture buttons use doPaintImageButton and tiles doPaintButtonOpaque, which keep
     * their pictures.
     */
    private void doPaintButton(ButtonAdapter thisButton) {
        thisButton.setFontColor(ColorRGBA.White);
        thisButton.setUseButtonHoverSound(false);
        thisButton.setUseButtonPressedSound(false);
        thisButton.setButtonIcon(thisButton.getWidth(), thisButton.getHeight(), "Textures/shinywood.png");
        thisButton.setGlobalAlpha(1.0f);
    }

    /**
     * Clears the text and sets alpha 0.8, keeping the picture icon.
     */
    private void doPaintImageButton(ButtonAdapter thisButton) {
        thisButton.setFontColor(ColorRGBA.BlackNoAlpha);
        thisButton.setUseButtonHoverSound(false);
        thisButton.setUseButtonPressedSound(false);
        thisButton.setText("");
        thisButton.setGlobalAlpha(0.8f);
    }

    /**
     * Labels painted here are drawn at half alpha.
     */
    private void doPaintLabel(Label thisLabel) {
        thisLabel.setGlobalAlpha(0.5f);
    }

    //--------- General routines
    private Boolean CheckIfWeCanLaunch() {

        // Chess needs a clock choice and gets its own message; every game then needs all three
        // choices. Chess without a clock shows the Chess message, and Othello without a clock
        // shows the general one. Success also sets Main's page to 1.
        if ((myMain.getMyGameType().equals("Chess")) && (!bClockSelected)) {
            myMain.GUIMessage("Please choose game duration or select 'no clock' for Chess");
            return false;
        }
        if ((bPlayerTypeSelected == true && bGameTypeSelected == true && bClockSelected == true)) {
            myMain.iPage = 1; // ok lets go to the main game board now
            return true;
        } else {
            myMain.GUIMessage("Please choose player type, game type and clock type");
            return false;
        }

    }

    private void QueueUpSound(String sSound) {
        myMain.PlaySound(sSound);
    }

    /**
     * Joins the name with the current date and time as LocalDate and LocalTime print them, with no
     * separator.
     */
    private String GenerateID(String sName) {
        return sName + LocalDateTime.now().toLocalDate() + LocalDateTime.now().toLocalTime();
    }

    /**
     * Nothing runs per frame; every change here comes from clicks or calls from Main.
     */
    @Override
    public void update(float tpf) {
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

    // MESSAGE PANELS

    public int showDialogBox(String meta, String sTitle, String sSubTitle, String sButtonText1, String sButtonText2) {
        // Shows a message in the first free panel and returns its ID, 1 to 8, or 0 when all eight
        // are busy. An empty button text hides that button. The meta string is stored for
        // MessageButtonCallBack, and the state "Sliding" stops getNextPanel from handing the panel
        // out again.
        Panel p = getNextPanel();
        if (p != null) {
            Integer i = p.getUserData("ID");

            ButtonAdapter b1 = (ButtonAdapter) p.getChildElementById("MB1" + i);
            ButtonAdapter b2 = (ButtonAdapter) p.getChildElementById("MB2" + i);

            if (!sButtonText1.equals("")) {
                b1.setText(sButtonText1);
                b1.setIsVisible(true);
            } else {
                b1.setIsVisible(false);
            }
            if (!sButtonText2.equals("")) {
                b2.setText(sButtonText2);
                b2.setIsVisible(true);
            } else {
                b2.setIsVisible(false);
            }

            Label Title = (Label) p.getChildElementById("MP1" + i);
            Label SubTitle = (Label) p.getChildElementById("MP2" + i);

            p.setUserData("Meta", meta);
            Title.setText(sTitle);
            SubTitle.setText(sSubTitle);
            DoEffectPanel(p, "slideIn", "bounceOut", false);
            p.setUserData("State", "Sliding");
            return i;
        } else {
            return 0;
        }
    }

    /**
     * Scans panels 1 to 8 in order and returns the first in state "Off"; with panels 1 and 2 busy
     * it returns panel 3. All eight panels must exist, as LoadMessageBoxes ensures, because each
     * lookup is used without a null check.
     */
    public Panel getNextPanel() {
        System.out.println("Searching for available message panels");
        Panel p;
        for (int n = 1; n <= 8; n++) {
            p = (Panel) screen.getElementById("PanelID=" + n);
            System.out.println("Panel: " + n + " is in state: " + p.getUserData("State"));
            if (p.getUserData("State").equals("Off")) {
                System.out.println("Selected Panel: " + n);
                return p;
            }
        }
        System.out.println("Can't find any available message panels.");
        return null;
    }

    /**
     * True when any panel not in state "Off" has exactly this title, which lets callers skip
     * showing the same message twice.
     */
    public Boolean IsAlreadyInVisiblePanel(String newMessage) {
        System.out.println("Searching visible panels....");
        Panel p;
        for (int n = 1; n <= 8; n++) {
            p = (Panel) screen.getElementById("PanelID=" + n);

            if (!p.getUserData("State").equals("Off")) {
                Integer i = p.getUserData("ID");
                Label title = (Label) p.getChildElementById("MP1" + i);
                if (title.getText().equals(newMessage)) {
                    return true;
                }
            }
        }
        return false;
    }

    //Load the message boxes on the screen
    public void LoadMessageBoxes() {
        // Stacks the eight panels down the screen between the HUD columns. On 1280 by 720 at a
        // game scale of 1: slot height 720 / 11 = 65.45, panels start at x 82 and are 1120 wide,
        // and each slot is 65.45 + 7 = 72.45 below the last, from y 72.45 to 579.6 for panel 8.
        // AddMessageBox then moves each panel in by 7 units and narrows it by 14.
        iButtonNo = 0;
        float x = 0;
        float y = 0;
        float w = screen.getWidth() / 2;
        float h = screen.getHeight() / 2;
        float x2 = 150;
        float y2 = 50;
        float w2 = screen.getWidth() - 100;
        float h2 = screen.getHeight() - 100;
        float bPadding = 7;
        float iNoOfButtons = 8;
        float HUDbtnWidth = 80 * myMain.getScaleManager().getGameScale();
        float HUDbuttonPadding = 5;
        float HUDWidth = screen.getWidth() - HUDbtnWidth - HUDbtnWidth - 4;
        float bw = screen.getWidth() - HUDbtnWidth - HUDbtnWidth;
        float bh = screen.getHeight() / (iNoOfButtons + 3);
        float bx = HUDbtnWidth + 2;
        float by = bh + bPadding;
        //Add the boxes one below the other
        AddMessageBox(bx, by, bw, bh, bPadding, 1);
        by = by + bh + bPadding;
        AddMessageBox(bx, by, bw, bh, bPadding, 2);
        by = by + bh + bPadding;
        AddMessageBox(bx, by, bw, bh, bPadding, 3);
        by = by + bh + bPadding;
        AddMessageBox(bx, by, bw, bh, bPadding, 4);
        by = by + bh + bPadding;
        AddMessageBox(bx, by, bw, bh, bPadding, 5);
        by = by + bh + bPadding;
        AddMessageBox(bx, by, bw, bh, bPadding, 6);
        by = by + bh + bPadding;
        AddMessageBox(bx, by, bw, bh, bPadding, 7);
        by = by + bh + bPadding;
        AddMessageBox(bx, by, bw, bh, bPadding, 8);
    }
}
