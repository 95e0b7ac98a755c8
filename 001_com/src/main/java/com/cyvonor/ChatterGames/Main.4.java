package com.cyvonor.ChatterGames;
import com.cyvonor.ClientStates.LogicInterface;
import com.jme3.app.SimpleApplication;
import com.jme3.material.Material;
import com.jme3.math.Vector3f;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import java.util.LinkedList;
import java.util.List;

public class Main extends SimpleApplication
{

    /**
     * -9999 means no dialog answer is waiting to be replayed. UserConfirmedResults stores a real
     * answer here while bouncing.
     */
    public int iUserResponse = -9999;
    public Boolean bIsBouncing = false;
    
    // Score board
    public int iPlayer1Score = 0;
    public int iPlayer2Score = 0;
    
    private int iFinalMessages = 5;
    private static Node nodeFloor = new Node();

    List<Long> linkedMovements = new LinkedList<>();

   
    private static Material MatFire;
    private static Material MatYellow;
    private static Material transparent_ematerial;
    private static Material whitemarble64;
    private static Material blackmarble64;
    private static Material jade64;
    private static Material greymarble64;
    private static Material wood64;
    private static Material redwood64;
    private static Material smoothwhite64;
    private static Material smoothblack64;
    private Material moveMaterial;

    // The following variables hold the expiry period for each message in the queue
    float fMessageDuration1 = 0;
    float fMessageDuration2 = 0;
    float fMessageDuration3 = 0;
    float fMessageDuration4 = 0;
    float fMessageDuration5 = 0;
    
    float fMessageDuration6 = 0;
    float fMessageDuration7 = 0;
    float fMessageDuration8 = 0;
    float fMessageDuration9 = 0;
    float fMessageDuration10 = 0;
    
    float fMessageDuration11 = 0;
    float fMessageDuration12 = 0;
    float fMessageDuration13 = 0;
    float fMessageDuration14 = 0;
    float fMessageDuration15 = 0;
    
    float fMessageDuration16 = 0;
    float fMessageDuration17 = 0;
    float fMessageDuration18 = 0;
    float fMessageDuration19 = 0;
    float fMessageDuration20 = 0;
    
    float fMessageDuration21 = 0;
    float fMessageDuration22 = 0;
    float fMessageDuration23 = 0;
    float fMessageDuration24 = 0;
    float fMessageDuration25 = 0;
    
    float fMessageDuration26 = 0;
    float fMessageDuration27 = 0;
    float fMessageDuration28 = 0;
    float fMessageDuration29 = 0;
    float fMessageDuration30 = 0;
    
    /**
     * Slot n holds the text whose expiry is in fMessageDuration n, and ShuffleMessageQueue moves
     * both together.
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
    
    
    
    public Boolean bConfirmMove = true;
    public Boolean bAwaitingMove = false;
    public Boolean bPopupVisible = false;
    public Boolean bPleaseWaitPopupVisible = false;
    
    public Boolean bOdd = false;
    public Spatial board;
    public static Node pieceNode = new Node();
    public static final Node showMoveNode = new Node();
    public String sMyColour = "W";
    public String sMyGameID = "";
    public String sMyName = "";
    public String sOpponentName = ""; 
    public String sInviteToName = "";
    public String sInviteToID = "";
    public String sInviteFromName = "";
    public String sInviteFromID = "";
    public String sInviteGameID = "";
    public String sInvitedGameType = "";
    
    private static Main app;
    private static final Node BlackBin = new Node();
    private static final Node WhiteBin = new Node();
    public static final Node destTilesNode = new Node();

    public LogicInterface logic;
    
    public Boolean bIsIOS = false;
    public Boolean GameOver = false;
    public Boolean bMeResigned = false;
    public String tmpSourceName;
    public int tmpsourcebX;
    public int tmpsourcebY;
    public float tmpsourceX, tmpsourceY, tmpsourceZ;
    public String tmpPieceTaken;
    public int tmpdestbX;
    public int tmpdestbY;
    public float tmpdestX, tmpdestY, tmpdestZ;
    
    private    static   CommsClient commsClient;
    public String sName;
    
    public void CalculateScores()
    {
        // Cycle through board logic and get the scores based on what is on the board.
        iPlayer1Score = 0;
        iPlayer2Score = 0;
        System.out.println("Calculating Score:");
        // Cycle around all pieces and tally up scores
        for (int n=0; n < pieceNode.getQuantity(); n++)
        {
            Spatial nn = pieceNode.getChild(n);
            String sPieceName = nn.getName();
            int pieceScore = getScoreFor(sPieceName);
            // Only "W" and "B" count, toward player 1 and player 2. Any other colour adds nothing.
            // A child without colour user data throws NullPointerException here.
            if (nn.getUserData("colour").equals("W"))
            {
               System.out.println("Adding Score of " + pieceScore + " for " + sPieceName);
                iPlayer1Score = iPlayer1Score + pieceScore;
            }
            else if (nn.getUserData("colour").equals("B"))
            {
               System.out.println("Adding Score of " + pieceScore + " for " + sPieceName);
                iPlayer2Score = iPlayer2Score + pieceScore;
            }
        } 
        
    }
    public void moveboard()
    {
        // Each call shifts the board 0.01 along negative X, and the shifts add up over repeated
        // calls.
        board.move(new Vector3f(-0.01f, 0f, 0f));
    }
    private int getScoreFor(String sPieceName)
    {
        int iScore = 0;
        // The piece type is the last character of the name, so "B" here means a piece type and not
        // the colour. An empty name makes this substring throw StringIndexOutOfBoundsException.
        String sType = sPieceName.substring(sPieceName.length() -1, sPieceName.length());
        switch (sType)
        {
            case "K":
                // A name ending in K scores 3, except the exact names XXWK and XXBK, which score
                // 0.
                if (!(sPieceName.equals("XXWK") || sPieceName.equals("XXBK")))
                {
                  iScore = 3;
                }
                break;
            case "Q":
                iScore = 11;
                break;
            case "R":
                iScore = 5;
                break;
            case "B":
                iScore = 3;
                break;
            case "P":
                iScore = 1;
                break;
            default:
                iScore = 0;
        }
        
        return iScore;
    }
    private int CountPieces(String Colour)
    {
        int C = 0;
        for (int n=0; n < pieceNode.getQuantity(); n++)
        {
            // A child without colour user data throws NullPointerException.
            if (pieceNode.getChild(n).getUserData("colour").equals(Colour))
            {
                C = C + 1;
            }
        }   
        return C;
    }
    
    /**
     * Drops slot 1, moves every slot down by one and empties slot 30. Text and duration move in
     * step, so message n always keeps duration n.
     */
    private void ShuffleMessageQueue()
    {
        sMessageQueue1 = sMessageQueue2;
        sMessageQueue2 = sMessageQueue3;
        sMessageQueue3 = sMessageQueue4;
        sMessageQueue4 = sMessageQueue5;
        sMessageQueue5 = sMessageQueue6;
        
        sMessageQueue6 = sMessageQueue7;
        sMessageQueue7 = sMessageQueue8;
        sMessageQueue8 = sMessageQueue9;
        sMessageQueue9 = sMessageQueue10;
        sMessageQueue10 = sMessageQueue11;
        
        sMessageQueue11 = sMessageQueue12;
        sMessageQueue12 = sMessageQueue13;
        sMessageQueue13 = sMessageQueue14;
        sMessageQueue14 = sMessageQueue15;
        sMessageQueue15 = sMessageQueue16;
        
        sMessageQueue16 = sMessageQueue17;
        sMessageQueue17 = sMessageQueue18;
        sMessageQueue18 = sMessageQueue19;
        sMessageQueue19 = sMessageQueue20;
        sMessageQueue20 = sMessageQueue21;
        
        sMessageQueue21 = sMessageQueue22;
        sMessageQueue22 = sMessageQueue23;
        sMessageQueue23 = sMessageQueue24;
        sMessageQueue24 = sMessageQueue25;
        sMessageQueue25 = sMessageQueue26;
        
        sMessageQueue26 = sMessageQueue27;
        sMessageQueue27 = sMessageQueue28;
        sMessageQueue28 = sMessageQueue29;
        sMessageQueue29 = sMessageQueue30;
        sMessageQueue30 = "";
        
        fMessageDuration1 = fMessageDuration2;
        fMessageDuration2 = fMessageDuration3;
        fMessageDuration3 = fMessageDuration4;
        fMessageDuration4 = fMessageDuration5;
        fMessageDuration5 = fMessageDuration6;
        
        fMessageDuration6 = fMessageDuration7;
        fMessageDuration7 = fMessageDuration8;
        fMessageDuration8 = fMessageDuration9;
        fMessageDuration9 = fMessageDuration10;
        fMessageDuration10 = fMessageDuration11;
        
        fMessageDuration11 = fMessageDuration12;
        fMessageDuration12 = fMessageDuration13;
        fMessageDuration13 = fMessageDuration14;
        fMessageDuration14 = fMessageDuration15;
        fMessageDuration15 = fMessageDuration16;
        
        fMessageDuration16 = fMessageDuration17;
        fMessageDuration17 = fMessageDuration18;
        fMessageDuration18 = fMessageDuration19;
        fMessageDuration19 = fMessageDuration20;
        fMessageDuration20 = fMessageDuration21;
        
        fMessageDuration21 = fMessageDuration22;
        fMessageDuration22 = fMessageDuration23;
        fMessageDuration23 = fMessageDuration24;
        fMessageDuration24 = fMessageDuration25;
        fMessageDuration25 = fMessageDuration26;
        
        fMessageDuration26 = fMessageDuration27;
        fMessageDuration27 = fMessageDuration28;
        fMessageDuration28 = fMessageDuration29;
        fMessageDuration29 = fMessageDuration30;
        fMessageDuration30 = 0;
    }
    
        public void UserConfirmedInvite(int Results) {
        System.out.println("Process Invite3");
            if (!bIsIOS) {
                this.getMenuState().bClicked = false;
        }
            if (Results == 1) {
                bAwaitingMove = true;
        if (!bIsIOS) {
            float w = this.getMenuState().myDialog.getWidth();
            float h = this.getMenuState().myDialog.getHeight();
            this.getMenuState().myDialog.setX(-w);
        }
                    // Accept Invite from the user
                System.out.println("Process Invite4");
        this.GUIMessage("Invite Was Accepted!");
        System.out.println("Process Invite5");
        bAwaitingMove = false;

                if (getMenuState() != null) {
                    this.getMenuState().DoEffectWindow(this.getMenuState().StartGameWin, "zoomOut", "linear", false);
                    this.getMenuState().DoEffectWindow(this.getMenuState().winMenu, "fadeOut", "linear", false);
                    this.getMenuState().DoEffectWindow(this.getMenuState().lobbywin, "zoomOut", "linear", false);

                    getMenuState().showHUDButtons(sInvitedGameType);
                }

                // Start the game, which sends the original user their sync pieces
                System.out.println("SYNC PIECES AFTER INVITE ACCEPTANCE");
        // Reads sInviteGameID and the invite-to fields before they are cleared at the end of this
        // method.
        this.SendContinueMessage(sInviteGameID, sInviteToName, sInviteToID, "", sInvitedGameType, true);

            } else {
                // Any result other than 1 declines. The game ID is still set at this point because
                // clearing happens afterwards.
                DeclinedInvite(sInviteGameID, sMyGameID, sMyName, sInviteFromID);
            }

        bPopupVisible = false;
            // Clear the pending invite
        sInviteFromID = "";
        sInviteFromName = "";
        sInviteGameID = "";
        }

        public void UserConfirmedDraw(int Results) {
        System.out.println("Process Draw");
            if (!bIsIOS) {
                this.getMenuState().bClicked = false;
            }
            if (Results == 1) {
                bAwaitingMove = true;
                if (!bIsIOS) {
                    float w = this.getMenuState().myDialog.getWidth();
                    float h = this.getMenuState().myDialog.getHeight();
                    this.getMenuState().myDialog.setX(-w);

                }
                    // Accept the draw offer
            System.out.println("Process Draw");
                    this.GUIMessage("Draw Was Accepted!");
                    bAwaitingMove = false;
            // Uses sInviteGameID and sInviteFromID before they are cleared below.
            AcceptedDraw(sInviteGameID, sMyGameID, sMyName, sInviteFromID);

                } else {
                this.GUIMessage("Offer to Draw was Rejected!");
                }

            bPopupVisible = false;
            // Clear the pending offer
            sInviteFromID = "";
            sInviteFromName = "";
            sInviteGameID = "";
        }
            
    public void UserConfirmedResults(int Results)
    {
            if (!bIsIOS) {
                this.getMenuState().bClicked = false;
            }
        // The user has responded to the dialog message
            if (!bIsBouncing) {
                iUserResponse = -9999;

                logic.DebugOutputBoardArrary();
            if (Results == 1) {
                    bAwaitingMove = true;
                    if (!bIsIOS) {
                        float w = this.getMenuState().myDialog.getWidth();
                        float h = this.getMenuState().myDialog.getHeight();
                        // Pushing the dialog left by its own width moves it off screen without
                        // destroying it. showPopupConfirm brings it back with setX(0).
                        this.getMenuState().myDialog.setX(-w);

                    }

                    // Transmit whatever message needs to be sent to the other user
                    logic.TransmitMovePT2();
                    logic.ConfirmTrialMoves();

                } else {
                    linkedMovements.removeAll(linkedMovements);
                    // Undo move on physical Board
                    // move the old piece back to its last location
                    logic.RevertPhysicalPiece(tmpSourceName, tmpsourceX, tmpsourceY, tmpsourceZ, tmpPieceTaken);
                    linkedMovements.removeAll(linkedMovements);
                }

                // Wipe the Highlight tiles from the floor
                ResetDestNodes(false);

                logic.DebugOutputBoardArrary();

                // Reset Values
                bPopupVisible = false;
                tmpSourceName = "";
                tmpsourcebX = 0;
                tmpsourcebY = 0;
                tmpsourceX = 0;
                tmpsourceY = 0;
                tmpsourceZ = 0;
                tmpPieceTaken = "";
                tmpdestbX = 0;
                tmpdestbY = 0;
                tmpdestX = 0;
                tmpdestY = 0;
                tmpdestZ = 0;
            } 
            else
            {
                System.out.println("Queuing response as we are still bouncy bouncy");
                iUserResponse = Results;
            }
    }
    
    public void resetGamesData()
    {
        // Reads the size once and walks down from the last index. Removals therefore only touch
        // entries that have already been visited.
        for (int n = (GamesData.getGames().size() -1); n >= 0; n--)
        {
            GamesData GD = (GamesData) GamesData.getGames().get(n);
            String ID = GD.getId();
            GamesData.remove(ID);
        }
    }
    
    /**
     * "W" gets the yellow material and every other colour gets fire, for both Othello and
     * Checkers. Any other piece type gets the transparent material. All of these stay null until
     * GenerateMaterials has run.
     */
    public static Material getCurrentMaterial(String sWhichColour, String pieceType)
    {

        Material mat = transparent_ematerial;
        switch (pieceType)
        {
            case "Othello":
                if (sWhichColour.equals("W")) 
                {
                    mat = MatYellow;
                }else
                {
                    mat = MatFire;
                }
                break;
            case "Checkers":
                if (sWhichColour.equals("W")) 
                {
                    mat = MatYellow;
                }else
                {
                    mat = MatFire;
                }
                break;
            default:
                mat = transparent_ematerial;
                break;
        }

        return mat;
    }
    
    /**
     * Fills the static materials that getCurrentMaterial and getSquareMaterial return, so it must
     * run before either is used.
     */
    private void GenerateMaterials()
    {

        // Basic Materials
        whitemarble64 = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");// create a simple material
        blackmarble64 = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");// create a simple material
        jade64 = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");// create a simple material
        greymarble64 = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");// create a simple material
        wood64 = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");// create a simple material
        redwood64 = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");// create a simple material
        smoothwhite64 = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");// create a simple material
        smoothblack64 = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");// create a simple material

        whitemarble64.setTexture("ColorMap",assetManager.loadTexture("Textures/whitemarble64.png"));
        blackmarble64.setTexture("ColorMap",assetManager.loadTexture("Textures/blackmarble64.png"));
        jade64.setTexture("ColorMap",assetManager.loadTexture("Textures/jade64.jpg"));
        greymarble64.setTexture("ColorMap",assetManager.loadTexture("Textures/greymarble64.jpg"));
        wood64.setTexture("ColorMap",assetManager.loadTexture("Textures/wood64.png"));
        redwood64.setTexture("ColorMap",assetManager.loadTexture("Textures/redwood64.png"));
        smoothwhite64.setTexture("ColorMap",assetManager.loadTexture("Textures/smoothwhite64.png"));
        smoothblack64.setTexture("ColorMap",assetManager.loadTexture("Textures/smoothblack64.png"));
        
        // Checkers and Othello Pieces
        MatFire = assetManager.loadMaterial("Materials/ShinyFire.j3m");
        MatYellow = assetManager.loadMaterial("Materials/ShinyYellow.j3m");

        
        // Material used to show moves
        moveMaterial = new Material(assetManager,"Common/MatDefs/Misc/Unshaded.j3md");
        moveMaterial.setTexture("ColorMap",assetManager.loadTexture("Textures/Bumpy.png"));    
    }
    
    /**
     * Only the exact string "White" returns the white material. Anything else, including other
     * casings, returns black.
     */
    public Material getSquareMaterial(String colour)
    {
        if (colour.equals("White"))
        {
            return smoothwhite64;
        } else
        {
                return smoothblack64;
        }
    }
    
    public void GenerateHighlightSqaures () {
        float xx = 0, yy = 0;
        // Add Square Shape Halo
        rootNode.detachChild(destTilesNode);
        rootNode.attachChild(destTilesNode);
        destTilesNode.detachAllChildren();

        Boolean bIsOdd = true;
        yy = -1;
        xx = -1;
        // Board column x in 1..8 maps to world xx = 9 - 2x: column 1 is 7 and column 8 is -7. Rows
        // use the same mapping.
        for (int x = 1; x <= 8; x++) {
            switch (x) {
                case 1:
                    xx = 7;
                    break;
                case 2:
                    xx = 5;
                    break;
                case 3:
                    xx = 3;
                    break;
                case 4:
                    xx = 1;
                    break;
                case 5:
                    xx = -1;
                    break;
                case 6:
                    xx = -3;
                    break;
                case 7:
                    xx = -5;
                    break;
                case 8:
                    xx = -7;
                    break;
            }
            for (int y = 1; y <= 8; y++) {
                switch (y) {
                    case 1:
                        yy = 7;
                        break;
                    case 2:
                        yy = 5;
                        break;
                    case 3:
                        yy = 3;
                        break;
                    case 4:
                        yy = 1;
                        break;
                    case 5:
                        yy = -1;
                        break;
                    case 6:
                        yy = -3;
                        break;
                    case 7:
                        yy = -5;
                        break;
                    case 8:
                        yy = -7;
                        break;
                }

                // Halo names are x*10 + y, so x=3, y=5 gives "35". Each name is unique while both
                // stay in 1..8.
                int Loc = (x * 10) + y;
                String sLoc = String.valueOf(Loc);

                // yy - 0.01 nudges each halo slightly off the square centre along Z, and -0.15
                // sets its height.
                CreateHalo(sLoc, x, y, xx, -0.15f, yy - 0.01f, true, "", false);
            }
        }

        bOdd = false;

    }
    private void AnimateDropTo(String sName, float y)
    {

    }
    public void Connect4GenerateHighlightSqaures () {
        // Add Square Shape Halo
        rootNode.detachChild(destTilesNode);
        reCreatePhysicsSpace(false);
        if (nodeFloor != null) {
            rootNode.detachChild(nodeFloor);
        }

        destTilesNode.detachAllChildren();

        float x = -15;
        float y = 1.41f;
        float z = -0.006047f;
        // Gives sName the form "X" + x + "Y" + y + "Z" + z, here "X-15.0Y1.41Z-0.006047".
        sName = "X" + x + "Y" + y + "Z" + z;

        // Replaces whatever colour was set before with "Red" each time this grid is built.
        sMyColour = "Red";

        float xx=0,yy=-4,zz=0;
        // One highlight column per slot
        for (int n = 1; n <= 10; n++) {
            // Ten columns spaced 1.67 apart: n=1 gives -7.5 and n=10 gives -7.5 + 9*1.67 = 7.53.
            xx = -7.5f + ((n - 1) * 1.67f);

            CreateHalo2(String.valueOf(n), n, n, xx, yy, zz, 0.6f, 12, 0.30f);

        }
    }
    
    public int showInviteConfirm(String message)
    {
        bPopupVisible = true;
        if (bIsIOS)
        {
        }
        return 1;
    }
    public void PleaseWaitPopup(Boolean showIt)
    {
        bPleaseWaitPopupVisible = true;

        if (showIt)
        {
            // Show the please wait controls
            getMenuState().showPleaseWait("Please Wait");
        } else {
            // Hide the Please wait Controls
            float w = getMenuState().myWait.getWidth();
            float h = getMenuState().myWait.getHeight();
            getMenuState().hidePleaseWait("");
        }

    }
    public void showPopupConfirm()
    {
        bPopupVisible = true;
        if (bIsIOS)
        {
            // On iOS with bConfirmMove off, there is no popup. The move is confirmed at once, as
            // if the user had answered 1.
            if (bConfirmMove) {
                getHarness().showConfirmPopup();
            } else {
                UserConfirmedResults(1);
            }
        } else {
            // Run our Dialog
            getMenuState().myDialog.show();
            // Brings the dialog on screen at x 0. An answered dialog is pushed to x -width to hide
            // it.
            getMenuState().myDialog.setX(0);
            getMenuState().showDialog("Are you sure you want to move there?", 1);
        }

    }
    
    public Node getRoot()
    {
        return this.getRootNode();
    }
    
    
    
    
    
    public void CloseActiveGame()
    {
        // Clear out the active game
        pieceNode.detachAllChildren();

        reCreatePhysicsSpace(true);
        ResetDestNodes(true);
        showMoveNode.detachAllChildren();
        BlackBin.detachAllChildren();
        WhiteBin.detachAllChildren();

        iFinalMessages = -1;
        
    }
    
    public void SGResignGame()
    {
        // The flags are set before the end-game message goes out, so local state already shows the
        // resignation when it is sent.
        bMeResigned = true;
        GameOver = true;
        this.commsClient.SendEndGameMessage(sMyGameID, sMyName, sOpponentName, "Resigned", sMyName + " Resigned");
    }

    public void SGOfferDraw() {
        SendNotificationToID("OfferDrawMessage", "Your opponent offered a draw.  Do you accept?", app.sOpponentQBID, sMyGameID, "");

    }
    
    
}
