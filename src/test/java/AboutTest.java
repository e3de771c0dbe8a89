/*
 * Runs each AboutCheck class by its name inside the emulated MIDlet, through MidletRunner.
 */
import org.junit.Test;

public class AboutTest {
    @Test
    public void aboutShowsVersionAndSite() throws Exception {
        MidletRunner.run("AboutCheck");
    }

    @Test
    public void emptySuffixLineIsEmpty() throws Exception {
        MidletRunner.run("AboutCheck$EmptyLine");
    }
}
