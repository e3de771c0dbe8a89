import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Opens "О программе" from the main menu and goes back.
 */
public class AboutCheck implements Runnable {
    public void run() {
        Screens.press(new int[] { -6, -6, -6, -6, -6, -6, -8 });
        assertTrue(Screens.current() instanceof AboutForm);
        String text = Screens.text(((ItemList) Screens.current()).getItem(0));
        assertTrue(text, text.indexOf("\nВерсия 3.0.11\n") > 0);
        assertTrue(text, text.indexOf("на сайте http://northapps.example ") > 0);
        Screens.press(-22);
        assertSame(MainMenu.getInstance(), Screens.current());
    }

    /**
     * title.txt's line 2, the version suffix, may be empty and end with '\n' like the others.
     */
    public static class EmptyLine implements Runnable {
        public void run() {
            assertEquals("", ResourceReader.readLine("/suffix.txt", 2));
        }
    }
}
