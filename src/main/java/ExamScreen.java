/*
 * Runs one exam session. start picks a TicketSession from the saved mode and ticket, and
 * showQuestion rebuilds the form for each question: the question text, an optional image, and one
 * selectable item per answer. Choosing an answer records it and then either moves on or, when
 * mistakes are shown at once, opens AnswerScreen, whose continue command calls showQuestion again.
 * When the session runs out of questions the results screen takes over. Its errors and finish
 * commands come back through onCommand here, either to review mistakes or to leave. The quiz field
 * holds the shared session state, and resetState clears it whenever the screen is left.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

// Экран проведения экзамена
public class ExamScreen extends NavigationForm {
    private final String examTitle = "Экзамен";
    private TextBlock questionItem = new TextBlock();
    private ImageScroller imageItem = new ImageScroller();
    private TicketSession quiz = null;
    private final SoftKeyCommand selectCommand = new SoftKeyCommand("Выбрать");
    private final SoftKeyCommand stopCommand = new SoftKeyCommand("Прервать");
    /**
     * Both child screens are created once, with this screen as parent, and reused for every
     * session.
     */
    private final AnswerScreen answerForm; // Экран правильного ответа
    private final TestResultsScreen resultForm; // Экран результатов экзамена
    
    // Конструктор, создает и инициализирует контролы
    public ExamScreen(BaseScreen parent) {
        super(parent);
        
        answerForm = new AnswerScreen(this);
        resultForm = new TestResultsScreen(this);
        setTitle(examTitle);
        
        questionItem.setFont(ScreenPainter.smallFont);
        
        addItem(questionItem);
        addItem(imageItem);
        
        try {
            setLeftCommand(null);
            setRightCommand(stopCommand);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
    
    public void onCommand(SoftKeyCommand c) {
        if ( stopCommand == c ) // Завершение экзамена
            leaveScreen();
        else
        if ( selectCommand == c ) { // Выбор ответа на вопрос
            answerQuestion();
        } else
        if ( TestResultsScreen.errorsCommand == c ) {
            // The session may already have been cleared, and then there is nothing to review.
            if ( null == quiz )
                return;
            // The session is handed to the answer screen before resetState drops this screen's
            // reference, so the review keeps working on it.
            answerForm.reviewMistakes(quiz);
            resetState();
        } else
        if ( TestResultsScreen.finishCommand == c ) { // Завершить экзамен
            leaveScreen();
        } else {
            super.onCommand(c);
        }
    }
    
    public void start() { // Подготовка и показ формы экзамена
        setLeftCommand(null);
        setRightCommand(stopCommand);
        
        int testModeIndex = Settings.preferences.getMode();
        int ticketNum = Settings.preferences.getTicketNumber();
        
        // A saved ticket number outside 1..ticketCount falls back to ticket 1.
        if ( ticketNum < 1 || ticketNum > AppConfig.ticketCount )
            ticketNum = 1;
        
        // Mode 0 builds a session without a ticket number, mode 1 reuses the saved ticket, and
        // mode 2 moves to the next ticket and saves it. For example, with a ticketCount of 40, a
        // saved 40 wraps to 1.
        switch ( testModeIndex ) {
            case 0:
                quiz = new TicketSession();
            break;
            case 1:
                quiz = new TicketSession(ticketNum);
            break;
            case 2:
                if ( ticketNum < AppConfig.ticketCount )
                    ticketNum++;
                else
                    ticketNum = 1;
                quiz = new TicketSession(ticketNum);
                Settings.preferences.setTicketNumber(ticketNum);
            break;
        }
        
        // showQuestion fills the items before show makes the form visible.
        showQuestion();
        show();
    }
    
    public void onKeyPressed(int key) {
        int itemCount = getItemCount();
        int itemIndex = -1;
        // Клавиши '1'..'4' выбирают вариант ответа (варианты начинаются с третьего элемента формы)
        switch ( key ) {
            case -5:
            case -2:
                imageItem.handleAction(key);
            break;
            // The cases fall through on purpose. Only the first matching case sets itemIndex, so
            // key '2' gives 3 and '4' gives 5, and all four keys share the check below.
            case '1':
                itemIndex = 2;
            case '2':
                if ( itemIndex < 0 )
                    itemIndex = 3;
            case '3':
                if ( itemIndex < 0 )
                    itemIndex = 4;
            case '4':
                if ( itemIndex < 0 )
                    itemIndex = 5;
                // A digit for an answer that does not exist is ignored. Pressing the digit of the
                // answer that is already selected re-dispatches key code -8, which takes the
                // default branch to the base form; otherwise the digit only focuses that answer.
                if ( itemCount > itemIndex ) {
                    if ( getSelectedIndex() == itemIndex )
                        onKeyPressed(-8);
                    else {
                        scrollToItem(itemIndex);
                        enterFullScreen();
                    }
                }
            break;
            default:
                super.onKeyPressed(key);
            break;
        }
    }
    
    public void onKeyRepeated(int key) {
        switch ( key ) {
            case -5:
            case -2:
                imageItem.handleAction(key);
            break;
            default:
                super.onKeyRepeated(key);
        }
    }
    
    // Показывает следующий вопрос билета или результаты, если вопросы закончились
    public void showQuestion() {
        try {
            // The form is rebuilt each time, so the previous question's answer items are dropped,
            // while the question and image items are reused.
            clearItems();
            System.gc();
            System.gc();
            addItem(questionItem);
            addItem(imageItem);
            
            Question question = quiz.nextQuestion();
            // A null question means the session is exhausted, so the results replace the question.
            if ( null == question ) { // Завершение теста
                showResult();
                return;
            }
            
            setTitle(quiz.toString());
            questionItem.setText(question.getText());
            Image image = question.renderImage(getScreenWidth());
            imageItem.setImage(image);
            
            if ( null != image )
                imageItem.setViewportWidth(getCanvasWidth());
            
            // Answers are labelled from 1, and all of them share selectCommand, so choosing any
            // answer ends in answerQuestion.
            for ( int j = 1; j <= question.answers.length; ++j  ) {
                CheckItem answerItem = new CheckItem(j + ") " + question.answers[j - 1], selectCommand);
                answerItem.setFont(ScreenPainter.plainFont);
                addItem(answerItem);
            }
            
            scrollToItem(0);
            enterFullScreen();
        } catch ( Exception e ) {
            showError(e);
        }
    }
    
    private void leaveScreen() {
        resetState();
        returnHome();
    }
    
    private void showResult() {
        try {
            // The image is released before the results screen is built.
            imageItem.setImage(null); // Очищаем память
            System.gc();
            System.gc();
            resultForm.showResults(quiz);
        } catch ( Exception e ) {
            // A failure here is shown as text on a hint screen rather than as an alert.
            new HintScreen().showHintFile(this, e.toString());
        }
    }
    
    // Сбрасывает результат экзамена
    private void resetState() {
        quiz = null;
        imageItem.setImage(null); // Очищаем память
        System.gc();
        System.gc();
        setTitle(examTitle);
    }
    
    // Выбор ответа на вопрос
    private void answerQuestion() {
        try {
            // Item 0 is the question and item 1 the image, so selecting item 2 gives answer 1. A
            // result of 0 or less means no answer item is selected, and nothing happens.
            int answer = getSelectedIndex() - 1;
            if ( answer <= 0 )
                return;
                
            boolean correct = quiz.answer(answer);
            // With error display 0 a wrong answer opens the answer screen with the mistake, and its
            // continue command calls showQuestion again. Any other mode moves straight on.
            if ( correct || 0 != Settings.preferences.getErrorDisplay() )
                showQuestion();
            else {
                // The mistake just made is fetched and shown in the answer screen's single-answer
                // mode.
                QuestionEntry entry = quiz.nextMistake();
                answerForm.setTitle(quiz.toString());
                answerForm.showAnswer(entry);
            }
        } catch ( Exception e ) {
            showError(e);
        }
    }
    
    private void showError(Exception e) {
        e.printStackTrace();
        Alert alert = new Alert("Ошибка", e.toString(), null, AlertType.ERROR);
        Display d = UIManager.getDisplay();
        // The alert is shown over the current displayable, which becomes current again once the
        // alert is dismissed.
        d.setCurrent(alert, d.getCurrent());
    }
}
