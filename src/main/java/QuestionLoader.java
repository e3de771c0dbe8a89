/*
 * Reads exam data through DataInputStream. loadTickets parses the ticket list, where each ticket
 * names its questions by code, and the other methods read questions from /pdd<N>.bin resources. A
 * question file starts with a short count followed by variable-length question records, so
 * reaching question k means parsing the k records before it. The question readers return null on
 * any failure and close their stream on every path.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class QuestionLoader implements QuestionSource
{
	/**
	 * Reads the tickets of a compiled exam.
	 */
	public static TicketRecord[] loadTickets(InputStream qst) {
		TicketRecord[] recordList = null;

		try {
			DataInputStream qstDis = new DataInputStream(qst);

			// The stream holds a short ticket count, then for each ticket a UTF title, a short
			// question count and that many short codes.
			short ticketCount = qstDis.readShort();

			recordList = new TicketRecord[ticketCount];
			for (int i = 0; i < ticketCount; i++) {
				recordList[i] = new TicketRecord();
				recordList[i].index = i;
				recordList[i].title = qstDis.readUTF();
				// Each loaded ticket is marked done. setDone stores the flag under the record's
				// index, so index has to be set before this call.
				recordList[i].setDone(true);
				recordList[i].questionCodes = new int[qstDis.readShort()];
				for (int j = 0; j < recordList[i].questionCodes.length; j++) {
					recordList[i].questionCodes[j] = qstDis.readShort();
				}
			}

			qstDis.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return recordList;
	}

	public Question getQuestion(int ticket, int questionNum)
	{
		if (0 <= ticket && ticket < Settings.tickets.length)
		{
			// code holds the file number times 100 plus the one-based question index
			int code = Settings.tickets[ticket].questionCodes[questionNum];
			int qbase = code / 100;
			// For example, code 1203 reads /pdd12.bin at zero-based index 2, which is its third
			// question.
			int qnum = code % 100;
			qnum--;
			return readQuestionAt(qbase, qnum);
		}
		return null;
	}
	
	private Question readQuestion(DataInputStream stream) throws IOException {
		Question question = new Question();
		question.text = stream.readUTF();
		question.comment = stream.readUTF();
		question.number = stream.readShort();
		question.correctAnswer = stream.readShort();
		// Each glyph is three shorts cast to chars, so a glyphCount of 2 appends six characters.
		short glyphCount = stream.readShort();
		question.glyphs = "";
		for (short glyph = 0; glyph < glyphCount; glyph++)
		{
			StringBuffer sb = new StringBuffer();
			sb.append((char) stream.readShort());
			sb.append((char) stream.readShort());
			sb.append((char) stream.readShort());
			question.glyphs += sb.toString();
		}
		
		short answerCount = stream.readShort();
		question.answers = new String[answerCount];
		for (int k = 0; k < answerCount; ++k)
		{
			question.answers[k] = stream.readUTF();
		}
		return question;
	}
	
	public Question readQuestionAt(int questionBase, int questionIdx)
	{
		DataInputStream inputStream = null;
		try
		{
			InputStream stream1 = getClass().getResourceAsStream("/pdd" +
					Integer.toString(questionBase) + ".bin");
			inputStream = new DataInputStream(stream1);
			short qNum = inputStream.readShort();
			if (questionIdx >= qNum)
			{
				// An index that is too large becomes an IOException, so it ends in the same null
				// return as any other failure.
				throw new IOException("Error! Index exceed question count! Index = " + questionIdx + "  Count =" + qNum);
			}
			// Earlier records are parsed and discarded because their UTF fields make their lengths
			// vary.
			for (int k = 0; k < questionIdx; k++)
			{
				readQuestion(inputStream);
			}
			return readQuestion(inputStream);
		}
		catch(Exception e)
		{
			return null;
		}
		finally
		{
			close(inputStream);
		}
	}
	
	public Question[] loadAvailableQuestions(int questionBase)
	{
		
		DataInputStream inputStream = null;
		try
		{
			InputStream stream1 = getClass().getResourceAsStream("/pdd" +
					Integer.toString(questionBase) + ".bin");
			inputStream = new DataInputStream(stream1);
			short qNum = inputStream.readShort();
			Vector acceptedQuestions = new Vector();
			for (short i = 0; i < qNum; i++)
			{
				Question question = readQuestion(inputStream);
				// question.number is a one-based ticket number. Only questions whose ticket is done
				// are kept, and a number out of range makes the whole call return null.
				boolean ok = Settings.tickets[question.number - 1].isDone();
				if(ok)
				{
					acceptedQuestions.addElement(question);
				}
			}
			int amount = acceptedQuestions.size();
			Question[] ret = new Question[amount];
			for (int i = 0; i < acceptedQuestions.size(); i++)
			{
				ret[i] = (Question) acceptedQuestions.elementAt(i);
			}
			return ret;
		}
		catch(Exception e)
		{
			return null;
		}
		finally
		{
			close(inputStream);
		}
	}
	
	/**
	 * Closes the stream on every path of the readers; a null stream or a failed close is ignored.
	 */
	private static void close(InputStream stream)
	{
		if (null != stream)
		{
			try
			{
				stream.close();
			}
			catch(Exception e)
			{
			}
		}
	}
}
