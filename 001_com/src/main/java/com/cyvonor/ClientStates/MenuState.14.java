package com.cyvonor.ClientStates;

import com.cyvonor.ChatterGames.Main;
import com.jme3.app.state.AbstractAppState;
import valsalin.gui.core.Screen;

public class MenuState extends AbstractAppState {

    private final Main myMain;
    private final Screen screen;

    //Store menu items
    private int iButtonNo;

    //Load the message boxes on the screen
    public void LoadMessageBoxes() {
        iButtonNo = 0;
        float x = 0;
        float y = 0;
        float w = screen.getWidth() / 2;
        float h = screen.getHeight() / 2;
        float x2 = 150;
        float y2 = 50;
        float w2 = screen.getWidth() - 100;
        float h2 = screen.getHeight() - 100;
        float bPadding = 7;
        float iNoOfButtons = 8;
        float HUDbtnWidth = 80 * myMain.getScaleManager().getGameScale();
        float HUDbuttonPadding = 5;
        float HUDWidth = screen.getWidth() - HUDbtnWidth - HUDbtnWidth - 4;
        // Width leaves one HUD button width clear on each side of the stack.
        float bw = screen.getWidth() - HUDbtnWidth - HUDbtnWidth;
        // Each row is height / (8 + 3), so the eight boxes leave spare room above and below; e.g.
        // a 1100 px tall screen gives 100 px rows.
        float bh = screen.getHeight() / (iNoOfButtons + 3);
        float bx = HUDbtnWidth + 2;
        // The first box starts one row height plus padding below the top edge.
        float by = bh + bPadding;
        //Add the boxes one below the other
        AddMessageBox(bx, by, bw, bh, bPadding, 1);
        by = by + bh + bPadding;
        // Each box sits one row height plus padding below the one before; the last argument
        // numbers the boxes 1 to 8.
        AddMessageBox(bx, by, bw, bh, bPadding, 2);
        by = by + bh + bPadding;
        AddMessageBox(bx, by, bw, bh, bPadding, 3);
        by = by + bh + bPadding;
        AddMessageBox(bx, by, bw, bh, bPadding, 4);
        by = by + bh + bPadding;
        AddMessageBox(bx, by, bw, bh, bPadding, 5);
        by = by + bh + bPadding;
        AddMessageBox(bx, by, bw, bh, bPadding, 6);
        by = by + bh + bPadding;
        AddMessageBox(bx, by, bw, bh, bPadding, 7);
        by = by + bh + bPadding;
        AddMessageBox(bx, by, bw, bh, bPadding, 8);
    }
}
