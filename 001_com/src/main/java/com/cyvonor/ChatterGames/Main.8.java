package com.cyvonor.ChatterGames;

import chesspresso.position.Position;
import com.cyvonor.ClientStates.CheckersState;
import com.cyvonor.ClientStates.ChessGame;
import com.cyvonor.ClientStates.ChessState;
import com.cyvonor.ClientStates.Connect4State;
import com.cyvonor.ClientStates.LogicInterface;
import com.cyvonor.ClientStates.OthelloState;
import com.cyvonor.Messages.ClientGamesListRequest;
import com.jme3.app.SimpleApplication;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Quaternion;
import com.jme3.math.Vector3f;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import java.util.concurrent.Callable;
import valsalin.gui.core.Screen;

public class Main extends SimpleApplication {

    public Boolean bGlobalModal = true;   //global lock for setting as Modal or not
    Boolean bWaitingForOpponent = false;
    Spatial waterPlane;
    public ColorRGBA clockColour = ColorRGBA.DarkGray;
    public String sPlayer1Timer = "0";
    public String sPlayer2Timer = "0";
    public int iPlayer1Score = 0;
    private Boolean bTimersRunning = false; // used to flag if the timer is running
    public int iPlayer2Score = 0;
    public boolean bInconsistencyError = false;
    /**
     * Chess squares use index i*10 + j, from 11 to 88, within this 199-slot array.
     */
    public String[] boardArray = new String[199];
    public String[] AIMoveArray = new String[999];
    private int iFinalMessages = 5;
    public int iAIAutoPlay = 0;
    public String sSelectedBoardGameType = "64Squares";
    public Boolean bAIOn = false;
    public ChessGame game;
    public int iButtonNow = 0;
    public Boolean bPieceTravelling = false;
    public String sMyQBID;
    public String sGameTypeSelected = "---";
    public static Node pieceNode = new Node();
    public static final Node showMoveNode = new Node();
    public String sMyColour = "W";
    public char cMyColour = 'W';
    public String sMyGameType = "";
    public String sMySelectedClockDuration = "";
    public String sMyName = "";
    public String sOpponentName = "";
    public String sPlayer1ConnectionStatus = "Offline"; // used to determine if palyer 1 or player 2 is connected
    public String sPlayer2ConnectionStatus = "Offline"; // used to determine if palyer 1 or player 2 is connected
    private static final Node BlackBin = new Node();
    private static final Node WhiteBin = new Node();
    public LogicInterface logic;
    public Boolean bIsAnimationsOn = true;
    public Boolean bAnimationsPending = false;
    public Boolean bIsIOS = false; // controls whether the app is running on IOS or not
    private final Boolean bTestingOnIOS = false;
    public Boolean bMoveInProgress = false;
    private static CommsClient commsClient;
    public Screen screen;
    public Boolean bPassAndPlay = false; //flag to denote a locally controlled game

    private void setupPlayingArea(String sGameType) {
        System.out.println("Setting up PLAYING AREA...: " + sGameType);

        // The board only changes when switching between the 4InARow frame and the flat board;
        // staying on the same kind of board keeps the current camera and board.
        if (sGameType.equals("4InARow")) {
            if (!sSelectedBoardGameType.equals("4InARowFrame")) {
                // The camera is raised by 10 relative to where it is now, not to a fixed height.
                cam.setLocation(new Vector3f(cam.getLocation().x, cam.getLocation().y + 10, cam.getLocation().z));
                cam.setRotation(new Quaternion(0.000102913495f, 0.997528f, -0.070254505f, 0.0014612457f));
                waterPlane.setLocalTranslation(-5, -7.5f, 5);
                ChangeBoard(100);
                Connect4GenerateHighlightSqaures();
            }
        } else {
            if (sSelectedBoardGameType.equals("4InARowFrame")) {
                waterPlane.setLocalTranslation(-5, -1f, 5);
                ChangeBoard(1);
                GenerateHighlightSqaures();
            }
        }

        //clear move tracker node from previous game
        showMoveNode.detachAllChildren();

    }

    public void highlightLastMove(float sourceX, float sourceZ, float destX, float destZ) {

        //clear previous
        showMoveNode.detachAllChildren();

        Geometry sourceSquare = (Geometry) showMoveNode.getChild("From");
        if (sourceSquare == null) {
            CreateShowMoveSquares("From", 0, 0, sourceX, -0.25f, sourceZ);
            sourceSquare = (Geometry) showMoveNode.getChild("From");
        }
        // The squares are created at y -0.25 and then placed at -0.09.
        sourceSquare.setLocalTranslation(sourceX, -.09f, sourceZ);

        Geometry destSquare = (Geometry) showMoveNode.getChild("To");
        if (destSquare == null) {
            CreateShowMoveSquares("To", 0, 0, destX, -0.25f, destZ);
            destSquare = (Geometry) showMoveNode.getChild("To");
        }
        destSquare.setLocalTranslation(destX, -.09f, destZ);
    }

    public void startNewGameWithSelectedOptions(String sGameID, String Player1Name, String Player2Name, String Player1QBID, String Player2QBID, String sGameType, String OpponentType, String sGameClockDuration) {

        if (Player1QBID == null) {
            Player1QBID = "";
        }
        if (Player2QBID == null) {
            Player2QBID = "";
        }

        if (OpponentType.equals("Online")) {
            bPassAndPlay = false;
            bAIOn = false;
            iAIAutoPlay = 0;
        }

        if (OpponentType.equals("Offline")) {
            bPassAndPlay = true;
            bAIOn = false;
            iAIAutoPlay = 0;
        }

        if (OpponentType.equals("AI")) {
            bPassAndPlay = true;
            bAIOn = true;
            iAIAutoPlay = 3;
        }

        if (OpponentType.equals("Invited")) {
            bPassAndPlay = false;
            bAIOn = false;
            iAIAutoPlay = 0;

        }

        sMyGameType = sGameType;
        iFinalMessages = 3;

        //reset game vars
        if (!bTestingOnIOS) {
            bMoveInProgress = false;
            bPieceTravelling = false;
            resetVariables();
            ResetDestNodes(false);
            resetBoardArray();
            BlackBin.detachAllChildren();
            WhiteBin.detachAllChildren();
            pieceNode.detachAllChildren();

        }

        sGameTypeSelected = sGameType;
        // sGameTypeSelected is set before the physics space and playing area are rebuilt, and the
        // old pieces are detached before new ones are drawn.
        reCreatePhysicsSpace(true);
        setupPlayingArea(sGameType);

        // bPassAndPlay is recomputed here regardless of the earlier branches; an unrecognised
        // OpponentType leaves bAIOn and iAIAutoPlay as they were but clears bPassAndPlay.
        if (OpponentType.equals("AI") || OpponentType.equals("Offline")) {
            bPassAndPlay = true; //passandplay or AI mode
        } else {
            bPassAndPlay = false;
        }

        sMyColour = "W";
        cMyColour = 'W';

        String sOpponentColour = "";
        if (sMyColour.equals("W")) {
            sOpponentColour = "B";
        } else {
            sOpponentColour = "W";
        }

        sMyName = Player1Name;
        sMyQBID = Player1QBID;

        sOpponentName = Player2Name;

        String sStartPosition = "";

        PleaseWaitPopup(true);
        switch (sGameType) {
            case "Chess":
                // Only Chess sends a start position; the other game types send an empty string.
                sStartPosition = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1"; // default FEN start for Chess
                sGameTypeSelected = "Chess";
                DrawPiecesChess(sStartPosition);
                iPlayer1Score = 41;
                iPlayer2Score = 41;

                break;
            case "Checkers":
                sStartPosition = "";
                sGameTypeSelected = "Checkers";
                DrawPiecesCheckers();
                break;
            case "Othello":
                sStartPosition = "";
                sGameTypeSelected = "Othello";
                DrawPiecesOthello();
                break;
            default:
                break;
        }

        if (bIsAnimationsOn) {
            bAnimationsPending = true;
        }

        if (getMenuState() != null) {
            getMenuState().showHUDButtons(sGameTypeSelected);
        }

        final String ssStartPos = sStartPosition;

        // Player1QBID and Player2QBID are reassigned above, so final copies are needed for the
        // anonymous Callable.
        final String sPlayer1QBID = Player1QBID;
        final String sPlayer2QBID = Player2QBID;

        // enqueue runs the send later on the application thread, after the pieces for the new game
        // have been drawn.
        enqueue(new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                commsClient.sendStartMessage(sGameType, Player1Name, Player2Name, sPlayer1QBID, sPlayer2QBID, OpponentType, ssStartPos, sGameClockDuration);
                return null;
            }
        });

    }

    public Boolean AttemptFix(Position pos) {
        Boolean bError = false;
        System.out.println("Scanning board array");

        Integer[] Testboard = new Integer[999];

        Integer iCount = 0;
        for (int i = 1; i <= 8; i++) {
            for (int j = 1; j <= 8; j++) {
                // Loc = i*10 + j gives 11..88 for an 8x8 board (i=2, j=3 gives 23), and iCount
                // runs 0..63 as the square index passed to getStone, so i=2, j=3 reads square 10.
                int Loc = (i * 10) + j;
                Testboard[Loc] = pos.getStone(iCount);
                iCount++;
            }
        }
        iCount = 0;
        for (int i = 1; i <= 8; i++) {
            String row = "";
            String row2 = "";

            // Columns are walked from 8 down to 1, so each printed row lists squares right to
            // left.
            for (int j = 8; j >= 1; j--) {
                int Loc = (i * 10) + j;
                String aPiece = "";
                String sLivePiece = "";

                int piece = Testboard[Loc];

                iCount++;

                //display chessboard view
                if (piece != 0) {
                    aPiece = LookupPieceTypeAndColor(piece);
                    // row and row2 are overwritten rather than appended, so each comparison is for
                    // one square and the lines printed after the inner loop show only the j=1
                    // square.
                    row = aPiece;
                } else {
                    row = "";
                }

                sLivePiece = boardArray[Loc];
                // A single space marks an empty square, as written by resetBoardArray; a null
                // entry in 11..88 would throw here.
                if (!sLivePiece.equals(" ")) {
                    String sConvertedPiece = ConvertLivePiece(sLivePiece);
                    row2 = sConvertedPiece;
                } else {
                    row2 = "";
                }

                //compare the position with the board array square by square
                if (!row.equals(row2)) {

                    System.out.println("Error Found: ");
                    System.out.println(row + " vs " + row2 + "  at location: " + Loc);

                    if (sLivePiece.equals(" ")) {
                        System.out.println("Found empty slot with missing item." + aPiece);

                        //Get piece name that corresponds to this piece and place it back
                        for (int n = 0; n < pieceNode.getQuantity(); n++) {
                            Geometry geo1temp = (Geometry) pieceNode.getChild(n);
                            int bX = (Integer) geo1temp.getUserData("bX");
                            int bY = (Integer) geo1temp.getUserData("bY");

                            if (bX == i && bY == j) {
                                String pieceNameTemp = geo1temp.getName();
                                boardArray[Loc] = pieceNameTemp; //pretend it goes back
                            }

                        }

                    } else {
                        // A piece on the wrong square is only logged and never moved.
                        System.out.println("Found item in wrong slot." + sLivePiece);

                    }

                    // True is returned for any mismatch even after a repair, so the caller has to
                    // verify again to learn whether the board now agrees.
                    bError = true;
                }

            }

            //display  chessboard
            System.out.println(row);
            System.out.println(row2);
        }

        System.out.println("Showing Castles");
        System.out.println(pos.getCastles());

        System.out.println("Showing Ply Number?");
        System.out.println(pos.getPlyNumber());

        System.out.println("Showing To Play");
        System.out.println(pos.getToPlay());

        // This is a side effect of the scan: the player to move is reset from the position, with 0
        // meaning White.
        if (pos.getToPlay() == 0) {
            //its whites turn
            setPlayerToGoNext("W");
            System.out.println("Setting next player to White based on verification");
        } else {
            setPlayerToGoNext("B");
            System.out.println("Setting next player to Black based on verification");
        }

        return bError;

    }

    public Boolean verifyChessBoardArray(Position pos) {

        Boolean bError = false;

        //display board array with location
        System.out.println("Showing board array");
        Integer[] Testboard = new Integer[999];

        Integer iCount = 0;
        for (int i = 1; i <= 8; i++) {
            for (int j = 1; j <= 8; j++) {
                int Loc = (i * 10) + j;
                Testboard[Loc] = pos.getStone(iCount);
                iCount++;
            }
        }

        iCount = 0;
        for (int i = 1; i <= 8; i++) {
            String row = "";
            String row2 = "";

            for (int j = 8; j >= 1; j--) {
                int Loc = (i * 10) + j;
                int piece = Testboard[Loc];

                iCount++;

                //display chessboard view
                if (piece != 0) {

                    String aPiece = LookupPieceTypeAndColor(piece);

                    //display chessboard view
                    String sPieceType = String.format("|%15.15s|", String.valueOf(j) + String.valueOf(i) + "  " + aPiece);
                    row = row + sPieceType;

                } else {
                    String sPieceType = String.format("|%15.15s|", "");
                    row = row + sPieceType;

                }

                String sLivePiece = boardArray[Loc];
                if (!sLivePiece.equals(" ")) {
                    String sConvertedPiece = ConvertLivePiece(sLivePiece);

                    String sPieceType = String.format("|%15.15s|", String.valueOf(j) + String.valueOf(i) + "  " + sConvertedPiece);
                    row2 = row2 + sPieceType;

                } else {
                    String sPieceType = String.format("|%15.15s|", "");
                    row2 = row2 + sPieceType;
                }
            }

            //display  chessboard
            System.out.println(row);
            System.out.println(row2);

            if (!row.equals(row2)) {
                bError = true;
            }
        }

        System.out.println("Showing Castles");
        System.out.println(pos.getCastles());

        System.out.println("Showing Ply Number?");
        System.out.println(pos.getPlyNumber());

        System.out.println("Showing To Play");
        System.out.println(pos.getToPlay());

        // Verification also resets the player to move, so calling it changes game state, not just
        // the log.
        if (pos.getToPlay() == 0) {
            //its whites turn
            setPlayerToGoNext("W");
            System.out.println("Setting next player to White based on verification");
        } else {
            setPlayerToGoNext("B");
            System.out.println("Setting next player to Black based on verification");
        }

        return bError;

    }

    private String ConvertLivePiece(String sLivePiece) {

        String sResultPiece = "";
        // The first three characters must be the same prefix LookupPieceTypeAndColor produces
        // ("XX" plus colour) for the comparison to match; names shorter than three characters
        // throw.
        sResultPiece = sLivePiece.substring(0, 3);
        String sOutType = "";
        String sType1 = "";
        Integer len2 = sLivePiece.length();
        sType1 = sLivePiece.substring(len2 - 1, len2);

        // A final K means King only in a four-character name; in a longer name a final K means
        // Knight.
        if (sLivePiece.length() == 4) {
            //should be queen or king with right-most {K|Q} type id
            switch (sType1) {
                case "Q":
                    sOutType = "-Queen";
                    break;
                case "K":
                    sOutType = "-King";
                    break;
                case "R":
                    sOutType = "-Rook";
                    break;
                default:
                    sOutType = "-????";
                    break;
            }
        } else {
            Integer len1 = sLivePiece.length();
            sType1 = sLivePiece.substring(len1 - 1, len1);

            //could be anything here - e.g. KK or KR
            switch (sType1) {
                case "R":
                    sOutType = "-Rook";
                    break;
                case "K":
                    sOutType = "-Knight";
                    break;
                case "P":
                    sOutType = "-Pawn";
                    break;
                case "B":
                    sOutType = "-Bishop";
                    break;
            }
        }

        sResultPiece = sResultPiece + sOutType;
        return sResultPiece;
    }

    private String LookupPieceTypeAndColor(Integer piece) {
        String sPiece = "";

        // Positive codes are Black and negative codes are White, so -4 gives "XXW-Queen".
        switch (piece) {
            //1=Knight, 2=Bishop, 3=Rook, 4=Queen, 5=Pawn, 6=King
            case 1:
                sPiece = "XXB-Knight";
                break;
            case -1:
                sPiece = "XXW-Knight";
                break;
            case 6:
                sPiece = "XXB-King";
                break;
            case -6:
                sPiece = "XXW-King";
                break;
            case 2:
                sPiece = "XXB-Bishop";
                break;
            case -2:
                sPiece = "XXW-Bishop";
                break;
            case 5:
                sPiece = "XXB-Pawn";
                break;
            case -5:
                sPiece = "XXW-Pawn";
                break;
            case 3:
                sPiece = "XXB-Rook";
                break;
            case -3:
                sPiece = "XXW-Rook";
                break;
            case 4:
                sPiece = "XXB-Queen";
                break;
            case -4:
                sPiece = "XXW-Queen";
                break;
            default:
                sPiece = "XX?-????";
                break;
        }

        return sPiece;

    }

    /**
     * game must already hold a ChessGame, which only the Chess branch of createState assigns.
     */
    public void CheckGameConsistency() {

        bInconsistencyError = verifyChessBoardArray(game.position);

        if (bInconsistencyError) {
            //this is a bad problem where the board state and pieces may not be correct-or-recoverable
            System.out.println("===============================================================");
            System.out.println("===============================================================");
            System.out.println("=====                SERIOUS ERROR OCCURRED               =====");
            System.out.println("Inconsistency found in game structure.... Attempting to repair!");
            System.out.println("Inconsistency found in game structure.... Attempting to repair!");
            System.out.println("===============================================================");
            System.out.println("===============================================================");

            // The AttemptFix result is discarded; only the second verification decides whether to
            // save.
            bInconsistencyError = AttemptFix(game.position);
            //re-verify
            bInconsistencyError = verifyChessBoardArray(game.position);

            if (!bInconsistencyError) {
                System.out.println("===============================================================");
                System.out.println("=====                ISSUE FIXED                          =====");
                System.out.println("Inconsistency found in game structure.... FIXED NOW NEED TO SAVE!");
                System.out.println("Inconsistency found in game structure.... FIXED NOW NEED TO SAVE!");
                System.out.println("===============================================================");
                System.out.println("===============================================================");
                // The game is saved only when the re-check finds no mismatch.
                SaveGame();
            } else {
                System.out.println("===============================================================");
                System.out.println("=====                NOT FIXED - BIGGER ISSUE             =====");
                System.out.println("Inconsistency found in game structure.... Unable to repair!");
                System.out.println("Inconsistency found in game structure.... Unable to repair!");
                System.out.println("===============================================================");
                System.out.println("===============================================================");
            }

        } else {
            System.out.println("Game Verfied and no inconsistencies found in game structure");

        }
    }

    public void createState(String sGameType, String sGamePosition, String msgGameStatusCode, String msgClockDuration, String msgPlayer1Timer, String msgPlayer2Timer) {

        bGlobalModal = false;

        //reset
        bInconsistencyError = false;
        sMySelectedClockDuration = msgClockDuration;

        sPlayer1Timer = msgPlayer1Timer;
        sPlayer2Timer = msgPlayer2Timer;

        //start timers
        //whether we start them or not depends on the game ststus
        if (!msgClockDuration.equals("0")) {
            InitTimers();

            String sFormattedTimer1 = getFormattedTime(sPlayer1Timer);
            String sFormattedTimer2 = getFormattedTime(sPlayer2Timer);

            // getMenuState() is not null-checked here, unlike in startNewGameWithSelectedOptions.
            getMenuState().Player1Timer.setText(sFormattedTimer1);
            getMenuState().Player1Timer.setFontColor(clockColour);

            getMenuState().Player2Timer.setText(sFormattedTimer2);
            getMenuState().Player2Timer.setFontColor(clockColour);

            //the timers only run when the game is not waiting and a player is connected
            if (msgGameStatusCode.equals("WAITING") || (!sPlayer1ConnectionStatus.equals("Connected") && !sPlayer2ConnectionStatus.equals("Connected"))) {
                bWaitingForOpponent = true;
                bTimersRunning = false;

            } 
            else {
                bTimersRunning = true;
                // These values must be plain integers here; a value containing a colon, which
                // getFormattedTime tolerates, would throw.
                int iStart1 = Integer.parseInt(sPlayer1Timer);
                int iStart2 = Integer.parseInt(sPlayer2Timer);

                StartTimers(iStart1, iStart2);
                
                sendTimerUpdate("START");
            }
        } 

        switch (sGameType) {
            case "Chess":
                game = new ChessGame(sGamePosition);
                logic = new ChessState(this, screen, game);
                // This runs against boardArray as it stands, so the live pieces must already be
                // recorded there.
                CheckGameConsistency();

                break;
            case "Checkers":
                logic = new CheckersState(this, screen);
                break;
            case "Othello":
                logic = new OthelloState(this, screen);
                break;

            case "4InARow":
                logic = new Connect4State(this, screen);
                // The AI board is derived from boardArray, so boardArray must be filled before
                // this state is created.
                logic.PopulateAIBoardFromBoardArray();

                break;

            default:
                break;
        }
    }

    public void setBoardArray(int Loc, String name) {
        boardArray[Loc] = name;
    }

    public String getFormattedTime(String sTime) {
        String minutes, seconds;

        int iTime = 0;
        // Colons are stripped and the rest is read as whole seconds: "125" gives "02:05", and
        // "1:05" becomes 105 seconds, giving "01:45". Minutes are not capped, so 3600 gives
        // "60:00". Non-numeric text throws NumberFormatException.
        iTime = Integer.parseInt(sTime.replace(":", ""));

        minutes = String.valueOf(iTime / 60);
        if (minutes.length() < 2) {
            minutes = "0" + minutes;
        }

        seconds = String.valueOf(iTime % 60);
        if (seconds.length() < 2) {
            seconds = "0" + seconds;
        }

        return String.format("%s:%s", minutes, seconds);

    }

    public void resetBoardArray() {
        // Every slot is set to " ", the empty-square marker the consistency checks compare
        // against.
        for (int n = 0; n < 199; n++) {
            boardArray[n] = " ";
        }
    }

    public void resetAIMoveArray() {
        for (int n = 0; n < 999; n++) {
            AIMoveArray[n] = " ";
        }
    }

    public void ShowLobby(int iOption, int iPage, int iQty) {

        iButtonNow = 0;

        // On iOS the lobby window is not shown; only iButtonNow is reset.
        if (!bIsIOS) {
            if (iOption == 1) {
                getMenuState().lblLobbyInfo1.setText("Click 'My Games' to show games you are already involved with.");
                getMenuState().lblLobbyInfo2.setText("Click 'Open Games' to show games that are waiting for a player to join.");
                getMenuState().lblLobbyInfo3.setText("Click 'Ended Games' to show games that you played and have finished");
            } else {
                getMenuState().lblLobbyInfo1.setText("");
                getMenuState().lblLobbyInfo2.setText("");
                getMenuState().lblLobbyInfo3.setText("");
            }

            // iPage is a local copy, so resetting it does not reach the caller.
            iPage = 1;

            getMenuState().lobbywin.centerToParent();

            getMenuState().DoEffectWindow(getMenuState().winMenu, "fadeOut", "linear", false);
            getMenuState().DoEffectWindow(getMenuState().lobbywin, "zoomIn", "linear", true);

            getMenuState().rbLobby.setSelected(getMenuState().rDummy);
        }

        iButtonNow = 0;
    }

    public void RefreshLobby(int iPage, int iQty, String sFilter) {
        if (isConnected()) {

            iButtonNow = 0;

            // Only the local copy changes; the request always asks for page 1 with "*" as its
            // second field.
            iPage = 1; //always request the first page

            System.out.println("Getting Games List for " + getMyQBID() + " Filtered by " + sFilter + "       " + getMyUserEmail() + " " + getMyUsername());

            ClientGamesListRequest cglr = new ClientGamesListRequest(getMyQBID(), "*", sFilter, String.valueOf(iPage), String.valueOf(iQty));
            // The request is sent as reliable so the games list reply is not lost.
            cglr.setReliable(true);
            commsClient.sendMessageViaServer(cglr);
        } else {
            System.out.println("Cant get lobby games - Not connected");
        }

    }
}
