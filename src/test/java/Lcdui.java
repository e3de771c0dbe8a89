import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import org.junit.Assert;

/**
 * For checks: LCDUI screens, which the display shows later, their commands, the display's event
 * thread, and what the SMS stand-in prints.
 */
public class Lcdui {
    private static ByteArrayOutputStream out = null;

    /**
     * The display's current screen once it is of the type and has the title, within 5 s.
     */
    public static Displayable shown(Class type, String title) {
        for (int i = 0; i < 100; i++) {
            Displayable d = UIManager.getDisplay().getCurrent();
            if (type.isInstance(d) && title.equals(d.getTitle())) {
                return d;
            }
            pause(50);
        }
        throw new AssertionError("not shown: " + title + ", but " + UIManager.getDisplay().getCurrent());
    }

    /**
     * Asserts that the current screen is the alert of that title, over the main menu.
     */
    public static void alertOverHome(String title) {
        Displayable alert = UIManager.getDisplay().getCurrent();
        Assert.assertTrue(alert instanceof Alert);
        Assert.assertEquals(title, alert.getTitle());
        Assert.assertSame(Screens.field(BaseScreen.class, MainMenu.getInstance(), "canvas"),
                Screens.field(Alert.class, null, "nextDisplayable"));
    }

    /**
     * Presses the command kept in the listener's field, as the soft key would.
     */
    public static void command(CommandListener listener, Class type, String field, Displayable d) {
        listener.commandAction((Command) Screens.field(type, listener, field), d);
    }

    /**
     * Runs the action on the display's event thread, where the phone runs key and command
     * handlers, and holds that thread a second more, so that what a send queues on the display
     * comes after; returns when the display has done all that.
     */
    public static void onEventThread(final Runnable action) {
        final boolean[] done = { false, false };
        UIManager.getDisplay().callSerially(new Runnable() {
            public void run() {
                action.run();
                pause(1000);
                done[0] = true;
            }
        });
        await(done, 0);
        UIManager.getDisplay().callSerially(new Runnable() {
            public void run() {
                done[1] = true;
            }
        });
        await(done, 1);
    }

    /** From now on the stand-in's lines are kept. */
    public static void captureSms() {
        out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
    }

    /** The lines the stand-in printed since captureSms. */
    public static String sms() {
        String text = out.toString();
        StringBuffer lines = new StringBuffer();
        for (int i = text.indexOf("SMS to "); i >= 0; i = text.indexOf("SMS to ", i + 1)) {
            lines.append(text.substring(i, text.indexOf('\n', i)).trim()).append('\n');
        }
        return lines.toString().trim();
    }

    private static void await(boolean[] flags, int i) {
        for (int n = 0; n < 200 && !flags[i]; n++) {
            pause(50);
        }
        if (!flags[i]) {
            throw new AssertionError("the display's event thread did not finish");
        }
    }

    private static void pause(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
