package com.cyvonor.ChatterGames;

import com.cyvonor.AnimationStates.BounceState;
import com.cyvonor.AnimationStates.BounceStateC4;
import com.cyvonor.AnimationStates.FlipState;
import com.cyvonor.ClientStates.LogicInterface;
import com.cyvonor.ClientStates.MenuState;
import com.jme3.animation.LoopMode;
import com.jme3.app.SimpleApplication;
import com.jme3.cinematic.MotionPath;
import com.jme3.cinematic.MotionPathListener;
import com.jme3.cinematic.events.MotionEvent;
import com.jme3.input.ChaseCamera;
import com.jme3.input.controls.AnalogListener;
import com.jme3.math.Vector3f;
import com.jme3.scene.CameraNode;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.scene.control.CameraControl;
import com.jme3.system.JmeSystem;
import com.jme3.system.Platform;
import valsalin.gui.core.Screen;

public class Main extends SimpleApplication {

    private BounceState bounceState;
    private BounceStateC4 bounceStateC4;
    private FlipState flipState;

    public String IOSOrientation = "";
    private Boolean bAppIsOutOfDate = false;
    public String sSpinningStop = "";
    public Boolean bWelcomed = false;

    public Boolean bGameLoading = true;

    public static final MotionPath spinPath = new MotionPath();
    public static CameraNode spinCamNode;

    public static final MotionPath tiltPath = new MotionPath();
    public MotionEvent spinCameraMotionControl;
    public MotionEvent tiltCameraMotionControl;

    public Boolean bPieceTravelling = false;
    public String sTravellingPiece = "";
    public Platform thisPlatform;

    public String sMyQBID;

    public Spatial board;

    public static Node pieceNode = new Node();
    public static final Node boardNode = new Node();
    public static Node sceneNode = new Node();

    public ChaseCamera chaseCam;

    public String sMyColour = "W";
    public String sMyGameType = "";
    public String sMyGameID = "";
    public String sMyName = "";
    public String sMyEmail = "";
    public String sMyToken = "";
    private String sMyResultCode = "";
    private String sMyResultMessage = "";
    public String sOpponentName = "";

    public static Node BlockedPlayers = new Node();

    private MenuState menuState;
    public LogicInterface logic;

    public Boolean bIsIOS = false;

    public static Node StaticDataNode = new Node();

    public Boolean bReconnectInProgress = false;

    private static CommsClient commsClient;

    public Screen screen;
    public Boolean bPassAndPlay = false;

    /**
     * Builds the board-circling camera. The path is a closed loop of four points at radius 20 and
     * height 3: index 0 at +x, 1 at +z, 2 at -x, 3 at -z. Must run after board is set, because the
     * camera looks at its world position.
     */
    public void CameraSpinSetup() {
      CameraZoomToFit();
      spinCamNode = new CameraNode("Spin", cam);
      spinCamNode.setControlDir(CameraControl.ControlDirection.SpatialToCamera);
      spinCamNode.setEnabled(false);
      cam.setLocation(new Vector3f(8.4399185f, 3, 14.267577f));
      // The path is static and shared, so old waypoints are cleared first. Otherwise a second
      // setup would append four more.
      spinPath.clearWayPoints();
      spinPath.setCycle(true);
      spinPath.addWayPoint(new Vector3f(20, 3, 0));
      spinPath.addWayPoint(new Vector3f(0, 3, 20));
      spinPath.addWayPoint(new Vector3f(-20, 3, 0));
      spinPath.addWayPoint(new Vector3f(0, 3, -20));
      spinPath.setCurveTension(0.83f);
      spinCameraMotionControl  = new MotionEvent(spinCamNode, spinPath);
      spinCameraMotionControl.setLoopMode(LoopMode.Loop);
      spinCameraMotionControl.setSpeed(0.3f);
      spinCameraMotionControl.setLookAt(board.getWorldTranslation(), Vector3f.UNIT_Y);
      spinCameraMotionControl.setDirectionType(MotionEvent.Direction.LookAt);
      // A speed of exactly 5 marks a stop request. The first waypoint reached after sSpinningStop
      // is set only raises the speed, so the camera always passes at least one more waypoint
      // before it can halt.
      spinPath.addListener(new MotionPathListener() {
          public void onWayPointReach(MotionEvent control, int wayPointIndex) {
              // The exact float compare works because the speed is only ever assigned the literals
              // 5 and 0.3.
              if (control.getSpeed() == 5.0f) {
                  switch (sMyGameType) {
                      // For 4InARow the camera stops at waypoint 1 once the speed is 5, whatever
                      // colour is in sSpinningStop.
                      case "4InARow":
                          if (wayPointIndex == 1) {
                              control.setSpeed(0.3f);
                              chaseCam.setDefaultVerticalRotation(0f);
                              // sSpinningStop is cleared before the check at the end of this
                              // listener, so the speed is not raised back to 5 after the stop.
                              sSpinningStop = "";
                              control.stop();
                              // 1.5707964 is pi/2. It puts the chase camera's horizontal angle on
                              // the +z side, where waypoint 1 lies.
                              chaseCam.setDefaultHorizontalRotation(1.5707964f);
                              if (!IOSOrientation.equals("")) {
                                AutoZoom(IOSOrientation);
                              } else {
                                chaseCam.setDefaultDistance(20);
                              }
                              TiltBoard();
                          }
                          break;
                      case "Checkers":
                          if (sSpinningStop.equals("BLACK") && wayPointIndex == 1) {
                              control.setSpeed(0.3f);
                              chaseCam.setDefaultVerticalRotation(0.75f);
                              sSpinningStop = "";
                              control.stop();
                              chaseCam.setDefaultHorizontalRotation(1.5707964f);
                              if (!IOSOrientation.equals("")) {
                                AutoZoom(IOSOrientation);
                              } else {
                                chaseCam.setDefaultDistance(20);
                              }
                              TiltBoard();
                          } else if (sSpinningStop.equals("WHITE") && wayPointIndex == 3) {
                              control.setSpeed(0.3f);
                              chaseCam.setDefaultVerticalRotation(0.75f);
                              sSpinningStop = "";
                              control.stop();
                              // 4.712389 is 3pi/2, the -z side where waypoint 3 lies.
                              chaseCam.setDefaultHorizontalRotation(4.712389f);
                              if (!IOSOrientation.equals("")) {
                                AutoZoom(IOSOrientation);
                              } else {
                                chaseCam.setDefaultDistance(20);
                              }
                              TiltBoard();
                          }
                          break;
                      default:
                          if (sSpinningStop.equals("BLACK") && wayPointIndex == 2) {
                              control.setSpeed(0.3f);
                              chaseCam.setDefaultVerticalRotation(0.75f);
                              sSpinningStop = "";
                              control.stop();
                              // The horizontal angles 0 and pi match waypoints 0 (+x) and 2 (-x).
                              chaseCam.setDefaultHorizontalRotation((float) Math.PI);
                              if (!IOSOrientation.equals("")) {
                                AutoZoom(IOSOrientation);
                              } else {
                                chaseCam.setDefaultDistance(20);
                              }
                              TiltBoard();
                          } else if (sSpinningStop.equals("WHITE") && wayPointIndex == 0) {
                              control.setSpeed(0.3f);
                              chaseCam.setDefaultVerticalRotation(0.75f);
                              sSpinningStop = "";
                              control.stop();
                              chaseCam.setDefaultHorizontalRotation(0f);
                              if (!IOSOrientation.equals("")) {
                                AutoZoom(IOSOrientation);
                              } else {
                                chaseCam.setDefaultDistance(20);
                              }
                              TiltBoard();
                          }
                          break;
                  }
              }
              // Any pending stop request speeds the spin up to 5, which makes the next waypoint
              // check eligible to stop.
              if (!sSpinningStop.equals("")) {
                control.setSpeed(5);
              }
          }
      });
    }

    /**
     * Builds the tilt motion on the same camera node as the spin. When waypoint 2 is reached, the
     * spin node is detached, so the camera stays where the tilt ended. Must run after
     * CameraSpinSetup, which creates spinCamNode.
     */
    public void CameraTiltSetup() {
      tiltPath.clearWayPoints();
      tiltPath.addWayPoint(new Vector3f(cam.getLocation().x, cam.getLocation().y, cam.getLocation().z));
      tiltPath.addWayPoint(new Vector3f(cam.getLocation().x, 10, cam.getLocation().z));
      if (sMyGameType.equals("4InARow")) {
        tiltPath.addWayPoint(new Vector3f(cam.getLocation().x, 0, cam.getLocation().z));
      } else {
        tiltPath.addWayPoint(new Vector3f(cam.getLocation().x, 18, cam.getLocation().z));
      }
      tiltPath.setCycle(true);
      tiltPath.setCurveTension(0.83f);
      tiltCameraMotionControl  = new MotionEvent(spinCamNode, tiltPath);
      tiltCameraMotionControl.setLoopMode(LoopMode.Loop);
      tiltCameraMotionControl.setSpeed(3);
      tiltCameraMotionControl.setLookAt(board.getWorldTranslation(), Vector3f.UNIT_Y);
      tiltCameraMotionControl.setDirectionType(MotionEvent.Direction.LookAt);
      tiltPath.addListener(new MotionPathListener() {
          public void onWayPointReach(MotionEvent control, int wayPointIndex) {
              // Only the final waypoint ends the tilt. On iOS the progress indicator is hidden
              // here, after the camera has settled.
              if (wayPointIndex == 2) {
                rootNode.detachChild(spinCamNode);
                sSpinningStop = "";
                control.stop();
                if (bIsIOS)
                  harness.hideProgress();
              }
          }
      });
    }

    /**
     * Needs CameraSpinSetup first, which creates spinCamNode and spinCameraMotionControl.
     */
    public void CameraSpin() {
      rootNode.attachChild(spinCamNode);
      spinCamNode.setEnabled(true);
      spinCameraMotionControl.play();
    }

    /**
     * Rebuilds the tilt from wherever the spin stopped, always rising through y=10 to y=18. It
     * reuses the event and listener made in CameraTiltSetup.
     */
    private void TiltBoard() {
      tiltPath.clearWayPoints();
      tiltPath.addWayPoint(new Vector3f(cam.getLocation().x, cam.getLocation().y, cam.getLocation().z));
      tiltPath.addWayPoint(new Vector3f(cam.getLocation().x, 10, cam.getLocation().z));
      tiltPath.addWayPoint(new Vector3f(cam.getLocation().x, 18, cam.getLocation().z));
      tiltCameraMotionControl.play();
    }

    /**
     * Animates a piece along a three-point arc from start to destination. Only x and z shape the
     * arc. The piece's y is forced to 0 and toy is only stored as user data.
     */
    public void startPieceMove(float fromx,float fromy,float fromz,float tox,float toy,float toz,
        final Geometry object,final int soundOnWaypoint){
      // The local translation is set to the destination at once, and the motion event then drives
      // the piece from the start point.
      object.setLocalTranslation(tox, (float) 0.0, toz);
      MotionPath path = new MotionPath();
      // Each coordinate is shifted by 7 and rounded to a whole number, then the 7 is taken back
      // off the midpoint. Example: fromx=-3, tox=3 gives fx=4, tx=10, diffx=3, midx=10-3-7=0.
      float fx = Math.round(fromx + 7);
      float tx = Math.round(tox + 7);
      float fz = Math.round(fromz + 7);
      float tz = Math.round(toz + 7);
      float midx = 0;
      float midz = 0;
      float diffx = 0;
      float diffz = 0;
      if (fx > tx) {
          diffx = ((fx - tx)/2);
          midx = fx - diffx - 7;
      } else {
          diffx = ((tx - fx)/2);
          midx = tx - diffx - 7;
      }
      if (fz > tz) {
          diffz = ((fz - tz)/2);
          midz = fz - diffz - 7;
      } else {
          diffz = ((tz - fz)/2);
          midz = tz - diffz - 7;
      }
      float up = 0.0f;
      // If the move is at most 1 unit on each axis after halving, i.e. up to two squares, the
      // piece slides flat with a slide sound. Longer moves arc upward by diffx+diffz. Example: 4
      // across and 2 deep gives up = 2+1 = 3.
      if (diffx <= 1 && diffz <= 1) {
        up = 0;
        PlaySound("Slide");
      } else {
          up = diffx + diffz;
      }
      path.addWayPoint(new Vector3f(fromx, 0.0f, fromz));
      path.addWayPoint(new Vector3f(midx, up, midz));
      path.addWayPoint(new Vector3f(tox, 0.0f, toz));
      MotionEvent myMotionControl = new MotionEvent(object, path);
      myMotionControl.setDirectionType(MotionEvent.Direction.PathAndRotation);
      myMotionControl.setInitialDuration(5f);
      myMotionControl.setSpeed(5f);
      // The destination is stored on the piece as destX, destY and destZ.
      object.setUserData("destX", tox);
      object.setUserData("destY", toy);
      object.setUserData("destZ", toz);
      sTravellingPiece = object.getName();
      myMotionControl.setLoopMode(LoopMode.DontLoop);
      myMotionControl.play();
      bPieceTravelling = true;
      path.addListener(new MotionPathListener() {
        public void onWayPointReach(MotionEvent control, int wayPointIndex) {
            if (wayPointIndex == 2) {
              // On the last waypoint the piece is snapped to the exact destination at y 0.
              object.setLocalTranslation(tox, (float) 0.0, toz);
              PlaySound("Moved");
            }
            sTravellingPiece = "";
            bPieceTravelling = false;
            if (soundOnWaypoint == 999) {
            }
        }
      });
    }

    private Boolean isAnyPieceNotSettled() {
      // prints each piece's board position and rotation for debugging
      for (int n=0;n<pieceNode.getQuantity();n++)
      {
        Geometry geo1 = (Geometry) pieceNode.getChild(n);
        System.out.println(geo1.getUserData("bX") + ","  + geo1.getUserData("bY"));
        System.out.println(geo1.getLocalRotation().getX());
        System.out.println(geo1.getLocalRotation().getY());
        System.out.println(geo1.getLocalRotation().getZ());
        System.out.println(geo1.getLocalRotation().getRotationColumn(0).getX());
        System.out.println(geo1.getLocalRotation().getRotationColumn(0).getY());
        System.out.println(geo1.getLocalRotation().getRotationColumn(0).getZ());
        System.out.println(geo1.getLocalRotation().getRotationColumn(1).getX());
        System.out.println(geo1.getLocalRotation().getRotationColumn(1).getY());
        System.out.println(geo1.getLocalRotation().getRotationColumn(1).getZ());
        System.out.println(geo1.getLocalRotation().getRotationColumn(2).getX());
        System.out.println(geo1.getLocalRotation().getRotationColumn(2).getY());
        System.out.println(geo1.getLocalRotation().getRotationColumn(2).getZ());
        System.out.println("-----------------------------------");
      }
      return true;
    }

    public Boolean isAnyPieceMoving() {
      return false;
    }

    private void DebugDisplaySelectedPieceInfo(Geometry geo) {
    }

    public void setReconnecting(Boolean bIsReconnecting) {
      bReconnectInProgress = bIsReconnecting;
    }

    private Boolean bCanPlayerMoveAnywhere(String sColour) {
      Boolean bResult = false;
      bResult = logic.CalcAllAttacks(sColour);
      return bResult;
    }

    /**
     * A turn can be forfeited only by the player whose turn it is, and only when
     * logic.CalcAllAttacks finds no move for that colour. The turn flips between "W" and "B". In
     * pass-and-play the local colour follows the turn, so one device plays both sides. The server
     * is then told who goes next.
     */
    public void SGPassPlay() {
      String sNextCol = getPlayerToGoNext();
      if (!sMyColour.equals(sNextCol))
        GUIMessage("It's not your turn");
      else if (bCanPlayerMoveAnywhere(sNextCol))
        GUIMessage("You can only forfeit if you have no moves available");
      else {
        System.out.println("Forfeit Turn. (2)");
        if (getPlayerToGoNext().equals("W"))
          setPlayerToGoNext("B");
        else
          setPlayerToGoNext("W");
        if (bPassAndPlay)
          sMyColour = getPlayerToGoNext();
        commsClient.switchPlayer(sMyGameID,sMyGameType,sMyName,sOpponentName,getPlayerToGoNext());
      }
    }

    public AnalogListener analogListener = new AnalogListener() {
      public void onAnalog(String name, float intensity, float tpf) {

      }
    };

    public CCHarness harness;

    public void setAppOutOfDate() {
      bAppIsOutOfDate = true;
      if (menuState != null)
        menuState.setAppOutOfDate();
    }

    /**
     * On Android and iOS the name comes from the field. Elsewhere it comes from StaticDataNode,
     * and an empty string is returned if it was never set.
     */
    public String getMyUsername() {
      if (Screen.isAndroid() || bIsIOS) {
        return sMyName;
      } else {
        String U = (String) StaticDataNode.getUserData("Username");
        if (U != null)
          return U;
        else
          return "";
      }
    }

    public String getMyUserEmail() {
      if (Screen.isAndroid() || bIsIOS) {
        return sMyEmail;
      } else {
        String U = (String) StaticDataNode.getUserData("Email");
        if (U != null)
          return U;
        else
          return "";
      }
    }

    /**
     * Also records the current platform in thisPlatform. Returns false on iOS, whatever the
     * platform reports.
     */
    public Boolean isItOSX() {
      thisPlatform = JmeSystem.getPlatform();
      if (!bIsIOS) {
        if (thisPlatform.equals(Platform.MacOSX32) ||
            thisPlatform.equals(Platform.MacOSX64) ||
            thisPlatform.equals(Platform.MacOSX_PPC32) ||
            thisPlatform.equals(Platform.MacOSX_PPC64))
          return true;
        else
          return false;
      } else
        return false;
    }

    /**
     * These setters store the value in StaticDataNode and in the matching field, then call
     * SaveGame.
     */
    public void SetMyUsername(String Username) {
      StaticDataNode.setUserData("Username",Username);
      sMyName = Username;
      SaveGame();
    }

    public void SetMyEmail(String Email) {
      StaticDataNode.setUserData("Email",Email);
      sMyEmail = Email;
      SaveGame();
    }

    public void setMyResultCode(String sResultCode) {
      sMyResultCode = sResultCode;
    }

    public void setMyResultMessage(String sResultMessage) {
      sMyResultMessage = sResultMessage;
    }

    public void SetMyQBID(String QBID) {
      StaticDataNode.setUserData("QBID",QBID);
      sMyQBID = QBID;
      SaveGame();
    }

    public void SetMyToken(String sToken) {
      StaticDataNode.setUserData("Token",sToken);
      sMyToken = sToken;
      SaveGame();
    }


    /**
     * On Android a fixed placeholder is returned, not the stored value.
     */
    public String getMyPassword() {
      if (Screen.isAndroid())
        return "Hidden";
      else {
        String P = (String) StaticDataNode.getUserData("Password");
        if (P != null)
          return P;
        else
          return "";
      }
    }

    public void SetMyPassword(String Password) {
      StaticDataNode.setUserData("Password",Password);
    }

    /**
     * On iOS, saved games and blocked players are not loaded here.
     */
    private void initScreen() {
      screen = new Screen(this);
      getGuiNode().addControl(screen);
      if (!bIsIOS) {
        LoadGames();
        LoadBlockedPlayers();
      }
    }

    /**
     * Sends a BLOCKED message and always returns 1. BlockedPlayers is not changed here.
     */
    public int BlockPlayerInChat(String myID, String myName, String chatOpponentID, String chatOpponentName) {
      commsClient.SendBlockedMessage(myID,myName,chatOpponentID,chatOpponentName,"BLOCKED");
      return 1;
    }

    public int UnblockPlayerInChat(String myID, String myName, String chatOpponentID, String chatOpponentName) {
      commsClient.SendBlockedMessage(myID,myName,chatOpponentID,chatOpponentName,"UNBLOCKED");
      return 1;
    }

    /**
     * Returns 1 only if some entry matches both IDs in this direction. A blocking B does not count
     * as B blocking A, and names are ignored. Every child must be a Node that carries both IDs.
     */
    public int CheckIfPlayerBlockedInChat(String BlockerID,String BlockerName,String BlockeeID,String BlockeeName) {
      int bIsBlocked = 0;
      for (int n=0;n<BlockedPlayers.getQuantity();n++) {
        Node blChild = (Node) BlockedPlayers.getChild(n);
        if (blChild.getUserData("BlockerID").equals(BlockerID) &&
            blChild.getUserData("BlockeeID").equals(BlockeeID)) {
          bIsBlocked = 1;
          break;
        }
      }
      return bIsBlocked;
    }

    public Node getSceneNode() {
      return sceneNode;
    }

    /**
     * Clears the loading and reconnect flags. The welcome alert and sound appear once per run. If
     * a game ID is already known, that game is resumed.
     */
    public void showWelcome() {
      bGameLoading = false;
      bReconnectInProgress = false;
      if (!bWelcomed) {
        ShowAlert("Welcome " + sMyName,"Chatter Games - v2.3.180 (c)2022 Jordan Blake.......","","","",5f);
        bWelcomed = true;
        PlaySound("WELCOME");
      }
      System.out.println("****** NOW STARTING VALSALIN GUI MENU!");
      System.out.println("Variables: GameID" + sMyGameID);
      System.out.println("Variables: GameType" + sMyGameType);
      if (!sMyGameID.equals("")) {
        System.out.println("Found Existing Game:  Starting it: " + sMyGameID);
        SendContinueMessage(sMyGameID,sMyName,sMyQBID,sMyToken,sMyGameType,true);
      }
    }

    public void AddActorToBounce(String sName,float yStart,float yEnd,float duration,float yDistance,float fDelayedStart) {
      bounceState.AddPieceToBounceState(sName,yStart,yEnd,duration,yDistance,fDelayedStart);
    }

    public void AddActorToBounceC4(String sName,float yStart,float yEnd,float duration,float yDistance,float fDelayedStart) {
      bounceStateC4.AddPieceToBounceStateC4(sName,yStart,yEnd,duration,yDistance,fDelayedStart);
    }

    public void AddActorToFlip(String sName,float yStart,float yEnd,float duration,float yDistance,float fDelayedStart) {
      flipState.AddPieceToFlipState(sName,yStart,yEnd,duration,yDistance,fDelayedStart);
    }

    public void startBounceState() {
      if (bounceState != null)
        bounceState.setEnabled(true);
    }

    public void startFlipState() {
      if (flipState != null)
        flipState.setEnabled(true);
    }

    public void DetachAllStates() {

    }

    /**
     * The fly camera is configured and then disabled, so only the chase camera answers input. The
     * chase camera is turned off while the camera is placed, then turned back on.
     */
    public void ChaseCamOn(){
      flyCam.setEnabled(true);
      flyCam.setMoveSpeed(30);
      flyCam.setDragToRotate(true);
      inputManager.setCursorVisible(true);
      chaseCam = new ChaseCamera(cam, boardNode, inputManager);
      chaseCam.setMaxDistance(200000);
      chaseCam.setDefaultDistance(10f);
      chaseCam.setDefaultVerticalRotation(0.75f);
      chaseCam.setInvertVerticalAxis(true);
      chaseCam.setZoomSensitivity(0.2f);
      flyCam.setEnabled(false);
      chaseCam.setEnabled(false);
      cam.setLocation(new Vector3f(0.146f, 28.0f, 20f));
      chaseCam.setEnabled(true);

    }

    /**
     * Returns the model scale for a game type, or 1 for types not listed. No state is changed.
     */
    public float setScaleFactor(String sGameType) {
      float fResult = 1;
      switch (sGameType) {
        case "Chess":
          fResult = 0.03f;
          break;
        case "Checkers":
          fResult = 2f;
          break;
        case "Othello":
          fResult = 0.69f;
          break;
      }
      return fResult;
    }

}
