package valsalin.gui.controls.windows;

import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector2f;
import valsalin.gui.core.Element;
import valsalin.gui.core.Screen;

/**
 * A flat translucent rectangle holding other elements, with optional body text. It can be dragged
 * by its background unless made immovable, and kept inside its parent.
 */
public class Window extends Element {

    private boolean movable = true;
    private boolean lockToParent;

    public Window(Screen screen, Vector2f position, Vector2f dimensions) {
        super(screen, null, position, dimensions);
        setBackground(new ColorRGBA(0.02f, 0.03f, 0.07f, 0.85f));
    }

    public void setIsMovable(boolean movable) {
        this.movable = movable;
    }

    public void setlockToParentBounds(boolean lock) {
        lockToParent = lock;
    }

    // Windows have no resize handles, so these limits never come into play.
    public void setIsResizable(boolean resizable) {
    }

    public void setMinDimensions(Vector2f dimensions) {
    }

    public void hideWindow() {
        hide();
    }

    /** Shows the window, with its Show effect when asked, and lets only it take the mouse while it shows. */
    public void showAsModal(boolean useEffect) {
        takeModal();
        if (useEffect) {
            showWithEffect();
        } else {
            show();
        }
    }

    @Override
    protected boolean isMovable() {
        return movable;
    }

    @Override
    protected boolean locksToParent() {
        return lockToParent;
    }
}
