/**
 * A CheckBoxItem built from its text, adding nothing else.
 */
public class TextLabel extends CheckBoxItem {
    
    public TextLabel( String text ) {
        super(text);
    }
    
}
