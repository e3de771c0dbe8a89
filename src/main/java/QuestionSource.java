/**
 * Gives the questions of the tickets.
 */
public interface QuestionSource {
    public Question getQuestion(int ticket, int questionNum);

    public Question[] loadAvailableQuestions(int questionBase);
}
