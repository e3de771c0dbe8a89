/*
 * Checks the error display choice and the mistake review. Three nested checks drive their own
 * screens or sessions rather than a path through the menu. Cancel tests the form's rows against
 * the stored preference. Walk steps a TicketSession through three answers and then through its
 * mistakes. NoReview runs whole exams from ExamScreen to TestResultsScreen under choices 1 and 2.
 * All three share the one running MIDlet, so each ends where the main menu is current.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the error display option and of the review, each check on screens of its own.
 */
public class ErrorRulesCheck {
    /**
     * Gives one character per row, "x" when checked and "-" when not. It casts every item, so the
     * form must hold only CheckBoxItems.
     */
    static String checks(ItemList form) {
        String s = "";
        for (int i = 0; i < form.getItemCount(); i++) {
            s += ((CheckBoxItem) form.getItem(i)).isChecked() ? "x" : "-";
        }
        return s;
    }

    /** A tap checks one row; Cancel brings the stored one back; OK keeps the choice for the next start. */
    public static class Cancel implements Runnable {
        public void run() {
            // The value is stored before the form is built, so it opens with the third row
            // checked.
            Settings.preferences.setErrorDisplay(2);
            ErrorDisplayForm form = new ErrorDisplayForm(MainMenu.getInstance());
            form.show();
            assertEquals("--x", checks(form));
            // Select checks the focused first row and unchecks the third, one row at a time.
            Screens.press(-8);
            assertEquals("x--", checks(form));
            // The right soft key cancels: the stored value stays 2 and the rows return to it.
            Screens.press(-22);
            assertSame(MainMenu.getInstance(), Screens.current());
            assertEquals(2, Settings.preferences.getErrorDisplay());
            assertEquals("--x", checks(form));

            form.show();
            // The form is painted before its second row's position is read. The tap lands 2 pixels
            // inside that row's top-left corner.
            Screens.paint();
            Widget row = form.getItem(1);
            form.onPointerPressed(row.getX() + 2, row.getY() + 2);
            assertEquals("-x-", checks(form));
            Screens.press(-21);
            assertEquals(1, Settings.preferences.getErrorDisplay());
            // A fresh Preferences reads the stored value back, showing that OK kept it.
            assertEquals(1, new Preferences().getErrorDisplay());
        }
    }

    /** The mistakes come in question order, skipping right answers, counted against the wrong ones. */
    public static class Walk implements Runnable {
        public void run() {
            TicketSession session = new TicketSession(1);
            for (int i = 0; i < 3; i++) {
                Question q = session.nextQuestion();
                // Only the second answer is right; answer takes a 1-based index, like the keys.
                session.answer(1 == i ? q.correctAnswer : q.correctAnswer % q.answers.length + 1);
            }
            assertNull(session.nextQuestion());
            // Mistakes come for questions 1 and 3. (n + 1) / 2 turns them into 1 and 2 of 2 in the
            // counter text.
            for (int n = 1; n <= 3; n += 2) {
                QuestionEntry entry = session.nextMistake();
                assertEquals(n, entry.number);
                assertEquals(Settings.questionLoader.getQuestion(0, n - 1).text, entry.question.text);
                assertEquals(entry.question.correctAnswer % entry.question.answers.length + 1, entry.index);
                assertEquals("Ошибка " + (n + 1) / 2 + " из 2", session.toString());
            }
            assertNull(session.nextMistake());
        }
    }

    /** No review without a wrong answer; none and no feedback with "Не отображать". */
    public static class NoReview implements Runnable {
        public void run() {
            // Choice 1 with every answer right leaves no right soft key on the results screen.
            Settings.preferences.setErrorDisplay(1);
            exam(false);
            assertNull(Screens.current().getRightSoftKey());
            // Select on the results screen leads back to the main menu.
            Screens.press(-8);
            assertSame(MainMenu.getInstance(), Screens.current());

            // Choice 2 hides the review even when every answer is wrong.
            Settings.preferences.setErrorDisplay(2);
            exam(true);
            assertNull(Screens.current().getRightSoftKey());
            Screens.press(-8);
            assertSame(MainMenu.getInstance(), Screens.current());
        }

        private void exam(boolean wrong) {
            // The ticket is set and ExamScreen started directly, without the menu.
            Settings.preferences.setTicketNumber(1);
            new ExamScreen(MainMenu.getInstance()).start();
            for (int i = 0; i < 3; i++) {
                assertTrue(Screens.current() instanceof ExamScreen);
                Question q = Settings.questionLoader.getQuestion(0, i);
                int key = wrong ? q.correctAnswer % q.answers.length + 1 : q.correctAnswer;
                // Pressing the digit twice picks and confirms the answer.
                Screens.press(new int[] { '0' + key, '0' + key });
            }
            assertTrue(Screens.current() instanceof TestResultsScreen);
            assertEquals("Закончить", Screens.current().getLeftSoftKey());
        }
    }
}
