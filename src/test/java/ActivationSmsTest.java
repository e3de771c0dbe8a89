/*
 * Runs ActivationSmsCheck inside the MIDlet started by MidletRunner.
 */
import org.junit.Test;

public class ActivationSmsTest {
    @Test
    public void chosenCountryGetsActivationSms() throws Exception {
        MidletRunner.run("ActivationSmsCheck");
    }
}
