package valsalin.gui.controls.text;

import com.jme3.math.Vector2f;
import valsalin.gui.core.Element;
import valsalin.gui.core.Screen;

/** Text with no background. A label can be made to ignore the mouse, so clicks reach what lies under it. */
public class Label extends Element {

    private boolean ignoreMouse;

    public Label(Screen screen, Vector2f position, Vector2f dimensions) {
        this(screen, null, position, dimensions);
    }

    public Label(Screen screen, String uid, Vector2f position, Vector2f dimensions) {
        super(screen, uid, position, dimensions);
    }

    public void setIgnoreMouse(boolean ignore) {
        ignoreMouse = ignore;
    }

    // Touches reach the screen as mouse events, so ignoring the mouse covers them.
    public void setIgnoreTouch(boolean ignore) {
    }

    public void setIgnoreTouchEvents(boolean ignore) {
    }

    @Override
    protected boolean ignoresMouse() {
        return ignoreMouse;
    }
}
