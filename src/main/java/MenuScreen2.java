public class MenuScreen2 extends MenuScreen {

    public void addMenuItem(HighlightChoice option) {
        addItem((Widget) option);
    }

    public void addItem(MenuItem item) {
        // The cast selects the inherited addItem(Widget) overload rather than this MenuItem one.
        addItem( (Widget) new HighlightChoice(item) );
    }


    public void addScreenItem(BaseScreen screen) {
        addItem( (Widget) new HighlightChoice(screen) );
    }


    public void addSelectedItem(HighlightChoice option) {
        option.setShowArrow(true);
        addItem((Widget) option);
    }
}
