/*
 * Runs MainMenuCheck inside the MIDlet started by MidletRunner.
 */
import org.junit.Test;

public class MainMenuTest {
    @Test
    public void startShowsMainMenuWithActivation() throws Exception {
        MidletRunner.run("MainMenuCheck");
    }
}
