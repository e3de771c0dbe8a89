import javax.microedition.lcdui.Image;

/**
 * The application's shared values, set by PDDExam at start.
 */
public class Settings {
    public static Image backgroundImage;
    public static Preferences preferences;
    public static TicketRecord[] tickets;
    public static QuestionSource questionLoader;
    public static String siteUrl;
    public static String version;
    public static String aboutText;
    public static String titleText;
    public static String logoPath;
    public static String deviceCode;
    /** The build's variant; DeviceIdSource makes it "unk" when unset. */
    public static String buildVariant;
    public static int columnCount;
    public static int questionCount;
    public static int deviceType;
    public static int activationSeed;
    /** A ticket is passed with at most this many wrong answers. */
    public static int maxErrors = 2;
    public static NameLookup calculator;
    public static Widget headerItem;
    public static Widget footerItem;
}
