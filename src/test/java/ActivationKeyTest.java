/*
 * Runs ActivationKeyCheck inside the emulated MIDlet through MidletRunner.
 */
import org.junit.Test;

public class ActivationKeyTest {
    @Test
    public void wrongKeyIsRefusedAndActivationStays() throws Exception {
        MidletRunner.run("ActivationKeyCheck");
    }
}
