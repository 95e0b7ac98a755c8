package com.cyvonor.ClientStates;

import com.cyvonor.ChatterGames.Main;
import com.jme3.app.state.AbstractAppState;
import com.jme3.font.BitmapFont;
import com.jme3.font.LineWrapMode;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.Vector2f;

import valsalin.gui.controls.buttons.Button;
import valsalin.gui.controls.buttons.ButtonAdapter;
import valsalin.gui.controls.buttons.CheckBox;
import valsalin.gui.controls.buttons.RadioButtonGroup;
import valsalin.gui.controls.text.Label;
import valsalin.gui.controls.text.Password;
import valsalin.gui.controls.text.TextField;
import valsalin.gui.controls.windows.Window;
import valsalin.gui.core.Screen;

/**
 * App state that builds the menu UI: the paged options window with its tab buttons, the yes/no
 * dialog, the wait box, the login error window and the rematch button.
 */
public class MenuState extends AbstractAppState {

    public Window optionsWindow;
    public int iBackPos = 1;
    public Window myDialog;
    public Window myWait;
    private final Main myMain;
    private final Screen screen;
    public Label lblProgress;
    private Password userPassword;
    private TextField userEmail;
    private TextField txtUserName;
    private CheckBox chkFullScreen;
    private CheckBox chkWater;
    private CheckBox chkConfirmMove;
    public Window lobbywin;
    private ButtonAdapter SGPassMove;
    public ButtonAdapter RematchButton;    
    private ButtonAdapter OKButton;
    private ButtonAdapter CancelButton;
    public Window winLoginError;
    /**
     * One click guard shared by all these buttons. A handler sets it before acting and clears it
     * after, so a second click on any guarded button is ignored while a handler runs.
     */
    public Boolean bClicked = false;
    public ButtonAdapter oPageLeft;
    public ButtonAdapter oPageRight;
    public ButtonAdapter CloseButton;
    private RadioButtonGroup rbOptions;
    public ButtonAdapter rAdvanced;
    public ButtonAdapter rPieces;
    public ButtonAdapter rBoard;
    public ButtonAdapter rLocation;
    public ButtonAdapter rMaterial;
     ButtonAdapter bSelection1;
     ButtonAdapter bSelection2;
     ButtonAdapter bSelection3;
     ButtonAdapter bSelection4;
     ButtonAdapter bSelection5;
     ButtonAdapter bSelection6;
     ButtonAdapter bSelection7;    
    /**
     * Selects what the shared dialog's Yes/No buttons do: 1 confirms results, 2 resigns, 3 answers
     * an invite and 4 offers a draw.
     */
    private int iWhichDialog;
    /**
     * Builds the options window. Each tab resets the page to 1, clears the old controls and sets
     * myMain.sOptionsType before calling RefreshOptions.
     */
    private void LoadOptionsWindow() {
        this.iBackPos = 1;
        float btnWidth = 80 * myMain.getScaleManager().getGameScale();
        float btnHeight = 30 * myMain.getScaleManager().getGameScale();
        // Leaves a 40 margin on each side, matching the window position (40, 40).
        float optw = this.screen.getWidth() - 80;
        // Tall enough for the tab row and the bottom page arrows, at 3.5 button heights.
        float opth = btnHeight * 3.5f;
        this.optionsWindow = new Window(this.screen, new Vector2f(40, 40),
                new Vector2f(optw, opth));
        optionsWindow.setGlobalAlpha(.9f);
        this.screen.addElement(optionsWindow, true);
        //Setup the Page Left Button
        float fPageButtonWidth = (optionsWindow.getWidth() / 6) / 2;
        // Bottom-left corner, 10 in from the left and bottom edges. oPageRight mirrors it on the
        // right.
        oPageLeft = new ButtonAdapter(this.screen, new Vector2f(10, optionsWindow.getHeight() - btnHeight - 10),
                new Vector2f(fPageButtonWidth, btnHeight)) {

            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                if (!bClicked) {
                    QueueUpSound("soft-chime");
                    bClicked = true;
                    // Steps the page back by one and redraws. bClicked blocks a second step while
                    // RefreshOptions runs.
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


        // The window width is split into iTotalRadioButtons + 1 equal slots. Each tab is one slot
        // wide and starts half a slot in, then one slot per index. For a 1400-wide window the slot
        // is 200, so the tabs start at x = 100, 300, 500, 700 and 900.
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

        // Must come after oPageLeft and oPageRight exist, because clearOptionButtons hides both
        // without a null check.
        clearOptionButtons();
        this.rbOptions = new RadioButtonGroup(this.screen) {

            @Override
            public void onSelect(int index, Button value) {
                QueueUpSound("double-drip");
                switch (index) {
                    case 0:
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

        // The order here fixes the onSelect index: 0 ADVANCED, 1 LOCATION, 2 BOARD, 3 PIECES.
        this.rbOptions.addButton(this.rAdvanced);
        this.rbOptions.addButton(this.rLocation);

        this.rbOptions.addButton(this.rBoard);
        this.rbOptions.addButton(this.rPieces);

        this.rbOptions.setDisplayElement(optionsWindow);
        lblProgress = new Label(this.screen, new Vector2f(0,
                optionsWindow.getHeight() - btnHeight - 100),
                new Vector2f(optionsWindow.getWidth(), 100));
        lblProgress.setText("Loading Locations... Please Wait");
        lblProgress.setTextAlign(BitmapFont.Align.Center);
        lblProgress.setFont("Interface/Fonts/ArialBlack.fnt");
        lblProgress.setFontSize(30 * myMain.getScaleManager().getFontScale());

        optionsWindow.addChild(lblProgress, true);
        // Leaves the page arrows hidden and no selection controls attached when construction ends.
        clearOptionButtons();

    }

    /**
     * Hides the page arrows and detaches every selection button and checkbox that is present. Each
     * field is nulled so that a later call skips it, which makes repeated calls harmless. Requires
     * LoadOptionsWindow to have built optionsWindow, oPageLeft and oPageRight.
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
     * Fades the lobby out and hides the pass-move button only if it has been created.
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
     * Checks email, password and username in that order and alerts on the first empty one only.
     * Only exact emptiness is checked, so whitespace passes. The sign-up fields must already be
     * built, because getText is called on them directly.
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
            // Credentials, the auth type "CREATE" and a cleared result code are all set on myMain
            // before ConnectToServer is called.
            this.myMain.SetMyEmail(Email);
            this.myMain.SetMyPassword(Password1);
            this.myMain.SetMyUsername(Username);
            this.myMain.setAuthType("CREATE");
            this.myMain.setMyResultCode("");

            System.out.println("Connecting to server (CREATE FROM SIGNUP)");
            this.myMain.getComms().ConnectToServer();
        }

    }

    private void buildPopups() {
        //Rematch Button
        float iRematchButtonWidth = screen.getWidth() / 4;
        float iRematchButtonHeight = screen.getHeight() / 6;
        RematchButton = new ButtonAdapter(this.screen,
                new Vector2f((this.screen.getWidth() / 2) - (iRematchButtonWidth / 2), this.screen.getHeight() - iRematchButtonHeight - 10),
                new Vector2f(iRematchButtonWidth, iRematchButtonHeight)) {

            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("soft-chime");
                // The extra sound plays only against the AI.
                if (myMain.sMyOpponentType.equals("AI")) {
                    myMain.PlaySound("YES", "START");
                }
                // Clears the popup flag, then restarts with the same players, IDs, game type,
                // opponent type and clock.
                myMain.bPopupVisible = false;
                myMain.startNewGameWithSelectedOptions("", myMain.Player1, myMain.Player2, myMain.Player1QBID,
                        myMain.Player2QBID, myMain.sMyGameType, myMain.sMyOpponentType, myMain.sMySelectedClockDuration);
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

        // Centres the wait box horizontally: x = screen/2 - width/2. On a 1000-wide screen the box
        // is 300 wide at x = 350.
        float screenw = this.screen.getWidth() / 2;
        float mww = myWait.getWidth() / 2;
        myWait.setX(screenw - mww);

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




        // Each button is a third of the dialog width and a fifth of its height, placed 20 in from
        // the bottom. Yes goes at the left edge and No at the right edge.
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
                // Only results (1) and invites (3) send a refusal. Every other dialog just closes.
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

                // Cancel clears the guard and the popup flag without checking the guard first, and
                // always fades the dialog.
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
                // Yes acts only when no other guarded handler is running.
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
                        // Unlike the other cases, no fade is started here.
                        case 3:
                            //Playing
                            myMain.UserConfirmedInvite(1);
                            
                            break;
                        case 4: //Offer draw
                            // The opponent is whichever player's QBID is not mine. If mine matches
                            // Player1QBID the target is Player2, otherwise Player1.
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
                // Runs whether or not the guarded block ran.
                bClicked = false;
            }
        };
        OKButton.setText("Yes");
        OKButton.setTextPadding(this.screen.scaleVector4f(OKButton.getTextPaddingVec()));
        OKButton.setFontSize(10 * myMain.getScaleManager().getFontScale());
        OKButton.setFont("Interface/Fonts/ArialBlack.fnt");
        this.doPaintButton(OKButton);
        // Child positions above are relative to the dialog, so the buttons keep their corners when
        // the dialog moves.
        myDialog.addChild(CancelButton);
        myDialog.addChild(OKButton);

        // The dialog starts hidden. iWhichDialog must be set before it is shown so the buttons
        // pick the right case.
        myDialog.hide();
        this.screen.addElement(myWait, true);

    }

    /**
     * Draws the three new-game steps in order: game type, opponent, clock.
     */
    private void buildNewGameWizard() {
        this.drawChooseGameType();
        this.drawChooseOpponent();
        this.drawChooseClock();
    }
}
