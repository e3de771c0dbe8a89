/**
 * Screen showing the current results.
 */
public class TestResultsScreen extends NavigationForm {
	public static final SoftKeyCommand finishCommand = new SoftKeyCommand("Закончить");
	public static final SoftKeyCommand errorsCommand = new SoftKeyCommand("Мои ошибки");
	
	private final TextBlock resultsBox = new TextBlock();
	
	public TestResultsScreen(NavigationForm parent) {
		super(parent);
		setTitle("Результаты теста");
		addItem(resultsBox);
	}
	
	public void showResults(TicketSession session) {
		try {
			// Clearing first keeps repeated calls from piling up duplicate commands.
			clearCommands();
			addCommand(finishCommand);
			setSelectKeyCommand(finishCommand);

			// Added after the finish command so it replaces it as the select key command, which a
			// tap on the screen then runs.
			if (1 == Settings.preferences.getErrorDisplay() && session.getWrongCount() > 0) {
				// Display the errors/view button
				addCommand(errorsCommand);
				setSelectKeyCommand(errorsCommand);
			}

			String resultsString = "Правильных ответов "+session.getCorrectCount()+" из "+session.getQuestionCount()+".\n";
			// The limit is inclusive: exactly maxErrors wrong answers still passes.
			if (session.getWrongCount() <= Settings.maxErrors) {
				resultsString += "Поздравляем, вы успешно прошли экзамен!";
			} else {
				resultsString += "Экзамен не пройден!";
			}

			resultsBox.setText(resultsString);

			show();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public void onPointerPressed(int x, int y) {
		super.onPointerPressed(x,y);
		// Any tap on the screen acts as the current select key command.
		onCommand(getSelectKeyCommand());
	}

	public void onCommand(SoftKeyCommand command) {
		BaseScreen owner = getOwner();
		// Commands go to the owner, the exam screen; if that is not a NavigationForm, they are
		// dropped.
		if (owner instanceof NavigationForm) {
			((NavigationForm)owner).onCommand(command);
		}
	}
}
