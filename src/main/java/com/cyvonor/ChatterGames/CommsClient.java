/*
 * Connects the game app to its server over jME networking, signs the player in, sends game actions
 * and applies incoming game traffic to the shared state held on Main. ConnectToServer must run
 * first: it opens the static Client, registers MessageHandler for the listed message classes along
 * with the state and error handlers, then starts the client. When the link comes up,
 * clientConnected calls AuthenticateUser unless Main already reports the player as authenticated.
 * Incoming messages arrive on the network thread, where some Main fields are written directly and
 * scene or GUI work is queued with myMainApp.enqueue to run on the render thread. Each send method
 * writes to the same static client, so it needs a connection opened beforehand.
 */
package com.cyvonor.ChatterGames;

import com.cyvonor.Messages.BlockedInChatMessage;
import com.cyvonor.Messages.ChatMessage;
import com.cyvonor.Messages.ClientAIMoveMessage;
import com.cyvonor.Messages.ClientAuthenticateMessage;
import com.cyvonor.Messages.ClientGamesListRequest;
import com.cyvonor.Messages.ClientJoinMessage;
import com.cyvonor.Messages.ClientNotificationMessage;
import com.cyvonor.Messages.ClientPresenceMessage;
import com.cyvonor.Messages.EndGameMessage;
import com.cyvonor.Messages.EnterExistingGameMessage;
import com.cyvonor.Messages.HandshakeMessage;
import com.cyvonor.Messages.MoveMessage;
import com.cyvonor.Messages.ServerAIMoveMessage;
import com.cyvonor.Messages.ServerAddPlayerMessage;
import com.cyvonor.Messages.ServerAuthenticateMessage;
import com.cyvonor.Messages.ServerExisitingGameDetailsMessage;
import com.cyvonor.Messages.ServerGamesListEndMessage;
import com.cyvonor.Messages.ServerGamesListMessage;
import com.cyvonor.Messages.ServerJoinMessage;
import com.cyvonor.Messages.ServerNotificationMessage;
import com.cyvonor.Messages.ServerPlayerDataMessage;
import com.cyvonor.Messages.ServerPresenceMessage;
import com.cyvonor.Messages.ServerRemovePlayerMessage;
import com.cyvonor.Messages.StartExistingGameMessage;
import com.cyvonor.Messages.StartNewGameMessage;
import com.cyvonor.Messages.SwitchPlayerMessage;
import com.cyvonor.Messages.TimerUpdateMessage;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.Vector2f;
import com.jme3.network.Client;
import com.jme3.network.ClientStateListener;
import com.jme3.network.ErrorListener;
import com.jme3.network.Message;
import com.jme3.network.MessageListener;
import com.jme3.network.Network;
import com.jme3.network.message.DisconnectMessage;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.system.JmeSystem;
import com.jme3.system.Platform;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import valsalin.gui.controls.windows.AlertBox;

public class CommsClient 
{

	//Initialisation Aspects
	private final Main myMainApp;	
	/**
	 * Static, so every CommsClient instance shares one connection. ConnectToServer replaces it,
	 * and clientDisconnected compares events against it to ignore a connection that has been
	 * replaced. It stays null until ConnectToServer first assigns it, and of the methods here only
	 * closeClient tests for null.
	 */
	private static Client client; 	
	private String name = "";
	private String pass = "";
	private String QBID = "";
	private String Email		= "";
	public int iOutstandingPresenceRequest = 0;
	/**
	 * Set true in clientDisconnected when the disconnect reason reports an outdated app; nothing
	 * in this class sets it back to false.
	 */
	private Boolean bAppIsOutOfDate = false;

	
	/**
	 * Only stores the Main reference; no network activity happens until ConnectToServer is called.
	 */
	public CommsClient(Main MainApp) 
	{
		myMainApp = MainApp;
		

	}
		
	/**
	 * Builds one ClientAuthenticateMessage from the credentials Main currently holds and sends it
	 * reliably. The server's answer comes back as a ServerAuthenticateMessage, which
	 * MessageHandler turns into Main's authenticated state. StateChangeHandler.clientConnected
	 * calls this each time a connection opens while the player is not yet authenticated.
	 */
	public void AuthenticateUser() 
	{
			String sPlayerID		= myMainApp.getMyQBID();
			String sPlayerEmail 	= myMainApp.getMyUserEmail();
			String sPlayerPassword 	= myMainApp.getMyPassword();				
			String sPlayerName 		= myMainApp.getMyUsername();
			String sAuthType		= myMainApp.getAuthType();


			// The platform enum name travels in the message, so the server learns which kind of
			// device is signing in.
			Platform thisPlatform = JmeSystem.getPlatform();
		    // STRING VALUE FOR THE ENUM NAME

		    String sPlatform = thisPlatform.toString();


			// The password is masked in the log line, while the ID, email, name and auth type are
			// printed as they are.
			System.out.println("ID: "+sPlayerID+"\nEMAIL: "+sPlayerEmail+"\nPASS: ****"+"\nNAME: "+sPlayerName+"\nTYPE: "+sAuthType  );
			
			// An empty auth type marks the player as not authenticated and sends nothing to the
			// server.
			if(sAuthType.equals("")) 
			{
				System.out.println("Unknown Authentication Type");
				System.out.println("Will Return Error: Unknown Authentication Type");
				myMainApp.setIsAuthenticated(false);
			} 
			else 	if ((sPlayerEmail == "" || sPlayerPassword == "") && (sAuthType.equals("AUTHENTICATE") == true)) 
			{
				// This branch sends nothing and leaves the authenticated flag as it was.
				System.out.println("Can't do it. Missing information");
			}
			else
			{
				ClientAuthenticateMessage msg = new ClientAuthenticateMessage();
		        msg.setReliable(true);
		        // Read from Main again rather than reusing sAuthType, so the message carries
		        // whatever value Main holds at this moment.
		        msg.sAuthType = myMainApp.getAuthType();
		        msg.sPlatform = sPlatform;
		        
		        // Which fields are filled depends on the type. CREATE sends email, password and
		        // name. AUTHENTICATE sends those plus the player ID and stored token.
		        // PRE-AUTHENTICATED sends only the ID and token.
		        switch (sAuthType) {
		        case "CREATE":
					System.out.println("CREATE USER WITH: Email: "+sPlayerEmail+"   Password: ****"+"   Player Name: "+sPlayerName);
					System.out.println("WILL RETURN: User Creation Error or Success along with Player ID and Player Token");
					
			        msg.sPlayerEmail = sPlayerEmail;
			        msg.sPlayerPassword = sPlayerPassword;
			        msg.sPlayerName = sPlayerName;
		            break;
		            
		        case "AUTHENTICATE":
					System.out.println("AUTHENTICATE USER WITH: Email: "+sPlayerEmail+"   Password: ****");
					System.out.println("WILL RETURN: Authentication Error or Success along with PlayerID, PlayerToken, PlayerName");
					// This check only logs. The case goes on to fill the fields and the message is
					// still sent at the end of the else block.
					if(sPlayerEmail == "" || sPlayerPassword == "") {
						System.out.println("Can't do it. Missing information");				
					}	
						
					msg.sPlayerID = sPlayerID;
			        msg.sPlayerEmail = sPlayerEmail;
			        msg.sPlayerPassword = sPlayerPassword;
			        msg.sPlayerName = sPlayerName;
			        // The stored token from an earlier sign-in is sent back. MessageHandler
			        // replaces it only when the server returns a non-null token.
			        msg.sPlayerToken = myMainApp.sMyToken;

		            break;
		            
		        case "PRE-AUTHENTICATED":
					System.out.println("PRE-AUTHENTICATED USER WITH: ID: "+sPlayerID);
					System.out.println("WILL RETURN: User Lookup Error or Success along with Email, PlayerName, PlayerID, PlayerToken");
					
			        msg.sPlayerID = sPlayerID;
			        msg.sPlayerToken = myMainApp.sMyToken;

		            break;
		            
		        // An unrecognised non-empty type still reaches the send below, carrying only the
		        // auth type and platform.
		        default:
					System.out.println("Unknown Authentication Type");
					System.out.println("Will Return Error: Unknown Authentication Type");
		            break;
		            

		        } 

		        // Marked reliable above, so the request goes over the TCP channel rather than UDP.
		        client.send(msg);
			}


	
	}



	   /**
	    * Sends the message exactly as given; reliability is whatever the caller set on it
	    * beforehand.
	    */
	   public void sendMessageViaServer(Message msg1) 
	{
	        client.send(msg1);        
	    }
	
	/**
	 * Opens the connection and wires its listeners. It returns an empty string on success, the
	 * IOException text when connecting fails, or the fixed text "IOS Not Ready" when a native
	 * library cannot be linked. Callers can therefore treat any non-empty result as an error
	 * message.
	 */
	public String ConnectToServer() 
	{
        String GAME_NAME = Globals.NAME;
        // The host comes from the chattergames.host system property, falling back to a built-in
        // default host when the property is unset.
        String SERVER_HOST = System.getProperty("chattergames.host", "games-host.example");
        // Both ports stay at zero if Globals.RELEASE matches none of the four build names checked
        // below.
        int DEFAULT_PORT_TCP = 0;
		int DEFAULT_PORT_UDP = 0;
        
        
        //ports depend on the build type
      	if(Globals.RELEASE.equals("Staging"))
      		{
      			// Each build type has its own TCP and UDP port pair in Globals. The four checks
      			// are independent ifs, and only the one whose name matches assigns the ports.
      			DEFAULT_PORT_TCP = Globals.DEFAULT_PORT_TCP_STAGING;
      			DEFAULT_PORT_UDP = Globals.DEFAULT_PORT_UDP_STAGING;    		
      			
      			
      	        System.out.println("=====================================================================");
      	        System.out.println("=====================================================================");
      	        System.out.println("=====================================================================");
      			System.out.println("STAGING MODE!!!!! - Listening on Ports: "+DEFAULT_PORT_TCP+" (TCP) and "+DEFAULT_PORT_UDP+" (UDP)");
      			System.out.println("Server Protocol Version: 0203150");
      			System.out.println("Client Protocol Version: 0203150");

      	        System.out.println("=====================================================================");
      	        System.out.println("=====================================================================");
      	        System.out.println("=====================================================================");
      		}
      		
      		if(Globals.RELEASE.equals("Production"))
      		{
      			DEFAULT_PORT_TCP = Globals.DEFAULT_PORT_TCP_PROD;
      			DEFAULT_PORT_UDP = Globals.DEFAULT_PORT_UDP_PROD;

      	        System.out.println("=====================================================================");
      	        System.out.println("=====================================================================");
      	        System.out.println("=====================================================================");
      			System.out.println("LIVE MODE!!!!! - Listening on Ports: "+DEFAULT_PORT_TCP+" (TCP) and "+DEFAULT_PORT_UDP+" (UDP)");
      			System.out.println("Server Protocol Version: 0203150");
      			System.out.println("Client Protocol Version: 0203150");

      	        System.out.println("=====================================================================");
      	        System.out.println("=====================================================================");
      	        System.out.println("=====================================================================");
      		}
      		
      		if(Globals.RELEASE.equals("Development"))
      		{
      			DEFAULT_PORT_TCP = Globals.DEFAULT_PORT_TCP_DEVS;
      			DEFAULT_PORT_UDP = Globals.DEFAULT_PORT_UDP_DEVS;    		
      			
      			
      	        System.out.println("=====================================================================");
      	        System.out.println("=====================================================================");
      	        System.out.println("=====================================================================");
      			System.out.println("DEVELOPMENT MODE!!!!! - Listening on Ports: "+DEFAULT_PORT_TCP+" (TCP) and "+DEFAULT_PORT_UDP+" (UDP)");
      			System.out.println("Server Protocol Version: 0203150");
      			System.out.println("Client Protocol Version: 0203150");

      	        System.out.println("=====================================================================");
      	        System.out.println("=====================================================================");
      	        System.out.println("=====================================================================");
      		}
      		
      		
      		
      		if(Globals.RELEASE.equals("Canary"))
      		{
      			DEFAULT_PORT_TCP = Globals.DEFAULT_PORT_TCP_CANARY;
      			DEFAULT_PORT_UDP = Globals.DEFAULT_PORT_UDP_CANARY;    		
      			
      			
      	        System.out.println("=====================================================================");
      	        System.out.println("=====================================================================");
      	        System.out.println("=====================================================================");
      			System.out.println("CANARY MODE!!!!! - Listening on Ports: "+DEFAULT_PORT_TCP+" (TCP) and "+DEFAULT_PORT_UDP+" (UDP)");
      			System.out.println("Server Protocol Version: 0203150");
      			System.out.println("Client Protocol Version: 0203150");
      		
      	        System.out.println("=====================================================================");
      	        System.out.println("=====================================================================");
      	        System.out.println("=====================================================================");
      		}
      		
      		
      		String[] Result=new String[3];

			try 
			{
				// Prints "Development MODE" for every build type, together with the ports and host
				// actually in use.
				System.out.println("Development MODE!!!!! - Listening on Ports: "+DEFAULT_PORT_TCP+" (TCP) and "+DEFAULT_PORT_UDP+" (UDP)"+"  SERVER= "+SERVER_HOST );
										System.out.println("Connecting to Server");  
					
										int VERSION = Globals.VERSION;
						                // The game name and VERSION must match the server's, or
						                // jME refuses the connection. The connection this one
						                // replaces is closed, or its threads outlive Exit.
						                Client replaced = client;
						                // Blocks until the connection is made, or throws
						                // IOException, which is caught below. The static field
						                // already points at the new client before the old one is
						                // closed.
						                client = Network.connectToServer(GAME_NAME, VERSION, SERVER_HOST,DEFAULT_PORT_TCP,DEFAULT_PORT_UDP);
						                // Because client now refers to the new connection, the
						                // disconnect event raised by closing the old one fails the
						                // c!=client test in clientDisconnected and is ignored.
						                if(replaced!=null && replaced.isConnected()) {replaced.close();}
					
										System.out.println("Adding Message Listener to client"); 
										// Only the listed classes are dispatched to this handler,
										// and each connection gets a fresh MessageHandler. A
										// message type that is added to the protocol must also be
										// added here, or MessageHandler never sees it.
										client.addMessageListener(new MessageHandler(), DisconnectMessage.class, ChatMessage.class, BlockedInChatMessage.class, ClientAIMoveMessage.class, ClientAuthenticateMessage.class, ClientGamesListRequest.class,  ClientJoinMessage.class,  ClientNotificationMessage.class, ClientPresenceMessage.class, EndGameMessage.class, EnterExistingGameMessage.class, HandshakeMessage.class, MoveMessage.class, ServerAIMoveMessage.class, ServerAddPlayerMessage.class,  ServerAuthenticateMessage.class, ServerExisitingGameDetailsMessage.class, ServerGamesListEndMessage.class, ServerGamesListMessage.class,  ServerJoinMessage.class, ServerNotificationMessage.class,  ServerPlayerDataMessage.class, ServerPresenceMessage.class, ServerRemovePlayerMessage.class,  StartExistingGameMessage.class, StartNewGameMessage.class, SwitchPlayerMessage.class, TimerUpdateMessage.class);
					
										System.out.println("Adding State Listener"); 
										// Registered before start, so the clientConnected
										// callback, which triggers authentication, is in place
										// when the link comes up.
										client.addClientStateListener(new StateChangeHandler());

					
										//useful to help debugging aspects
										System.out.println("Adding Error Listener"); 
										// The error handler flags Main as reconnecting and shows
										// the error text in the GUI.
										client.addErrorListener(new ErrorHandler());
					
										// Start listening for messages.
										System.out.println("Starting network client...."); 
										// Listeners are all attached before this call, so they are
										// in place before any messages are dispatched.
										client.start();
										Logger.getLogger(Main.class.getName()).log(Level.SEVERE, "CLIENT STARTED 1", client);
										// Only index 1 of Result is used, as a holder for the
										// outcome text.
										Result[1]="";
				} 
					

				catch (IOException ex) 
				{
							System.out.println(ex.getMessage().toString());
							// The exception text is returned to the caller as the connection
							// error.
							Result[1]=ex.getMessage().toString();
					return Result[1];
				} 
					

				catch (java.lang.UnsatisfiedLinkError ex) 
				{
					System.out.println(ex.getMessage().toString());
							// A native link failure is reported with a fixed text in place of the
							// error's own message.
							Result[1]="IOS Not Ready";
							return Result[1];
				}				
				
				return "";			
				
		
	}
	
	/**
	 * Closes the network connection first, then has Main close everything and stop the
	 * application. The only caller here is the OK button of the alert built in ShowPopupAlert.
	 */
	private void EndApp()
	{
		closeClient();	
		myMainApp.closeAll("");
		myMainApp.stopApp();
	}

	
    /**
     * Shows a modal alert whose single button, labelled Close, shuts the whole app down through
     * EndApp. Only the title and message parameters affect what is shown.
     */
    public void ShowPopupAlert(String sTitle, String sMessage, String CancelAction, String OKAction, String sDetails) 
    {
		 // The anonymous subclass overrides the OK handler, so pressing it ends the app before the
		 // alert fades out.
		 AlertBox alert = new AlertBox(myMainApp.screen, Vector2f.ZERO, new Vector2f(500, 500)) {
	            @Override
	            public void onButtonOkPressed(MouseButtonEvent evt, boolean toggled) 
	            {
	    			EndApp();
	    			
	    			this.hideWithEffect();
	            }
	        };

        alert.setWindowTitle(sTitle);
        alert.setMsg(sMessage);
        alert.setButtonOkText("Close");
        alert.setlockToParentBounds(true);
        alert.setClippingLayer(alert);
        alert.setMinDimensions(new Vector2f(150f, 180f));
        
        // The alert is added to the screen before centring, so it has a parent to centre against.
        myMainApp.screen.addElement(alert);
        alert.centerToParent();        
    }
    
    /**
     * Receives every registered message type on jME's network thread and dispatches on its runtime
     * class. Because messageReceived is synchronized, one handler instance processes one message
     * at a time. Work that touches the scene or GUI is queued to the render thread, while plain
     * field updates on Main happen right away.
     */
    private class MessageHandler implements MessageListener<Client> 
    {
	@Override
        public synchronized void messageReceived(Client source, Message message) 
        {
    		System.out.println("MESSAGE......."+message.toString());

    		// Chat messages are only logged. This if stands apart from the else-if chain that
    		// begins with DisconnectMessage, so a chat message also runs through those tests and
    		// matches none of them.
    		if (message instanceof ChatMessage) 
    		{

    			ChatMessage msg = (ChatMessage) message;
    			  System.out.println("GOT A CHAT MESSAGE......."+msg.getMessage()); 
    			
    		}
		               
    		if (message instanceof DisconnectMessage) 
    		{

    			DisconnectMessage msg = (DisconnectMessage) message;
    			System.out.println("GOT KICkED FOR VERSION MISMATCH. "+msg.getReason());
    			// On a server DisconnectMessage the client closes itself if still connected. The
    			// log text mentions a version mismatch whatever the reason field says.
    			if(client.isConnected()){client.close();}
    			
    		}
		               
		               
    		else if (message instanceof HandshakeMessage) 
    		{

				HandshakeMessage msg = (HandshakeMessage) message;
				Logger.getLogger(MessageHandler.class.getName()).log(Level.INFO, "Got handshake message back");
				  System.out.println("GOT A HANDSHAKE MESSAGE.......");
				
				// A handshake reply ends the reconnecting state set by ErrorHandler.
				myMainApp.setReconnecting(false);
				
    		} 
    		else if (message instanceof ServerAuthenticateMessage) 
    		{

				// The result code and message are stored first. Name, email and player ID are then
				// overwritten from the reply even when authentication failed.
				ServerAuthenticateMessage msg = (ServerAuthenticateMessage) message;
				myMainApp.setMyResultCode(msg.sResultCode);
				myMainApp.setMyResultMessage(msg.sResultMessage);
				System.out.println("=====================================");
				System.out.println("Message From Server:");
				System.out.println("Result Code: "+msg.sResultCode);
				System.out.println("Result Message: "+msg.sResultMessage);
				System.out.println("Name: "+msg.sPlayerName);
				System.out.println("Email: "+msg.sPlayerEmail);
				System.out.println("ID: "+msg.sPlayerID);
				System.out.println("Token: "+(msg.sPlayerToken != null ? "****" : "null"));
				System.out.println("=====================================");
				
				myMainApp.SetMyUsername(msg.sPlayerName);
				myMainApp.SetMyEmail(msg.sPlayerEmail);
				
				// A null token leaves the previously stored token in place, so a later
				// PRE-AUTHENTICATED or AUTHENTICATE request can still send it.
				if(msg.sPlayerToken != null)
				{
					myMainApp.SetMyToken(msg.sPlayerToken);
				}
				else
				{
					System.out.println("Server Sent Null Token so remaining unchanged");
				}

				
				myMainApp.SetMyQBID(msg.sPlayerID);
				
				myMainApp.setMyResultCode(msg.sResultCode);
				myMainApp.setMyResultMessage(msg.sResultMessage);
				
				// Only the codes "Authenticated" and "User Created" count as success; any other
				// code takes the failure path below.
				if(msg.sResultCode.equals("Authenticated") || msg.sResultCode.equals("User Created")) 
				{

					myMainApp.enqueue(new Callable<Void>() 
					{
						public Void call() throws Exception 
					    {

							Logger.getLogger(CommsClient.class.getName()).log(Level.INFO, "Got login message back, we're in");
							myMainApp.setIsConnected(true);
							myMainApp.setIsAuthenticated(true);
							// The main menu is shown only when no game ID is set, so a player who
							// reconnects during a game stays in it.
							if (myMainApp.sMyGameID.equals("")) {myMainApp.getMenuState().showNonIOSMainMenu();}
							myMainApp.hideLoginScreen();
							myMainApp.SaveGame();
							myMainApp.showWelcome();
							return null;
					    }
					});					
				} 
				else {
					// On failure the stored result code becomes "Failed", replacing the server's
					// code, and the server's message is shown with its colons removed.
					myMainApp.setIsAuthenticated(false);
					myMainApp.setMyResultCode("Failed");
					myMainApp.GUIMessage(msg.sResultMessage.replace(":", ""),99f);
					
					// When the app was launched from a harness, that harness is asked to go back
					// and log out so the user can sign in again.
					if(myMainApp.getHarness() != null)
					{
					    System.out.println("2-Launched from harness but authentication failed.");
					    System.out.println("We should go back to harness and re-login again.");
					    myMainApp.getHarness().pressBackAndLogout(); //go back to the harness so the user can log in again
					}
				}
			

    		} else if (message instanceof TimerUpdateMessage) 
    		{
				// Applies clock changes from the server to the current game. The placeholder game
				// ID "ID?" and other games' IDs are ignored.
				TimerUpdateMessage msg = (TimerUpdateMessage) message;
				Logger.getLogger(CommsClient.class.getName()).log(Level.INFO, "Got Timer Update Message from Server");
				System.out.println("Timer Update from Server.....");
				System.out.println("Updated Timers for GameID: "+msg.GameID);
				System.out.println("Timer 1: "+msg.Player1Timer);
				System.out.println("Timer 2: "+msg.Player2Timer);
				System.out.println("Who Name: "+msg.UpdatedByName);
				System.out.println("Who ID: "+msg.UpdatedByID);
				System.out.println("Last Control: "+msg.Control);
				
				
				if(msg.GameID.equals("ID?"))
				{
					System.out.println("Derrrr!");
				}
				else if(msg.GameID.equals(myMainApp.sMyGameID))
				{
					System.out.println("Is my game...");
					// The player's own online updates come back from the server and are skipped.
					// Against AI or Offline opponents they are applied, so local games still drive
					// their clocks through this path.
					if(msg.UpdatedByID.equals(myMainApp.sMyQBID) && !myMainApp.sMyOpponentType.equals("AI") &&  !myMainApp.sMyOpponentType.equals("Offline"))
					{
						System.out.println("ignore because this was my message I sent");
					}
					else
					{					
						System.out.println("ok, my game send by opponent. Control "+msg.Control+"  t1= "+msg.Player1Timer+"  t2= "+msg.Player2Timer);  
						// Both timer strings must be integers. A non-numeric value throws
						// NumberFormatException out of the handler before the switch runs.
						int iTimer1 = Integer.parseInt(msg.Player1Timer);
						int iTimer2 = Integer.parseInt(msg.Player2Timer);
				    
				    	//msg.Control can take values START, STOP, SWITCH
				    	switch(msg.Control)
				    	{
				    		// START marks the clocks ready and the opponent connected before
				    		// starting both clocks with the received times. Control values other
				    		// than START, SWITCH and STOP do nothing.
				    		case "START":
								myMainApp.bClocksReady = true;
								myMainApp.bOpponentConnected = true;
								myMainApp.StartTimers(iTimer1,iTimer2);
								break;
								
				    		case "SWITCH":
				    			myMainApp.ClockSwitchPlayers();
				    			break;
				    			
				    		case "STOP":
				    			myMainApp.StopTimers();
				    			break;
				    	}
					}
				}
    		} 
    		else if (message instanceof ServerJoinMessage) 
    		{
    			//we might be rejected
				ServerJoinMessage msg = (ServerJoinMessage	) message;
				
				// Boolean.parseBoolean accepts only "true", in any letter case; any other text,
				// including null, means the join was accepted.
				if(Boolean.parseBoolean(msg.rejected)) 
				{
					Logger.getLogger(CommsClient.class.getName()).log(Level.INFO, "Server ditched us! Cant login.");
					myMainApp.setIsConnected(false);
				} 
				else 
				{
					Logger.getLogger(CommsClient.class.getName()).log(Level.INFO, "Got login message back, we're in");
				}
			

			}   		
	       
	               
    		else if (message instanceof StartNewGameMessage) 
    		{
    			// The server confirms a new game that this player started as Player1, playing
    			// white.
    			StartNewGameMessage msg = (StartNewGameMessage) message;
           		String gameID = msg.GameID;
           		// createState runs later on the render thread, while the assignments that follow
           		// run now on the network thread.
           		myMainApp.enqueue(new Callable<Void>() {public Void call() throws Exception {
           			myMainApp.createState(msg.GameType, msg.GamePosition, msg.GameStatusCode, msg.ClockDuration,  msg.Player1Time, msg.Player2Time );
           			return null; }});
    	        myMainApp.bGlobalModal = false;
    	        
    	        //process incoming data
    	        myMainApp.sOpponentName = msg.Player2;
    	        myMainApp.sOpponentQBID = msg.Player2QBID;   	        
    	        myMainApp.sPlayer1ConnectionStatus = msg.Player1InGameStatus;
    	        myMainApp.sPlayer2ConnectionStatus = msg.Player2InGameStatus;    	 
    	        
    	   	    // The spinning stop is set to WHITE here and again below with the same value.
    	   	    myMainApp.sSpinningStop = "WHITE";
    	   		
    	        //output received message information
    			System.out.println("Start New Game Message Received.   GAMEID =: " +msg.GameID+" Started by "+msg.Player1+" vs "+ msg.Player2); 

    	        //description
    			System.out.println("COMMSMANAGERCLIENT:::StartNewGame-Msg ");
	
	    	        System.out.println("GameID: "+msg.GameID);
	    	        System.out.println("   Position: "+msg.GamePosition);
	    	        System.out.println("   GameType: "+msg.GameType);
	    	        System.out.println("   P1 ID: "+msg.Player1QBID);
	    	        System.out.println("   P2 ID: "+msg.Player2QBID);
	    	        System.out.println("   P1 NAME: "+msg.Player1);
	    	        System.out.println("   P2 NAME: "+msg.Player2);
	    	        System.out.println("   MY ID: "+myMainApp.sMyQBID);
	    	        System.out.println("   MY Name: "+myMainApp.sMyName);
	    	        System.out.println("   Oppenent ID"+myMainApp.sOpponentQBID);
	    	        System.out.println("   Oppenent Name"+myMainApp.sOpponentName);
	    	        System.out.println("   OpponentType: "+msg.OpponentType); 
	    	      
	                //set key state values
			    	myMainApp.sMyColour = "W";
	    	        
	    	        // Both sGameID and gameID come from msg.GameID, so the second assignment below
	    	        // stores the same value.
	    	        myMainApp.sMyGameID = msg.GameID;

	    			
	    			// A new game starts with white to move, and the local player is Player1 with
	    			// colour W and player number 1.
	    			myMainApp.setPlayerToGoNext("W"); //always starts by one
	    			myMainApp.sSpinningStop = "WHITE";
	    			myMainApp.Player1 = msg.Player1;
	    			myMainApp.Player2 = msg.Player2;
	    			myMainApp.Player1QBID = msg.Player1QBID;
	    			myMainApp.Player2QBID = msg.Player2QBID;
	    			myMainApp.iMyPlayerNumber = 1;
	    			myMainApp.sMyColour = "W";
	    	        
	    			myMainApp.sMyGameID = gameID;
	
	    			// The next-move label names the local player, since white moves first.
	    			myMainApp.sLabelNextMove ="Next Move is "+myMainApp.sMyName; 
	    	        myMainApp.sNextMoveName = myMainApp.sMyName;
	
	                //Send invite to opponent if not an AI game
	                if(msg.Player2QBID.equals("") || msg.OpponentType.equals("AI") || msg.OpponentType.equals("Offline"))
	                {
	                	//dont send a notificaton invite as playing local game or we don't know opponent target user id
	                }
	                else{
	                	// An invite notification is sent only when the opponent's ID is known and
	                	// the opponent is neither AI nor Offline.
	                	myMainApp.SendNotificationToID("InviteMessage","",msg.Player2QBID,msg.GameID,msg.GameType);
	                }
	                

    			
			} else if (message instanceof ServerAIMoveMessage) 
			{
				// The server's AI reply is applied on the render thread. The move string is parsed
				// as a short there, so a bad value fails inside the queued call rather than in
				// this handler.
				final ServerAIMoveMessage msg = (ServerAIMoveMessage) message;
				myMainApp.enqueue(new Callable<Void>() {public Void call() throws Exception 
			    {
				        //update current global values
		    			short move = Short.parseShort(msg.Move);
				        //perform move based on Server Move String				        
		    			myMainApp.logic.ProcessAIMoveFromServer(move);
		    			myMainApp.logic.DebugOutputBoardArrary(); 
		    			
		    			
	        	        // After the AI move the wait dialog is hidden, the close button is shown
	        	        // and the modal lock is released, which frees the board for the player.
	        	        myMainApp.getMenuState().hidePleaseWait("");
	        	        
	        	        myMainApp.getMenuState().SGCloseButton2.setIsVisible();
	        	        
	        	        myMainApp.bGlobalModal = false;
 
	
			    		return null;
			    }});						
		
			} else if (message instanceof BlockedInChatMessage) 
			{
				final BlockedInChatMessage msg = (BlockedInChatMessage) message;
				// A block list arrives as a series of messages; the one flagged "YES" as first
				// clears the local list so it is rebuilt from scratch.
				if(msg.bFirstMessage.equals("YES")) {myMainApp.BlockedPlayers.detachAllChildren();}
				if(msg.BlockedOrUnblocked.equals("BLOCKED"))
				{
					//add blocker and blockee to blocked players
		            Node newNode = new Node();
		            // Each block relation is stored as a childless Node whose user data holds both
		            // IDs and both names; the removal loop below reads the IDs back.
		            newNode.setUserData("BlockerID",msg.BlockerID);
		            newNode.setUserData("BlockerName",msg.BlockerName);
		            newNode.setUserData("BlockeeID",msg.BlockeeID);
		            newNode.setUserData("BlockeeName",msg.BlockeeName);
		            
		        	myMainApp.BlockedPlayers.attachChild(newNode);

				}
				else
				{
					// loop through the blocked players and find a blckerID and blockeeID pair that match, then get the Node for that and pass into detach child
					// walk backwards so detaching does not shift the remaining indices
					for (int z=myMainApp.BlockedPlayers.getQuantity()-1; z>=0; z--)
					{
				        // The cast holds because this handler attaches only Node instances to
				        // BlockedPlayers.
				        Node blchild = (Node)myMainApp.BlockedPlayers.getChild(z);
				        
				        //check that they match
				        if(blchild.getUserData("BlockerID").equals(msg.BlockerID))
				        {
				        	// Removal needs both the blocker and blockee IDs to match, and every
				        	// matching pair is removed, including any duplicates.
				        	if(blchild.getUserData("BlockeeID").equals(msg.BlockeeID))
				        	{
				        		myMainApp.BlockedPlayers.detachChild(blchild);
				        	}
				        }
				        
					}

				}
				
			} else if (message instanceof StartExistingGameMessage) 
			{

				System.out.println("Start Existing Game Message Received from Server.......");
				// Rebuilds the local view of a saved game: player slots, colours, connection state
				// and play mode are set now, and the board is built later on the render thread.
				final StartExistingGameMessage msg = (StartExistingGameMessage) message;
				
				//decode some parts on app side so not sending over the wire
				if(msg.Player1QBID.equals("null")) {msg.Player1QBID = "";}
				// The server sends the text "null" for a missing ID, which is turned into an empty
				// string so the equals tests below behave.
				if(msg.Player2QBID.equals("null")) {msg.Player2QBID = "";}
				
				myMainApp.Player1 = msg.Player1Name;
				myMainApp.Player1QBID = msg.Player1QBID;
				myMainApp.Player2 = msg.Player2Name;
				myMainApp.Player2QBID = msg.Player2QBID;
				// The player whose name matches Player1Name plays white as player 1, and anyone
				// else is set up as black player 2. The local ID and name are overwritten from the
				// message slot chosen.
				if(msg.Player1Name.equals(myMainApp.sMyName))
				{
					myMainApp.sMyColour = "W";
					myMainApp.sOpponentName = msg.Player2Name;
					myMainApp.iMyPlayerNumber = 1;
					myMainApp.sOpponentQBID = msg.Player2QBID;
					myMainApp.sMyQBID = msg.Player1QBID ;
					myMainApp.sMyName = msg.Player1Name;
					myMainApp.sSpinningStop = "WHITE";
				}
				else
				{
					myMainApp.sMyColour = "B";
					myMainApp.sOpponentName = msg.Player1Name;
					myMainApp.iMyPlayerNumber = 2;
					myMainApp.sOpponentQBID = msg.Player1QBID;
					myMainApp.sMyQBID = msg.Player2QBID;
					myMainApp.sMyName = msg.Player2Name;
					myMainApp.sSpinningStop = "BLACK";
				}
				
				
				
				 
				myMainApp.sPlayer1ConnectionStatus = msg.Player1InGameStatus;
				myMainApp.sPlayer2ConnectionStatus = msg.Player2InGameStatus;
	
				//sometimes we know if we are connected beforehand e.g. Quickmatch, Invite recipient, Invite Sender
				//but for games sometimes we don't know so this is the way to work it out
				if(myMainApp.Player1QBID.equals(myMainApp.sMyQBID))
				{
					// The opponent counts as connected only when their status is exactly "In This
					// Game".
					if(msg.Player2InGameStatus.equals("In This Game")){
						myMainApp.bOpponentConnected = true;
					} else {
						myMainApp.bOpponentConnected = false;
					}
									
				}
									
				// This test is separate from the one above, so if both IDs equal the local ID, the
				// Player1 status decides the final value.
				if(myMainApp.Player2QBID.equals(myMainApp.sMyQBID))
				{
	
					if(msg.Player1InGameStatus.equals("In This Game")){
						myMainApp.bOpponentConnected = true;
					} else {
						myMainApp.bOpponentConnected = false;
					}
					
				}
				
				myMainApp.setPlayerToGoNext(msg.NextMove);

				// The play-mode flags are reset to online defaults here and then overridden by the
				// opponent-type checks below.
				myMainApp.bPassAndPlay = false;
				myMainApp.bAIOn = false;
				myMainApp.iAIAutoPlay = 0;
				
				// Winner and loser are chosen by comparing Player1QBID with PlayerWonID. Any other
				// value, an empty one included, makes Player2 the winner; for example PlayerWonID
				// equal to Player1QBID gives Player1Name as the winner and Player2Name as the
				// loser.
				if(msg.GameStatusCode.equals("GAMEOVER")) 
				{
					myMainApp.GameOver = true;
					myMainApp.GameOverMessage = "Game Over";

					String sPlayerWon = "" ;
					String sPlayerLost = "" ;
					
					if(myMainApp.Player1QBID.equals(msg.PlayerWonID))
					{
						sPlayerWon = msg.Player1Name;
						sPlayerLost = msg.Player2Name;
					} else {
						sPlayerLost = msg.Player1Name;
						sPlayerWon = msg.Player2Name;
					}
					
					// The end-game result is sent back to the server, which also plays a sound and
					// clears the board array.
					SendEndGameMessage(msg.GameID,sPlayerLost,sPlayerWon,msg.GameOverStatusCode,"Game Over");
				}
				
				
	
				
				// Online and Invited mean a remote game. Offline means local pass-and-play. AI
				// means pass-and-play with the AI on and iAIAutoPlay 3, which the MoveMessage
				// handler reads as the AI playing black. Any other type keeps the online defaults.
				myMainApp.sMyOpponentType = msg.OpponentType;
	
				if(myMainApp.sMyOpponentType.equals("Online"))
				{
					myMainApp.bPassAndPlay = false;
					myMainApp.bAIOn = false;
					myMainApp.iAIAutoPlay = 0;
				}	
				
				if(myMainApp.sMyOpponentType.equals("Offline"))
				{
					myMainApp.bPassAndPlay = true;
					myMainApp.bAIOn = false;
					myMainApp.iAIAutoPlay = 0;
				}	
				
				if(myMainApp.sMyOpponentType.equals("AI"))
				{
					myMainApp.bPassAndPlay = true;
					myMainApp.bAIOn = true;
					myMainApp.iAIAutoPlay = 3;
				}	
				
				if(myMainApp.sMyOpponentType.equals("Invited"))
				{
					myMainApp.bPassAndPlay = false;
					myMainApp.bAIOn = false;
					myMainApp.iAIAutoPlay = 0;
				}	
				
				if(myMainApp.bPassAndPlay == true)
				{
					// In pass-and-play the local colour follows whichever side moves next, so both
					// sides can be played from one device.
					myMainApp.sMyColour = msg.NextMove;
				}
				
			    myMainApp.enqueue(new Callable<Void>() {public Void call() throws Exception 
			    {
			    	        
	    	         System.out.println("Creating Game State for: "+msg.GameType);
	    	         String sGamePosition;
	    		     if(msg.GamePosition == null) {  sGamePosition = "" ;} else { sGamePosition = msg.GamePosition; }
	    	         System.out.println("Existing Game: " +msg.GameID+"   Position: "+msg.GamePosition); 
	    	         myMainApp.bGlobalModal = false;

	    	         // The board is built from msg.GamePosition and both timers before the last
	    	         // move is highlighted.
	    	         myMainApp.createState(msg.GameType, msg.GamePosition, msg.GameStatusCode, msg.ClockDuration,msg.Player1Timer, msg.Player2Timer );

	    	         //highlight the last move
			         if(myMainApp.showMoveNode != null) 
			         {
			        	 // 999 marks a coordinate as unknown. The highlight below is drawn only
			        	 // when all four coordinates were replaced by values under 99.
			        	 float xx=999f;
			        	 float yy=999f;
			        	 float xx2=999f;
			        	 float yy2=999f;
			        	 
						 
						 // Only the from-coordinates are tested for null or empty. The destination
						 // is parsed as soon as they pass.
						 if(msg.LfrombX != null) { if(msg.LfrombY != null) {if(!msg.LfrombX.equals("")) {if(!msg.LfrombY.equals(""))
								{
				        			// The board array index is column times ten plus row; for
				        			// example destination X 3 and Y 5 gives index 35. The bounds
				        			// and null checks leave sDestPiece empty when the index is
				        			// unusable.
				        			int tDestLoc = (Integer.parseInt(msg.LdestbX)*10) + (Integer.parseInt(msg.LdestbY));
				        			String sDestPiece = "";
				        			if(tDestLoc >= 0 && tDestLoc < myMainApp.boardArray.length && myMainApp.boardArray[tDestLoc] != null)
				        			{
				        				sDestPiece = myMainApp.boardArray[tDestLoc];
				        			}
				        			System.out.println("===========================\nDisplaying move dest because sometimes \nit give array out of bounds when accessing \nthe 3rd character which should depict colour..."+sDestPiece+"\n===========================");
				        			
				        			// The third character of a piece name holds its colour. For
				        			// games other than Chess, the side to move becomes the
				        			// opposite of the piece on the last destination, so a 'B'
				        			// there gives white to move.
				        			if(sDestPiece.length() > 2 && !msg.GameType.equals("Chess"))
				        			{
				        				char cCol = sDestPiece.charAt(2);
				        				if(cCol == 'B'){
				        					myMainApp.setPlayerToGoNext("W");
				        					System.out.println("SETTING NEXT MOVE TO: WHITE");
				        				}
				        				else{
				        					myMainApp.setPlayerToGoNext("B");
				        					System.out.println("SETTING NEXT MOVE TO: BLACK");
				        				}
				        					
				        			}
				        			// The AI, playing black, moves from the last move if it is its turn
				        			if(myMainApp.sMyOpponentType.equals("AI") && myMainApp.getPlayerToGoNext().equals("B"))
				        			{
				        				// When resuming against the AI with black to move, the AI
				        				// is asked to reply to the last move.
				        				myMainApp.MakeAIMove(msg.LfrombX, msg.LfrombY, msg.LdestbX, msg.LdestbY, "MOVE");
				        			}
				        			
				        			//Who is playing White?
									if(myMainApp.Player1.equals(myMainApp.sMyName))
									{
										// The colour is reset from Player1's name, which overrides
										// the pass-and-play colour chosen earlier.
										myMainApp.sMyColour = "W"; 	
										System.out.println("SETTING MY COLOUR TO: WHITE");
										
									}
									else
									{
										myMainApp.sMyColour = "B";
										System.out.println("SETTING MY COLOUR TO: BLACK");
									}
									
				        			if((!msg.LfrombX.equals("null")) && (!msg.LfrombY.equals("null")))
									{
										
										// Board numbers 1 to 8 map to world coordinates 7, 5, 3,
										// 1, -1, -3, -5, -7, that is 9 minus twice the number.
										// Column 3 gives 3f, and a number outside 1 to 8 leaves
										// the 999 sentinel. The loop repeats the same switch, so
										// the value does not depend on x.
										for(int x = 1;x<=8;x++)
										{
											switch (Integer.parseInt(msg.LfrombX))
											{
										        case 1:  xx=7f; break; case 2:  xx=5f; break; case 3:  xx=3f; break; case 4:  xx=1f; break;
										        case 5:  xx=-1f; break; case 6:  xx=-3f; break; case 7:  xx=-5f; break; case 8:  xx=-7f; break;
											}
										}

										for(int y = 1;y<=8;y++)
										{
											switch (Integer.parseInt(msg.LfrombY))
											{
										        case 1: yy=7f;  break; case 2: yy=5f; break; case 3: yy=3f; break; case 4: yy=1f; break;
										        case 5: yy=-1f; break; case 6: yy=-3f; break; case 7: yy=-5f; break; case 8: yy=-7f; break;
											}
										}
									}

									// The destination square uses the same 1 to 8 mapping, giving
									// xx2 and yy2.
									if((!msg.LdestbX.equals("null")) && (!msg.LdestbY.equals("null")))
									{
										
										for(int x = 1;x<=8;x++)
										{
											switch (Integer.parseInt(msg.LdestbX))
											{
										        case 1:  xx2=7f; break; case 2:  xx2=5f; break; case 3:  xx2=3f; break; case 4:  xx2=1f; break;
										        case 5:  xx2=-1f; break; case 6:  xx2=-3f; break; case 7:  xx2=-5f; break; case 8:  xx2=-7f; break;
											}
										}

										for(int y = 1;y<=8;y++)
										{
											switch (Integer.parseInt(msg.LdestbY))
											{
										        case 1: yy2=7f;  break; case 2: yy2=5f; break; case 3: yy2=3f; break; case 4: yy2=1f; break;
										        case 5: yy2=-1f; break; case 6: yy2=-3f; break; case 7: yy2=-5f; break; case 8: yy2=-7f; break;
											}
										}

									}
									
			        					
		    	         			}}}}
				   				
				        	     

	    	         // All four coordinates must have been mapped, so a missing from- or
	    	         // destination square skips the highlight.
	    	         if((xx < 99) && (yy < 99) && (xx2 < 99) && (yy2 < 99)) 
	    	         {
	    	        	myMainApp.highlightLastMove(xx,yy,xx2,yy2);
	    	         }
			         }
	    	         
	    	        //avoid null IDs
	    	        if(myMainApp.sMyQBID == null) {myMainApp.sMyQBID = "";}
	    	        // Null IDs are turned into empty strings so the equals calls below cannot
	    	        // throw.
	    	        if(myMainApp.sOpponentQBID == null) {myMainApp.sOpponentQBID = "";}
	    	        
	    	        // The game-over check runs against the side the server says moves next.
	    	        myMainApp.logic.CheckIfGameOver(msg.NextMove);

			      	  myMainApp.UpdateHUD();

	    	        
					System.out.println("********************************************************");
					System.out.println("********************************************************");
					System.out.println("********************************************************");
						System.out.println("MyID:"+myMainApp.sMyQBID);
						System.out.println("Opponent ID:"+myMainApp.sOpponentQBID);
				        
				        
				        //tell the opponent that I've joined
				        if((!myMainApp.sMyQBID.equals("")) && (!myMainApp.sOpponentQBID.equals("")))
				        {
				        	// The opponent is told this player has joined only when both IDs are
				        	// known, and in-game chat is enabled only in that case.
				        	System.out.println("Sending Push That I've Joined to: "+myMainApp.sOpponentQBID);
				        	myMainApp.SendNotificationToID("JoinMessage", "", myMainApp.sOpponentQBID,msg.GameID,msg.GameType);

				    		myMainApp.bChatActive = true;
				        } 
				        else 
				        {
		        		 	myMainApp.bChatActive = false;

				        }
				        
					              
	    	         return null;
	    	         
	    	        }});
    	        
    	        
			} else if (message instanceof ServerExisitingGameDetailsMessage) 
			{
				// Each message describes one piece of a saved game; the handler places it on the
				// render thread.
				final ServerExisitingGameDetailsMessage msg = (ServerExisitingGameDetailsMessage) message;
				 System.out.println("GAME DETAIL: " + msg.Name);
				 System.out.println("           : " + msg.x);
				 System.out.println("           : " + msg.y);
				 System.out.println("           : " + msg.z);
				 System.out.println("           : " + msg.bX);
				 System.out.println("           : " + msg.bY);
				 if(msg.bX.equals("7")) {if (msg.bY.equals("6")) {int i = 1;}}
				 System.out.println("           : " + msg.PieceType);
				 System.out.println("           : " + msg.PieceType);
				myMainApp.enqueue(new Callable<Void>() {public Void call() throws Exception 
					{
					       
					       myMainApp.sGameTypeSelected = msg.GameType; 

					       // Four-in-a-row pieces are dropped into a column by board position,
					       // while other games create the piece at its world position and spin,
					       // with the taken flag parsed from text, and then start the bounce
					       // state.
					       if(msg.GameType.equals("4InARow")) 
					       {
					    	   myMainApp.DropC4PieceInColumn(Integer.parseInt(msg.bX),Integer.parseInt(msg.bY), msg.Colour);
					       } else {
					    	   myMainApp.sGameTypeSelected = msg.GameType; 
					    	   myMainApp.CreatePiece(msg.Name, Float.parseFloat(msg.x), Float.parseFloat(msg.y), Float.parseFloat(msg.z), 0f,  Float.parseFloat(msg.spin), Integer.parseInt(msg.bX), Integer.parseInt(msg.bY), msg.Colour, msg.PieceType, Boolean.parseBoolean(msg.PieceTaken), 15, 20, 3, 10,0.2f);
					    	   myMainApp.startBounceState();
					       }					      
				       return null;
					}});	
				
				
			} else if (message instanceof ServerAddPlayerMessage) 
			{
				// Someone entered one of this player's games. Only the current game updates slots;
				// any other game only shows a message.
				final ServerAddPlayerMessage msg = (ServerAddPlayerMessage) message;
				if(msg.gameID.equals(myMainApp.sMyGameID)) 
				{
					myMainApp.sOpponentName = msg.name;

					//work out which player slot the new player fills
					if(myMainApp.Player1.equals(myMainApp.sMyName))
					{
						myMainApp.Player2 = msg.name;

						myMainApp.Player1 = myMainApp.sMyName;  
						myMainApp.Player2QBID = msg.QBID;
						myMainApp.sOpponentName = myMainApp.Player2;
						myMainApp.sOpponentQBID = myMainApp.Player2QBID;
					}
					else
					{
						myMainApp.Player2 = myMainApp.sMyName;
						myMainApp.Player1 = msg.name; 
						myMainApp.Player1QBID = msg.QBID;

						myMainApp.sOpponentName = myMainApp.Player1;
						myMainApp.sOpponentQBID = myMainApp.Player1QBID;
					}					
					
			        myMainApp.enqueue(new Callable<Void>() {public Void call() throws Exception 
				    {
						myMainApp.UpdateHUD();

				        
				        //alert player that someone has actually joined the game, unless it was ourselves
				        if(!msg.name.equals(myMainApp.sMyName)) {myMainApp.GUIMessage(msg.name + " just joined your game");}
			        
				        System.out.println("MyID:"+myMainApp.sMyQBID);
				        System.out.println("Opponent ID:"+myMainApp.sOpponentQBID);

				         //establish a chat link between the two players
				         if(myMainApp.sMyQBID!=null && myMainApp.sOpponentQBID!=null)
				         {
				        	 
					         // Chat is switched on only off iOS and only when both IDs are
					         // non-empty. The harness chat link is opened only when a harness
					         // exists, but bChatActive is set true either way.
					         if(myMainApp.sMyQBID.equals("") || myMainApp.sOpponentQBID.equals(""))
					         {
					        	 if(!myMainApp.bIsIOS)
					        	 {
					    		 	myMainApp.bChatActive = false;
					        	 }
					         } 
					         else
					         {
					        	 if(!myMainApp.bIsIOS)
					        	 {
							    	 if(myMainApp.harness != null)
							    	 {
							    		 System.out.println("Establishing Chat From: "+myMainApp.sMyQBID+" with "+myMainApp.sOpponentQBID);
							    		 myMainApp.harness.EstablishChatLink(myMainApp.sMyEmail,myMainApp.sMyName,myMainApp.sMyQBID,"PASSWORD",myMainApp.sOpponentName,myMainApp.sOpponentQBID);
							    	 }
							         myMainApp.bChatActive = true;
					        	 }

					         }
					         
				         }
				         
					     return null;
				     }});
				     
				} else {
					// A join in another game gets only a general notice.
					myMainApp.GUIMessage("Someone joined one of your other games.");
				}
			
			} else if (message instanceof EnterExistingGameMessage) 
			{
				
				final EnterExistingGameMessage msg = (EnterExistingGameMessage) message;
				// Only the game ID and opponent name are recorded; building the game is left to
				// other messages.
				myMainApp.sMyGameID = msg.GameID;
				myMainApp.sOpponentName = msg.Name;
				
			}  else if (message instanceof ServerPresenceMessage) 
			{
				
				// Moves the last-move markers to the positions the server sends. Each marker moves
				// only when its x value is present.
				final ServerPresenceMessage msg = (ServerPresenceMessage) message;
				// The squares are moved on the render thread, which draws them
				myMainApp.enqueue(new Callable<Void>() {public Void call() throws Exception {
				if(myMainApp.showMoveNode != null) 
				{
					
					// The From square is placed at the received x and z, at a fixed height just
					// below the board.
					if(msg.Lfromx != null)
					{
		            	Geometry sourceSquare = (Geometry)myMainApp.showMoveNode.getChild("From");
		            	//translate the square on the grid
		                sourceSquare.setLocalTranslation(Float.parseFloat(msg.Lfromx), -0.19f, Float.parseFloat(msg.Lfromz));
					}
					
					if(msg.Ldestx != null)
					{
		            	Geometry destSquare = (Geometry)myMainApp.showMoveNode.getChild("To");
		            	//translate the square on the grid
		            	destSquare.setLocalTranslation(Float.parseFloat(msg.Ldestx), -0.19f, Float.parseFloat(msg.Ldestz));
					}
					
				}
				return null; }});

			}
			else if (message instanceof EndGameMessage) 
			{
				
				// An end-game for the current game stops the clocks at once on the network thread,
				// then shows the result, the close button and the rematch button on the render
				// thread.
				final EndGameMessage msg = (EndGameMessage) message;					

				if(msg.GameID.equals(myMainApp.sMyGameID))
				{
					
				myMainApp.StopTimers();

				myMainApp.enqueue(new Callable<Void>() {public Void call() throws Exception 
			    {
					myMainApp.GameOverMessage = msg.GameOverMessage;
	            	myMainApp.GUIMessage(myMainApp.GameOverMessage);
	            	myMainApp.GameOver = true;
	            	
		    	    myMainApp.getMenuState().SGCloseButton2.setIsVisible();
		    	    myMainApp.getMenuState().SGCloseButton2.show();		    	    
		    	    myMainApp.DisplayRematchButton();
			    
					return null;
			    }});		

				}
				else
				{
					// An end-game for a different game gets only a general notice.
					myMainApp.GUIMessage("One of your other games ended.");

				}
			}
    	  
			else if (message instanceof ServerNotificationMessage) 
			{

			             // Turns a server notification into text for the GUI. Some types also
			             // update player slots, connection status or clocks for the current game.
			             final ServerNotificationMessage msg = (ServerNotificationMessage) message;

			        	 System.out.println("processIncomingNotificationMessage: PAYLOAD=" );
			        	 System.out.println("SendNotificationMessage: PAYLOAD=" );

			        	 System.out.println("MESSAGE TYPE"+msg.sMessageType );
			        	 System.out.println("MESSAGE TEXT"+msg.sMessage );
			        	 System.out.println("MESSAGE TO ID="+msg.sMessageToID );
			        	 System.out.println("MESSAGE FROM ID="+msg.sMessageFromID );
			        	 System.out.println("MESSAGE GAME ID="+msg.sMessageGameID );
			        	 System.out.println("INVITED GAME TYPE"+msg.sInvitedGameType );
			        	 System.out.println("PERSON MESSAGE FROM "+msg.sMessageFromName );
			        	 System.out.println("PERSON MESSAGE TO"+msg.sMessageToName );

			        	 //message data differs depending the type
			        	 String sDiffGameMessage = "";
			        	 String sThisGameMessage = "";   
			        	 String sSubTitle = "";
			        	 // Decides the GUI form below: true shows plain text, false sends a
			        	 // tilde-separated record that lets the GUI offer actions.
			        	 Boolean bSimpleMessage = true;
			        	 
			        	 
			    		  switch(msg.sMessageType) 
			    		  {	  
				    		  case "JoinMessage": 
					        			// A join for the current game marks the opponent connected
					        			// and writes the sender into whichever slot the local
					        			// player does not hold, with status "In This Game".
					        			if(msg.sMessageGameID.equals(myMainApp.sMyGameID))
					        			{
					        				myMainApp.bOpponentConnected = true;
						        	        if(myMainApp.Player1.equals(myMainApp.sMyName))
						        	        {
							        	        myMainApp.Player2 = msg.sMessageFromName;
							        	        myMainApp.Player2QBID = msg.sMessageFromID;
									        	myMainApp.sPlayer2ConnectionStatus = "In This Game";
						        	        }
	
						        	        if(myMainApp.Player2.equals(myMainApp.sMyName))
						        	        {
							        	        myMainApp.Player1 = msg.sMessageFromName;
							        	        myMainApp.Player1QBID = msg.sMessageFromID;
									        	myMainApp.sPlayer1ConnectionStatus = "In This Game";
						        	        }
					        			}
					        			
					        			sThisGameMessage = msg.sMessageFromName + " just joined this game";
					        			sDiffGameMessage = msg.sMessageFromName + " just joined one of your games";
					        			bSimpleMessage = false;
					        			
					    		        // In a timed game, once both players show "In This Game",
					    		        // the players are told whose turn it is and the clocks are
					    		        // marked ready; the clocks start later through a timer
					    		        // message.
					    		        if(myMainApp.bIsThisGameTimed() && myMainApp.sPlayer1ConnectionStatus.equals("In This Game")&& myMainApp.sPlayer2ConnectionStatus.equals("In This Game"))
					    		        {
					    		        	if(myMainApp.bIsThisGameTimed()) 
					    		        	{
							    	            myMainApp.GUIMessage("Both players are now in attendance so this game can commence.",10f);
							    	            if(myMainApp.getPlayerToGoNext().equals(myMainApp.sMyColour))
							    	            {
									                myMainApp.GUIMessage("It's your turn to move.",10f);
									                myMainApp.GUIMessage("The game will commence when your select a piece.");
							    	            }
							    	            else
							    	            {
							    	            	myMainApp.GUIMessage("It's your opponent's turn to move.",10f);
									                myMainApp.GUIMessage("The game will commence when they select a piece.");
							    	            }

				    	         			myMainApp.bClocksReady = true;
						    	         }
					    		        	if(msg.sMessageGameID.equals(myMainApp.sMyGameID))
					    		        	{				    		        				
					    		        	}
					    		        }

					        break; 
					        
				    		  case "ChatMessage": 
				    			  	sThisGameMessage = msg.sMessageFromName + " said "+msg.sMessage;
				    		        sDiffGameMessage = sThisGameMessage;
				    		        bSimpleMessage = true;
	
						        break; 	
	
				    		  // A leave for the current game marks the opponent disconnected and
				    		  // puts the sender's status to "Lobby".
				    		  case "LeaveMessage":
				    			  	sThisGameMessage = msg.sMessageFromName + " just left this game";
				    		        sDiffGameMessage = msg.sMessageFromName + " just left one of your games";			        			
				    		        bSimpleMessage = true;
				    		        
				        			if(msg.sMessageGameID.equals(myMainApp.sMyGameID))
				        			{
				        				myMainApp.bOpponentConnected = false;
					        	        if(myMainApp.Player1.equals(myMainApp.sMyName))
					        	        {
						        	        myMainApp.Player2 = msg.sMessageFromName;
						        	        myMainApp.Player2QBID = msg.sMessageFromID;
								        	myMainApp.sPlayer2ConnectionStatus = "Lobby";
					        	        }

					        	        if(myMainApp.Player2.equals(myMainApp.sMyName))
					        	        {
						        	        myMainApp.Player1 = msg.sMessageFromName;
						        	        myMainApp.Player1QBID = msg.sMessageFromID;
								        	myMainApp.sPlayer1ConnectionStatus = "Lobby";
					        	        }
				        			}
				    		    	
			        	        	// This sits outside the game-ID test, so the clocks stop for
			        	        	// every LeaveMessage, whichever game it names.
			        	        	myMainApp.StopTimers();
	
							        break; 
				    		        
				    		  // Invites, accepted invites, move alerts and draw offers use the
				    		  // tilde record, so the GUI receives the sender and game details it
				    		  // needs.
				    		  case "InviteMessage":
				    			  	sThisGameMessage = "You've been invited to "+msg.sInvitedGameType+" with "+msg.sMessageFromName ;
				    		        sDiffGameMessage = sThisGameMessage;
				    		        sSubTitle = "Do you wish to accept the invitation?" ;
				    		        bSimpleMessage = false;    			    										        
					        break; 
					    		        
							case "InviteDeclined":
								sThisGameMessage = msg.sMessageFromName + " Declined Your Invitatiom";
								sDiffGameMessage = msg.sMessageFromName + " Declined Your Invitatiom";
		    		        	bSimpleMessage = true;
					        break;
			
							case "InviteAccepted":
								sThisGameMessage = msg.sMessageFromName + " Accepted Your Invitatiom";
								sDiffGameMessage = msg.sMessageFromName + " Accepted Your Invitatiom";
		    		        	bSimpleMessage = false;
 

					        break;
			
							case "YourMoveMessage":
				    			  	sThisGameMessage = "Your Move";
				    		        sDiffGameMessage = msg.sMessageFromName + " just made a move in one of your games";
				    		        bSimpleMessage = false;    			    										        
							break;	
							
  
							case "OfferDrawMessage": 
					    		  	sThisGameMessage = msg.sMessageFromName +" just offered a draw.";
					    		  	sDiffGameMessage = sThisGameMessage;
					    		  	sSubTitle = "Do you wish to accept the draw?" ;
				    		        bSimpleMessage = false;    
							break; 	
							
							case "DrawDeclined": 
					    		  	sThisGameMessage = msg.sMessageFromName +" declined a draw.";
					    		  	sDiffGameMessage = sThisGameMessage;
					    		  	sSubTitle = "" ;
				    		        bSimpleMessage = true;    
							break; 	

   		  
				    		  // An unknown type still reaches the GUI as plain text naming the
				    		  // type.
				    		  default: 
					        			sThisGameMessage = "ERROR: Unrecognised Message="+msg.sMessageType ;
					        			sDiffGameMessage = "ERROR: Unrecognised Message="+msg.sMessageType ;
					          break;
			    		  }

		        		 	// The text for the current game or for another game replaces the
		        		 	// server's text; an empty choice keeps the server's own text.
		        		 	if(msg.sMessageGameID.equals(myMainApp.sMyGameID))
		        		 	{
			        	        if(!sThisGameMessage.equals("")) {msg.sMessage = sThisGameMessage;}
		        		 	}
			        	        else
			        	        {
			        	        	if(!sDiffGameMessage.equals("")) {msg.sMessage = sDiffGameMessage;}
			        	        }

			    		        
				    		     // Copied into a final local so the queued anonymous class can
				    		     // read it.
				    		     final Boolean bSimpleMessageResult = bSimpleMessage;

			                     myMainApp.enqueue(new Callable<Void>() 
			                     {
				                    public Void call() throws Exception 
				    		        {
					     				// Messages of type DeclineInvite show nothing; every other
					     				// type is displayed.
					     				if (!msg.sMessageType.equals("DeclineInvite"))
					    		        {


						    		        if(bSimpleMessageResult) 
						    		        {
				                   				myMainApp.GUIMessage(msg.sMessage);
						    		        }
						    		        else
						    		        {
				        						// Record layout: type, text, an empty field, sender
				        						// ID, sender name, recipient ID, recipient name,
				        						// game ID and invited game type, all joined by
				        						// tildes. The double tilde produces the empty third
				        						// field.
				        						myMainApp.GUIMessage(msg.sMessageType+"~"+msg.sMessage+"~~"+msg.sMessageFromID +"~"+msg.sMessageFromName+"~"+ msg.sMessageToID +"~"+ msg.sMessageToName+"~"+msg.sMessageGameID+"~"+msg.sInvitedGameType);
						    		        }
				    		        	}
					        	        return null;
				    		        }});	                   					    	        
					        
				} else if (message instanceof MoveMessage) 
				{

				    // Applies a move for the current game only. The last-move fields are stored at
				    // once, and the move itself runs on the render thread.
				    final MoveMessage msg = (MoveMessage) message;

				    if(msg.GameID.equals(myMainApp.sMyGameID))
				    {				    	
				    	myMainApp.LfrombX = msg.frombX;
				    	myMainApp.LfrombY = msg.frombY;
				    	myMainApp.LdestbX = msg.destbX;
				    	myMainApp.LdestbY = msg.destbY;
				    
				    	myMainApp.Ldestx = msg.destx;
				    	myMainApp.Ldesty = msg.desty;
				    	myMainApp.Ldestz = msg.destz;
				    
					    myMainApp.enqueue(new Callable<Void>() {public Void call() throws Exception 
						{ 	
							int tLoc = ((Integer.parseInt(msg.frombX) * 10) + Integer.parseInt(msg.frombY));
							
							//the awaited move has arrived, so fade out the waiting dialog
	    		        	if(!myMainApp.bIsIOS)
	    		        	{
						     // Off iOS, the waiting dialog fades out and bAwaitingMove is cleared
						     // once the awaited move arrives.
						     if((myMainApp.bAwaitingMove == true))
				    		 { 
						  		myMainApp.bAwaitingMove = false; //otherwise code below disables the interface
						  		myMainApp.getMenuState().DoEffectWindow(myMainApp.getMenuState().myDialog,"fadeOut","linear",true);						     
				    		 }
	    		        	}

				    		// PerformMove applies the move and returns whether the turn passes to
				    		// the other side.
				    		Boolean bSwitchToOtherPlayer = myMainApp.logic.PerformMove(msg.Name, msg.destName,
				    				Integer.parseInt(msg.frombX), Integer.parseInt(msg.frombY), Float.parseFloat(msg.fromx), Float.parseFloat(msg.fromy), Float.parseFloat(msg.fromz),
				    				Integer.parseInt(msg.destbX), Integer.parseInt(msg.destbY), Float.parseFloat(msg.destx), Float.parseFloat(msg.desty), Float.parseFloat(msg.destz), 
				    				msg.AuxCommand, msg.GamePosition);

				    			// An AUX move neither switches the clocks nor passes the turn.
				    			if(msg.AuxCommand.equals("AUX"))
				    			{
				    				bSwitchToOtherPlayer = false;
				    			}
				    			else 
				    			{
			    				    myMainApp.ClockSwitchPlayers();

					    			//alert opponent that it is their move
									if (myMainApp.bAIOn == false && myMainApp.bPassAndPlay == false && msg.PlayerName.equals(myMainApp.sMyName) && bSwitchToOtherPlayer == true) 
					    			{
										// "Your move" is sent only in online games, only for the
										// local player's own move, and only when the turn passed.
										myMainApp.SendNotificationToID("YourMoveMessage", "", myMainApp.sOpponentQBID, myMainApp.sMyGameID, myMainApp.sMyGameType);
					    			}
				    			}
				    			
				    			
				    			//set player to go next depends on AI, Passn Player and colour page boolean
				    			String sMoveColour = msg.Name.substring(2,3);
				    			// The moved piece's colour is the third character of its name; "W"
				    			// there gives black to move and any other letter gives white. A
				    			// name shorter than three characters throws here.
				    			String sPlayerToGoNextColour;
				    			
				    			if(sMoveColour.equals("W"))
				    			{
				    				sPlayerToGoNextColour = "B";
				    			}
				    			else
				    			{
				    				sPlayerToGoNextColour = "W";
				    			}
				    			
				    			
				    			// When the turn passes, the next colour is the opposite of the
				    			// moved piece in both pass-and-play and remote games.
				    			if(bSwitchToOtherPlayer)
				    			{
				    				if(myMainApp.bPassAndPlay)
				    				{    					
						    			//always switch because local pass n play test mode
					    				myMainApp.setPlayerToGoNext(sPlayerToGoNextColour);
				    				}
				    				else 
				    				{			    					
						    			//remote player based on my players colour
						    			myMainApp.setPlayerToGoNext(sPlayerToGoNextColour);
				    				}
				    			}
				    			
				    			// Mouse and move flags are reset so the board accepts input again
				    			// after a remote move.
				    			myMainApp.bMouseDown = false;
				    			myMainApp.bMouseReleased = true;
				    			myMainApp.bMoveInProgress = false;
				    			myMainApp.bGlobalModal = false;

						     	myMainApp.UpdateHUD();
				    			
				    			
				    		
				    			if(!msg.AuxCommand.equals("AUX"))
				    			{
					    			// DOUBLEJUMP forces black to move. iAIAutoPlay 2 makes the AI
					    			// answer every move, 3 only when black is next, and 4 only
					    			// when white is next.
					    			if(msg.AuxCommand.equals("DOUBLEJUMP")) {myMainApp.setPlayerToGoNext("B");}
									if(myMainApp.iAIAutoPlay == 2)
									{
										//both sides
						                myMainApp.MakeAIMove(msg.frombX, msg.frombY, msg.destbX, msg.destbY, msg.AuxCommand);
					    			} 
									else {
										if(myMainApp.iAIAutoPlay == 3 && myMainApp.getPlayerToGoNext().equals("B"))
										{
											//black side
							                myMainApp.MakeAIMove(msg.frombX, msg.frombY, msg.destbX, msg.destbY, msg.AuxCommand);
										} 
										else if (myMainApp.iAIAutoPlay == 4 && myMainApp.getPlayerToGoNext().equals("W"))
										{
											//white side
							                myMainApp.MakeAIMove(msg.frombX, msg.frombY, msg.destbX, msg.destbY, msg.AuxCommand);
										}
						                
									}
									
				    			}

				    		// The board array is printed after every move for debugging.
				    		myMainApp.logic.DebugOutputBoardArrary();

						    	return null;
						    }});					    
				    }
	  
			} else if (message instanceof SwitchPlayerMessage) 
			{
				
				 final SwitchPlayerMessage msg = (SwitchPlayerMessage) message;
				             
				    myMainApp.enqueue(new Callable<Void>() {public Void call() throws Exception 
				    { 												
    		        	// A pass sets the side to move from the message and tells the player which
    		        	// colour is next.
    		        	myMainApp.setPlayerToGoNext(msg.NextMove);				    		        			
		        		
		        		if(myMainApp.getPlayerToGoNext().equals("W"))
				        {
    		        		myMainApp.GUIMessage("Passed over.  Player to go next is White");
				        }
		        		else
				        {
    		        		myMainApp.GUIMessage("Passed over.  Player to go next is Black");
				        }

				        //refresh UI again
				        myMainApp.ResetDestNodes(false);

				        // After a pass the AI moves if it is its turn, as after a move
				        if(myMainApp.iAIAutoPlay == 3 && myMainApp.getPlayerToGoNext().equals("B"))
				        {
				        	// If the AI plays black and black is now to move, it moves without a
				        	// previous move, hence the empty coordinates.
				        	myMainApp.MakeAIMove("", "", "", "", "MOVE");
				        }

				         return null;
				    }});			

				
			}
			else if (message instanceof ServerGamesListEndMessage) 
			{

			             final ServerGamesListEndMessage msg = (ServerGamesListEndMessage) message;

			             myMainApp.enqueue(new Callable<Void>() {public Void call() throws Exception 
			             {
			 				 // The end of a games list resets the menu position to 1. On iOS the
			 				 // harness hides its progress, while on other platforms the page is
			 				 // drawn and the progress label hidden.
			 				 myMainApp.iMenuPosition = 1;
			 				 if(myMainApp.bIsIOS) {myMainApp.harness.hideProgress();} else  {myMainApp.DisplayPage(); myMainApp.getMenuState().lblProgress.setIsVisible(false);}

				 			 return null;
			             }});		
		  
				
			} else if (message instanceof ServerGamesListMessage) 
			{

				final ServerGamesListMessage msg = (ServerGamesListMessage) message;

				// Each list entry is handed to Main at once on the network thread; only the end
				// marker touches the GUI.
				myMainApp.updateGamesData(msg);
				
			} 
			
        }
	    }

    
    /**
     * Reacts to the connection opening or closing; both handlers receive the Client the event
     * concerns.
     */
    private class StateChangeHandler implements ClientStateListener 
    {
        public void clientConnected(Client c) 
        {
        	myMainApp.setIsConnected(true);
            // Authentication runs only when Main is not yet authenticated, so a reconnect with a
            // valid session sends nothing. The CREATE test only changes the log text.
            if(!myMainApp.isAuthenticated()) 
            {
            	String sAuthType = myMainApp.getAuthType();
            	System.out.println("AUTH TYPE:  "+sAuthType);
            	if(!sAuthType.equals("CREATE")) {
            		System.out.println("Sending Authenticate Message");
            	}
            	else
            	{
            		System.out.println("Sending Signup Message");
            	}
            	AuthenticateUser();
            }
        }

        public void clientDisconnected(Client c, DisconnectInfo info) {
           // A connection that ConnectToServer replaced tells nothing of the current one.
           if(c!=client) return;
           myMainApp.setIsConnected(false);
          
            // Without disconnect info, only the connected flag changes.
            if(info!=null)
            {
            	System.out.println("CLIENT DISCONNECTED EVENT......."+info.reason);
            	// Either reason prefix marks the app as out of date and tells the user to update.
            	if(info.reason.startsWith("Your App is Out of Date.  Please Update.") || info.reason.startsWith("Server client mismatch")) 
            	{
            		bAppIsOutOfDate = true;
            		myMainApp.setAppOutOfDate();
            		String sMess = "Your App Is out of date.  Please update.";
            		myMainApp.GUIMessage("Your App Is out of date.  Please update.");
            		
		            myMainApp.enqueue(new Callable<Void>() {public Void call() throws Exception 
	            		{
    				    	myMainApp.setIsConnected(false);
    				        
    				        return null;
	            		}});            	        		
            	}
            	
            	// A reason starting with "Another connection" means the account signed in
            	// elsewhere: the user is alerted and Main closes everything with the
            	// DUPLICATE-LOGIN reason.
            	if(info.reason.startsWith("Another connection"))
            	{
            		myMainApp.enqueue(new Callable<Void>() {public Void call() throws Exception 
            		{
				    	myMainApp.setIsConnected(false);
				        myMainApp.ShowAlert("Disconnected", "You were disconnected \non this device because \nyour account was just \nlogged in on another device.", "", "", "", 10f);
				        myMainApp.closeAll("DUPLICATE-LOGIN");
				        return null;
            		}});            		
            	}

            }
        }
    }
    
    /**
     * Handles any network error by marking Main disconnected and reconnecting, setting concount,
     * and showing the error text on the render thread.
     */
    private class ErrorHandler implements ErrorListener<Client> 
    {
	@Override
        public void handleError(Client source, Throwable t) {
           System.out.println("ERROR MESSAGE EVENT.......");
           System.out.println("Error Message "+t.getMessage());
           final String error = t.getMessage();
           
            myMainApp.enqueue(new Callable<Void>() {public Void call() throws Exception 
            {
    	     	   myMainApp.setIsConnected(false);
    		     	   myMainApp.setReconnecting(true);
    		     	    myMainApp.GUIMessage("Lost Connection - Attempt to reconnect in 3 seconds...",3f);
				    	myMainApp.GUIMessage("Lost Connection - Attempt to reconnect in a few seconds...",3f);
				    	myMainApp.concount = 8.0f;
				    	System.out.println("Will Retry in 3 seconds");
    					   myMainApp.setIsConnected(false);
    				   	myMainApp.setReconnecting(true);
    				   	myMainApp.GUIMessage(error);
                   System.out.println("Error Message................ ");
		   		   return null;
            }});            
        }
    } 
	/**
	 * Plays a sound for the result, clears the local board array and sends the result to the
	 * server reliably. Sound depends on the fixed AI player name: an AI win, an AI loss or any
	 * other result; the last is played at once on the calling thread while the other two are
	 * queued.
	 */
	public void SendEndGameMessage(String GameID, String WhoLost, String WhoWon, String EndGameType, String sMessage )
	{
	        if(WhoWon.equals("Derek The AI"))
	        {
	    	    myMainApp.enqueue(new Callable<Void>() {public Void call() throws Exception 
	            {
	      	    	   myMainApp.PlaySound("GAMEOVER", "AI_WIN");
	        	  		return null;
	            }}); 
	        }
	        else if(WhoLost.equals("Derek The AI"))
	        {
	    	    myMainApp.enqueue(new Callable<Void>() {public Void call() throws Exception 
	            {
	    	    	   myMainApp.PlaySound("YOU_WIN", "WE_WIN");
	        	  		return null;
	            }});
	        } else {
	        	myMainApp.PlaySound("GAMEOVER");
	        	
	        }

	        myMainApp.resetBoardArray();
	    	
			EndGameMessage msg = new EndGameMessage();
			msg.GameID = GameID;
			msg.WhoWon = WhoWon;
			msg.WhoLost = WhoLost;
			msg.EndGameType = EndGameType;
			msg.GameOverMessage = sMessage;

		    msg.setReliable(true);
		    client.send(msg);	
	}
	 
	 //true when the string parses as a number
	  public static boolean isNumeric(String str)
	  {
		  // Double.parseDouble also accepts forms such as "1e3", "NaN" and text with surrounding
		  // whitespace. A null argument throws NullPointerException, which this catch does not
		  // handle.
		  try
		  {
		    double d = Double.parseDouble(str);
		  }
		  catch(NumberFormatException nfe)
		  {
		    return false;
		  }
		  return true;
	}
	  /**
	   * Does nothing when no connection was ever made or the connection is already closed.
	   */
	  public void closeClient()
	  {
		  if(client==null) return;
		  
		  
		  if(client.isConnected())
		  {
			  client.close();
		  }
	  }
	/**
	 * Sends one block or unblock change reliably. Both flags are "NO", so a receiving handler adds
	 * or removes this pair without clearing its list.
	 */
	public void SendBlockedMessage(String myID, String myName, String chatOpponentID, String chatOpponentName, String BlockedOrUnblocked) 
	{
		BlockedInChatMessage mBlockedMessage = new BlockedInChatMessage();
		mBlockedMessage.BlockedOrUnblocked = BlockedOrUnblocked;
		mBlockedMessage.BlockerID = myID;
		mBlockedMessage.BlockerName = myName;
		mBlockedMessage.BlockeeID = chatOpponentID;
		mBlockedMessage.BlockeeName = chatOpponentName;
		
		mBlockedMessage.bFirstMessage = "NO";
		mBlockedMessage.bLastMessage = "NO";

		
		
		mBlockedMessage.setReliable(true);
		client.send(mBlockedMessage);
	}	 
	
	/**
	 * Asks the server to start a new game; the confirmation comes back as a StartNewGameMessage,
	 * handled in MessageHandler.
	 */
	public void sendStartMessage(String sGameType, String Player1Name, String Player2Name, String sPlayer1QBID, String sPlayer2QBID, String sOpponentType, String sGamePosition, String GameClockDuration)
	{
			        System.out.println("PROC: SendStartMessage");
			        System.out.println("GAME TYPE"+ sGameType);
			        System.out.println("P1"+ Player1Name);
			        System.out.println("P2"+ Player2Name);
			        System.out.println("QBID1=" + sPlayer1QBID);
			        System.out.println("QBID2=" + sPlayer2QBID);

			        System.out.println("Sending Start Message To Server........");
					
					Platform thisPlatform = JmeSystem.getPlatform();

					
				    // CONVERT THE ENUM INTO IT'S STRING REPRESENTATION
				    String sPlatform = thisPlatform.toString();

					// The timestamp is written day first, followed by the 24-hour time.
					DateFormat df = new SimpleDateFormat("dd:MM:yyyy HH:mm:ss");
					Date today = Calendar.getInstance().getTime();
					String reportDate = df.format(today);
					
					// The game ID is left empty. The clock duration fills three slots, the same
					// timestamp fills two, and "W" marks white to move first.
					StartNewGameMessage msg1 = new StartNewGameMessage("", sGameType, Player1Name, Player2Name, sPlayer1QBID, sPlayer2QBID, "Started", "STARTED", GameClockDuration, GameClockDuration, GameClockDuration, reportDate, reportDate, "", "", "", "W", "", "", sOpponentType, "START", sGamePosition, "","","");
					msg1.setReliable(true);
					
					client.send(msg1);							    
					
			         System.out.println("Message Sent....");
			         
	}
	
	/**
	 * Forces the update to be reliable whatever the caller set. In online games the echo of the
	 * player's own update is skipped by the TimerUpdate handler.
	 */
	public void SendTimerUpdate(TimerUpdateMessage msg) 
	{
		msg.setReliable(true);
		client.send(msg);
	}				
	
	
	//Game Updates
	public void switchPlayer(String sMyGameID, String sMyGameType, String sMyName, String sOpponentName, String switchMove)
	{
		// Sent reliably; the server's SwitchPlayerMessage reply sets the next side to move on each
		// client.
		SwitchPlayerMessage msg1 = new SwitchPlayerMessage(sMyGameID, sMyGameType, sMyName, sOpponentName, switchMove);
		msg1.setReliable(true);
		client.send(msg1);

	}


}
