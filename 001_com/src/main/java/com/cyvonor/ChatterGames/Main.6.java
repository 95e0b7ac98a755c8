package com.cyvonor.ChatterGames;

import com.cyvonor.ClientStates.LogicInterface;
import com.jme3.app.SimpleApplication;
import com.jme3.collision.CollisionResults;
import com.jme3.input.ChaseCamera;
import com.jme3.input.MouseInput;
import com.jme3.input.controls.ActionListener;
import com.jme3.input.controls.AnalogListener;
import com.jme3.input.controls.MouseButtonTrigger;
import com.jme3.input.controls.TouchListener;
import com.jme3.input.controls.TouchTrigger;
import com.jme3.input.event.TouchEvent;
import com.jme3.math.FastMath;
import com.jme3.math.Quaternion;
import com.jme3.math.Ray;
import com.jme3.math.Vector2f;
import com.jme3.math.Vector3f;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import valsalin.gui.core.Screen;

/**
 * Main application state and input handling. Taps and clicks pass through the same gates before
 * reaching ProcessBoardTap: the global modal flag, the opponent connection check for timed games,
 * clock start-up, and the inconsistency repair.
 */
public class Main extends SimpleApplication  {
        
        
    /**
     * Starts true, so every click and tap is ignored until something clears it.
     */
    public Boolean bGlobalModal = true;                                         
    public Boolean bOpponentConnected = false;
        Boolean bWaitingForOpponent = false;
    /**
     * "0" or "" means there is no clock; any other value is passed to Integer.parseInt, which
     * throws on non-numeric text.
     */
    public String sPlayer1Timer = "0";                                          
    public String sPlayer2Timer = "0";
        private Boolean bTimersRunning = false;                                 
    
    
    /**
     * While set, a click runs CheckGameConsistency instead of a move.
     */
    public boolean bInconsistencyError = false;                                 
    
    public String IOSOrientation = "";
    public Boolean bAIOn = false;                                               
    public String sLastSelectedName = "";                                       
    
    
    /**
     * A 45 degree rotation about Z; PITCH045 below is the same angle about X.
     */
    public static final Quaternion ROLL045 = new Quaternion().fromAngleAxis( FastMath.PI/4 , new Vector3f(0,0,1));
    public static final Quaternion PITCH045 = new Quaternion().fromAngleAxis( FastMath.PI/4 , new Vector3f(1,0,0));
    
    public Boolean bBoardMoved = false;
    public Boolean bGameLoading = true;
    
    public Boolean bPieceTravelling = false;
    public Boolean bThisPiecePhysicsMoving = false;
    
    public Boolean bPopupVisible = false;
    
    public Spatial board;
    
    /**
     * Static and shared. Pick rays test this node first; destination tiles are tested only when
     * nothing here is hit.
     */
    public static Node pieceNode = new Node();                                  
    /**
     * -1 until IOSInitialiseTouch stores the size it applied.
     */
    public int resetWidth = -1;                                                 
    public int resetHeight = -1;
    public ChaseCamera chaseCam;                                                
    
    private String sNextMove = "W";                                             
    public String sMyColour = "W";                                              
    public String sMyGameType = "";                                             
    public String sMySelectedClockDuration = "";                                
    public String sMyGameID = "";                                               
    
    public String sPlayer1ConnectionStatus = "Offline";                         
    public String sPlayer2ConnectionStatus = "Offline";                         
    
    
 
    
    public static final Node destTilesNode = new Node();
    public LogicInterface logic;
    
    public Boolean bIsIOS = false;
    
    public Boolean GameOver = false;
    public String GameOverMessage = "";
    public Boolean bOpponentResigned = false;
    public Boolean bMeResigned = false;
    public Boolean bOpponentLost = false;
    public Boolean bMeLost = false;
    public Boolean bMyInviteDeclined = false;
    public Boolean bOpponentInviteDeclined = false;
    
    private float IOSScaleFactorX = 1.0f;
    private float IOSScaleFactorY = 1.0f;
    
    public Boolean bReconnectInProgress = false;                                
    
    TouchTrigger touch_trigger;
    public Boolean bMoveInProgress = false;    
    
    public Boolean bPieceDropping = false;    
    public Boolean bMouseReleased = true;                                
    public Boolean bMouseDown = false;                                          
    public String sMyOpponentType = "";
    
    public Boolean bPassAndPlay = false;
    
    
    
    
    
    
   
    /**
     * Registered for "MouseClick" beside actionListener. Its body is empty, so clicks are handled
     * only in actionListener.
     */
    public AnalogListener analogListener = new AnalogListener() {
        public void onAnalog(String name, float value, float tpf) {
        }     
    };  

    
    
    /**
     * Mobile keeps the existing mappings and turns on mouse simulation, so touches also move the
     * cursor position that ProcessBoardTap reads. The desktop branch clears every mapping,
     * including SimpleApplication's defaults, before mapping the left button.
     */
    public void initKeys() {
        if ((Screen.isAndroid()) || (bIsIOS)) {
            inputManager.setSimulateKeyboard(false);
            inputManager.setSimulateMouse(true);
            touch_trigger = new TouchTrigger(0);                                                                                                  //respond also to touch input.
            inputManager.addMapping("touch", touch_trigger);
            inputManager.addListener(touchListener, new String[] {"touch"});        
        }
        else {
            inputManager.clearMappings();
            inputManager.addMapping("MouseClick", new MouseButtonTrigger(MouseInput.BUTTON_LEFT));
            inputManager.addListener(analogListener, new String[] { "MouseClick" });
            inputManager.addListener(actionListener, new String[] { "MouseClick" });
        }
    }
    
   
    
    /**
     * Board cell n sits at world 9 - 2n: bX=0 gives x=9, bX=3 gives x=3, bY=5 gives z=-1. Y is not
     * checked, and the floats must match exactly, so this only holds for positions placed on those
     * whole-number centres.
     */
    public Boolean ValidateCoords(int bX, int bY, float x, float y, float z) {
        //Checks that the world position matches the expected position for the board coordinates
        float validx = 9 - (2*bX);
        float validz = 9 - (2*bY);
        
        if ((validx == x) && (validz == z)) {
            return true;
        }
        else {
            return false;
        }
    }
    
    
    
    /**
     * The order matters: the modal check, then forcing AI and offline opponents to count as
     * connected, then inconsistency repair, then the connection wait and clock start, and only
     * then the click itself.
     */
    private final ActionListener actionListener = new ActionListener() {
        public void onAction(String name, boolean keyPressed, float tpf) {
            
            System.out.println("Action Listener....");
           
            if (bGlobalModal){
                System.out.println("Ignored Input due to Global Modal!");
            }
            else {
                //////////////////////
                
                if ((sMyOpponentType.equals("AI")) || (sMyOpponentType.equals("Offline"))) {
                    // AI and offline games have no remote player, so they are marked connected to
                    // get past the timed-game wait below.
                    bOpponentConnected = true;
                }
                
                if (bInconsistencyError) {
                    CheckGameConsistency();
                    GUIMessage("Inconsistency found in game structure.... Attempting to repair!");
                }
 
                else {
                    ////////////////////////
                    //Timer Logic...
                    ////////////////////////
                    if ((bAIOn) || ((sPlayer1ConnectionStatus.equals("In This Game")) && (sPlayer2ConnectionStatus.equals("In This Game")))) {
                        bOpponentConnected = true;
                    }
                    
                    // Only games with a clock wait for the opponent; a duration of "0" or "" lets
                    // play go on alone.
                    if ((!bOpponentConnected) && (!sMySelectedClockDuration.equals("0")) && (!sMySelectedClockDuration.equals(""))) {
                        bWaitingForOpponent = true;
                        GUIMessage("The game cannot continue until both players are connected.");
                    } 
                    else {
                        ////////////////////////
                        if ((!sPlayer1Timer.equals("0")) && (!sPlayer1Timer.equals("")) && (!sPlayer2Timer.equals("0")) && (!sPlayer2Timer.equals("")) ) {
                            // The flag is set before the clocks start, so later clicks do not
                            // restart them. The clocks start only on this player's turn, and only
                            // when both timer values hold a real time.
                            if (!bTimersRunning) {
                                
                                if (getPlayerToGoNext().equals(sMyColour)) {
                                     bTimersRunning = true;
                                     int iStart1 = Integer.parseInt(sPlayer1Timer);
                                     int iStart2 = Integer.parseInt(sPlayer2Timer); 
                                     
                                     StartTimers(iStart1, iStart2);
                                     sendTimerUpdate("START");
                                }
                            }
                        }
                    
                        ///////////////////////////////////////////////////////////////////////
                        //Process mouse click
                        ////////////////////////////////////////////////////////////////////////
                        if (("MouseClick".equals(name)) && !bIsIOS) {
                            if (keyPressed) {
                                // Repeated press events without a release are handled only once.
                                if (bMouseDown) {
                                }
                                else {
                                    //Process Mouse Click...
                                    bMouseDown = true;

                                    // Logging of state for investigation
                                    System.out.println("===========================================================");
                                    // True/False Global Variables...
                                    System.out.println("bBoardMoved:" + bBoardMoved);
                                    System.out.println("bGameLoading:" + bGameLoading);
                                    System.out.println("GameOver:" + GameOver);
                                    System.out.println("bReconnectInProgress:" + bReconnectInProgress);
                                    System.out.println("bMoveInProgress:" + bMoveInProgress);
                                    System.out.println("bPopupVisible:" + bPopupVisible);
                                    System.out.println("bMouseReleased:" + bMouseReleased);
                                    System.out.println("sNextMove:" + sNextMove);
                                    System.out.println("sMyColour:" + sMyColour);
                                    System.out.println("sLastSelectedName:" + sLastSelectedName );
                                    System.out.println("===========================================================");

                                    // Set just before the tap so it can select. ProcessBoardTap
                                    // clears it after a piece selection, allowing one action per
                                    // press.
                                    bMouseReleased = true;
                                    ProcessBoardTap();
                                }

                            } 
                            else {                      
                               System.out.println("Mouse Released.....");
                               bMouseDown = false;  //The button has been released.
                               bMouseReleased = true;
                            }
                        }
                    }
                    
                }// END OF -- No Inconsistency Errors....
            } // END OF ---- No Global Modal....    
        } 
    };     
    
    
    /**
     * Writes the size into the context settings, then records it in resetWidth and resetHeight.
     */
    public void IOSInitialiseTouch(int W,  int H) {
        //Applies the given width and height to the context settings.
        settings = getContext().getSettings();
        settings.setHeight(H);
        settings.setWidth(W);
        getContext().setSettings(settings);
        
        settings = getContext().getSettings();
        resetWidth = W;
        resetHeight = H;
    }
    
    /**
     * Moves the chase camera one world unit closer per call. ZoomOut moves it one unit away.
     */
    public void ZoomIn() {
        chaseCam.setDefaultDistance(chaseCam.getDistanceToTarget()-1);
        cam.lookAt(board.getLocalTranslation(), Vector3f.ZERO);
        System.out.println(chaseCam.getDistanceToTarget());
    }
    
    /**
     * Turns off the fly camera, then lowers the board by 10 units via camMove, so the view appears
     * to rise.
     */
    public void Up() {
        float xxx = cam.getLocation().getX();              
        float yyy = cam.getLocation().getY();
        float zzz = cam.getLocation().getZ();
        yyy = yyy + 1;
         flyCam.setEnabled(false);
         camMove("UP");
        
    }
    
    public void ZoomOut() {
        chaseCam.setDefaultDistance(chaseCam.getDistanceToTarget()+1);
        cam.lookAt(board.getLocalTranslation(), Vector3f.ZERO);
       System.out.println(chaseCam.getDistanceToTarget());
    }
    
    
    
    /**
     * The orientation is stored even when chaseCam is null, so CameraZoomToFit can use it later.
     * Any value other than "PORTRAIT" gets the landscape distances, and "4InARow" sits closer than
     * other game types.
     */
    public void AutoZoom(String sOrientation) {
        IOSOrientation = sOrientation;
        
        if (chaseCam != null) {
            if (sOrientation.equals("PORTRAIT")) {
                if (sMyGameType.equals("4InARow")) { 
                    chaseCam.setDefaultDistance(36);
                }
                else {
                    chaseCam.setDefaultDistance(40f);
                }
            }
            else {
                if (sMyGameType.equals("4InARow")) { 
                    chaseCam.setDefaultDistance(18);
                }
                else {
                    chaseCam.setDefaultDistance(20f);
                }
            }
        }
   
    }
    
    
    
    
    
    /**
     * Events are ignored until a game ID is set. DOWN and MOVE only track dragging in bBoardMoved;
     * only UP can act on the board.
     */
    private final TouchListener touchListener = new TouchListener() {
        public void onTouch(String name, TouchEvent event, float tpf) {
            if ((sMyGameID != null) && (sMyGameID != "")) {
                // The event type is matched by its name; other types fall through and do nothing.
                switch (event.getType().toString()) {
                    case "DOWN" : {
                        bBoardMoved = false;
                        break;
                    }
                    case "MOVE" :   {
                        bBoardMoved = true;
                        break;
                    }
                    case "UP" :     {
                        if (bGlobalModal){
                            System.out.println("Ignored Input due to Global Modal!");
                        }
                        else {
                            
                            if ((sMyOpponentType.equals("AI")) || (sMyOpponentType.equals("Offline"))) {
                                bOpponentConnected = true;
                            }
                            
                            if ((!bOpponentConnected) && (!sMySelectedClockDuration.equals("0")) && (!sMySelectedClockDuration.equals(""))  ) {
                                bWaitingForOpponent = true;
                                GUIMessage("The game cannot start until both players are connected.");
                            }
                            else {
                                
                                // Unlike the mouse path, both clocks start from the selected
                                // duration, and only White starts them. The running flag is set
                                // for Black as well, so from this path only White's first tap ever
                                // starts the clocks.
                                if ((!sMySelectedClockDuration.equals("0")) && (!sMySelectedClockDuration.equals(""))) {
                                    if (!bTimersRunning) {
                                        bTimersRunning = true;
                                        if (sMyColour.equals("W")) {
                                            int iStart1 = Integer.parseInt(sMySelectedClockDuration);
                                            int iStart2 = Integer.parseInt(sMySelectedClockDuration);

                                            StartTimers(iStart1, iStart2);
                                            sendTimerUpdate("START");
                                        }
                                    }
                                }
                                
                                // Allows the coming tap to select a piece or destination.
                                bMouseReleased = true;  //Reset for next board hit.
                                ProcessBoardTap();
                            }   
                            
                        }                            
                        break;
                    }
                }
            }
        }
    };
    
    
    
    
    /**
     * Acts on one tap only when the game is loaded and consistent, not over, not reconnecting, no
     * popup is open, no move is already running, and the press has not yet been used.
     * bMoveInProgress guards against re-entry and is cleared on every path that sets it.
     */
    private void ProcessBoardTap() {
        
        if (bGlobalModal){
            System.out.println("Ignored Input due to Global Modal!");
        }
        else {
            
           System.out.println("Board Tap................." + bGameLoading);

            if (!bGameLoading) {

                /////////////////////////////////////////////////////////////////////////
                //Stop user input if game has just been loaded / re-loaded....
                /////////////////////////////////////////////////////////////////////////

                if (bInconsistencyError) {
                        CheckGameConsistency();
                        GUIMessage("Inconsistency found in game structure.... Attempting to repair!");
                }

                else {
                    if (!bIsIOS) {
                    }
                    
                    // The game-over messages are checked in a fixed order: own resignation first,
                    // then declined invitations, the opponent's resignation, a loss, a win, and
                    // finally the stored message.
                    if (GameOver) {
                        GameOver = true;
                        if (bMeResigned) {
                            GUIMessage("You resigned.  Game Over");
                        } 
                        else if (bMyInviteDeclined) {
                            GUIMessage("Your game invitation was declined.");
                        }
                        else if (bOpponentInviteDeclined) {
                            GUIMessage("You declined the game invitation");
                        }
                        else if (bOpponentResigned) {
                            GUIMessage("Your opponent resigned.  Game Over");
                        }
                        else if (bMeLost) {
                            GUIMessage("You Lost.  Game Over");
                        }
                        else if (bOpponentLost) {
                            GUIMessage("You Won.  Game Over");
                        }
                        else {
                            GUIMessage(GameOverMessage);
                        }
                        return;
                    }          

                    else {

                        System.out.println("Reconnect........." + bReconnectInProgress);
                        System.out.println("bMouseReleased........." + bMouseReleased);
                        System.out.println("bPopupVisible........." + bPopupVisible);
                        System.out.println("bMoveInProgress........." + bMoveInProgress);
                        System.out.println("bPieceTravelling........." + bPieceTravelling);
                        System.out.println("bPieceDropping........." + bPieceDropping);

                        if (!bReconnectInProgress && !bMoveInProgress && !bPopupVisible && bMouseReleased) {
                             bMoveInProgress = true;
                            /////////////////////////////////////////////////////////////////////////
                            ////// For Pass And Play the colour follows the player to move
                            ////////////////////////////////////////////////////////////////////////

                            if (bPassAndPlay) {
                                // In pass and play, the colour follows whoever moves next, so the
                                // turn check below always passes.
                                sMyColour = getPlayerToGoNext();
                            }

                            if (getPlayerToGoNext().equals(sMyColour)) {



                                //Coordinates of Pick
                                float originx = inputManager.getCursorPosition().x * IOSScaleFactorX;
                                float originy = inputManager.getCursorPosition().y * IOSScaleFactorY;
                                Vector2f pos = new Vector2f(originx,originy);
                                // Points on the near plane (0) and far plane (1) under the cursor;
                                // their difference, normalised, gives the ray direction.
                                Vector3f origin = cam.getWorldCoordinates(pos, 0f);
                                Vector3f direction = cam.getWorldCoordinates(pos, 1f);
                                direction.subtractLocal(origin).normalizeLocal();
                                Ray ray = new Ray(origin, direction);
                                CollisionResults results = new CollisionResults();

                                pieceNode.collideWith(ray, results);
                                System.out.println("Checking Ray on PieceNode");

                                if (results.size() > 0) {
                                     //Collision with piece node
                                     System.out.println("Collision With PieceNode");
                                     // CollisionResults sorts its hits by distance, so the nearest
                                     // qualifying piece is handled and the loop stops.
                                     for (int i = 0; i < results.size(); i++) {
                                         // For each hit, we know distance, impact point, name of geometry.
                                         float dist = results.getCollision(i).getDistance();
                                         Vector3f pt = results.getCollision(i).getContactPoint();

                                         String hit = results.getCollision(i).getGeometry().getName();
                                         Geometry geo = results.getCollision(i).getGeometry();

                                         bThisPiecePhysicsMoving = false;

                                         // Only geometries whose names start with "XX" are pieces.
                                         // Tapping the piece that is already selected does
                                         // nothing.
                                         if (hit.startsWith("XX") && !sLastSelectedName.equals(hit) && !bThisPiecePhysicsMoving && !bPieceTravelling) {
                                                 System.out.println("  You shot " + hit + " at " + pt + ", " + dist + " wu away.");
                                                 System.out.println("Process Piece Start");
                                                 if (bMouseReleased)  {                               // Allows one action only per screen tap!
                                                     System.out.print("SELECT AGAIN!!!!!!!!!!!!!!!");
                                                     bMouseReleased = false;
                                                     DebugDisplaySelectedPieceInfo(geo);                  // Display currently selected Coordinates
                                                     logic.ProcessPieceSelected(hit, geo);
                                                 }
                                                 System.out.println("Process Piece End");
                                                 break;
                                         }
                                     }                     
                                } 
                                //////////////////////////////
                                //If the mouse press was not a piece selection and the last piece has been selected then interpret this
                                //as a destination.
                                else {
                                    //Check if one has been selected...
                                    System.out.println("Game Type " + sMyGameType);
                                    // A destination counts only after a piece is selected. In
                                    // "4InARow" it counts on any tap, since a tap there picks a
                                    // tile directly.
                                    if ((sLastSelectedName != null) && (!"".equals(sLastSelectedName))  || (sMyGameType.equals("4InARow"))) {
                                         //Check whether this is a Destination
                                         System.out.println("Checking Ray on Dest Nodes");
                                         destTilesNode.collideWith(ray, results);
                                         if (results.size() > 0) {
                                             //A Box was Clicked - Interpret as Destination....
                                             System.out.println("Collision With DestNode");
                                             // The nearest tile wins. A tile whose "ID" is "" is
                                             // not treated as a destination.
                                             Geometry destObject = results.getClosestCollision().getGeometry();
                                             System.out.println("Dest Node Name: " + destObject.getName() + "   ID: " + destObject.getUserData("ID") + ".");
                                             
                                             if ((bMouseReleased) && (!destObject.getUserData("ID").equals(""))) {
                                                 System.out.println("Processing DestNode");
                                                 logic.ProcessDestinationSelected(destObject);
                                             }
                                         } 
                                    }
                                }  
                            } 
                            else {
                                GUIMessage("It's Not Your Turn.");
                                System.out.println("NOT YOUR TURN");
                            }

                            bMoveInProgress = false;
                        }

                    }
                }
            }  
            bMoveInProgress = false;
        }// END OF ---- No Global Modal....  
    }
    
    
    
    ///////////////////////////
    /// Camera Logic
    /////////////////////////
    
    public void camMove(String sDir) {
        float x = board.getLocalTranslation().getX();              
        float y = board.getLocalTranslation().getY();
        float z = board.getLocalTranslation().getZ();
        
        Quaternion Q = board.getLocalRotation();
       
        
        switch (sDir) {         
            case "RIGHT":
                z = z + 10;
                break;
            case "LEFT":
                z = z - 10;
                break;
            case "FORWARD":
                x = x + 10;
                break;
            case "BACKWARD":
                x = x - 10;
                break;
            case "DOWN":
                cam.setRotation( new Quaternion(-0.00987231f, 0.92386085f, -0.38272133f, -0.0021694512f));
                break;
            case "UP":
                y = y - 10;
                break;
            case "ROLLLEFT":
                Q.addLocal(PITCH045);
                break;
            case "ROLLRIGHT":
                Q.subtractLocal(PITCH045);
                break;
            case "ROLLFORWARD":
                break;
            case "ROLLBACKWARD":
                Q.subtractLocal(ROLL045);
                break;
                
            default:    
                break;
        }
        
        board.setLocalTranslation(new Vector3f(x,y,z));  
        board.setLocalRotation(Q);
    }
    
    
    /**
     * Does nothing until AutoZoom has recorded an orientation. Any value other than "LANDSCAPE"
     * gets the portrait distances, and these differ from AutoZoom's.
     */
    private void CameraZoomToFit() {
        if ((chaseCam != null) && (!IOSOrientation.equals(""))) {
        
            if (IOSOrientation.equals("LANDSCAPE")) {
                if (sMyGameType.equals("4InARow")) {
                    chaseCam.setDefaultDistance(17f);
                }
                else {
                    chaseCam.setDefaultDistance(30f);
                }
            } else {
                if (sMyGameType.equals("4InARow")) {
                    chaseCam.setDefaultDistance(26f);
                }
                else {
                    chaseCam.setDefaultDistance(40f);
                }
            }
        }
        
        
    }
    
    
}// END OF FILE
