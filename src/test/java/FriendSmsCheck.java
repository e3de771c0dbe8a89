/*
 * Opens the tell-a-friend LCDUI form from the main menu and sends twice. A typed number sends the
 * SMS, and the printed line is checked. An empty number makes the sending connection refuse it.
 * Each send is followed by an alert over the main menu. Commands are pressed through their
 * listener fields on the display's event thread, so the alert is queued before the check reads it.
 * Back then returns to the main menu canvas.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Tells a friend: sends to a typed number, then with no number, then goes back.
 */
public class FriendSmsCheck implements Runnable {
    public void run() {
        // Five downs and select from the main menu open the form titled "Рассказать другу".
        Screens.press(new int[] { -6, -6, -6, -6, -6, -8 });
        send("89161234567");
        assertEquals("SMS to 89161234567: Skachai Ekzamen PDD dlya tvoego mobil'nogo "
                + "http://northapps.example/pdd/download", Lcdui.sms());
        // A sent message is confirmed by an alert that returns to the main menu.
        Lcdui.alertOverHome("Смс отправлена!");

        // Select on the main menu, still focused on the same entry, opens the form again.
        Screens.press(-8);
        // With no number the connection's send throws IOException, and the "not sent" alert
        // follows.
        send("");
        Lcdui.alertOverHome("Смс не отправлена!");

        Screens.press(-8);
        press(Lcdui.shown(Form.class, "Рассказать другу"), "backCommand");
        assertSame(Screens.field(BaseScreen.class, MainMenu.getInstance(), "canvas"),
                UIManager.getDisplay().getCurrent());
    }

    private void send(String number) {
        Form form = (Form) Lcdui.shown(Form.class, "Рассказать другу");
        TextField phone = (TextField) Screens.field(form.getClass(), form, "phoneField");
        assertEquals("Телефон друга:", phone.getLabel());
        phone.setString(number);
        // Capture starts before the command, so only this send's lines are read.
        Lcdui.captureSms();
        press(form, "sendCommand");
    }

    private void press(final Displayable form, final String command) {
        // The command runs on the display's event thread, where the phone runs it.
        Lcdui.onEventThread(new Runnable() {
            public void run() {
                Lcdui.command((CommandListener) form, form.getClass(), command, form);
            }
        });
    }
}
