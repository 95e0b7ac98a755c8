package com.cyvonor.ClientStates;
import com.cyvonor.ChatterGames.Main;
import com.jme3.app.Application;
import com.jme3.app.state.AbstractAppState;
import com.jme3.app.state.AppStateManager;
import com.jme3.font.BitmapFont;
import com.jme3.font.LineWrapMode;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector2f;
import valsalin.gui.controls.buttons.ButtonAdapter;
import valsalin.gui.controls.text.Label;
import valsalin.gui.controls.text.Password;
import valsalin.gui.controls.text.TextField;
import valsalin.gui.controls.windows.Window;
import valsalin.gui.core.Screen;

/**
 * Client state holding the login window, a popup message window and the new-game selection
 * buttons. The selection flags and buttons below are kept in step by resetNewGameScreens.
 */
public class MenuState extends AbstractAppState {

	private Boolean bPlayerTypeSelected = false;
	private Boolean bGameTypeSelected = false;
	private Boolean bClockSelected = false;

	private final Screen screen;
	public Window loginScreen;
	private Label lblInfo;
	private Label lblUserName;
	public Label InfoLabel2;
	public Label InfoLabel3;

	private Label lblUserEmail;
	private Label lblUserPassword;

	private TextField txtUserName;
	private TextField userEmail;
	private Password userPassword;
	public ButtonAdapter loginButton;
	public ButtonAdapter signUpButton;
	public ButtonAdapter CloseLogin;
	private ButtonAdapter LaunchGame;
	private ButtonAdapter LaunchGame2;
	private ButtonAdapter LaunchGame3;

	private ButtonAdapter rOnline;
	private ButtonAdapter rOffline;
	private ButtonAdapter rAI;
	private ButtonAdapter rInvite;

	private ButtonAdapter rChess;
	private ButtonAdapter rCheckers;
	private ButtonAdapter rOthello;
	private ButtonAdapter rConnect4;
	private Boolean bChessPressed = false;
	private Boolean bCheckersPressed = false;
	private Boolean bOthelloPressed = false;
	private Boolean bConnect4Pressed = false;

	private ButtonAdapter r0;
	private ButtonAdapter r15;
	private ButtonAdapter r30;
	private ButtonAdapter r60;
	private ButtonAdapter r90;

	public Window winPopupMsg;
	public Label PopupLabel;
	private final Main myMain;


	/**
	 * When true, all three login-window buttons only show an update message and do nothing else.
	 */
	public Boolean bAppIsOutOfDate = false;

	/**
	 * Creates a new login window and reassigns the fields each time it runs. Calling it again adds
	 * a second window to the screen.
	 */
	public void buildLoginScreen() {
		//setup the dims
		float btnHeight = 0;

		float fMenuWidth = (screen.getWidth() * 0.9f);
		float fMenuHeight = (screen.getHeight() / 1.5f);

		float fButtonXPadding = (20);
		float fButtonYPadding = (10);

		// Three buttons share one row with four horizontal gaps. With a 900-wide menu, btnWidth is
		// (900 - 80) / 3 = 273.3.
		float btnWidth = ((fMenuWidth - (fButtonXPadding * 4)) / 3);
		// Buttons use btnHeight / 1.5. With a 720-high screen, fMenuHeight is 480, btnHeight is
		// (480 - 20) / 4 = 115, and buttons are about 76.7 high.
		btnHeight = ((fMenuHeight - (fButtonYPadding * 2)) / 4);

		// Centres the window horizontally. The menu width is 90% of the screen.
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
		loginScreen.setGlobalAlpha(0.9f);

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

		// Middle slot at x = 20 + (20 + btnWidth). Login is at 20 and CloseLogin at 20 + 2 * (20 +
		// btnWidth), all on the same y.
		signUpButton = new ButtonAdapter(screen,
				new Vector2f(fButtonXPadding + (fButtonXPadding + btnWidth), loginScreen.getHeight() - (btnHeight / 1.5f) - 10),
				new Vector2f(btnWidth, (btnHeight / 1.5f))) {
			@Override
			public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
				QueueUpSound("soft-chime");
				if (bAppIsOutOfDate) {
					myMain.GUIMessage("Your app is out of date.  Please update.");
				} else {
					// The button's own label is the mode switch. "Send" submits the sign-up, and
					// any other text opens the sign-up form. Changing the label text changes the
					// behaviour.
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
					// Panel timers reset on every press, even when validation then fails.
					myMain.resetPanelTimers();
					Boolean bValid = true;
					// Checks only for empty text, email before password, so only the first missing
					// field is reported.
					if (userEmail.getText().equals("")) {
						myMain.ShowAlert("Error", "Enter a valid email address", "", "Dismiss", "", 4.0f);
					} else if (userPassword.getText().equals("")) {
						myMain.ShowAlert("Error", "Enter a password", "", "Dismiss", "", 4.0f);
					} else {
						// Credentials must be stored before TryToConnect, which is called only
						// when both fields are non-empty.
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
		// Library sounds are off because the handler queues its own chime.
		loginButton.setUseButtonHoverSound(false);
		loginButton.setUseButtonPressedSound(false);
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
					// Presses are ignored while menu effects are active. Setting the flag before
					// closeAll stops a repeated press from starting a second close.
					if (!myMain.bMenuEffectsActive) {


						// As with signUpButton, the label text picks the action. "Quit" closes
						// everything, and any other text returns to the login screen.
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



	@Override
	public void initialize(AppStateManager stateManager, Application app) {
		super.initialize(stateManager, app);
		// Starts at one fifth of the screen width and is four fifths wide, so its right edge meets
		// the screen edge. The y offset of -50 centres the 100-high window vertically.
		winPopupMsg = new Window(screen, new Vector2f((float) (screen.getWidth() / 5), (float) (screen.getHeight() / 2 - 50)), new Vector2f((float) (screen.getWidth() - (screen.getWidth() / (float) 5)), (float) 100F));
		winPopupMsg.setIsResizable(true);
		winPopupMsg.setTextPosition(10, 40);
		winPopupMsg.setFontSize(20F * myMain.getScaleManager().getFontScale());
		PopupLabel = new Label(screen, new Vector2f(10, 10), new Vector2f((float) 420F, (float) 100F)) {
		};
		PopupLabel.setTextVAlign(BitmapFont.VAlign.Center);
		PopupLabel.setText("");
		PopupLabel.setTextWrap(LineWrapMode.Word);
		PopupLabel.setFontSize(25F * myMain.getScaleManager().getFontScale());
		PopupLabel.setTextPadding(screen.scaleVector4f(PopupLabel.getTextPaddingVec()));
		PopupLabel.setFontSize(10F * myMain.getScaleManager().getFontScale());
		PopupLabel.setTextPosition(5, PopupLabel.getHeight() / 2);
		// The label takes no touch or mouse input itself.
		PopupLabel.setIgnoreTouch(true);
		PopupLabel.setIgnoreTouchEvents(true);
		PopupLabel.setIgnoreMouse(true);
		winPopupMsg.addChild(PopupLabel);
		screen.addElement(winPopupMsg, true);

		ScaleElement(PopupLabel, 15F);

	}

	/**
	 * Clears all new-game choices and hides any launch buttons. The r* buttons and InfoLabel2/3
	 * must already exist or this throws NullPointerException. The launch buttons may be null.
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

		// Only pressed game buttons are scaled by 0.666666, and the flags are cleared afterwards,
		// so a second call does not shrink them again.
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
	 * Sets white text and turns off the hover and press sounds. Alpha is left unchanged.
	 */
	private void doPaintButtonOpaque(ButtonAdapter thisButton) {
		thisButton.setFontColor(ColorRGBA.White);
		thisButton.setUseButtonHoverSound(false);
		thisButton.setUseButtonPressedSound(false);
	}


}
