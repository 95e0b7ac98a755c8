package com.cyvonor.ChatterGames;

import clocks.ClockController;

import com.cyvonor.AnimationStates.BounceState;
import com.cyvonor.AnimationStates.BounceStateC4;
import com.cyvonor.AnimationStates.FlipState;
import com.cyvonor.ClientStates.ChessGame;
import com.cyvonor.ClientStates.MenuState;
import com.jme3.app.SimpleApplication;
import com.jme3.math.ColorRGBA;
import java.util.Random;
import java.util.Scanner;

import valsalin.gui.controls.windows.Panel;
import valsalin.gui.core.Screen;

public class Main extends SimpleApplication {

    private ClockController clock;
    private String sTime1Last = "", sTime2Last = "";
    public ColorRGBA clockColour = ColorRGBA.DarkGray;
    public int iPlayer1Score = 0, iPlayer2Score = 0;
    String sStoredLastFrombX = "", sStoredLastFrombY = "", sStoredLastTobX = "", sStoredLastTobY = "", sStoredExtra = "";

    private BounceState bounceState = null;
    private BounceStateC4 bounceStateC4 = null;
    private FlipState flipState = null;

     //All the GUI Stuff
    public Float[] timers = new Float[99];
    public Boolean bMaterialSelected = false;
    public int iSelectedBoadNumber = -1;
    public ChessGame game;

    float fMessageDuration1 = 0f;
    public String sMessageQueue1 = "";
    /**
     * fAITimer at -1 means no AI move is pending. tcount is scratch space for the timer loop
     * below.
     */
    public float tcount = -1, fAITimer = -1, fPWTimer = 0f;
    /**
     * This is the connection retry countdown in seconds, and -1 means idle.
     */
    public float concount = -1;
    public Boolean bPleaseWaitPopupVisible = false;
    public String sGameTypeSelected = "---";
    public Boolean bEffectsActive = false, bMenuEffectsActive = false;
    public String sMyColour = "W", sLabelNextMove = "";
    public String sMyGameType = "", sMyGameID = "";
    public String sMyName = "", sOpponentName = "";
    public String sPlayer1ConnectionStatus = "Offline", sPlayer2ConnectionStatus = "Offline";

    private Boolean Reshaped = false;

    private MenuState menuState;


    public Boolean bIsAnimationsOn = true;
    public Boolean bAnimationsPending = false, bAnimationsPendingC4 = false, bAnimationsPendingFlips = false;

    public Boolean bIsIOS = false;

    public float yStart = 0;

    //Game Variables
    public Boolean GameOver = false;
    public String GameOverMessage = "";
    public Boolean bPanelLoaded = false;

    private int resW = -1, resH = -1, touchW = -1, touchH = -1;

    public Boolean bReconnectInProgress = false;

    public String Player1 = "", Player2 = "";

    private static CommsClient commsClient;

    public Screen screen;




    
    /**
     * Places all 32 chess pieces. Pawns sit at x = 5 (white) and x = -5 (black), and the back rows
     * sit at x = 7 and x = -7. The z position runs from -7 to 7 in steps of 2, one square each.
     * The two integers after the positions are rank then file, with file 8 at z = -7 and file 1 at
     * z = 7. For example, the white king is rank 1, file 5, at z = -1.
     */
    private void createPieces(float fDelayedStart) {



        float squarewidth = 2.1f, zstart = 2.6f, ystart = 0f, xstart = 4.6f;

        sGameTypeSelected = "Chess";

        float fStartHeight = 0;
        if (bIsAnimationsOn)
            fStartHeight = ystart;


        //White pawns
        CreatePiece("XXWKRP", 5f, fStartHeight, -7f, yStart, 0f,2,8, "W", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWKKP", 5f, fStartHeight, -5f, yStart, 0f,2,7, "W", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWKBP", 5f, fStartHeight, -3f, yStart, 0f,2,6, "W", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWKP", 5f, fStartHeight, -1f, yStart, 0f,2,5, "W", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWQP", 5f, fStartHeight, 1f, yStart, 0f,2,4, "W", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWQBP", 5f, fStartHeight, 3f, yStart, 0f,2,3, "W", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWQKP", 5f, fStartHeight, 5f, yStart, 0f,2,2, "W", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWQRP", 5f, fStartHeight, 7f, yStart, 0f,2,1,"W", "PAWN", false, 15, 20, 3, 10, fDelayedStart);

        //White back row
        CreatePiece("XXWKR", 7f, fStartHeight, -7f, yStart, 0f,1,8, "W", "ROOK", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWKK", 7f, fStartHeight, -5f, yStart, 0f,1,7, "W", "KNIGHT", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWKB", 7f, fStartHeight, -3f, yStart, 0f,1,6,"W","BISHOP", false, 15, 20, 3, 10, fDelayedStart);

        CreatePiece("XXWK", 7f, fStartHeight, -1f, yStart, 0f,1,5,"W", "KING", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWQ", 7f, fStartHeight, 1f, yStart, 0f,1,4,"W", "QUEEN", false, 15, 20, 3, 10, fDelayedStart);

        CreatePiece("XXWQB", 7f, fStartHeight, 3f, yStart, 0f,1,3,"W","BISHOP", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWQK", 7f, fStartHeight, 5f, yStart, 0f,1,2,"W", "KNIGHT", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXWQR", 7f, fStartHeight, 7f, yStart, 0f,1,1,"W", "ROOK", false, 15, 20, 3, 10, fDelayedStart);

        //Black pieces
        CreatePiece("XXBKR", -7f, fStartHeight,-7f, yStart, 0f,8,8,"B", "ROOK", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBKK", -7f, fStartHeight,-5f, yStart, 0f,8,7,"B", "KNIGHT", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBKB", -7f, fStartHeight,-3f, yStart, 0f,8,6,"B", "BISHOP", false, 15, 20, 3, 10, fDelayedStart);

        CreatePiece("XXBK", -7f, fStartHeight,-1f, yStart, 0f,8,5,"B","KING", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBQ", -7f, fStartHeight, 1f, yStart, 0f,8,4,"B","QUEEN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBQB", -7f, fStartHeight, 3f, yStart, 0f,8,3,"B","BISHOP", false, 15, 20, 3, 10, fDelayedStart);

        CreatePiece("XXBQK", -7f, fStartHeight, 5f, yStart, 0f,8,2,"B", "KNIGHT", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBQR", -7f, fStartHeight, 7f, yStart, 0f,8,1,"B", "ROOK", false, 15, 20, 3, 10, fDelayedStart);

        CreatePiece("XXBKRP", -5f, fStartHeight,-7f, yStart, 0f,7,8, "B", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBKKP", -5f, fStartHeight,-5f, yStart, 0f,7,7, "B", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBKBP", -5f, fStartHeight,-3f, yStart, 0f,7,6, "B", "PAWN", false, 15, 20, 3, 10, fDelayedStart);

        CreatePiece("XXBKP", -5f, fStartHeight,-1f, yStart, 0f,7,5,"B", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBQP", -5f, fStartHeight, 1f, yStart, 0f,7,4,"B", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBQBP", -5f, fStartHeight, 3f, yStart, 0f,7,3, "B", "PAWN", false, 15, 20, 3, 10, fDelayedStart);

        CreatePiece("XXBQKP", -5f, fStartHeight, 5f, yStart, 0f,7,2, "B", "PAWN", false, 15, 20, 3, 10, fDelayedStart);
        CreatePiece("XXBQRP", -5f, fStartHeight, 7f, yStart, 0f,7,1,"B", "PAWN", false, 15, 20, 3, 10, fDelayedStart);

        // Only with animations on does this mark the bounce animation as pending. simpleUpdate
        // enables it on the next frame.
        if (bIsAnimationsOn)
            bAnimationsPending = true;

    }

    /**
     * Both draws use nextInt(3) + 1, so the board and the piece style are each 1, 2 or 3, chosen
     * independently.
     */
    public void RandomizeMaterialsAndStyle() {

        Random rnd = new Random();
        int newnum = rnd.nextInt(3)+1;
        System.out.println("Rand: " + newnum);
        iSelectedBoadNumber = newnum;
        ChangeBoard(newnum);
        bMaterialSelected = false;
        
        System.out.println("Randomize Style, Board and Material");

        rnd = new Random();
        newnum = rnd.nextInt(3)+1;
        System.out.println("Rand: " + newnum);
        ChangePieceStyle(newnum, 4f);
        
    }

    private String thresholdReached(int player){
    //Notify users at particular time limit intervals
       String sResult = "";
       Scanner sc= new Scanner(System.in);
       String sPart1 = "";
       int num = 0;
       if (player == 1) {
           sPart1 = "Player 1 (" + Player1 + ") has ";
           num = clock.getTimeLeft1();
       } else {
           sPart1 = "Player 2 (" + Player2 + ") has ";
           num = clock.getTimeLeft2();
       }
       // Only exact second counts produce a code. Whole minutes from 1 to 10 map to minutes times
       // 100, so 540 s gives 900 and "9 minutes remaining.". The values 0 to 10 seconds map to
       // themselves. Every other value gives -1, which no case matches, so nothing plays and an
       // empty string is returned.
       int sRes = num == 600 ? 1000 :
                num == 540 ? 900 :
                num == 480 ? 800 :
                num == 420 ? 700 :
                num == 360 ? 600 :
                num == 300 ? 500 :
                num == 240 ? 400 :
                num == 180 ? 300 :
                num == 120 ? 200 :
                num == 60 ? 100 : 
                num == 10 ? 10 : 
                num == 9 ? 9 : 
                num == 8 ? 8 : 
                num == 7 ? 7 : 
                num == 6 ? 6 : 
                num == 5 ? 5 : 
                num == 4 ? 4 : 
                num == 3 ? 3 : 
                num == 2 ? 2 : 
                num == 1 ? 1 : 
                num == 0 ? 0 : -1;
      
       switch (sRes) {
           
           case 1000:
                sResult = "10 minutes remaining.";
                PlaySound("doom");
                break;
            case 900:
                sResult = "9 minutes remaining.";
                PlaySound("doom");
                break;
            case 800:
                sResult = "8 minutes remaining.";
                PlaySound("doom");
                break;
            case 700:
                sResult = "7 minutes remaining.";
                PlaySound("doom");
                break;
            case 600:
                sResult = "6 minutes remaining.";
                PlaySound("doom");
                break;
            case 500:
                sResult = "5 minutes remaining.";
                PlaySound("doom");
                break;
            case 400:
                sResult = "4 minutes remaining.";
                PlaySound("doom");
                break;
            case 300:
                sResult = "3 minutes remaining.";
                PlaySound("doom");
                break;
            case 200:
                sResult = "2 minutes remaining.";
                PlaySound("doom");
                break;
            case 100:
                sResult = "1 minute remaining.";
                PlaySound("doom");
                break;
            case 10:
                PlaySound("10");
                sResult = "10 seconds remaining.";
                break;
            // From 9 down to 1 only a countdown sound plays. sResult stays empty, so no message is
            // shown for these seconds.
            case 9:
                PlaySound("9");
                break;
            case 8:
                PlaySound("8");
                break;
            case 7:
                PlaySound("7");
                break;
            case 6:
                PlaySound("6");
                break;
            case 5:
                PlaySound("5");
                break;
            case 4:
                PlaySound("4");
                break;
            case 3:
                PlaySound("3");
                break;
            case 2:
                PlaySound("2");
                break;
            case 1:
                PlaySound("1");
                break;
            // Zero seconds plays the final sound with the game-over tag. The loss itself is
            // recorded by the caller in simpleUpdate.
            case 0:
                PlaySound("0", "GAMEOVER");
                break;
       }
       
       // The player prefix is added only when a message was chosen, so callers can test for an
       // empty result to skip showing anything.
       if (!sResult.equals("")) {
            sResult = sPart1 + sResult;
        }
       
       return sResult;
       
    }

    private void UpdateLabels() {

        if (getPlayerToGoNext().equals("W"))
            sLabelNextMove = "(" + Player1 + ") - Player 1 to move Next";
        else
            sLabelNextMove = "(" + Player2 + ") - Player 2 to move Next";


        getMenuState().Player1Label.setText(Player1 + "   " + sPlayer1ConnectionStatus);
        getMenuState().Player2Label.setText(Player2 + "   " + sPlayer2ConnectionStatus);

        getMenuState().NextMoveLabel.setText(sLabelNextMove);

        String sScore1 = "", sScore2 = "", sLabel1 = "";
        // Chess shows both scores on either side of the half-move clock. The clock text is left
        // empty until a game exists.
        if (sMyGameType.equals("Chess")) {
            CalculateScores();
            sScore1 = "Score: " + iPlayer1Score;
            sScore2 = "Score: " + iPlayer2Score;
            if (game!= null) {
                sLabel1 = "Half Move Clock: " + game.position.getHalfMoveClock();
            }
            getMenuState().HalfMoveClockLabel.setText(sScore1 + "              " + sLabel1 + "              " + sScore2);
        }

        if (sMyGameType.equals("Othello")) {
            //calculate dominance
            int wCount = CountPieces("W");
            int bCount = CountPieces("B");

            // For Othello, the labels set above are overwritten with piece counts. White's count
            // always goes on the Player 1 label, and which name sits beside it depends on this
            // client's colour.
            if (sMyColour.equals("W") ) {
                getMenuState().Player1Label.setText(sMyName + "[" + wCount + "]");
                getMenuState().Player2Label.setText(sOpponentName + "[" + bCount + "]");
                getMenuState().NextMoveLabel.setText(sLabelNextMove);
            } else {
                getMenuState().Player1Label.setText(sOpponentName + "[" + wCount + "]");
                getMenuState().Player2Label.setText(sMyName + "[" + bCount + "]");
                getMenuState().NextMoveLabel.setText(sLabelNextMove);
            }
        }


    }






    public void simpleUpdate(float tpf) {

        if (sMyGameID!= null && !sMyGameID.equals(""))
            UpdateLabels();

        if (clock!=null) {
            try {
                String sTime1 = clock.getTime1();
                // Thresholds and the game-over check run only when the displayed time text
                // changes, not on every frame, so each announcement fires once per displayed
                // value.
                if (!sTime1.equals(sTime1Last)) {
                    
                    String sResult = thresholdReached(1);
                    if (!sResult.equals("")) {
                        GUIMessage(sResult);
                    } 
                    
                    if(clock.getTimeLeft1() <= 0) {
                        //lose due to clock
                        GameOver = true;
                        GameOverMessage = "Player 1 (" + Player1 + ") has lost due to expired game clock";
                        PlaySound("TIMESUP", true);
                        StopTimers();
                        commsClient.SendEndGameMessage(sMyGameID, sOpponentName, sMyName, "GameOver", GameOverMessage);
                    }
                    getMenuState().Player1Timer.setText(sTime1);
                    getMenuState().Player1Timer.setFontColor(clockColour);
                    sTime1Last = sTime1;
                }
            } catch (Exception ex){
                // Any failure is printed and swallowed, so the second clock, popups, timers and
                // reconnect logic still run this frame.
                System.out.println(ex.getMessage());

        }


        }
        if (clock!=null) {
             try {
                String sTime2 = String.valueOf(clock.getTime2());
                if (!sTime2.equals(sTime2Last)) {
                    String sResult = thresholdReached(2);
                        if (!sResult.equals("")) {
                            GUIMessage(sResult);
                        }
                    if(clock.getTimeLeft2() <= 0 ) {
                        //lose due to clock
                        GameOver = true;
                        GameOverMessage = "Player 2 (" + Player2 + ") has lost due to expired game clock";
                        PlaySound("TIMESUP");
                        StopTimers();
                        commsClient.SendEndGameMessage(sMyGameID, sOpponentName, sMyName, "GameOver", GameOverMessage);
                    }

                    getMenuState().Player2Timer.setText(sTime2);
                    getMenuState().Player2Timer.setFontColor(clockColour);
                    sTime2Last = sTime2;
                }
               } catch (Exception ex){
                System.out.println(ex.getMessage());
            }


        }


        // Please wait popup stuff
        if (bPleaseWaitPopupVisible) {
            // The popup stays up for at least 5 seconds. If a piece is still moving when that time
            // is reached, the wait restarts from zero, so the popup closes only once nothing is
            // moving.
            if (fPWTimer < 5) {
                fPWTimer+=tpf;

            } else {
                if (isAnyPieceMoving()) {
                    fPWTimer = 0;

                } else {
                    PleaseWaitPopup(false);
                    bPleaseWaitPopupVisible = false;
                }
            }
        }

        // A value of -1 means no AI move is pending. If the countdown ends while pieces are still
        // moving, it is rearmed for 3 seconds, so the stored move is applied only after the
        // animations settle.
        if (fAITimer > 0) {
            fAITimer-=tpf;
            if (fAITimer <=0) {
                if (isAnyPieceMoving()) {
                    fAITimer = 3f;
                } else {
                    MakeBestMovePt2(sStoredLastFrombX, sStoredLastFrombY, sStoredLastTobX, sStoredLastTobY, sStoredExtra);
                    fAITimer = -1;
                }

            }
        }

        //iOS only
        if (bIsIOS) {
            // The reshape call runs once per session, and the flag stops it repeating on every
            // frame.
            if (!Reshaped) {
                    getHarness().reshapeGame(resW,resH,touchW,touchH);
                    Reshaped = true;
                }
        }
        // ANIMATION STUFF
        if (bIsAnimationsOn && bAnimationsPending) {
            // Each pending flag is cleared and its animation state enabled once. With animations
            // off, the flags are left as they are.
            bAnimationsPending = false;
            bounceState.setEnabled(true);
        }

        if (bIsAnimationsOn && bAnimationsPendingC4) {
            bAnimationsPendingC4 = false;
            bounceStateC4.setEnabled(true);
        }

        if (bIsAnimationsOn && bAnimationsPendingFlips) {
            bAnimationsPendingFlips = false;
            flipState.setEnabled(true);
        }

        //////////////////////////////////////////////////////////////////////////////
        //On-Board Texts
        /////////////////////////////////////////////////////////////////////////////
        if (!bIsIOS) {

            bMenuEffectsActive = false;

            if (getMenuState()!= null)
                getMenuState().bClicked = false;

            if (bPanelLoaded) {

                // Messages are shown only after timer slot 0 has set bPanelLoaded and while a next
                // panel exists. Otherwise the queue waits.
                if (sMessageQueue1.equals("") || menuState.getNextPanel() == null) {
                    bEffectsActive=false;

                } else {

                    System.out.println(">>>>>>>>>>>>> --- " +  sMessageQueue1);

                    GUIMessage(sMessageQueue1, fMessageDuration1);

                    if (menuState.getNextPanel() !=null)
                        ShuffleMessageQueue();

                }
            }
        }

        Boolean bOneFound = false;
        // Only slots 0 to 8 are driven here. Unset slots hold null, and unboxing null throws, so
        // the catch below turns them into a skip.
        for (int n = 0; n<=8;n++){
            try {

                tcount = timers[n];
                if (tcount > 0) {

                    tcount-=tpf;
                    bOneFound = true;
                    if (tcount <= 0) {

                        // Slot 0 expiring lets the queued on-board messages start showing. Slots 1
                        // to 8 each hide the message panel of the same number.
                        if (n == 0) {


                            System.out.println("GO GO GADGET MESSAGE.......");

                                bPanelLoaded = true;
                                bEffectsActive = true;

                        } else {

                             hideGUIMessage(n);

                        }

                        // Storing 0 keeps the slot from firing again, since only values above 0
                        // count down.
                        tcount = 0;
                    }
                }
                timers[n] = tcount;
            } catch (Exception e) {
                //unset timers are skipped


            }


        } //EOF FOR

        if (!bIsIOS) {
            for (int n = 1; n <= 8; n++) {
                // Panels are looked up as "PanelID=1" to "PanelID=8", matching timer slots 1 to 8.
                Panel p = (Panel) screen.getElementById("PanelID=" + n);

                if (p != null) {

                    // This completes fade and slide transitions: a hidden panel that was fading
                    // becomes "Off", and a visible panel that was sliding becomes "On".
                    if (!p.getIsVisible() && p.getUserData("State").equals("Fading")) {
                        p.setUserData("State", "Off");


                    }

                    if (p.getIsVisible() && p.getUserData("State").equals("Sliding")) {
                        p.setUserData("State", "On");

                    }
                }
            }

    }

        // Values at or below 0 mean the connection timer is idle. It counts down once and, on
        // expiry, reconnects only if a reconnect is in progress. It then stays at or below 0, so
        // it does not fire again.
        if (concount > 0) {


            System.out.println("================= Connection Timer Active: " + concount);

            concount-=tpf;
            if (concount <= 0) {

                System.out.println("=======------------------------------------------------------------------========== Connection Timer Complete and Fired Reconnect: " + concount);

                //player disconnected so start attempting to reconnect
               if (bReconnectInProgress) {


                   System.out.println("================= Start Reconnection Process: " + bReconnectInProgress);

                    setReconnecting(true);

                    System.out.println("================= RUNNING RECONNECT =====================");
                    System.out.println("================= RUNNING RECONNECT =====================");
                    System.out.println("================= RUNNING RECONNECT =====================");

                    TryToConnect();



                    System.out.println("================= RECONNECT DONE =====================");
                    System.out.println("================= RECONNECT DONE =====================");
                    System.out.println("================= RECONNECT DONE =====================");


               }

            }
        }

    }



    public void UpdateHUD(){


        if (sMyGameType.equals("Chess")) {
        }
    }
    
}
