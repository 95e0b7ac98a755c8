package valsalin.gui.controls.buttons;

import com.jme3.font.BitmapFont;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector2f;
import com.jme3.texture.Texture;
import valsalin.gui.core.Element;
import valsalin.gui.core.Screen;

/**
 * A rectangle, or its icon when one is set, with centred text. A left click calls
 * onButtonMouseLeftUp and then selects the button in its radio group, if any. It lightens under
 * the pointer and darkens while pressed or selected; hover and pressed info swap the icon and
 * the text colour in those states.
 */
public abstract class Button extends Element {

    private Texture icon;
    private Texture hoverIcon;
    private Texture pressedIcon;
    private ColorRGBA hoverColor;
    private ColorRGBA pressedColor;
    private boolean selected;
    RadioButtonGroup group;

    protected Button(Screen screen, Vector2f position, Vector2f dimensions, String image) {
        super(screen, null, position, dimensions);
        icon = image == null || image.isEmpty() ? null : loadTexture(image);
        setBackground(new ColorRGBA(0.06f, 0.12f, 0.3f, 1f));
        setTextAlign(BitmapFont.Align.Center);
        setTextVAlign(BitmapFont.VAlign.Center);
    }

    public abstract void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled);

    /** Sizes the button to w x h and draws the image over its face. */
    public void setButtonIcon(float w, float h, String path) {
        icon = loadTexture(path);
        setDimensions(w, h);
        applyLook();
    }

    public void setButtonHoverInfo(String path, ColorRGBA textColor) {
        hoverIcon = path == null ? null : loadTexture(path);
        hoverColor = textColor;
    }

    public void setButtonPressedInfo(String path, ColorRGBA textColor) {
        pressedIcon = path == null ? null : loadTexture(path);
        pressedColor = textColor;
    }

    // The library plays no sounds of its own.
    public void setUseButtonHoverSound(boolean use) {
    }

    public void setUseButtonPressedSound(boolean use) {
    }

    void setSelected(boolean selected) {
        this.selected = selected;
        applyLook();
    }

    @Override
    protected boolean isClickable() {
        return true;
    }

    @Override
    protected void onClick(MouseButtonEvent evt) {
        onButtonMouseLeftUp(evt, selected);
        if (group != null) {
            group.setSelected(this);
        }
    }

    @Override
    protected ColorRGBA backColor() {
        ColorRGBA base = icon != null ? ColorRGBA.White : super.backColor();
        float f = isHeldDown() || selected ? 0.7f : isHovered() ? 1.3f : 1f;
        return new ColorRGBA(base.r * f, base.g * f, base.b * f, base.a);
    }

    @Override
    protected Texture backTexture() {
        if (isHeldDown() && pressedIcon != null) {
            return pressedIcon;
        }
        return isHovered() && hoverIcon != null ? hoverIcon : icon;
    }

    @Override
    protected ColorRGBA textColor() {
        if (isHeldDown() && pressedColor != null) {
            return pressedColor;
        }
        return isHovered() && hoverColor != null ? hoverColor : super.textColor();
    }
}
