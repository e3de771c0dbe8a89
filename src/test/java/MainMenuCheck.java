/*
 * Checks that the MIDlet starts on the main menu and reads its entry texts in order, with the
 * title text "Экзамен ПДД" last.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Runs inside the MIDlet's class loader.
 */
public class MainMenuCheck implements Runnable {
    public void run() {
        assertSame(MainMenu.getInstance(), Screens.current());
        assertEquals("[Экзамен, Настройки, Активация программы, Мед. помощь, Рассказать другу, "
                + "О программе, Выход, Экзамен ПДД]", Screens.texts(MainMenu.getInstance()).toString());
    }
}
