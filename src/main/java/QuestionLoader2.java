import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loader for compiled exams.
 */
public class QuestionLoader2 {
    public static TicketRecord[] loadQuestions(InputStream qst) {
        TicketRecord[] recordList = null;
        String title = "";

        try {
            DataInputStream qstDis = null;
            qstDis = new DataInputStream(qst);

            // The stream holds a short ticket count. Each ticket then has a UTF title, a short
            // code count and that many shorts.
            short ticketCount = qstDis.readShort();

            recordList = new TicketRecord[ticketCount];
            for (int i = 0; i < ticketCount; i++) {
                recordList[i] = new TicketRecord();
                recordList[i].index = i;
                recordList[i].title = qstDis.readUTF();
                recordList[i].setDone(true);
                recordList[i].questionCodes = new int[qstDis.readShort()];
                for (int j = 0; j < recordList[i].questionCodes.length; j++) {
                    // readShort is signed, so codes above 32767 read as negative.
                    recordList[i].questionCodes[j] = qstDis.readShort();
                }
            }

            qstDis.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return recordList;
    }
}
