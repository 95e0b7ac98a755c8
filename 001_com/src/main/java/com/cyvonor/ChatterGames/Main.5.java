package com.cyvonor.ChatterGames;

import clocks.ClockController;
import com.cyvonor.Messages.EnterExistingGameMessage;
import com.cyvonor.Messages.ServerGamesListMessage;
import com.cyvonor.Messages.TimerUpdateMessage;
import com.jme3.app.SimpleApplication;
import com.jme3.audio.AudioData;
import com.jme3.audio.AudioNode;
import com.jme3.material.Material;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.scene.shape.Box;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import valsalin.gui.controls.windows.Panel;
import valsalin.gui.core.Screen;

public class Main extends SimpleApplication {

    public Boolean bOpponentConnected = false;
    Boolean bWaitingForOpponent = false;
    private ClockController clock;
    public Boolean bAIMoveInProgress = false;
    public Boolean bAIOn = false;
    public String[][] InvitePlayerList = new String[100][4];
    public Integer iNumInvitedPlayers = 0;
    private Material moveMaterial;
    public AudioNode C4Bounce1;
    public AudioNode moveStart;
    public AudioNode generalSounds;
    public AudioNode moveEnd;
    public AudioNode moveSlide;
    public Boolean bPieceTravelling = false;
    public String sMyQBID;
    public Boolean bOdd = false;
    public static Node pieceNode = new Node();
    public String sMyColour = "W";
    public String Player1QBID = "";
    public String Player2Password;
    public String Player2QBID = "";
    public String sOpponentQBID = "";
    public String sMyGameType = "";
    public String sMySelectedClockDuration = "";
    public String sMyGameID = "";
    public String sMyName = "";
    public String sOpponentName = "";
    public String sPlayer1ConnectionStatus = "Offline";
    public String sPlayer2ConnectionStatus = "Offline";
    private static final Node BlackBin = new Node();
    private static final Node WhiteBin = new Node();
    public static final Node destTilesNode = new Node();
    public Boolean bIsIOS = false;
    public Geometry halo;
    public Boolean GameOver = false;
    public String GameOverMessage = "";
    public Boolean bOpponentResigned = false;
    public Boolean bMeResigned = false;
    public Boolean bOpponentLost = false;
    public Boolean bMeLost = false;
    public Boolean bMyInviteDeclined = false;
    public Boolean bOpponentInviteDeclined = false;
    public String Player1 = "";
    public String Player2 = "";
    public Boolean bMoveInProgress = false;
    private static CommsClient commsClient;
    public Screen screen;

    /**
     * Marks which side's invite was declined by matching the invitee against my own ID, then ends
     * the game and notifies the server. The end message always names me as the sender.
     */
    public void DeclinedInvite(String sGameID, String sDeclinedByName, String sDeclinedByID, String sInvitee) {
        System.out.println("GameID " + sGameID);
        System.out.println("sDeclinedByName " + sDeclinedByName);
        System.out.println("sDeclinedByID " + sDeclinedByID);
        System.out.println("sInvitee " + sInvitee);
        System.out.println("sMyID " + sMyQBID);
        System.out.println("sOpponent " + sOpponentName);
        System.out.println("p1 " + Player1);
        System.out.println("p2 " + Player2);
        if (sInvitee.equals(sMyQBID)) {
            bMyInviteDeclined = true;
        } else {
            bOpponentInviteDeclined = true;
        }
        GameOver = true;
        commsClient.SendEndGameMessage(sGameID, sMyName, sInvitee, "DeclinedInvite", sMyName + " declined your invitation");
    }

    /**
     * Uses the same invite-declined flags as DeclinedInvite, so a draw is recorded through them.
     * It ends the game with reason "AcceptedDraw".
     */
    public void AcceptedDraw(String sGameID, String sDeclinedByName, String sDeclinedByID, String sInvitee) {
        System.out.println("GameID " + sGameID);
        System.out.println("sDeclinedByName " + sDeclinedByName);
        System.out.println("sDeclinedByID " + sDeclinedByID);
        System.out.println("sInvitee " + sInvitee);
        System.out.println("sMyID " + sMyQBID);
        System.out.println("sOpponent " + sOpponentName);
        System.out.println("p1 " + Player1);
        System.out.println("p2 " + Player2);
        if (sInvitee.equals(sMyQBID)) {
            bMyInviteDeclined = true;
        } else {
            bOpponentInviteDeclined = true;
        }
        GameOver = true;
        commsClient.SendEndGameMessage(sGameID, sMyName, sInvitee, "AcceptedDraw", sMyName + " accepted a draw!");
    }

    /**
     * The first sound plays synchronously and blocks for about two seconds, so the second one,
     * which is queued, starts after it.
     */
    public void PlaySound(String sWhich, String sWhich2) {
        PlaySound(sWhich, true);
        PlaySound(sWhich2);

    }

    public void PlaySound(String sWhich) {
        PlaySound(sWhich, false);
    }

    /**
     * Board and intro sounds reuse the preloaded nodes and return at once. Named sounds load a new
     * buffered, non-positional node. When bSyncronous is true it plays on the calling thread and
     * then waits, otherwise it is enqueued to run on the update thread.
     */
    public void PlaySound(String sWhich, Boolean bSyncronous) {

        String sFilename = "";

        switch (sWhich) {
            case "Selected":
                moveStart.playInstance();
                return;
            case "Slide":
                moveSlide.playInstance();
                return;
            case "C4Bounce":
                C4Bounce1.playInstance();
                return;
            case "Intro":
                // The volume stays on moveEnd, so the default case below has to restore it to 1.0.
                moveEnd.setVolume(0.01f);
                moveEnd.playInstance();
                return;
            case "AI_WIN":
                sFilename = getRandomSound("AI_WIN", 3);
                break;
            case "YOU_WIN":
                sFilename = "Sounds/YouWin.wav";
                break;
            case "WE_WIN":
                sFilename = getRandomSound("WE_WIN", 3);
                break;
            case "YES":
                sFilename = getRandomSound("YES", 2);
                break;
            case "NO":
                sFilename = "Sounds/Negative.wav";
                break;
            case "START":
                sFilename = getRandomSound("START", 5);
                break;
            case "WELCOME":
                sFilename = "Sounds/Welcome.wav";
                break;
            case "GAMEOVER":
                sFilename = "Sounds/GameOver.wav";
                break;
            case "SHUTTING-DOWN":
                sFilename = "Sounds/ShuttingDown.wav";
                break;
            case "soft-chime":
                sFilename = "Sounds/UIChimes/soft-chime.wav";
                break;
            case "quiet-flute":
                sFilename = "Sounds/UIChimes/quiet-flute.wav";
                break;
            case "long-flute":
                sFilename = "Sounds/UIChimes/long-flute.wav";
                break;
            case "soft-flute":
                sFilename = "Sounds/UIChimes/soft-flute.wav";
                break;
            case "double-drip":
                sFilename = "Sounds/UIChimes/double-drip.wav";
                break;
            case "bell-high":
                sFilename = "Sounds/UIChimes/bell-high.wav";
                break;
            case "bell-low":
                sFilename = "Sounds/UIChimes/bell-low.wav";
                break;
            case "doom":
                sFilename = "Sounds/CountDown/Brass_Peril.wav";
                break;
            case "10":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_10_stereo.wav";
                break;
            case "9":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_9_stereo.wav";
                break;
            case "8":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_8_stereo.wav";
                break;
            case "7":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_7_stereo.wav";
                break;
            case "6":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_6_stereo.wav";
                break;
            case "5":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_5_stereo.wav";
                break;
            case "4":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_4_stereo.wav";
                break;
            case "3":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_3_stereo.wav";
                break;
            case "2":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_2_stereo.wav";
                break;
            case "1":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_1_stereo.wav";
                break;
            case "0":
                sFilename = "Sounds/CountDown/VOICE_ROBOTIC_MALE_Time's_Up_1_stereo.wav";
                break;
            default:
                moveEnd.setVolume(1.0f);
                moveEnd.playInstance();
                return;
        }

        final String sFilenameToPlay = sFilename;
        if (!sFilenameToPlay.equals("")) {
            if (bSyncronous) {
                // Every call attaches a new node to rootNode, and generalSounds only refers to the
                // latest one.
                generalSounds = new AudioNode(assetManager, sFilenameToPlay, AudioData.DataType.Buffer);
                this.rootNode.attachChild(generalSounds);
                generalSounds.setVolume(1.0f);
                generalSounds.setPositional(false);
                generalSounds.playInstance();
                WaitFor2Seconds();
            } else {
                enqueue(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        generalSounds = new AudioNode(assetManager, sFilenameToPlay, AudioData.DataType.Buffer);
                        rootNode.attachChild(generalSounds);
                        generalSounds.setVolume(1.0f);
                        generalSounds.setPositional(false);
                        generalSounds.playInstance();
                        return null;
                    }
                });
            }

        }
    }

    /**
     * Returns one of iChoiceQty numbered files in the folder, 1 to iChoiceQty inclusive. For
     * example, ("YES", 2) gives "Sounds/YES/1.wav" or "Sounds/YES/2.wav". iChoiceQty must be at
     * least 1 or nextInt throws.
     */
    private String getRandomSound(String sFolder, int iChoiceQty) {
        String sRandoFilename = "";
        Random rnd = new Random();
        int newnum = rnd.nextInt(iChoiceQty) + 1;
        sRandoFilename = "Sounds/" + sFolder + "/" + String.valueOf(newnum).trim() + ".wav";
        return sRandoFilename;
    }

    /**
     * Does nothing on iOS. A positive index fades that one panel. 0 fades the first visible panel
     * among IDs 1 to 8. -1 fades every visible one.
     */
    public void hideGUIMessage(Integer index) {
        if (!bIsIOS) {

            if (index != -1 && index != 0) {
                Panel pp = (Panel) screen.getElementById("PanelID=" + index);
                getMenuState().DoEffectPanel(pp, "fadeOut", "linear", false);
                pp.setUserData("State", "Fading");
            } else {
                for (int nn = 1; nn <= 8; nn++) {
                    Panel pp = (Panel) screen.getElementById("PanelID=" + nn);
                    if (pp.getIsVisible()) {
                        getMenuState().DoEffectPanel(pp, "fadeOut", "linear", false);
                        pp.setUserData("State", "Fading");
                        if (index == 0) {
                            break;
                        }
                    }

                }
            }
        }
    }

    /**
     * Call this column by column with bY rising from 1, because bOdd carries the colour from one
     * tile to the next. The extra flip at the start of each column after the first makes
     * neighbouring columns start on opposite colours. With 8 rows, column 1 starts Black and
     * column 2 starts White.
     */
    public void CreateHalo(String name, int bX, int bY, float x, float y, float z, Boolean bDest, String CastlingPiece, Boolean bAddToPhysicsSpace) {
        if (bY == 1 && bX > 1) {
            if (bOdd) {
                bOdd = false;
            } else {
                bOdd = true;
            }
        }
        if (bDest) {

            Boolean bNewone = false;
            Spatial b;
            // Tiles are looked up by name, so calling again recolours and moves the existing tile
            // and does not duplicate it.
            b = (Spatial) destTilesNode.getChild(name);
            if (b == null) {
                Box box = new Box(1.0f, 0.05f, 1.0f);
                bNewone = true;
                b = new Geometry(name, box);
                b.setName(name);
                b.setUserData("ID", "");
                b.setUserData("x", x);
                b.setUserData("y", y);
                b.setUserData("z", z);
                b.setUserData("bX", bX);
                b.setUserData("bY", bY);
                b.setUserData("colour", sMyColour);
                b.setUserData("type", "destination");
                b.setUserData("castlingpiece", CastlingPiece);
            }
            if (bOdd) {
                b.setMaterial(getSquareMaterial("White"));
                b.setUserData("squareColour", "White");
                bOdd = false;
            } else {
                b.setMaterial(getSquareMaterial("Black"));
                b.setUserData("squareColour", "Black");
                bOdd = true;
            }
            // The y argument is not used. Tiles sit at a fixed height, slightly offset in z.
            b.setLocalTranslation(x, -0.11f, z - 0.01f);
            if (bNewone) {
                destTilesNode.attachChild(b);
            }
        } else {
            // Builds a new HALO geometry on each call. The halo field only keeps the newest one.
            Box box = new Box(1.0f, 0.1f, 1.0f);
            halo = new Geometry("HALO", box);
            halo.setMaterial(moveMaterial);
            halo.setLocalTranslation(x, -0.11f, z - 0.01f);
            destTilesNode.attachChild(halo);
        }
    }

    public void CreateHalo2(String name, int bX, int bY, float x, float y, float z, float w, float h, float d) {
        Geometry b;
        // The cast assumes any child with this name is a Geometry.
        b = (Geometry) destTilesNode.getChild(name);
        if (b == null) {
            Box box = new Box(w, h, d);
            b = new Geometry(name, box);
            b.setName(name);
            b.setUserData("ID", name);
            b.setUserData("x", x);
            b.setUserData("y", y);
            b.setUserData("z", z);
            b.setUserData("bX", bX);
            b.setUserData("bY", bY);
            b.setUserData("colour", sMyColour);
            b.setUserData("type", "destination");
        }
        // Gets a fresh unshaded material each call, whether the tile is new or reused.
        Material material = new Material(assetManager, "Common/MatDefs/Misc/Unshaded.j3md");

        b.setMaterial(material);
        b.setUserData("squareColour", "White");
        b.setLocalTranslation(x, y, z);

        destTilesNode.attachChild(b);
    }

    /**
     * Turns null fields into "" before handing them to the harness. Items is passed as given.
     */
    public void AddToIOSGamesList(String GameID, String GameType, String Status, String Turn, String Player1, String Player2, String Player1QBID, String Player2QBID, String Started, String Items) {
        if (Player1 == null) {
            Player1 = "";
        }
        if (Player2 == null) {
            Player2 = "";
        }
        if (GameID == null) {
            GameID = "";
        }
        if (GameType == null) {
            GameType = "";
        }
        if (Status == null) {
            Status = "";
        }
        if (Turn == null) {
            Turn = "";
        }
        if (Started == null) {
            Started = "";
        }
        if (Player1QBID == null) {
            Player1QBID = "";
        }
        if (Player2QBID == null) {
            Player2QBID = "";
        }

        getHarness().AddIOSGamesListItem(GameID, GameType, Status, Player1, Player2, Player1QBID, Player2QBID, Started, Items);
    }

    /**
     * Names and IDs must not be null. An empty ID becomes "0", and an entry with an empty name is
     * skipped.
     */
    public void AddIOSPlayerForInvite(String Player1Name, String Player1QBID, String Player2Name, String Player2QBID) {
        if (Player1Name.isEmpty()) {
            Player1Name = "";
        }
        if (Player1QBID.isEmpty()) {
            Player1QBID = "0";
        }
        if (Player2Name.isEmpty()) {
            Player2Name = "";
        }
        if (Player2QBID.isEmpty()) {
            Player2QBID = "0";
        }

        if (!Player1Name.equals("")) {
            getHarness().AddIOSPlayerToListForInvite(Player1Name, Player1QBID);

        }
        if (!Player2Name.equals("")) {
            getHarness().AddIOSPlayerToListForInvite(Player2Name, Player2QBID);
        }

    }

    /**
     * "NAMEONLY" messages carry invitable players rather than a game, so only the other types are
     * stored in GamesData. Storing happens on the calling thread. GUI work is enqueued to the
     * update thread.
     */
    public void updateGamesData(final ServerGamesListMessage msg) {

        if (!msg.GameType.equals("NAMEONLY")) {
            GamesData.add(msg.GameID, new GamesData(msg.GameID, msg.GameType, msg.GameStatusDescription, msg.Turn, msg.Player1, msg.Player2, msg.Player1QBID, msg.Player2QBID, msg.WhenStarted, msg.OpponentType, msg.GameStatusCode));
        }
        Logger.getLogger(Main.class.getName()).log(Level.INFO, "Updating games list data");
        enqueue(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                System.out.println("bIsIOS = " + bIsIOS);
                if (bIsIOS) {
                    if (!msg.GameType.equals("NAMEONLY")) {//adding a lobby list
                        System.out.println("============================================================");
                        System.out.println("Adding Lobby Items... IOS");
                        System.out.println("Player1: " + msg.Player1 + "     Player1QBID: " + msg.Player1QBID);
                        System.out.println("Player2: " + msg.Player2 + "     Player2QBID: " + msg.Player2QBID);
                        System.out.println("************************************************************");

                        AddToIOSGamesList(msg.GameID, msg.GameType, msg.GameStatusDescription, msg.Turn, msg.Player1, msg.Player2, msg.Player1QBID, msg.Player2QBID, msg.WhenStarted, msg.OpponentType);
                    } else {//adding a new player to inviteable list
                        System.out.println("============================================================");
                        System.out.println("Adding Players For Inviting... IOS");
                        System.out.println("Player1: " + msg.Player1 + "     Player1QBID: " + msg.Player1QBID);
                        System.out.println("Player2: " + msg.Player2 + "     Player2QBID: " + msg.Player2QBID);
                        AddIOSPlayerForInvite(msg.Player1, msg.Player1QBID, msg.Player2, msg.Player2QBID);
                        System.out.println("************************************************************");

                    }
                } else {//not IOS
                    System.out.println("Android Lobby");
                    if (!msg.GameType.equals("NAMEONLY")) {//adding a lobby list item
                        DisplayPage();
                    } else {//adding a new player to the invite list
                        AddToInviteList(msg.Player1, msg.Player1QBID);
                        AddToInviteList(msg.Player2, msg.Player2QBID);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Replaces the array instead of clearing it, and starts the count back at zero.
     */
    public void ClearInvitePlayerList() {
        InvitePlayerList = new String[100][4];
        iNumInvitedPlayers = 0;
    }

    /**
     * Skips null or empty names, my own name and the AI player. Only columns 0 and 1 are filled.
     * The list has room for 100 entries until ClearInvitePlayerList resets it.
     */
    private void AddToInviteList(String Player1, String P1QBID) {
        if (Player1 != null) {
            if (!Player1.equals("")) {
                if (!Player1.equals(sMyName)) {
                    if (!Player1.equals("Derek The AI")) {
                        InvitePlayerList[iNumInvitedPlayers][0] = Player1;
                        InvitePlayerList[iNumInvitedPlayers][1] = P1QBID;
                        iNumInvitedPlayers += 1;
                    }
                }
            }
        }
    }

    /**
     * Clears per-game and opponent state. My own name and ID, colour, game type and clock duration
     * are kept.
     */
    public void resetVariables() {
        sOpponentName = "";
        sPlayer1ConnectionStatus = "Offline";
        sPlayer2ConnectionStatus = "Offline";

        bAIMoveInProgress = false;
        bAIOn = false;
        bOpponentConnected = false;
        bWaitingForOpponent = false;
        GameOver = false;
        GameOverMessage = "";
        bOpponentLost = false;
        bOpponentResigned = false;
        bMeLost = false;
        bMeResigned = false;
        bMyInviteDeclined = false;
        bOpponentInviteDeclined = false;
        bOpponentConnected = false;
        bWaitingForOpponent = false;

        Player2Password = "";
        Player2QBID = "";
        sOpponentQBID = "";
        sMyGameID = "";
        sOpponentName = "";
    }

    public void DisplayRematchButton() {
        getMenuState().RematchButton.showWithEffect();
    }

    /**
     * The order matters. State, bins, board array, destination tiles and pieces are cleared before
     * setupPlayingArea rebuilds them. The server message goes out last, once the board exists.
     */
    public void SendContinueMessage(String GameID, String myPlayerName, String myPlayerQBID, String myToken, String myGameType, Boolean bStartSpin) {
        System.out.println("Java: Send Continue Message To Server............");
        System.out.println("GameID:" + GameID);
        System.out.println("Java: Send Continue Message To Server............");

        reCreatePhysicsSpace(true);
        resetVariables();
        WhiteBin.detachAllChildren();
        BlackBin.detachAllChildren();
        resetBoardArray();
        ResetDestNodes(false);
        pieceNode.detachAllChildren();
        PleaseWaitPopup(true);

        // Four-in-a-row takes the destination tiles off the scene. Other games detach and
        // re-attach them, so they end up attached exactly once.
        if (myGameType.equals("4InARow")) {
            rootNode.detachChild(destTilesNode);
        } else {
            rootNode.detachChild(destTilesNode);
            rootNode.attachChild(destTilesNode);
        }

        EnterExistingGameMessage msg = new EnterExistingGameMessage();
        msg.Name = myPlayerName;
        msg.GameID = GameID;
        msg.QBID = myPlayerQBID;
        bMoveInProgress = false;
        bPieceTravelling = false;
        // These are set after resetVariables, which clears sMyGameID.
        sMyQBID = myPlayerQBID;
        sMyName = myPlayerName;
        sMyGameID = GameID;
        sMyGameType = myGameType;
        pieceNode.detachAllChildren();
        setupPlayingArea(myGameType);
        if (bStartSpin) {
            CameraSpin();
        }
        commsClient.sendMessageViaServer(msg);
    }

    public void sendEnterGame(EnterExistingGameMessage msg) {
        // Entering a game is sent on the reliable channel, so it is not dropped.
        msg.setReliable(true);
        commsClient.sendMessageViaServer(msg);
    }

    @Override
    public void destroy() {
        // A failure while closing the connection is only printed, so super.destroy() still runs.
        try {
            if (commsClient != null) {
                commsClient.closeClient();
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        super.destroy();
    }

    public void sendTimerUpdate(String sControl) {
        // No update is sent without a clock or once the game is over. Both players' remaining
        // times are sent as strings, together with who sent the update.
        if ((clock != null) && (GameOver == false)) {
            final TimerUpdateMessage timerMsg = new TimerUpdateMessage();
            timerMsg.GameID = sMyGameID;
            timerMsg.GameClockDuration = sMySelectedClockDuration;
            timerMsg.Player1Timer = String.valueOf(clock.getTimeLeft1());
            timerMsg.Player2Timer = String.valueOf(clock.getTimeLeft2());
            timerMsg.UpdatedByName = sMyName;
            timerMsg.UpdatedByID = sMyQBID;
            timerMsg.Control = sControl;
            commsClient.SendTimerUpdate(timerMsg);
        }
    }
}
