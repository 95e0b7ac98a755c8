package com.cyvonor.ClientStates;

import com.cyvonor.ChatterGames.Main;
import com.jme3.app.state.AbstractAppState;
import com.jme3.font.BitmapFont;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.Vector2f;
import com.jme3.math.Vector4f;
import valsalin.gui.controls.buttons.ButtonAdapter;
import valsalin.gui.controls.buttons.CheckBox;
import valsalin.gui.controls.text.Label;
import valsalin.gui.controls.windows.Window;
import valsalin.gui.core.Screen;

/**
 * Menu overlay that rebuilds the options window for one options type at a time: check boxes for
 * "ADVANCED", or a centered row of selection tiles for "LOCATION", "PIECES", "BOARD" and
 * "MATERIAL".
 */
public class MenuState extends AbstractAppState {
    private final Main myMain;
    private final Screen screen;
    public Label lblProgress;       // shown while the options are being built
    public Window optionsWindow;
    public int iBackPos = 1; // first background shown on the current page of the location selection
    public ButtonAdapter rAdvanced;
    float iGap = 20f; // the distance between the selection buttons
    ButtonAdapter bSelection1, bSelection2, bSelection3, bSelection4, bSelection5, bSelection6, bSelection7;
    public ButtonAdapter oPageLeft, oPageRight;
    private CheckBox chkFullScreen; // used to apply full screen mode
    private CheckBox chkConfirmMove; // turns confirmation of each move on and off
    private CheckBox chkWater; // turns the water on and off
    public Boolean bClicked = false;
    private int iNumTiles = 0; // number of selection buttons shown, used to center them

    /**
     * Rebuilds the whole options window from myMain.sOptionsType and the current settings on every
     * call. lblProgress stays visible until the end, so if any step throws, it is left showing.
     */
    public void RefreshOptions(){
        clearOptionButtons();
        lblProgress.show();
        lblProgress.setIsVisible(true);

        // Both sides use the same game scale, so the boxes stay square at any scale.
        float chkWidth = 25 * myMain.getScaleManager().getGameScale();
        float chkHeight = 25 * myMain.getScaleManager().getGameScale();		// make check boxes

        // The full screen box sits one box-height below the advanced button.
        chkFullScreen = new CheckBox(screen,
                new Vector2f(optionsWindow.getWidth() / 4,
                        rAdvanced.getHeight() + (chkHeight * 1)),
                new Vector2f(chkWidth, // make sure we have equal height and width
                        chkHeight)
        );
        chkWater = new CheckBox(screen,
                new Vector2f(optionsWindow.getWidth() / 4,
                        optionsWindow.getHeight() - chkHeight - (20 )), // near the bottom edge of the options window
                new Vector2f(chkWidth, // make sure we have equal height and width
                        chkHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                QueueUpSound("soft-chime");
                // The water is only started or stopped when its current state differs from the
                // box, so a repeated click never stops or starts it twice.
                if(chkWater.getIsChecked() == false){
                    if(myMain.bWaterOn){
                        myMain.stopWater();
                    }
                } else {
                    if(myMain.bWaterOn == false){
                        myMain.startWater();
                    }
                }
            }
        };
        chkConfirmMove = new CheckBox(screen,
                new Vector2f(optionsWindow.getWidth() / 2,
                        optionsWindow.getHeight() - chkHeight - (20 )), // near the bottom edge of the options window
                new Vector2f(chkWidth, // make sure we have equal height and width
                        chkHeight)
        );

        if(Main.bDebugMode){
            chkFullScreen.setIsChecked(true);	// check the box for the option menu
        } else {
            chkFullScreen.setIsChecked(false);	// uncheck the box for the option menu
        }
        // The boxes take the current settings from myMain and Main, so each rebuild shows the live
        // state.
        if(myMain.bConfirmMove){
            chkConfirmMove.setIsChecked(true);	// check the box for the option menu
        } else {
            chkConfirmMove.setIsChecked(false);	// uncheck the box for the option menu
        }
        if(myMain.bWaterOn){
            chkWater.setIsChecked(true);	// check the box for the option menu
        } else {
            chkWater.setIsChecked(false);	// uncheck the box for the option menu
        }
        if(Main.bFullScreen){
            chkFullScreen.setIsChecked(true);	// check the box for the option menu
        } else {
            chkFullScreen.setIsChecked(false);	// uncheck the box for the option menu
        }
        // In advanced mode the check boxes get labels; otherwise the tile row is built instead.
        if(myMain.sOptionsType.equals("ADVANCED")){
            optionsWindow.addChild(chkWater);
            optionsWindow.addChild(chkConfirmMove);
            chkFullScreen.setLabelText("Fullscreen Mode");
            chkFullScreen.getLabel().setFontSize(14*myMain.getScaleManager().getFontScale());
            chkFullScreen.getLabel().setTextAlign(BitmapFont.Align.Left);
            chkFullScreen.getLabel().setWidth(optionsWindow.getWidth());
            // The 25 offset is not multiplied by the font scale, unlike the font size.
            chkFullScreen.getLabel().setY(chkFullScreen.getLabel().getY() + 25); // offset the label from the box
            chkWater.setLabelText("Water On");
            chkWater.getLabel().setFontSize(14*myMain.getScaleManager().getFontScale());
            chkWater.getLabel().setTextAlign(BitmapFont.Align.Left);
            chkWater.getLabel().setWidth(optionsWindow.getWidth());
            chkWater.getLabel().setY(chkWater.getLabel().getY() + 25); // offset the label from the box
            chkConfirmMove.setLabelText("Ask For Confirmation Of Each Move");
            chkConfirmMove.getLabel().setFontSize(14*myMain.getScaleManager().getFontScale());
            chkConfirmMove.getLabel().setTextAlign(BitmapFont.Align.Left);
            chkConfirmMove.getLabel().setWidth(optionsWindow.getWidth());
            chkConfirmMove.getLabel().setY(chkConfirmMove.getLabel().getY() + 25); // offset the label from the box

        } else {
            // An unmatched options type leaves iNumTiles at its previous value, or 0 on the first
            // call, which puts x three slots in.
            switch (myMain.sOptionsType){
                case "LOCATION":
                    iNumTiles = 5;
                    break;
                case "PIECES":
                    iNumTiles = 3;
                    break;
                case "BOARD":
                    iNumTiles = 3;
                    break;
                case "MATERIAL":
                    iNumTiles = 4;
                    break;
            }
            // This overwrites the field's starting gap of 20, so later refreshes also use 10.
            iGap = 10;
            // Tile size fits six tiles and seven gaps across the window. With a width of 600 and
            // iGap 10, w = (600 - 70) / 6 ≈ 88.3, and tiles are square because h = w.
            float w = (optionsWindow.getWidth() - (iGap * 7))/6;
            float h = (w);
            // The tile row starts 25 below the advanced button.
            float y = rAdvanced.getHeight() + 25;
            // Centers iNumTiles tiles by shifting half of each unused slot, plus a 10 margin. With
            // w ≈ 88.3 and iGap 10, 5 tiles give x ≈ 98.3 * 1 / 2 + 10 ≈ 59.2, and 3 tiles give x
            // ≈ 98.3 * 3 / 2 + 10 ≈ 157.5.
            float x = (w + iGap) * (6 - iNumTiles) / 2 + 10;

            bSelection1 = new ButtonAdapter(screen, new Vector2f(x, y),
                    new Vector2f(w, h), Vector4f.ZERO,
                    myMain.getButtonIconFilename(iBackPos)
            ) {
                @Override
                public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                    // bClicked is shared by every selection tile. It is set before the action and
                    // cleared after it, so a click that arrives while an action runs is ignored.
                    // If the action throws, the flag stays set and no tile responds again.
                    if (bClicked == false)
                    {
                        QueueUpSound("soft-chime");
                        bClicked = true;
                        switch (myMain.sOptionsType) {
                            case "LOCATION":
                                // Only locations are paged: the tile loads background iBackPos +
                                // offset. The other types always pass fixed numbers 1 to 7.
                                myMain.LoadBackground(iBackPos);
                                break;
                            case "PIECES":
                                myMain.ChangePieceStyle(1, 1f);
                                break;
                            case "BOARD":
                                myMain.ChangeBoard(1);
                                break;
                            case "MATERIAL":
                                myMain.ChangeMaterial(1);
                                break;
                        }
                        bClicked = false;
                    }
                }
            };
            // Each following tile sits one more (w + iGap) step to the right of the first.
            bSelection2 = new ButtonAdapter(screen, new Vector2f(x + (w * 1) + iGap, y),
                    new Vector2f(w, h), Vector4f.ZERO,
                    myMain.getButtonIconFilename(iBackPos + 1)
            ){
                @Override
                public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                    if (bClicked == false) {
                        QueueUpSound("soft-chime");
                        bClicked = true;
                        switch (myMain.sOptionsType) {
                            case "LOCATION":
                                myMain.LoadBackground(iBackPos + 1);
                                break;
                            case "PIECES":
                                myMain.ChangePieceStyle(2, 1f);
                                break;
                            case "BOARD":
                                myMain.ChangeBoard(2);
                                break;
                            case "MATERIAL":
                                myMain.ChangeMaterial(2);
                                break;
                        }
                        bClicked = false;
                    }
                }
            };
            // This block and the one below test disjoint types, so bSelection3 is built at most
            // once per refresh.
            if(myMain.sOptionsType.equals("PIECES")){
                bSelection3 = new ButtonAdapter(screen,
                        new Vector2f(x + (w * 2) + (iGap * 2), y),
                        new Vector2f(w, h),
                        Vector4f.ZERO,
                        myMain.getButtonIconFilename(iBackPos + 2)
                ){
                    @Override
                    public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                        if (bClicked == false) {
                            QueueUpSound("soft-chime");
                            bClicked = true;
                            switch (myMain.sOptionsType) {
                                case "LOCATION":
                                    myMain.LoadBackground(iBackPos + 2);
                                    break;
                                case "PIECES":
                                    myMain.ChangePieceStyle(3, 1f);
                                    break;
                                case "BOARD":
                                    myMain.ChangeBoard(3);
                                    break;
                                case "MATERIAL":
                                    myMain.ChangeMaterial(3);
                                    break;
                            }
                            bClicked = false;
                        }
                    }
                };
            }
            if(myMain.sOptionsType.equals("LOCATION") || myMain.sOptionsType.equals("BOARD") || myMain.sOptionsType.equals("MATERIAL") ){
                bSelection3 = new ButtonAdapter(screen,
                        new Vector2f(x + (w * 2) + (iGap * 2), y),
                        new Vector2f(w, h),
                        Vector4f.ZERO,
                        myMain.getButtonIconFilename(iBackPos + 2)
                ){
                    @Override
                    public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                        if (bClicked == false) {
                            QueueUpSound("soft-chime");
                            bClicked = true;
                            switch (myMain.sOptionsType) {
                                case "LOCATION":
                                    myMain.LoadBackground(iBackPos + 2);
                                    break;
                                case "PIECES":
                                    myMain.ChangePieceStyle(3, 1f);
                                    break;
                                case "BOARD":
                                    myMain.ChangeBoard(3);
                                    break;
                                case "MATERIAL":
                                    myMain.ChangeMaterial(3);
                                    break;
                            }
                            bClicked = false;
                        }
                    }
                };
                bSelection4 = new ButtonAdapter(screen,
                        new Vector2f(x + (w * 3) + (iGap * 3), y),
                        new Vector2f(w, h),
                        Vector4f.ZERO,
                        myMain.getButtonIconFilename(iBackPos + 3)
                ){
                    @Override
                    public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                        if (bClicked == false) {
                            QueueUpSound("soft-chime");
                            bClicked = true;
                            switch (myMain.sOptionsType) {
                                case "LOCATION":
                                    myMain.LoadBackground(iBackPos + 3);
                                    break;
                                case "PIECES":
                                    myMain.ChangePieceStyle(4, 1f);
                                    break;
                                case "BOARD":
                                    myMain.ChangeBoard(4);
                                    break;
                                case "MATERIAL":
                                    myMain.ChangeMaterial(4);
                                    break;
                            }
                            bClicked = false;
                        }
                    }
                };
            }
            // Tiles 5 to 7 exist only for locations, with icons iBackPos + 4 to iBackPos + 6.
            if(myMain.sOptionsType.equals("LOCATION")){
                bSelection5 = new ButtonAdapter(screen, new Vector2f(x + (w * 4) + (iGap * 4), y),
                        new Vector2f(w, h), Vector4f.ZERO,
                        myMain.getButtonIconFilename(iBackPos + 4)
                ){
                    @Override
                    public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                        if (bClicked == false) {
                            QueueUpSound("soft-chime");
                            bClicked = true;
                            switch (myMain.sOptionsType) {
                                case "LOCATION":
                                    myMain.LoadBackground(iBackPos + 4);
                                    break;
                                case "PIECES":
                                    myMain.ChangePieceStyle(5, 1f);
                                    break;
                                case "BOARD":
                                    myMain.ChangeBoard(5);
                                    break;
                                case "MATERIAL":
                                    myMain.ChangeMaterial(5);
                                    break;
                            }
                            bClicked = false;
                        }
                    }
                };
                bSelection6 = new ButtonAdapter(screen, new Vector2f(x + (w * 5) + (iGap * 5), y),
                        new Vector2f(w, h), Vector4f.ZERO,
                        myMain.getButtonIconFilename(iBackPos + 5)) {
                    @Override
                    public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                        if (bClicked == false) {
                            QueueUpSound("soft-chime");
                            bClicked = true;
                            switch (myMain.sOptionsType) {
                                case "LOCATION":
                                    myMain.LoadBackground(iBackPos + 5);
                                    break;
                                case "PIECES":
                                    myMain.ChangePieceStyle(6, 1f);
                                    break;
                                case "BOARD":
                                    myMain.ChangeBoard(6);
                                    break;
                                case "MATERIAL":
                                    myMain.ChangeMaterial(6);
                                    break;
                            }
                            bClicked = false;
                        }
                    }
                };
                bSelection7 = new ButtonAdapter(screen, new Vector2f(x + (w * 6) + (iGap * 6), y),
                        new Vector2f(w, h), Vector4f.ZERO,
                        myMain.getButtonIconFilename(iBackPos + 6)
                ) {
                    @Override
                    public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                        if (bClicked == false) {
                            QueueUpSound("soft-chime");
                            bClicked = true;
                            switch (myMain.sOptionsType) {
                                case "LOCATION":
                                    myMain.LoadBackground(iBackPos + 6);
                                    break;
                                case "PIECES":
                                    myMain.ChangePieceStyle(7, 1f);
                                    break;
                                case "BOARD":
                                    myMain.ChangeBoard(7);
                                    break;
                                case "MATERIAL":
                                    myMain.ChangeMaterial(7);
                                    break;
                            }
                            bClicked = false;
                        }
                    }
                };
            }

            // The tiles attached here match the counts set in iNumTiles: 3 for PIECES and BOARD, 4
            // for MATERIAL, 5 for LOCATION. Changing one without the other breaks the centering.
            doPaintButtonOpaque(bSelection1);
            optionsWindow.addChild(bSelection1);
            doPaintButtonOpaque(bSelection2);
            optionsWindow.addChild(bSelection2);
            if(myMain.sOptionsType.equals("PIECES")){
                doPaintButtonOpaque(bSelection3);
                optionsWindow.addChild(bSelection3);
            }
            if(myMain.sOptionsType.equals("LOCATION")){
                doPaintButtonOpaque(bSelection3);
                doPaintButtonOpaque(bSelection4);
                doPaintButtonOpaque(bSelection5);
                optionsWindow.addChild(bSelection3);
                optionsWindow.addChild(bSelection4);
                optionsWindow.addChild(bSelection5);
            }

            if(myMain.sOptionsType.equals("MATERIAL")){
                doPaintButtonOpaque(bSelection3);
                doPaintButtonOpaque(bSelection4);
                optionsWindow.addChild(bSelection3);
                optionsWindow.addChild(bSelection4);
            }

            if(myMain.sOptionsType.equals("BOARD")){
                doPaintButtonOpaque(bSelection3);
                optionsWindow.addChild(bSelection3);
            }
            if(myMain.sOptionsType.equals("LOCATION")){

                doPaintButton(oPageLeft);
                doPaintButton(oPageRight);
                // Visibility is set before the show/hide calls below decide which arrows stay on
                // screen.
                oPageLeft.setIsVisible();
                oPageRight.setIsVisible();
                // The right arrow shows only while iBackPos is below 9. The left arrow shows only
                // while iBackPos is above 1, the first page.
                if(iBackPos < 9){
                    oPageRight.show();
                } else {
                    oPageRight.hide();
                }
                if(iBackPos > 1){
                    oPageLeft.show();
                } else {
                    oPageLeft.hide();
                }
            }
        }
        // The progress label is hidden only after every tile and arrow has been set up.
        lblProgress.setIsVisible(false);
    }
}
