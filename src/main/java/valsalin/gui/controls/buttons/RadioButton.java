package valsalin.gui.controls.buttons;

import com.jme3.math.Vector2f;
import valsalin.gui.core.Screen;

/** A check box meant for a radio group. */
public class RadioButton extends CheckBox {

    public RadioButton(Screen screen, Vector2f position, Vector2f dimensions) {
        super(screen, position, dimensions);
    }
}
