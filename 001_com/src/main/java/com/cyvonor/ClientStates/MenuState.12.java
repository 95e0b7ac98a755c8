package com.cyvonor.ClientStates;
import com.cyvonor.ChatterGames.Main;
import com.jme3.app.state.AbstractAppState;
import com.jme3.font.LineWrapMode;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector2f;
import valsalin.gui.controls.buttons.ButtonAdapter;
import valsalin.gui.controls.text.Label;
import valsalin.gui.controls.windows.Window;
import valsalin.gui.core.Screen;

/**
* Menu State class handles drawing and interaction for the menu screens.
 */
public class MenuState extends AbstractAppState{

    public Window StartGameWin2;
    public Window StartGameWin3;
    private ButtonAdapter LaunchGame2;
    public Label InfoLabel;
    public Label InfoLabel2;

    private final Main myMain;
    private final Screen screen;


    private ButtonAdapter rOnline;
    private ButtonAdapter rOffline;
    private ButtonAdapter rAI;
    private ButtonAdapter rInvite;
    private Boolean bPlayerTypeSelected = false;

    public Boolean bClicked=false;


    /**
     * Builds the choose-opponent window: four mutually exclusive opponent buttons, a description
     * label, Next and Back To Menu. Each button handler refers to sibling buttons and LaunchGame2,
     * which are assigned further down. This is safe only because clicks reach them after they are
     * added to the window at the end of this method.
     */
    private void drawChooseOpponent(){
        StartGameWin2 = new Window(screen, new Vector2f(0,0), new Vector2f((float) (screen.getWidth()*0.9), (float) (screen.getHeight()*0.85)));
        StartGameWin2.setMinDimensions(new Vector2f(120,120));
        StartGameWin2.setIsResizable(false);
        StartGameWin2.setlockToParentBounds(true);
        StartGameWin2.setFontSize(20*myMain.getScaleManager().getFontScale());


        StartGameWin2.setGlobalAlpha(0.9f);
        screen.addElement(StartGameWin2, true);

        float b1ButtonW = (StartGameWin2.getWidth() / 3);

        float b2ButtonW = (StartGameWin2.getWidth());
        b2ButtonW=180 * myMain.getScaleManager().getGameScale();
        // Row height shared by the labels and the button row. For example, a 700-high window gives
        // 100.
        float b1ButtonH = (StartGameWin2.getHeight() / 7);

        InfoLabel = new Label(screen, new Vector2f(60,20), new Vector2f(StartGameWin2.getWidth()-(60*2), b1ButtonH)) {
        };

        InfoLabel.setText("Choose your opponent?");
        InfoLabel.setScaleEW(true);
        InfoLabel.setFontSize(15*myMain.getScaleManager().getFontScale());
        InfoLabel.setFont("Interface/Fonts/ArialBlack.fnt");

        doPaintLabel(InfoLabel);
        StartGameWin2.addChild(InfoLabel);


        // Placed below the button row. With a row of 100, the buttons span y 125 to 205 and this
        // label starts at 250.
        InfoLabel2 = new Label(screen, new Vector2f(60,25 + b1ButtonH+b1ButtonH+25), new Vector2f(StartGameWin2.getWidth()-(60*2), b1ButtonH)) {};
        InfoLabel2.setTextWrap(LineWrapMode.Word);
        InfoLabel2.setText("");
        InfoLabel2.setScaleEW(true);
        InfoLabel2.setFontSize(14*myMain.getScaleManager().getFontScale());
        InfoLabel2.setFont("Interface/Fonts/ArialBlack.fnt");
        doPaintLabel(InfoLabel2);
        InfoLabel2.setFontColor(ColorRGBA.Yellow);
        StartGameWin2.addChild(InfoLabel2);


        int iTotalRadioButtons = 3;

        // The divisor is iTotalRadioButtons + 1, which is 4, one slot per button. For example, a
        // 900-wide window gives (900 - 30) / 4 = 217.5 each, with 5 between them.
        rOnline = new ButtonAdapter(screen, new Vector2f(StartGameWin2.getX() + 10,25 + b1ButtonH),
                new Vector2f((StartGameWin2.getWidth()-30) / (iTotalRadioButtons + 1), b1ButtonH - 20)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("double-drip");
                // Emulates a radio group: the chosen button gets full alpha and the other three
                // are dimmed to 0.8. A fifth button would need a line added in every handler.
                rOnline.setGlobalAlpha(1f);
                rOffline.setGlobalAlpha(.8f);
                rAI.setGlobalAlpha(.8f);
                rInvite.setGlobalAlpha(.8f);
                bPlayerTypeSelected = true;
                myMain.setOpponent("Online");
                // Online is the only choice that sets the random-player flag to true.
                myMain.setRandomPlayer(true);
                LaunchGame2.setIsVisible();
                LaunchGame2.setIsVisible(true);
                InfoLabel2.setText("Online Player will start a new game and wait for another online player to join your game.\nYou can make your first move and then your game will be on hold until someone joins.\nYou may exit and the game will remain active.\nYou will get a notification when someone joins your game.");

            }
        };
        rOnline.setText("Online Opponent");
        rOnline.setFontSize(12*myMain.getScaleManager().getFontScale());
        rOnline.setFont("Interface/Fonts/ArialBlack.fnt");
        rOnline.setTextWrap(LineWrapMode.Word);


        rOffline = new ButtonAdapter(screen, new Vector2f(rOnline.getX()+rOnline.getWidth()+5,25 + b1ButtonH),
                new Vector2f((StartGameWin2.getWidth()-30) / (iTotalRadioButtons + 1), b1ButtonH - 20)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("double-drip");
                rOnline.setGlobalAlpha(.8f);
                rOffline.setGlobalAlpha(1f);
                rAI.setGlobalAlpha(.8f);
                rInvite.setGlobalAlpha(.8f);
                bPlayerTypeSelected = true;
                // This handler never calls setRandomPlayer, so the flag keeps whatever an earlier
                // choice in this window set.
                myMain.setOpponent("Offline");
                LaunchGame2.setIsVisible();
                LaunchGame2.setIsVisible(true);
                InfoLabel2.setText("Pass & Play allows you to play against a friend on the same device. ");
            }
        };
        rOffline.setText("Pass And Play");
        rOffline.setFontSize(12*myMain.getScaleManager().getFontScale());
        rOffline.setFont("Interface/Fonts/ArialBlack.fnt");
        rOffline.setTextWrap(LineWrapMode.Word);


        rAI = new ButtonAdapter(screen, new Vector2f(rOffline.getX()+rOffline.getWidth()+5,25 + b1ButtonH),
                new Vector2f((StartGameWin2.getWidth()-30) / (iTotalRadioButtons + 1), b1ButtonH - 20)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("double-drip");
                rOnline.setGlobalAlpha(.8f);
                rOffline.setGlobalAlpha(.8f);
                rAI.setGlobalAlpha(1f);
                rInvite.setGlobalAlpha(.8f);
                bPlayerTypeSelected = true;
                myMain.setOpponent("AI");
                myMain.setRandomPlayer(false);
                LaunchGame2.setIsVisible();
                LaunchGame2.setIsVisible(true);
                InfoLabel2.setText("In AI mode, you will play against the computer.  The difficulty level will adjust automatically depending on your skill level.");

            }
        };
        rAI.setText("AI Opponent");
        rAI.setFontSize(12*myMain.getScaleManager().getFontScale());
        rAI.setFont("Interface/Fonts/ArialBlack.fnt");
        rAI.setTextWrap(LineWrapMode.Word);

        rInvite = new ButtonAdapter(screen, new Vector2f(rAI.getX()+rAI.getWidth()+5,25 + b1ButtonH),
                new Vector2f((StartGameWin2.getWidth()-30) / (iTotalRadioButtons + 1), b1ButtonH - 20)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("double-drip");
                rOnline.setGlobalAlpha(.8f);
                rOffline.setGlobalAlpha(.8f);
                rAI.setGlobalAlpha(.8f);
                rInvite.setGlobalAlpha(1f);
                bPlayerTypeSelected = true;
                myMain.setOpponent("Invited");
                myMain.setRandomPlayer(false);
                LaunchGame2.setIsVisible();
                LaunchGame2.setIsVisible(true);
                InfoLabel2.setText("Invite allows you to send an invite to someone who you have played against before.\n\nThe invited player will receive a notification on their device with your invite request.\nYou will be notified if they ACCEPT or DECLINE your offer.");

            }
        };
        rInvite.setText("Invite Player");
        rInvite.setFontSize(12*myMain.getScaleManager().getFontScale());
        rInvite.setFont("Interface/Fonts/ArialBlack.fnt");
        rInvite.setTextWrap(LineWrapMode.Word);

        // Anchored to the bottom-right corner. It starts 195 * scale from the right edge and is
        // 180 * scale wide, leaving a 15 * scale margin. Its 30 * scale height at H - 40 * scale
        // leaves 10 * scale below.
        LaunchGame2 = new ButtonAdapter(screen, new Vector2f(StartGameWin2.getWidth()-(195*myMain.getScaleManager().getGameScale()), StartGameWin2.getHeight()-(40*myMain.getScaleManager().getGameScale())), new Vector2f(180 * myMain.getScaleManager().getGameScale(), 30*myMain.getScaleManager().getGameScale())) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                QueueUpSound("soft-chime");

                // Hands over to StartGameWin3, which is not created in this method and must
                // already exist before Next is clicked.
                DoEffectWindow(StartGameWin2, "fadeOut","linear",false);
                // Centred before the slide so the bounce ends in the middle of the parent.
                StartGameWin3.centerToParent();
                DoEffectWindow(StartGameWin3, "slideIn", "bounceOut",false);

            }
        };
        LaunchGame2.setText("Next..");
        LaunchGame2.setScaleEW(false);
        LaunchGame2.setFontSize(15*myMain.getScaleManager().getFontScale());
        LaunchGame2.setFont("Interface/Fonts/ArialBlack.fnt");

        doPaintButton(rOnline);
        doPaintButton(rOffline);
        doPaintButton(rAI);
        doPaintButton(rInvite);

        // The four buttons are attached only after all of them and LaunchGame2 exist, so no
        // handler can see an unassigned sibling.
        StartGameWin2.addChild(rOnline);
        StartGameWin2.addChild(rOffline);
        StartGameWin2.addChild(rAI);
        StartGameWin2.addChild(rInvite);


        //Add Exit to Menu Button
        ButtonAdapter SGCloseButton1 = new ButtonAdapter(screen, new Vector2f(20,StartGameWin2.getHeight()-(40*myMain.getScaleManager().getGameScale())), new Vector2f(180 * myMain.getScaleManager().getGameScale(), 30*myMain.getScaleManager().getGameScale())) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                // bClicked is cleared as soon as SGBackToMenu returns. It therefore blocks only a
                // click that arrives while this handler is still running, not a later double
                // click.
                if (!bClicked) {
                    QueueUpSound("soft-chime");
                    bClicked = true;
                    DoEffectWindow(StartGameWin2, "fadeOut","linear",false);
                    SGBackToMenu();
                    bClicked=false;
                }
            }
        };
        SGCloseButton1.setText("Back To Menu");
        SGCloseButton1.setScaleEW(true);
        SGCloseButton1.setFontSize(15*myMain.getScaleManager().getFontScale());
        SGCloseButton1.setFont("Interface/Fonts/ArialBlack.fnt");

        doPaintButton(LaunchGame2);
        StartGameWin2.addChild(LaunchGame2,true);


        doPaintButton(SGCloseButton1);
        StartGameWin2.addChild(SGCloseButton1);


    }

}
