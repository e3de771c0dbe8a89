import javax.microedition.lcdui.Graphics;

/**
 * Base of every list item. The screen, position and size it was last painted at are recorded by
 * the eight-argument paint, which then draws the background and the body.
 */
public abstract class Widget {
    protected BaseScreen owner = null;
    private int x = 0;
    private int y = 0;
    private int width = 0;
    private int height = 0;
    private int alignment = Graphics.LEFT;
    private boolean selectable = false;
    private boolean focused = false;

    public BaseScreen getScreen() {
        return owner;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Draws the widget in the given area of the screen: the translation and clip are undone
     * before returning.
     */
    public void paint(Graphics g, TextStyle style, BaseScreen screen, int x, int y, int width, int height, boolean selected) {
        this.owner = screen;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.translate(x, y);
        g.clipRect(0, 0, width, height);
        paintBackground(g, style, width, height, selected);
        paint(g, style, width, height, selected);
        g.translate(-x, -y);
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * The body, drawn at 0, 0 in an area of width by height.
     */
    public abstract void paint(Graphics g, TextStyle style, int width, int height, boolean selected);

    /**
     * A selected widget is drawn on a rounded box of the shadow colour.
     */
    public void paintBackground(Graphics g, TextStyle style, int width, int height, boolean selected) {
        if (selected) {
            g.setColor(style.getShadowColor());
            g.fillRoundRect(0, 0, width, height, 5, 5);
        }
    }

    public int[] getPreferredSize(TextStyle style, int width, int height) {
        return new int[] { 0, 0 };
    }

    /**
     * The size ItemList lays the widget out by.
     */
    public int[] measure(TextStyle style, int width, int height) {
        return getPreferredSize(style, width, height);
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isActionable() {
        return false;
    }

    /**
     * Set by the list on each paint: true while the widget is on screen.
     */
    public void setFocused(boolean focused) {
        if (focused != this.focused) {
            this.focused = focused;
            if (focused) {
                onShow();
            } else {
                onHide();
            }
        }
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void invalidateLayout() {
        if (owner instanceof ItemList) {
            ((ItemList) owner).invalidateLayout();
        }
    }

    public void repaint() {
        if (null != owner) {
            owner.repaintArea(x, y, width, height);
        }
    }

    /**
     * A key, sent to the selected widget.
     */
    public void handleAction(int keyCode) {
    }

    /**
     * A tap, in the widget's own coordinates.
     */
    public void handlePointerPressed(int x, int y) {
    }

    public void onKeyReleased(int keyCode) {
    }

    public void onKeyRepeated(int keyCode) {
    }

    public void onDragMove(int x, int y) {
    }

    public void onPointerClicked(int x, int y) {
    }
}
