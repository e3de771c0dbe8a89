/*
 * Serves as the base for selectable widgets that show one text label, which is created on the
 * first setText or setFont. Show, hide, layout invalidation and size requests are forwarded to
 * that label. It is painted in the style's border color when focused and in its back color
 * otherwise. Without a label the widget measures 0 by 0 and paints nothing.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

abstract public class LabeledItem extends Widget {
    private TextBlock label = null;
    
    public LabeledItem() {
        setSelectable(true);
    }
    
    public void setText(String text) {
        if (null == label)
        {
            label = new TextBlock(text);
        }
        else
        {
            label.setText(text);
        }
    }
    
    public void onShow() {
        if (null != label)
        {
        	label.setFocused(true);
        }
        super.onShow();
    }
    public void onHide() {
        if (null != label)
        {
        	label.setFocused(false);
        }
        super.onHide();
    }
    
    public int[] getPreferredSize(TextStyle style, int width, int height) {
        if (null != label)
        {
            return label.getPreferredSize(style, width, height);
        }
        return new int[] {0,0};
    }
    
    public void setFont(Font font)
    {
        // An empty label is created first, so a font set before any text is still kept.
        if (null == label) setText("");
        label.setFont(font);
    }
    
    public void paintContent(Graphics g, TextStyle style, int x, int y, int width, int height, boolean isFocused)
    {
        if (null == label)
            return;
        int textColor = isFocused ? style.getBorderColor() : style.getBackColor();
        label.setColor(textColor);
        label.paint(g, style, getScreen(), x, y, width, height, isFocused);
    }
    
    public void invalidateLayout() {
        super.invalidateLayout();
        if (null != label)
        {
            label.invalidateLayout();
        }
    }
}
