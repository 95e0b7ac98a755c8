package valsalin.gui.controls.buttons;

import java.util.ArrayList;
import java.util.List;
import valsalin.gui.core.Element;
import valsalin.gui.core.Screen;

/**
 * Buttons of which one is selected at a time. Selecting one, by a click or by setSelected, marks
 * it and calls onSelect with its index in the order the buttons were added.
 */
public abstract class RadioButtonGroup {

    private final List<Button> buttons = new ArrayList<>();
    private Element display;

    public RadioButtonGroup(Screen screen) {
    }

    public abstract void onSelect(int index, Button value);

    public void addButton(Button button) {
        buttons.add(button);
        button.group = this;
        if (display != null) {
            display.addChild(button);
        }
    }

    /** Places the group's buttons, and any added later, in the element. */
    public void setDisplayElement(Element element) {
        display = element;
        for (Button b : buttons) {
            element.addChild(b);
        }
    }

    public void setSelected(Button button) {
        for (Button b : buttons) {
            b.setSelected(b == button);
        }
        onSelect(buttons.indexOf(button), button);
    }
}
