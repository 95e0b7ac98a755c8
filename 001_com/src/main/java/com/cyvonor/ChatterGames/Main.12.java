package com.cyvonor.ChatterGames;

import clocks.ClockController;
import com.cyvonor.ClientStates.LogicInterface;
import com.cyvonor.Messages.ClientNotificationMessage;
import com.jme3.app.SimpleApplication;
import com.jme3.asset.plugins.FileLocator;
import com.jme3.math.ColorRGBA;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.water.SimpleWaterProcessor;
import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import valsalin.gui.controls.windows.Panel;
import valsalin.gui.core.Screen;

public class Main extends SimpleApplication {

    private ClockController clock;
    private boolean bNetworkThreadComplete = false;
    Spatial waterPlane;
    SimpleWaterProcessor waterProcessor;
    public ColorRGBA clockColour = ColorRGBA.DarkGray;
    public Boolean bLoginScreenUsed = false;
    private Boolean bTimersRunning = false;
    String myuserHome = System.getProperty("user.home");

    /**
     * Indexed by the value showDialogBox returns, and holds that dialog's display duration.
     * Entries stay null until a dialog is shown at that index. The index must stay below 99.
     */
    public Float[] timers = new Float[99];
    private Boolean bAuthenticated = false;
    public Boolean bClocksReady = false;
    List<Long> linkedMovements = new LinkedList<>();
    // Message Queue
    float fMessageDuration1 = 0f;
    float fMessageDuration2 = 0f;
    float fMessageDuration3 = 0f;
    float fMessageDuration4 = 0f;
    float fMessageDuration5 = 0f;
    float fMessageDuration6 = 0f;
    float fMessageDuration7 = 0f;
    float fMessageDuration8 = 0f;
    float fMessageDuration9 = 0f;
    float fMessageDuration10 = 0f;
    float fMessageDuration11 = 0f;
    float fMessageDuration12 = 0f;
    float fMessageDuration13 = 0f;
    float fMessageDuration14 = 0f;
    float fMessageDuration15 = 0f;
    float fMessageDuration16 = 0f;
    float fMessageDuration17 = 0f;
    float fMessageDuration18 = 0f;
    float fMessageDuration19 = 0f;
    float fMessageDuration20 = 0f;
    float fMessageDuration21 = 0f;
    float fMessageDuration22 = 0f;
    float fMessageDuration23 = 0f;
    float fMessageDuration24 = 0f;
    float fMessageDuration25 = 0f;
    float fMessageDuration26 = 0f;
    float fMessageDuration27 = 0f;
    float fMessageDuration28 = 0f;
    float fMessageDuration29 = 0f;
    float fMessageDuration30 = 0f;

    /**
     * Thirty fixed slots, filled lowest-numbered free slot first. Slot n pairs with
     * fMessageDurationn.
     */
    public String sMessageQueue1 = "";
    public String sMessageQueue2 = "";
    public String sMessageQueue3 = "";
    public String sMessageQueue4 = "";
    public String sMessageQueue5 = "";
    public String sMessageQueue6 = "";
    public String sMessageQueue7 = "";
    public String sMessageQueue8 = "";
    public String sMessageQueue9 = "";
    public String sMessageQueue10 = "";
    public String sMessageQueue11 = "";
    public String sMessageQueue12 = "";
    public String sMessageQueue13 = "";
    public String sMessageQueue14 = "";
    public String sMessageQueue15 = "";
    public String sMessageQueue16 = "";
    public String sMessageQueue17 = "";
    public String sMessageQueue18 = "";
    public String sMessageQueue19 = "";
    public String sMessageQueue20 = "";
    public String sMessageQueue21 = "";
    public String sMessageQueue22 = "";
    public String sMessageQueue23 = "";
    public String sMessageQueue24 = "";
    public String sMessageQueue25 = "";
    public String sMessageQueue26 = "";
    public String sMessageQueue27 = "";
    public String sMessageQueue28 = "";
    public String sMessageQueue29 = "";
    public String sMessageQueue30 = "";
    public Boolean bWaterOn = true;
    public Boolean bAwaitingMove = false;
    public Boolean bPopupVisible = false;
    public Boolean bChatActive = false;
    public String sMyQBID;
    public String sGameTypeSelected = "---";
    /**
     * Static scene reflected by the water processor in startWater.
     */
    public static Node sceneNode = new Node();
    public Boolean bAppInBackground = false;
    public String sOpponentQBID = "";
    public String sMySelectedClockDuration = "";
    public String sMyGameID = "";
    public String sOpponentName = "";
    public static Node BlockedPlayers = new Node();
    public LogicInterface logic;
    public Boolean bIsIOS = false;
    public static Node StaticDataNode = new Node();
    public Boolean GameOver = false;
    public Boolean bPanelLoaded = false;
    public String tmpSourceName;
    public int tmpsourcebX;
    public int tmpsourcebY;
    public float tmpsourceX;
    public float tmpsourceY;
    public float tmpsourceZ;
    public String tmpPieceTaken;
    public int tmpdestbX;
    public int tmpdestbY;
    public float tmpdestX;
    public float tmpdestY;
    public float tmpdestZ;
    
    
    private static CommsClient commsClient;
    private Boolean bIsConnected = false;
    public CCHarness harness;
    
    /**
     * The existence check uses the absolute file path. The load uses a path relative to the
     * home-folder locator registered just above. When the file is missing, the existing node is
     * kept and false is returned.
     */
    public boolean LoadBlockedPlayers() {

        assetManager.registerLocator(myuserHome, FileLocator.class); // Register Home Folder
        File f = new File(System.getProperty("user.home") + "/Saved Games/BlockedPlayers.j3o");
        if (f.exists()) {
            BlockedPlayers = (Node) assetManager.loadModel("/Saved Games/BlockedPlayers.j3o"); // load from disk
            return true;
        } else {
            return false;
        }
    }

    /**
     * Always returns false. On iOS nothing is loaded. Only Windows and OSX have a path, and each
     * uses a different folder under the home directory.
     */
    public boolean LoadGames() {
        if (!bIsIOS) {
            try {
                // LOAD STATIC DATA NODE
                assetManager.registerLocator(myuserHome, FileLocator.class); // Register Home Folder
                File f = null;
                if (isItWindows()) {
                    f = new File(System.getProperty("user.home") + "/Saved Games/StaticDataNode.j3o");
                    StaticDataNode = (Node) assetManager.loadModel("/Saved Games/StaticDataNode.j3o");
                } else if (isItOSX()) {
                    f = new File(System.getProperty("user.home") + "/" + "StaticDataNode.j3o");
                    StaticDataNode = (Node) assetManager.loadModel("/" + "StaticDataNode.j3o");
                }
            } catch (Exception ex) {
                // Load failures are printed and swallowed, and StaticDataNode keeps its previous
                // contents.
                System.out.println(ex.getLocalizedMessage());
            }
        }

        return false;
    }

    public void SendNotificationToID(String sMessageType, String sMessage, String sMessageToID, String sInvitedGameID, String sInvitedGameType) {
        System.out.println("SendNotificationMessage: PAYLOAD=");
        System.out.println("MESSAGE TYPE" + sMessageType);
        System.out.println("MESSAGE TEXT" + sMessage);
        System.out.println("MESSAGE TO ID=" + sMessageToID);
        System.out.println("INVITED GAME ID=" + sInvitedGameID);
        System.out.println("INVITED GAME TYPE" + sInvitedGameType);

        ClientNotificationMessage clientNotificationMessage = new ClientNotificationMessage(sMessageType,
                sMessage, sMessageToID, sInvitedGameID, sInvitedGameType);
        clientNotificationMessage.setReliable(true);
        commsClient.sendMessageViaServer(clientNotificationMessage);
        System.out.println("Message Sent....");
    }

    public String getMyQBID() {
        if (!Screen.isAndroid() && !bIsIOS) {
            // Desktop reads the ID from the loaded static data, and gives "" when none is stored.
            // Android and iOS give the field value instead.
            String U = (String) StaticDataNode.getUserData("QBID");
            if(U!=null){
            return U;
            }else{
                return "";
            }
        } else {
            return sMyQBID;
        }
    }

    public void sendChat() {
        Logger.getLogger(Main.class.getName()).log(Level.INFO, "Send chat message");
        this.enqueue(new Callable<Void>() {
            public Void call() throws Exception {
                return null;
            }
        });

    }

    /**
     * The default duration is 10.
     */
    public void GUIMessage(String message) {
        System.out.println("No messsage duration supplied. Using default");
        GUIMessage(message, 10f);
    }

    /**
     * Null messages are ignored. iOS always goes through the harness. Anywhere else the message is
     * queued when there is no menu state, no free panel, or the app is in the background. A
     * message already showing in a visible panel is not shown again.
     */
    public void GUIMessage(String message, final float fDuration) {
        System.out.println("GUI MESSAGE.........................: " + message);
        System.out.println("processing gui message................");
        // NULL MESSAGES DO NOTHING
        if (message == null) {
            System.out.println("skipping null gui message................");
            return;
        }
        // SHOW MESSAGE USING HARNESS AND RETURN
        if (bIsIOS) {
            System.out.println("GUI Message: " + message);
            harness.GUIMessageViaHarness(message);
            return;
        }

        // IF NO MENU STATE IS SPECIFIED YET ADD TO QUEUE
        if (getMenuState() == null) {
            AddToMessageQueue(message, fDuration);
            return;
        }
        final String msg2 = message;
        // IF THE GUI MESSAGE POPUP IS ALREADY VISIBLE RETURN
        Boolean bRet = getMenuState().IsAlreadyInVisiblePanel(message);
        if (bRet) {
            return;
        }
        System.out.println("========= is panel available????..............");
        // Set to true just before it is tested, so only the panel and background checks can send
        // the message to the queue here.
        bPanelLoaded = true;
        // check if a panel is available
        Panel nextP = getMenuState().getNextPanel();

        // IF PANEL IS AVAILABLE AND APP IS NOT IN BACKGROUND SHOW THE MESSAGE, OTHERWISE QUEUE IT
        if (!(bPanelLoaded == false || (nextP == null) || bAppInBackground == true)) {
            // Plain text with no "~" is shown in a "Chat" dialog with a single Dismiss button.
            if (!message.contains("~")) {
                System.out.println("showing simple message...................." + message);
                // Dialog work is handed to enqueue so it runs on the render thread. The menu state
                // is looked up again when the callable runs, not when it is queued.
                this.enqueue(new Callable<Void>() {
                    public Void call() throws Exception {
                        int index = getMenuState().showDialogBox("Chat~~~~~~", message, "", "", "Dismiss");
                        timers[index] = fDuration;
                        System.out.println("MESSAGE AFTER SHOWING SIMPLE MESSAGE................");
                        return null;
                    }
                });
            } else {
                System.out.println("showing meta message...................." + message);
                this.enqueue(new Callable<Void>() {
                    public Void call() throws Exception {
                        // The meta format needs at least nine "~"-separated fields, because
                        // indexes 0 to 8 are read. String.split drops trailing empty fields, so a
                        // message ending in "~~" comes up short unless a non-empty field follows.
                        String[] metaArr = message.split("~");
                        String sMessageType = metaArr[0]; //ALERT
                        String sMessageText = metaArr[1]; //NEW MESSAGE
                        String sSubtitle = metaArr[2]; //SHOW THIS TEXT IN BOX UNDER MESSAGE
                        String sFromID = metaArr[3]; //FROM ID
                        String sFromName = metaArr[4]; //FROM NAME
                        String sToID = metaArr[5]; //TO ID
                        String sToName = metaArr[6]; //TO NAME
                        String sGameID = metaArr[7]; //GAME ID
                        String sGameType = metaArr[8]; //GAME TYPE
                        String sButton1Text = "";
                        String sButton2Text = "Dismiss";
                        switch (sMessageType) {
                            case "ALERT":
                                sButton2Text = sFromName;
                                sButton1Text = sFromID;
                                break;
                            case "JoinMessage":
                                // set the opponent name for the HUD
                                if (sOpponentQBID.equals("")) {
                                    // Only the first join sets the opponent. Later joins keep the
                                    // name and ID already stored.
                                    sOpponentName = sFromName;
                                    sOpponentQBID = sFromID;
                                    UpdateHUD();
                                    bChatActive = true;
                                }
                                if (!sGameID.equals("") && !sGameID.equals(sMyGameID)) {
                                    sButton1Text = "Join Game";
                                } else {
                                    sButton1Text = "";
                                }
                                break;
                            case "InviteMessage":
                                sButton1Text = "Accept";
                                sButton2Text = "Decline";
                                break;
                            case "OfferDrawMessage":
                                sButton1Text = "Accept";
                                sButton2Text = "Decline";
                                break;
                            default:
                                // "ID?" and "" mean there is no game to join. The player's own
                                // game also gets no join button.
                                if (!sGameID.equals("ID?") && !sGameID.equals("") && !sGameID.equals(sMyGameID)) {
                                    sButton1Text = "Join Game";
                                }
                                sButton2Text = "Dismiss";
                                break;
                        }


                        System.out.println("showing message....................");
                        if (bIsIOS) {
                            harness.GUIMessageViaHarness(message);
                        } else {
                            int index=getMenuState().showDialogBox(message, sMessageText, sSubtitle, sButton1Text, sButton2Text);
                            timers[index] = fDuration;
                            System.out.println("MESSAGE AFTER SHOWING META MESSAGE................");
                        }
                        return null;
                    }
                });
            }
        } else {
            AddToMessageQueue(message, fDuration);
        }
    }

    private void AddToMessageQueue(String message, float fDuration) {
        System.out.println("bPanelLoaded:" + bPanelLoaded);
        System.out.println("bAppInBackground:" + bAppInBackground);
        System.out.println("========= WE WILL QUEUE MESSAGE ................");

        System.out.println("MESSAGE QUEUE BEFORE QUEUING ANOTHER MESSAGE................");
        // QUEUE THE MESSAGE
        if (sMessageQueue1.equals("")) {
            // A slot counts as free only while it holds "". An empty message therefore leaves its
            // slot looking free, and the next message overwrites it.
            sMessageQueue1 = message;
            fMessageDuration1 = fDuration;
        } else if (sMessageQueue2.equals("")) {
            sMessageQueue2 = message;
            fMessageDuration2 = fDuration;
        } else if (sMessageQueue3.equals("")) {
            sMessageQueue3 = message;
            fMessageDuration3 = fDuration;
        } else if (sMessageQueue4.equals("")) {
            sMessageQueue4 = message;
            fMessageDuration4 = fDuration;
        } else if (sMessageQueue5.equals("")) {
            sMessageQueue5 = message;
            fMessageDuration5 = fDuration;
        } else if (sMessageQueue6.equals("")) {
            sMessageQueue6 = message;
            fMessageDuration6 = fDuration;
        } else if (sMessageQueue7.equals("")) {
            sMessageQueue7 = message;
            fMessageDuration7 = fDuration;
        } else if (sMessageQueue8.equals("")) {
            sMessageQueue8 = message;
            fMessageDuration8 = fDuration;
        } else if (sMessageQueue9.equals("")) {
            sMessageQueue9 = message;
            fMessageDuration9 = fDuration;
        } else if (sMessageQueue10.equals("")) {
            sMessageQueue10 = message;
            fMessageDuration10 = fDuration;
        } else if (sMessageQueue11.equals("")) {
            sMessageQueue11 = message;
            fMessageDuration11 = fDuration;
        } else if (sMessageQueue12.equals("")) {
            sMessageQueue12 = message;
            fMessageDuration12 = fDuration;
        } else if (sMessageQueue13.equals("")) {
            sMessageQueue13 = message;
            fMessageDuration13 = fDuration;
        } else if (sMessageQueue14.equals("")) {
            sMessageQueue14 = message;
            fMessageDuration14 = fDuration;
        } else if (sMessageQueue15.equals("")) {
            sMessageQueue15 = message;
            fMessageDuration15 = fDuration;
        } else if (sMessageQueue16.equals("")) {
            sMessageQueue16 = message;
            fMessageDuration16 = fDuration;
        } else if (sMessageQueue17.equals("")) {
            sMessageQueue17 = message;
            fMessageDuration17 = fDuration;
        } else if (sMessageQueue18.equals("")) {
            sMessageQueue18 = message;
            fMessageDuration18 = fDuration;
        } else if (sMessageQueue19.equals("")) {
            sMessageQueue19 = message;
            fMessageDuration19 = fDuration;
        } else if (sMessageQueue20.equals("")) {
            sMessageQueue20 = message;
            fMessageDuration20 = fDuration;
        } else if (sMessageQueue21.equals("")) {
            sMessageQueue21 = message;
            fMessageDuration21 = fDuration;
        } else if (sMessageQueue22.equals("")) {
            sMessageQueue22 = message;
            fMessageDuration22 = fDuration;
        } else if (sMessageQueue23.equals("")) {
            sMessageQueue23 = message;
            fMessageDuration23 = fDuration;
        } else if (sMessageQueue24.equals("")) {
            sMessageQueue24 = message;
            fMessageDuration24 = fDuration;
        } else if (sMessageQueue25.equals("")) {
            sMessageQueue25 = message;
            fMessageDuration25 = fDuration;
        } else if (sMessageQueue26.equals("")) {
            sMessageQueue26 = message;
            fMessageDuration26 = fDuration;
        } else if (sMessageQueue27.equals("")) {
            sMessageQueue27 = message;
            fMessageDuration27 = fDuration;
        } else if (sMessageQueue28.equals("")) {
            sMessageQueue28 = message;
            fMessageDuration28 = fDuration;
        } else if (sMessageQueue29.equals("")) {
            sMessageQueue29 = message;
            fMessageDuration29 = fDuration;
        } else if (sMessageQueue30.equals("")) {
            // When all 30 slots are taken, the message and its duration are dropped without any
            // notice.
            sMessageQueue30 = message;
            fMessageDuration30 = fDuration;
        }
    }

    /**
     * Needs a prior startWater, because it tears down the processor and plane created there.
     */
    public void stopWater() {
        bWaterOn = false;
        viewPort.removeProcessor(waterProcessor);
        rootNode.detachChild(waterPlane);
        waterProcessor.cleanup();
    }

    public void startWater() {
        bWaterOn = true;
        // A new processor and plane are built on every call, so each start should be paired with
        // stopWater.
        waterProcessor = new SimpleWaterProcessor(assetManager);
        waterProcessor.setReflectionScene(sceneNode);
        viewPort.addProcessor(waterProcessor);

        waterPlane = assetManager.loadModel("Models/Water/Water.mesh.j3o");
        waterPlane.setMaterial(waterProcessor.getMaterial());
        waterPlane.setLocalScale(70f);

        // 4InARow places the water lower, at -7.5, than the other games, at -1.
        if (sGameTypeSelected.equals("4InARow")) {
            waterPlane.setLocalTranslation(-5f, -7.5f, 5f);
        } else {
            waterPlane.setLocalTranslation(-5f, -1f, 5f);
        }
        rootNode.attachChild(waterPlane);
    }

    /**
     * Results must not be null, because the first equals call would throw. The tmp move fields are
     * cleared on every path, so later moves start from zeros and empty names.
     */
    public void UserConfirmedResults(String Results) {

        logic.DebugOutputBoardArrary();

        // user has confirmed move, data is on destination or user has rejected results and original node is kept
        if (Results.equals("confirmMove")) {
            // Set before the move is transmitted, so the client is already waiting for the
            // opponent when the confirmation goes out.
            bAwaitingMove = true;// we are now waiting for opponent to make a move
            logic.TransmitMovePT2();
            logic.ConfirmTrialMoves();
        } else if (Results.equals("rejectMove")) {
            // clear the linked moves and restore physical piece positions as per the current logical version (of board array)

            linkedMovements.removeAll(linkedMovements);
            // The piece returns to the saved tmp source position, so this must run before the tmp
            // fields are cleared below.
            logic.RevertPhysicalPiece(tmpSourceName, tmpsourceX, tmpsourceY, tmpsourceZ, tmpPieceTaken);
            linkedMovements.removeAll(linkedMovements);
        }

        // Every Results value reaches the default branch, including confirm, reject and unknown
        // ones. The destination nodes are always reset.
        switch (Results) {
            case "conmfirmMove":
            case "rejectMove":
            default:
                ResetDestNodes(false);
                logic.DebugOutputBoardArrary();
        }
        bPopupVisible = false;
        // reset all the variables after user has confirmed move
        tmpSourceName = "";
        tmpsourcebX = 0;
        tmpsourcebY = 0;
        tmpsourceX = 0f;
        tmpsourceY = 0f;
        tmpsourceZ = 0f;
        tmpPieceTaken = "";
        tmpdestbX = 0;
        tmpdestbY = 0;
        tmpdestX = 0f;
        tmpdestY = 0f;
        tmpdestZ = 0f;
    }

    public void DecideWhichStartScreen(String sThisThread) {
       
    }

    public void ConnectAndLogin() {

        getMyUsername();
        String sPassword = getMyPassword();
        String sUserEmail = getMyUserEmail();
        String sID = getMyQBID();

        // A login is only tried with a stored ID, or with both a password and an email. Otherwise
        // the login screen is shown and the network thread is marked complete as not connected.
        if (sID.equals("") && (sPassword.equals("") || sUserEmail.equals(""))) {
            System.out.println("We dont have enough to try a login");
            // SHOW YOUR LOGIN PANEL
            getMenuState().showLoginScreen();
            bAuthenticated = false;
            bIsConnected = false;
            bNetworkThreadComplete = true;
        } else {
            System.out.println("We have enought to attempt a login");
        }

    }

    // Builds the alert string in the meta message format and passes it on to GUIMessage
    public void ShowAlert(String sTitle, String sMessage, String B1Text, String B2Test, String sDetails, float iDuration) {
        // The fields come out as ALERT, title, message, B1, B2, three empty fields and "Dismiss".
        // That is nine fields for the reader in GUIMessage. The final "Dismiss" stops split from
        // dropping the three empty fields. B1Text lands in the FROM ID slot and B2Test in the FROM
        // NAME slot, which the ALERT case turns into the two button labels. sDetails is not
        // included.
        String meta = "ALERT" + "~" + sTitle + "~" + sMessage + "~" + B1Text + "~" + B2Test + "~~~~" + "Dismiss";
        GUIMessage(meta, iDuration);
    }

    /**
     * Marks the clocks as ready so StartTimers can create and start them.
     */
    private void InitTimers() {
        bTimersRunning = false;
        bClocksReady = true;
    }

    public void hideLoginScreen() {
        // The flag is cleared before hiding, so repeated calls hide the panel only once.
        if (bLoginScreenUsed) {
            bLoginScreenUsed = false;
            getMenuState().loginScreen.hideWithEffect();
        }
    }

    public void StartTimers(int Player1Timer, int Player2Timer) {
        // Starts only once per InitTimers call. bClocksReady is cleared after a successful start,
        // so later calls do nothing until InitTimers sets it again. Each successful call replaces
        // the previous clock.
        if(bClocksReady && !GameOver){
            try {
                clock = new ClockController();
                clock.initialize(Player1Timer, Player2Timer, Player2Timer);
                if (clock.startTimers()) {
                    GUIMessage("Game Clock Started");
                    clockColour = ColorRGBA.Yellow;
                    getMenuState().Player1Timer.setFontColor(clockColour);
                    getMenuState().Player2Timer.setFontColor(clockColour);
                    // Yellow marks running clocks, and StopTimers sets them back to DarkGray.
                    bClocksReady = false;
                    clock.updateTimers(Player1Timer, Player2Timer);
                    sendTimerUpdate("START");
                }
            } catch (Exception ex) {
                GUIMessage("FAILED TO START CLOCK");
            }  
        }
    }

    /**
     * This does nothing when no clock has been created. Once created, the clock is kept after
     * stopping, so later calls still stop it again and send another update.
     */
    public void StopTimers() {
        if (clock != null) {
            clock.stopTimers();
            clockColour = ColorRGBA.DarkGray;
            getMenuState().Player1Timer.setFontColor(clockColour);
            getMenuState().Player2Timer.setFontColor(clockColour);
            bTimersRunning = false;
            GUIMessage("Game Clock Stopped");
            sendTimerUpdate("STOP");
        }
    }

    /**
     * Both times are pushed to the clock and then sent to the other side as a "SWITCH" update.
     */
    public void ClockUpdateTimers(int iTimer1, int iTimer2) {
        if (clock != null) {
            clock.updateTimers(iTimer1, iTimer2);
            GUIMessage("Timers Updated to " + iTimer1 + " and " + iTimer2);
            sendTimerUpdate("SWITCH");
        }
    }

    public void ClockSwitchPlayers() {
        System.out.println("Trying to switch clocks....");
        if (clock != null) {
            clock.switchSides();
            System.out.println("Switched");
        } else {
            System.out.println("Clock is null!!!!!!!  ");
        }
    }

    public Boolean bIsThisGameTimed() {
        // Only the exact string "0" means untimed. The initial "" counts as timed.
        if (sMySelectedClockDuration.equals("0")) {
            return false;
        } else {
            return true;
        }
    }
    
    public Boolean bIsThisTimedGameJustStarting() {
        return false;
    }
}
