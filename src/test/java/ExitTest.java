/*
 * Runs the exit checks in the shared MIDlet. It reads what the link actions print on standard
 * output.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ExitTest {
    @Test
    public void noReturnsHome() throws Exception {
        MidletRunner.run("ExitCheck");
    }

    /**
     * A link asks the phone to open the part after '#'; a value without '#' is the URL itself.
     */
    @Test
    public void linksOpenTheirUrl() throws Exception {
        // The real output is kept, to be restored whatever happens.
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Autoflush makes each printed line visible to the polling below at once.
        System.setOut(new PrintStream(seen, true, "UTF-8"));
        // The expected lines end with the platform's line separator, as println writes them.
        String fines = "following URL: http://northapps.example/fines" + System.lineSeparator();
        String apps = "following URL: http://northapps.example/apps" + System.lineSeparator();
        String text = "";
        try {
            MidletRunner.run("ExitCheck$Links");
            // Polls up to 50 times every 100 ms, about 5 seconds, and stops once both lines
            // appear.
            for (int i = 0; i < 50 && !(text.contains(fines) && text.contains(apps)); i++) {
                Thread.sleep(100);
                text = seen.toString("UTF-8");
            }
        } finally {
            // Restoring here keeps a failed run from leaving later output captured.
            System.setOut(out);
        }
        assertTrue(text.contains(fines));
        assertTrue(text.contains(apps));
    }
}
