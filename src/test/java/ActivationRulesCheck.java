import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules under the activation screen, each a check of its own.
 */
public class ActivationRulesCheck {
    /** Look-alike letters in a key become digits; other letters fail parsing. */
    public static class Key implements Runnable {
        public void run() {
            ActivationScreen screen = new ActivationScreen(MainMenu.getInstance());
            TextInput input = (TextInput) Screens.field(ActivationScreen.class, screen, "keyInput");
            TextBlock error = (TextBlock) Screens.field(ActivationScreen.class, null, "errorText");
            input.onTextChanged("l2O4-5678");
            assertArrayEquals(new int[] { 1204, 5678 }, Settings.preferences.getBounds());
            assertEquals("Неверный ключ, введите ключ повторно!", error.getText());
            input.onTextChanged("12ab");
            assertArrayEquals(new int[] { 1204, 5678 }, Settings.preferences.getBounds());
            assertEquals("Неверный ключ, введите ключ повторно! Ключ состоит только из цифр 0-9 без дефисов!",
                    error.getText());
        }
    }

    /** Both screens read their countries from /countries. */
    public static class Countries implements Runnable {
        public void run() {
            assertCountries("[Россия, Украина, Беларусь]", "[60 руб. с НДС, 12 грн. с НДС, 5 бел. руб. с НДС]",
                    "[4161, 7262, 3363]", "[pdd, pddua, pddby]");
        }
    }

    /** A country without a tariff drops the whole list for the built-in one. */
    public static class Fallback implements Runnable {
        public void run() {
            assertCountries("[Россия]", "[100 руб с НДС]", "[9999]", "[pdd]");
        }
    }

    /** A tag holding one of its own name ends at its own closing tag, and the scan goes on after it. */
    public static class Nesting implements Runnable {
        public void run() {
            XmlParser parser = new XmlParser("<c><c><n>1</n></c><n>2</n></c><n>3</n>");
            parser.selectTag("c");
            assertEquals("<c><n>1</n></c><n>2</n>", parser.getText());
            parser.findCurrentTagEnd();
            parser.selectTag("n");
            assertEquals("3", parser.getText());
        }
    }

    /** Eight digits, a dash after the fourth; an account above 1 is appended. */
    public static class DeviceCode implements Runnable {
        public void run() {
            assertTrue(Settings.deviceCode, Settings.deviceCode.matches("[0-9]{4}-[0-9]{4}"));
            assertEquals(Settings.deviceCode, DeviceId.getDeviceCode(1));
            assertEquals(Settings.deviceCode + "-3", DeviceId.getDeviceCode(3));
        }
    }

    static void assertCountries(String names, String prices, String numbers, String prefixes) {
        ActivationScreen activation = new ActivationScreen(MainMenu.getInstance());
        RadioButton list = (RadioButton) activation.getItem(1);
        assertEquals(names, list.choices.toString());
        assertEquals(prices, java.util.Arrays.asList(ActivationScreen.getCountryPrices(activation)).toString());
        SmsScreen sms = new SmsScreen(activation);
        assertEquals(numbers, java.util.Arrays.asList(SmsScreen.getNumbers(sms)).toString());
        assertEquals(prefixes, java.util.Arrays.asList(SmsScreen.getPrefixes(sms)).toString());
    }
}
