package valsalin.gui.controls.buttons;

import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.Vector2f;
import com.jme3.math.Vector4f;
import valsalin.gui.core.Screen;

/** A button whose click callback does nothing until overridden. */
public class ButtonAdapter extends Button {

    /** A 100 x 30 button. */
    public ButtonAdapter(Screen screen, Vector2f position) {
        this(screen, position, new Vector2f(100, 30));
    }

    public ButtonAdapter(Screen screen, Vector2f position, Vector2f dimensions) {
        super(screen, position, dimensions, null);
    }

    /** A button drawn with the image ("" for none), stretched whole over its face. */
    public ButtonAdapter(Screen screen, Vector2f position, Vector2f dimensions, Vector4f resizeBorders, String image) {
        super(screen, position, dimensions, image);
    }

    @Override
    public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
    }
}
