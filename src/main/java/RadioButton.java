/*
 * A selectable widget that shows an optional label above the current choice from a list of
 * strings. Any key other than -1 or -6, or a pointer press, opens a MenuScreen listing the
 * choices. Picking one sets the index and shows the owning screen again in full screen. Painting
 * needs at least one choice; it draws the label, then a TextInput holding the selected choice in
 * the remaining height.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class RadioButton extends Widget {
	private TextBlock label;

	/**
	 * This field is public and can be written without the range check in setSelectedIndex. Its
	 * starting value of 0 is only valid once a choice exists.
	 */
	public int selectedIndex;
	public Vector choices = new Vector();
	private TextInput valueView = new TextInput();
	
	public String getLabel() {
		if(label == null)
			return null;
		return label.getText();
	}
	
	public void setLabel(String newLabel) {
		if(newLabel == null) {
			label = null;
		} else {
			if(label == null)
				label = new TextBlock();
	
			label.setText(newLabel);
		}
		invalidateLayout();
	}
	
	public int getChoiceCount() {
		return choices.size();
	}

	public String getChoice(int elementNum)
	{
		return (String) choices.elementAt(elementNum);
	}
	
	public int addChoice(String stringElement) {
		if (stringElement == null) {
			throw new IllegalArgumentException("Cannot append null choice");
		}
		choices.addElement(stringElement);
		// Returns the new choice's index, for example 0 for the first choice added.
		return choices.size() - 1;
	}
	
	public int getSelectedIndex()
	{
		return selectedIndex;
	}
	
	public String getSelectedChoice()
	{
		return getChoice(selectedIndex);
	}
	
	public void setSelectedIndex(int elementNum)
	{
        if (elementNum < 0 || elementNum >= choices.size()) {
            throw new IndexOutOfBoundsException("elementNum not a possible choice");
        }
        selectedIndex = elementNum;
        valueView.setText(getChoice(elementNum));
	}
	
	public void onShow() {
		if(label != null)
			label.setFocused(true);
        valueView.setFocused(true);
        super.onShow();
	}
	
	public void onHide() {
		if(label != null)
			label.setFocused(false);
        valueView.setFocused(false);
		super.onHide();
	}

	public void paint(Graphics g, TextStyle textStyle, int width, int height, boolean isFocused) {
		int labelHeight = 0;
		if (getChoiceCount() == 0) {
			throw new IllegalStateException("RadioButton has no values");
		}
		if(label != null) {
			label.setAlignment(getAlignment());
			// The label takes its measured height at the top, and the value is painted below it in
			// what remains.
			label.paint(g, textStyle, getScreen(), 0, 0, width, label.measure(textStyle, width, height)[1], isFocused);
			labelHeight = label.getHeight();
			height -= labelHeight;
		}
        
		String value = getSelectedChoice();
		
		valueView.setText(value);
		
		valueView.paint(g, textStyle, getScreen(), 0, labelHeight, width, height, isFocused);
	}
	
	public int[] getPreferredSize(TextStyle textStyle, int width, int height) {
        // The height is the value's preferred height plus the label's measured height; the width
        // is the value's alone.
        int[] rv = valueView.getPreferredSize(textStyle, width, height);
        
        if (label != null)
        {
            int[] lv = label.measure(textStyle, width, height);
            rv[1] += lv[1];
        }
            
        return rv;
	}

	public boolean isSelectable() {
		return true;
	}

	public boolean isActionable() {
		return true;
	}
	
	public void handleAction(int keyCode) {
        // -1 and -6, which MenuScreen pairs with the 2 and 8 keys, keep the default handling;
        // every other key opens the list.
        if(keyCode == -1 || keyCode == -6) {
            super.handleAction(keyCode);
        }
        else {
            openChoiceList();
        }
	}
	
	public void handlePointerPressed(int x, int y) {
		openChoiceList();
	}
	
	public void openChoiceList() {
		MenuScreen menu = new MenuScreen(getLabel(), getScreen());
        Enumeration e = choices.elements();
        int index = 0;
        while(e.hasMoreElements()) {
            final String t = (String)e.nextElement();
            // The final copies give each anonymous MenuItem its own choice text and index.
            final int i = index++;
            menu.addItem(new MenuItem() {
                public String getTitle() { return t; }
                public void run() {
                    setSelectedIndex(i);
                    BaseScreen s = getScreen();
                    s.show();
					s.enterFullScreen();
                }
            });
        }
        menu.scrollToItem(getSelectedIndex());
        menu.show();
	}

	public void paintBackground(Graphics g, TextStyle textStyle, int width, int height, boolean isFocused) {
	}
}
