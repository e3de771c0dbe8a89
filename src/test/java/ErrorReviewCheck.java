/*
 * Starts on the main menu, so it relies on that as the shared MIDlet's current screen. It stores
 * the error display choice 1 through the settings form, then answers the first ticket with its
 * first two answers wrong. Finally it reads the two mistakes one by one from the results screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Chooses "В конце билета" in the settings, answers ticket 1 with the first two answers wrong and
 * walks "Мои ошибки" to its end.
 */
public class ErrorReviewCheck implements Runnable {
    public void run() {
        // Two downs and select from the main menu open the list whose entries are checked next.
        Screens.press(new int[] { -6, -6, -8 });
        assertEquals("[Выход, Отображение ошибок, Мед. помощь]",
                Screens.texts((ItemList) Screens.current()).toString());
        // The focus moves down one row and select opens the error display form.
        Screens.press(new int[] { -6, -8 });
        assertTrue(Screens.current() instanceof ErrorDisplayForm);
        // Down and select check the second row, value 1. The left soft key confirms it and returns
        // home.
        Screens.press(new int[] { -6, -8, -21 });
        assertSame(MainMenu.getInstance(), Screens.current());
        assertEquals(1, Settings.preferences.getErrorDisplay());

        // Up and two selects open the exam on the first ticket, whose questions getQuestion(0, i)
        // returns.
        Screens.press(new int[] { -1, -8, -8 });
        for (int i = 0; i < 3; i++) {
            assertTrue(Screens.current() instanceof ExamScreen);
            assertEquals("Вопрос " + (i + 1) + " из 3", Screens.current().getTitle());
            Question q = Settings.questionLoader.getQuestion(0, i);
            // Answers are 1-based, so correctAnswer % length + 1 is another answer whenever there
            // are two or more. For example, with 3 answers and the right one 3, it gives 1. The
            // third question gets its right answer.
            int key = i < 2 ? q.correctAnswer % q.answers.length + 1 : q.correctAnswer;
            // The same digit twice chooses and confirms the answer; with choice 1 no answer screen
            // appears in between.
            Screens.press(new int[] { '0' + key, '0' + key });
        }
        assertTrue(Screens.current() instanceof TestResultsScreen);
        assertEquals("Закончить", Screens.current().getLeftSoftKey());
        assertEquals("Мои ошибки", Screens.current().getRightSoftKey());

        // The right soft key, "Мои ошибки", opens the first mistake.
        Screens.press(-22);
        for (int i = 0; i < 2; i++) {
            AnswerScreen answer = (AnswerScreen) Screens.current();
            assertEquals("Ошибка " + (i + 1) + " из 2", answer.getTitle());
            Question q = Settings.questionLoader.getQuestion(0, i);
            // The chosen answer sits at index correctAnswer % length, the 0-based form of the
            // wrong key. For example, right answer 2 of 3 means key 3, shown as answers[2].
            assertEquals("[В" + (i + 1) + ": " + q.getText() + ", Ваш ответ:, "
                    + q.answers[q.correctAnswer % q.answers.length] + ", Правильный ответ:, "
                    + q.answers[q.correctAnswer - 1] + ", Комментарий:, " + q.getComment() + "]",
                    Screens.texts(answer).toString());
            assertEquals("Продолжить", answer.getRightSoftKey());
            // After the second mistake the same key leads back to the main menu.
            Screens.press(-22);
        }
        assertSame(MainMenu.getInstance(), Screens.current());
    }
}
