package com.cyvonor.ClientStates;

import com.cyvonor.ChatterGames.ChatBox;
import com.cyvonor.ChatterGames.Main;
import com.jme3.app.state.AbstractAppState;
import com.jme3.font.BitmapFont;
import com.jme3.font.LineWrapMode;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector2f;

import java.time.LocalDateTime;

import valsalin.gui.controls.buttons.Button;
import valsalin.gui.controls.buttons.ButtonAdapter;
import valsalin.gui.controls.text.Label;
import valsalin.gui.controls.windows.Panel;
import valsalin.gui.controls.windows.Window;
import valsalin.gui.core.Screen;

/**
 * App state that builds the clock-choice window and launches a game from it, and also looks after
 * a fixed pool of eight message panels. bClicked is shared by every button handler here, so a
 * handler that is already running blocks the others until it clears the flag.
 */
public class MenuState extends AbstractAppState {
    private Boolean bPlayerTypeSelected = false; // check user has clicked on something

    private Boolean bGameTypeSelected = false; // check user has clicked on something
    private Boolean bClockSelected = false; // check user has clicked on something
    String sGameType = "";
    private final Main myMain;
    private final Screen screen;
    public Label InfoLabel3, InfoLabelClock;
    public Window StartGameWin3;
    private ButtonAdapter LaunchGame3;
    private ButtonAdapter r0, r15, r30, r60, r90; //..clock buttons
    public Boolean bClicked = false;

    public Label Player1Label, Player2Label, lblProgress;
    public Panel topPanel;


    private void drawChooseClock() {

        StartGameWin3 = new Window(screen, new Vector2f(0, 0), new Vector2f((float) (screen.getWidth() * 0.9), (float) (screen.getHeight() * 0.85)));

        StartGameWin3.setMinDimensions(new Vector2f(120, 120));
        StartGameWin3.setIsResizable(false);
        StartGameWin3.setlockToParentBounds(true);
        StartGameWin3.setFontSize(20.0f * myMain.getScaleManager().getFontScale());
        StartGameWin3.setGlobalAlpha(0.9f);
        screen.addElement(StartGameWin3, true);

        float w;
        float b1ButtonW, b1ButtonH;

        w = StartGameWin3.getWidth() / 3;
        b1ButtonW = 180 * myMain.getScaleManager().getGameScale();
        b1ButtonH = StartGameWin3.getHeight() / 7;

        int iTotalRadioButtons = 5;

        float b1ButtonHClock = 30 * (myMain.getScaleManager().getGameScale());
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
                // Checked again at click time. The button text was fixed from the same field when
                // the window was drawn.
                if (myMain.sMyOpponentType.equals("Invited")) {
                    DoEffectWindow(StartGameWin3, "fadeOut", "linear", false);
                    // Invited games skip CheckIfWeCanLaunch and go to the lobby. lblProgress must
                    // already be assigned elsewhere, because this class never creates it.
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

                    // On failure the user gets a GUI message and this branch does nothing except
                    // clear bClicked below.
                    if (CheckIfWeCanLaunch()) {

                        // The top panel is built only once. Player1Label and Player2Label are used
                        // straight after, so they must exist by this point.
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
                        // This local hides the field of the same name, so the field sGameType is
                        // left unchanged.
                        String sGameType = myMain.getMyGameType();

                        // new game - clear the pieces off the board
                        myMain.pieceNode.detachAllChildren();


                        myMain.CloseActiveGame();

                        // Next to move is forced to "W" only when this player's colour is "B". For
                        // any other colour the current setting is kept.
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
                            // An empty first argument and the cleared Player2 and Player2QBID
                            // fields are what this call receives for a non-invited game.
                            myMain.startNewGameWithSelectedOptions("", myMain.Player1, myMain.Player2, myMain.Player1QBID, myMain.Player2QBID, sGameType, myMain.sMyOpponentType, myMain.sMySelectedClockDuration);

                        }
                    }
                    // Cleared whether or not the launch went ahead.
                    bClicked = false;
                }

            }
        };
        if (myMain.sMyOpponentType.equals("Invited")) {
            LaunchGame3.setText("Next...");
        } else {
            LaunchGame3.setText("Launch New Game");
        }
        LaunchGame3.setScaleEW(false);
        LaunchGame3.setFontSize(15.0f * myMain.getScaleManager().getFontScale());
        LaunchGame3.setFont("Interface/Fonts/ArialBlack.fnt");

        // Clock row sits two button heights above the bottom edge, at 5/7 of the window height:
        // with a height of 700, the step is 100 and the row top is 500. The window width is split
        // into six slots of width/6. Slot 0 holds InfoLabelClock at x = 20, and r0 to r90 take
        // slots 1 to 5. Each button is one slot minus 10 wide, so with a width of 1200 each button
        // is 190 wide and r90 spans 1000 to 1190.
        float clockButtonTop = (StartGameWin3.getHeight() - b1ButtonH * 2);

        // load clock options....
        r90 = new ButtonAdapter(screen, new Vector2f(b1ButtonWClock * 5, clockButtonTop), new Vector2f(StartGameWin3.getWidth() / (iTotalRadioButtons + 1) - 10, 30 * (myMain.getScaleManager().getFontScale()))) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {

                // Ignored while another handler holds bClicked. The flag is cleared before
                // returning, so it only guards against overlap within a single handler run.
                if (!bClicked) {
                    bClicked = true;
                    QueueUpSound("double-drip");
                    // Works as a radio group: the chosen button goes fully opaque and the other
                    // four drop to 0.8. The other clock handlers repeat this with their own button
                    // raised.
                    r90.setGlobalAlpha(1.0f);
                    r60.setGlobalAlpha(0.8f);
                    r30.setGlobalAlpha(0.8f);
                    r15.setGlobalAlpha(0.8f);
                    r0.setGlobalAlpha(0.8f);
                    bClockSelected = true;
                    // Duration is in seconds, matching the label: 90 × 60 = 5400.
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
                    // 30 × 60 = 1800 seconds.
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
                    // 150 seconds matches the "2.5 Mins" label (2.5 × 60), not the 15 in the field
                    // name.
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
                    // Zero means no clock, yet it still counts as a clock choice for
                    // CheckIfWeCanLaunch.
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

        // Placed using r0.getY(), so it must be created after r0 to line up with the clock row.
        InfoLabelClock = new Label(screen, new Vector2f(20, r0.getY()), new Vector2f(b1ButtonWClock, b1ButtonHClock)) {
        };

        InfoLabelClock.setText("Choose Clock");
        InfoLabelClock.setTextWrap(LineWrapMode.Word);
        InfoLabelClock.setTextAlign(BitmapFont.Align.Center);
        InfoLabelClock.setScaleEW(true);

        InfoLabelClock.setFontSize(12.0f * myMain.getScaleManager().getFontScale());
        InfoLabelClock.setFont("Interface/Fonts/ArialBlack.fnt");
        StartGameWin3.addChild(InfoLabelClock);

        // Sets every clock button to alpha 1.0, so no option looks selected until one is clicked.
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

                // The window fades out first, then SGBackToMenu runs while bClicked is held.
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

    /**
     * Wood texture buttons whose pressed state uses wood.jpg tinted red. The library's built-in
     * hover and press sounds are turned off.
     */
    private void doPaintElement(Button thisButton) {
        thisButton.setFont("Interface/Fonts/ArialBlack.fnt");
        thisButton.setFontColor(ColorRGBA.White);

        thisButton.setUseButtonHoverSound(false);
        thisButton.setUseButtonPressedSound(false);
        thisButton.setButtonIcon(thisButton.getWidth(), thisButton.getHeight(), "Textures/shinywood.png");
        thisButton.setButtonPressedInfo("Textures/wood.jpg", ColorRGBA.Red);
        thisButton.setGlobalAlpha(0.8f);

    }

    private void doPaintButton(ButtonAdapter thisButton) {
        thisButton.setFontColor(ColorRGBA.White);
        thisButton.setUseButtonHoverSound(false);
        thisButton.setUseButtonPressedSound(false);
        thisButton.setButtonIcon(thisButton.getWidth(), thisButton.getHeight(), "Textures/shinywood.png");
        thisButton.setGlobalAlpha(1.0f);
    }

    /**
     * Clears the text and uses a fully transparent font colour, so only the button's image shows.
     */
    private void doPaintImageButton(ButtonAdapter thisButton) {
        thisButton.setFontColor(ColorRGBA.BlackNoAlpha);
        thisButton.setUseButtonHoverSound(false);
        thisButton.setUseButtonPressedSound(false);
        thisButton.setText("");
        thisButton.setGlobalAlpha(0.8f);
    }

    private void doPaintLabel(Label thisLabel) {
        thisLabel.setGlobalAlpha(0.5f);
    }

    //--------- General routines
    private Boolean CheckIfWeCanLaunch() {

        // Chess is checked first so the user sees a message specific to the clock. Other game
        // types fall through to the combined check.
        if ((myMain.getMyGameType().equals("Chess")) && (!bClockSelected)) {
            myMain.GUIMessage("Please choose game duration or select 'no clock' for Chess");
            return false;
        }
        if ((bPlayerTypeSelected == true && bGameTypeSelected == true && bClockSelected == true)) {
            // The page switches only when all three choices have been made.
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
     * Name followed directly by the date (yyyy-MM-dd) and the time of day, with no separator.
     * now() is called once for each part.
     */
    private String GenerateID(String sName) {
        String sID = "";
        sID = sName + LocalDateTime.now().toLocalDate() + LocalDateTime.now().toLocalTime();
        return sID;
    }

    @Override
    public void update(float tpf) {
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

    // MESSAGE PANELS

    public int showDialogBox(String meta, String sTitle, String sSubTitle, String sButtonText1, String sButtonText2) {
        // Returns the ID of the panel used, or 0 when all eight are busy and nothing is shown.
        Panel p = getNextPanel();
        if (p != null) {
            Integer i = (Integer) p.getUserData("ID");

            ButtonAdapter b1 = (ButtonAdapter) p.getChildElementById("MB1" + i);
            ButtonAdapter b2 = (ButtonAdapter) p.getChildElementById("MB2" + i);

            // An empty string hides that button. A null text would throw here, so callers must
            // pass "" to hide a button.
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

            // Child IDs are built from the panel's "ID" user data: MB1/MB2 for the buttons and
            // MP1/MP2 for the title and subtitle.
            Label Title = (Label) p.getChildElementById("MP1" + i);
            Label SubTitle = (Label) p.getChildElementById("MP2" + i);

            p.setUserData("Meta", meta);
            Title.setText(sTitle);
            SubTitle.setText(sSubTitle);
            DoEffectPanel(p, "slideIn", "bounceOut", false);
            // State leaves "Off" at this point, which stops getNextPanel from handing out this
            // panel again.
            p.setUserData("State", "Sliding");
            return i;
        } else {
            return 0;
        }
    }

    public Panel getNextPanel() {
        System.out.println("Searching for available message panels");
        Panel p;
        // Panels "PanelID=1" to "PanelID=8" must all exist and carry a "State" value, otherwise
        // the lookup throws. The lowest numbered panel in state "Off" is chosen.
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

    public Boolean IsAlreadyInVisiblePanel(String newMessage) {
        System.out.println("Searching visible panels....");
        Panel p;
        for (int n = 1; n <= 8; n++) {
            p = (Panel) screen.getElementById("PanelID=" + n);

            // Any state other than "Off" counts as visible, including "Sliding".
            if (!p.getUserData("State").equals("Off")) {
                Integer i = (Integer) p.getUserData("ID");
                Label b1 = (Label) p.getChildElementById("MP1" + i);
                String existingText = b1.getText();
                // Compares only the title label, and the match must be exact and case-sensitive.
                if (existingText.equals(newMessage)) {
                    return true;
                }
            }
        }
        return false;
    }

}
