package com.cyvonor.ClientStates;

import com.cyvonor.ChatterGames.Main;
import com.jme3.app.state.AbstractAppState;
import com.jme3.font.BitmapFont;
import com.jme3.font.LineWrapMode;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector2f;
import valsalin.gui.controls.buttons.ButtonAdapter;
import valsalin.gui.controls.text.Label;
import valsalin.gui.controls.windows.Panel;
import valsalin.gui.controls.windows.Window;
import valsalin.gui.core.Element;
import valsalin.gui.core.Screen;

/**
 * App state that builds the lobby's game rows and the pop-up message boxes, and routes their
 * button clicks back to Main.
 */
public class MenuState extends AbstractAppState {

    private final Main myMain;
    private final Screen screen;
    public Label lblProgress;
    public Window lobbywin;
    /**
     * Count of lobby rows created by AddGameButton; each row's UID is this count, so rows are
     * numbered from 1.
     */
    private int iButtonNo;


    public Window winMenu;
    public Window StartGameWin;
    /**
     * One guard shared by every lobby and message button, so a click is ignored while another
     * button's callback is still running.
     */
    public Boolean bClicked = false;

    /**
     * Handles a click on either message-box button. The button's "index" user data ties it to its
     * message slot and its "PanelID=" panel.
     */
    private void MessageButtonCallBack(String UID) {
        ButtonAdapter B = (ButtonAdapter) screen.getElementById(UID);
        Integer index = (Integer) B.getUserData("index");
        // Zeroes this slot's timer in Main before the message is acted on.
        myMain.timers[index] = 0f;
        String s;
        Panel ParentPanel = (Panel) screen.getElementById("PanelID=" + index);
        s = (String) ParentPanel.getUserData("Meta");
        // The panel's "Meta" string is "~"-separated; field 0 is the message type that picks the
        // Accept/Decline branch.
        String[] metaArray = s.split("~");
        String messageType = metaArray[0];

        String text = B.getText();
        // Dispatches on the button's visible label, so any label set on these buttons must match
        // one of these cases exactly.
        switch (text) {
            case "Dismiss":
                myMain.hideGUIMessage(index);
                break;
            case "Connect":
                myMain.hideGUIMessage(index);
                myMain.TryToConnect();
                break;
            case "Quit":
                myMain.hideGUIMessage(index);
                myMain.closeAll("Quitting");
                break;
            case "Join Game": {
                String sInviteGameID;
                String sInviteToName;
                String sInviteToID;
                String sInvitedGameType;
                // Invite fields are positional in Meta: 5 and 6 are read into the invitee locals,
                // 7 is the game ID and 8 the game type. A Meta with fewer fields throws here.
                sInviteGameID = metaArray[7];
                sInviteToName = metaArray[6];
                sInviteToID = metaArray[5];
                sInvitedGameType = metaArray[8];
                // Closes the start, menu and lobby windows and shows the HUD for the game type
                // before the continue message is sent.
                DoEffectWindow(StartGameWin, "zoomOut", "linear", false);
                DoEffectWindow(winMenu, "fadeOut", "linear", false);
                DoEffectWindow(lobbywin, "zoomOut", "linear", false);
                showHUDButtons(sInvitedGameType);
                myMain.SendContinueMessage(sInviteGameID, myMain.getMyUsername(), myMain.getMyQBID(), myMain.sMyToken, sInvitedGameType, true);
                myMain.hideGUIMessage(index);
            }
            break;
            case "Accept":
                switch (messageType) {
                    case "OfferDrawMessage": {
                        String sMyOpponentID;
                        String sMyOpponentName;
                        if (myMain.sMyQBID.equals(myMain.Player1QBID)) {
                            sMyOpponentID = myMain.Player2QBID;
                            sMyOpponentName = myMain.Player2;
                        } else {
                            sMyOpponentID = myMain.Player1QBID;
                            sMyOpponentName = myMain.Player1;
                        }
                        myMain.getComms().SendEndGameMessage(myMain.sMyGameID, "Noone", "NoOne", "Drawn Game", "Both Players acccepted a draw");
                        myMain.hideGUIMessage(index);
                    }
                    break;
                    case "InviteMessage": {
                        String sInviteGameID;
                        String sInviteToName;
                        String sInviteToID;
                        String sInvitedGameType;
                        String sInvitedFromID;
                        sInviteGameID = metaArray[7];
                        sInviteToName = metaArray[6];
                        sInviteToID = metaArray[5];
                        sInvitedGameType = metaArray[8];
                        // Field 3 is the inviter's ID, used only to notify the inviter that the
                        // invite was accepted.
                        sInvitedFromID = metaArray[3];
                        DoEffectWindow(StartGameWin, "zoomOut", "linear", false);
                        DoEffectWindow(winMenu, "fadeOut", "linear", false);
                        DoEffectWindow(lobbywin, "zoomOut", "linear", false);
                        showHUDButtons(sInvitedGameType);
                        myMain.SendNotificationToID("InviteAccepted", myMain.sMyName + " Accepted Your Invitation", sInvitedFromID, sInviteGameID, sInvitedGameType);
                        myMain.SendContinueMessage(sInviteGameID, myMain.getMyUsername(), myMain.getMyQBID(), myMain.sMyToken, sInvitedGameType, true);
                        myMain.hideGUIMessage(index);
                    }
                    break;
                    default:
                        break;
                }
                break;
            case "Decline":
                switch (messageType) {
                    case "OfferDrawMessage": {
                        String sMyOpponentID;
                        // The opponent is whichever player ID is not ours, so the decline notice
                        // goes to the other side.
                        if (myMain.sMyQBID.equals(myMain.Player1QBID)) {
                            sMyOpponentID = myMain.Player2QBID;
                        } else {
                            sMyOpponentID = myMain.Player1QBID;
                        }
                        myMain.SendNotificationToID("DrawDeclined", myMain.sMyName + " Declined a Draw", sMyOpponentID, "", "");
                        myMain.hideGUIMessage(index);
                    }
                    break;
                    case "InviteMessage": {
                        String sInviteGameID;
                        String sInviteToName;
                        String sInviteToID;
                        String sInvitedGameType;
                        sInviteGameID = metaArray[7];
                        sInviteToName = metaArray[6];
                        sInviteToID = metaArray[5];
                        sInvitedGameType = metaArray[8];
                        myMain.DeclinedInvite(sInviteGameID, myMain.sMyGameID, myMain.sMyName, myMain.sInviteFromID);
                        myMain.hideGUIMessage(index);
                    }
                    break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles a lobby row's button. UID is the row number with the button's "B" prefix removed,
     * e.g. "B3" becomes "3".
     */
    private void ButtonCallBack(String UID) {
        Element E = lobbywin.getChildElementById(UID);

        String sSelectedGameID = (String) E.getUserData("SelectedGameID");

        // A non-empty SelectedGameID means an existing game. Empty or null means an invite row
        // made by UpdateInviteButton.
        if (sSelectedGameID != null && !sSelectedGameID.equals("")) {

            String sSelectedPlayer1 = (String) E.getUserData("SelectedPlayer1");
            String sSelectedPlayer2 = (String) E.getUserData("SelectedPlayer2");
            String sSelectedStatus = (String) E.getUserData("SelectedStatus");
            String sSelectedGameType = (String) E.getUserData("SelectedGameType");

            // Finished games are not joined. The server is told to close the game and a row is
            // blanked with its user data cleared before returning to the menu.
            if (sSelectedStatus.startsWith("Game Over")) {
                myMain.GUIMessage("This game is finished!  It will be removed.");
                myMain.getComms().SendEndGameMessage(sSelectedGameID, "", "", "Closed", "This game is finished!  It will be removed.");
                E = lobbywin.getChildElementById(String.valueOf(myMain.iButtonNow));
                E.setText("   ");
                E.setFont("Interface/Fonts/ArialBlack.fnt");
                E.setFontSize(15 * myMain.getScaleManager().getFontScale());
                E.setUserData("SelectedGameID", null);
                E.setUserData("SelectedPlayer1", "");
                E.setUserData("SelectedPlayer2", "");
                E.setUserData("SelectedStatus", "");
                E.setUserData("SelectedGameType", "");

                BackToMenu();
            } else {
                // Hides the lobby and every row found under IDs 0 to 8 before continuing the
                // selected game.
                lobbywin.hideWindow();
                lobbywin.setIsVisible(false);

                showHUDButtons(sSelectedGameType);

                lblProgress.setIsVisible(true);

                if (lobbywin != null) {
                    for (int n = 0; n < 9; n++) {

                        Element EEE = lobbywin.getChildElementById(String.valueOf(n));
                        if (EEE != null) {
                            EEE.setIsVisible(false);
                        }
                    }
                }
            if (myMain.sMyOpponentType.equals("AI")) {
                myMain.PlaySound("START");
            }
            myMain.SendContinueMessage(sSelectedGameID, myMain.sMyName, myMain.sMyQBID, myMain.sMyToken, sSelectedGameType, true);
            }
        } else {

            lobbywin.hideWindow();
            lobbywin.setIsVisible(false);
            // On an invite row, SelectedPlayer1 is read as the opponent's name and SelectedPlayer2
            // as the opponent's QBID. We always become Player1.
            String sPlayer2 = (String) E.getUserData("SelectedPlayer1");
            String sPlayer2QBID = (String) E.getUserData("SelectedPlayer2");
            E.setIsEnabled(true);
            myMain.Player1 = myMain.sMyName;
            myMain.Player1QBID = myMain.sMyQBID;
            myMain.Player2 = sPlayer2;
            myMain.Player2QBID = sPlayer2QBID;
            if (myMain.sMyOpponentType.equals("AI")) {
                myMain.PlaySound("START");
            }
            myMain.startNewGameWithSelectedOptions("", myMain.Player1, myMain.Player2, myMain.Player1QBID, myMain.Player2QBID, myMain.sMyGameType, myMain.sMyOpponentType, myMain.sMySelectedClockDuration);
        }

    }

    /**
     * Fills the next free lobby row with a game's details. iButtonNow is incremented before
     * lookup, so rows fill from 1. Once it reaches iTotDisplayedButtons the call does nothing,
     * e.g. with 5 rows and iButtonNow at 4, row 5 is filled and later calls are ignored.
     */
    public void UpdateGameButton(String sText, String sGameID, String sPlayer1, String sPlayer2, String sSelectedStatus, String sSelectedGameType, String sSelectedStatusCode) {

        if (myMain.iButtonNow <= myMain.iTotDisplayedButtons - 1) {
            myMain.iButtonNow = myMain.iButtonNow + 1;
            Element E = lobbywin.getChildElementById(String.valueOf(myMain.iButtonNow));
            if (E == null) {
                myMain.GUIMessage("Error locating Message Panel");
            } else {
                E.setUserData("SelectedGameID", sGameID);
                E.setUserData("SelectedPlayer1", sPlayer1);
                E.setUserData("SelectedPlayer2", sPlayer2);
                E.setUserData("SelectedStatus", sSelectedStatus);
                E.setUserData("SelectedGameType", sSelectedGameType);
                E.setUserData("SelectedStatusCode", sSelectedStatusCode);
                E.setIsVisible();
                E.setIsVisible(true);
                E.setIsEnabled(true);

                // Child UIDs are the prefix plus the row number, matching the names AddGameButton
                // gives them.
                Element EP1 = E.getChildElementById(String.valueOf("P1" + myMain.iButtonNow));
                EP1.setText(sPlayer1);

                Element EP2 = E.getChildElementById(String.valueOf("P2" + myMain.iButtonNow));
                EP2.setText(sPlayer2);

                Element vs = E.getChildElementById(String.valueOf("VS" + myMain.iButtonNow));
                vs.setText("");

                Element gt = E.getChildElementById(String.valueOf("GameType" + myMain.iButtonNow));
                gt.setText(sSelectedGameType);

                Element st = E.getChildElementById(String.valueOf("Status" + myMain.iButtonNow));
                st.setTextWrap(LineWrapMode.Word);
                st.setText(sSelectedStatus);

                Element id = E.getChildElementById(String.valueOf("GameID" + myMain.iButtonNow));
                id.setText("ID" + sGameID);

                Element bu = E.getChildElementById(String.valueOf("B" + myMain.iButtonNow));
                bu.setText("Join Game");
                // A finished game keeps its row but moves the button 10 units past the right edge
                // of the screen. Other games restore the X saved when the button was built.
                if (sSelectedStatusCode.equals("GAMEOVER")) {
                    bu.setX(screen.getWidth() + 10);
                } else {
                    bu.setX((Float) bu.getUserData("X"));
                }

                E.show();

            }
        }
    }

    /**
     * Fills the next free lobby row as an invite entry. The empty SelectedGameID is what sends its
     * click down the new-game path in ButtonCallBack.
     */
    public void UpdateInviteButton(String sPlayer1, String sPlayer2, String P1QBID, String P2QBID) {

        if (myMain.iButtonNow <= myMain.iTotDisplayedButtons - 1) {
            myMain.iButtonNow = myMain.iButtonNow + 1;
            Element E = lobbywin.getChildElementById(String.valueOf(myMain.iButtonNow));

            // Unlike UpdateGameButton there is no null check, so the row for the new iButtonNow
            // must already exist in the lobby window.
            E.setUserData("SelectedGameID", "");
            E.setUserData("SelectedPlayer1", sPlayer1);
            E.setUserData("SelectedPlayer2", sPlayer2);
            E.setUserData("P1QBID", P1QBID);
            E.setUserData("P2QBID", P2QBID);
            E.setIsVisible(false);
            E.setIsVisible();
            E.setIsEnabled(true);
            E.show();
            Element EP1 = E.getChildElementById(String.valueOf("P1" + myMain.iButtonNow));
            EP1.setText(sPlayer1);

            Element EP2 = E.getChildElementById(String.valueOf("P2" + myMain.iButtonNow));
            EP2.setText("");

            Element gt = E.getChildElementById(String.valueOf("GameType" + myMain.iButtonNow));
            gt.setText("");

            Element st = E.getChildElementById(String.valueOf("Status" + myMain.iButtonNow));
            st.setText("");

            Element id = E.getChildElementById(String.valueOf("GameID" + myMain.iButtonNow));
            id.setText("ID");
            Element bu = E.getChildElementById(String.valueOf("B" + myMain.iButtonNow));
            bu.setText("Invite Player");
            // Puts the button back at its saved X in case a finished game had moved it off screen.
            bu.setX((Float) bu.getUserData("X"));

        }
    }

    /**
     * Builds one hidden message box for slot iBoxIndex. The "PanelID=" UID and each button's
     * "index" are what MessageButtonCallBack uses to find the slot.
     */
    public void AddMessageBox(float x, float y, float w, float h, float padding, final int iBoxIndex) {
        Panel P = new Panel(screen, new Vector2f(x + padding, y + padding),
                new Vector2f(w - (padding * 2), h)) {
        };
        screen.addElement(P);
        P.setIsMovable(false);
        P.setIsResizable(false);
        P.setUserData("ID", iBoxIndex);
        P.setUID("PanelID=" + iBoxIndex);
        P.setUserData("State", "Off");
        // The buttons are one seventh of the panel width. With a 700-wide panel, fButtonW is 100,
        // B1 sits at x 496 and B2 at x 596, each inset 3 from top and bottom.
        float fButtonW = (P.getWidth() / 7);
        P.setFontSize(12 * myMain.getScaleManager().getFontScale());
        P.setFont("Interface/Fonts/ArialBlack.fnt");

        final ButtonAdapter B1 = new ButtonAdapter(screen,
                new Vector2f(P.getWidth() - (fButtonW * 2) - 4, 3), new Vector2f(fButtonW, P.getHeight() - 6)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                // The button is disabled and the shared flag is set for the whole callback, so a
                // second click cannot start another callback on any button.
                if (!bClicked) {
                    QueueUpSound("soft-chime");
                    bClicked = true;
                    setIsEnabled(false);
                    String UID = getUID();
                    MessageButtonCallBack(UID);
                    setIsEnabled(true);
                    bClicked = false;
                }
            }
        };
        B1.setUID("MB1" + iBoxIndex);
        // Placeholder label. The message code must set a label that MessageButtonCallBack
        // recognises before the box is shown.
        B1.setText("NO TEXT");
        B1.setTextAlign(BitmapFont.Align.Center);
        B1.setScaleEW(true);
        B1.setFontSize(10 * myMain.getScaleManager().getFontScale());
        B1.setFont("Interface/Fonts/ArialBlack.fnt");
        // The original X is kept so the button can be moved back later.
        B1.setUserData("X", B1.getX());
        B1.setUserData("index", iBoxIndex);
        doPaintButton(B1);
        B1.setFontColor(ColorRGBA.White);

        final ButtonAdapter B2 = new ButtonAdapter(screen,
                new Vector2f(P.getWidth() - fButtonW - 4, 3), new Vector2f(fButtonW, P.getHeight() - 6)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                if (!bClicked) {
                    QueueUpSound("soft-chime");
                    bClicked = true;
                    setIsEnabled(false);
                    String UID = getUID();
                    MessageButtonCallBack(UID);
                    setIsEnabled(true);
                    bClicked = false;
                }
            }
        };
        B2.setUID("MB2" + iBoxIndex);
        B2.setText("Dismiss");
        B2.setTextAlign(BitmapFont.Align.Center);
        B2.setScaleEW(true);
        B2.setFontSize(10 * myMain.getScaleManager().getFontScale());
        B2.setFont("Interface/Fonts/ArialBlack.fnt");
        B2.setFontColor(ColorRGBA.White);
        doPaintButton(B2);
        B2.setUserData("X", B2.getX());
        B2.setUserData("index", iBoxIndex);

        float fvsWidth = 45;
        float fGameTypeWidth = P.getWidth() / 4;
        float flblStatusWidth = P.getWidth() / 6;
        // Player label width is what is left after the game-type, status, "vs" and button columns
        // and 20 units of margin. For width 700 that is 700 - 175 - 116.67 - 45 - 100 - 20 =
        // 243.33.
        float fPlayerLabelWidth = P.getWidth() - fGameTypeWidth - flblStatusWidth - fvsWidth - fButtonW - 20;

        Label P1 = new Label(screen,
                new Vector2f(10, -6),
                new Vector2f(fPlayerLabelWidth, (P.getHeight() / 2) + 20));
        Label P2 = new Label(screen,
                new Vector2f(10, (P.getHeight() / 2) - 6),
                new Vector2f(fPlayerLabelWidth, (P.getHeight() / 2)));
        P1.setFontSize(12 * myMain.getScaleManager().getFontScale());
        P1.setFont("Interface/Fonts/ArialBlack.fnt");
        P1.setUID("MP1" + iBoxIndex);
        P2.setFontSize(9 * myMain.getScaleManager().getFontScale());
        P2.setFont("Interface/Fonts/ArialBlack.fnt");
        P2.setUID("MP2" + iBoxIndex);
        P1.setWidth(P.getWidth() - 50);
        P2.setWidth(P.getWidth() - 50);
        P1.setFontColor(ColorRGBA.Yellow);
        P2.setFontColor(ColorRGBA.Cyan);
        doPaintLabel(P1);
        doPaintLabel(P2);

        P.addChild(P1);
        P.addChild(P2);
        P.addChild(B1);
        P.addChild(B2);
        // Stays hidden until a message is placed in this slot.
        P.setIsVisible(false);
    }

    /**
     * Creates at most 10 lobby rows, with UIDs "1" to "10". The child UIDs use the same number so
     * the Update methods can find them.
     */
    public void AddGameButton(String sText, float x, float y, float w, float h, float padding) {
        if (iButtonNo < 10) {
            iButtonNo++;

            Panel P = new Panel(screen, new Vector2f(x + padding, y + padding),
                    new Vector2f(w - (padding * 2), h)) {
            };
            P.setText(sText);
            P.setIsMovable(false);
            P.setIsResizable(false);
            float fButtonW = (P.getWidth() / 7);
            P.setGlobalAlpha(0.9f);

            //note set UID for later use
            P.setUID(String.valueOf(iButtonNo));

            // The row is added to the lobby before its children so ButtonCallBack can look it up
            // by UID through lobbywin.
            lobbywin.addChild(P);

// PLAY GAME BUTTON
            ButtonAdapter B = new ButtonAdapter(screen,
                    new Vector2f(P.getWidth() - fButtonW - 4, 3), new Vector2f(fButtonW, P.getHeight() - 6)) {
                @Override
                public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                    if (!bClicked) {
                        QueueUpSound("soft-chime");
                        bClicked = true;
                        // The first character, "B", is stripped, leaving the row number that
                        // ButtonCallBack looks up in the lobby.
                        String ID = getUID().substring(1);
                        ButtonCallBack(ID);
                        bClicked = false;
                    }
                }
            };
            B.setUID(String.valueOf("B" + iButtonNo));
            P.setFontSize(12 * myMain.getScaleManager().getFontScale());
            B.setFontSize(12 * myMain.getScaleManager().getFontScale());
            // The label chosen here is only a default. UpdateGameButton and UpdateInviteButton
            // overwrite it when they fill the row.
            if (myMain.sMyOpponentType.equals("Invited")) {
                B.setText("Invite Player");
            } else {
                B.setText("Join Game");
            }
            B.setTextAlign(BitmapFont.Align.Center);
            B.setScaleEW(true);
            B.setFontSize(10 * myMain.getScaleManager().getFontScale());
            B.setFont("Interface/Fonts/ArialBlack.fnt");
            P.setFont("Interface/Fonts/ArialBlack.fnt");
            // Saved X lets UpdateGameButton and UpdateInviteButton return the button to its place
            // after a game-over row moved it off screen.
            B.setUserData("X", B.getX());
            B.setGlobalAlpha(1f);

            float fvsWidth = 45;
            float fGameTypeWidth = P.getWidth() / 4;
            float flblStatusWidth = P.getWidth() / 6;
            float fPlayerLabelWidth = P.getWidth() - fGameTypeWidth - flblStatusWidth - fvsWidth - fButtonW - 20;

// PLAYER 1 NAME
            Label P1 = new Label(screen,
                    new Vector2f(fGameTypeWidth + fvsWidth, -6),
                    new Vector2f(fPlayerLabelWidth, (P.getHeight() / 2)));
            P1.setText("Player1");
            P1.setFontSize(12 * myMain.getScaleManager().getFontScale());
            P1.setFont("Interface/Fonts/ArialBlack.fnt");
            P1.setUID("P1" + iButtonNo);

// PLAYER 2 NAME
            Label P2 = new Label(screen,
                    new Vector2f(fGameTypeWidth + fvsWidth, (P.getHeight() / 2) - 6),
                    new Vector2f(fPlayerLabelWidth, (P.getHeight() / 2)));
            P2.setText("Player1");
            P2.setFontSize(12 * myMain.getScaleManager().getFontScale());
            P2.setFont("Interface/Fonts/ArialBlack.fnt");
            P2.setUID("P2" + iButtonNo);

            P1.setFontColor(ColorRGBA.Yellow);
            P2.setFontColor(ColorRGBA.Yellow);
            doPaintLabel(P1);
            doPaintLabel(P2);
//finally add the label
            P.addChild(P1);
            P.addChild(P2);

            doPaintButton(B);
// GAME TYPE ("GAME TYPE")  GT
            Label GameType = new Label(screen,
                    new Vector2f(2, -6),
                    new Vector2f((fGameTypeWidth), (P.getHeight() / 2)));

// VS LABEL VS
            Label vS = new Label(screen,
                    new Vector2f(fGameTypeWidth, (P.getHeight() / 4)),
                    new Vector2f(fPlayerLabelWidth, (P.getHeight() / 2) - (P.getHeight() / 4)));

            GameType.setText("GAME TYPE");
            GameType.setFontSize(13 * myMain.getScaleManager().getFontScale());
            GameType.setFont("Interface/Fonts/ArialBlack.fnt");
            vS.setText("");
            vS.setUID("VS" + iButtonNo);
            vS.setFontSize(11 * myMain.getScaleManager().getFontScale());
            vS.setFont("Interface/Fonts/ArialBlack.fnt");
            GameType.setUID("GameType" + iButtonNo);

            Label lblGameID = new Label(screen,
                    new Vector2f(2, (P.getHeight() / 4) * 2),
                    new Vector2f((fGameTypeWidth), (P.getHeight() / 2)));
            lblGameID.setText("ID: ");
            lblGameID.setFontSize(9 * myMain.getScaleManager().getFontScale());
            lblGameID.setFont("Interface/Fonts/ArialBlack.fnt");
            lblGameID.setUID("GameID" + iButtonNo);

// STATUS LABEL (STATUS) 
            Label lblStatus = new Label(screen,
                    new Vector2f(fGameTypeWidth + fvsWidth + P1.getWidth(), (P.getHeight() / 4)),
                    new Vector2f((fButtonW * 2) - 10, (P.getHeight() / 2)));
            lblStatus.setTextWrap(LineWrapMode.Word);
            lblStatus.setText("STATUS");
            lblStatus.setFontSize(11 * myMain.getScaleManager().getFontScale());
            lblStatus.setFont("Interface/Fonts/ArialBlack.fnt");
            lblStatus.setUID("Status" + iButtonNo);
            lblStatus.setTextWrap(LineWrapMode.Word);

            GameType.setFontColor(ColorRGBA.Cyan);
            vS.setFontColor(ColorRGBA.Yellow);
            lblStatus.setFontColor(ColorRGBA.Cyan);

            doPaintLabel(vS);
            doPaintLabel(GameType);
            doPaintLabel(lblStatus);
            doPaintLabel(lblGameID);
            P.addChild(lblStatus);
            P.addChild(GameType);
            P.addChild(vS);
            P.addChild(lblGameID);
            P.addChild(B);
        }
    }

}
