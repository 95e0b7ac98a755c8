package com.cyvonor.ClientStates;

import com.cyvonor.ChatterGames.Main;
import com.jme3.app.state.AbstractAppState;
import com.jme3.font.BitmapFont;
import com.jme3.font.LineWrapMode;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector2f;

import valsalin.gui.controls.buttons.Button;
import valsalin.gui.controls.buttons.ButtonAdapter;
import valsalin.gui.controls.buttons.RadioButtonGroup;
import valsalin.gui.controls.text.Label;
import valsalin.gui.controls.windows.Window;
import valsalin.gui.core.Screen;
import valsalin.gui.effects.Effect;

/**
 * App state that builds the lobby window: a column of game buttons, page arrows, a back button, a
 * progress label and a radio row choosing which list is fetched.
 */
public class MenuState extends AbstractAppState {

    private final Main myMain;
    private final Screen screen;
    public Window lobbywin;
    public Label lblProgress;
    public Label lblLobbyInfo1, lblLobbyInfo2, lblLobbyInfo3;
    private int iButtonNo;

    public ButtonAdapter PageLeft, PageRight,CloseButton;
    public ButtonAdapter rMyGames,rOpenGames,rEndedGames,rInvitePlayer,rDummy;
    public RadioButtonGroup rbLobby;
    public Boolean bClicked=false;

    /**
     * Sizes come from the screen and the window, so the layout follows the resolution; nothing is
     * positioned in fixed screen pixels except the paddings and offsets.
     */
    private void LoadLobbyMenuOptions() {
        iButtonNo=0;
        float x=0;
        float y=0;
        float w=screen.getWidth()/2,h=screen.getHeight()/2;
        float w2=screen.getWidth()*0.95f,h2=screen.getHeight()*0.95f;
        // Centers a window 95% of the screen's size, leaving 2.5% on each side, e.g. a 1280 wide
        // screen gives w2=1216 and x2=32.
        float x2=(screen.getWidth()/2)-(w2/2), y2=(screen.getHeight()/2)-(h2/2);

        lobbywin = new Window(screen, new Vector2f(x2, y2), new Vector2f(w2,h2));
        lobbywin.setMinDimensions(new Vector2f(200, 200));
        lobbywin.setIsResizable(false);
        lobbywin.setIsMovable(false);
        lobbywin.setFontSize(15f * myMain.getScaleManager().getFontScale());
        lobbywin.setFontColor(ColorRGBA.White);
        lobbywin.setIsMovable(false);
        lobbywin.setGlobalAlpha(0.9f);
        screen.addElement(lobbywin,true);
        float buttonWidth = lobbywin.getWidth() / 4f;
        float buttonHeight = lobbywin.getHeight() / 4f;
        ButtonAdapter sampleButton = new ButtonAdapter(screen,
                new Vector2f(buttonWidth, buttonHeight));
        doPaintButton(sampleButton);
        lobbywin.addChild(sampleButton,true);

        lobbywin.addEffect(new Effect(Effect.EffectType.ZoomIn, Effect.EffectEvent.Show, 0.65f));

        float bPadding = 5;
        float iNoOfButtons=6;
        float bw = lobbywin.getWidth();
        // Row height splits the window less 30 into eight rows, six for buttons and two spare,
        // e.g. height 600 gives bh=570/8=71.25.
        float bh = (lobbywin.getHeight()-30) / (iNoOfButtons+2);
        lblLobbyInfo1 = new Label(screen, new Vector2f(20, lobbywin.getHeight()-bh-10-300), new Vector2f(lobbywin.getWidth()-40, 100));
        lblLobbyInfo1.setFontSize(15f * myMain.getScaleManager().getFontScale());
        lblLobbyInfo1.setFont("Interface/Fonts/ArialBlack.fnt");

        lblLobbyInfo2 = new Label(screen, new Vector2f(20, lobbywin.getHeight()-bh-10-200), new Vector2f(lobbywin.getWidth()-40, 100));
        lblLobbyInfo2.setFontSize(15f * myMain.getScaleManager().getFontScale());
        lblLobbyInfo2.setFont("Interface/Fonts/ArialBlack.fnt");

        lblLobbyInfo3 = new Label(screen, new Vector2f(20, lobbywin.getHeight()-bh-10-100), new Vector2f(lobbywin.getWidth()-40, 100));
        lblLobbyInfo3.setFontSize(15f * myMain.getScaleManager().getFontScale());
        lblLobbyInfo3.setFont("Interface/Fonts/ArialBlack.fnt");

        lblLobbyInfo1.setTextAlign(BitmapFont.Align.Center);
        lblLobbyInfo2.setTextAlign(BitmapFont.Align.Center);
        lblLobbyInfo3.setTextAlign(BitmapFont.Align.Center);

        // The info labels take no mouse or touch input, so they do not catch clicks meant for
        // elements under them.
        lblLobbyInfo1.setIgnoreTouch(true);
        lblLobbyInfo1.setIgnoreTouchEvents(true);
        lblLobbyInfo1.setIgnoreMouse(true);
        lblLobbyInfo2.setIgnoreTouch(true);
        lblLobbyInfo2.setIgnoreTouchEvents(true);
        lblLobbyInfo2.setIgnoreMouse(true);
        lblLobbyInfo3.setIgnoreTouch(true);
        lblLobbyInfo3.setIgnoreTouchEvents(true);
        lblLobbyInfo3.setIgnoreMouse(true);

        doPaintLabel(lblLobbyInfo1);
        doPaintLabel(lblLobbyInfo2);
        doPaintLabel(lblLobbyInfo3);

        lobbywin.addChild(lblLobbyInfo1);
        lobbywin.addChild(lblLobbyInfo2);
        lobbywin.addChild(lblLobbyInfo3);

        // Two rows of bh plus padding are held back for the radio row and the bottom controls,
        // e.g. 600-(76.25*2)=447.5.
        float fTotalHeightAvail = lobbywin.getHeight() - ((bh + bPadding) * 2);
        // Subtracting 0.5 before rounding acts as a floor for positive values, e.g.
        // round(447.5/76.25-0.5)=round(5.37)=5 rows that fit.
        int iTotButtons = Math.round(((fTotalHeightAvail / (bh + bPadding)) - 0.5f));
        float fLeftOver = fTotalHeightAvail - ((bh + bPadding) * iTotButtons);
        float bx = 0f;
        // The spare height is split evenly above and below the column, e.g.
        // by=71.25+10+66.25/2=114.375.
        float by = bh + (bPadding * 2) + (fLeftOver / 2);
        float fTotalUsed = 0;
        // The first game button is always added; each guarded add below counts itself, so the
        // total ends between 1 and 7.
        myMain.iTotDisplayedButtons=1;
        this.AddGameButton("   ", bx, by, bw, bh, bPadding);
        by = by + bh + bPadding;
        fTotalUsed = fTotalUsed + bh + bPadding;
        // fTotalUsed only grows, so once a guard fails every later one fails too and the buttons
        // stay in one unbroken column. With the numbers above the limit is 371.25, so buttons are
        // added at 76.25, 152.5, 228.75 and 305 but not at 381.25, giving 5.
        if (fTotalUsed < fTotalHeightAvail - bh - bPadding) {
            this.AddGameButton("   ", bx, by, bw, bh, bPadding);
            by = by + bh + bPadding;
            myMain.iTotDisplayedButtons++;
        }
        fTotalUsed = fTotalUsed + bh + bPadding;
        if (fTotalUsed < fTotalHeightAvail - bh - bPadding) {
            this.AddGameButton("   ", bx, by, bw, bh, bPadding);
            by = by + bh + bPadding;
            myMain.iTotDisplayedButtons++;
        }
        fTotalUsed = fTotalUsed + bh + bPadding;
        if (fTotalUsed < fTotalHeightAvail - bh - bPadding) {
            this.AddGameButton("   ", bx, by, bw, bh, bPadding);
            by = by + bh + bPadding;
            myMain.iTotDisplayedButtons++;
        }
        fTotalUsed = fTotalUsed + bh + bPadding;
        if (fTotalUsed < fTotalHeightAvail - bh - bPadding) {
            this.AddGameButton("   ", bx, by, bw, bh, bPadding);
            by = by + bh + bPadding;
            myMain.iTotDisplayedButtons++;
        }
        fTotalUsed = fTotalUsed + bh + bPadding;
        if (fTotalUsed < fTotalHeightAvail - bh - bPadding) {
            this.AddGameButton("   ", bx, by, bw, bh, bPadding);
            by = by + bh + bPadding;
            myMain.iTotDisplayedButtons++;
        }
        fTotalUsed = fTotalUsed + bh + bPadding;
        if (fTotalUsed < fTotalHeightAvail - bh - bPadding) {
            this.AddGameButton("   ", bx, by, bw, bh, bPadding);
            myMain.iTotDisplayedButtons++;
        }
        float fPageButtonWidth=(lobbywin.getWidth()/6);
        // bClicked is shared by both page buttons and the back button; it is set before the page
        // is redrawn and cleared after, so a second click during that work is ignored.
        PageLeft=new ButtonAdapter(screen, new Vector2f(10, lobbywin.getHeight()-bh-5), new Vector2f(fPageButtonWidth, bh)){
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                    if (bClicked==false) {
                        QueueUpSound("soft-chime");
                        bClicked=true;
                        myMain.iPage--;
                        // Page 1 is the floor: stepping below it is undone and no redraw happens.
                        if (myMain.iPage<=0){
                            myMain.iPage++;//no point in negative pages!
                        } else {
                            myMain.DisplayPage();
                        }

                        bClicked=false;
                    }
                }
        };
        PageLeft.setText("<");
        PageLeft.setScaleEW(true);
        PageLeft.setFontSize(25f * myMain.getScaleManager().getFontScale());
        PageLeft.setFont("Interface/Fonts/ArialBlack.fnt");
        PageLeft.setTextWrap(LineWrapMode.Word);
        doPaintButton(PageLeft);
        lobbywin.addChild(PageLeft);
        PageRight=new ButtonAdapter(screen, new Vector2f(lobbywin.getWidth()-10-fPageButtonWidth, lobbywin.getHeight()-bh-10), new Vector2f(fPageButtonWidth, bh)){
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                if (bClicked==false) {
                    QueueUpSound("soft-chime");
                    bClicked=true;
                    myMain.iPage++;
                    myMain.DisplayPage();
                    bClicked=false;
                }
            }
        };
        PageRight.setText(">");
        PageRight.setFontSize(25f * myMain.getScaleManager().getFontScale());
        PageRight.setFont("Interface/Fonts/ArialBlack.fnt");
        PageRight.setTextWrap(LineWrapMode.Word);
        doPaintButton(PageRight);
        lobbywin.addChild(PageRight);

        // x is w/2-w/4, which centers a button half the window wide, e.g. width 800 gives x=200
        // spanning 200 to 600.
        CloseButton=new ButtonAdapter(screen, new Vector2f((lobbywin.getWidth()/2)-(lobbywin.getWidth()/2)/2, lobbywin.getHeight()-bh-10), new Vector2f(lobbywin.getWidth()/2, bh)){
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                if (bClicked==false) {
                    QueueUpSound("soft-chime");
                    bClicked=true;
                    lblLobbyInfo1.setIsVisible(true);
                    lblLobbyInfo2.setIsVisible(true);
                    lblLobbyInfo3.setIsVisible(true);
                    BackToMenu();
                    bClicked=false;
                }
            }
        };
        CloseButton.setText("Back To Menu");
        CloseButton.setScaleEW(true);
        CloseButton.setFontSize(20f * myMain.getScaleManager().getFontScale());
        CloseButton.setFont("Interface/Fonts/ArialBlack.fnt");
        CloseButton.setTextWrap(LineWrapMode.Word);
        doPaintButton(CloseButton);
        lobbywin.addChild(CloseButton);

        // Add a 'progress' label that can tell us some text messages...
        lblProgress= new Label(screen,new Vector2f(0,(lobbywin.getHeight()/2)-50),
                new Vector2f( lobbywin.getWidth(), 100));
        lblProgress.setText("Loading Game List - Please Wait");
        lblProgress.setTextAlign(BitmapFont.Align.Center);
        lblProgress.setFont("Interface/Fonts/ArialBlack.fnt");
        lblProgress.setFontSize(30f * myMain.getScaleManager().getFontScale());

        // Now, add this label to the lobbywin...
        lobbywin.addChild(lblProgress,true);

        int iTotalRadioButtons=3;

        // Each tab takes a quarter of the window and is offset by half a quarter, e.g. width 800
        // places the tabs at x=100, 300, 500 and 700.
        rMyGames= new ButtonAdapter(screen, new Vector2f((lobbywin.getWidth()/(iTotalRadioButtons+1))/2+((lobbywin.getWidth()/(iTotalRadioButtons+1))*0), 10), new Vector2f(lobbywin.getWidth()/(iTotalRadioButtons+1), bh)){
        };   rMyGames.setText("My Games");
        rMyGames.setFontSize(18f * myMain.getScaleManager().getFontScale());
        rMyGames.setFont("Interface/Fonts/ArialBlack.fnt");

        rOpenGames= new ButtonAdapter(screen, new Vector2f((lobbywin.getWidth()/(iTotalRadioButtons+1))/2+((lobbywin.getWidth()/(iTotalRadioButtons+1))*1), 10), new Vector2f(lobbywin.getWidth()/(iTotalRadioButtons+1), bh)){
        };   rOpenGames.setText("Open Games");
        rOpenGames.setFontSize(18f * myMain.getScaleManager().getFontScale());
        rOpenGames.setFont("Interface/Fonts/ArialBlack.fnt");

        rEndedGames= new ButtonAdapter(screen, new Vector2f((lobbywin.getWidth()/(iTotalRadioButtons+1))/2+((lobbywin.getWidth()/(iTotalRadioButtons+1))*2), 10), new Vector2f(lobbywin.getWidth()/(iTotalRadioButtons+1), bh)){
        };   rEndedGames.setText("Ended Games");
        rEndedGames.setFontSize(18f * myMain.getScaleManager().getFontScale());
        rEndedGames.setFont("Interface/Fonts/ArialBlack.fnt");

        rInvitePlayer= new ButtonAdapter(screen, new Vector2f((lobbywin.getWidth()/(iTotalRadioButtons+1))/2+((lobbywin.getWidth()/(iTotalRadioButtons+1))*3), 10), new Vector2f(lobbywin.getWidth()/(iTotalRadioButtons+1), bh)){
        };   rInvitePlayer.setText("Invite Player");
        rInvitePlayer.setFontSize(18f * myMain.getScaleManager().getFontScale());
        rInvitePlayer.setFont("Interface/Fonts/ArialBlack.fnt");

        // 1x1 dummy button, added to the radio group below
        rDummy= new ButtonAdapter(screen, new Vector2f(0, 0), new Vector2f(1, 1)){
        };   rDummy.setText("Dummy");
        rDummy.setFontSize(18f * myMain.getScaleManager().getFontScale());
        rDummy.setFont("Interface/Fonts/ArialBlack.fnt");

        // The index passed to onSelect follows the order of addButton calls below, so reordering
        // those calls changes which case runs.
        rbLobby = new RadioButtonGroup(screen) {
            @Override
            public void onSelect(int index, Button value) {
                QueueUpSound("double-drip");
                // Every case resets to page 1 before fetching, so paging always starts again when
                // the list type changes.
                switch(index) {
                    case 0:
                        myMain.iPage=1;
                        clearLobby();
                        myMain.resetGamesData();
                        // sLobbyGameType and the RefreshLobby argument carry the same string;
                        // change both together.
                        myMain.sLobbyGameType="PAGE-1-MYGAMES-RUNNING";
                        myMain.RefreshLobby(1,999,"PAGE-1-MYGAMES-RUNNING"); // sets it going.
                        break;
                    case 1:
                        clearLobby();
                        myMain.iPage=1;
                        myMain.resetGamesData();
                        myMain.sLobbyGameType="PAGE-2-OPEN";
                        myMain.RefreshLobby(1,999,"PAGE-2-OPEN"); // sets it going.
                        break;
                    case 2:
                        clearLobby();
                        myMain.iPage=1;
                        myMain.resetGamesData();
                        myMain.sLobbyGameType="PAGE-3-MYGAMES-GAMEOVER";
                        myMain.RefreshLobby(1,999,"PAGE-3-MYGAMES-GAMEOVER"); // sets it going.
                        break;
                    // Index 3 is the fourth button added to the group, rDummy; this case clears
                    // the invite list instead of the games data.
                    case 3:
                        clearLobby();
                        myMain.iPage=1;
                        myMain.ClearInvitePlayerList();
                        myMain.sLobbyGameType="PLAYERNAMESONLY";
                        myMain.RefreshLobby(1,999,"PLAYERNAMESONLY"); // sets it going.
                        break;
                }
            }
        };
        doPaintButton(rMyGames);
        doPaintButton(rOpenGames);
        doPaintButton(rEndedGames);
        rbLobby.addButton(rMyGames);
        rbLobby.addButton(rOpenGames);
        rbLobby.addButton(rEndedGames);
        rbLobby.addButton(rDummy);
        // Set only after all four buttons are in the group.
        rbLobby.setDisplayElement(lobbywin);
    }

    public void clearLobby(){

    }
}
