package com.cyvonor.ClientStates;

import com.cyvonor.ChatterGames.Main;
import com.jme3.app.state.AbstractAppState;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.light.DirectionalLight;
import com.jme3.math.Vector2f;
import com.jme3.math.Vector3f;
import valsalin.gui.controls.buttons.ButtonAdapter;
import valsalin.gui.core.Screen;

// The debug helpers below place on-screen buttons for nudging and toggling a directional
// light's direction and the camera roll.
public class MenuState extends AbstractAppState {
    
    private ButtonAdapter SGLeft;
    private ButtonAdapter SGRight;
    private ButtonAdapter SGUp;
    private ButtonAdapter SGDown;
    private ButtonAdapter SGMiddle;
    private ButtonAdapter SGBackward;
    private ButtonAdapter SGForward;
    private ButtonAdapter SGRollBackward;
    private ButtonAdapter SGRollForward;
    private ButtonAdapter SGRollLeft;
    private ButtonAdapter SGRollRight;
    
    private final Main myMain;
    private final Screen screen;
    
    /**
     * Builds a 3-by-4 grid of 75-pixel buttons starting 700 pixels from the left edge, bound to
     * the given light. Column 0 sits at x = 700, column 1 at 775, column 2 at 850; rows fall at y
     * = 0, 75, 150 and 225. Each call reassigns every SG field, so buttons from an earlier call
     * stay on screen but are no longer reachable through these fields.
     */
    private void DebugDirectionCameraPosition(DirectionalLight thisDL, String sControlName) {
        
        float offsetX = 700f;
        float btnW = 75f;
        float btnH = 75f;

        // Each step adds a raw 0.2 to one component with no normalizing, so repeated presses
        // change the vector's length as well as its heading. For example, (0,-1,0) after two Y+
        // presses becomes (0,-0.6,0).
        SGUp = new ButtonAdapter(screen, new Vector2f(0 + offsetX, 0), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                // Only the Y+ button in this panel queues a sound.
                QueueUpSound("soft-chime");
                
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;
                
                // A new vector goes through setDirection instead of editing the one getDirection
                // returns, so the light is updated through its setter.
                thisDL.setDirection(new Vector3f(x, y+0.2f, z));
            }
        };
        SGUp.setText("Y+");

        SGDown = new ButtonAdapter(screen, new Vector2f(btnW * 2 + offsetX, 0), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;
                
                thisDL.setDirection(new Vector3f(x, y-0.2f, z));
            }
        };
        SGDown.setText("Y-");

        // The centre cell shows the caller's control name, so several panels can be told apart.
        SGMiddle = new ButtonAdapter(screen, new Vector2f(btnW + offsetX, btnH), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                
                float x = thisDL.getDirection().getX();
                float y = thisDL.getDirection().getY();
                float z = thisDL.getDirection().getZ();
                
                // The text is built here but not printed or shown.
                String sMessage1 = "Direction: " + x + "," + y + "," + z + ",";
            }
        };
        SGMiddle.setText(sControlName);

        SGLeft = new ButtonAdapter(screen, new Vector2f(0 + offsetX, btnH), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;
                
                thisDL.setDirection(new Vector3f(x-0.2f, y, z));
            }
        };
        SGLeft.setText("X-");

        SGRight = new ButtonAdapter(screen, new Vector2f(btnW*2 + offsetX, btnH), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;
                
                thisDL.setDirection(new Vector3f(x+0.2f, y, z));
            }
        };
        SGRight.setText("X+");

        SGForward = new ButtonAdapter(screen, new Vector2f(btnW + offsetX, 0), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;

                thisDL.setDirection(new Vector3f(x, y, z+0.2f));
            }
        };
        SGForward.setText("Z+");

        SGBackward = new ButtonAdapter(screen, new Vector2f(btnW + offsetX, btnH * 2), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;

                thisDL.setDirection(new Vector3f(x, y, z-0.2f));
            }
        };
        SGBackward.setText("Z-");

        // The field names say roll, but this button and its partner only switch the light on and
        // off. Setting the same state twice has no further effect.
        SGRollLeft = new ButtonAdapter(screen, new Vector2f(0 + offsetX, btnH * 2), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                
                thisDL.setEnabled(true);
            }
        };
        SGRollLeft.setText("On");

        SGRollRight = new ButtonAdapter(screen, new Vector2f(btnW*2 + offsetX, btnH*2), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
            
                thisDL.setEnabled(false);
            }
        };
        SGRollRight.setText("Off");

        // Sends the camera command by its string name; the literal must match what Main.camMove
        // accepts.
        SGRollBackward = new ButtonAdapter(screen, new Vector2f(0 + offsetX, btnH * 3), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                myMain.camMove("ROLLBACKWARD");
            }
        };
        SGRollBackward.setText("RBack");

        SGRollForward = new ButtonAdapter(screen, new Vector2f(btnW*2 + offsetX, btnH * 3), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                myMain.camMove("ROLLFORWARD");
            }
        };
        SGRollForward.setText("RFwd");

        // Only these nine buttons are added to the screen here.
        screen.addElement(SGUp, false);
        screen.addElement(SGDown, false);
        screen.addElement(SGLeft, false);
        screen.addElement(SGRight, false);
        screen.addElement(SGMiddle, false);
        screen.addElement(SGBackward, false);
        screen.addElement(SGForward, false);
        screen.addElement(SGRollLeft, false);
        screen.addElement(SGRollRight, false);
    }

    /**
     * Same grid as the panel above, but the horizontal offset comes from the caller, and every
     * change is renormalized so the light direction stays unit length. Two panels side by side
     * need offsets at least 225 apart, which is the width of three buttons, to avoid overlap.
     */
    private void DebugDirectionCameraLightDirection(DirectionalLight thisDL, String sControlName, float offsetX) {
        
        float btnW = 75f;
        float btnH = 75f;

        SGUp = new ButtonAdapter(screen, new Vector2f(0 + offsetX, 0), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;
                
                // normalizeLocal rescales the new vector in place before it is passed on. Because
                // of this, one step turns the heading by less than the raw 0.2 would suggest. For
                // example, (1,0,0) after Y+ becomes (1,0.2,0) divided by about 1.0198, which is
                // about (0.981,0.196,0).
                thisDL.setDirection(new Vector3f(x, y+0.2f, z).normalizeLocal());
            }
        };
        SGUp.setText("Y+");

        SGDown = new ButtonAdapter(screen, new Vector2f(btnW * 2 + offsetX, 0), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;
                
                thisDL.setDirection(new Vector3f(x, y-0.2f, z).normalizeLocal());
            }
        };
        SGDown.setText("Y-");

        SGLeft = new ButtonAdapter(screen, new Vector2f(0 + offsetX, btnH), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;
                
                thisDL.setDirection(new Vector3f(x-0.2f, y, z).normalizeLocal());
            }
        };
        SGLeft.setText("X-");

        SGMiddle = new ButtonAdapter(screen, new Vector2f(btnW + offsetX, btnH), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled) {
                
                float x = thisDL.getDirection().getX();
                float y = thisDL.getDirection().getY();
                float z = thisDL.getDirection().getZ();
                
                // Unlike the panel above, this prints the current direction to standard output. No
                // trailing comma is added.
                String sMessage1 = "Direction: " + x + "," + y + "," + z;
                
                System.out.println(sMessage1);
            }
        };
        SGMiddle.setText(sControlName);
        
        SGRight = new ButtonAdapter(screen, new Vector2f(btnW*2 + offsetX, btnH), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;
                
                thisDL.setDirection(new Vector3f(x+0.2f, y, z).normalizeLocal());
            }
        };
        SGRight.setText("X+");

        SGForward = new ButtonAdapter(screen, new Vector2f(btnW + offsetX, 0), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;

                thisDL.setDirection(new Vector3f(x, y, z+0.2f).normalizeLocal());
            }
        };
        SGForward.setText("Z+");

        SGBackward = new ButtonAdapter(screen, new Vector2f(btnW + offsetX, btnH * 2), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                float x = thisDL.getDirection().x;
                float y = thisDL.getDirection().y;
                float z = thisDL.getDirection().z;

                thisDL.setDirection(new Vector3f(x, y, z-0.2f).normalizeLocal());
            }
        };
        SGBackward.setText("Z-");

        // Light on; its partner on the right of this row switches the light off.
        SGRollLeft = new ButtonAdapter(screen, new Vector2f(0 + offsetX, btnH * 2), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                
                thisDL.setEnabled(true);
            }
        };
        SGRollLeft.setText("On");

        SGRollRight = new ButtonAdapter(screen, new Vector2f(btnW*2 + offsetX, btnH*2), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                
                thisDL.setEnabled(false);
            }
        };
        SGRollRight.setText("Off");

        SGRollBackward = new ButtonAdapter(screen, new Vector2f(0 + offsetX, btnH * 3), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                myMain.camMove("ROLLBACKWARD");
            }
        };
        SGRollBackward.setText("RBack");

        SGRollForward = new ButtonAdapter(screen, new Vector2f(btnW*2 + offsetX, btnH * 3), new Vector2f(btnW, btnH)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean isToggled){
                myMain.camMove("ROLLFORWARD");
            }
        };
        SGRollForward.setText("RFwd");

        // The RBack and RFwd buttons are built above but not added in this list.
        screen.addElement(SGUp, false);
        screen.addElement(SGDown, false);
        screen.addElement(SGLeft, false);
        screen.addElement(SGRight, false);
        screen.addElement(SGMiddle, false);
        screen.addElement(SGBackward, false);
        screen.addElement(SGForward, false);
        screen.addElement(SGRollLeft, false);
        screen.addElement(SGRollRight, false);
    }

}
