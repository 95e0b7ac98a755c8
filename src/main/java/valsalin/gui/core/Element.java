package valsalin.gui.core;

import com.jme3.font.BitmapFont;
import com.jme3.font.BitmapText;
import com.jme3.font.LineWrapMode;
import com.jme3.font.Rectangle;
import com.jme3.input.event.KeyInputEvent;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.material.Material;
import com.jme3.material.RenderState.BlendMode;
import com.jme3.math.ColorRGBA;
import com.jme3.math.FastMath;
import com.jme3.math.Vector2f;
import com.jme3.math.Vector3f;
import com.jme3.math.Vector4f;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.scene.shape.Quad;
import com.jme3.texture.Texture;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import valsalin.gui.effects.Effect;

/**
 * A GUI element: a jME Node placed by the top-left corner of its box, relative to its parent
 * element (or to the screen for top-level elements), with y growing downward. It may draw a flat
 * rectangle, optionally textured, and one block of text; its child elements are its child nodes,
 * drawn after it in the order they were added.
 */
public class Element extends Node {

    private static int lastId;

    private final Screen screen;
    private String uid;
    private final Vector2f position = new Vector2f();
    private final Vector2f dimensions = new Vector2f();
    private Geometry back;
    private ColorRGBA backColor;
    private BitmapText bitmapText;
    private BitmapFont font;
    private String text = "";
    private float fontSize = 16f;
    private ColorRGBA fontColor = ColorRGBA.White.clone();
    private BitmapFont.Align textAlign = BitmapFont.Align.Left;
    private BitmapFont.VAlign textVAlign = BitmapFont.VAlign.Top;
    private LineWrapMode textWrap = LineWrapMode.NoWrap;
    private final Vector2f textPosition = new Vector2f();
    /** Left, right, top, bottom. */
    private final Vector4f textPadding = new Vector4f(5, 5, 5, 5);
    private boolean visible = true;
    private boolean enabled = true;
    private float globalAlpha = 1f;
    private final Map<Effect.EffectEvent, Effect> effects = new EnumMap<>(Effect.EffectEvent.class);
    private Effect running;
    private float runTime;
    private float effectAlpha = 1f;
    private float slideX;
    private float zoom = 1f;
    private final Vector3f scaleBeforeZoom = new Vector3f();

    /** A null uid gets a generated one. */
    public Element(Screen screen, String uid, Vector2f position, Vector2f dimensions) {
        super(uid != null ? uid : "Element:" + (++lastId));
        this.screen = screen;
        this.uid = getName();
        this.position.set(position);
        this.dimensions.set(dimensions);
        font = screen.getDefaultFont();
    }

    // ---------------- identity and tree

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
        setName(uid);
    }

    /** The first element with that id among all descendants, or null. */
    public Element getChildElementById(String id) {
        return find(this, id);
    }

    static Element find(Node node, String id) {
        for (Spatial s : node.getChildren()) {
            if (s instanceof Element) {
                Element e = (Element) s;
                Element found = id.equals(e.uid) ? e : find(e, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public Element getElementParent() {
        return getParent() instanceof Element ? (Element) getParent() : null;
    }

    public void addChild(Element child) {
        addChild(child, false);
    }

    /** Adds the child, hidden when asked. */
    public void addChild(Element child, boolean hidden) {
        attachChild(child);
        child.attached(hidden);
    }

    void attached(boolean hidden) {
        layout();
        applyAlpha();
        if (hidden) {
            setIsVisible(false);
        }
    }

    /** Moves the element to the end of its parent's children, so it is drawn and hit first. */
    public void bringToFront() {
        Node parent = getParent();
        if (parent != null) {
            parent.detachChild(this);
            parent.attachChild(this);
        }
    }

    // ---------------- geometry

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public void setX(float x) {
        setPosition(x, position.y);
    }

    public void setY(float y) {
        setPosition(position.x, y);
    }

    public Vector2f getPosition() {
        return position.clone();
    }

    public void setPosition(Vector2f position) {
        setPosition(position.x, position.y);
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
        layout();
    }

    public void moveTo(float x, float y) {
        setPosition(x, y);
    }

    public float getAbsoluteX() {
        Element parent = getElementParent();
        return position.x + (parent == null ? 0 : parent.getAbsoluteX());
    }

    public float getWidth() {
        return dimensions.x;
    }

    public float getHeight() {
        return dimensions.y;
    }

    public Vector2f getDimensions() {
        return dimensions.clone();
    }

    public void setWidth(float width) {
        setDimensions(width, dimensions.y);
    }

    public void setDimensions(float width, float height) {
        dimensions.set(width, height);
        layout();
    }

    public void centerToParent() {
        setPosition((parentWidth() - dimensions.x) / 2, (parentHeight() - dimensions.y) / 2);
    }

    private float parentWidth() {
        return getElementParent() != null ? getElementParent().getWidth() : screen.getWidth();
    }

    private float parentHeight() {
        return getElementParent() != null ? getElementParent().getHeight() : screen.getHeight();
    }

    /** Turns the top-left, y-down box into the node's bottom-left, y-up translation. */
    void layout() {
        float w = dimensions.x;
        float h = dimensions.y;
        setLocalTranslation(position.x + slideX + w * (1 - zoom) / 2,
                parentHeight() - position.y - h + h * (1 - zoom) / 2, 0);
        if (back != null) {
            ((Quad) back.getMesh()).updateGeometry(w, h);
            back.updateModelBound();
        }
        refreshText();
        for (Spatial s : getChildren()) {
            if (s instanceof Element) {
                ((Element) s).layout();
            }
        }
    }

    boolean contains(float x, float y) {
        Vector3f t = getWorldTranslation();
        Vector3f s = getWorldScale();
        return x >= t.x && y >= t.y && x <= t.x + dimensions.x * s.x && y <= t.y + dimensions.y * s.y;
    }

    /** The topmost visible element under (x, y) in the node's subtree, skipping those that ignore the mouse. */
    static Element hit(Node node, float x, float y) {
        if (node instanceof Element && !((Element) node).visible) {
            return null;
        }
        List<Spatial> children = node.getChildren();
        for (int i = children.size() - 1; i >= 0; i--) {
            if (children.get(i) instanceof Element) {
                Element found = hit((Element) children.get(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        if (node instanceof Element) {
            Element e = (Element) node;
            return !e.ignoresMouse() && e.contains(x, y) ? e : null;
        }
        return null;
    }

    void dragBy(float dx, float dy) {
        float x = position.x + dx;
        float y = position.y + dy;
        if (locksToParent()) {
            x = FastMath.clamp(x, 0, parentWidth() - dimensions.x);
            y = FastMath.clamp(y, 0, parentHeight() - dimensions.y);
        }
        setPosition(x, y);
    }

    // Automatic scaling and docking follow a parent's resizing, which this library does not do.
    public void setScaleEW(boolean scale) {
    }

    public void setScaleNS(boolean scale) {
    }

    public void setDockN(boolean dock) {
    }

    public void setDockE(boolean dock) {
    }

    public void setDockS(boolean dock) {
    }

    public void setDockW(boolean dock) {
    }

    // ---------------- text

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        refreshText();
    }

    public void setFont(String path) {
        font = screen.loadFont(path);
        if (bitmapText != null) {
            bitmapText.removeFromParent();
            bitmapText = null;
        }
        refreshText();
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        refreshText();
    }

    public void setFontColor(ColorRGBA color) {
        fontColor = color.clone();
        applyLook();
    }

    public void setTextAlign(BitmapFont.Align align) {
        textAlign = align;
        refreshText();
    }

    public void setTextVAlign(BitmapFont.VAlign align) {
        textVAlign = align;
        refreshText();
    }

    public void setTextWrap(LineWrapMode wrap) {
        textWrap = wrap;
        refreshText();
    }

    /** Offsets the text box from the padded top-left corner. */
    public void setTextPosition(float x, float y) {
        textPosition.set(x, y);
        refreshText();
    }

    /** Left, right, top, bottom. */
    public Vector4f getTextPaddingVec() {
        return textPadding.clone();
    }

    public void setTextPadding(Vector4f padding) {
        textPadding.set(padding);
        refreshText();
    }

    /** The text as drawn; fields override it to show a caret or masks. */
    protected String shownText() {
        return text;
    }

    protected void refreshText() {
        String shown = shownText();
        if (bitmapText == null) {
            if (shown.isEmpty()) {
                return;
            }
            bitmapText = new BitmapText(font);
            attachChildAt(bitmapText, back == null ? 0 : 1);
        }
        float left = textPadding.x + textPosition.x;
        float top = textPadding.z + textPosition.y;
        float width = dimensions.x - left - textPadding.y;
        bitmapText.setSize(fontSize);
        bitmapText.setBox(new Rectangle(left, dimensions.y - top, width,
                Math.max(0, dimensions.y - top - textPadding.w)));
        bitmapText.setLineWrapMode(textWrap);
        bitmapText.setAlignment(textAlign);
        bitmapText.setVerticalAlignment(textVAlign);
        bitmapText.setText(shown);
        // Text that has no room at all (a 1x1 button) is not drawn.
        bitmapText.setCullHint(width < 1 ? CullHint.Always : CullHint.Inherit);
        applyLook();
    }

    // ---------------- look

    /** Gives the element a flat rectangle of that colour behind its text and children. */
    protected void setBackground(ColorRGBA color) {
        backColor = color.clone();
        if (back == null) {
            back = new Geometry("back", new Quad(dimensions.x, dimensions.y));
            Material m = new Material(screen.getAssets(), "Common/MatDefs/Misc/Unshaded.j3md");
            m.getAdditionalRenderState().setBlendMode(BlendMode.Alpha);
            back.setMaterial(m);
            attachChildAt(back, 0);
        }
        applyLook();
    }

    protected ColorRGBA backColor() {
        return backColor;
    }

    protected Texture backTexture() {
        return null;
    }

    protected ColorRGBA textColor() {
        return fontColor;
    }

    protected Texture loadTexture(String path) {
        return screen.getAssets().loadTexture(path);
    }

    public void setGlobalAlpha(float alpha) {
        globalAlpha = alpha;
        applyAlpha();
    }

    private float effectiveAlpha() {
        Element parent = getElementParent();
        return globalAlpha * effectAlpha * (parent == null ? 1f : parent.effectiveAlpha());
    }

    /** Sets the colours of this element alone, with its alpha applied. */
    protected void applyLook() {
        float alpha = effectiveAlpha();
        if (back != null) {
            ColorRGBA c = backColor().clone();
            c.a *= alpha;
            back.getMaterial().setColor("Color", c);
            Texture t = backTexture();
            if (t != null) {
                back.getMaterial().setTexture("ColorMap", t);
            } else {
                back.getMaterial().clearParam("ColorMap");
            }
        }
        if (bitmapText != null) {
            ColorRGBA c = textColor().clone();
            c.a *= alpha;
            bitmapText.setColor(c);
        }
    }

    void applyAlpha() {
        applyLook();
        for (Spatial s : getChildren()) {
            if (s instanceof Element) {
                ((Element) s).applyAlpha();
            }
        }
    }

    // ---------------- visibility and state

    public boolean getIsVisible() {
        return visible;
    }

    /** Shows or hides at once, stopping any effect. */
    public void setIsVisible(boolean visible) {
        stopEffect();
        setVisibleFlag(visible);
    }

    public void setIsVisible() {
        setIsVisible(true);
    }

    public void show() {
        setIsVisible(true);
    }

    public void hide() {
        setIsVisible(false);
    }

    /** A top-level element that comes into view is drawn over the others. */
    private void setVisibleFlag(boolean visible) {
        if (visible && !this.visible && getElementParent() == null) {
            screen.raise(this);
        }
        this.visible = visible;
        setCullHint(visible ? CullHint.Inherit : CullHint.Always);
    }

    public boolean getIsEnabled() {
        return enabled;
    }

    public void setIsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Visible itself and through all its parents up to the screen. */
    boolean isShowing() {
        Node n = this;
        while (n instanceof Element) {
            if (!((Element) n).visible) {
                return false;
            }
            n = n.getParent();
        }
        return n == screen.getRoot();
    }

    /** Enabled itself and through all its parents. */
    boolean isUsable() {
        for (Element e = this; e != null; e = e.getElementParent()) {
            if (!e.enabled) {
                return false;
            }
        }
        return true;
    }

    // ---------------- input hooks

    /** Whether a left click on it (or on a child that takes no clicks) is handled by onClick. */
    protected boolean isClickable() {
        return false;
    }

    protected boolean isFocusable() {
        return false;
    }

    protected boolean ignoresMouse() {
        return false;
    }

    protected boolean isMovable() {
        return false;
    }

    protected boolean locksToParent() {
        return false;
    }

    /** A left press and release on this element. */
    protected void onClick(MouseButtonEvent evt) {
    }

    /** A key event while this element has the focus. */
    protected void onKey(KeyInputEvent evt) {
    }

    Element clickTarget() {
        Element e = this;
        while (e != null && !e.isClickable()) {
            e = e.getElementParent();
        }
        return e;
    }

    Element dragTarget() {
        Element e = this;
        while (e != null && !e.isMovable()) {
            e = e.getElementParent();
        }
        return e;
    }

    protected boolean isHovered() {
        return screen.getHovered() == this;
    }

    protected boolean isHeldDown() {
        return screen.getPressed() == this;
    }

    protected boolean hasFocus() {
        return screen.getFocus() == this;
    }

    protected void takeFocus() {
        screen.setFocus(this);
    }

    /** Lets only this element and its children take mouse input while it is showing. */
    protected void takeModal() {
        screen.setModal(this);
    }

    // ---------------- effects

    /** Registers the effect for the event, replacing the one registered before. */
    public void addEffect(Effect.EffectEvent event, Effect effect) {
        effects.put(event, effect);
    }

    public void addEffect(Effect effect) {
        addEffect(effect.getEffectEvent(), effect);
    }

    /** Visible at once; the Show effect, if any, then plays. */
    public void showWithEffect() {
        play(Effect.EffectEvent.Show);
    }

    /** Stays visible while the Hide effect, if any, plays, and is hidden when it ends. */
    public void hideWithEffect() {
        play(Effect.EffectEvent.Hide);
    }

    private void play(Effect.EffectEvent event) {
        stopEffect();
        Effect effect = effects.get(event);
        if (event == Effect.EffectEvent.Show) {
            setVisibleFlag(true);
        }
        if (effect == null) {
            setVisibleFlag(event == Effect.EffectEvent.Show);
            return;
        }
        running = effect;
        runTime = 0;
        scaleBeforeZoom.set(getLocalScale());
        screen.animate(this);
        updateEffect(0);
    }

    /** Advances the running effect; false once there is none left. */
    boolean updateEffect(float tpf) {
        if (running == null) {
            return false;
        }
        runTime += tpf;
        float p = running.getProgress(runTime);
        switch (running.getEffectType()) {
            case FadeIn:
                effectAlpha = p;
                break;
            case FadeOut:
                effectAlpha = 1 - p;
                break;
            case SlideIn:
                slideX = -(getAbsoluteX() + dimensions.x) * (1 - p);
                break;
            case SlideOut:
                slideX = -(getAbsoluteX() + dimensions.x) * p;
                break;
            case ZoomIn:
                zoom = p;
                break;
            case ZoomOut:
                zoom = 1 - p;
                break;
        }
        if (runTime >= running.getDuration()) {
            boolean hide = running.getEffectEvent() == Effect.EffectEvent.Hide;
            stopEffect();
            if (hide) {
                setVisibleFlag(false);
            }
            return false;
        }
        setLocalScale(scaleBeforeZoom.mult(zoom));
        layout();
        applyAlpha();
        return true;
    }

    private void stopEffect() {
        if (running != null) {
            running = null;
            effectAlpha = 1f;
            slideX = 0;
            zoom = 1f;
            setLocalScale(scaleBeforeZoom);
            layout();
            applyAlpha();
        }
    }
}
