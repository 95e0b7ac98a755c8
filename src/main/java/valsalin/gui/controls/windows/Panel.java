package valsalin.gui.controls.windows;

import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector2f;
import valsalin.gui.core.Screen;

/** A plain translucent container, a shade lighter than a window. */
public class Panel extends Window {

    public Panel(Screen screen, Vector2f position, Vector2f dimensions) {
        super(screen, position, dimensions);
        setBackground(new ColorRGBA(0.04f, 0.05f, 0.1f, 0.85f));
    }
}
