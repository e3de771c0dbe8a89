/*
 * Builds the activation form: a warning, a country choice whose price comes from the /countries
 * resource, buttons for sending an SMS and entering a key, an error line, contacts and the device
 * code. Typing a non-empty key calls onCommand with the activate command, which maps look-alike
 * letters to digits, splits the text into two numbers and stores them in Settings.preferences.
 * show runs Settings.calculator.lookupId and skips the form when the result equals
 * Settings.activationSeed. The text blocks and commands are static, so every instance shares them.
 */
import java.util.Vector;

public class ActivationScreen extends NavigationForm
{
    private static final TextBlock warningText = new TextBlock("Без активации в программе доступны только первые 5 билетов.\nПолучить ключ активации можно с помощью СМС");
    private static final TextBlock deviceCodeText = new TextBlock("Код устройства:\n" + Settings.deviceCode);
    private static final TextBlock errorText = new TextBlock();
    private static final TextBlock contactText = new TextBlock("Жалобы info@support.example");
    private static final SoftKeyCommand sendSmsCommand = new SoftKeyCommand("Отправить СМС");
    private static final SoftKeyCommand activateCommand = new SoftKeyCommand("Активировать");
    private static final SoftKeyCommand enterKeyCommand = new SoftKeyCommand("Ввести ключ");
    private CheckItem sendSmsButton = new CheckItem("Отправить SMS", sendSmsCommand);

    // Countries
    private String[] countryNames = null;
    private String[] countryPrices = null;

    /**
     * Fills countryNames and countryPrices from the country elements of the XML. Any exception,
     * such as a missing resource, a missing countries or tariff tag, or an unclosed element,
     * replaces both arrays with a single fallback entry, even after some countries were read.
     */
    private void loadCountries() {
        try {
            String countries_xml_data = ResourceReader.readText("/countries");
            if (null == countries_xml_data) throw new Exception();
            XmlParser root = new XmlParser(countries_xml_data);
            if (-1 == root.selectTag("countries")) throw new Exception();

            Vector names = new Vector();
            Vector prices = new Vector();
            // selectTag returns the position after the opening tag, or -1 once no further country
            // element exists.
            while (root.selectTag("country") > 0) {
                // A separate parser over just this element's inner text keeps the name, tariff and
                // price searches inside one country.
                XmlParser country_tag = new XmlParser(root.getText());

                // name
                country_tag.selectTag("name");
                names.addElement(country_tag.getText());
                // Moves the country parser past the closing name tag, so the later searches start
                // after the name.
                country_tag.findCurrentTagEnd();

                // skip to next tag
                if (-1 == country_tag.selectTag("tariff")) throw new Exception();

                // skip tags
                country_tag.selectTag("number"); country_tag.findCurrentTagEnd();
                country_tag.selectTag("preffix"); country_tag.findCurrentTagEnd();

                // price
                country_tag.selectTag("price"); prices.addElement(country_tag.getText());

                // skip to end of country
                root.findCurrentTagEnd();
            }

            // Convert vector to string arrays
            int countriesCount = names.size();
            // Each finished loop pass adds one name and one price, so both arrays get the same
            // length and matching indexes.
            countryNames = new String[countriesCount];
            countryPrices = new String[countriesCount];
            for (int i = 0; i < countriesCount; i++) {
                countryNames[i] = (String)names.elementAt(i);
                countryPrices[i] = (String)prices.elementAt(i);
            }
        } catch (Exception e) {
            countryNames = new String[1]; countryNames[0] = "Россия";
            countryPrices = new String[1]; countryPrices[0] = "100 руб с НДС";
        }
    }

    private static final TextBlock costLabel = new TextBlock();
    /**
     * Every selection also rewrites the shared cost label. The index must be valid for
     * countryPrices, which is why the constructor calls loadCountries before the first selection.
     */
    private final RadioButton countryList = new RadioButton() {
        public void setSelectedIndex(int index)
        {
            costLabel.setText("Стоимость " + countryPrices[index]);
            super.setSelectedIndex(index);
        }
    };

    private CheckItem enterKeyButton = new CheckItem("Ввести ключ", enterKeyCommand);

    // Submits the entered key as if the activate command was chosen
    private void addActivateCommand()
    {
        onCommand(activateCommand);
    }

    private final TextInput keyInput = new TextInput() {
        {
            initialize();
        }

        // Every non-empty text starts an activation attempt at once, through onCommand with the
        // activate command.
        public void onTextChanged(String text)
        {
            super.onTextChanged(text);
            if (text.length() > 0)
            {
                addActivateCommand();
            }
        }
    };

    /**
     * The order matters: loadCountries must fill the arrays before the choices are added and an
     * entry is selected.
     */
    public ActivationScreen(BaseScreen owner)
    {
        super(owner);

        setTitle("Активация программы");

        warningText.setFont(ScreenPainter.plainFont);
        deviceCodeText.setFont(ScreenPainter.boldFont);
        errorText.setColor(0xff0000);
        contactText.setFont(ScreenPainter.plainFont);
        costLabel.setFont(ScreenPainter.smallFont);

        addItem(warningText);
        loadCountries();
        addItem(countryList);
        countryList.setLabel("Ваша страна:");
        for (int i = 0; i < countryNames.length; i++)
        {
            countryList.addChoice(countryNames[i]);
        }
        // Selecting an entry also fills in the cost label. For a build variant ending in "ua", the second
        // entry is chosen when it exists.
        countryList.setSelectedIndex(0);
        if (Settings.buildVariant.endsWith("ua") && countryNames.length > 1)
        {
            countryList.setSelectedIndex(1);
        }
        addItem(costLabel);
        addItem(sendSmsButton);
        addItem(enterKeyButton);
        addItem(errorText);
        addItem(contactText);
        addItem(deviceCodeText);

        keyInput.setLabel("Введите ключ:");
        // Empty text runs the base handling without starting an activation attempt.
        keyInput.onTextChanged("");

        // The left soft key starts as the SMS command; each activation attempt switches it to key
        // entry.
        setLeftCommand(sendSmsCommand);
        setRightCommand(returnCommand);
    }

    public void onCommand(SoftKeyCommand command)
    {
        if (sendSmsCommand == command)
        {
            // Opens the SMS screen with the index of the chosen country, so it uses the same list
            // order.
            new SmsScreen(this).selectCountry(countryList.getSelectedIndex());
        }
        else
        {
            if (enterKeyCommand == command)
            {
                keyInput.handleAction(-8);
            }
            else
            {
                if (activateCommand == command)
                {
                    try
                    {
                        int[] activationKey = {0, 0};

                        // Look-alike letters are replaced: Latin o, O and l, and Cyrillic А, В, С,
                        // Е, О, З in both cases. "l23O" becomes "1230". Text shorter than 8
                        // characters is then padded with leading zeros, so "1234" becomes
                        // "00001234".
                        String keyInputText = keyInput.getText().replace('o', '0').replace('O', '0').replace('l', '1').replace('А', 'A').replace('а', 'A').replace('В', 'B').replace('в', 'B').replace('С', 'C').replace('с', 'C').replace('Е', 'E').replace('е', 'E').replace('О', '0').replace('о', '0').replace('З', '3').replace('з', '3');
                        while (keyInputText.length() < 8)
                        {
                            keyInputText = "0" + keyInputText;
                        }
                        String first = "";
                        String second = "";
                        char[] chars = keyInputText.toCharArray();
                        // Padding happens before dashes and spaces are dropped, so "12-34" is
                        // padded to "00012-34", and its kept digits split into first "0001" and
                        // second "234". Once first holds four characters, every further character
                        // goes to second.
                        for (int i = 0; i < chars.length; i++)
                        {
                            if ((chars[i] != '-') && (chars[i] != ' '))
                            {
                                if (first.length() < 4)
                                {
                                    first += chars[i];
                                }
                                else
                                {
                                    second += chars[i];
                                }
                            }
                        }
                        // A leftover non-digit or an empty second half makes parseInt throw, which
                        // leads to the longer message in the catch block.
                        activationKey[0] = Integer.parseInt(first);
                        activationKey[1] = Integer.parseInt(second);
                        // ActivationCodeCalculator.lookupId reads this pair back through
                        // getBounds, and show later compares its result with the seed.
                        Settings.preferences.setBounds(activationKey);
                        errorText.setText("Неверный ключ, введите ключ повторно!");
                        scrollToItemObject(errorText);
                        setLeftCommand(enterKeyCommand);
                    }
                    catch (Exception e)
                    {
                        errorText.setText("Неверный ключ, введите ключ повторно! Ключ состоит только из цифр 0-9 без дефисов!");
                        scrollToItemObject(errorText);
                        enterFullScreen();
                        setLeftCommand(enterKeyCommand);
                    }
                }
                else
                {
                    super.onCommand(command);
                }
            }
        }
    }

    public void show() {
        // When the lookup matches Settings.activationSeed, the program counts as activated, so this returns
        // to the main menu instead of showing the screen.
        if (Settings.activationSeed == (Settings.calculator.lookupId(DeviceId.getImei())))
        {
            MainMenu.getInstance().removeActivationItem();
            returnHome();
            return;
        }
        super.show();
    }

    /**
     * Static accessors let other classes reach the price array, the shared cost label and the
     * activation path of a given screen.
     */
    public static String[] getCountryPrices(ActivationScreen screen)
    {
        return screen.countryPrices;
    }

    public static TextBlock getCostLabel()
    {
        return costLabel;
    }

    public static void onKeyEntered(ActivationScreen screen)
    {
        screen.addActivateCommand();
    }
}
