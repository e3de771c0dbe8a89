/*
 * Runs ErrorReviewCheck inside the MIDlet started by MidletRunner.
 */
import org.junit.Test;

public class ErrorReviewTest {
    @Test
    public void chooseAtTheEndAndWalkMistakes() throws Exception {
        MidletRunner.run("ErrorReviewCheck");
    }
}
