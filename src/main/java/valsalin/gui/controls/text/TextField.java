/*
 * A one-line input that keeps a caret index into its text, draws the masked text with a "|" at
 * that index while focused, and edits text and caret on key presses. Key handling works on local
 * copies of both and commits them at the end, caret first, so the redraw that setText triggers
 * sees the new position.
 */
package valsalin.gui.controls.text;

import com.jme3.font.BitmapFont;
import com.jme3.input.KeyInput;
import com.jme3.input.event.KeyInputEvent;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector2f;
import valsalin.gui.core.Element;
import valsalin.gui.core.Screen;

/**
 * A one-line text input: a click gives it the focus, shown by a caret, and typed characters,
 * Backspace, Delete, the arrows, Home and End then edit its text.
 */
public class TextField extends Element {

    /**
     * Insertion point, between 0 and the text length; shownText cuts the masked text here, so mask
     * must keep one character per typed one.
     */
    private int caret;

    public TextField(Screen screen, String uid, Vector2f position, Vector2f dimensions) {
        super(screen, uid, position, dimensions);
        setBackground(ColorRGBA.White);
        setFontColor(ColorRGBA.Black);
        setTextVAlign(BitmapFont.VAlign.Center);
    }

    @Override
    public void setText(String text) {
        // Text set from outside puts the caret after its last character.
        caret = text == null ? 0 : text.length();
        super.setText(text);
    }

    /** Gives this field the keyboard focus. */
    public void setTabFocus() {
        takeFocus();
    }

    /** The text as drawn, before the caret is added. */
    protected String mask(String text) {
        return text;
    }

    @Override
    protected String shownText() {
        String shown = mask(getText());
        return hasFocus() ? shown.substring(0, caret) + "|" + shown.substring(caret) : shown;
    }

    @Override
    protected boolean isClickable() {
        return true;
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    @Override
    protected void onKey(KeyInputEvent evt) {
        if (!evt.isPressed() && !evt.isRepeating()) {
            return;
        }
        String t = getText();
        char c = evt.getKeyChar();
        int at = caret;
        // Characters from space upward, except 127, are inserted at the caret; e.g. "ac" with
        // caret 1 and 'b' gives "abc", caret 2.
        if (c >= ' ' && c != 127) {
            t = t.substring(0, at) + c + t.substring(at);
            at++;
        } else {
            switch (evt.getKeyCode()) {
                case KeyInput.KEY_BACK:
                    if (at > 0) {
                        t = t.substring(0, at - 1) + t.substring(at);
                        at--;
                    }
                    break;
                case KeyInput.KEY_DELETE:
                    if (at < t.length()) {
                        t = t.substring(0, at) + t.substring(at + 1);
                    }
                    break;
                case KeyInput.KEY_LEFT:
                    at = Math.max(0, at - 1);
                    break;
                case KeyInput.KEY_RIGHT:
                    at = Math.min(t.length(), at + 1);
                    break;
                case KeyInput.KEY_HOME:
                    at = 0;
                    break;
                case KeyInput.KEY_END:
                    at = t.length();
                    break;
                // Other control keys change nothing and cause no redraw.
                default:
                    return;
            }
        }
        caret = at;
        // Calls super.setText because this class's setText would move the caret to the end.
        super.setText(t);
    }
}
