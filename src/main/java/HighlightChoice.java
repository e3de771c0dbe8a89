import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 *  HighlightChoice is a ChoiceItem painted with the bold font
 *  and a rounded highlight when focused.
 */
public class HighlightChoice extends ChoiceItem {

	/**
	 *	Called to obtain the font used for painting the choice field
	 */
	public Font getFont() {
		// The bold font is shared through ScreenPainter. initLayout passes it to setFont so the
		// label uses it.
		return ScreenPainter.boldFont;
	}

    /*******************************************************************************
     *  Instance Methods
     ******************************************************************************/
    private void initLayout() {
        // Called by both constructors after super, once the label exists.
        setFont(getFont());
        setSelectable(true);
    }

    public HighlightChoice(BaseScreen action) {
        super(action);
        initLayout();
    }

    public HighlightChoice(MenuItem choice) {
        super(choice);
        initLayout();
    }

    /*******************************************************************************
     *  Painting
     ******************************************************************************/
    public void paint(Graphics gc, TextStyle style, int width, int height, boolean focused) {
        // The rounded background is drawn only when focused, and before the label so the text
        // stays on top.
        if(focused) {
            paintBackground(gc, style, width, height, focused);
        }
        super.paint(gc, style, width, height, focused);
    }

	public void paintBackground(Graphics gc, TextStyle style, int width, int height, boolean focused) {
	    gc.setColor(focused ? style.getShadowColor() : style.getTextColor());
	    gc.fillRoundRect(0, 0, width, height, 5, 5);
	}
}
