/*
 * Both getPreferredSize and paint wrap the text with the same routine and font, so the height a
 * list lays out matches the lines that are drawn. setText and setFont invalidate the owner's
 * layout because they can change the number of lines or their height; setColor does not, since
 * colour never changes size. The alignment picks one anchor x for all lines, and each line is
 * drawn one font height below the previous one.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped to the width at spaces and line feeds. Without its own font and colour it uses the
 * style's font and back colour.
 */
public class TextBlock extends Widget {
    private String text = "";
    private Font font = null;
    /**
     * -1 means no colour of its own, so paint falls back to the style's back colour.
     */
    private int color = -1;

    public TextBlock() {
    }

    public TextBlock(String text) {
        setText(text);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidateLayout();
    }

    public void setFont(Font font) {
        this.font = font;
        invalidateLayout();
    }

    public void setColor(int color) {
        this.color = color;
    }

    private Font getFont(TextStyle style) {
        return null == font ? style.getFont() : font;
    }

    /**
     * Splits the text into lines no wider than width; a word wider than that gets a line of its
     * own.
     */
    private Vector wrap(Font font, int width) {
        Vector lines = new Vector();
        // Starting past the end makes an empty text produce no lines at all, so its measured
        // height is 0.
        int start = text.length() == 0 ? 1 : 0;
        // Using <= lets a text that ends in a line feed keep a last empty line: "a\n" gives the
        // lines "a" and "".
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (-1 == end) {
                end = text.length();
            }
            String line = "";
            int wordStart = start;
            // Words are cut at single spaces, so two spaces in a row produce an empty word and the
            // double space survives inside the line.
            while (wordStart <= end) {
                int wordEnd = text.indexOf(' ', wordStart);
                if (-1 == wordEnd || wordEnd > end) {
                    wordEnd = end;
                }
                String word = text.substring(wordStart, wordEnd);
                String joined = line.length() == 0 ? word : line + " " + word;
                // A word only starts a new line when the current line already holds something, so
                // a lone word wider than width stays on a line that is wider than width.
                if (line.length() > 0 && font.stringWidth(joined) > width) {
                    lines.addElement(line);
                    line = word;
                } else {
                    line = joined;
                }
                wordStart = wordEnd + 1;
            }
            lines.addElement(line);
            start = end + 1;
        }
        return lines;
    }

    public int[] getPreferredSize(TextStyle style, int width, int height) {
        Font f = getFont(style);
        // The width is always the offered width; the height is the line count times the font
        // height, so three lines of a 16 px font give 48.
        return new int[] { width, wrap(f, width).size() * f.getHeight() };
    }

    public void paint(Graphics g, TextStyle style, int width, int height, boolean selected) {
        Font f = getFont(style);
        g.setFont(f);
        g.setColor(-1 == color ? style.getBackColor() : color);
        int align = getAlignment();
        int x = 0;
        // With HCENTER the anchor is the middle of the area and with RIGHT its right edge, so each
        // line lines up around that x.
        if (Graphics.HCENTER == align) {
            x = width / 2;
        } else if (Graphics.RIGHT == align) {
            x = width;
        }
        Vector lines = wrap(f, width);
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), x, i * f.getHeight(), align | Graphics.TOP);
        }
    }
}
