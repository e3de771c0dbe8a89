/*
 * Base for screens that draw on their own SoftKeyCanvas. It keeps the title, the soft key labels,
 * the last pointer position and the drag state. It sends key codes -21 and -22 to the soft key
 * handlers and turns raw pointer drags and releases into press, move, click and drag callbacks
 * that subclasses override. The content height is the canvas height minus the title bar and soft
 * key bar heights taken from the current theme.
 */
import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen
{
    /**
     * Created in the constructor, one per screen; drawing, repaints and size queries all go
     * through it.
     */
    private final SoftKeyCanvas canvas;
    private boolean paused = false;
    private String title;
    private String leftSoftKey;
    private String rightSoftKey;
    /**
     * Last pointer position, set by setPointerPosition and moved along during a drag.
     */
    private int pointerX = 0;
    private int pointerY = 0;
    private boolean dragging = false;

    public BaseScreen()
    {
        canvas = new SoftKeyCanvas(this);
    }

    /**
     * Hands this screen and its canvas to UIManager, which makes them current.
     */
    public void show()
    {
        UIManager.show(this, canvas);
    }

    public boolean isCurrent()
    {
        if (UIManager.getCurrentScreen() == this)
        {
            return true;
        }
        return false;
    }

    public void onShow()
    {
    }

    public void onHide()
    {
    }

    public boolean isPaused()
    {
        return paused;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
        canvas.setTitle(title);
        canvas.repaint();
    }

    /**
     * The title counts as shown only when not paused, when the canvas allows a title and when one
     * is set; content height and repaint offsets depend on this.
     */
    public boolean isTitleShown()
    {
        if (!paused && canvas.canSetTitle() && (null != title))
        {
            return true;
        }
        return false;
    }

    public String toString()
    {
        if (null == title)
        {
            return this.getClass().getName();
        }
        return title;
    }

    public void setSoftKeys(String leftSoftKey, String rightSoftKey)
    {
        this.leftSoftKey = leftSoftKey;
        this.rightSoftKey = rightSoftKey;
        canvas.setSoftKeys(leftSoftKey, rightSoftKey);
        canvas.repaint();
    }

    public String getLeftSoftKey()
    {
        return leftSoftKey;
    }

    public String getRightSoftKey()
    {
        return rightSoftKey;
    }

    public boolean hasSoftKeys()
    {
        if (!paused && ((null != leftSoftKey) || (null != rightSoftKey)) && canvas.isUnrestricted())
        {
            return true;
        }
        return false;
    }

    public int getCanvasWidth()
    {
        return canvas.getWidth();
    }

    /**
     * With a 320-pixel canvas, a 30-pixel title and a 40-pixel soft key bar, the content height is
     * 320 - 30 - 40 = 250.
     */
    public int getContentHeight()
    {
        ScreenPainter theme = UIManager.getTheme();
        int contentHeight = getScreenHeight();
        if (isTitleShown())
        {
            contentHeight -= theme.getSelectedHeight();
        }
        if (hasSoftKeys())
        {
            contentHeight -= theme.getItemHeight();
        }
        return contentHeight;
    }

    public int getScreenWidth()
    {
        return canvas.getWidth();
    }

    public int getScreenHeight()
    {
        return canvas.getHeight();
    }

    public void onLeftSoftKey()
    {
    }

    public void onRightSoftKey()
    {
    }

    /**
     * Other key codes are ignored here; subclasses override this to handle them.
     */
    public void onKeyPressed(int keyCode)
    {
        if (keyCode == -21)
        {
            onLeftSoftKey();
        }
        else if (keyCode == -22)
        {
            onRightSoftKey();
        }
    }

    public void onKeyReleased(int keyCode)
    {
    }

    public void onKeyRepeated(int keyCode)
    {
    }

    public void onPointerTouched(int x, int y)
    {
    }

    public void onPointerPressed(int x, int y)
    {
    }

    public void setPointerPosition(int x, int y)
    {
        pointerX = x;
        pointerY = y;
    }

    public void onPointerClicked(int x, int y)
    {
    }

    /**
     * A release outside a drag replays a press at the stored pointer position, then a move when
     * the release point differs, then a click at the release point. A release during a drag only
     * ends the drag.
     */
    public void onPointerReleased(int x, int y)
    {
        if (dragging)
        {
            onDragEnd(x, y);
            dragging = false;
        }
        else
        {
            onPointerPressed(getPointerX(), getPointerY());
            if ((x != getPointerX()) || (y != getPointerY()))
            {
                onPointerMoved(x, y);
            }
            onPointerClicked(x, y);
        }
    }

    public void onPointerMoved(int x, int y)
    {
    }

    /**
     * A drag starts only once the pointer has moved more than 8 pixels on either axis from the
     * stored position, which stays fixed until then. From (10, 10) to (15, 20), dy is 10, so
     * onDragStart(10, 10) and onDragMove(5, 10) run and (15, 20) is stored. Later moves report
     * deltas from the last stored point.
     */
    public void onPointerDragged(int x, int y)
    {
        int dx = x - getPointerX();
        int dy = y - getPointerY();
        if (dragging)
        {
            onDragMove(dx, dy);

            pointerX = x;
            pointerY = y;
        }
        else if ((Math.abs(dx) > 8) || (Math.abs(dy) > 8))
        {
            dragging = true;
            onDragStart(getPointerX(), getPointerY());
            onDragMove(dx, dy);

            pointerX = x;
            pointerY = y;
        }
    }

    public void enterFullScreen()
    {
        canvas.setFullScreenMode(true);
        canvas.repaint();
    }

    /**
     * Content coordinates start below the title bar, so y is shifted by its height before the
     * canvas repaints.
     */
    public void repaintArea(int x, int y, int width, int height)
    {
        if (isTitleShown())
        {
            y += UIManager.getTheme().getSelectedHeight();
        }
        canvas.repaint(x, y, width, height);
    }

    public void drawFrame(Graphics g)
    {
        UIManager.getTheme().paintBackground(g);
    }

    public abstract void paintContent(Graphics g);

    public void drawTitleBar(Graphics g, String title, String hint, int width, int height, boolean landscape)
    {
        UIManager.getTheme().paintTitleBar(g, title, width, height, hint, landscape);
    }

    /**
     * In landscape, the left label is drawn in the right slot and the right label is not drawn.
     */
    public void drawSoftKeyPair(Graphics g, String leftText, boolean leftPressed, String rightText, boolean rightPressed, int width, int height, boolean landscape)
    {
        if (landscape)
        {
            UIManager.getTheme().paintSoftKeyBar(g, "", false, leftText, leftPressed, width, height);
        }
        else
        {
            UIManager.getTheme().paintSoftKeyBar(g, leftText, leftPressed, rightText, rightPressed, width, height);
        }
    }

    /**
     * Returns true when the rectangle at (x, y) of width by height intersects the clip. The "less
     * than start" terms accept sums that wrapped past int range.
     */
    public static boolean intersectsClip(Graphics g, int x, int y, int width, int height)
    {
        int clipStartX = g.getClipX();
        int clipStartY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        int clipEndX = clipWidth + clipStartX;
        int clipEndY = clipHeight + clipStartY;

        int right = width + x;
        int bottom = height + y;

        // With a clip of (0, 0, 100, 100), a rectangle at x 90 and width 20 intersects because 110
        // > 0 and 100 > 90. At x 100 it does not, since 100 > 100 is false.
        return ((right < x) || (right > clipStartX)) && ((bottom < y) || (bottom > clipStartY)) && ((clipEndX < clipStartX) || (clipEndX > x)) && ((clipEndY < clipStartY) || (clipEndY > y));
    }

    public void onDragStart(int x, int y)
    {
    }

    public void onDragMove(int x, int y)
    {
    }

    public void onDragEnd(int x, int y)
    {
    }

    public int getPointerX()
    {
        return pointerX;
    }

    public int getPointerY()
    {
        return pointerY;
    }
}
