package valsalin.gui.controls.buttons;

import com.jme3.font.BitmapFont;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector2f;
import valsalin.gui.controls.text.Label;
import valsalin.gui.core.Screen;

/**
 * A light box marked with an X when checked, and a label to its right. A click (on the box or
 * the label) toggles it and then calls onButtonMouseLeftUp with the new state.
 */
public class CheckBox extends ButtonAdapter {

    private boolean checked;
    private final Label label;

    public CheckBox(Screen screen, Vector2f position, Vector2f dimensions) {
        super(screen, position, dimensions);
        setBackground(new ColorRGBA(0.9f, 0.9f, 0.9f, 1f));
        setFontColor(ColorRGBA.Black);
        label = new Label(screen, new Vector2f(dimensions.x + 5, 0), new Vector2f(200, dimensions.y));
        label.setTextVAlign(BitmapFont.VAlign.Center);
        addChild(label);
    }

    public boolean getIsChecked() {
        return checked;
    }

    public void setIsChecked(boolean checked) {
        this.checked = checked;
        setText(checked ? "X" : "");
    }

    public Label getLabel() {
        return label;
    }

    public void setLabelText(String text) {
        label.setText(text);
    }

    @Override
    protected void onClick(MouseButtonEvent evt) {
        setIsChecked(!checked);
        onButtonMouseLeftUp(evt, checked);
    }
}
