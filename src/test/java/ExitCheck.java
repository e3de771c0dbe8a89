import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Opens "Выход" from the main menu (up from the top wraps to it); "Нет" as entry and soft key.
 */
public class ExitCheck implements Runnable {
    static void open() {
        MainMenu.getInstance().show();
        MainMenu.getInstance().scrollToItem(0);
        Screens.press(new int[] { -1, -8 });
        assertTrue(Screens.current() instanceof ExitScreen);
    }

    public void run() {
        open();
        assertEquals("[Вы уверены, что хотите выйти?, Да, Нет, Рекомендуем:, Штрафы ПДД, "
                + "Билеты ПДД онлайн, http://northapps.example/apps]",
                Screens.texts((ItemList) Screens.current()).toString());
        assertEquals("Да", Screens.current().getLeftSoftKey());
        assertEquals("Нет", Screens.current().getRightSoftKey());
        Screens.press(new int[] { -6, -8 });
        assertSame(MainMenu.getInstance(), Screens.current());
        open();
        Screens.press(-22);
        assertSame(MainMenu.getInstance(), Screens.current());
    }

    /** Selects the first link, then the last. */
    public static class Links implements Runnable {
        public void run() {
            open();
            Screens.press(new int[] { -6, -6, -8, -6, -6, -8 });
        }
    }
}
