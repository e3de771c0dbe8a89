/*
 * The editor is a native TextBox that takes over the display while it is open, and either command
 * brings back UIManager's current screen. textBox and both commands stay null until initialize
 * runs, so it must come before handleAction or commandAction.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A value drawn in a box. After initialize, select opens a TextBox for typing a new value, which
 * OK hands to onTextChanged.
 */
public class TextInput extends TextBlock implements CommandListener {
    private String label = "";
    private TextBox textBox = null;
    private Command okCommand = null;
    private Command backCommand = null;

    public void setLabel(String label) {
        this.label = label;
    }

    public void initialize() {
        // Input is capped at 64 characters; handleAction sets the title again from label, so a
        // setLabel after initialize still shows.
        textBox = new TextBox(label, "", 64, TextField.ANY);
        okCommand = new Command("ОК", Command.OK, 1);
        backCommand = new Command("Назад", Command.BACK, 2);
        textBox.addCommand(okCommand);
        textBox.addCommand(backCommand);
        textBox.setCommandListener(this);
    }

    public void onTextChanged(String text) {
        setText(text);
    }

    public void handleAction(int keyCode) {
        // Only these two key codes open the editor; any other key is ignored.
        if (-8 == keyCode || Canvas.KEY_NUM5 == keyCode) {
            textBox.setTitle(label);
            textBox.setString(getText());
            UIManager.getDisplay().setCurrent(textBox);
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        // Commands are compared by identity; Back leaves the text unchanged but still returns to
        // the screen.
        if (okCommand == command) {
            onTextChanged(textBox.getString());
        }
        UIManager.getCurrentScreen().show();
    }

    public void paintBackground(Graphics g, TextStyle style, int width, int height, boolean selected) {
        super.paintBackground(g, style, width, height, selected);
        // The frame is drawn over the background, in the border colour when selected; width - 1
        // and height - 1 keep its right and bottom edges inside the area.
        g.setColor(selected ? style.getBorderColor() : style.getBackColor());
        g.drawRect(0, 0, width - 1, height - 1);
    }
}
