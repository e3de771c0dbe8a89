/*
 * Walks the help menu and compares each screen's texts with the resource it is built from. The
 * default check goes from the main menu to HelpMenu, into topics 0 and 2, and back with the soft
 * keys. The expected lines come from reading /med, /med_0 and /med_2 the way lines does. Bold
 * builds a HelpTopic directly and checks each item's font. It shows the main menu again at the
 * end, since the MIDlet is shared with later checks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens "Мед. помощь" from the main menu, then topics 0 and 2 one after the other.
 */
public class HelpCheck implements Runnable {
    public void run() {
        MainMenu.getInstance().show();
        // Scrolling to the first entry makes the four downs count from the top whatever a former
        // check left focused.
        MainMenu.getInstance().scrollToItem(0);
        Screens.press(new int[] { -6, -6, -6, -6, -8 });
        assertSame(HelpMenu.getInstance(), Screens.current());
        assertEquals(lines("/med"), Screens.texts(HelpMenu.getInstance()));
        // Select opens the focused first topic.
        Screens.press(-8);
        assertEquals(lines("/med_0"), Screens.texts((ItemList) Screens.current()));
        // The left soft key goes back to the help menu; two downs and select open topic 2.
        Screens.press(new int[] { -21, -6, -6, -8 });
        assertEquals(lines("/med_2"), Screens.texts((ItemList) Screens.current()));
        Screens.press(-21);
        assertSame(HelpMenu.getInstance(), Screens.current());
        // The right soft key leaves the help menu for the main menu.
        Screens.press(-22);
        assertSame(MainMenu.getInstance(), Screens.current());
    }

    /** The strings of a resource, without their "<b>" tags. */
    private List lines(String path) {
        List lines = new ArrayList();
        try {
            DataInputStream in = new DataInputStream(getClass().getResourceAsStream(path));
            // The resource is a short count followed by that many readUTF strings. A count of zero
            // or less gives an empty list.
            for (int i = in.readShort(); i > 0; i--) {
                String line = in.readUTF();
                // Only a leading "<b>" is removed, its 3 characters, matching the text the screen
                // shows.
                lines.add(line.startsWith("<b>") ? line.substring(3) : line);
            }
        } catch (Exception e) {
            // Any read failure, including a missing resource, fails the check.
            throw new RuntimeException(e);
        }
        return lines;
    }

    /**
     * Topic 2's third line is tagged "<b>": small font, tag dropped; the others plain, the title bold.
     */
    public static class Bold implements Runnable {
        public void run() {
            HelpTopic topic = new HelpTopic(MainMenu.getInstance());
            topic.showTopic(2);
            // Item 0 is the bold title. The tagged line is item 3, which is why the small font
            // stands fourth.
            Object[] fonts = { ScreenPainter.boldFont, ScreenPainter.plainFont, ScreenPainter.plainFont,
                    ScreenPainter.smallFont, ScreenPainter.plainFont };
            assertEquals(fonts.length, topic.getItemCount());
            for (int i = 0; i < fonts.length; i++) {
                assertSame(fonts[i], Screens.field(TextBlock.class, topic.getItem(i), "font"));
            }
            assertEquals("Не вскрывайте пузыри и не смазывайте ожог маслом или кремом.",
                    Screens.text(topic.getItem(3)));
            // The main menu is shown again so later checks on the shared MIDlet start there.
            MainMenu.getInstance().show();
        }
    }
}
