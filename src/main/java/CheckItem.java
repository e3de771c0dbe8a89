/*
 * A list item that carries an optional soft-key command and, when activated by key code -8,
 * KEY_NUM5 or a pointer press, hands that command to its owning NavigationForm's onCommand. Layout
 * keeps a 3-pixel margin on every side of the labeled content: measure adds 6 to the preferred
 * height, and paint centers the content vertically inside that margin.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class CheckItem extends LabeledItem implements HasButton{
    
    private boolean checked=false;
    private SoftKeyCommand command=null;
    
    public CheckItem( String title, SoftKeyCommand button ) {
        setText(title);
        setCommand(button);
    }

    /**
     * Does nothing when no command is set or when the owner is not a NavigationForm, so on other
     * screens activation has no effect.
     */
    public void activate(){
        SoftKeyCommand button=getButton();
        if ( null==button ) return;
        BaseScreen owner=getScreen();
        if ( owner instanceof NavigationForm ){
            NavigationForm form=(NavigationForm) owner;
            form.onCommand(button);
        }
    }

    public boolean isActionable() {
        return true;
    }

    public void handleAction(int key){
        switch (key) {
            case -8:
            case Canvas.KEY_NUM5:
                activate();
                break;
            default:
                super.handleAction(key);
                break;
        }
    }

    public void handlePointerPressed(int x,int y) {
        activate();
        super.handlePointerPressed(x,y);
    }

    /**
     * Example: width 100 and a preferred content height of 20 at width 94 give {100, 26}.
     */
    public int[] measure(TextStyle style, int width, int maxHeight) {
        int height=getPreferredSize(style,width-6,maxHeight)[1];
        height+=6;
        return new int[]{width,height};
    }    
    
    public void paint(Graphics g, TextStyle style,int width,int height,boolean selected) {
        int subItemWidth=width-6;
        int subItemHeight=getPreferredSize(style,subItemWidth,height)[1];
        // With height 26 and content height 20 the content is drawn at (3, 3).
        paintContent(g,style,3,(height-subItemHeight)/2,subItemWidth,subItemHeight,selected);
    }

    public SoftKeyCommand getButton() {
        return command;
    }

    public void setCommand(SoftKeyCommand command) {
        this.command=command;
    }

    /**
     * Draws a rounded box inset by one pixel, filled with the shadow color when selected and the
     * text color otherwise, then outlined with the border or highlight color.
     */
    public void paintCheckbox(Graphics g,TextStyle style,int width,int height,boolean selected) {
        int selectionColor= selected ? style.getShadowColor() : style.getTextColor();
        g.setColor(selectionColor);
        g.setColor(selectionColor);
        g.fillRoundRect(1,1,width-2,height-2,5,5);
        g.setColor(  selected ? style.getBorderColor()  : style.getHighlightColor() );
        g.drawRoundRect(1,1,width-2,height-2,5,5);
    }

}
