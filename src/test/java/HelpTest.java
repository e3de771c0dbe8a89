/*
 * Runs both help checks in the one MIDlet MidletRunner shares.
 */
import org.junit.Test;

public class HelpTest {
    @Test
    public void twoTopicsOneAfterTheOther() throws Exception {
        MidletRunner.run("HelpCheck");
    }

    @Test
    public void boldLinesSmallFontWithoutTag() throws Exception {
        MidletRunner.run("HelpCheck$Bold");
    }
}
