package com.cyvonor.ClientStates;

import com.cyvonor.ChatterGames.ChatBox;
import com.cyvonor.ChatterGames.Main;
import com.jme3.app.state.AbstractAppState;
import com.jme3.math.Vector2f;
import valsalin.gui.controls.buttons.ButtonAdapter;
import valsalin.gui.controls.buttons.CheckBox;
import valsalin.gui.controls.text.Label;
import valsalin.gui.controls.text.TextField;
import valsalin.gui.controls.windows.Panel;
import valsalin.gui.controls.windows.Window;
import valsalin.gui.core.Element;
import valsalin.gui.core.Screen;
import valsalin.gui.effects.Effect;
import valsalin.gui.framework.animation.Interpolation;

/**
 * App state that owns the menu, HUD, dialogs, login and options windows. Most are built on first
 * use, and their visibility flags live on Main.
 */
public class MenuState extends AbstractAppState {

    public ChatBox chat;
    public Window winMenu;
    public Window myDialog;
    public Window myWait;

    public Window loginScreen;
    public Window optionsWindow;

    public Effect windoweffect = null;
    public ButtonAdapter SGChat;
    public ButtonAdapter RematchButton;
    public ButtonAdapter loginButton;
    private TextField txtUserName;
    public ButtonAdapter CloseLogin;
    public ButtonAdapter signUpButton;
    private CheckBox chkFullScreen;
    private CheckBox chkConfirmMove;

    private Effect fadeIn;
    private Effect slideIn;
    private Effect zoomIn;
    private Effect fadeOut;
    private Effect slideOut;
    private Effect zoomOut;
    public ButtonAdapter SGOptions ;
    public Panel topPanel;
    public Window HUDWin1;
    public Window HUDWin2;

    private ButtonAdapter SGPassMove;
    private ButtonAdapter SGDraw;
    private ButtonAdapter SGTaunt;
    private ButtonAdapter SGResign;

    private Label lblUserName;
    private Label lblInfo;

    private int iWhichDialog;

    final private Main myMain;
    private final Screen screen;


    public void DoEffectChat(ChatBox selectedWindow, String selectedEffectType, String selectedInterpType) {

        if (selectedWindow.getIsEnabled() == true) {
        } else {
        }

        String displayType = "Show";
        Effect effect = null;

        if ("fadeIn".equals(selectedEffectType)) {
            QueueUpSound("bell-high");
            // The interpolation below is set on the clone, not on the template field. Show effects
            // queue the high bell and hide effects the low bell.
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


        // Interpolation names not listed here leave the interpolation the clone already carries.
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

        // The effect is registered for its event before the call that plays it, so that call picks
        // up this effect.
        if (displayType.equals("Show")) {
            selectedWindow.addEffect(Effect.EffectEvent.Show, effect);
            selectedWindow.showWithEffect();
        } else {
            selectedWindow.addEffect(Effect.EffectEvent.Hide, effect);
            selectedWindow.hideWithEffect();
        }

    }

    private void SGToggleChat() {
        if (chat == null) {
            AddChat();
        }


        // The chat toggle state is read from the button's own label, so "Hide Chat" here and the
        // texts set below must stay in step, or the toggle stops flipping.
        if (screen.getElementById("ChatButton1").getText().equals("Hide Chat")) {
            DoEffectChat(chat, "fadeOut", "bounceOut");
            SGChat.setText("Chat On");
            myMain.bChatVisible = false;
        } else {
            SGChat.setText("Hide Chat");
            DoEffectChat(chat, "slideIn", "bounceOut");
            myMain.bChatVisible = true;
            // Opening the chat counts every message as read.
            myMain.iUnreadMessages = 0;
        }
    }

    /**
     * Closing the options copies the checkbox states into the settings on Main. Opening refreshes
     * the window first.
     */
    private void SGToggleOptions() {
        if (myMain.bOptionsVisible == true) {
            DoEffectWindow(optionsWindow, "fadeOut", "linear", false);
            myMain.bOptionsVisible = false;
            // If the options were opened from the main menu, the menu comes back and the flag is
            // cleared.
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
            // The type is set before RefreshOptions so the refresh sees ADVANCED.
            myMain.sOptionsType = "ADVANCED";
            RefreshOptions();
            DoEffectWindow(optionsWindow, "slideIn", "bounceOut", true);
            myMain.bOptionsVisible = true;
        }
    }

    public void showHUDButtons(String gametype) {
        // The HUD and the popups are built on first use, before any effect is played on them.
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

        // The pass button only appears for "Othello".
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

        // Rematch stays hidden while a game is in progress.
        RematchButton.setIsVisible(false);
    }

    public void showDialog(String msg, int iWhichDialog) {

        if (iWhichDialog == 1) {           //Move confirm mode.
            // With confirmation off, the move is accepted at once as answer 1 and no dialog
            // appears.
            if (!myMain.bConfirmMove) {    //If confirmation is off
                myMain.bCancelMove = false;
                myMain.UserConfirmedResults(1);
                return;
            }
        }
        // Cancel stays the default while the dialog is open, and the dialog number is kept in the
        // field rather than the parameter.
        myMain.bCancelMove = true;
        myDialog.setText(msg);
        myDialog.setGlobalAlpha(0.90f);
        this.iWhichDialog = iWhichDialog;
        DoEffectWindow(myDialog, "slideIn", "bounceOut", true);

    }

    public void showPleaseWait(String msg) {
        myWait.setText(msg);
        DoEffectWindow(myWait, "slideIn", "bounceOut", true);
    }

    public void hidePleaseWait(String msg) {
        DoEffectWindow(myWait, "fadeOut", "linear", true);
        // The text is reset after the hide starts, so the next showPleaseWait begins from the
        // default.
        myWait.setText("Please Wait");

    }

    private void ScaleElement(Element E, Float fFontSize) {

        // One game scale is used for both axes. For example, with a scale of 1.5, a 200x40 element
        // at (10,20) becomes 300x60 at (15,30).
        float sX = myMain.getScaleManager().getGameScale();
        float sY = myMain.getScaleManager().getGameScale();

        // Automatic EW/NS scaling is turned off, since size and position are scaled by hand below.
        E.setScaleEW(false);
        E.setScaleNS(false);

        // Font size follows the separate font scale, not the game scale.
        E.setFontSize(fFontSize * myMain.getScaleManager().getFontScale());
        E.setDimensions(E.getDimensions().x * sX, E.getDimensions().y * sY);
        E.setPosition(new Vector2f(E.getPosition().x * sX, E.getPosition().y * sY));
        E.setDockN(true);
        E.setDockE(true);
        E.setDockS(true);
        E.setDockW(true);

    }

    public void DoEffectPanel(Panel selectedPanel, String selectedEffectType, String selectedInterpType, Boolean bModal) {

        // windoweffect is shared with DoEffectWindow and holds whichever effect was built last.
        // Only the show effects here queue a sound.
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
            // With bModal true the Show effect is attached but the panel is not shown; a hide is
            // always played.
            if (bModal == false){
               selectedPanel.showWithEffect();}
        } else {
            selectedPanel.addEffect(Effect.EffectEvent.Hide, windoweffect);
            selectedPanel.hideWithEffect();
        }

    }

    public void DoEffectWindow(Window selectedWindow, String selectedEffectType, String selectedInterpType, Boolean bModal) {

        // A window that has not been built yet is skipped, so callers may hide popups before
        // buildPopups has run.
        if (selectedWindow == null) {
            return;
        }

        // Windows are never shown as modal.
        bModal = false;
        myMain.bEffectsActive = true;

        String displayType = "Show";

        // Only fadeIn and zoomIn queue a sound here, and slideIn plays silently.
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

    public void DoEffectButton(ButtonAdapter selectedButton, String selectedEffectType, String selectedInterpType) {
        // These locals shadow the shared templates, so buttons get fresh effects with a duration
        // of 0.65 each call. Only show types are matched.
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
        // Marks that the login window has been used. The window itself is built only if it does
        // not exist yet.
        myMain.bLoginScreenUsed = true;
        System.out.println("Started:  ShowSignUpScreen");

        if (loginScreen == null) {
            System.out.println("Building Login Screen as it doesn't exist yet.");
            buildLoginScreen();
            System.out.println("Done building");
        }
        // The window is centred first and then pinned 20 down, which keeps only the centred x.
        loginScreen.centerToParent();
        loginScreen.setPosition(loginScreen.getAbsoluteX(), 20f);

        // Sign-up reuses the login window. The buttons are relabelled, the username field is shown
        // and the login button is hidden.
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
        myMain.bLoginScreenUsed = true;

        System.out.println("Started:  ShowSLoginScreen");
        if (loginScreen == null) {
            System.out.println("Building Login Screen as it doesn't exist yet.");

            buildLoginScreen();
            // show is only called when the window is first built; later calls only reposition and
            // relabel it.
            loginScreen.show();
            System.out.println("Done building");
        }
        loginScreen.centerToParent();
        loginScreen.setPosition(loginScreen.getAbsoluteX(), 20f);

        // Login mode hides the username field, which only sign-up uses.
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

    private void SGBackToMenu() {
        // The game state is cleared before CameraSpin runs, so the spin sees no current game.
        myMain.bGlobalModal = true;
        hideHUDButtons();
        DoEffectWindow(winMenu, "fadeIn", "linear", false);

        myMain.GameOver = false;
        myMain.sMyGameID = "";
        myMain.sSpinningStop = "";
        myMain.CameraSpin();
        showNonIOSMainMenu();

    }


    public void showNonIOSMainMenu() {
       // The main menu is built on first use.
       if (winMenu == null) {
            buildMainMenu();
        }

            // The flag is raised for the length of the effect call, so a nested call made while it
            // runs does not start a second menu fade.
            if (!myMain.bMenuEffectsActive) {
                myMain.bMenuEffectsActive = true;

                DoEffectWindow(winMenu, "fadeIn", "linear", false);
                myMain.bMenuEffectsActive = false;
            }
        }
    }
