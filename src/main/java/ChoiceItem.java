import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 *  ChoiceItem is a selectable line item with an optional icon
 *  and an optional trailing arrow. Activating it runs the menu
 *  choice or shows the screen it was built from.
 */
public class ChoiceItem extends Widget {

    /*******************************************************************************
     *  Instance Data
     ******************************************************************************/
    /**
     *	The menu choice this label represents
     */
    private final MenuItem choice;
    /**
     * Exactly one of choice and action is non-null, depending on the constructor used.
     */
    private final BaseScreen action;

    /**
     *	The icon seen to the left of the label
     */
    private Image icon = null;
    /**
	 *	The icon drawn instead when the item is not focused
	 */
	private Image unfocusedIcon = null;

    /**
     *	Our label
     */
    private final TextBlock label = new TextBlock();

    private boolean showArrow = false;

    /*******************************************************************************
     *  Instance Methods
     ******************************************************************************/
    public ChoiceItem(MenuItem choice) {
        // Both the choice and its title must be non-null, because the label text comes from the
        // title.
        if (null == choice) {
            throw new IllegalArgumentException("choice cannot be null");
        } else if (null == choice.getTitle()) {
            throw new IllegalArgumentException("choice text cannot be null");
        }
        this.choice = choice;
        label.setText(this.choice.getTitle());
        this.action = null;
    }

    public ChoiceItem(BaseScreen action) {
        if (null == action) {
            throw new IllegalArgumentException("choice cannot be null");
        }
        this.choice = null;
        this.action = action;
        label.setText(this.action.getTitle());
    }

	/**
     *	Fire off the action
     */
    public void fire() {
        // Runs the MenuItem when built from one, otherwise shows the screen.
        if (null != choice) {
            choice.run();
        } else {
			action.show();
        }
    }

    public void onShow() {
        label.setFocused(true);
        super.onShow();
    }

    public void onHide() {
        label.setFocused(false);
        super.onHide();
    }

    /*******************************************************************************
     *  Painting
     ******************************************************************************/
    public void paint(Graphics gc, TextStyle style, final int width, final int height, final boolean focused) {
        // Size the arrow
        final int[] gadgetSize = getArrowSize(style, width, height);
        // Layout is a 3 px margin, an optional icon plus a 3 px gap, the label, the arrow, and a 3
        // px margin. Width 200 with a 5 px arrow leaves 186 for the label.
        int currentWidth = width - 9 - gadgetSize[0];

        // Size and position the icon
        int currentX = 3;
        if (null != icon) {
            int[] iconSize = getImageSize(style, width, height);
            int iconX = 3;
            // The shift binds looser than the minus, so this is (height - iconHeight) / 2. Height
            // 30 with a 16 px icon gives 7.
            int iconY = height - iconSize[1] >> 1;
            // Draw the right icon
            if (!focused && null != unfocusedIcon) {
            	gc.drawImage(unfocusedIcon, iconX, iconY, Graphics.TOP | Graphics.LEFT);
            } else {
            	gc.drawImage(icon, iconX, iconY, Graphics.TOP | Graphics.LEFT);
            }
            // Everything else moves over this much
            currentX += iconSize[0] + 3;
            // And fits in a smaller rect
            currentWidth -= iconSize[0] + 3;
        }

        // Get textSize
        int[] labelSize = measureLabel(style, currentWidth, height);
        // Same precedence as the icon: the label is centered vertically.
        paintLabel(gc, style, currentX, height - labelSize[1] >> 1, currentWidth, labelSize[1], focused);

        // Paint the arrow
        if (showArrow) {
			int gadgetHeight = gadgetSize[1];
			// The height is forced odd so the tip, at half height plus one, sits on the middle
			// row. 12 becomes 11, and the tip lands at offset 6.
			if (gadgetHeight % 2 == 0) {
				gadgetHeight--;
			}
			final int gadgetWidth = gadgetSize[0];
			// The arrow is right-aligned with a 3 px margin.
			int arrowX = width - 3 - gadgetWidth;
			int arrowY = height - gadgetHeight >> 1;

			gc.setColor(focused ? style.getBorderColor() : style.getBackColor());
			gc.fillTriangle(arrowX, arrowY, arrowX, arrowY + gadgetHeight, arrowX + gadgetWidth, arrowY + gadgetHeight / 2 + 1);
        }

    }

    public void paintLabel(Graphics gc, TextStyle style, final int x,
            final int y, final int width, final int height,
            final boolean focused) {
        int labelColor = focused ? style.getBorderColor() : style.getBackColor();
        label.setColor(labelColor);
        label.paint(gc, style, getScreen(), x, y, width, height, focused);
    }

    public int[] measure(TextStyle style, int width, int height) {
        int[] gadgetSize = getArrowSize(style, width, height);
        int[] imageSize = getImageSize(style, width, height);
        // The 3 px gap counts only when there is an icon.
        if (imageSize[0] > 0) {
            imageSize[0] += 3;
        }

        int[] labelSize = measureLabel(style, width - 9 - gadgetSize[0] - imageSize[0], height);
		int labelHeight = labelSize[1] > imageSize[1] ? labelSize[1] : imageSize[1];
        // Adds 6 px of vertical padding to the taller of label and icon. A label of 18 and an icon
        // of 16 give 24.
        labelHeight += 6;

        return new int[] {width, labelHeight};
    }

    public int[] measureLabel(TextStyle style, int width, int height) {
        return label.measure(style, width, height);
    }

    public int[] getImageSize(TextStyle style, int width, int height) {
        if (null == icon) {
            return new int[] { 0, 0 };
        }
        return new int[] { icon.getWidth(), icon.getHeight() };
    }    

    public int[] getArrowSize(TextStyle style, int width, int height) {
		// The arrow height is 4/5 of the font height, forced odd, and its width is half of that. A
		// 16 px font gives 12, then 11, with width 5.
		int thickness = style.getFont().getHeight() * 4 / 5;
		if (thickness % 2 == 0) {
			thickness--;
		}
		// Height is always the baseline,
		// width always the longest
		// between center and end of grid
		return new int[] { thickness / 2, thickness };
	}

	public boolean isSelectable() {
		return true;
	}

	public void handleAction(final int action) {
		// Only -8 and the 5 key fire the item. Every action still reaches the superclass.
		if (action == -8 || action == Canvas.KEY_NUM5) {
			fire();
		}
		super.handleAction(action);
	}

	public void handlePointerPressed(int x, int y) {
        // Unlike handleAction, any tap fires the item.
        fire();
        super.handlePointerPressed(x, y);
	}

    public void paintBackground(
		    final Graphics gc,
		    final TextStyle style,
		    final int width,
		    final int height,
            final boolean focused) {
        gc.setColor(focused ? style.getShadowColor() : style.getTextColor());
        gc.fillRect(0, 0, width, height);
    }
    
	public void setShowArrow(boolean showArrow) {
    	this.showArrow = showArrow;
    	// The arrow, font and icon all change the measured size, so the layout is invalidated.
    	invalidateLayout();
    }

	public void setFont(Font font) {
		label.setFont(font);
		invalidateLayout();
	}

	public void setIcon(Image icon) {
		this.icon = icon;
		invalidateLayout();
	}
}
