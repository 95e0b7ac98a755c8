package valsalin.gui.controls.text;

import com.jme3.math.Vector2f;
import valsalin.gui.core.Screen;

/** A text field that draws a mask for each character; getText returns what was typed. */
public class Password extends TextField {

    public Password(Screen screen, String uid, Vector2f position, Vector2f dimensions) {
        super(screen, uid, position, dimensions);
    }

    @Override
    protected String mask(String text) {
        return "*".repeat(text.length());
    }
}
