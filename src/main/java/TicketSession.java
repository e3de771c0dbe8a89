/*
 * Runs one question session, either over a fixed ticket loaded by number or over a random set
 * drawn from completed tickets, and records each answer and whether it matched the question's
 * correctAnswer. Callers step through the questions with nextQuestion and answer, which share
 * currentIndex, then review wrong ones with nextMistake, which keeps its own cursor. toString
 * reports progress for whichever of the two stepping methods ran last.
 */
import java.util.Random;

public class TicketSession {
    
    
    private Question[]     questions;
    private boolean []     correct;
    private int []         answers;
    /**
     * currentIndex and mistakeIndex start at -1, so the first step moves each to 0.
     */
    private int            currentIndex;
    private int            correctCount;
    private int            wrongCount;
    private int            mistakeIndex;
    private boolean        errorMode;
    private int            errorCount;

    /** Creates a new instance of TicketSession */
    public TicketSession( int ticketNumber ) {
        loadQuestions( ticketNumber );
        reset();
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getQuestionCount() {
        return questions.length;
    }

    public int getCurrentNumber() {
        return currentIndex+1;
    }

    public int getCorrectCount() {
        return correctCount;
    }
    
    /** Creates a new instance of TicketSession */
    public TicketSession() {
        generateQuestions( );
        reset();
    }
    


    /**
     * Returns null once past the last question; each further call keeps incrementing currentIndex.
     */
    public Question nextQuestion(){
        errorMode=false;
        currentIndex++;
        if ( currentIndex >= questions.length )
            return null;
        return questions[currentIndex];
    }

    /**
     * Skips entries marked correct, so questions never answered, whose flag stays false, are
     * returned too, with recorded answer 0. errorCount counts the entries returned.
     */
    public QuestionEntry nextMistake(){
        errorMode=true;
        // find next incorrect answer
        mistakeIndex++;
        if ( mistakeIndex >= questions.length )
            return null;
        while ( correct[mistakeIndex] ){
            mistakeIndex++;
            if ( mistakeIndex >= questions.length )
                return null;
        }

        errorCount++;
        QuestionEntry entry=new QuestionEntry(questions[mistakeIndex],answers[mistakeIndex],mistakeIndex+1);
        return entry;
    }

    public boolean answer( int option ){
        answers[currentIndex]=option;
        if ( option == questions[currentIndex].correctAnswer  ){
            correct[currentIndex]=true;
            correctCount++;
            return true;
        }
        correct[currentIndex]=false;
        wrongCount++;
        return false;
    }


    private void reset() {
        currentIndex=-1;
        mistakeIndex=-1;
        errorCount=0;
        correctCount=0;
        wrongCount=0;
    }

    /**
     * Total number of questions in tickets whose isDone is true; this is the range of flat numbers
     * findQuestion accepts.
     */
    private static int countAvailable(){
        int count=0;
        for ( int i=0, len=Settings.tickets.length; i<len; i++ ){
            TicketRecord ticket=Settings.tickets[i];
            if ( ticket.isDone() )
                count+=ticket.questionCodes.length;
        }
        return count;
    }

    /**
     * Maps a flat number across done tickets in array order. Example: done tickets 0 and 2 have 20
     * codes each and ticket 1 is not done; number 25 passes ticket 0 (25 - 20 = 5) and skips
     * ticket 1, giving question 5 of ticket 2. Numbers past the total give null.
     */
    private  Question findQuestion( int number ){
        for ( int i=0, len=Settings.tickets.length; i<len; i++ ){
            TicketRecord ticket=Settings.tickets[i];
            if ( ticket.isDone() ){
                if ( number < ticket.questionCodes.length )
                    return Settings.questionLoader.getQuestion(i,number);
                number-= ticket.questionCodes.length;
            }
        }
        return null;
    }

    /**
     * Returns a non-null array only when every available question is to be used. Its contents, the
     * indices of done tickets, are used only to choose the branch below.
     */
    private int[] buildSequence(int number,int available) {
        if ( number == available  ){
            StringBuffer tmp=new StringBuffer();
            for (int i=0; i<Settings.tickets.length; i++ )
                if ( Settings.tickets[i].isDone() )
                    tmp.append( (char) i );
            int[] codes=new int[tmp.length()];
            for (int i=0; i<codes.length; i++ )
                codes[i]=(short)tmp.charAt(i);
            return codes;
        }
        return null;
    }           
        
        
    private void generateQuestions() {
        Random random=new Random();
        int length=countAvailable();
        // Takes questionCount questions, or fewer when fewer are available.
        int number=Math.min(length,Settings.questionCount);
        questions=new Question[number];
        correct=new boolean[number];
        answers=new int[number];
        int codes[]=new int[number];
        // When all questions are taken, the codes are simply 0..number-1. Otherwise each code is
        // drawn at random from 0..length-1 and redrawn until it differs from every earlier code.
        int seq[]=buildSequence(number,length);
        if ( null==seq || seq.length<=0 )
            for ( int i=0; i<number; i++ ){
                boolean collision=true;
                while (collision ) {
                    collision=false;
                    int r=random.nextInt(length);
                    for ( int k=0; k<i; k++ )
                        if ( r == codes[k] ) {
                            collision=true;
                            break;
                        }
                    if ( !collision )
                        codes[i]=r;
                }
            } 
        else
            for ( int i=0; i<number; i++ )
                codes[i]=i;
        // A null question from findQuestion is stored as it is, since indexOf returns -1 for null.
        int i=0;
        while ( i<number ){
            Question q=findQuestion(codes[i]);
            int pos=indexOf(q);
            if ( -1 == pos ){
                questions[i]=q;
                i++;
            }
        }
    }   
    
    
    
    private void loadQuestions(int number) {
        questions=Settings.questionLoader.loadAvailableQuestions(number);
        correct=new boolean[questions.length];
        answers=new int[questions.length];
    }
    
    private int indexOf(Question question) {
        if (null == question ) return -1;
        for (int i=0; i<questions.length; i++)
            if (question.equals(questions[i]) )
                return i;
        return -1;
    }

    public String toString(){
        if (!errorMode)
            return "\u0412\u043e\u043f\u0440\u043e\u0441 " + getCurrentNumber() + " \u0438\u0437 " + getQuestionCount();
        else
            return "\u041e\u0448\u0438\u0431\u043a\u0430 "+errorCount + " \u0438\u0437 "+getWrongCount() ;
    }
}
