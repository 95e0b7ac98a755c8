/*
 * Runs a headless jMonkeyEngine application that hosts a networked chat and board-game server,
 * where one listener sorts each incoming message by its runtime class into chat, authentication,
 * game lists, moves, timers and notifications. Game state lives in four scene-graph Nodes (games
 * with their pieces, stored player records, queued notifications and chat blocks), which handlers
 * change in memory and write to j3o files under the user's home, while live sessions are tracked
 * through PlayerData keyed by connection id. simpleInitApp registers serializers, listeners and
 * Firebase and loads those Nodes before server.start opens the ports. Moves are applied to the
 * stored board, including Othello flips and promotions, then forwarded to both seats of the game,
 * and a closing connection notifies its game's players before its session entry is dropped.
 */
package com.cyvonor.Server;

import com.google.auth.oauth2.GoogleCredentials;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.UserRecord;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cyvonor.ChatterGames.Globals;
import com.cyvonor.ChatterGames.PlayerData;
import com.cyvonor.ClientStates.ChessGame;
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
import com.cyvonor.Server.firebase.AuthSnippets;
import com.cyvonor.Server.firebase.Messaging;
import com.jme3.app.SimpleApplication;
import com.jme3.asset.plugins.FileLocator;
import com.jme3.export.binary.BinaryExporter;
import com.jme3.material.Material;
import com.jme3.network.ConnectionListener;
import com.jme3.network.Filters;
import com.jme3.network.HostedConnection;
import com.jme3.network.Message;
import com.jme3.network.MessageListener;
import com.jme3.network.Network;
import com.jme3.network.Server;
import com.jme3.network.serializing.Serializer;
import com.jme3.network.serializing.serializers.FieldSerializer;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.system.AppSettings;
import com.jme3.system.JmeContext;
import com.jme3.system.JmeSystem;
import com.jme3.system.Platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * A chat and game server. The server can handle multiple player sessions
 * and would typically run on a different machine then the clients.
 *
 */
public class ServerV2 extends SimpleApplication {



    /**
     * Static, so one instance of each shape is shared by every ServerV2 game; UpdateMove and
     * CreateStartPosition pass these to CreatePieceServer when a piece is created, promoted or
     * doubled.
     */
    private static Geometry geoCheckersDouble;
    private static Geometry geoC4Counter;
    private static Geometry geoCheckers;
    private static Geometry geoPawn;
    private static Geometry geoKing;
    private static Geometry geoQueen;
    private static Geometry geoBishop;
    private static Geometry geoKnight;
    private static Geometry geoRook;
    
    /**
     * Material given to every piece Node that CreatePieceServer builds, so all pieces in all games
     * share this one reference.
     */
    private Material paintmat;
    
    public float piecescalefactor = 0.69f;
    public float discscalefactor = 0.69f;
    public float yOffset = 0f;
    
    
    /**
     * Scratch board shared by all games, indexed bX * 10 + bY; squares 1..8 give slots 11 to 88,
     * so bX 3, bY 4 is slot 34. A single space marks an empty square, otherwise the slot holds a
     * piece name whose third character is its colour. Because one array serves every game, Othello
     * moves rebuild it from the game's own pieces before using it.
     */
    public String[] boardArray = new String[199];

    /**
     * Root of all games: one child Node per game, named by its game ID so AllGames.getChild(id)
     * finds it, carrying the game fields as user data, with one child Node per piece. SaveGame
     * writes this whole tree.
     */
    public Node AllGames;
    /**
     * Persistent player records, one child per player with PlayerID, PlayerName, PlayerEmail,
     * PlayerPassword (salted hash or plain sentinel), PlayerToken and PlayerPlatform;
     * checkPassword and getTokenFromPlayerNode search it linearly by PlayerID.
     */
    public Node PlayerListNode;    
    /**
     * Notifications waiting for an offline receiver, one child per message keyed by sMessageToID;
     * CheckforAndSendAnyQueuedMessages drains a player's entries when they authenticate.
     */
    public Node MessageQueueNode;
    /**
     * Scratch list for the name-only games listing: AddedToList fills the first empty slot with
     * each new name, and resetNameArray must run first because a new array holds nulls, not empty
     * strings.
     */
    public String[] NamesArray = new String[9999];
    /**
     * One child per block, holding BlockerID, BlockerName, BlockeeID and BlockeeName; duplicates
     * can exist and unblocking removes every child matching the blocker and blockee pair.
     */
    public Node BlockedPlayers;
    
    
    /**
     * Reports the flag that simpleInitApp sets after server.start and close clears, so it stays
     * false if initialisation ended in an IOException before the server started.
     */
    public boolean isRunning() {
        return isRunning;
    }

    private Server server;
    private boolean isRunning;//lifecycle of server
    
    /**
     * Synchronized and guarded by isRunning, so a second call after a completed shutdown returns
     * at once. Each client connection is closed with a reason text before the server itself is
     * closed and the application stopped.
     */
    public synchronized void close() {
        if (!isRunning) return;

        for (HostedConnection conn : server.getConnections()) {
           
            conn.close("Server is shutting down.");
        }
        // Waits one second between closing the client connections and closing the server; an
        // interrupt only prints its trace and shutdown goes on.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        server.close();
        // Cleared before notifyAll so any thread waiting on this object and then reading isRunning
        // sees the server as stopped.
        isRunning = false;
        notifyAll();
        //and end the application with it
        stop();
    }

    /**
     * Handles chat text starting with a slash. Only "/shutdown" and "/help" are acted on; any
     * other command produces no reply, and since messageReceived returns before broadcasting, the
     * text is not shown to other players either.
     */
    protected void runCommand(HostedConnection conn, String user, String command) {
        if ("/shutdown".equals(command)) {
            //only a client on the server's own machine may stop it
            if (!isFromThisMachine(conn)) {
                return;
            }
            // The warning is broadcast to every connection before close is queued, so clients
            // receive it before their connections are closed.
            server.broadcast(new ChatMessage("server", "Server is shutting down."));
            //closing joins the network threads, so not on this one
            enqueue(this::close);
        } else if ("/help".equals(command)) {
            // The help text goes to every connected client through broadcast, not only to the one
            // who asked.
            StringBuilder sb = new StringBuilder();
            sb.append("Chat commands:\n");
            sb.append("/help - prints this message.\n");
            sb.append("/shutdown - shuts down the server.");
            server.broadcast(new ChatMessage("server", sb.toString()));
        }
    }

    private static boolean isFromThisMachine(HostedConnection conn) {
        String sAddress = conn.getAddress(); //host/address:port
        try {
            return InetAddress.getByName(sAddress.substring(sAddress.indexOf('/') + 1, sAddress.lastIndexOf(':'))).isLoopbackAddress();
        } catch (UnknownHostException ex) {
            return false;
        }
    }

    /**
     * Single listener for every registered message class; its private helpers share the outer
     * ServerV2 Nodes, boardArray and PlayerData, so all game, player and queue changes pass
     * through this class.
     */
    private class ChatHandler implements MessageListener<HostedConnection> {

        /**
         * Runs once per received message. The if-chain picks a branch by runtime type, each branch
         * answering on source or forwarding through server; a type that matches no branch falls to
         * the final else, which only logs.
         */
        @Override
        public void messageReceived(HostedConnection source, Message message) {
            
            DebugOutputPlayerData();
            PlayerData.getPlayers(); 
            long lIncomingConnection = source.getId();
            System.out.println("Message From connection id: " + lIncomingConnection + " .. " + message);
            if (message instanceof ChatMessage) {
                ChatMessage cm = (ChatMessage) message;
                // The sender's display name is stored on the connection attribute "name" on every
                // chat message, whatever name the message carries.
                source.setAttribute("name", cm.getName());
                if (cm.message.startsWith("/")) {
                    runCommand(source, cm.name, cm.message);
                    return;
                }else{
                    System.out.println("Broadcasting:" + message + "  reliable:" + message.isReliable());
                    // Plain chat is sent back to every connection, the sender included.
                    source.getServer().broadcast(cm);
                }
            } else if ( message instanceof ClientAuthenticateMessage){
                
                ClientAuthenticateMessage msg = (ClientAuthenticateMessage) message;
                
                UserRecord user = null;
                Object[] oResult = new Object[5];
                String sPasswordResult = "";
                ServerAuthenticateMessage serverAuthenticateMessage = new ServerAuthenticateMessage();
                // The reply is marked reliable because the client's login state depends on
                // receiving it.
                serverAuthenticateMessage.setReliable(true);
                
                // Dispatches on the client's sAuthType; any other value sends no reply, and with
                // sPlayerID still null the code after the switch only logs.
                switch(msg.sAuthType){
                    case "CREATE":
                        {
                        System.out.println("Creating User: " + msg.sPlayerEmail + " " + msg.sPlayerName);
                        // CreateUser returns the AuthSnippets result array: [0] a result code, [1]
                        // a message and, on success, [2] the new UserRecord.
                        oResult = CreateUser(msg.sPlayerEmail, msg.sPlayerPassword, msg.sPlayerName);
                        String sResult = (String)oResult[0];
                        serverAuthenticateMessage.sResultCode = (String)oResult[0];
                        serverAuthenticateMessage.sResultMessage = (String)oResult[1];
                        
                        // Only the exact code "User Created" counts as success; any other code is
                        // passed to the client unchanged with no player data.
                        if (sResult.equals("User Created")){
                            user = (UserRecord)oResult[2];
                            
                            //Prepare Authentication Message
                            serverAuthenticateMessage.sPlayerEmail = user.getEmail();
                            serverAuthenticateMessage.sPlayerName = user.getDisplayName();
                            serverAuthenticateMessage.sPlayerPhoneNumber = user.getPhoneNumber();
                            serverAuthenticateMessage.sPlayerID = user.getUid();
                            
                            String sPlayerToken = "";
                            try {
                                // If making the custom token is interrupted or fails, the token
                                // stays an empty string and the reply still goes out.
                                sPlayerToken = AuthSnippets.createCustomToken(user.getUid());
                            } catch (InterruptedException | ExecutionException ex) {
                                
                            }
                            serverAuthenticateMessage.sPlayerToken = sPlayerToken;
                            
                            //Add or update Node in the local store of Players
                            AddOrUpdatePlayerNode("NEW", user.getUid(), user.getDisplayName(), user.getEmail(), 
                                                    msg.sPlayerPassword, sPlayerToken, msg.sPlatform);
                            // Registers the live session keyed by this connection id, which later
                            // lookups by connection id (sender name, current game) depend on.
                            PlayerData.ConnectPlayer(msg.sPlayerName, msg.sPlayerPassword, user.getUid(), sPlayerToken, source.getId(), msg.sPlatform);
                            
                            
                        }
                        // Sent on success and on failure, carrying whatever code and message
                        // CreateUser produced.
                        source.send(serverAuthenticateMessage);

                        }
                        break;
                    case "AUTHENTICATE":
                        {
                        System.out.println("Authenticating User: " + msg.sPlayerEmail + " " + msg.sPlayerName);
                        // Looks the account up by email in the auth service; getUserFromEmail
                        // returns "Authenticated" with the record or "Failed" with the stripped
                        // error text.
                        oResult = getUserFromEmail(msg.sPlayerEmail);
                        String sResult = (String)oResult[0];
                        serverAuthenticateMessage.sResultCode = (String)oResult[0];
                        serverAuthenticateMessage.sResultMessage = (String)oResult[1];
                        
                        
                                
                        // Player fields are filled only when the lookup succeeded; otherwise
                        // sPasswordResult stays empty and the ladder below ends in the failure
                        // branch.
                        if (sResult.equals("Authenticated")) {
                            user = (UserRecord)oResult[2];

                            //Prepare Authentication Message
                            serverAuthenticateMessage.sPlayerEmail = user.getEmail();
                            serverAuthenticateMessage.sPlayerName = user.getDisplayName();
                            serverAuthenticateMessage.sPlayerPhoneNumber = user.getPhoneNumber();
                            serverAuthenticateMessage.sPlayerID = user.getUid();

                            String sPlayerToken = "";
                            try {
                                sPlayerToken = AuthSnippets.createCustomToken(user.getUid());
                            } catch (InterruptedException | ExecutionException ex) {

                            }
                            serverAuthenticateMessage.sPlayerToken = sPlayerToken;
                            
                            
                            // Compares against the locally stored record: "True" on a match,
                            // "False" on a mismatch, and "Missing" when there is no record or it
                            // holds the not-set marker.
                            sPasswordResult = checkPassword(user.getUid(), msg.sPlayerPassword);
                            //Add or update Node in the local store of Players, unless the password is wrong
                            if (!sPasswordResult.equals("False")) {
                                // With "NEW", an existing record gets a freshly salted hash of the
                                // given password each time, so a record kept in plain text becomes
                                // hashed at its first successful login.
                                AddOrUpdatePlayerNode("NEW", user.getUid(), user.getDisplayName(), user.getEmail(), 
                                                    msg.sPlayerPassword, serverAuthenticateMessage.sPlayerToken, msg.sPlatform);
                            }
                            
                            }
                            // This ladder sits outside the lookup check, so a failed email lookup
                            // (sPasswordResult "") lands in the final else and the client receives
                            // the generic incorrect-credentials reply.
                            if (sPasswordResult.equals("True")){
                                //Connect Player and drop any older sessions of the same player
                                PlayerData.ConnectPlayer(serverAuthenticateMessage.sPlayerName, msg.sPlayerPassword, serverAuthenticateMessage.sPlayerID, serverAuthenticateMessage.sPlayerToken, source.getId(), msg.sPlatform);
                                // Runs after ConnectPlayer so the new session exists; its own
                                // connection id is excluded and every other session with the same
                                // PlayerID is closed.
                                KillOtherConnections(source, serverAuthenticateMessage.sPlayerID, lIncomingConnection);
                            }else if (sPasswordResult.equals("Missing")){
                                //Special Password Missing Code
                                AddOrUpdatePlayerNode("NEW", user.getUid(), user.getDisplayName(), user.getEmail(),
                                        msg.sPlayerPassword, msg.sPlayerToken, msg.sPlatform);
                                // "Missing" covers both a player with no local record and one
                                // whose record holds the not-set marker, so the password given at
                                // this login becomes the stored one.
                                PlayerData.ConnectPlayer(serverAuthenticateMessage.sPlayerName, msg.sPlayerPassword, serverAuthenticateMessage.sPlayerID, serverAuthenticateMessage.sPlayerToken, source.getId(), msg.sPlatform);
                                KillOtherConnections(source, serverAuthenticateMessage.sPlayerID, lIncomingConnection);
                                
                            }else{
                                // The ID is nulled along with the other fields so the
                                // queued-message flush after the switch is skipped for a rejected
                                // login.
                                serverAuthenticateMessage.sResultCode = "Failed";
                                serverAuthenticateMessage.sResultMessage = "Username or Password is incorrect.";
                                serverAuthenticateMessage.sPlayerEmail = null;
                                serverAuthenticateMessage.sPlayerName = null;
                                serverAuthenticateMessage.sPlayerPhoneNumber = null;
                                serverAuthenticateMessage.sPlayerID = null;
                            }
                            // One reply per AUTHENTICATE request, whether it succeeded or failed.
                            source.send(serverAuthenticateMessage);
                        break;//Close Authenticate Switch
                        }
                    case "PRE-AUTHENTICATED":
                        {
                        //The client already holds a PlayerID, so look the user up by it
                        System.out.println("Pre Authenticated User: " + msg.sPlayerEmail + " " + msg.sPlayerName);
                        String sPlayerID = msg.sPlayerID;
                        // The password is checked by ID against the local store before the auth
                        // service is called, so a wrong password is rejected with no remote
                        // lookup; both "True" and "Missing" go on.
                        sPasswordResult = checkPassword(sPlayerID, msg.sPlayerPassword);
                        if (sPasswordResult.equals("False")) {
                            serverAuthenticateMessage.sResultCode = "Failed";
                            serverAuthenticateMessage.sResultMessage = "Username or Password is incorrect.";
                            source.send(serverAuthenticateMessage);
                            break;
                        }
                        // Looks the account up by ID; only "Authenticated" fills the reply and
                        // connects the session.
                        oResult = getUserFromID(sPlayerID);
                        String sResult = (String)oResult[0];
                        serverAuthenticateMessage.sResultCode = (String)oResult[0];
                        serverAuthenticateMessage.sResultMessage = (String)oResult[1];
                        
                        
                                
                        if (sResult.equals("Authenticated")) {
                            user = (UserRecord)oResult[2];

                            //Prepare Authentication Message
                            serverAuthenticateMessage.sPlayerEmail = user.getEmail();
                            serverAuthenticateMessage.sPlayerName = user.getDisplayName();
                            serverAuthenticateMessage.sPlayerPhoneNumber = user.getPhoneNumber();
                            serverAuthenticateMessage.sPlayerID = user.getUid();

                            String sPlayerToken = "";
                            try {
                                sPlayerToken = AuthSnippets.createCustomToken(user.getUid());
                            } catch (InterruptedException | ExecutionException ex) {

                            }
                            
                            
                            //Add or update Node in the local store of Players
                            AddOrUpdatePlayerNode("UPDATETOKEN", user.getUid(), user.getDisplayName(), user.getEmail(), 
                                                    msg.sPlayerPassword, sPlayerToken, msg.sPlatform);
                            // The session is keyed by the client's sPlayerID, which the lookup
                            // just matched to user.getUid().
                            PlayerData.ConnectPlayer(user.getDisplayName(), msg.sPlayerPassword, msg.sPlayerID, sPlayerToken, source.getId(), msg.sPlatform);
                            source.send(serverAuthenticateMessage);
                            // The reply is sent before older sessions are closed, so the new
                            // client learns it is logged in first.
                            KillOtherConnections(source, user.getUid(), lIncomingConnection);
                        }
                        break; //Exit Pre-Authenticate Switch
                        }

                }
                // Only a successful login leaves sPlayerID set, so only then are the player's
                // queued notifications delivered on this connection.
                if (serverAuthenticateMessage.sPlayerID != null) {
                    CheckforAndSendAnyQueuedMessages(serverAuthenticateMessage.sPlayerID, source);
                }
                System.out.println("Playerlist After Finalizing Authentication....");
                DebugOutputPlayerNodes();
                DebugOutputPlayerData();
                System.out.println("-----------------------------------------------");
                

            } else if ( message instanceof BlockedInChatMessage){
                // Exactly "BLOCKED" adds a block record; any other value is treated as an unblock.
                BlockedInChatMessage msg = (BlockedInChatMessage) message;
                if (msg.BlockedOrUnblocked.equals("BLOCKED")){
                    BlockPlayerInChat(msg);
                }else{
                    UnblockPlayerInChat(msg);
                }
                msg.setReliable(true);
                // The same message goes back to the sender as confirmation, and the blocks are
                // then written to disk.
                source.send(msg);
                SaveBlockedPlayers();
                
            }else if ( message instanceof ClientNotificationMessage){
                
                //If the receiver is online send it directly in the game,
                //otherwise use their push token, or queue it until they come back
                
                ClientNotificationMessage msg = (ClientNotificationMessage) message;
                
                //So first lets get the name of the sender
                String sMessageFromName = PlayerData.getPlayerStringDataFromConnectionID(source.getId(), "PlayerName");
                // Both values come from the sender's live session, so they are null when this
                // connection has not authenticated, and then nothing is sent further down.
                String sMessageFromID = PlayerData.getPlayerStringDataFromConnectionID(source.getId(), "PlayerID");
                String sSendMethod = "Undermined";
                String sReceiverToken = "N/A";
                String sReceiverEmail = "N/A";
                Boolean bIsReceiverOnline = false;
               
             
                if (msg.sMessageType.equals("JoinMessage")){
                   // JoinMessage and LeaveMessage track the sender's current game;
                   // EnterExistingGame uses it for in-game status and NotifiyOfDisconnect uses it
                   // to pick which game to tell.
                   PlayerData.setData(source.getId(), "CurrentGameID", msg.sMessageGameID);
                   DebugOutputPlayerData();
                }
                if (msg.sMessageType.equals("LeaveMessage")){
                    PlayerData.setData(source.getId(), "CurrentGameID", "");
                    DebugOutputPlayerData();
                }
                
                //Next find out if this person is online
                long receiver_connection = PlayerData.GetConnectionId(msg.sMessageToID);
                // GetConnectionId gives -1 when no live session has this ID; the receiver is then
                // offline and the token comes from the stored player records instead.
                if (receiver_connection == -1){
                    bIsReceiverOnline = false;
                    //Offline, so take the token from the stored player list
                    sReceiverToken = getTokenFromPlayerNode(msg.sMessageToID);
                }else{
                    // For an online receiver both token and email come from the live session.
                    bIsReceiverOnline = true;
                    sReceiverToken = PlayerData.getPlayerStringDataFromPlayerID(msg.sMessageToID, "PlayerToken");
                    sReceiverEmail = PlayerData.getPlayerStringDataFromPlayerID(msg.sMessageToID, "Email");
                }
                
                //Now lets decide the way to send the message
                if (bIsReceiverOnline == true){
                    //sendToGame
                    sSendMethod = "Direct to Game using connection ID";
                }else{
                    //or if not online send as a notification or email
                    
                    if (!sReceiverToken.equals("Player Does Not Exist") && ! sReceiverToken.equals("N/A")){
                        // An offline receiver with any token other than the two markers is sent a
                        // push.
                        sSendMethod = "Using Push Token: "  + sReceiverToken;
                    }else{
                        if (!sReceiverEmail.equals("Player Does Not Exist") && !sReceiverEmail.equals("N/A")){
                                                    sSendMethod = "Using Email: "  + sReceiverEmail;
                        }else{
                            // With neither token nor email usable the message is only queued.
                            sSendMethod = "No method to send so will queue until they come back";
                        }
                   }
                    
                }
                
                System.out.println("=============================================");
                System.out.println("==INCOMING NOTIFICATION MESSAGE FROM CLIENT==");
                System.out.println("MESSAGE TYPE: " + msg.sMessageType);
                System.out.println("MESSAGE TEXT: " + msg.sMessage);
                System.out.println("MESSAGE TO ID: " + msg.sMessageToID);
                System.out.println("MESSAGE GAME ID: " + msg.sMessageGameID);
                System.out.println("INVITED GAME TYPE: " + msg.sInvitedGameType);
                System.out.println("===== SERVER SENT WITH FOLLOWING DATA  =====");
                System.out.println("IS RECEIVER ONLINE? = " + bIsReceiverOnline);
                System.out.println("IS RECEIVER TOKEN AVAILABLE? = " + sReceiverToken);
                System.out.println("IS RECEIVER EMAIL AVAILABLE? = " + sReceiverEmail);
                System.out.println("MESSAGE FROM ID: " + sMessageFromID);
                System.out.println("PERSON MESSAGE FROM: " + sMessageFromName);
                System.out.println("METHOD USING TO SEND MESSAGE: " + sSendMethod);
                System.out.println("============================================");
                
                
                // Sending needs a known sender; an unauthenticated connection gets no delivery and
                // no error reply.
                if (sMessageFromID != null && sMessageFromName != null) {
                //Package this up for the server
                ServerNotificationMessage serverNotificationMessage = new ServerNotificationMessage();
                serverNotificationMessage.sMessageType = msg.sMessageType;
                serverNotificationMessage.sMessage = msg.sMessage;
                serverNotificationMessage.sMessageFromID = sMessageFromID;
                serverNotificationMessage.sMessageFromName = sMessageFromName;
                serverNotificationMessage.sMessageToID = msg.sMessageToID;
                serverNotificationMessage.sMessageGameID = msg.sMessageGameID;
                serverNotificationMessage.sInvitedGameType = msg.sInvitedGameType;
                
                    // The route is picked by the prefix of the text chosen above, so those texts
                    // must stay in step with these startsWith tests.
                    if (sSendMethod.startsWith("Direct to Game using connection ID")) {
                        // Connection ids are held as long in PlayerData but the server looks
                        // connections up by int.
                        HostedConnection cplayer1 = server.getConnection((int) receiver_connection);
                        server.broadcast(Filters.in(cplayer1), serverNotificationMessage);

                        //Lets send it again as a push too
                        if (!serverNotificationMessage.sMessageType.equals("JoinMessage")) {
                            try {
                                // An online receiver is also sent a push for every type except
                                // JoinMessage; a push failure is logged and does not undo the
                                // direct send.
                                Messaging.sendCommonMessage(serverNotificationMessage, sReceiverToken);

                            } catch (IOException ex) {
                                Logger.getLogger(ServerV2.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        
                    } else if (sSendMethod.startsWith("Using Push Token")) {
                        // JoinMessage to an offline receiver is neither pushed nor queued; other
                        // types are pushed and also queued so they reach the game at the
                        // receiver's next login.
                        if (!serverNotificationMessage.sMessageType.equals("JoinMessage")) {
                            try {
                                Messaging.sendCommonMessage(serverNotificationMessage, sReceiverToken);
                            } catch (IOException ex) {
                                Logger.getLogger(ServerV2.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            QueueMessage(serverNotificationMessage);
                        }
                    } else if (sSendMethod.startsWith("Using Email")) {

                    } else if (sSendMethod.startsWith("No method to send so will queue")) {
                        // Persisted at once by QueueMessage, so it survives a restart until the
                        // receiver authenticates.
                        QueueMessage(serverNotificationMessage);
                        serverNotificationMessage = null;
                    }
                }
                
            } else if ( message instanceof ClientGamesListRequest){
                // The two branches share paging: Page is 1-based and Qty is the page size; a
                // non-numeric value makes parseInt throw out of the handler before anything is
                // sent.
                ClientGamesListRequest msg = (ClientGamesListRequest) message;
                LOG.log(Level.INFO, "Got client games list request");


                // Name-only mode sends player names from the requester's games, each name at most
                // once, so the client can fill a name list without full game data.
                if (msg.GameType.equals("PLAYERNAMESONLY")) {
                    //Wipe out the names array
                    resetNameArray();

                    String sPlayerID = msg.name;
                    
                    //Find offset
                    int iPage = Integer.parseInt(msg.Page);
                    int iQty = Integer.parseInt(msg.Qty);

                    // Number of matching games to skip first: Page 3 with Qty 10 gives (3 - 1) *
                    // 10 = 20, so games 21 to 30 of the matches are sent.
                    int iOffset = (iPage - 1) * iQty;

                    int count = 0;
                    for (int n = 0; n < AllGames.getQuantity(); n++) {
                        Node sp = (Node) AllGames.getChild(n);
                        
                        //Setup Data Types
                        String sType = "";
                        
                        String sStatus = sp.getUserData("GameOverStatusDescription");
                        String gP1 = sp.getUserData("Player1QBID");
                        String gP2 = sp.getUserData("Player2QBID");
                        
                        Boolean bInvolved = false;

                        // A game belongs to the requester when either seat's QBID equals the ID
                        // sent in msg.name.
                        if (gP1.equals(sPlayerID) || gP2.equals(sPlayerID)) {
                            bInvolved = true;

                        }

                        if (bInvolved) {

                            // Only matching games use up the offset, so paging counts the
                            // requester's games, not all games.
                            if (iOffset > 0) {
                                //Skip games until the offset is used up
                                iOffset = iOffset - 1;
                            } else {
                                //Offset is zero so it must be a valid game

                                if (count < iQty) {

                                    // The loop keeps scanning after count reaches Qty but sends
                                    // nothing more.
                                    count = count + 1;
                                    ServerGamesListMessage msg1 = new ServerGamesListMessage();
                                    msg1.GameID = sp.getUserData("GameID");
                                    msg1.GameType = sp.getUserData("GameType");
                                    msg1.Player1 = sp.getUserData("Player1");
                                    msg1.Player2 = sp.getUserData("Player2");
                                    msg1.Player1QBID = sp.getUserData("Player1QBID");
                                    msg1.Player2QBID = sp.getUserData("Player2QBID");
                                    msg1.GameStatusDescription = sp.getUserData("GameStatusDescription");
                                    msg1.GameStatusCode = sp.getUserData("GameStatusCode");
                                    msg1.ClockDuration = sp.getUserData("ClockDuration");
                                    msg1.Player1Time = sp.getUserData("Player1Time");
                                    msg1.Player2Time = sp.getUserData("Player2Time");
                                    msg1.WhenStarted = sp.getUserData("WhenStarted");
                                    msg1.WhenUpdated = sp.getUserData("WhenUpdated");
                                    msg1.WhenEnded = sp.getUserData("WhenEnded");
                                    msg1.PlayerWonID = sp.getUserData("PlayerWonID");
                                    msg1.PlayerWonName = sp.getUserData("PlayerWonName");
                                    msg1.Turn = sp.getUserData("Turn");
                                    msg1.Player1Points = sp.getUserData("Player1Points");
                                    msg1.Player2Points = sp.getUserData("Player2Points");
                                    msg1.OpponentType = sp.getUserData("OpponentType");
                                    msg1.LastControlMessage = sp.getUserData("LastControl");
                                    msg1.GamePosition = sp.getUserData("GamePosition");
                                    msg1.setReliable(true);

                                    if (msg1.Player1QBID == null) {
                                        msg1.Player1QBID = "";
                                    }
                                    if (msg1.Player2QBID == null) {
                                        msg1.Player2QBID = "";
                                    }
                                    
                                    //Blank out names that were already sent
                                    if (AddedToList(msg1.Player1) == false){
                                        // AddedToList returns true only the first time a name is
                                        // seen in this request; repeats and empty names are
                                        // blanked, so across the request each name is sent once.
                                        msg1.Player1 = "";
                                    }
                                    if (AddedToList(msg1.Player2) == false) {
                                        msg1.Player2 = "";
                                    }

                                    //Set to an special name only version
                                    msg1.GameType = "NAMEONLY";
                               

                                    // A game whose names were both already sent is dropped, so a
                                    // page can hold fewer than Qty messages.
                                    if (!msg1.Player1.equals("") || !msg1.Player2.equals("")) {
                                        source.send(msg1);
                                    }
                                   
                                }
                            }
                        }

                    } //End of Loop through all games
                    //Send the Game list end message
                    ServerGamesListEndMessage msg2 = new ServerGamesListEndMessage();
                    // The end marker is sent even when nothing matched, so the client can close an
                    // empty list.
                    msg2.setReliable(true);
                    source.send(msg2);
                    
                } else {

                    // Full listing sorts every game into one of three pages for the requester and
                    // sends those in the requested page.
                    String sPlayerID = msg.name;

                    //Find offset
                    int iPage = Integer.parseInt(msg.Page);
                    int iQty = Integer.parseInt(msg.Qty);

                    int iOffset = (iPage - 1) * iQty;

                    int count = 0;
                    for (int n = 0; n < AllGames.getQuantity(); n++) {
                        Node sp = (Node) AllGames.getChild(n);
                        
                        //Setup Data Types
                        String sType = "";
                        String sStatus = sp.getUserData("GameStatusDescription");
                        String sP1ID = sp.getUserData("Player1QBID");
                        String sP2ID = sp.getUserData("Player2QBID");
                        String GameStatusCode = sp.getUserData("GameStatusCode");
                        String sThisGameType = "";

                        // Requester's own game: PAGE-1 while its status code is anything but
                        // GAMEOVER, PAGE-3 once it is GAMEOVER.
                        if (sp.getUserData("Player1QBID").equals(msg.name) || sp.getUserData("Player2QBID").equals(msg.name)) {
                            //The requesting player is in this game
                            if (!GameStatusCode.equals("GAMEOVER")) {
                                sThisGameType = "PAGE-1-MYGAMES-RUNNING";
                            } else {
                                sThisGameType = "PAGE-3-MYGAMES-GAMEOVER";
                            }
                        } else {
                            if (sp.getUserData("Player1QBID").equals(msg.name) || sp.getUserData("Player2QBID").equals(msg.name)) {
                                
                            }else if (sp.getUserData("Player2QBID").equals("")){
                                // Someone else's game with an empty second seat is open to join;
                                // other games get no category and match no request.
                                sThisGameType = "PAGE-2-OPEN";
                            }
                        }

                        // GameType in the request names the page wanted; only games sorted into
                        // that page are counted against the offset and Qty.
                        if (msg.GameType.equals(sThisGameType)) {

                            if (iOffset > 0) {
                                //Skip games until the offset is used up
                                iOffset = iOffset - 1;
                            } else {
                                //Offset is zero so it must be a valid game

                                if (count < iQty) {

                                    count = count + 1;
                                    ServerGamesListMessage msg1 = new ServerGamesListMessage();
                                    msg1.GameID = sp.getUserData("GameID");
                                    msg1.GameType = sp.getUserData("GameType");
                                    msg1.Player1 = sp.getUserData("Player1");
                                    msg1.Player2 = sp.getUserData("Player2");
                                    msg1.Player1QBID = sp.getUserData("Player1QBID");
                                    msg1.Player2QBID = sp.getUserData("Player2QBID");
                                    msg1.GameStatusDescription = sp.getUserData("GameStatusDescription");
                                    msg1.GameStatusCode = sp.getUserData("GameStatusCode");
                                    msg1.ClockDuration = sp.getUserData("ClockDuration");
                                    msg1.Player1Time = sp.getUserData("Player1Time");
                                    msg1.Player2Time = sp.getUserData("Player2Time");
                                    msg1.WhenStarted = sp.getUserData("WhenStarted");
                                    msg1.WhenUpdated = sp.getUserData("WhenUpdated");
                                    msg1.WhenEnded = sp.getUserData("WhenEnded");
                                    msg1.PlayerWonID = sp.getUserData("PlayerWonID");
                                    msg1.PlayerWonName = sp.getUserData("PlayerWonName");
                                    msg1.Turn = sp.getUserData("Turn");
                                    msg1.Player1Points = sp.getUserData("Player1Points");
                                    msg1.Player2Points = sp.getUserData("Player2Points");
                                    msg1.OpponentType = sp.getUserData("OpponentType");
                                    msg1.LastControlMessage = sp.getUserData("LastControl");
                                    msg1.GamePosition = sp.getUserData("GamePosition");
                                    msg1.setReliable(true);
                                    //Send Back
                                    source.send(msg1);
                                }
                            }
                        }

                    } //End of Loop through all games
                    //Send the End message
                    ServerGamesListEndMessage msg2 = new ServerGamesListEndMessage();
                    msg2.setReliable(true);
                    source.send(msg2);
                }

            } else if ( message instanceof ClientAIMoveMessage){
                // Builds a ChessGame from the client's position string and lets the alpha-beta
                // search choose a reply move.
                ClientAIMoveMessage msg = (ClientAIMoveMessage) message;
                System.out.println("Received AI Server Move Request.....");
                
                //This builds position from the message
                ChessGame game = new ChessGame(msg.Position);
                
                //Search the position
                AlphaBetaAI AIPlayer = new AlphaBetaAI();
                // The move comes back packed into one short; it is sent as its decimal text and
                // the client unpacks it.
                short move = AIPlayer.getMove(game.position);
                
                ServerAIMoveMessage AIMessage = new ServerAIMoveMessage(String.valueOf(move));
                AIMessage.setReliable(true);
                source.send(AIMessage);
                System.out.println("Server Move Request Found and Sent....." + move);
                
            } else if ( message instanceof MoveMessage){
                

                MoveMessage msg = (MoveMessage) message;
                long clientId = source.getId();
                try {
                    System.out.println(msg.GamePosition);
                    // Board coordinates and world position arrive as strings; a parse error or a
                    // board update failure is only logged, and the move is still forwarded below.
                    UpdateMove(msg.GameID, msg.Name, Integer.parseInt(msg.frombX), Integer.parseInt(msg.frombY), Integer.parseInt(msg.destbX), Integer.parseInt(msg.destbY),
                            msg.destName, Float.parseFloat(msg.destx), Float.parseFloat(msg.desty), Float.parseFloat(msg.destz), msg.GamePosition, msg.AuxCommand);
                } catch (Exception ex) {
                    Logger.getLogger(ServerV2.class.getName()).log(Level.SEVERE, "Error committing move: {0}", ex);
                }
                try {
                    // Records a moved king or rook on the game node before the move is passed on.
                    CheckStatusChanges(msg.GameID, msg.PlayerName);
                    Node GameNode = (Node) AllGames.getChild(msg.GameID);
                    String p1 = GameNode.getUserData("Player1");
                    String p2 = GameNode.getUserData("Player2");
                    String p1ID = GameNode.getUserData("Player1QBID");
                    String p2ID = GameNode.getUserData("Player2QBID");

                    HostedConnection cplayer1 = null;
                    HostedConnection cplayer2 = null;
                    int noOfPlayers = PlayerData.getPlayers().size();
                    // Walks every live session; a session whose PlayerID matches seat 1 or seat 2
                    // (case-insensitive) is sent the move, so the mover also receives its own move
                    // back.
                    for (int n = 0; n < noOfPlayers; n++) {
                        PlayerData thisPlayerData = PlayerData.getPlayers().get(n);

                        // Reset for each session so only the session that matched in this pass is
                        // targeted.
                        int icplayer1 = -1;
                        int icplayer2 = -1;

                        if (p1ID.equalsIgnoreCase(thisPlayerData.getPlayerItemDataString("PlayerID"))) {
                            icplayer1 = (int) thisPlayerData.getPlayerItemDataLong("connection_id");
                        }
                        if (p2ID.equalsIgnoreCase(thisPlayerData.getPlayerItemDataString("PlayerID"))) {
                            icplayer2 = (int) thisPlayerData.getPlayerItemDataLong("connection_id");
                        }

                        // Lookup or send errors for a session are caught and ignored, so one
                        // failed delivery does not stop the loop.
                        try {
                            cplayer1 = server.getConnection(icplayer1);
                            server.broadcast(Filters.in(cplayer1), msg);
                        } catch (Exception e) {

                        }

                        // When both seats hold the same ID only one copy is sent.
                        if (!p1ID.equals(p2ID)) {
                            try {
                                cplayer2 = server.getConnection(icplayer2);
                                server.broadcast(Filters.in(cplayer2), msg);
                            } catch (Exception e) {

                            }
                        }

                    }

                } catch (Exception ex) {
                    Logger.getLogger(ServerV2.class.getName()).log(Level.SEVERE, "Error committing move: {0}", ex);
                }

            } else if ( message instanceof StartNewGameMessage){
                StartNewGameMessage msg = (StartNewGameMessage) message;
                LOG.log(Level.INFO, "Got startgame message");
                long connection_id = source.getId();

                //The game ID is built from the current time and acts as the key
                String sGameID = CreateGameID();
                // The ID is written back into the message so the reply carries it.
                msg.GameID = sGameID;

                // Re-registers the creator's session under Player1 and Player1QBID from the
                // message, copying password, token and platform from the session already held for
                // this connection.
                PlayerData.ConnectPlayer(msg.Player1, PlayerData.getPlayerStringDataFromConnectionID(connection_id, "PlayerPassword"), msg.Player1QBID,
                        PlayerData.getPlayerStringDataFromConnectionID(connection_id, "PlayerToken"), connection_id, PlayerData.getPlayerStringDataFromConnectionID(connection_id, "PlayerPlatform"));
                PlayerData.setData(source.getId(), "CurrentGameID", msg.GameID);
                DebugOutputPlayerData();


                // Server time in dd/MM/yyyy HH:mm form replaces the client's WhenStarted and
                // WhenUpdated further down.
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                Date today = Calendar.getInstance().getTime();
                String reportDate = df.format(today);
                //ALWAYS NEW CREATION HERE
                Node newNode = new Node(sGameID);
                
                newNode.setUserData("GameID", sGameID);
                newNode.setUserData("GameType", msg.GameType);
                newNode.setUserData("Player1", msg.Player1);
                newNode.setUserData("Player2", msg.Player2);
                newNode.setUserData("Player1QBID", msg.Player1QBID);
                newNode.setUserData("Player2QBID", msg.Player2QBID);
                newNode.setUserData("GameStatusDescription", "Waiting For Player");
                newNode.setUserData("ClockDuration", msg.ClockDuration);
                
                
                // A ClockDuration of "0" means an untimed game that starts at once; any other
                // value waits in WAITING.
                if (msg.ClockDuration.equals("0")) {
                    newNode.setUserData("GameStatusCode", "STARTED");
                    newNode.setUserData("GameStatusDescription","Game Started");
                } else {
                    newNode.setUserData("GameStatusCode", "WAITING");
                    newNode.setUserData("GameStatusDescription","Timed Game Waiting");
                }
                newNode.setUserData("Player1Time", msg.Player1Time);
                newNode.setUserData("Player2Time", msg.Player2Time);
                newNode.setUserData("WhenStarted", msg.WhenStarted);
                newNode.setUserData("WhenUpdated", msg.WhenUpdated);
                newNode.setUserData("WhenEnded", msg.WhenEnded);
                newNode.setUserData("PlayerWonID", "");
                newNode.setUserData("PlayerWonName", "");
                newNode.setUserData("Turn", "W");
                newNode.setUserData("Player1Points", msg.Player1Points);
                newNode.setUserData("Player2Points", msg.Player2Points);
                newNode.setUserData("OpponentType", msg.OpponentType);
                newNode.setUserData("LastControl", msg.LastControlMessage);
                newNode.setUserData("LastControl", msg.GamePosition);
                
                Boolean bPassAndPlay;
                // AI and Offline games are played on one device, so the second seat is filled
                // locally instead of waiting for a second player.
                if (msg.OpponentType.equals("AI") || msg.OpponentType.equals("Offline")) {
                    bPassAndPlay = true;
                    

                } else {
                    bPassAndPlay = false;

                }
                // Pass-and-play overrides seat 2 and the status set above, giving GAMEINPROGRESS
                // whatever the clock value.
                if (bPassAndPlay){
                newNode.setUserData("Player2", "Local");
                newNode.setUserData("Player2QBID", "Local");
                newNode.setUserData("GameStatusDescription", "Game In Progress");
                newNode.setUserData("GameStatusCode", "GAMEINPROGRESS");
                if(msg.OpponentType.equals("AI")){
                    newNode.setUserData("Player2", "Derek The AI");
                }
                }
                newNode.setUserData("WhenStarted", reportDate);
                newNode.setUserData("WhenUpdated", reportDate);
                // Stored as a Boolean, unlike the other fields, which are strings.
                newNode.setUserData("IsItPassAndPlay", bPassAndPlay);
                newNode.setUserData("OpponentType", msg.OpponentType);
                newNode.setUserData("GamePosition", msg.GamePosition);
                newNode.setUserData("GameOverStatusCode", "");
                newNode.setUserData("GameOverStatusDescription", "");
               
                
                
                // CreateStartPosition attaches the game to AllGames, so it must run before
                // SaveGame for the new game to be written.
                CreateStartPosition(newNode, msg.GameType);      
                SaveGame();

                msg.Player1 = newNode.getUserData("Player1");
                msg.Player2 = newNode.getUserData("Player2");
                msg.Player1QBID = newNode.getUserData("Player1QBID");
                // Reads the creator's live connection id back by QBID; it is -1 when no session
                // has that ID.
                msg.Player1ConnectionID = String.valueOf(PlayerData.GetConnectionId(msg.Player1QBID));
                
                msg.Player1InGameStatus = "In This Game"; 
                // Seat 2 starts as Offline unless the game is pass-and-play.
                msg.Player2InGameStatus = "Offline";
                
                if (bPassAndPlay || msg.OpponentType.equals("AI")) {
                    msg.Player2InGameStatus = "In This Game";
                }      
                msg.setReliable(true);
                // The reply goes only to the creator; the opponent learns of the game through
                // notifications or the games list.
                source.send(msg);
                LOG.log(Level.INFO, "Sent back game ID{0}", sGameID);


                
                } else if ( message instanceof EndGameMessage){
                // Marks the game over, saves it and sends a fresh EndGameMessage to each seat's
                // live session.
                EndGameMessage msg = (EndGameMessage) message;
                LOG.log(Level.INFO, "Got EndGameMessage message");

                long connection_id = source.getId();

                Node GameNode = (Node) AllGames.getChild(msg.GameID);
                GameNode.setUserData("GameStatusCode", "GAMEOVER");
               
                
                // A declined invite gets its own description; any other end takes the client's
                // GameOverMessage text.
                if (msg.EndGameType.equals("DeclinedInvite")) {
                    GameNode.setUserData("GameStatusDescription", "Invite Declined");
                }else{
                    GameNode.setUserData("GameStatusDescription", msg.GameOverMessage);
                    
                }
                // Saved before the players are told, so the game is already stored as GAMEOVER
                // when the clients react.
                SaveGame();
                

                //Pull opponents details
                String p1 = GameNode.getUserData("Player1");
                String p2 = GameNode.getUserData("Player2");
                String p1ID = GameNode.getUserData("Player1QBID");
                String p2ID = GameNode.getUserData("Player2QBID");
                
                HostedConnection cplayer1 = null;
                HostedConnection cplayer2 = null;
                int noOfPlayers = PlayerData.getPlayers().size();
                // Same matching as for moves, except both seats are sent to even when they share
                // an ID; errors per session are ignored.
                for (int n = 0; n < noOfPlayers; n++) {
                    PlayerData thisPlayerData = PlayerData.getPlayers().get(n);

                    int icplayer1 = -1;
                    int icplayer2 = -1;

                    if (p1ID.equalsIgnoreCase(thisPlayerData.getPlayerItemDataString("PlayerID"))) {
                        icplayer1 = (int) thisPlayerData.getPlayerItemDataLong("connection_id");
                    }
                    if (p2ID.equalsIgnoreCase(thisPlayerData.getPlayerItemDataString("PlayerID"))) {
                        icplayer2 = (int) thisPlayerData.getPlayerItemDataLong("connection_id");
                    }

                    try {
                        cplayer1 = server.getConnection(icplayer1);
                        server.broadcast(Filters.in(cplayer1), new EndGameMessage(msg.GameID, msg.WhoLost, msg.WhoWon, msg.EndGameType, msg.GameOverMessage));
                    } catch (Exception e) {

                    }
                    try {
                        cplayer2 = server.getConnection(icplayer2);
                        server.broadcast(Filters.in(cplayer2), new EndGameMessage(msg.GameID, msg.WhoLost, msg.WhoWon, msg.EndGameType, msg.GameOverMessage));
                    } catch (Exception e) {

                    }

                }

            } else if ( message instanceof SwitchPlayerMessage){
                // Sets whose turn it is and sends a rebuilt SwitchPlayerMessage to both seats.
                SwitchPlayerMessage msg = (SwitchPlayerMessage) message;
                Logger.getLogger(SwitchPlayerMessage.class.getName()).log(Level.INFO, "Got SwitchPlayerMessage message");


                long connection_id = source.getId();

                Node GameNode = (Node) AllGames.getChild(msg.GameID);
                // NextMove replaces Turn as given by the client, which UpdateMove then toggles on
                // the next non-AUX move.
                GameNode.setUserData("Turn", msg.NextMove);
                SaveGame();

                Message newmsg = new SwitchPlayerMessage(msg.GameID, msg.GameType, msg.Player1Name, msg.Player2Name, msg.NextMove);
                SendMessageToPlayers(GameNode, newmsg);

            } else if ( message instanceof EnterExistingGameMessage){
                // Seats a new player if possible, sends every piece, then a
                // StartExistingGameMessage with seat, status and last-move data.
                EnterExistingGameMessage msg = (EnterExistingGameMessage) message;
                LOG.log(Level.INFO, "Got Enter Exisitng Game Message");
                LOG.log(Level.INFO, "Requested Join to existing game");
                // "ID?" stands for no chosen game; then nothing at all is sent back.
                if (!msg.GameID.equals("ID?")) {
                    Node sp = (Node) AllGames.getChild(msg.GameID);
                    //Take the free second seat if the player isn't already in the game
                    if (msg.Name != null) {
                        // The second seat is taken only when the name is in neither seat and seat
                        // 2 is empty; a returning player leaves the seats as they are.
                        if (!msg.Name.equals(sp.getUserData("Player1"))) {
                            if (!msg.Name.equals(sp.getUserData("Player2"))) {
                                if (sp.getUserData("Player2").equals("")) {
                                    sp.setUserData("Player2", msg.Name);
                                    sp.setUserData("Player2QBID", msg.QBID);
                                }
                            }
                        }
                    }
                    
                    


                    //Send each node as messages
                    ServerExisitingGameDetailsMessage msg1 = new ServerExisitingGameDetailsMessage();

                    System.out.println("Player1:" + sp.getUserData("Player1"));
                    System.out.println("Player2:" + sp.getUserData("Player2"));
                    System.out.println("Clock:" + sp.getUserData("ClockDuration"));
                    System.out.println("Player1Time:" + sp.getUserData("Player1Time"));
                    System.out.println("Player2Time:" + sp.getUserData("Player2Time"));
                    System.out.println("QBID1:" + sp.getUserData("Player1QBID"));
                    System.out.println("QBID2:" + sp.getUserData("Player2QBID"));

                    System.out.println("==============================================================");

                    // One details message per piece child, taken pieces included with their Taken
                    // flag, so the client can rebuild the whole board.
                    for (int z = 0; z < sp.getQuantity(); z++) {
                        msg1.GameID = sp.getUserData("GameID");
                        Node spchild = (Node) sp.getChild(z);
                        msg1.Name = spchild.getName();
                        msg1.GameType = sp.getUserData("GameType");
                        // Pieces made by CreatePieceServer always carry bX, bY, x, y, z and spin,
                        // so toString has a value here.
                        msg1.bX = spchild.getUserData("bX").toString();
                        msg1.bY = spchild.getUserData("bY").toString();
                        msg1.x = spchild.getUserData("x").toString();
                        msg1.y = spchild.getUserData("y").toString();
                        msg1.z = spchild.getUserData("z").toString();
                        msg1.Colour = spchild.getUserData("colour");
                        msg1.Material = spchild.getUserData("materialname");
                        msg1.spin = spchild.getUserData("spin").toString();
                        msg1.PieceType = spchild.getUserData("type");
                        msg1.PieceTaken = spchild.getUserData("Taken");
                        msg1.setReliable(true);
                        source.send(msg1);

                    }
                    String p1name = sp.getUserData("Player1");
                    String p2name = sp.getUserData("Player2");

                    // Once both names are set the game is marked in progress under the key
                    // "Status".
                    if (!p1name.equals("")) {
                        if (!p2name.equals("")) {
                            //both players have joined
                            sp.setUserData("Status", "Game In Progress");
                            SaveGame();
                        }
                    }

                    // The requester's session now points at this game, which the status ladder
                    // below reads.
                    PlayerData.setData(source.getId(), "CurrentGameID", msg.GameID);
                    DebugOutputPlayerData();
                    //Send start game message
                    StartExistingGameMessage msgStart = new StartExistingGameMessage();
                    msgStart.GameID = msg.GameID;
                    msgStart.GameType = getAndCheckData("GameType",sp);
                    msgStart.Player1Name = getAndCheckData("Player1",sp);
                    msgStart.Player1QBID = getAndCheckData("Player1QBID",sp);
                    msgStart.Player2Name = getAndCheckData("Player2",sp);
                    msgStart.Player2QBID = getAndCheckData("Player2QBID",sp);
                    msgStart.NextMove = getAndCheckData("Turn",sp);
                    msgStart.OpponentType = getAndCheckData("OpponentType",sp);
                    // GetConnectionId gives -1 for a seat with no live session, shown as "-1"
                    // here.
                    msgStart.Player1ConnectionID  = String.valueOf(PlayerData.GetConnectionId(msgStart.Player1QBID));
                    msgStart.Player2ConnectionID = String.valueOf(PlayerData.GetConnectionId(msgStart.Player2QBID));
                    msgStart.Player1GameID = PlayerData.getPlayerStringDataFromPlayerID(msgStart.Player1QBID,"CurrentGameID");
                    msgStart.Player2GameID = PlayerData.getPlayerStringDataFromPlayerID(msgStart.Player2QBID,"CurrentGameID");

                    // Status ladder: no session gives Offline, an empty current game gives In
                    // Lobby, this game gives In This Game, and another game gives Playing.
                    if (msgStart.Player1ConnectionID.equals("-1")){
                        msgStart.Player1InGameStatus = "Offline";
                    }else{
                        if (msgStart.Player1GameID.equals("")){
                            msgStart.Player1InGameStatus = "In Lobby";
                        }else{
                            if (msgStart.Player1GameID.equals(msg.GameID)){
                                msgStart.Player1InGameStatus = "In This Game";
                            }else{
                                msgStart.Player1InGameStatus = "Playing";    
                            }
                        }                        
                    }

                    if (msgStart.Player2ConnectionID.equals("-1")) {
                        msgStart.Player2InGameStatus = "Offline";
                    } else {
                        if (msgStart.Player2GameID.equals("")) {
                            msgStart.Player2InGameStatus = "In Lobby";
                        } else {
                            if (msgStart.Player2GameID.equals(msg.GameID)) {
                                msgStart.Player2InGameStatus = "In This Game";
                            } else {
                                msgStart.Player2InGameStatus = "Playing";
                            }
                        }
                    }
                    

                    // Last-move and status fields may be numbers or absent; getAndCheckData turns
                    // each into a string, using "" when absent.
                    msgStart.LdestbX = getAndCheckData("LdestbX",sp);
                    msgStart.LdestbY = getAndCheckData("LdestbY",sp);
                    msgStart.LfrombX = getAndCheckData("LfrombX",sp);
                    msgStart.LfrombY = getAndCheckData("LfrombY",sp);
                    msgStart.Ldestx = getAndCheckData("Ldestx",sp);
                    msgStart.Ldesty = getAndCheckData("Ldesty",sp);
                    msgStart.Ldestz = getAndCheckData("Ldestz",sp);
                    msgStart.GameStatusCode = getAndCheckData("GameStatusCode",sp);
                    msgStart.GameStatusDescription = getAndCheckData("GameStatusDescription",sp);
                    msgStart.GameOverStatusCode = getAndCheckData("GameOverStatusCode",sp);
                    msgStart.GameOverStatusDescription = getAndCheckData("GameOverStatusDescription",sp);
                    msgStart.GamePosition = getAndCheckData("GamePosition",sp);
                    msgStart.ClockDuration = getAndCheckData("ClockDuration", sp);
                    msgStart.Player1Timer = getAndCheckData("Player1Time",sp);
                    msgStart.Player2Timer = getAndCheckData("Player2Time",sp);
                    msgStart.PlayerWonID = getAndCheckData("PlayerWonID",sp);
                    msgStart.PlayerWonName = getAndCheckData("PlayerWonName",sp);
                    //Send
                    msgStart.setReliable(true);
                    source.send(msgStart);
                    LOG.log(Level.INFO, "Sent back game ID and startgame{0}", msg.GameID);
                }

            } else if ( message instanceof TimerUpdateMessage){
                
                // Stores clock values on the game node and passes a START on to both seats.
                TimerUpdateMessage msg = (TimerUpdateMessage) message;
                Logger.getLogger(ServerV2.class.getName()).log(Level.INFO, "Got Timer Update Message");
                if (!msg.GameID.equals("ID?")) {
                    DateFormat df = new SimpleDateFormat("ddMMyyyyHHmmss");
                    Date today = Calendar.getInstance().getTime();
                    String reportDate = df.format(today);

                    // Timer values are written on every update but kept only in memory unless a
                    // save happens.
                    Node sp = (Node) AllGames.getChild(msg.GameID);
                    sp.setUserData("ClockDuration", msg.GameClockDuration);
                    sp.setUserData("Player1Time", msg.Player1Timer);
                    sp.setUserData("Player2Time", msg.Player2Timer);
                    sp.setUserData("UpdatedByName", msg.UpdatedByName);
                    sp.setUserData("UpdatedByID", msg.UpdatedByID);
                    sp.setUserData("UpdatedWhen", reportDate);
                    
                    //Only save and pass on the first START
                    if (msg.Control.equals("START") && !sp.getUserData("LastControl").equals("START")){    
                        // Saving and forwarding happen only on the first START after another
                        // control; repeated STARTs update the node silently.
                        SaveGame();
                    SendMessageToPlayers(sp, msg);
                    }

                    // LastControl is overwritten after the test above, which is what lets that
                    // test see the control held before this message.
                    sp.setUserData("LastControl", msg.Control);
                    System.out.println("Updated Timers for GameID: " + msg.GameID);
                    System.out.println("Timer 1: " + msg.Player1Timer);
                    System.out.println("Timer 2: " + msg.Player2Timer);
                    System.out.println("Who Name: " + msg.UpdatedByName);
                    System.out.println("Who ID: " + msg.UpdatedByID);
                    System.out.println("When: " + reportDate);
                    System.out.println("Last Control: " + msg.Control);

                }

            } else {

                System.err.println("Received odd message:" + message);
            }

        } //End of method

        /**
         * Returns the value as text, or "" when the key is absent: an Integer 5 stored under
         * LdestbX gives "5".
         */
        private String getAndCheckData(String sFieldName, Node nd){
            String sRet = "";
            if (nd.getUserData(sFieldName) != null) {
                sRet = String.valueOf((Object) nd.getUserData(sFieldName));
            }
            return sRet;
        }
        
        /**
         * Sends msg to every live session whose PlayerID matches either seat, case-insensitive; a
         * player in both seats receives it twice.
         */
        private void SendMessageToPlayers(Node GameNode, Message msg){
                    String p1 = GameNode.getUserData("Player1");
                    String p2 = GameNode.getUserData("Player2");
                    String p1ID = GameNode.getUserData("Player1QBID");
                    String p2ID = GameNode.getUserData("Player2QBID");
                    
                    System.out.println("Sending Game Message to both players in game " + GameNode.getUserData("GameID"));
                    System.out.println("Player 1 is " + p1 + " " + p1ID);
                    System.out.println("Player 2 is " + p2 + " " + p2ID);

                    HostedConnection cplayer1 = null;
                    HostedConnection cplayer2 = null;
                    int noOfPlayers = PlayerData.getPlayers().size();
                    for (int n = 0; n < noOfPlayers; n++) {
                        PlayerData thisPlayerData = PlayerData.getPlayers().get(n);

                        int icplayer1 = -1;
                        int icplayer2 = -1;

                        // The printed text marks a match; the send itself happens in the try
                        // blocks below.
                        if (p1ID.equalsIgnoreCase(thisPlayerData.getPlayerItemDataString("PlayerID"))) {
                            icplayer1 = (int) thisPlayerData.getPlayerItemDataLong("connection_id");
                            System.out.println("Sent to Player 1");
                        }
                        if (p2ID.equalsIgnoreCase(thisPlayerData.getPlayerItemDataString("PlayerID"))) {
                            icplayer2 = (int) thisPlayerData.getPlayerItemDataLong("connection_id");
                            System.out.println("Sent to Player 2");
                        }

                        // Errors from the lookup or the send are swallowed so the remaining
                        // sessions are still tried.
                        try {
                            
                            cplayer1 = server.getConnection(icplayer1);
                            server.broadcast(Filters.in(cplayer1), msg);
                        } catch (Exception e) {

                        }
                        try {
                            cplayer2 = server.getConnection(icplayer2);
                            server.broadcast(Filters.in(cplayer2), msg);
                        } catch (Exception e) {
                        }
                    }
                    
        }
        
    
        /**
         * Adds name at the first empty slot and returns true; returns false for an empty name, a
         * name already present (case-insensitive) or a full array. resetNameArray must have filled
         * the array with empty strings first.
         */
        public Boolean AddedToList(String name) {
            
            if (name.equals("")) {
                return false;
            } else {

                for (int n = 0; n < NamesArray.length; n++) {
                    if (NamesArray[n].equalsIgnoreCase(name)) {
                        //Already in the list
                        return false;
                    }
                    if (NamesArray[n].equals("")) {
                        NamesArray[n] = name;
                        return true;
                    }
                    
                }
            }
            return false;
        }

        /**
         * Builds a 14-digit timestamp in yyyyMMddHHmmss form; if a game already has that name, the
         * loop tries the timestamp plus "-2", then "-3", until a free name is found.
         */
        private String CreateGameID(){
            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            Date today = Calendar.getInstance().getTime();
            String reportDate = df.format(today);
            //a second game started in the same second gets its own ID
            for (int n = 2; AllGames.getChild(reportDate) != null; n++) {
                reportDate = df.format(today) + "-" + n;
            }
            return reportDate;
        }
        
        
        /**
         * Adds one block record per message, even when the same blocker and blockee pair is
         * already present.
         */
        public void BlockPlayerInChat(BlockedInChatMessage msg){
            Node newNode = new Node();
            newNode.setUserData("BlockerID", msg.BlockerID);
            newNode.setUserData("BlockerName", msg.BlockerName);
            newNode.setUserData("BlockeeID", msg.BlockeeID);
            newNode.setUserData("BlockeeName", msg.BlockeeName);
            BlockedPlayers.attachChild(newNode);
        }
        
        /**
         * Removes every record matching both BlockerID and BlockeeID, so duplicates added by
         * repeated blocks all go.
         */
        public void UnblockPlayerInChat(BlockedInChatMessage msg){
            //walk backwards so detaching does not shift the remaining indices
            for (int z = BlockedPlayers.getQuantity() - 1; z >= 0; z--) {
                Spatial blchild = BlockedPlayers.getChild(z);
                if (msg.BlockerID.equals(blchild.getUserData("BlockerID")) && msg.BlockeeID.equals(blchild.getUserData("BlockeeID"))) {
                    BlockedPlayers.detachChild(blchild);
                }
            }
        }
        public void SendBlockedMessage(Message Incomingmessage, String myID, String myName, String chatOpponentID, String chatOpponentName, String BlockedOrUnblocked){
        
        }
        
        /**
         * Returns the stored push token for the ID, or "" when no record has it.
         */
        private String getTokenFromPlayerNode(String sPlayerID) {
            //Loop through names node
             for (int n = 0; n < PlayerListNode.getQuantity(); n++) {
                    Node sp = (Node) PlayerListNode.getChild(n);
                    String sID = sp.getUserData("PlayerID");
                    if (sID.equals(sPlayerID)){
                        return sp.getUserData("PlayerToken");
                    }
             }
             
             return "";
        }
    
    
        /**
         * Copies the notification's fields into a new child of MessageQueueNode and writes the
         * queue to disk immediately.
         */
        private void QueueMessage(ServerNotificationMessage msg){
            //Create a node from the message and append it to the queue
            System.out.println("Add Message To Queue");
            Node thisMessageQueueNode = new Node();
            thisMessageQueueNode.setUserData("sMessageType", msg.sMessageType);
            thisMessageQueueNode.setUserData("sMessage", msg.sMessage);
            thisMessageQueueNode.setUserData("sMessageFromID",msg.sMessageFromID);
            thisMessageQueueNode.setUserData("sMessageFromName", msg.sMessageFromName);
            thisMessageQueueNode.setUserData("sMessageToID", msg.sMessageToID);
            thisMessageQueueNode.setUserData("sMessageGameID", msg.sMessageGameID);
            thisMessageQueueNode.setUserData("sInvitedGameType", msg.sInvitedGameType);
               
            MessageQueueNode.attachChild(thisMessageQueueNode);
            System.out.println("Message Added....");
            System.out.println("Saving Queue....");
            SaveMessageQueueNode();
            System.out.println("Completed Save....");
        }
    
        /**
         * Sends and removes each queued notification addressed to sPlayerID, keeping messages for
         * other players in order; the queue is saved even when nothing was found.
         */
        private void CheckforAndSendAnyQueuedMessages(String sPlayerID, HostedConnection conn){
            Boolean bFound = false;
            for (int n = 0; n < MessageQueueNode.getQuantity(); n++) {
                Node sp = (Node) MessageQueueNode.getChild(n);
                String sID = sp.getUserData("sMessageToID");
                
                if (sID.equals(sPlayerID)){
                    ServerNotificationMessage serverNotificationMessage = new ServerNotificationMessage();
                    serverNotificationMessage.sMessageType = sp.getUserData("sMessageType");
                    serverNotificationMessage.sMessage = sp.getUserData("sMessage");
                    serverNotificationMessage.sMessageFromID = sp.getUserData("sMessageFromID");
                    serverNotificationMessage.sMessageFromName = sp.getUserData("sMessageFromName");
                    serverNotificationMessage.sMessageToID = sp.getUserData("sMessageToID");
                    serverNotificationMessage.sMessageGameID = sp.getUserData("sMessageGameID");
                    serverNotificationMessage.sInvitedGameType = sp.getUserData("sInvitedGameType");
                    MessageQueueNode.detachChild(sp);
                    //The following children have shifted down one index
                    n--;
                    //Send it now
                    server.broadcast(Filters.in(conn), serverNotificationMessage);
                }
            }
            System.out.println("Saving Queue....");
            SaveMessageQueueNode();
            System.out.println("Completed Save....");
            
        }
    
        
        /**
         * Updates the first record with this PlayerID or appends a new one. "UPDATETOKEN" changes
         * only the token on an existing record; any other type rehashes the password with a new
         * salt and resets name and email. Platform is set in both cases.
         */
        private void AddOrUpdatePlayerNode(String sType, String sPlayerID, String sPlayerName, String sPlayerEmail, String sPlayerPassword, String sPlayerToken, String sPlatform) {
            Boolean bFound = false;
             for (int n = 0; n < PlayerListNode.getQuantity(); n++) {
                    Node sp = (Node) PlayerListNode.getChild(n);
                    String sID = sp.getUserData("PlayerID");
                    if (sID.equals(sPlayerID)) {
                        if (sType.equals("UPDATETOKEN")) {
                            sp.setUserData("PlayerToken", sPlayerToken);
                        } else {
                            sp.setUserData("PlayerID", sPlayerID);
                            sp.setUserData("PlayerPassword", hashPassword(sPlayerPassword, null));
                            sp.setUserData("PlayerName", sPlayerName);
                            sp.setUserData("PlayerEmail", sPlayerEmail);
                        }
                        sp.setUserData("PlayerPlatform", sPlatform);
                        bFound = true;
                        // Changes to an existing record stay in memory here; the players file is
                        // written only when a new record is added below.
                        return;
                    }
                }
             
             if (bFound == false){
                    Node thisPlayer = new Node();
                    
                     // A null password is stored as the not-set marker, unhashed; checkPassword
                     // later reports "Missing" for it and the next login sets a real hash.
                     if (sPlayerPassword == null){
                         sPlayerPassword = "PASSWORD NOT SET";
                     }else{
                         sPlayerPassword = hashPassword(sPlayerPassword, null);
                     }
                     
                     
                     
                      thisPlayer.setUserData("PlayerID",sPlayerID);
                      thisPlayer.setUserData("PlayerName",sPlayerName);                    
                      thisPlayer.setUserData("PlayerEmail", sPlayerEmail);
                      thisPlayer.setUserData("PlayerPassword", sPlayerPassword);  
                      thisPlayer.setUserData("PlayerToken",sPlayerToken);
                      thisPlayer.setUserData("PlayerPlatform",sPlatform);
                      // New records are written to disk at once, together with any earlier
                      // in-memory changes.
                      PlayerListNode.attachChild(thisPlayer);
                      
                      //Save the node
                      
                      SavePlayersListNode();
                      DebugOutputPlayerNodes();
                      DebugOutputPlayerData();
                
             }
             
        }
        
        
    /**
     * Prints the stored player records with their tokens to standard output.
     */
    private void DebugOutputPlayerNodes(){
        System.out.println("************************************");
        System.out.println("** PLAYER NON-VOLOTILE NODES LIST **");
        for (int n = 0; n < PlayerListNode.getQuantity(); n++) {
            Node sp = (Node) PlayerListNode.getChild(n);
            System.out.println("Name " + sp.getUserData("PlayerName") + " ID " + sp.getUserData("PlayerID") + " Token " + sp.getUserData("PlayerToken"));
        }
        System.out.println("** PLAYER NODES LIST END **");
        System.out.println("************************************");
    }
    
    
    
    /**
     * Prints every live session from PlayerData to standard output.
     */
    private void DebugOutputPlayerData(){
        System.out.println("************************************");
        System.out.println("** PLAYER VOLOTILE DATA LIST **");

        Iterator<PlayerData> it = PlayerData.getPlayers().iterator();
        while (it.hasNext()) {
            PlayerData playerItem = it.next();
            System.out.println("Conn_id= " + playerItem.getPlayerItemDataLong("connection_id") + "   Player ID= " + playerItem.getPlayerItemDataString("PlayerID")
                    + "   Name " + playerItem.getPlayerItemDataString("PlayerName") + "   Token= " + playerItem.getPlayerItemDataString("PlayerToken"));
        }

        System.out.println("** PLAYER DATA LIST END**");

        System.out.println("************************************");

    }
    
    
    /**
     * Scans the stored records for sPlayerID: "True" when the password matches, "Missing" when the
     * stored value is the not-set marker, "False" for any other mismatch or a record with no
     * password. Records with a null ID are skipped.
     */
    private String checkPassword(String sPlayerID, String sPlayerPassword) {
        //Loop through names node
        Boolean bFound = false;
         for (int n = 0; n < PlayerListNode.getQuantity(); n++) {
                Node sp = (Node) PlayerListNode.getChild(n);
                String sID = sp.getUserData("PlayerID");
                
                if (sID != null){
                if (sID.equals(sPlayerID)){
                    if (sp.getUserData("PlayerPassword") != null){
                        String sPass = sp.getUserData("PlayerPassword");
                        if (passwordMatches(sPass, sPlayerPassword)) {
                            return "True";
                        }else{
                            if (sPass.equals("PASSWORD NOT SET")){
                                return "Missing";
                            }else{
                                return "False";
                            }
                        }
                    }else{
                        //No stored password for this player, so it's a fail
                        return "False";

                    }       
                }
                }
         }
         // No record for this ID counts as "Missing", which lets a first login on this server
         // store its password.
         return "Missing";
    }

    //A password is kept as a salted hash, "PBKDF2$salt$hash" in Base64; a new salt when none is given
    private static String hashPassword(String sPassword, byte[] salt) {
        // A null password gives null rather than a hash.
        if (sPassword == null) {
            return null;
        }
        // A new 16-byte random salt is drawn when none is given, so hashing the same password
        // twice gives different strings.
        if (salt == null) {
            salt = new byte[16];
            new SecureRandom().nextBytes(salt);
        }
        try {
            // PBKDF2 with HMAC-SHA512, 210000 iterations and a 512-bit derived key.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512")
                    .generateSecret(new PBEKeySpec(sPassword.toCharArray(), salt, 210000, 512)).getEncoded();
            // The result has three parts joined by dollar signs; Base64 never uses that sign, so
            // passwordMatches can split on it safely.
            return "PBKDF2$" + Base64.getEncoder().encodeToString(salt) + "$" + Base64.getEncoder().encodeToString(hash);
        } catch (GeneralSecurityException ex) {
            // Thrown only when the JVM lacks the algorithm; callers do not catch it.
            throw new IllegalStateException(ex);
        }
    }

    /**
     * A stored value without the "PBKDF2$" prefix is compared as plain text; otherwise the given
     * password is rehashed with the stored salt and compared to the stored string.
     */
    private static boolean passwordMatches(String sStored, String sPassword) {
        if (!sStored.startsWith("PBKDF2$")) {
            //kept in plain text by an earlier server: the next login stores its hash
            return sStored.equals(sPassword);
        }
        // "PBKDF2$S$H".split gives ["PBKDF2", "S", "H"], so index 1 is the salt.
        // MessageDigest.isEqual does not stop at the first differing byte, and a null password is
        // refused before hashing.
        return sPassword != null && MessageDigest.isEqual(sStored.getBytes(StandardCharsets.UTF_8),
                hashPassword(sPassword, Base64.getDecoder().decode(sStored.split("\\$")[1])).getBytes(StandardCharsets.UTF_8));
    }

  
    
    /**
     * Wraps a lookup by ID in the result-array form: [0] "OK" or "Error", [1] a message or the
     * error text, [2] the record on success; slots 3 to 9 stay null.
     */
    private Object[] GetUserByID(String sPlayerID){
        Object[] oResult = new Object[10];
        try {

            UserRecord user = AuthSnippets.getUserById(sPlayerID);

            oResult[0] = "OK";
            oResult[1] = "User Created";
            oResult[2] = user;

        } catch (InterruptedException ex) {
            oResult[0] = "Error";
            oResult[1] = ex.getLocalizedMessage();
            Logger.getLogger(ServerV2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ExecutionException ex) {
            Logger.getLogger(ServerV2.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println(ex.getMessage());
            oResult[0] = "Error";
            oResult[1] = ex.getLocalizedMessage();
        }
        return oResult;
    }
    
    /**
     * Same result-array form as GetUserByID, looking up by email.
     */
    private Object[] GetUserByEmail(String sPlayerEmail){
                Object[] oResult = new Object[10];
                try {

                    UserRecord user = AuthSnippets.getUserByEmail(sPlayerEmail);

                    oResult[0] = "OK";
                    oResult[1] = "User Created";
                    oResult[2] = user;

                } catch (InterruptedException ex) {
                    oResult[0] = "Error";
                    oResult[1] = ex.getLocalizedMessage();
                    Logger.getLogger(ServerV2.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ExecutionException ex) {
                    Logger.getLogger(ServerV2.class.getName()).log(Level.SEVERE, null, ex);
                    System.out.println(ex.getMessage());
                    oResult[0] = "Error";
                    oResult[1] = ex.getLocalizedMessage();
                }
                return oResult;
    }
    
    /**
     * Delegates account creation to AuthSnippets and returns its result array unchanged.
     */
    private Object[] CreateUser(String sEmail, String sPassword, String sPlayerName) {
                System.out.println("Getting User By Email: " + sEmail);
                UserRecord user = null;
                return AuthSnippets.createUser(sEmail, sPassword, sPlayerName, "+441234 567890");
    }
    
    
    /**
     * Returns [0] "Authenticated" with [2] the record, or [0] "Failed" with [1] the error text and
     * [2] null; the authentication branch reads exactly these codes.
     */
    public Object[] getUserFromEmail(String sEmail){
                Object[] oResult = new Object[10];

                
                
                UserRecord user = null;
                try {
                user = AuthSnippets.getUserByEmail(sEmail);
                 
                    oResult[0] = "Authenticated";
                    oResult[1] = "User Found for Email: " + sEmail;
                    oResult[2] = user;
                    return oResult;
                } catch (InterruptedException ex) {
                    oResult[0] = "Failed";
                    // The exception class prefix is removed so the client shows only the message
                    // text.
                    oResult[1] =ex.getLocalizedMessage().replaceAll("com.google.firebase.auth.FirebaseAuthException: ","");
                    oResult[2] = user;
                    return oResult;
                } catch (ExecutionException ex) {
                    String strError = ex.getLocalizedMessage().replaceAll("com.google.firebase.auth.FirebaseAuthException: ","");
                    oResult[0] = "Failed";
                    oResult[1] = ex.getLocalizedMessage().replaceAll("com.google.firebase.auth.FirebaseAuthException: ","");
                    oResult[2] = user;
                    return oResult;
                }
               
    }
    
    /**
     * Same result-array form as getUserFromEmail, looking up by ID.
     */
    public Object[] getUserFromID(String sPlayerID){
                Object[] oResult = new Object[10];

                
                
                UserRecord user = null;
                try {
                user = AuthSnippets.getUserById(sPlayerID);
                 
                    oResult[0] = "Authenticated";
                    oResult[1] = "User Found for ID: " + sPlayerID;
                    oResult[2] = user;
                    return oResult;
                } catch (InterruptedException ex) {
                    oResult[0] = "Failed";
                    oResult[1] =ex.getLocalizedMessage().replaceAll("com.google.firebase.auth.FirebaseAuthException: ","");
                    oResult[2] = user;
                    return oResult;
                } catch (ExecutionException ex) {
                    String strError = ex.getLocalizedMessage().replaceAll("com.google.firebase.auth.FirebaseAuthException: ","");
                    oResult[0] = "Failed";
                    oResult[1] = ex.getLocalizedMessage().replaceAll("com.google.firebase.auth.FirebaseAuthException: ","");
                    oResult[2] = user;
                    return oResult;
                }
               
    }
    
    /**
     * Sets all 9999 slots to "", which AddedToList needs before its first call.
     */
    public void resetNameArray(){
        
        for (int n = 0; n < NamesArray.length; n++) {
           NamesArray[n] = "";

        }

    }
    /**
     * Synchronized on the server. Sets a true flag on the game node, under the piece's own name,
     * for the six king and rook names listed; any other name leaves the game unchanged.
     */
    private synchronized void CheckStatusChanges(String GameID, String PieceName){
        Node sp = (Node) AllGames.getChild(GameID);
        
        //Record that a king or rook has moved
        switch(PieceName){
            case "XXWK":
            case "XXBK":
            case "XXWKR":
            case "XXWQR":
            case "XXBKR":
            case "XXBQR":
                sp.setUserData(PieceName, true);
                break;
        }
        
    }
    
    
    /**
     * Applies one move to the stored game: creates a placed piece for Othello and four-in-a-row,
     * replaces a piece that reaches its promotion row, writes the new square and world position,
     * marks a taken piece, stores the position text, flips the turn unless AUX and saves.
     * Exceptions are passed back to the caller.
     */
    public  void UpdateMove(String GameID, String name, int frombX, int frombY, int destbX, int destbY, String sTakePiece, float destx, float desty, float destz, String sGamePosition, String sAuxCommand) {

       try {
        
                Node GameNode = (Node) AllGames.getChild(GameID);
        
        String GameType = GameNode.getUserData("GameType");
        
        //Move the particular piece
        Node PieceNode = (Node) GameNode.getChild(name);

        String col = "";
        
            // The piece's colour is read from the third character of its name, which is why every
            // piece name starts with two characters and then W or B.
            if (name.charAt(2)=='W'){
             col = "W";
            }else{
             col = "B";
            }
        
        //Create a piece if there isn't one
        if (PieceNode==null){
            //create a disc if Othello or C4
            if (GameType.equals("Othello")){
                    // boardArray is shared by all games, so it is cleared and refilled from this
                    // game's discs: a disc at bX 4, bY 5 fills slot 45.
                    resetBoardArray();
                    for (Spatial disc : GameNode.getChildren()) boardArray[(Integer) disc.getUserData("bX") * 10 + (Integer) disc.getUserData("bY")] = disc.getName();
                    // The new disc enters boardArray here, so the flip checks see it.
                    CreatePieceServer(GameNode, name, ServerV2.geoCheckers, col, destx, desty, destz, 1f, 0f, destbX, destbY,col, "DISC");
                    // Each of the eight calls walks one direction from the new disc and flips any
                    // run it closes; earlier flips are already written to boardArray when the next
                    // direction runs.
                    PieceNode = (Node)GameNode.getChild(name);
                    //SURROUND FLIP CHECK
                    TrialPieceFlip(GameNode, destbX, destbY, destx, desty, destz, col.charAt(0), "WEST");
                    TrialPieceFlip(GameNode, destbX, destbY, destx, desty, destz, col.charAt(0), "EAST");
                    TrialPieceFlip(GameNode, destbX, destbY, destx, desty, destz, col.charAt(0), "NORTH");
                    TrialPieceFlip(GameNode, destbX, destbY, destx, desty, destz, col.charAt(0), "SOUTH");
                    TrialPieceFlip(GameNode, destbX, destbY, destx, desty, destz, col.charAt(0), "SOUTHEAST");
                    TrialPieceFlip(GameNode, destbX, destbY, destx, desty, destz, col.charAt(0), "SOUTHWEST");
                    TrialPieceFlip(GameNode, destbX, destbY, destx, desty, destz, col.charAt(0), "NORTHEAST");
                    TrialPieceFlip(GameNode, destbX, destbY, destx, desty, destz, col.charAt(0), "NORTHWEST");
                    
            }else if (GameType.equals("4InARow")){
                    // Four-in-a-row only adds the counter; nothing is flipped or captured.
                    CreatePieceServer(GameNode, name, ServerV2.geoC4Counter, col, destx, desty, destz, 1f, 0f, destbX, destbY,col, "C4DISC");
                    PieceNode = (Node)GameNode.getChild(name);                
            }
        }else{
            String type = PieceNode.getUserData("type");
            if (GameType.equals("Checkers")) {
                //Make a double here
                if ("DISC".equals(type) && destbY == 1 && "W".equals(col)) {
                    // A white checkers disc reaching bY 1, or a black one reaching bY 8, is
                    // replaced by a DOUBLE of the same name, so later messages still find it.
                    GameNode.detachChildNamed(name);
                    CreatePieceServer(GameNode, name, ServerV2.geoCheckersDouble, "W", destx, desty, destz, 1f, 0f, destbX, destbY, col, "DOUBLE");
                    PieceNode = (Node) GameNode.getChild(name);
                }
                if ("DISC".equals(type) && destbY == 8 && "B".equals(col)) {
                    GameNode.detachChildNamed(name);
                    CreatePieceServer(GameNode, name, ServerV2.geoCheckersDouble, "B", destx, desty, destz, 1f, 0f, destbX, destbY, col, "DOUBLE");
                    PieceNode = (Node) GameNode.getChild(name);
                }
            }else if (GameType.equals("Chess")) {
                //if type pawn reaches the last rank then Queen the piece
                if ("PAWN".equals(type) && destbX == 8 && "W".equals(col)) {
                    // A white pawn reaching bX 8, or a black pawn reaching bX 1, is replaced by a
                    // QUEEN under the same name; white starts on bX 1 to 2 and black on 7 to 8.
                    GameNode.detachChildNamed(name);
                    CreatePieceServer(GameNode, name, ServerV2.geoQueen, "W", destx, desty, destz, 1f, 0f, destbX, destbY, col, "QUEEN");
                    PieceNode = (Node) GameNode.getChild(name);
                }
                if ("PAWN".equals(type) && destbX == 1 && "B".equals(col)) {
                    GameNode.detachChildNamed(name);
                    CreatePieceServer(GameNode, name, ServerV2.geoQueen, "B", destx, desty, destz, 1f, 0f, destbX, destbY, col, "QUEEN");
                    PieceNode = (Node)GameNode.getChild(name);
                }
            }
            
            
        }
        
        // Written for every move, including a newly created piece that already holds these values.
        PieceNode.setUserData("bX",destbX);
        PieceNode.setUserData("bY", destbY);
        PieceNode.setUserData("x", destx);
        PieceNode.setUserData("y", desty);
        PieceNode.setUserData("z", destz);
        // Last-move fields are read back by EnterExistingGame so a rejoining client can show the
        // previous move.
        GameNode.setUserData("LfrombX", frombX);
        GameNode.setUserData("LfrombY", frombY);
        GameNode.setUserData("LdestbX", destbX);
        GameNode.setUserData("LdestbY", destbY);
        GameNode.setUserData("Ldestx", destx);
        GameNode.setUserData("Ldesty", desty);
        GameNode.setUserData("Ldestz", destz);
        
        
        //Either way Lets record the new Position
        GameNode.setUserData("GamePosition", sGamePosition);
        
        
        //Mark the taken piece
        Spatial tp = GameNode.getChild(sTakePiece);
        // A taken piece is flagged rather than removed, so it is still sent to rejoining clients
        // with PieceTaken set.
        if (tp!=null){
        tp.setUserData("Taken", "true");
        }
            
        //Find out who's moving next
        String sTurn = GameNode.getUserData("Turn");
        String sStatus = GameNode.getUserData("GameStatusDescription");
        // Any non-AUX move toggles Turn between W and B; an AUX step leaves it as it was.
        if ("AUX".equals(sAuxCommand)) {
            //an extra step of the same move (castling rook) keeps the turn
        } else if (sTurn.equals("W")) {
            GameNode.setUserData("Turn", "B");
        } else {
            GameNode.setUserData("Turn", "W");
        }
        
        // The whole games tree is written after every committed move.
        SaveGame();
        
        
             
       } catch (Exception e) {
           //the caller reports a move that could not be committed
           throw e;
       }
    }
    
    
    
    
    /**
     * Lays out the opening pieces and attaches the game to AllGames. World position follows the
     * board square: x = 9 - 2 * bX and z = 9 - 2 * bY, so bX 1, bY 8 sits at x 7, z -7. An unknown
     * game type gets no pieces but is still attached.
     */
    public void CreateStartPosition(Node newNode, String sGameType){
        resetBoardArray();
        if (sGameType.equals("Chess")) {

            // Chess uses bX as rank (white on 1 and 2, black on 7 and 8) and bY as file; names end
            // in P for pawns and the black knights get spin 135.
            CreatePieceServer(newNode, "XXWKRP", geoPawn, "W", 5f, 0f, -7f, 0f, 0f, 2, 8, "W", "PAWN");
            CreatePieceServer(newNode, "XXWKKP", geoPawn, "W", 5f, 0f, -5f, 0f, 0f, 2, 7, "W", "PAWN");
            CreatePieceServer(newNode, "XXWKBP", geoPawn, "W", 5f, 0f, -3f, 0f, 0f, 2, 6, "W", "PAWN");
            CreatePieceServer(newNode, "XXWKP", geoPawn, "W", 5f, 0f, -1f, 0f, 0f, 2, 5, "W", "PAWN");
            CreatePieceServer(newNode, "XXWQP", geoPawn, "W", 5f, 0f, 1f, 0f, 0f, 2, 4, "W", "PAWN");
            CreatePieceServer(newNode, "XXWQBP", geoPawn, "W", 5f, 0f, 3f, 0f, 0f, 2, 3, "W", "PAWN");
            CreatePieceServer(newNode, "XXWQKP", geoPawn, "W", 5f, 0f, 5f, 0f, 0f, 2, 2, "W", "PAWN");
            CreatePieceServer(newNode, "XXWQRP", geoPawn, "W", 5f, 0f, 7f, 0f, 0f, 2, 1, "W", "PAWN");
            CreatePieceServer(newNode, "XXWKR", geoPawn, "W", 7f, 0f, -7f, 0f, 0f, 1, 8, "W", "ROOK");
            CreatePieceServer(newNode, "XXWKK", geoPawn, "W", 7f, 0f, -5f, 0f, 0f, 1, 7, "W", "KNIGHT");
            CreatePieceServer(newNode, "XXWKB", geoPawn, "W", 7f, 0f, -3f, 0f, 0f, 1, 6, "W", "BISHOP");
            CreatePieceServer(newNode, "XXWK", geoPawn, "W", 7f, 0f, -1f, 0f, 0f, 1, 5, "W", "KING");
            CreatePieceServer(newNode, "XXWQ", geoPawn, "W", 7f, 0f, 1f, 0f, 0f, 1, 4, "W", "QUEEN");
            CreatePieceServer(newNode, "XXWQB", geoPawn, "W", 7f, 0f, 3f, 0f, 0f, 1, 3, "W", "BISHOP");
            CreatePieceServer(newNode, "XXWQK", geoPawn, "W", 7f, 0f, 5f, 0f, 0f, 1, 2, "W", "KNIGHT");
            CreatePieceServer(newNode, "XXWQR", geoPawn, "W", 7f, 0f, 7f, 0f, 0f, 1, 1, "W", "ROOK");
            
            CreatePieceServer(newNode, "XXBKR", geoPawn, "B", -7f, 0f, -7f, 0f, 0f, 8, 8, "B", "ROOK");
            CreatePieceServer(newNode, "XXBKK", geoPawn, "B", -7f, 0f, -5f, 0f, 135f, 8, 7, "B", "KNIGHT");
            CreatePieceServer(newNode, "XXBKB", geoPawn, "B", -7f, 0f, -3f, 0f, 0f, 8, 6, "B", "BISHOP");
            CreatePieceServer(newNode, "XXBK", geoPawn, "B", -7f, 0f, -1f, 0f, 0f, 8, 5, "B", "KING");
            CreatePieceServer(newNode, "XXBQ", geoPawn, "B", -7f, 0f, 1f, 0f, 0f, 8, 4, "B", "QUEEN");
            CreatePieceServer(newNode, "XXBQB", geoPawn, "B", -7f, 0f, 3f, 0f, 0f, 8, 3, "B", "BISHOP");
            CreatePieceServer(newNode, "XXBQK", geoPawn, "B", -7f, 0f, 5f, 0f, 135f, 8, 2, "B", "KNIGHT");
            CreatePieceServer(newNode, "XXBQR", geoPawn, "B", -7f, 0f, 7f, 0f, 0f, 8, 1, "B", "ROOK");
            CreatePieceServer(newNode, "XXBKRP", geoPawn, "B", -5f, 0f, -7f, 0f, 0f, 7, 8, "B", "PAWN");
            CreatePieceServer(newNode, "XXBKKP", geoPawn, "B", -5f, 0f, -5f, 0f, 0f, 7, 7, "B", "PAWN");
            CreatePieceServer(newNode, "XXBKBP", geoPawn, "B", -5f, 0f, -3f, 0f, 0f, 7, 6, "B", "PAWN");
            CreatePieceServer(newNode, "XXBKP", geoPawn, "B", -5f, 0f, -1f, 0f, 0f, 7, 5, "B", "PAWN");
            CreatePieceServer(newNode, "XXBQP", geoPawn, "B", -5f, 0f, 1f, 0f, 0f, 7, 4, "B", "PAWN");
            CreatePieceServer(newNode, "XXBQBP", geoPawn, "B", -5f, 0f, 3f, 0f, 0f, 7, 3, "B", "PAWN");
            CreatePieceServer(newNode, "XXBQKP", geoPawn, "B", -5f, 0f, 5f, 0f, 0f, 7, 2, "B", "PAWN");
            CreatePieceServer(newNode, "XXBQRP", geoPawn, "B", -5f, 0f, 7f, 0f, 0f, 7, 1, "B", "PAWN");
        } else if (sGameType.equals("Checkers")) {
            // Twelve discs a side on alternating squares: white on bY 6 to 8, black on bY 1 to 3.
            CreatePieceServer(newNode, "XXWCH1", geoCheckers, "W", 7f, 0f, -3f, 1f, 0f, 1, 6, "W", "DISC");
            CreatePieceServer(newNode, "XXWCH2", geoCheckers, "W", 3f, 0f, -3f, 1f, 0f, 3, 6, "W", "DISC");
            CreatePieceServer(newNode, "XXWCH3", geoCheckers, "W", -1f, 0f, -3f, 1f, 0f, 5, 6, "W", "DISC");
            CreatePieceServer(newNode, "XXWCH4", geoCheckers, "W", -5f, 0f, -3f, 1f, 0f, 7, 6, "W", "DISC");
            CreatePieceServer(newNode, "XXWCH5", geoCheckers, "W", 5f, 0f, -5f, 1f, 0f, 2, 7, "W", "DISC");
            CreatePieceServer(newNode, "XXWCH6", geoCheckers, "W", 1f, 0f, -5f, 1f, 0f, 4, 7, "W", "DISC");
            CreatePieceServer(newNode, "XXWCH7", geoCheckers, "W", -3f, 0f, -5f, 1f, 0f, 6, 7, "W", "DISC");
            CreatePieceServer(newNode, "XXWCH8", geoCheckers, "W", -7f, 0f, -5f, 1f, 0f, 8, 7, "W", "DISC");
            CreatePieceServer(newNode, "XXWCH9", geoCheckers, "W", 7f, 0f, -7f, 1f, 0f, 1, 8, "W", "DISC");
            CreatePieceServer(newNode, "XXWCH10", geoCheckers, "W", 3f, 0f, -7f, 1f, 0f, 3, 8, "W", "DISC");
            CreatePieceServer(newNode, "XXWCH11", geoCheckers, "W", -1f, 0f, -7f, 1f, 0f, 5, 8, "W", "DISC");
            CreatePieceServer(newNode, "XXWCH12", geoCheckers, "W", -5f, 0f, -7f, 1f, 0f, 7, 8, "W", "DISC");
            CreatePieceServer(newNode, "XXBCH1", geoCheckers, "B", 5f, 0f, 3f, 1f, 0f, 2, 3, "B", "DISC");
            CreatePieceServer(newNode, "XXBCH2", geoCheckers, "B", 1f, 0f, 3f, 1f, 0f, 4, 3, "B", "DISC");
            CreatePieceServer(newNode, "XXBCH3", geoCheckers, "B", -3f, 0f, 3f, 1f, 0f, 6, 3, "B", "DISC");
            CreatePieceServer(newNode, "XXBCH4", geoCheckers, "B", -7f, 0f, 3f, 1f, 0f, 8, 3, "B", "DISC");
            CreatePieceServer(newNode, "XXBCH5", geoCheckers, "B", 7f, 0f, 5f, 1f, 0f, 1, 2, "B", "DISC");
            CreatePieceServer(newNode, "XXBCH6", geoCheckers, "B", 3f, 0f, 5f, 1f, 0f, 3, 2, "B", "DISC");
            CreatePieceServer(newNode, "XXBCH7", geoCheckers, "B", -1f, 0f, 5f, 1f, 0f, 5, 2, "B", "DISC");
            CreatePieceServer(newNode, "XXBCH8", geoCheckers, "B", -5f, 0f, 5f, 1f, 0f, 7, 2, "B", "DISC");
            CreatePieceServer(newNode, "XXBCH9", geoCheckers, "B", 5f, 0f, 7f, 1f, 0f, 2, 1, "B", "DISC");
            CreatePieceServer(newNode, "XXBCH10", geoCheckers, "B", 1f, 0f, 7f, 1f, 0f, 4, 1, "B", "DISC");
            CreatePieceServer(newNode, "XXBCH11", geoCheckers, "B", -3f, 0f, 7f, 1f, 0f, 6, 1, "B", "DISC");
            CreatePieceServer(newNode, "XXBCH12", geoCheckers, "B", -7f, 0f, 7f, 1f, 0f, 8, 1, "B", "DISC");

        } else if (sGameType.equals("Othello")) {
            // The four centre discs, with colours crossed on the diagonals.
            CreatePieceServer(newNode, "XXWCH9", geoCheckers, "W", -1f, 0f, 1f, 1f, 0f, 5, 4,"W","DISC");
            CreatePieceServer(newNode, "XXBCH10", geoCheckers, "B", -1f, 0f, -1f, 1f, 0f, 5, 5,"B","DISC");
            CreatePieceServer(newNode, "XXBCH1", geoCheckers, "B", 1f, 0f, 1f, 1f, 0f, 4, 4,"B","DISC");
            CreatePieceServer(newNode, "XXWCH2", geoCheckers, "W", 1f, 0f, -1f, 1f, 0f, 4, 5,"W","DISC");
        }
        // Attaching here is what makes the game reachable by ID through AllGames.getChild.
        AllGames.attachChild(newNode);

    }
    }
    
    
    /**
     * Tracks network connections; a session is added to PlayerData only when the client
     * authenticates, not when it connects.
     */
    private class ChatConnectionListener implements ConnectionListener {

        /**
         * Only logs; no PlayerData entry exists until authentication.
         */
        public void connectionAdded(Server server, HostedConnection conn) {

            System.out.println("connectionAdded(" + conn + ")");
            //NOTE: no adding players to the list until they are automatically or manually logged in
            DebugOutputPlayerData();

        }
         
        /**
         * Runs when a client connection goes away, whether closed by the server or the client.
         */
        public void connectionRemoved(Server server, HostedConnection conn) {
            System.out.println("connectionRemoved(" + conn.getId() + ")");
            
            // Must run before RemovePlayer, since it reads the leaving player's name, ID and
            // current game from the session entry that RemovePlayer drops.
            NotifiyOfDisconnect(conn);
            
            PlayerData.RemovePlayer(conn.getId());
            
            DebugOutputPlayerData();
            
        }

        /**
         * Same dump as the outer class's debug printer, kept on this listener.
         */
        private void DebugOutputPlayerData(){
            System.out.println("************************************");
            System.out.println("** PLAYER VOLOTILE DATA LIST **");

            Iterator<PlayerData> it = PlayerData.getPlayers().iterator();
            while (it.hasNext()) {
                PlayerData playerItem = it.next();
                System.out.println("Conn_id= " + playerItem.getPlayerItemDataLong("connection_id") + "   Player ID= " + playerItem.getPlayerItemDataString("PlayerID")
                        + "   Name " + playerItem.getPlayerItemDataString("PlayerName") + "   Token= " + playerItem.getPlayerItemDataString("PlayerToken"));
            }

            System.out.println("** PLAYER DATA LIST END**");

            System.out.println("************************************");

        }
    }

    /**
     * Builds a piece Node named name, rotated by spin about the z axis, storing world and board
     * coordinates, colour and type as user data, records it in boardArray and attaches it to
     * GameNode. The geometry and floor offset given by callers are not stored on the node.
     */
    private void CreatePieceServer(Node GameNode, String name, Geometry geo, String MaterialName, float x, float y, float z, float floorOffsetY, float spin, int bX, int bY, String pieceColour, String pieceType) {

        Node clonePot = new Node(name);

        clonePot.rotate(0, 0, spin);
        clonePot.setName(name);

        clonePot.setUserData("x", x);
        clonePot.setUserData("y", y);
        clonePot.setUserData("z", z);
        clonePot.setUserData("spin", spin);
        clonePot.setUserData("bX", bX);
        clonePot.setUserData("bY", bY);
        clonePot.setUserData("colour", pieceColour);
        clonePot.setUserData("type", pieceType);
        clonePot.setMaterial(paintmat);
       
        // Records the piece at slot bX * 10 + bY, so bX 2, bY 8 fills slot 28.
        boardArray[bX * 10 + bY] = name;

        GameNode.attachChild(clonePot);
       
        
        
    }
    
    
    
        /**
         * Marks every one of the 199 slots empty with a single space.
         */
        private void resetBoardArray() {
        for (int n = 0; n < 199; n++) {
            boardArray[n] = " ";
        }
    }
    
        /**
         * Checks one direction from the disc just placed at destbX, destbY and flips a closed run.
         * Example: white placed at 3,4 going EAST meets black at 4,4 then white at 5,4, so the run
         * is valid and 4,4 becomes white. Board squares outside 1..8 end the walk without
         * flipping.
         */
        public void TrialPieceFlip(Node GameNode, int destbX, int destbY, float destX, float destY, float destZ, char flipColour, String sDirection) {

        //Walk from the placed disc in one direction; if a run of opposite discs
        //is closed by a disc of flipColour, walk back over the run flipping it

        int xDir=0;
        int yDir=0;
        int destbXNew = destbX;
        int destbYNew = destbY;

        // NORTH and SOUTH change bY by -1 and +1, EAST and WEST change bX by +1 and -1, and the
        // diagonals combine both; an unknown name leaves both steps 0.
        switch (sDirection) {
            case "NORTH":
                xDir = 0;
                yDir = -1;
                break;
            case "SOUTH":
                xDir = 0;
                yDir = 1;
                break;
            case "EAST":
                xDir = 1;
                yDir = 0;
                break;
            case "WEST":
                xDir = -1;
                yDir = 0;
                break;
            case "NORTHWEST":
                xDir = -1;
                yDir = -1;
                break;
            case "SOUTHWEST":
                xDir = -1;
                yDir = 1;
                break;

            case "NORTHEAST":
                xDir = 1;
                yDir = -1;
                break;

            case "SOUTHEAST":
                xDir = 1;
                yDir = 1;
                break;
        }

        Boolean bValid = false;
        Boolean bFirst = true;
        // First walk: a run is valid only if one or more opposite discs are followed by a disc of
        // flipColour before an empty square or the edge.
        while (true) {
            destbXNew = destbXNew + xDir;
            destbYNew = destbYNew + yDir;
            // Check bounds
            if (destbXNew >= 1 && destbXNew <= 8) {
                if (destbYNew >= 1 && destbYNew <= 8) {
                    int Loc = destbXNew * 10 + destbYNew;

                    // An unfilled slot is set to empty and ends the walk like an empty square.
                    if (boardArray[Loc] == null) {
                        boardArray[Loc] = " ";
                        bValid = false;
                        break;
                    } else {
                        //If there is empty space then its false
                        if (boardArray[Loc].equals(" ")) {
                            bValid = false;
                            break;
                        } else {
                            //The first disc next to the piece can't be the same colour
                            if (bFirst && boardArray[Loc].charAt(2) == flipColour) {
                                bValid = false;
                                break;
                            } else {
                                //A same coloured disc after the first closes the run
                                if (bFirst == false && boardArray[Loc].charAt(2) == flipColour) {
                                    bValid = true;
                                    break;
                                } else {
                                    //Opposite disc, keep going
                                    bFirst = false;

                                }
                            }
                        }
                    }
                } else {
                    bValid = false;
                    break;
                }
            } else {
                bValid = false;
                break;
            }
        }

        //Return to the first position and flip the run
        destbXNew = destbX;
        destbYNew = destbY;
        while (bValid) {
            destbXNew = destbXNew + xDir;
            destbYNew = destbYNew + yDir;
            int Loc = destbXNew * 10 + destbYNew;
            //stop at an empty square or a disc of the same colour
            if (boardArray[Loc].equals(" ") || boardArray[Loc].charAt(2) == flipColour) {
                break;
            } else {
                Spatial sp = GameNode.getChild(boardArray[Loc]);
                //Change the colour here
                System.out.println("Flip Colour:" + flipColour);
                System.out.println("Dest bX New:" + destbXNew);
                System.out.println("Dest bY New:" + destbYNew);
                System.out.println("Direction:" + sDirection);
                System.out.println("flip colour:" + flipColour);
                
                // The new name keeps the colour at index 2, so later colour checks here and in
                // UpdateMove read the flipped colour.
                sp.setName("XX" + flipColour + destbXNew + destbYNew);
                sp.setUserData("colour", String.valueOf(flipColour));
                sp.setUserData("materialname", String.valueOf(flipColour));
                System.out.println("Direction: " + sDirection + "   Flipping to Colour: " + flipColour + "   at location: " + destbXNew + "," + destbYNew);
                // boardArray gets the new name so the remaining directions for this move see the
                // disc as flipped.
                boardArray[Loc] = sp.getName();

            }
        }
    }
    

    /**
     * Start the chat server.
     */
    public static void main(String... args) throws Exception {
        
        // Runs with no window: the headless context gives the update loop that enqueue in
        // runCommand depends on, without rendering.
        ServerV2 chatServer = new ServerV2();
        AppSettings settings = new AppSettings(true);
        chatServer.setShowSettings(false);
        chatServer.setSettings(settings);
        
        chatServer.start(JmeContext.Type.Headless);

    }
    
    /**
     * Called once by jMonkeyEngine on start-up. The server is created, serializers and listeners
     * registered, Firebase set up and the four stores loaded or created, and only then is
     * server.start called, so handlers never see null Nodes. An IOException leaves the server
     * unstarted and isRunning false.
     */
    @Override
    public void simpleInitApp() {
        
        try {
            //TCP and UDP Ports
            //Staging 9743 9744
            //Production 9243 9244
            //Development 9543 9544
            //Canary 9443 9444
            int DEFAULT_PORT_TCP =0;
            int DEFAULT_PORT_UDP =0;
            // Globals.RELEASE picks the port pair; any other value leaves both ports at 0.
            if (Globals.RELEASE.equals("Staging")) {
                DEFAULT_PORT_TCP = Globals.DEFAULT_PORT_TCP_STAGING;
                DEFAULT_PORT_UDP = Globals.DEFAULT_PORT_UDP_STAGING;
                System.out.println("=====================================================================");
                System.out.println("=====================================================================");
                System.out.println("=====================================================================");
                System.out.println("STAGING MODE!!!!! - Listening on Ports: 9743 (TCP) and 9744 (UDP)");
                System.out.println("Server Protocol Version: 0203150");
                System.out.println("Client Protocol Version: 0203150");
                System.out.println("=====================================================================");
                System.out.println("=====================================================================");
                System.out.println("=====================================================================");
            } else if (Globals.RELEASE.equals("Production")) {
                DEFAULT_PORT_TCP = Globals.DEFAULT_PORT_TCP_PROD;
                DEFAULT_PORT_UDP = Globals.DEFAULT_PORT_UDP_PROD;
                System.out.println("=====================================================================");
                System.out.println("=====================================================================");
                System.out.println("=====================================================================");
                System.out.println("LIVE MODE!!!!! - Listening on Ports: 9243 (TCP) and 9244 (UDP)");
                System.out.println("Server Protocol Version: 0203150");
                System.out.println("Client Protocol Version: 0203150");
                System.out.println("=====================================================================");
                System.out.println("=====================================================================");
                System.out.println("=====================================================================");

            } else if (Globals.RELEASE.equals("Development")) {
                DEFAULT_PORT_TCP = Globals.DEFAULT_PORT_TCP_DEVS;
                DEFAULT_PORT_UDP = Globals.DEFAULT_PORT_UDP_DEVS;
                System.out.println("=====================================================================");
                System.out.println("=====================================================================");
                System.out.println("=====================================================================");
                System.out.println("DEVELOPMENT MODE!!!!! - Listening on Ports: 9543 (TCP) and 9544 (UDP)");
                System.out.println("Server Protocol Version: 0203150");
                System.out.println("Client Protocol Version: 0203150");
                System.out.println("=====================================================================");
                System.out.println("=====================================================================");
                System.out.println("=====================================================================");
            } else if (Globals.RELEASE.equals("Canary")) {
                DEFAULT_PORT_TCP = Globals.DEFAULT_PORT_TCP_CANARY;
                DEFAULT_PORT_UDP = Globals.DEFAULT_PORT_UDP_CANARY;
                System.out.println("=====================================================================");
                System.out.println("=====================================================================");
                System.out.println("=====================================================================");
                System.out.println("CANARY MODE!!!!! - Listening on Ports: 9443 (TCP) and 9444 (UDP)");
                System.out.println("Server Protocol Version: 0203150");
                System.out.println("Client Protocol Version: 0203150");
                System.out.println("=====================================================================");
                System.out.println("=====================================================================");
                System.out.println("=====================================================================");
            }

            
        // Name and version from Globals are passed with the ports; clients built with different
        // values are not accepted by the jMonkeyEngine network layer.
        server = Network.createServer(Globals.NAME, Globals.VERSION, DEFAULT_PORT_TCP, DEFAULT_PORT_UDP);     
        //Register the message classes for serialisation
        initializeClasses();
        
        ChatHandler handler = new ChatHandler();
        
        // One handler is registered for every message class; types it has no branch for are just
        // logged.
        server.addMessageListener(handler,
                new Class[]{ChatMessage.class, BlockedInChatMessage.class,ClientAIMoveMessage.class,ClientAuthenticateMessage.class,ClientGamesListRequest.class,ClientJoinMessage.class,
                ClientNotificationMessage.class, ClientPresenceMessage.class, EndGameMessage.class, EnterExistingGameMessage.class,HandshakeMessage.class, MoveMessage.class,
                ServerAIMoveMessage.class, ServerAddPlayerMessage.class, ServerAuthenticateMessage.class, ServerExisitingGameDetailsMessage.class, ServerGamesListEndMessage.class,
                ServerGamesListMessage.class, ServerJoinMessage.class,ServerNotificationMessage.class, ServerPlayerDataMessage.class, ServerPresenceMessage.class, ServerRemovePlayerMessage.class,
                StartExistingGameMessage.class, StartNewGameMessage.class, SwitchPlayerMessage.class, TimerUpdateMessage.class});
        
        
        server.addConnectionListener(new ChatConnectionListener());
        
        //Either way initialise firebase
        initialiseFirebase();
        
        //Save / Load Game List Node
        
            
        if (!LoadGames()) {
             // With no saved file an empty games Node is created and written at once, so the file
             // exists from then on.
             AllGames = new Node();
             SaveGame();
             System.out.println("Created New Games Node");
        }else{
             System.out.println("Loaded Games Node");
        }
        
        //Save / Load Player Lists Node
        if (!LoadPlayerListNode()) {
            PlayerListNode = new Node();
            SavePlayersListNode();
            System.out.println("Created New Players Node");
        }else{
            System.out.println("Loaded Players Node");
        }
        
        //Save / Load Message queue Node
        if (!LoadMessageQueueNode()) {
            MessageQueueNode = new Node();
            SaveMessageQueueNode();
             System.out.println("Created New MessageQueueNode");
        }else{
             System.out.println("Loaded MessageQueueNode");
        }

        
        if (!LoadBlockedPlayers()) {
            BlockedPlayers = new Node();
            SaveBlockedPlayers();
            System.out.println("Created New BlockedPlayers Node");
        }else{
            System.out.println("Loaded BlockedPlayers Node");
        }
        
        // Starting last means no connection is accepted until every store and listener is ready.
        server.start();
        isRunning = true;
        
        } catch (IOException e) {
        }
    }
 
    
    
    
    /**
     * Closes every live session other than conn_id whose PlayerID equals sPlayerID and removes its
     * PlayerData entry, giving the closed client a reason text.
     */
    private void KillOtherConnections(HostedConnection source, String sPlayerID, long conn_id){
                //Close every other connection held by this player ID
                int killed = 0;    
                for (int ii=0; ii<PlayerData.getPlayers().size(); ii++) {
                    PlayerData item = PlayerData.getPlayers().get(ii);

                    long item_conn_id = item.getPlayerItemDataLong("connection_id");
                    String item_player_id = item.getPlayerItemDataString("PlayerID");
                    
                    if (item_conn_id!=(conn_id) && (item_player_id.equals(sPlayerID))) {
                    killed = killed +1;    
                    // Closing sends the text as the reason; the list is changed while being walked
                    // by index.
                    server.getConnection((int)item_conn_id).close("Another connection started! You connection has been dropped. Restart app to login again");
                    PlayerData.RemovePlayer(item_conn_id);
                    System.out.println("Killed connection: " + item_conn_id + " for ID " + killed +" existing connections for this player id");
                    
             }
                }
                System.out.println("Killed " + killed +" existing connections for this player id");
                
    }
    
    /**
     * Writes the whole AllGames tree to user.home, then Saved Games, then the release name, as
     * AllGames.j3o; a failed write only prints a line.
     */
    public void SaveGame(){
        String userHome = System.getProperty("user.home");

        BinaryExporter exporter = BinaryExporter.getInstance();
        File file = new File(userHome + "/Saved Games/" + Globals.RELEASE + "/AllGames.j3o");
        try {
            exporter.save(AllGames, file);
        } catch (IOException ex) {
            System.out.println("Failed to save....");
        }
    }
    
    
    /**
     * Writes BlockedPlayers to the release folder; a failed write is ignored.
     */
    public void SaveBlockedPlayers(){
        String userHome = System.getProperty("user.home");

        BinaryExporter exporter = BinaryExporter.getInstance();
        File file2 = new File(userHome + "/Saved Games/" + Globals.RELEASE + "/BlockedPlayers.j3o");
        try {
            exporter.save(BlockedPlayers, file2);
        } catch (IOException ex) {
        }
    }
    
    private Node PullGamesFromFirestore(){
        
        Node thisNode = new Node();
        return thisNode;
    }
    
    /**
     * Returns false when the release folder holds no AllGames.j3o, which makes simpleInitApp
     * create and save an empty tree.
     */
    public boolean LoadGames() {
        
        String userHome = System.getProperty("user.home");
        // Registers the home folder as an asset root so the loadModel path below resolves under
        // it.
        assetManager.registerLocator(userHome, FileLocator.class);
        File f = new File(System.getProperty("user.home") + "/Saved Games/" + Globals.RELEASE + "/AllGames.j3o");

        if (f.exists()) {
            AllGames = (Node) assetManager.loadModel("/Saved Games/Development/AllGames.j3o");
            return true;
        }else{
            return false;
        }

    }
    
    
     /**
      * Same pattern as LoadGames for the block records.
      */
     public boolean LoadBlockedPlayers() {
        
        String userHome = System.getProperty("user.home");
        assetManager.registerLocator(userHome, FileLocator.class);
        File f = new File(System.getProperty("user.home") + "/Saved Games/" + Globals.RELEASE + "/BlockedPlayers.j3o");

        if (f.exists()) {
            BlockedPlayers = (Node) assetManager.loadModel("/Saved Games/Development/BlockedPlayers.j3o");
            return true;
        }else{
            return false;
        }                
    }
    
     
    /**
     * Same pattern as LoadGames for the stored player records.
     */
    public boolean LoadPlayerListNode() {
        String userHome = System.getProperty("user.home");
        assetManager.registerLocator(userHome, FileLocator.class);
        File f = new File(System.getProperty("user.home") + "/Saved Games/" + Globals.RELEASE + "/PlayerListNode.j3o");

        if (f.exists()) {
            PlayerListNode = (Node) assetManager.loadModel("/Saved Games/Development/PlayerListNode.j3o");
            return true;
        } else {
            return false;
        }                
    }
    
    
    /**
     * Writes PlayerListNode to the release folder; a failed write is ignored.
     */
    public void SavePlayersListNode() {
        String userHome = System.getProperty("user.home");

        BinaryExporter exporter = BinaryExporter.getInstance();
        File file = new File(userHome + "/Saved Games/" + Globals.RELEASE + "/PlayerListNode.j3o");
        try {
            exporter.save(PlayerListNode, file);
        } catch (IOException ex) {
        }
    }
    
    /**
     * Same pattern as LoadGames for the notification queue.
     */
    public boolean LoadMessageQueueNode() {
        String userHome = System.getProperty("user.home");
        assetManager.registerLocator(userHome, FileLocator.class);
        File f = new File(System.getProperty("user.home") + "/Saved Games/" + Globals.RELEASE + "/MessageQueueNode.j3o");

        if (f.exists()) {
            MessageQueueNode = (Node) assetManager.loadModel("/Saved Games/Development/MessageQueueNode.j3o");
            return true;
        } else {

            return false;
        }
    }
    
    
    /**
     * Writes MessageQueueNode to the release folder; a failed write is ignored.
     */
    public void SaveMessageQueueNode() {
        String userHome = System.getProperty("user.home");

        BinaryExporter exporter = BinaryExporter.getInstance();
        File file = new File(userHome + "/Saved Games/" + Globals.RELEASE + "/MessageQueueNode.j3o");
        try {
            exporter.save(MessageQueueNode, file);
        } catch (IOException ex) {
        }
    }
    
    
    /**
     * Registers each message class for field-by-field serialisation with the jMonkeyEngine network
     * layer; a message class missing here cannot be sent or received.
     */
    public static void initializeClasses() {
        Serializer.registerClass(ChatMessage.class, new FieldSerializer()); //chatmessage
        Serializer.registerClass(ClientJoinMessage.class, new FieldSerializer()); //join message
        Serializer.registerClass(HandshakeMessage.class, new FieldSerializer());
        Serializer.registerClass(ServerJoinMessage.class, new FieldSerializer());//server join message
        Serializer.registerClass(ClientGamesListRequest.class, new FieldSerializer());
        Serializer.registerClass(ClientNotificationMessage.class, new FieldSerializer());
        Serializer.registerClass(EnterExistingGameMessage.class, new FieldSerializer());
        Serializer.registerClass(MoveMessage.class, new FieldSerializer());
        Serializer.registerClass(ServerExisitingGameDetailsMessage.class, new FieldSerializer());
        Serializer.registerClass(ServerGamesListMessage.class, new FieldSerializer());
        Serializer.registerClass(ServerGamesListEndMessage.class, new FieldSerializer());
        Serializer.registerClass(ServerPlayerDataMessage.class, new FieldSerializer());
        Serializer.registerClass(ServerRemovePlayerMessage.class, new FieldSerializer());
        Serializer.registerClass(StartNewGameMessage.class, new FieldSerializer());

        Serializer.registerClass(StartExistingGameMessage.class, new FieldSerializer());
        Serializer.registerClass(EndGameMessage.class, new FieldSerializer());
        Serializer.registerClass(SwitchPlayerMessage.class, new FieldSerializer());
        Serializer.registerClass(ServerAddPlayerMessage.class, new FieldSerializer());
        Serializer.registerClass(ClientPresenceMessage.class, new FieldSerializer());
        Serializer.registerClass(ServerPresenceMessage.class, new FieldSerializer());
        Serializer.registerClass(BlockedInChatMessage.class, new FieldSerializer());
        Serializer.registerClass(ClientAIMoveMessage.class, new FieldSerializer());
        Serializer.registerClass(ServerAIMoveMessage.class, new FieldSerializer());
        Serializer.registerClass(ClientAuthenticateMessage.class, new FieldSerializer());
        Serializer.registerClass(ServerAuthenticateMessage.class, new FieldSerializer());
        Serializer.registerClass(ServerNotificationMessage.class, new FieldSerializer());
        Serializer.registerClass(TimerUpdateMessage.class, new FieldSerializer());

    }

    /**
     * Picks the service-account file for this operating system, builds FirebaseOptions from it and
     * starts the default Firebase app. Any IOException, including a missing file, prints an error
     * and ends the process with status 1.
     */
    private static void initialiseFirebase() {
    
    try {
        
        //Pick the service account credentials file for this platform
        Platform thisPlatform = JmeSystem.getPlatform();
        
        
        String myuserHome = System.getProperty("user.home");
        String sCredFile = "";
        if (thisPlatform.getOs() == Platform.Os.Linux) {
            // Linux reads the file from Documents under the user's home; Windows and macOS use the
            // fixed paths below.
            sCredFile = myuserHome + "/Documents/service-account.json";
        }
        
        if (thisPlatform.equals(Platform.Windows64) || thisPlatform.equals(Platform.Windows32)) {
           sCredFile = "c:\\Git\\git\\keys\\service-account.json";
           
        } if (thisPlatform.equals(Platform.MacOSX64)){
            sCredFile ="/Users/devuser/Documents/keys/service-account.json";
        }
        
        // On an operating system none of the branches match, the path stays empty and opening it
        // throws, which ends in System.exit.
        FileInputStream serviceAccount = new FileInputStream(sCredFile);
        
        FirebaseOptions options = new FirebaseOptions.Builder()
                  .setCredentials(GoogleCredentials.fromStream(serviceAccount))
                  .setDatabaseUrl("https://YOUR_PROJECT_ID.firebaseio.com")
                  .build();

          // Creates the default app that AuthSnippets and Messaging use through the Firebase SDK.
          FirebaseApp.initializeApp(options);

      System.out.println("Done!!");
      
    } catch (IOException e) {
      System.out.println("ERROR: invalid service account credentials. See README.");
      System.out.println(e.getMessage());

      System.exit(1);
    }

        // Reached only after a successful initializeApp, since the failure path exits the process.
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        FirebaseDatabase database = FirebaseDatabase.getInstance();

    
    }

    /**
     * Sends a LeaveMessage naming the leaving player to both seats of the game their session last
     * joined; nothing is sent when that game ID is null or empty or no such game exists.
     */
    private void NotifiyOfDisconnect(HostedConnection source) {
        
                    //Tell the game's players which player disconnected

                    String sMessageFromName = PlayerData.getPlayerStringDataFromConnectionID(source.getId(), "PlayerName");
                    String sMessageFromID = PlayerData.getPlayerStringDataFromConnectionID(source.getId(), "PlayerID");
                    
                    String sGameID = PlayerData.getPlayerStringDataFromConnectionID(source.getId(), "CurrentGameID");
                    // Null means the connection had no session, empty means it was in the lobby;
                    // in both cases nobody is told.
                    if (sGameID != null) {
                        if (!sGameID.equals("")){
                       
                        ServerNotificationMessage msg = new ServerNotificationMessage();
                        msg.sMessageType = "LeaveMessage";
                        msg.sMessage = "";
                        msg.sMessageGameID = sGameID;
                        msg.sMessageFromID = sMessageFromID;
                        msg.sMessageFromName = sMessageFromName;
                        
                        System.out.println("=============================================");
                        System.out.println("==SENDING SERVER NOTIFICATION MESSAGE TO THE GAME'S PLAYERS ==");
                        System.out.println("MESSAGE TYPE: " + msg.sMessageType);
                        System.out.println("MESSAGE TEXT: " + msg.sMessage);
                        System.out.println("MESSAGE TO ID: " + msg.sMessageToID);
                        System.out.println("MESSAGE GAME ID: " + msg.sMessageGameID);
                        System.out.println("INVITED GAME TYPE: " + msg.sInvitedGameType);
                        System.out.println("===== SERVER SENT WITH FOLLOWING DATA  =====");
                        System.out.println("MESSAGE FROM ID: " + sMessageFromID);
                        System.out.println("PERSON MESSAGE FROM: " + sMessageFromName);
                        System.out.println("============================================");
                        
                        Node GameNode = (Node) AllGames.getChild(sGameID);
                        // A new ChatHandler is made only to reach SendMessageToPlayers; it shares
                        // this server's fields, so it behaves like the registered handler.
                        if (GameNode != null) new ChatHandler().SendMessageToPlayers(GameNode, msg);
                        
                        }
                    }


    }

    /**
     * Shared logger for the game-list, start-game and existing-game messages.
     */
    private static final Logger LOG = Logger.getLogger(ServerV2.class.getName());
}
