package com.cyvonor.ClientStates;

import com.cyvonor.ChatterGames.Main;
import com.jme3.app.state.AbstractAppState;
import com.jme3.font.LineWrapMode;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector2f;
import valsalin.gui.controls.buttons.ButtonAdapter;
import valsalin.gui.controls.windows.Panel;
import valsalin.gui.controls.windows.Window;
import valsalin.gui.core.Screen;

/**
 * App state that builds the in-game HUD: a left menu window, a right game-action window and a
 * taunt window. All the button handlers share the bClicked guard, except the two debug buttons.
 */
public class MenuState extends AbstractAppState
{
	/**
	 * Must be non-null before Draw or Resign is clicked, because both handlers call setX on it
	 * before showing the dialog.
	 */
	public Window myDialog;
	public Window HUDWin1;
	public Window HUDWin2;
	public Window HUDWinTaunt;
	
	private ButtonAdapter SGPassMove;
	private ButtonAdapter SGDraw;
	private ButtonAdapter SGResign;
	private ButtonAdapter SGTaunt;
	public ButtonAdapter SGCloseButton2;
	private ButtonAdapter SGTaunt1;
	private ButtonAdapter SGTaunt2;
	private ButtonAdapter SGTaunt3;
	private ButtonAdapter SGTaunt4;
	private ButtonAdapter SGTaunt5;
	private ButtonAdapter SGTaunt6;
	private ButtonAdapter SGZoomIn;
	private ButtonAdapter SGZoomOut;
	

	/**
	 * Builds the top panel first if needed, because every window is placed just below its height.
	 * Each call creates new windows and buttons and adds them to the screen again.
	 */
	public void addHUDButtons() {
		if (topPanel == null) {
			buildTopPanel();
		}
		// Button size follows the game scale, but the padding stays at 5 px unscaled. At scale 1.5
		// a button is 120 x 45.
		float btnWidth = 80f * myMain.getScaleManager().getGameScale();
		float btnHeight = 30f * myMain.getScaleManager().getGameScale();
		float buttonPadding = 5;

		// Windows for menu and taunts
    	HUDWin1 = new Window(screen, new Vector2f(0, topPanel.getHeight()), new Vector2f(2 * buttonPadding + btnWidth, 4 *btnHeight + 5 * buttonPadding));
		// The minimum size is a fixed 120 x 120 and does not follow the game scale. At scale 1 the
		// window is 90 x 145: four rows of 30 plus five 5 px gaps.
		HUDWin1.setMinDimensions(new Vector2f(120f,120f));
		HUDWin1.setIsResizable(false);
		HUDWin1.setlockToParentBounds(true);
		HUDWin1.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		HUDWin1.setGlobalAlpha( .90f );
		screen.addElement(HUDWin1,true);
		
		// Right-hand window, anchored from the screen's right edge. Its height has room for five
		// button rows: 5*30 + 5*5 = 175 at scale 1.
		HUDWin2 = new Window(screen, new Vector2f(screen.getWidth()-buttonPadding - btnWidth, topPanel.getHeight()), new Vector2f(2 * buttonPadding + btnWidth, 5 *btnHeight + 5 * buttonPadding));
		HUDWin2.setMinDimensions(new Vector2f(120f,120f));
		HUDWin2.setIsResizable(false);
		HUDWin2.setlockToParentBounds(true);
		HUDWin2.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		HUDWin2.setGlobalAlpha( .90f );
		screen.addElement(HUDWin2,true);

		// Placed one button width plus padding left of HUDWin2. On an 800 px screen at scale 1 its
		// x is 800 - 160 - 10 = 630, against 715 for HUDWin2.
		HUDWinTaunt = new Window(screen, new Vector2f(screen.getWidth()-btnWidth*2-buttonPadding*2, topPanel.getHeight()), new Vector2f(2 * buttonPadding + btnWidth, 5 *btnHeight + 5 * buttonPadding));
		HUDWinTaunt.setMinDimensions(new Vector2f(120f,120f));
		HUDWinTaunt.setIsResizable(false);
		HUDWinTaunt.setlockToParentBounds(true);
		HUDWinTaunt.setFontSize(15f * this.myMain.getScaleManager().getFontScale());
		HUDWinTaunt.setGlobalAlpha( .90f );
		// Added at build time. It is shown by the Taunt button's fadeIn and hidden by Cancel's
		// fadeOut.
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

		// Row n sits at y = n*padding + (n-1)*btnHeight. At scale 1, row 2 is at 10 + 30 = 40.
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
            	// The guard is set and cleared within this one call, so it only blocks re-entry
            	// while the fade is being started.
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
            	// Order on exit: sound, then timers stopped, then the opponent is sent
            	// "LeaveMessage" with an empty body, then the nodes are reset and the HUD faded.
            	// SGBackToMenu runs last. bClicked is cleared only after SGBackToMenu returns, so
            	// clicks made during that call are ignored.
            	if (!bClicked) {
            		QueueUpSound("soft-chime");
            		
            		bClicked = true;
            		myMain.StopTimers();
            		myMain.SendNotificationToID("LeaveMessage", "", myMain.sOpponentQBID, myMain.sMyGameID,myMain.sMyGameType);
            		myMain.ResetDestNodes(true);
                    DoEffectWindow(HUDWin1,"fadeOut","linear",false);
                    DoEffectWindow(HUDWin2,"fadeOut","linear",false);
            		DoEffectPanel(topPanel,"fadeOut","linear",false);
            		SGBackToMenu();
            		bClicked=false;
            	}
            }
        };
 		// Font, colour and size are set more than once below; the last call made before
 		// doPaintButton is the one in effect.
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

		// Sits in row 2 of HUDWin1, under Exit and above Zoom In and Zoom Out.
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
            	// Unlike the other guarded buttons, this handler leaves bClicked set. Every
            	// guarded button stays inactive until something else clears the flag.
            	if (!bClicked) {
            		QueueUpSound("soft-chime");
           		bClicked = true;
            		myDialog.setX(0);

            		// Dialog type 4 is the draw offer; Resign uses type 2.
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
            	// This handler never sets bClicked, so it can fire again while another guarded
            	// action is running.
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
            	// Same pattern as Draw: bClicked stays set after showDialog, and the dialog is
            	// moved to x = 0 first.
            	if (!bClicked) {
            		QueueUpSound("soft-chime");
	    	    	bClicked = true;
            		myDialog.setX(0);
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
		// In debug mode both pairs of coordinates move to the bottom-right corner, two button
		// heights plus 20 px above the bottom.
		float y1 = (float)screen.getHeight() -  (btnHeight + 5) *1;
		if (Main.bDebugMode) {
			x1 = screen.getWidth()-btnWidth*2-20;
			y1 = (float)screen.getHeight() -  (btnHeight *2 + 20) ;
		}
		float x2 = btnWidth + 20;
		float y2 = (float)screen.getHeight() -  btnHeight - 5;
		if (Main.bDebugMode) {
			x2 = screen.getWidth()-btnWidth-5;
			y2 = (float)screen.getHeight() -  (btnHeight *2 + 20) ;
		}
		
		
		// Placed at the left edge, two button heights plus 5 px above the bottom. On a 600 px
		// screen at scale 1 that is y = 535.
		AnalyseGamePosition = new ButtonAdapter(
				screen, 
				new Vector2f(0, 
						screen.getHeight() - btnHeight * 2 - 5), 
				new Vector2f(btnWidth, btnHeight)) {
			@Override
			public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
				// The debug buttons check myMain.bMenuEffectsActive instead of bClicked, so an
				// unreleased bClicked does not block them.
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

		// Four button heights plus 5 px above the bottom, which is y = 475 on a 600 px screen at
		// scale 1.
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
			// Both debug buttons are always created, but they are attached to the screen only in
			// debug mode.
			screen.addElement(AnalyseGamePosition,true);
			
			screen.addElement(ShowBoardArray,true);
		}
	}

	public void hideHUDButtons() {
	}

   /* ************************
    *  Beginning of members
    * ***********************/
	public Boolean bClicked = false;
	/**
	 * Stays null until addHUDButtons calls buildTopPanel. Its height sets the top edge of all
	 * three HUD windows.
	 */
	public Panel topPanel;
	public ButtonAdapter SGChat;
	public ButtonAdapter SGOptions;
	
	public ButtonAdapter AnalyseGamePosition;
	public ButtonAdapter ShowBoardArray;
	private final Main myMain;
	private final Screen screen;
	
}
