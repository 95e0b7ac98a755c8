package com.cyvonor.ClientStates;

import com.cyvonor.ChatterGames.Main;
import com.jme3.app.state.AbstractAppState;
import com.jme3.font.BitmapFont;
import com.jme3.font.LineWrapMode;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector2f;
import valsalin.gui.controls.buttons.ButtonAdapter;
import valsalin.gui.controls.text.Label;
import valsalin.gui.controls.windows.Panel;
import valsalin.gui.controls.windows.Window;
import valsalin.gui.core.Element;
import valsalin.gui.core.Screen;

/**
 * Builds the main menu window and the in-game top panel of player names, timers and move text. The
 * public fields are the widgets other code updates after these build methods run.
 */
public class MenuState extends AbstractAppState {
    public Window winMenu;
    public Window StartGameWin;
    public Boolean bAppIsOutOfDate = false;
    private final Main myMain;
    private final Screen screen;
	public Label lblProgress;
	public Window lobbywin;

	public Label Player1Label;
	public Label Player2Label;
	public Label NextMoveLabel;
	public Label LastMoveLabel;
	public Label MsgLabel;
	public Label HalfMoveClockLabel;
	public Label Player1Timer;
	public Label Player2Timer;
	public Label Player1Presence;
	public Label Player2Presence;



    public ButtonAdapter rMyGames;
    public ButtonAdapter rOpenGames;
    public ButtonAdapter rEndedGames;
    public ButtonAdapter InAppPurchasesButton;

	public ButtonAdapter MainOptionsButton;
    public ButtonAdapter NewGameButton;
    public ButtonAdapter SelectGame;
    public ButtonAdapter CloseButton;
    public Boolean bClicked = false;
    public Panel topPanel;

    /**
     * Must run after the screen has its final size. Every position and size here is derived from
     * screen.getWidth() and getHeight(), and font sizes are multiplied by the scale manager's font
     * scale.
     */
    private void buildTopPanel() {

        // Top message area
        this.MsgLabel = new Label(this.screen, new Vector2f(screen.getWidth()/4,screen.getHeight()-160), new Vector2f(screen.getWidth()/2,150)) {};
        this.MsgLabel.setText("");
        this.MsgLabel.setScaleEW(true);
        this.MsgLabel.setFontSize(14 * myMain.getScaleManager().getFontScale());
        this.MsgLabel.setFont("Interface/Fonts/ArialBlack.fnt");
        this.MsgLabel.setTextAlign(BitmapFont.Align.Center);
        // All text labels here ignore touch and mouse, so clicks reach the elements beneath them.
        this.MsgLabel.setIgnoreTouch(true);
        this.MsgLabel.setIgnoreTouchEvents(true);
        this.MsgLabel.setIgnoreMouse(true);
        this.MsgLabel.setTextWrap(LineWrapMode.Word);

        screen.addElement(this.MsgLabel);


        // top Panel
        this.topPanel = new Panel(screen, new Vector2f(0,0), new Vector2f(screen.getWidth(),30 * myMain.getScaleManager().getGameScale()));
        this.topPanel.setIsResizable(false);
        this.topPanel.setText("");
        this.topPanel.setFontSize(13 * myMain.getScaleManager().getFontScale());
        this.topPanel.setTextAlign(BitmapFont.Align.Center);
        this.topPanel.setIsMovable(false);
        this.topPanel.setTextVAlign(BitmapFont.VAlign.Top);
        screen.addElement(this.topPanel);


        // Player 1 is left aligned at x 20 and Player 2 is right aligned, ending 20 short of the
        // panel edge. With a panel width of 800, Player1Label covers 20 to 420 and Player2Label
        // covers 380 to 780.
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

        // NextMoveLabel and HalfMoveClockLabel share the same centred area, 20 in from each side.
        // One is bottom aligned and the other top aligned, so both texts can show without
        // overlapping.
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

        // The timers sit 5 lower than the name labels and use a larger font. Player2Timer's width
        // is reduced by 20 so its right-aligned text ends 20 from the panel edge, like
        // Player2Label.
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
     * Sizes the menu from the screen. It is 90% of the width, with a height of a third of the
     * screen on desktop and a sixth on Android.
     */
    public void buildMainMenu() {

        float btnHeight = 0;
        float fMenuWidth = screen.getWidth()*.9f;
        float fMenuHeight = 0;
  		if (!Screen.isAndroid()) {
            fMenuHeight = screen.getHeight()/3;
        } else {
            fMenuHeight = screen.getHeight()/6;
		}
          float fButtonXPadding = 20;
          float fButtonYPadding = 10;
          // Three button columns separated by four paddings. A 1000-wide screen gives a 900 menu
          // and (900 - 80) / 3 ≈ 273.3 per button.
          float btnWidth = (fMenuWidth-(fButtonXPadding*4))/3;
          // Buttons are drawn btnHeight / 1.5 tall, which is a third of fMenuHeight. A 600-high
          // desktop screen gives 200 / 3 ≈ 66.7.
          btnHeight = fMenuHeight/2;
  		if (Screen.isAndroid()) {
            btnHeight = fMenuHeight/2;
        }
        float x1 = (screen.getWidth()/2)-(fMenuWidth/2);
        float rows = 2;
  		if (Screen.isAndroid()) {
            rows = 1;
        }
        // Desktop reserves two button rows, two paddings and 30. On a 600-high screen that gives
        // 600 - 133.3 - 20 - 30 ≈ 416.7. Android reserves one row and 10.
        float y1 = screen.getHeight()-(((btnHeight/1.5f)*2))-(fButtonYPadding*2)-30;
  		if (Screen.isAndroid()) {
            y1 = screen.getHeight()-((btnHeight/1.5f))-(fButtonYPadding*2)-10;
        }
        float x2 = fMenuWidth;
        float y2=btnWidth;
        // The window is two thirds of fMenuHeight plus 20 tall. The Android window therefore holds
        // only the first button row.
        winMenu = new Window(screen, new Vector2f(x1, y1), new Vector2f(fMenuWidth, (fMenuHeight/1.5f)+20));
        winMenu.setIsResizable(false);
        winMenu.setIsMovable(false);
        winMenu.setIsMovable(false);
        winMenu.setTextPadding(screen.scaleVector4f(winMenu.getTextPaddingVec()));
        winMenu.setFontSize(screen.scaleFontSize(20) * myMain.getScaleManager().getFontScale());
        winMenu.setTextPosition(10,10);
        winMenu.setGlobalAlpha(.9f);


        screen.addElement(winMenu,true);




        // Second column, first row.
        this.SelectGame = new ButtonAdapter(screen, new Vector2f(fButtonXPadding+btnWidth+fButtonXPadding,  fButtonYPadding), new Vector2f(btnWidth, btnHeight/1.5f)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("soft-chime");

                // The out-of-date check comes before the connection check, so an outdated app
                // never opens the lobby even when connected.
                if (bAppIsOutOfDate) {
                    myMain.GUIMessage("Your app is out of date.  Please update.");
                    return;
                }
                if (myMain.isConnected() && myMain.isAuthenticated()) {
                    winMenu.hideWindow();
                    // bMenuEffectsActive is set before the lobby is shown, so repeated clicks are
                    // ignored until something clears it. The other menu buttons check the same
                    // flag.
                    if (!myMain.bMenuEffectsActive) {
                        myMain.bMenuEffectsActive=true;
                        myMain.bNewGameOption = false;
                        rMyGames.setIsVisible(true);
                        rOpenGames.setIsVisible(true);
                        rEndedGames.setIsVisible(true);
                        // Hides lobby children with ids "0" to "8". Ids with no matching child are
                        // skipped.
                        for(int n=0; n<9; n++) {
                            Element EEE = lobbywin.getChildElementById(String.valueOf(n));
                            if (EEE!=null) EEE.setIsVisible(false);    // 0-8
                        }
                        // Game data is reset before ShowLobby, and the progress label is made
                        // visible first.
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

        // First column, first row.
        this.NewGameButton = new ButtonAdapter(screen, new Vector2f(fButtonXPadding,  fButtonYPadding), new Vector2f(btnWidth, (btnHeight/1.5f))) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("soft-chime");
                if (bAppIsOutOfDate) {
                    myMain.GUIMessage("Your app is out of date.  Please update.");
                    return;
                }
                if (myMain.isConnected() && myMain.isAuthenticated()) {
                    if (!myMain.bMenuEffectsActive) {
                        myMain.bMenuEffectsActive=true;
                        myMain.bPanelLoaded=true;
                        bClicked = true;
                        // The wizard is built on first use only. It must exist before
                        // resetNewGameScreens and before StartGameWin.centerToParent below.
                        if (StartGameWin==null) buildNewGameWizard();
                        myMain.bNewGameOption = true;
                        rMyGames.setIsVisible(false);
                        rOpenGames.setIsVisible(false);
                        rEndedGames.setIsVisible(false);
                        resetNewGameScreens();
                        // The menu fades out while the wizard slides in. Both effects start only
                        // when the flag guard above passes.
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
        this.NewGameButton.setGlobalAlpha(.2f);
        doPaintButton(this.NewGameButton);

        winMenu.addChild(this.NewGameButton);


        Integer iShowInAppPurchases = 1;

        if (myMain.bIsAndroid) {
            iShowInAppPurchases = 2;
        } else {
            iShowInAppPurchases = 1;
        }

        // Third column, first row.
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



        // Second row, shifted right by half a button width, so the two second-row buttons sit
        // centred under the three above. With a 273.3 button width this one starts at 156.7 and
        // CloseButton starts at 450.
        this.InAppPurchasesButton = new ButtonAdapter(screen, new Vector2f(fButtonXPadding+(btnWidth/2),  fButtonYPadding+(btnHeight/1.5f)+fButtonYPadding), new Vector2f(btnWidth, btnHeight/1.5f)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("soft-chime");
                // This handler reads bMenuEffectsActive but does not set it. It only calls the
                // purchase when myMain.bIsAndroid is true.
                if (myMain.bMenuEffectsActive==false) {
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
        // The second row is added only when Screen.isAndroid() is false, matching the single-row
        // Android window height.
        if (!Screen.isAndroid()) {
            winMenu.addChild(this.InAppPurchasesButton);
        }
        this.CloseButton = new ButtonAdapter(screen, new Vector2f(fButtonXPadding+btnWidth+fButtonXPadding+(btnWidth/2),  fButtonYPadding+(btnHeight/1.5f)+fButtonYPadding), new Vector2f(btnWidth, btnHeight/1.5f)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("soft-chime");
                // The flag is set before closeAll, so a second click while closing does nothing.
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
	
}
