/**
 * Menu screen with its parent set, whose three entries open an exit screen, an error display form
 * and the help menu.
 */
public class SettingsScreen extends MenuScreen
{
    public SettingsScreen(BaseScreen parent)
    {
        setParent(parent);
        setTitle("Настройки");

        addItem(new HighlightChoice(new ExitScreen(this)));
        addItem(new HighlightChoice(new ErrorDisplayForm(this)));
        addItem(new HighlightChoice(HelpMenu.create(this)));
    }
}
