/*
 * Holds a mutable set of colours and an optional font for drawing text. By default the background,
 * shadow and highlight are black, text and border are white, and the font is null. Colours are
 * 0xRRGGBB ints read and written through plain accessors, and the copy constructor takes every
 * field of another style.
 */
import javax.microedition.lcdui.Font;

public class TextStyle
{
    /**
     * These are public, non-final statics that field initializers read, so changing them alters
     * the defaults of styles created afterwards.
     */
    public static int blackColor = 0x00000000;
    public static int whiteColor = 0x00FFFFFF;
    public int backColor = blackColor;
    public int textColor = whiteColor;
    public int borderColor = whiteColor;
    public int shadowColor = blackColor;
    public int highlightColor = blackColor;
    public Font font = null;

    public TextStyle()
    {
    }

    /**
     * The five-colour constructor leaves the font null.
     */
    public TextStyle(int backColor, int textColor, int borderColor, int shadowColor, int highlightColor)
    {
        this(backColor, textColor, borderColor, shadowColor, highlightColor, null);
    }

    /**
     * Callers must pass back, text, border, shadow, highlight and font in this order; the body
     * assigns them in a different order, but each goes to its matching field.
     */
    public TextStyle(int backColor, int textColor, int borderColor, int shadowColor, int highlightColor, Font font)
    {
        this.backColor = backColor;
        this.textColor = textColor;
        this.highlightColor = highlightColor;
        this.borderColor = borderColor;
        this.shadowColor = shadowColor;
        this.font = font;
    }

    /**
     * The copy shares the same Font reference; the colours are copied as ints.
     */
    public TextStyle(TextStyle other)
    {
        this(other.backColor, other.textColor, other.borderColor, other.shadowColor, other.highlightColor, other.font);
    }

    public int getBackColor()
    {
        return backColor;
    }

    public void setBackColor(int backColor)
    {
        this.backColor = backColor;
    }

    public int getTextColor()
    {
        return textColor;
    }

    public void setTextColor(int textColor)
    {
        this.textColor = textColor;
    }

    public int getBorderColor()
    {
        return borderColor;
    }

    public void setBorderColor(int borderColor)
    {
        this.borderColor = borderColor;
    }

    public int getShadowColor()
    {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor)
    {
        this.shadowColor = shadowColor;
    }

    public int getHighlightColor()
    {
        return highlightColor;
    }

    public void setHighlightColor(int highlightColor)
    {
        this.highlightColor = highlightColor;
    }

    public Font getFont()
    {
        return font;
    }

    public void setFont(Font font)
    {
        this.font = font;
    }
}
