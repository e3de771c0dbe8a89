/*
 * Runs FriendSmsCheck inside the MIDlet started by MidletRunner.
 */
import org.junit.Test;

public class FriendSmsTest {
    @Test
    public void friendGetsLinkBySms() throws Exception {
        MidletRunner.run("FriendSmsCheck");
    }
}
