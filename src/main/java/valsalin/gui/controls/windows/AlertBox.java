/*
 * A window laid out as a 40-pixel centred title, a word-wrapped message area and a centred 120 x
 * 35 button near the bottom. A click on the button is passed to onButtonOkPressed, which
 * subclasses supply; the setters only change the text of these three children.
 */
package valsalin.gui.controls.windows;

import com.jme3.font.BitmapFont;
import com.jme3.font.LineWrapMode;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.Vector2f;
import valsalin.gui.controls.buttons.ButtonAdapter;
import valsalin.gui.controls.text.Label;
import valsalin.gui.core.Element;
import valsalin.gui.core.Screen;

/** A window with a title, a wrapped message and one button that calls onButtonOkPressed. */
public abstract class AlertBox extends Window {

    private final Label title;
    private final Label message;
    private final ButtonAdapter ok;

    public AlertBox(Screen screen, Vector2f position, Vector2f dimensions) {
        super(screen, position, dimensions);
        float w = dimensions.x;
        float h = dimensions.y;
        title = new Label(screen, new Vector2f(0, 0), new Vector2f(w, 40));
        title.setTextAlign(BitmapFont.Align.Center);
        title.setTextVAlign(BitmapFont.VAlign.Center);
        // The message takes the width less 10 per side and the height less 45 above and 55 below;
        // e.g. a 300 x 200 box gives 280 x 100.
        message = new Label(screen, new Vector2f(10, 45), new Vector2f(w - 20, h - 100));
        message.setTextWrap(LineWrapMode.Word);
        // At w/2 - 60 it is centred, and 45 above the bottom it leaves 10 pixels under its
        // 35-pixel height.
        ok = new ButtonAdapter(screen, new Vector2f(w / 2 - 60, h - 45), new Vector2f(120, 35)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                onButtonOkPressed(evt, toggled);
            }
        };
        ok.setText("Ok");
        addChild(title);
        addChild(message);
        addChild(ok);
    }

    public abstract void onButtonOkPressed(MouseButtonEvent evt, boolean toggled);

    public void setWindowTitle(String text) {
        title.setText(text);
    }

    public void setMsg(String text) {
        message.setText(text);
    }

    public void setButtonOkText(String text) {
        ok.setText(text);
    }

    // Children are not clipped to any layer in this plain look.
    public void setClippingLayer(Element layer) {
    }
}
