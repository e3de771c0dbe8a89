/**
 * Holds a question with a recorded answer index and its 1-based question number, as nextMistake
 * builds it.
 */
public class QuestionEntry {
    public Question question=null;
    public int index=-1;
    public int number=-1;

    public QuestionEntry(Question question, int index, int number) {
        this.question=question;
        this.index=index;
        this.number=number;
    }
}
