/*
 * Answers ticket 2 from the main menu, the first question wrong. It checks the answer screen that
 * a wrong answer brings up and the pass text for 2 right of 3.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Picks ticket 2 from the main menu and answers its questions, the first one wrong.
 */
public class ExamCheck implements Runnable {
    public void run() {
        // Up, down and select reach Экзамен's ticket pick screen.
        Screens.press(new int[] { -1, -6, -8 });
        assertTrue(Screens.current() instanceof TicketPickScreen);
        // Right moves to ticket 2, whose questions are getQuestion(1, i).
        Screens.press(new int[] { -5, -8 });
        ExamScreen exam = (ExamScreen) Screens.current();
        assertEquals("Вопрос 1 из 3", exam.getTitle());
        Question first = Settings.questionLoader.getQuestion(1, 0);
        assertEquals(first.getText(), Screens.text(exam.getItem(0)));

        // correctAnswer is 1-based: for example, right answer 3 of 3 gives key 1.
        int wrong = first.correctAnswer % first.answers.length + 1;
        Screens.press(new int[] { '0' + wrong, '0' + wrong });
        AnswerScreen answer = (AnswerScreen) Screens.current();
        // The answer screen shows the chosen answers[wrong - 1] next to answers[correctAnswer -
        // 1].
        assertEquals("[В1: " + first.getText() + ", Ваш ответ:, " + first.answers[wrong - 1]
                + ", Правильный ответ:, " + first.answers[first.correctAnswer - 1] + ", Комментарий:, "
                + first.getComment() + "]", Screens.texts(answer).toString());
        // The right soft key continues to question 2.
        Screens.press(-22);

        for (int i = 1; i < 3; i++) {
            assertEquals("Вопрос " + (i + 1) + " из 3", Screens.current().getTitle());
            int correct = Settings.questionLoader.getQuestion(1, i).correctAnswer;
            // A right answer is chosen by its digit and confirmed with select, with no answer
            // screen.
            Screens.press(new int[] { '0' + correct, -8 });
        }
        assertTrue(Screens.current() instanceof TestResultsScreen);
        assertEquals("[Правильных ответов 2 из 3.\nПоздравляем, вы успешно прошли экзамен!]",
                Screens.texts((ItemList) Screens.current()).toString());
        // The left soft key leaves the results for the main menu.
        Screens.press(-21);
        assertTrue(Screens.current() instanceof MainMenu);
    }
}
