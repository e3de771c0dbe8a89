/*
 * Walks from the main menu to the activation screen and checks the text of every item, including
 * the country RadioButton. It then picks the second country through its list screen and checks
 * that the price, the captured SMS, the alert and the return to the main menu all follow that
 * choice.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Opens the activation screen, picks the second country and sends the activation SMS.
 */
public class ActivationSmsCheck implements Runnable {
    public void run() {
        Screens.press(new int[] { -6, -6, -6, -8 });
        ActivationScreen screen = (ActivationScreen) Screens.current();
        assertEquals("[Без активации в программе доступны только первые 5 билетов.\nПолучить ключ "
                + "активации можно с помощью СМС, Стоимость 60 руб. с НДС, Отправить SMS, Ввести ключ, , "
                + "Жалобы info@support.example, Код устройства:\n" + Settings.deviceCode + "]",
                Screens.texts(screen).toString());
        // Item 1 is the country RadioButton; its private valueView shows the chosen name and has
        // to be laid out with a nonzero height.
        RadioButton country = (RadioButton) screen.getItem(1);
        assertEquals("Ваша страна:", country.getLabel());
        Widget box = (Widget) Screens.field(RadioButton.class, country, "valueView");
        assertEquals("Россия", Screens.text(box));
        assertTrue(box.getHeight() > 0);

        // Opening the list, moving down one entry and selecting it picks Украина and brings back
        // the same activation screen.
        Screens.press(new int[] { -6, -8 });
        assertEquals("[Россия, Украина, Беларусь]", Screens.texts((ItemList) Screens.current()).toString());
        Screens.press(new int[] { -6, -8 });
        assertSame(screen, Screens.current());
        assertEquals("Украина", country.getSelectedChoice());
        assertEquals("Стоимость 12 грн. с НДС", ActivationScreen.getCostLabel().getText());

        // captureSms records the message instead of sending it; the press runs on the event
        // thread, and the SMS goes to the chosen country's number with its prefix, the device
        // code, the model and the version.
        Lcdui.captureSms();
        Lcdui.onEventThread(new Runnable() {
            public void run() {
                Screens.press(-21);
            }
        });
        assertEquals("SMS to 7262: pddua " + Settings.deviceCode + " " + DeviceId.getModelName() + " v"
                + Settings.version, Lcdui.sms());
        // The confirmation alert is shown over the home screen, which here is the main menu.
        Lcdui.alertOverHome("Смс отправлена!");
        assertSame(MainMenu.getInstance(), Screens.current());
    }
}
