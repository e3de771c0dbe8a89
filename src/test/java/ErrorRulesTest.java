/*
 * Runs each nested ErrorRulesCheck check, named by its binary "$" name for loadClass, in the
 * shared MIDlet.
 */
import org.junit.Test;

public class ErrorRulesTest {
    @Test
    public void cancelRestoresAndOkKeepsTheChoice() throws Exception {
        MidletRunner.run("ErrorRulesCheck$Cancel");
    }

    @Test
    public void mistakesWalkInOrderAndCount() throws Exception {
        MidletRunner.run("ErrorRulesCheck$Walk");
    }

    @Test
    public void noReviewWithoutMistakesOrWhenHidden() throws Exception {
        MidletRunner.run("ErrorRulesCheck$NoReview");
    }
}
