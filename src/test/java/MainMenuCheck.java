import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Runs inside the MIDlet's class loader.
 */
public class MainMenuCheck implements Runnable {
    public void run() {
        BaseScreen screen = UIManager.getCurrentScreen();
        assertSame(MainMenu.getInstance(), screen);
        assertEquals("[Экзамен, Настройки, Активация программы, Мед. помощь, Рассказать другу, "
                + "О программе, Выход]", Screens.choiceTitles((ItemList) screen));
    }
}
