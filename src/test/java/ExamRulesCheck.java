import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The pass limit on both sides, and a ticket above the unactivated five.
 */
public class ExamRulesCheck implements Runnable {
    public void run() {
        assertEquals("Правильных ответов 1 из 3.\nПоздравляем, вы успешно прошли экзамен!", answerTicket(4, 2));
        assertEquals("Правильных ответов 0 из 3.\nЭкзамен не пройден!", answerTicket(4, 3));

        Screens.press(new int[] { -1, -6, -8, -5, -5, -5, -5, -5, -8 });
        assertTrue(Screens.current() instanceof ActivationScreen);
        Screens.press(-22);
        assertTrue(Screens.current() instanceof MainMenu);
    }

    /**
     * Opens the ticket from the main menu (up wraps to its last entry, down back to Экзамен), answers its first questions
     * wrong and the rest right, and returns the result text.
     */
    private static String answerTicket(int ticket, int wrong) {
        Screens.press(new int[] { -1, -6, -8 });
        for (int i = 1; i < ticket; i++) {
            Screens.press(-5);
        }
        Screens.press(-8);
        for (int i = 0; i < 3; i++) {
            Question question = Settings.questionLoader.getQuestion(ticket - 1, i);
            int answer = question.correctAnswer;
            if (i < wrong) {
                answer = answer % question.answers.length + 1;
            }
            Screens.press(new int[] { '0' + answer, -8 });
            if (i < wrong) {
                Screens.press(-22);
            }
        }
        String result = Screens.text(((ItemList) Screens.current()).getItem(0));
        Screens.press(-21);
        return result;
    }
}
