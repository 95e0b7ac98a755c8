package valsalin.gui.controls.windows;

import com.jme3.math.Vector2f;
import valsalin.gui.core.Screen;

/** An alert box used as a dialog. */
public abstract class DialogBox extends AlertBox {

    public DialogBox(Screen screen, Vector2f position, Vector2f dimensions) {
        super(screen, position, dimensions);
    }
}
