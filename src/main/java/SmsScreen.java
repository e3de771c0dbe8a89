/*
 * Lets the user pick a country and then send a paid SMS to that country's short number.
 * loadCountries fills four parallel arrays, one entry per country, from an XML resource or from a
 * one-country fallback. Selecting an index in countryList copies that entry into the shared labels
 * and into selectedNumber and selectedText, and adds the send item. The send command passes these
 * two values, together with the device model and version, to SmsSender. The labels, the send
 * command and the instance field are static, so every instance shares them and instance refers to
 * the last screen constructed.
 */
import java.util.Vector;

// Экран отправки СМС
// При выборе страны отображает короткий номер, текст сообщения и его цену
public class SmsScreen extends NavigationForm {
    private String[] countries = null; // Список стран
    private String[] shortNumbers = null; // Список коротких номеров стран
    private String[] prefixes = null; // СМС-коды для каждой страны
    private String[] prices = null; // Стоимость СМС для каждой страны
    
    private final RadioButton countryList = new RadioButton() {
        // Each selection rewrites every label from the arrays at the same index, so all four
        // arrays need an entry at that index. The message text is the country's prefix, a space
        // and the device code.
        public void setSelectedIndex(int selected) {
            selectedNumber = shortNumbers[selected];
            selectedText = prefixes[selected] + " " + Settings.deviceCode;
            headerLabel.setText("Отправьте СМС c текстом:");
            textLabel.setText(selectedText);
            numberLabel.setText("на короткий номер");
            numberText.setText(selectedNumber);
            costLabel.setText("Стоимость одной смс");
            priceText.setText(prices[selected]);
            helpLabel.setText("Если СМС не приходит в течении часа - обратитесь в службу тех.поддержки info@support.example");
            // The constructor sets the static instance before its first call to this method, so
            // here it refers to this screen.
            getInstance().setLeftCommand(sendCommand);
            // Removing the item before inserting it keeps the send item from appearing twice when
            // the country is changed again.
            getInstance().removeItem(sendItem);
            // Index 7 places the send item after priceText and before helpLabel, following the
            // order in which the constructor adds items.
            getInstance().insertItem(sendItem, 7);
            super.setSelectedIndex(selected);
        }
    };
    private static final SoftKeyCommand sendCommand = new SoftKeyCommand("Отправить СМС");
    private static final TextBlock headerLabel = new TextBlock();
    private static final TextBlock textLabel = new TextBlock();
    private static final TextBlock numberLabel = new TextBlock();
    private static final TextBlock numberText = new TextBlock();
    private static final TextBlock costLabel = new TextBlock();
    private static final TextBlock priceText = new TextBlock();
    private static final TextBlock helpLabel = new TextBlock();
    private String selectedText = ""; // Текст СМС для выбранной страны
    private String selectedNumber = ""; // Выбранный короткий номер
    private final CheckItem sendItem = new CheckItem("Отправить SMS", sendCommand);
    
    private static SmsScreen instance = null;
    
    // Конструктор. Загружает список стран и создает/отрисовывает формы
    // Screen parent - родительская форма
    public SmsScreen(BaseScreen parent) {
        super(parent);
        // Must come before countryList.setSelectedIndex below, which reaches this screen through
        // getInstance.
        instance = this;
        setTitle("Отправка смс");
        // These labels are static, so the fonts set here apply to every SmsScreen.
        headerLabel.setFont(ScreenPainter.plainFont);
        numberLabel.setFont(ScreenPainter.plainFont);
        costLabel.setFont(ScreenPainter.plainFont);
        priceText.setFont(ScreenPainter.smallFont);
        helpLabel.setFont(ScreenPainter.plainFont);
        textLabel.setFont(ScreenPainter.smallFont);
        numberText.setFont(ScreenPainter.smallFont);
        
        // The arrays must be loaded before the choices are added and before the first selection
        // reads them.
        loadCountries();
        countryList.setLabel("Выберите страну:");
        
        for ( int i = 0; i < countries.length; ++i )
            countryList.addChoice(countries[i]);
        
        addItem(countryList);
        addItem(headerLabel);
        addItem(textLabel);
        addItem(numberLabel);
        addItem(numberText);
        addItem(costLabel);
        addItem(priceText);
        addItem(helpLabel);
        
        // Selecting the first country fills the labels and adds the send item, so the form opens
        // ready to send.
        countryList.setSelectedIndex(0);
        setRightCommand(backCommand);
    }
    
    // Обработка событий
    public void onCommand(SoftKeyCommand c) {
        if ( sendCommand == c )
            new SmsSender(selectedNumber, selectedText + " " + DeviceId.getModelName() + " v" + Settings.version) {
                public void onSuccess() {
                    returnHome();
                }
                public void onFailure() {
                    SmsScreen.this.show();
                }
            }.send();
        else
            super.onCommand(c);
    }
    
    // Загрузка списка стран и коротких номеров
    private void loadCountries() {
        try {
            // Any failure below, including a missing resource or a missing countries or tariff
            // tag, lands in the catch block, which replaces all four arrays with the
            // single-country fallback.
            String document = ResourceReader.readText("/countries");
            if ( null == document )
                throw new Exception();
            
            XmlParser parser = new XmlParser(document);
            if ( -1 == parser.selectTag("countries") )
                throw new Exception();
            
            Vector countryList = new Vector();
            Vector numberList = new Vector();
            Vector preffixList = new Vector();
            Vector priceList = new Vector();
            
            // Each country element is parsed from its own text: name, number, prefix and price are
            // read in that order, with findCurrentTagEnd called between the reads.
            while ( parser.selectTag("country") > 0 ) {
                XmlParser c = new XmlParser(parser.getText());
                c.selectTag("name");
                countryList.addElement(c.getText());
                
                c.findCurrentTagEnd();
                if ( -1 == c.selectTag("tariff") )
                    throw new Exception();
                
                c.selectTag("number");
                numberList.addElement(c.getText());
                
                c.findCurrentTagEnd();
                
                c.selectTag("preffix");
                preffixList.addElement(c.getText());
                
                c.findCurrentTagEnd();
                
                c.selectTag("price");
                priceList.addElement(c.getText());
                
                parser.findCurrentTagEnd();
            }
            
            // The four vectors grow together, one element per country, so the same index lines up
            // across the four arrays.
            int count = countryList.size();
            countries = new String[count];
            shortNumbers = new String[count];
            prefixes = new String[count];
            prices = new String[count];
            
            for ( int i = 0; i < count; ++i ) {
                countries[i] = (String) countryList.elementAt(i);
                shortNumbers[i] = (String) numberList.elementAt(i);
                prefixes[i] = (String) preffixList.elementAt(i);
                prices[i] = (String) priceList.elementAt(i);
            }
        } catch ( Exception e ) {
            // The fallback keeps every array non-empty, so the constructor's selection of index 0
            // still finds an entry.
            countries = new String[] {"Россия"};
            shortNumbers = new String[] {"9999"};
            prefixes = new String[] {"pdd"};
            prices = new String[] {"100 руб с НДС"};
        }
    }
    
    /**
     * Selects the country and sends at once, without waiting for the user to press send.
     */
    public void selectCountry(int index) {
        countryList.setSelectedIndex(index);
        onCommand(sendCommand);
    }

    /**
     * This and the static methods below read or replace the state of the given instance, or return
     * the shared static items; each setter returns the value it stores.
     */
    public static String setSelectedNumber(SmsScreen instance, String selectedNumber) {
        instance.selectedNumber = selectedNumber;
        return selectedNumber;
    }

    public static String[] getNumbers(SmsScreen instance) {
        return instance.shortNumbers;
    }

    public static String setSelectedText(SmsScreen instance, String selectedText) {
        instance.selectedText = selectedText;
        return selectedText;
    }

    public static String[] getPrefixes(SmsScreen instance) {
        return instance.prefixes;
    }

    public static TextBlock getHeaderLabel() {
        return headerLabel;
    }

    public static String getSelectedText(SmsScreen instance) {
        return instance.selectedText;
    }

    public static TextBlock getTextLabel() {
        return textLabel;
    }

    public static String getSelectedNumber(SmsScreen instance) {
        return instance.selectedNumber;
    }

    public static TextBlock getNumberLabel() {
        return numberLabel;
    }

    public static TextBlock getNumberText() {
        return numberText;
    }

    public static TextBlock getCostLabel() {
        return costLabel;
    }

    public static String[] getPrices(SmsScreen instance) {
        return instance.prices;
    }

    public static TextBlock getPriceText() {
        return priceText;
    }

    public static TextBlock getHelpLabel() {
        return helpLabel;
    }

    public static SoftKeyCommand getSendCommand() {
        return sendCommand;
    }

    /**
     * Returns the last screen constructed, or null before any has been built.
     */
    public static SmsScreen getInstance() {
        return instance;
    }

    public static CheckItem getSendItem(SmsScreen instance) {
        return instance.sendItem;
    }
}
