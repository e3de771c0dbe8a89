/*
 * Lets the user pick one of three error-display options, shown as checkable labels that behave as
 * a radio group, and stores the choice in Settings.preferences. The stored value is loaded into
 * the checks at construction, and key code -8 or KEY_NUM5 moves the check to the focused label.
 * okCommand saves the checked index, cancelCommand reloads the stored value into the checks, and
 * both then go to the home screen.
 */
import javax.microedition.lcdui.Canvas;

public class ErrorDisplayForm extends NavigationForm {
    
    private final SoftKeyCommand okCommand=new SoftKeyCommand("\u041e\u041a");
    private final SoftKeyCommand cancelCommand=new SoftKeyCommand("\u041e\u0442\u043c\u0435\u043d\u0430");
    
    /**
     * The array index of each label is the value kept in Settings.preferences, so reordering these
     * changes what the stored values mean.
     */
    private final TextLabel[] options=new TextLabel[] {
        new TextLabel("\u041f\u043e\u0441\u043b\u0435 \u043a\u0430\u0436\u0434\u043e\u0433\u043e \u0432\u043e\u043f\u0440\u043e\u0441\u0430"),
        new TextLabel("\u0412 \u043a\u043e\u043d\u0446\u0435 \u0431\u0438\u043b\u0435\u0442\u0430"),
        new TextLabel("\u041d\u0435 \u043e\u0442\u043e\u0431\u0440\u0430\u0436\u0430\u0442\u044c")
    };

    
    
    /** Creates a new instance of ErrorDisplayForm */
    public ErrorDisplayForm(BaseScreen parent) {
        super(parent);
        setTitle("\u041e\u0442\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0435 \u043e\u0448\u0438\u0431\u043e\u043a");
        addItem(options[0]);
        addItem(options[1]);
        addItem(options[2]);
        selectOption(Settings.preferences.getErrorDisplay());
        // okCommand is added first, so it takes the left soft key and cancelCommand the right;
        // addCommand throws only when both slots are already filled.
        try {
            addCommand(okCommand);
            addCommand(cancelCommand);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Checks only the label at the given index; an index outside 0..2 leaves all three unchecked.
     */
    private void selectOption(int option) {
        for (int i=0; i<options.length; i++ ){
            options[i].setChecked(i==option );
        }
    }
    
    /**
     * Returns the first checked index, or 0 when none is checked.
     */
    private int getSelectedOption()
    {
        int r=0;
        for ( int i=0 ; i<options.length; i++ )
            if (options[i].isChecked()){
                r=i;
                break;
            }
        return r;
    }

    public void onKeyPressed(int key) {
        switch (key){
            case -8:
            case Canvas.KEY_NUM5:
                selectOption(getSelectedIndex());
                invalidateLayout();
                enterFullScreen();
                break;
            default:
                super.onKeyPressed(key);
                break;
        }
    }

    public void onCommand(SoftKeyCommand command) {
        if (okCommand == command) {
            Settings.preferences.setErrorDisplay( getSelectedOption()  );
        }
        else if ( cancelCommand == command ) {
            selectOption(Settings.preferences.getErrorDisplay());
        }
        // Any command, including one matched by neither branch, ends by showing the home screen.
        returnHome();
    }
    
    
    
}
