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
			setHelpCommand(finishCommand);

			// Added after the finish command so it replaces it as the help command, which a tap on
			// the screen then runs.
			if (1 == Settings.preferences.getExtra() && session.getWrongCount() > 0) {
				// Display the errors/view button
				addCommand(errorsCommand);
				setHelpCommand(errorsCommand);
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
		// Any tap on the screen acts as the current help command.
		onCommand(getHelpCommand());
	}

	public void onCommand(SoftKeyCommand command) {
		BaseScreen display = getDisplay();
		// Commands go to the screen now displayed; if that is not a NavigationForm, they are
		// dropped.
		if (display instanceof NavigationForm) {
			((NavigationForm)display).onCommand(command);
		}
	}
}
