package com.cyvonor.ClientStates;

import com.cyvonor.ChatterGames.ChatBox;
import com.cyvonor.ChatterGames.Main;
import com.jme3.app.state.AbstractAppState;
import com.jme3.font.BitmapFont;
import com.jme3.input.KeyInput;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector2f;
import com.jme3.math.Vector4f;
import valsalin.gui.controls.buttons.ButtonAdapter;
import valsalin.gui.controls.text.Label;
import valsalin.gui.controls.windows.Window;
import valsalin.gui.core.Screen;

/**
 * App state that builds the game-type chooser window and the chat box. Picking a game stores its
 * name through myMain and reveals the Next button. Back returns to the main menu.
 */
public class MenuState extends AbstractAppState {

    private Boolean bGameTypeSelected = false;
    public Label InfoLabel;
    public Window StartGameWin;
    public Window StartGameWin2;
    private ButtonAdapter LaunchGame;
    private final Main myMain;
    private final Screen screen;

    private ButtonAdapter rChess,rCheckers,rOthello,rConnect4;
    
    /**
     * At most one of these four flags is true at a time. It marks the button currently scaled up
     * by 1.5, so a later selection knows which one to shrink back.
     */
    private Boolean bChessPressed = false;
    private Boolean bCheckersPressed = false;
    private Boolean bOthelloPressed = false;
    private Boolean bConnect4Pressed = false;


    public Boolean bClicked = false;
    
    //Chat
    public ChatBox chat;
    
    /**
     * Builds the first start-game window: a header, four game buttons in a row with name labels
     * under them, Next on the right and Back on the left. LaunchGame is assigned near the end, so
     * the game-button handlers reach it only at click time, after this method has returned.
     */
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
            StartGameWin.setGlobalAlpha(0.9f);
            screen.addElement(StartGameWin, true);
            
            //Radio Buttons - Game select
            int iTotalRadioButtons = 4;
            // With 4 buttons the window width is split into 6 shares, less 60 each. For a 1000x800
            // screen the window is 900x680, so a button is 900/6-60 = 90 wide and square. The
            // width is positive only if the window is wider than 360.
            float b1ButtonW = ((float)StartGameWin.getWidth()/(iTotalRadioButtons+2))-60;
            float b1ButtonH = b1ButtonW;  
            
            // Five equal gaps share what the four buttons leave: (900-360)/5 = 108. The buttons
            // then sit at x = 108, 306, 504 and 702, with 108 left after the last. The factor 4
            // here must match iTotalRadioButtons.
            float b1Padding =  (float)(StartGameWin.getWidth()-(b1ButtonW*4))/(iTotalRadioButtons+1);  // #Buttons+1 spaces between buttons
            // The bottom row for Next and Back is 20 in from the edge plus their height of 100.
            // With a height of 680 that is y = 560.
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
            
            rChess = new ButtonAdapter(screen,
            		new Vector2f(b1Padding, 20+b1ButtonH), 
                    new Vector2f(b1ButtonW, b1ButtonH),
                    Vector4f.ZERO, myMain.getCategoryButtonIconFilename("Chess")) {
             @Override
             public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
           	// The guard keeps a second click on the selected button from scaling it by 1.5 again.
           	if (!bChessPressed)
        	{
        		// Scaling by 1.5 and later by 0.666666 nets about 0.999999, so a button returns to
        		// roughly its original size after being deselected. Both factors must change
        		// together.
        		rChess.scale(1.5f);
        		
        		QueueUpSound("double-drip");
        		bGameTypeSelected = true;
           	 	myMain.setMyGameType("Chess");
           	 	// LaunchGame is assigned after this button, but it exists by the time a click can
           	 	// arrive.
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
       	 	   
       	 	   	// Resetting the other three flags keeps the single-selection rule, so only this
       	 	   	// button is shrunk back on the next pick.
       	 	   	bChessPressed = true;
       	 	   	bConnect4Pressed = false;
       	 	   	bOthelloPressed = false;
       	 	   	bCheckersPressed = false;
        	}
             }
            };
            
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
            
            // This label reads the button's x, so it must be created after rCheckers. The Chess
            // label uses b1Padding directly, which gives the same x.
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
		                	  // This does not check bGameTypeSelected. Only the button's
		                	  // visibility, set by a game pick, gates it.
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
           											// bClicked is reset at the end of the same call. It
           											// only blocks a click that arrives while
           											// SGBackToMenu is still running.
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
     * Builds the chat box at one third of the screen width and full screen height, then docks it
     * at the top right.
     */
    private void AddChat() {
 
    	float chatwidth = 200 * myMain.getScaleManager().getGameScale();
    	float chatheight = 200;
        chat = new ChatBox(screen,"myChatBox", new Vector2f(100,100), new Vector2f(screen.getWidth()/3,screen.getHeight()), myMain.getScaleManager().getFontScale(), myMain.getScaleManager().getGameScale()) {
            @Override
        	public void onSendMsg(String msg) {
            	
            	//Check if we're able to send to our opponent
            	if ((myMain.sMyQBID == null) || (myMain.sOpponentQBID == null) || (myMain.sMyQBID.equals("")) || (myMain.sOpponentQBID.equals(""))){
            		chat.receiveMsg("Chat Mode Not Active!");
                    
 				} //if an ID is blank
            	else
            	{
	            	// The message is shown locally only in this branch, so it is echoed only when
	            	// it was handed to the opponent's ID.
	            	myMain.SendNotificationToID("ChatMessage",  msg, myMain.sOpponentQBID, "","");
	            	chat.receiveMsg(msg);
            	}
                
                // Focus returns to the input in both branches, so the user can type again straight
                // away.
                chat.tfChatInput.setTabFocus();
            }
        };
        
        
        chat.setUID("ChatBox1");
        // set the chat Entry button to use the enter key
        chat.setSendKey(KeyInput.KEY_RETURN);
        // The constructor's position of 100,100 is replaced here. The move uses chat.getWidth(),
        // which is only known once the box exists. The 5 leaves a margin from the right edge.
        chat.moveTo(screen.getWidth() - chat.getWidth() - 5, 0);
        doPaintChatBox(chat);
        screen.addElement(chat, true);
    }

}
