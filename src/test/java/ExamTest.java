/*
 * Runs the exam checks, in order, in the one MIDlet MidletRunner shares.
 */
import org.junit.Test;

public class ExamTest {
    @Test
    public void pickTicketAnswerAndReadResult() throws Exception {
        MidletRunner.run("ExamCheck");
    }

    @Test
    public void passLimitAndLockedTicket() throws Exception {
        MidletRunner.run("ExamRulesCheck");
    }
}
