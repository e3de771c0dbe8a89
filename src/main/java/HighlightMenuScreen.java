/**
 * A MenuScreen whose entries are HighlightChoices: bold, on a rounded highlight when focused.
 */
public class HighlightMenuScreen extends MenuScreen {

    public void addItem(MenuItem item) {
        addItem(new HighlightChoice(item));
    }


    public void addScreenItem(BaseScreen screen) {
        addItem(new HighlightChoice(screen));
    }


    public void addSubmenuItem(HighlightChoice option) {
        option.setShowArrow(true);
        addItem(option);
    }
}
