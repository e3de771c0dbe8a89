/**
 * Shows the about text; back returns to the parent.
 */
public class AboutForm extends NavigationForm {
    public AboutForm(BaseScreen parent) {
        super(parent);
        setTitle("О программе");
        addItem(new TextBlock(Settings.aboutText));
        setRightCommand(backCommand);
    }
}
