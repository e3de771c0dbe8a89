/*
 * Works the real screens through key codes, then fires the private TextInput command on the shown
 * TextBox just as the OK soft key would. It checks the error text, the two numbers stored in
 * preferences, that the painted error fits in the content area, and how selection reacts to a tap
 * and an Up key. It then leaves a second edit with Back and goes back to the main menu.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.TextBox;

/**
 * Types a wrong key on the activation screen: it is stored and refused, and activation stays.
 */
public class ActivationKeyCheck implements Runnable {
    public void run() {
        Screens.press(new int[] { -6, -6, -6, -8, -6, -6, -6 });
        ActivationScreen screen = (ActivationScreen) Screens.current();
        assertEquals("Ввести ключ", screen.getLeftSoftKey());
        Screens.press(-8);
        TextBox box = (TextBox) Lcdui.shown(TextBox.class, "Введите ключ:");
        box.setString("1234-5678");
        TextInput input = (TextInput) Screens.field(ActivationScreen.class, screen, "keyInput");
        // okCommand is private, so Lcdui fires it by name; commandAction passes the box text to
        // onTextChanged.
        Lcdui.command(input, TextInput.class, "okCommand", box);
        assertSame(screen, Screens.current());
        TextBlock error = (TextBlock) Screens.field(ActivationScreen.class, null, "errorText");
        assertEquals("Неверный ключ, введите ключ повторно!", error.getText());
        // The digits on each side of the dash are stored as two ints.
        assertArrayEquals(new int[] { 1234, 5678 }, Settings.preferences.getBounds());
        Screens.paint();
        // Painting first is needed because the widget only records its position and height when it
        // is painted.
        assertTrue(error.getY() >= 0 && error.getY() + error.getHeight() <= screen.getContentHeight());

        // A tap beside the items leaves no selection; Up, before any repaint, then goes to the first item.
        SoftKeyCanvas canvas = (SoftKeyCanvas) Screens.field(BaseScreen.class, screen, "canvas");
        canvas.pointerPressed(1, canvas.getHeight() / 2);
        canvas.pointerReleased(1, canvas.getHeight() / 2);
        assertEquals(-1, screen.getSelectedIndex());
        canvas.keyPressed(-1);
        canvas.keyReleased(-1);
        assertEquals(0, screen.getSelectedIndex());

        Screens.press(-21);
        // The editor is open again, and its back command must return to the same activation
        // screen.
        Lcdui.command(input, TextInput.class, "backCommand", Lcdui.shown(TextBox.class, "Введите ключ:"));
        assertSame(screen, Screens.current());
        Screens.press(-22);
        assertSame(MainMenu.getInstance(), Screens.current());
        // Item 3 of the main menu still reads "Активация программы" after the refused key.
        assertEquals("Активация программы", Screens.text(MainMenu.getInstance().getItem(3)));
    }
}
