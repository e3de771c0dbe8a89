/*
 * Provides a screen for telling a friend about the app by SMS. Showing it displays a form with a
 * phone field and a hint, and the Send command builds a message with a download link and hands it
 * to SmsSender. The link comes from the ProgURL application property, or from Links.getLink(2)
 * when that property is absent. Both Back and Send first return home through
 * NavigationForm.returnHome.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class FriendScreen extends NavigationForm
{
	public FriendScreen(BaseScreen parent)
	{
		super(parent);
		setTitle("Рассказать другу");
	}

	public void show()
	{
		// This never displays the NavigationForm itself; each call builds a fresh invite form and
		// makes it the current display.
		new FriendInviteForm().show();
	}

	class FriendInviteForm extends Form implements CommandListener
	{
		public FriendInviteForm()
		{
			super("Рассказать другу");
			// Input is limited to 20 characters under the PHONENUMBER constraint.
			phoneField = new TextField("Телефон друга:", "", 20, TextField.PHONENUMBER);
			hintItem = new StringItem("","Вы можете отправить другу обычную SMS со ссылкой " +
					"на загрузку этой замечательной программы");
			append(phoneField);
			append(hintItem);
			backCommand = new Command("Назад", Command.CANCEL, 1);
			addCommand(backCommand);
			sendCommand = new Command("Отправить", Command.OK, 2);
			addCommand(sendCommand);
			setCommandListener(this);
		}

		private final Command backCommand;
		private final Command sendCommand;
		private final TextField phoneField;
		private final StringItem hintItem;

		public void show()
		{
			UIManager.getDisplay().setCurrent(this);
		}

		public void commandAction(Command command, Displayable displ)
		{
			if (backCommand == command)
			{
				NavigationForm.returnHome();
			}
			else if (sendCommand == command)
			{
				String url = UIManager.midlet.getAppProperty("ProgURL");
				if (null == url)
					url = Links.getLink(2);
				// The app goes back home before the send, so that the sender's alert comes over it.
				NavigationForm.returnHome();
				new SmsSender(phoneField.getString(), "Skachai Ekzamen PDD dlya tvoego mobil'nogo " + url).send();
			}
		}
	}
}
