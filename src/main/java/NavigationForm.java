/*
 * A list form that maps its left and right soft keys to SoftKeyCommand objects and routes them
 * through onCommand, which subclasses override. The base onCommand handles backCommand by
 * reshowing the owner and returnCommand by showing the shared home screen. The left command is
 * taken from the focused item when that item implements HasButton, so the soft-key labels are
 * recomputed whenever the selection or a command changes. Key code -8 and KEY_NUM5 first act on
 * the focused item and then fire selectKeyCommand.
 */
import javax.microedition.lcdui.Canvas;

public class NavigationForm extends ItemList {
    
    /**
     * Both commands carry the same label but are told apart by identity: backCommand reshows the
     * owner, and returnCommand goes to the home screen.
     */
    public static final SoftKeyCommand backCommand=new SoftKeyCommand("\u041d\u0430\u0437\u0430\u0434");
    public static final SoftKeyCommand returnCommand=new SoftKeyCommand("\u041d\u0430\u0437\u0430\u0434");
    
    /**
     * Shared by all forms; returnHome does nothing until setHomeScreen has been called.
     */
    private static BaseScreen homeScreen=null;
    
    private BaseScreen owner=null;
    private SoftKeyCommand leftCommand=null;
    private SoftKeyCommand rightCommand=null;
    private SoftKeyCommand selectKeyCommand=null;
    
    private String leftLabel=null;
    private String rightLabel=null;
    /** Creates a new instance of NavigationForm */
    public NavigationForm() {
        this(null);
    }
    
    public NavigationForm(BaseScreen owner) {
        // With no owner the form owns itself, so goBack reshows this form.
        if ( null==owner ){
            owner=this;
        }
        this.owner=owner;
    }
    
    public void onCommand(SoftKeyCommand command) {
        if ( command==backCommand ){
            goBack();
            return;
        }
        if ( command == returnCommand ){
            returnHome();
            return;
            
        }
    }
    public static void setHomeScreen( BaseScreen home ){
        NavigationForm.homeScreen=home;
    }

    /**
     * Both constructors leave owner non-null, so the returnHome branch is reached only after
     * setOwner(null).
     */
    public void goBack() {
        if ( null!=owner )
            owner.show();
        else
            returnHome();
    }

    public static void returnHome(){
        if ( null!=homeScreen )
            homeScreen.show();
    }
    
    public void setSelectedIndex( int index ){
        super.setSelectedIndex( index );
        refreshLabels();
    }
    
    /**
     * Labels are compared by reference, not with equals, so setSoftKeys runs only when a label
     * object differs from the one last shown. Switching to a command whose label is the same
     * String instance repaints nothing.
     */
    private void refreshLabels(){
        String l=null;
        String r=null;
        SoftKeyCommand lc=getLeftCommand();
        SoftKeyCommand rc=getRightCommand();
        if ( null!=lc )
            l=lc.getLabel();
        if ( null!=rc )
            r=rc.getLabel();
        if ( l!=leftLabel || r!=rightLabel ){
            setSoftKeys( l,r );
            leftLabel=l;
            rightLabel=r;
        }
    }
    
    /**
     * A focused HasButton item overrides leftCommand even when its getButton returns null, which
     * clears the left label while that item is focused.
     */
    public SoftKeyCommand getLeftCommand() {
        SoftKeyCommand c=leftCommand;
        int index=getSelectedIndex();
        if ( index>=0 ){
            Widget i=getItem(index);
            if ( i instanceof HasButton)
                c=((HasButton)i).getButton();
        }
        return c;
    }
    
    public SoftKeyCommand getRightCommand() {
        return rightCommand;
    }

    public void setLeftCommand(SoftKeyCommand command) {
        leftCommand=command;
        refreshLabels();
    }

    public void setRightCommand(SoftKeyCommand command) {
        rightCommand=command;
        refreshLabels();
    }

    public void setSelectKeyCommand(SoftKeyCommand command) {
        selectKeyCommand=command;
    }

    public SoftKeyCommand getSelectKeyCommand() {
        return selectKeyCommand;
    }

    /**
     * Fills the left slot first and the right slot second; a third call throws while both slots
     * are set. A slot reset to null, for example by clearCommands, is refilled by the next call.
     */
    public void addCommand(SoftKeyCommand command) throws Exception {
        if (null != leftCommand && null != rightCommand ){
            // Only two commands allowed
            throw new Exception("Too many commands for form. Only two are aloowed!");
        }
        if ( null == leftCommand )
            setLeftCommand(command);
        else
            setRightCommand(command);
    }
    


    public BaseScreen getOwner() {
        return owner;
    }



    public void clearCommands() {
        setLeftCommand(null);
        setRightCommand(null);
    }

    /**
     * Activates the focused actionable item first, then also fires selectKeyCommand if set.
     */
    public void onKeyPressed(int key){
        switch (key){
            case -8:
            case Canvas.KEY_NUM5:
                Widget item=getItem(getSelectedIndex());
                if ( null!=item && item.isActionable() )
                    item.handleAction(key);
                if ( null!= selectKeyCommand ){
                    onCommand( selectKeyCommand );
                }
                break;
            default:
                super.onKeyPressed(key);
                break;
        }
    }
    
    public void setOwner( BaseScreen owner ) {
        this.owner=owner;
    }

    /**
     * Uses getLeftCommand, so the focused item's button is what this key fires.
     */
    public void onLeftSoftKey(){
        SoftKeyCommand command=getLeftCommand();
        if ( null!=command )
            onCommand(command);
    }

    public void onRightSoftKey(){
        SoftKeyCommand command=getRightCommand();
        if ( null!=command ) {
            onCommand(command);
        }
    }
    
}
