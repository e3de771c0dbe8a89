import javax.microedition.lcdui.Canvas;

public class MenuScreen extends ItemList {
	public BaseScreen parent;
	
	public MenuScreen()
	{
		super();
		setGap(0);
		setSoftKeys(UIManager.getTheme().getOkLabel(), null);
	}
	
	public MenuScreen(String title, BaseScreen parent) {
		this();
		this.parent = parent;
		setTitle(title);
		setParent(parent);
	}

	public void addItem(MenuItem item)
	{
		addItem(new ChoiceItem(item));
	}
	
	public void setParent(BaseScreen parent) {
		this.parent = parent;

		ScreenPainter theme = UIManager.getTheme();
		// The right soft key only gets a label when there is a screen to return to.
		setSoftKeys(theme.getOkLabel(), parent == null ? null : theme.getCancelLabel());
	}
	
	/**
	 * Whether to wrap is decided before super moves the selection. -6 and the 8 key on the last
	 * selectable item jump to the first one; -1 and the 2 key on the first jump to the last.
	 */
	public void onKeyPressed(int keyCode) {
		boolean jumpTop = false, jumpBottom = false;
		switch (keyCode) {
			case -6:
			case Canvas.KEY_NUM8:
				if (isLastSelectable(getSelectedIndex()))
				{
					jumpTop = true;
				}
				break;
			case -1:
			case Canvas.KEY_NUM2:
				// A list with a single item never wraps.
				if (isFirstSelectable(getSelectedIndex()) && getItemCount() > 1)
				{
					jumpBottom = true;
				}
				break;
		}
		
		super.onKeyPressed(keyCode);

		int nextIndex = 0;
		if (jumpTop)
		{
			nextIndex = 0;
			while (nextIndex < getItemCount() && !getItem(nextIndex).isSelectable())
			{
				nextIndex++;
			
			}
			// If no item is selectable, the selection falls back to index 0.
			if (nextIndex >= getItemCount()) nextIndex = 0;
			if (getItemCount() > 0) scrollToItem(nextIndex);
		}
		else if (jumpBottom)
		{
			nextIndex = getItemCount() - 1;
			while (nextIndex >= 0 && !getItem(nextIndex).isSelectable())
			{
				nextIndex--;
			}
			if (nextIndex < 0) nextIndex = getItemCount() - 1;
			if (getItemCount() > 0) scrollToItem(nextIndex);
		}
		
	}
	
	/**
	 * Key repeats run the same navigation as key presses.
	 */
	public void onKeyRepeated(int keyCode) {
		onKeyPressed(keyCode);
	}
	
	public void onLeftSoftKey()
	{
        activateCurrent();
	}
	
	public void onRightSoftKey()
	{
		// This shows the screen given to setParent; when there is none, it does nothing.
		goBack();
    }
    
	private boolean isLastSelectable(int selectedIndex)
	{
		for (int i = selectedIndex + 1; i < getItemCount(); i++)
		{
			if (getItem(i).isSelectable())
			{
				return false;
			}
		}
		return true;
	}
	
	private boolean isFirstSelectable(int selectedIndex)
	{
		for (int i = selectedIndex - 1; i >= 0; i--)
		{
			if (getItem(i).isSelectable())
			{
				return false;
			}
		}
		return true;
	}
	
    private void goBack() {
        if(parent != null)
        {
            parent.show();
        }
    }
    
    private void activateCurrent() {
        activateItem(getSelectedIndex());
    }
    
    private void activateItem(int index) {
        Widget item = getItem(index);
        if(item instanceof ChoiceItem) {
            ChoiceItem choiceItem = (ChoiceItem) item;
            scrollToItem(index);
            choiceItem.fire();
        }
    }
}
