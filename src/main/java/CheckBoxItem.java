import javax.microedition.lcdui.Graphics;

/**
 *	CheckBoxItem is a visual representation of a check box item
 */
public class CheckBoxItem extends LabeledItem {

    /*******************************************************************************
	 *	Instance Data
	 ******************************************************************************/
    private boolean checked;

    /*******************************************************************************
	 *	Constructors
	 ******************************************************************************/
    public CheckBoxItem(String text) {
        setText(text);
	}

    /*******************************************************************************
	 *	Properties and Methods
	 ******************************************************************************/
	public boolean isSelectable() {
		return true;
	}

	/*******************************************************************************
	 *	Drawing
	 ******************************************************************************/
	public void paintBackground(Graphics gc, TextStyle style, int width, int height, boolean selected) {
	    int widgetColor = selected ? style.getShadowColor() : style.getTextColor();
	    gc.setColor(widgetColor);
	    gc.fillRoundRect(0, 0, width, height, 5, 5);
	}

	public void paint(final Graphics gc, final TextStyle style, final int width, final int height, final boolean focused) {
		// The box is a square whose side is the font height. It is drawn at x 3.
		final int[] gadgetSize = getImageSize(style, width, height);
		final int boxX = 3;
		int boxY = 0;

		drawCheckBox(gc, style, boxX, boxY, gadgetSize[0], gadgetSize[1], focused);

		// The label starts 9 px past the box side; a 16 px font puts it at 25.
		int labelX = gadgetSize[0] + 9;

		paintContent(gc, style, labelX, 0, width, height, focused);
	}

	/**
	 *	Draws the check mark as two triangles scaled to the given size
	 */
	private static void drawCheckMark(Graphics g, int width, int height) {
		// Lower mark of the lambda
		int check1X = ImageScaler.scaleValue(2.0450494f, 16, width);
		// Points are given on a 16-unit grid and passed to ImageScaler.scaleValue with the target
		// size.
		int check1Y = ImageScaler.scaleValue(9.422772f, 16, height);
		int check2X = ImageScaler.scaleValue(5.8675723f, 16, width);
		int check2Y = ImageScaler.scaleValue(13.921746f, 16, height);
		int check3X = ImageScaler.scaleValue(5.8675723f, 16, width);
		int check3Y = ImageScaler.scaleValue(11.0f, 16, height);
		g.fillTriangle(check1X, check1Y, check2X, check2Y, check3X, check3Y);

		// Upper mark of the lambda
		check1X = ImageScaler.scaleValue(14.38995f, 16, width);
		check1Y = ImageScaler.scaleValue(0.887668f, 16, height);
		g.fillTriangle(check1X, check1Y, check2X, check2Y, check3X, check3Y);
	}

	/**
	 *	Draws the box at x, y and the check mark if checked
	 */
	public void drawCheckBox(Graphics gc, TextStyle style, int x, int y, int width, int height, boolean focused) {
		// Box coordinates are relative to x, y. The translate is undone at the end, so the caller
		// sees no net change.
		gc.translate(x, y);
	    gc.setColor(focused ? style.getBorderColor() : style.getBackColor());
		// The checked lambda is surrounded by a borderd square with rounded corners
		gc.drawRoundRect(ImageScaler.scaleValue(1.04f, 16, width),
				ImageScaler.scaleValue(4.0f, 16, height),
				ImageScaler.scaleValue(10.9515f, 16, width),
				ImageScaler.scaleValue(10.0f, 16, height), 5, 5);
		if (isChecked()) {
			// Dark shadow one pixel lower, then the mark in the current color
			final int previous = gc.getColor();
			// A dark shadow is drawn one pixel lower, then the mark in the previous color over it.
			// The offset is undone before the second draw.
			gc.setColor(0x111111);
			gc.translate(0, 1);
			drawCheckMark(gc, width, height);
			gc.setColor(previous);
			gc.translate(0, -1);
			drawCheckMark(gc, width, height);
		}
		gc.translate(-x, -y);
	}

	/*******************************************************************************
	 *	Sizing
	 ******************************************************************************/
	public int[] measure(TextStyle style, int width, int height) {
		// The height is the larger of the box and the label. The label gets width - 9 - box, so
		// width 200 with a 16 px font leaves 175.
		final int[] imageSize = getImageSize(style, width, height);
		int imageWidth = imageSize[0];
		int imageHeight = imageSize[1];
		int gap = 9;
		int labelHeight;
		int[] labelSize = getPreferredSize(style, width - gap - imageWidth, height);
		labelHeight = Math.max(imageHeight, labelSize[1]);
		return new int[] { width, labelHeight };
	}

	/**
	 *	Width and height of the check box
	 */
	public int[] getImageSize(TextStyle style, int width, int height) {
		int thickness = style.getFont().getHeight();
		return new int[] { thickness, thickness };
	}
	
    public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

    public void handlePointerPressed(int x, int y) {
		// Inside a NavigationForm, a tap first makes this item the form's selection and sends
		// -8 to the form, then default handling runs.
		if (owner instanceof NavigationForm) {
			NavigationForm nav = (NavigationForm) this.owner;
			nav.scrollToItemObject(this);
			nav.onKeyPressed(-8);
		}
		super.handlePointerPressed(x, y);
	}

}
