/*
 * Shows one answered question with the chosen answer, the correct answer and a comment, in one of
 * two modes held in state. In mode 1, showAnswer displays a single entry, and the continue command
 * hands control back to ExamScreen.showQuestion. In mode 2, reviewMistakes walks a TicketSession:
 * each continue fetches nextMistake until none is left, and then the screen returns home. Both
 * paths fill the same eight text and image items through showFeedback. Image keys are routed to
 * the scroller before the base form sees them.
 */
import javax.microedition.lcdui.Image;

// Экран правильного ответа
public class AnswerScreen extends NavigationForm {
    private final TextBlock questionItem = new TextBlock();
    private final ImageScroller imageItem = new ImageScroller();
    private final TextBlock yourAnswerLabel = new TextBlock("Ваш ответ:");
    private final TextBlock answerText = new TextBlock();
    private final TextBlock correctLabel = new TextBlock("Правильный ответ:");
    private final TextBlock correctText = new TextBlock();
    private final TextBlock commentLabel = new TextBlock("Комментарий:");
    private final TextBlock commentText = new TextBlock();
    public final SoftKeyCommand continueCommand = new SoftKeyCommand("Продолжить");
    private final SoftKeyCommand stopCommand = new SoftKeyCommand("Прервать");
    private int state = 1; // 1 - Показ правильного ответа, 2 - показ текущей ошибки из квиза
    private TicketSession quiz = null;
    private ExamScreen examScreen = null;
    
    // Конструктор. Создает и инициализирует компоненты
    public AnswerScreen(ExamScreen parent) {
        super(parent);
        examScreen = parent;
        
        questionItem.setFont(ScreenPainter.smallFont);
        yourAnswerLabel.setFont(ScreenPainter.smallFont);
        correctLabel.setFont(ScreenPainter.smallFont);
        commentLabel.setFont(ScreenPainter.smallFont);
        answerText.setFont(ScreenPainter.plainFont);
        correctText.setFont(ScreenPainter.plainFont);
        commentText.setFont(ScreenPainter.plainFont);
        
        addItem(questionItem);
        addItem(imageItem);
        addItem(yourAnswerLabel);
        addItem(answerText);
        addItem(correctLabel);
        addItem(correctText);
        addItem(commentLabel);
        addItem(commentText);
        
        try {
            addCommand(stopCommand);
            addCommand(continueCommand);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        
        // The select key triggers the same action as the continue soft key, so pressing it
        // advances to the next question or mistake.
        setSelectKeyCommand(continueCommand);
    }
    
    private void setState(int state) {
        this.state = state;
    }
    
    /**
     * Used after a wrong answer in the exam. The caller sets the title beforehand, since this path
     * leaves it unchanged.
     */
    public void showAnswer(QuestionEntry entry) {
        setState(1);
        showFeedback(entry);
        show();
    }
    
    public void reviewMistakes(TicketSession source) {
        // State must be 2 before the continue call below. Otherwise continue would return to the
        // exam instead of fetching the first mistake. The screen is shown first, so that the return
        // home of a review without mistakes comes last.
        setState(2);
        quiz = source;
        show();
        onCommand(continueCommand);
    }
    
    public void showFeedback(QuestionEntry entry) {
        questionItem.setText("В" + entry.number + ": " + entry.question.getText());
        // The image is rendered for the current screen width and is null when the question has no
        // illustration; in that case the viewport width is left as it was.
        Image image = entry.question.renderImage(getScreenWidth());
        imageItem.setImage(image);
        
        if ( null != image )
            imageItem.setViewportWidth(getCanvasWidth());
        
        // Both indexes are 1-based: an entry with index 3 shows answers[2], and a correctAnswer of
        // 1 shows answers[0].
        answerText.setText(entry.question.answers[entry.index - 1]);
        correctText.setText(entry.question.answers[entry.question.correctAnswer - 1]);
        commentText.setText(entry.question.getComment());
        
        // Scrolling back to the question item makes each new entry start at its top rather than at
        // the previous entry's scroll position.
        scrollToItemObject(questionItem);
        invalidateLayout();
        enterFullScreen();
    }
    
    /**
     * Key codes -5 and -2 and the digit keys 4 and 6 go to the image scroller instead of form
     * navigation; any other key falls back to the base handler.
     */
    public void onKeyPressed(int key) {
        switch ( key ) {
            case -5:
            case -2:
            case '4':
            case '6':
               imageItem.handleAction(key);
            break;
            default:
                super.onKeyPressed(key);
            break;
        }
    }
    
    /**
     * Held keys use the same routing as single presses, so repeats of these four keys also reach
     * the image scroller.
     */
    public void onKeyRepeated(int key) {
        switch ( key ) {
            case -5:
            case -2:
            case '4':
            case '6':
               imageItem.handleAction(key);
            break;
            default:
                super.onKeyRepeated(key);
        }
    }
    
    public void onCommand(SoftKeyCommand c) {
        if ( continueCommand == c ) {
            // In mode 1 no session is kept here; control returns to the exam, which shows its next
            // question or the results.
            if ( 1 == state ) {
                examScreen.show();
                examScreen.showQuestion();
                return;
            }
            
            // Reached only in mode 2, where quiz was set by reviewMistakes.
            QuestionEntry entry = quiz.nextMistake();
            if ( null == entry ) {
                returnHome();
                return;
            }
            
            setTitle(quiz.toString());
            showFeedback(entry);
        } else
        if ( stopCommand == c ) {
            // Stopping goes to the home screen in either mode without finishing the review.
            returnHome();
        } else {
            super.onCommand(c);
        }
    }
}
