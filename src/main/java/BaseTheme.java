/*
 * Supplies the colour styles, fonts, button labels and scrollbar width used to draw screens, and
 * fits them to the device. The constructor builds four TextStyle objects from the default font,
 * and the getters map drawing roles onto them, with background and title sharing primaryStyle.
 * adaptToScreen runs after construction. It measures a throwaway screen and resizes the plainFont,
 * smallFont and boldFont fields inherited from ScreenPainter, as well as the style fonts. Each
 * choice depends on how many 'W' glyphs fit across the width.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BaseTheme extends ScreenPainter {
    private final Font primaryFont ;
    private final Font accentFont ;
    private final Font boldStyleFont ;
    public TextStyle primaryStyle = null; // Основной стиль текста
    public TextStyle secondaryStyle = null; // Стиль текста с фокусом
    public TextStyle accentStyle = null; // Стиль текста с фокусом, но невыбранного пункта
    public TextStyle boldStyle = null; // Стиль выбранного текста
    public Image backgroundImage = null; // Фон screen'а
    /**
     * Default width, raised to 8 or 18 by adaptToScreen on wider screens.
     */
    private int scrollbarWidth = 6;
    
    public BaseTheme() {
        // All fonts start from the device default face and size. The primary and accent fonts are
        // identical until adaptToScreen changes the styles.
        Font defaultFont = Font.getDefaultFont();
        int fontFace = defaultFont.getFace();
        int fontSize = defaultFont.getSize();
        primaryFont = Font.getFont(fontFace, Font.STYLE_PLAIN, fontSize);
        accentFont = Font.getFont(fontFace, Font.STYLE_PLAIN, fontSize);
        boldStyleFont = Font.getFont(fontFace, Font.STYLE_BOLD, fontSize);
        
        primaryStyle = new TextStyle(0x80,
                                    0xFFFFFF,
                                    0x80FF
                                   , 0xFFFFFF
                                   , 0x80, primaryFont);
        
        accentStyle = new TextStyle(0xFFFFFF,
                                    0x80,
                                    0xFFFFFF,
                                    0x80FF, 0x80, accentFont);
        
        // The bold style is built from accentStyle and then given the bold font, so it differs
        // from accentStyle only in its font.
        boldStyle = new TextStyle(accentStyle);
        boldStyle.setFont(boldStyleFont);
        
        // Unlike the other three styles, this one is given no font here.
        secondaryStyle = new TextStyle(0x80FF,
                                       0x80,
                                       0xFFFFFF,
                                       0x80FF,
                                       0x80
                                      );
    }
    
    public String getCancelLabel () {
        return "Отмена";
    }
    
    public String getOkLabel () {
        return "ОК";
    }
    
    public TextStyle getBackgroundStyle() {
        return this.primaryStyle;
    }
    
    public TextStyle getFocusStyle() {
        return this.secondaryStyle;
    }
    
    public TextStyle getNormalStyle() {
        return this.accentStyle;
    }
    
    public TextStyle getSelectedStyle() {
        return this.boldStyle;
    }
    
    public Image getBackgroundImage() {
        return this.backgroundImage;
    }
    
    public TextStyle getTitleStyle() {
        return this.primaryStyle;
    }
    
    public void setBackgroundImage(Image image) {
        this.backgroundImage = image;
    }
    
    public void adaptToScreen() {
        // An empty anonymous screen exists only to read the canvas width and content height; its
        // painting does nothing.
        BaseScreen t = new BaseScreen() {
            public void paintContent(Graphics g) {
            }
        };
        
        int width = t.getCanvasWidth();
        int height = t.getContentHeight();
        
        // A reported size of zero falls back to 240 by 320, so the glyph-count divisions below
        // still have a width to work with.
        if ( 0 == width )
            width = 240;
        
        if ( 0 == height )
            height = 320;
        
        // Each test counts how many 'W' glyphs fit across the width. For example, 240 pixels with
        // a 5-pixel 'W' gives 48, which is above 40, so the plain font moves to medium size.
        if ( width / plainFont.charWidth('W') > 40 )
            plainFont = deriveFont(plainFont, Font.SIZE_MEDIUM);
        
        if ( width / smallFont.charWidth('W') > 40 )
            smallFont = deriveFont(smallFont, Font.SIZE_LARGE);
        
        // The bold font grows once more than 20 glyphs fit: small becomes medium, and any other
        // size becomes large.
        if ( width / boldFont.charWidth('W') > 20 )
            boldFont = deriveFont(boldFont, boldFont.getSize() == Font.SIZE_SMALL ? Font.SIZE_MEDIUM : Font.SIZE_LARGE);
        
        Font font = primaryStyle.getFont();
        // Fewer than 19 glyphs per line switches the primary style to a small system font, and
        // more than 32 to a medium one; between the two it keeps the default.
        if ( width / font.charWidth('W') < 19 ) {
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            primaryStyle.setFont(font);
        } else if ( width / font.charWidth('W') > 32 ) {
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            primaryStyle.setFont(font);
        }
        
        font = boldStyle.getFont();
        // On narrow screens the font steps down: large becomes medium and any other size becomes
        // small. For example, 176 pixels with a 10-pixel 'W' gives 17 glyphs, which is below 19. A
        // height above 500 overrides this and picks large.
        if ( width / font.charWidth('W') < 19 || height > 500 ) {
            int size = font.getSize() == Font.SIZE_LARGE ?
                           Font.SIZE_MEDIUM
                         : Font.SIZE_SMALL;
            if ( height > 500 )
                size = Font.SIZE_LARGE;
            boldStyle.setFont(deriveFont(font, size));
        }
        
        font = accentStyle.getFont();
        // Same rule as for the bold style, applied to the accent style.
        if ( width / font.charWidth('W') < 19 || height > 500 ) {
            int size = font.getSize() == Font.SIZE_LARGE ?
                           Font.SIZE_MEDIUM
                         : Font.SIZE_SMALL;
            if ( height > 500 )
                size = Font.SIZE_LARGE;
            accentStyle.setFont(deriveFont(font, size));
        }
        
        // The checks run in increasing order, so a width of 300 or more ends at 18, not 8.
        if ( width >= 240 )
            scrollbarWidth = 8;
        
        if ( width >= 300 )
            scrollbarWidth = 18;
    }
    
    /**
     * Keeps the face and style of the given font and changes only its size.
     */
    private Font deriveFont(Font original, int fontSize) {
        return Font.getFont(original.getFace(), original.getStyle(), fontSize);
    }
    
    public int getScrollbarWidth() {
        return this.scrollbarWidth;
    }
}
