/*
 * Base painter for the UI: subclasses supply the text styles, background image and button labels,
 * and the shared methods draw the background, soft-key bar, title bar and scrollbar from those
 * styles. Every gradient goes through drawGradient, which draws one line per pixel along the
 * chosen direction. paintTitleBar records in suffixWidth the width taken by a right-aligned hint.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ScreenPainter {

    public static Font  boldFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
    public static Font  plainFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
    public static Font  smallFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL);

    private boolean             active=true;

    /**
     * Set by paintTitleBar to the pixel width of " "+hint when a right-aligned hint is drawn, and
     * reset to 0 on every other call.
     */
    public int                  suffixWidth=0;

    /** Creates a new instance of ScreenPainter */
    public ScreenPainter() {
    }

    public static void drawGradient( Graphics g, int x, int y, int width, int height,
    boolean vertical, int lightColor, int darkColor, double prc )
    {
        int lr=(lightColor&0xff0000)>>16;
        int lg=(lightColor&0x00ff00)>>8;
        int lb=(lightColor&0x0000ff);
        int dr=(darkColor&0xff0000)>>16;
        int dg=(darkColor&0x00ff00)>>8;
        int db=(darkColor&0x0000ff);
        int range=vertical ? height : width;
        for ( int i=0; i<range; i++ ){
            double dark=Math.abs( prc  - (double)i/(double)range );
            double light=1.0-dark;
            int r=(int) (lr*dark + dr*light );
            int gr=(int) (lg*dark + dg*light );
            int b=(int) (lb*dark+ db*light );
            g.setColor( r,gr,b);
            if (vertical )
                g.drawLine( x ,y+i,x+width,y+i   );
            else
                g.drawLine( x + i,y,x+i,y+height);
        }
    }

    public abstract TextStyle getBackgroundStyle();

    public abstract Image getBackgroundImage();

    public abstract TextStyle getNormalStyle();

    public abstract TextStyle getTitleStyle();

    /**
     * One line of normal-style text plus 2 pixels.
     */
    public int getItemHeight() {
        return getNormalStyle().getFont().getHeight()+2;
    }

    public abstract String getCancelLabel();
    
    public abstract String getOkLabel();
    
    public abstract TextStyle getFocusStyle();

    public abstract TextStyle getSelectedStyle();

    public int getSelectedHeight() {
        return getSelectedStyle().getFont().getHeight()+2;
    }

    public int getScrollbarWidth() {
        return 6;
    }

    /**
     * Fills only the current clip rectangle, using the background style's text color as the fill.
     */
    public void paintBackground(Graphics g) {
        int bgColor= getBackgroundStyle().getTextColor();
        int x=g.getClipX();
        int y=g.getClipY();
        int width=g.getClipWidth();
        int height=g.getClipHeight();
        g.setColor(bgColor);
        g.fillRect(x,y,width,height);
    }

    /**
     * Labels sit on the bottom edge, inset half a space width from each side. An active hint uses
     * the border color and an inactive one the back color; a null hint is skipped.
     */
    public void paintSoftKeyBar(Graphics g, String leftHint, boolean leftActive, String rightHint, boolean rightActive, int width, int height) {
        TextStyle style=getNormalStyle();
        paintHeaderGradient(g,0,0,width,height);
        g.setColor(style.getHighlightColor());
        g.drawLine(0,0,width,0);
        int labelColor=style.getBackColor();
        int shadowColor=style.getBorderColor();
        Font font=style.getFont();
        g.setFont(font);
        int indent=font.charWidth(' ')/2;
        if ( null !=leftHint ) {
            g.setColor(leftActive ? shadowColor : labelColor);
            g.drawString(leftHint,indent, height,Graphics.LEFT|Graphics.BOTTOM);
        }
        if ( null !=rightHint ) {
            g.setColor(rightActive ?  shadowColor : labelColor);
            g.drawString(rightHint,width-indent, height,Graphics.RIGHT|Graphics.BOTTOM);
        }
    }

    public abstract void setBackgroundImage(Image image);
    
    public void paintHeaderGradient(Graphics g,int x,int y,int width,int height) {
        drawGradient(g,x,y,width,height,true,getNormalStyle().getTextColor(),getNormalStyle().getShadowColor(),0.1);
    }

    public void paintFocusGradient(Graphics g,int x,int y,int width,int height) {
        drawGradient(g,x,y,width,height,false,getFocusStyle().getTextColor(),getFocusStyle().getShadowColor(),0.8);
    }

    /**
     * When a right-aligned hint is given, it is drawn at the right edge and x shrinks by its
     * width, so the title is centered at x/2 in the remaining space. Without a hint, x stays at
     * width and the title is centered on the whole bar.
     */
    public void paintTitleBar(Graphics g, String label, int width, int height, String hint, boolean rightAligned) {
        TextStyle style=getSelectedStyle();
        int x=0;
        int y=0;
        paintSelectedGradient(g,x,y,width,height);
        g.setColor(style.getHighlightColor());
        g.drawLine(x,y+height-1,x+width,y+height-1);
        x=width;
        suffixWidth=0;
        if ( rightAligned && null!=hint  ) {
            TextStyle labelStyle=getNormalStyle();
            Font labelFont=labelStyle.getFont();
            int labelWidth=labelFont.stringWidth(" "+hint);
            suffixWidth=labelWidth;
            x-=labelWidth;
            g.setFont(labelFont);
            g.setColor(labelStyle.getBackColor());
            g.drawString(hint,
                width,
                y+1,Graphics.RIGHT|Graphics.TOP);
        }
        g.setFont(style.getFont());
        g.setColor(style.getBackColor());
        g.drawString( label,
            x>>1,  /* works for both only title and title + label */
            y+1,
            Graphics.TOP|Graphics.HCENTER );

    }

    public void paintSelectedGradient(Graphics g,int x,int y,int width,int height) {
        drawGradient(g,x,y,width,height,true,getSelectedStyle().getTextColor(),getSelectedStyle().getShadowColor(),0.6);
    }

    public void paintTextGradient(Graphics g,int x,int y,int width,int height) {
        drawGradient(g,x,y,width,height,false,getFocusStyle().getBackColor(),getFocusStyle().getBorderColor(),0.8);
    }

    /**
     * The thumb height is height*height/range, but at least twice the scrollbar width. Its top
     * follows pos/(range - height) along the track, which is height minus the thumb. Example:
     * height 100, range 400, pos 150, width 6 give thumb 25, shift 12, track 76, and the thumb top
     * at y + 12 + 38 - 12 = y + 38.
     */
    public void paintScrollbar(Graphics g,int x,int y,int width,int height,int pos,int range) {
        int scrollbarWidth=getScrollbarWidth();
        x=x+width-scrollbarWidth;
        paintFocusGradient(g,x,y,scrollbarWidth,height);
        g.setColor( getFocusStyle().getHighlightColor() );
        g.drawLine(x,y,x,y+height);
        int barSpace=range-height;
        int barHeight=Math.max ( (int) MathUtil.round( height * ((double)height / (double)range ) ), 2*scrollbarWidth );
        int barHideShift=barHeight>>1;
        int handleSpace=height-2*barHideShift;
        paintTextGradient(g,x,
            y + barHideShift + (int) MathUtil.round( (double)pos / (double)barSpace * handleSpace ) - barHideShift,
            scrollbarWidth,barHeight);
    }
}
