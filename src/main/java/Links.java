/**
 * The built-in links: 0 the device type, 1 the site, 2 the program's download, and from 3 on the
 * recommended links as "name#url".
 */
public class Links {
    private static final String[] links = {
        "1",
        "http://northapps.example",
        "http://northapps.example/pdd/download",
        "Штрафы ПДД#http://northapps.example/fines",
        "Билеты ПДД онлайн#http://northapps.example/tickets",
        "http://northapps.example/apps"
    };

    /**
     * null past the last link.
     */
    public static String getLink(int index) {
        return index < links.length ? links[index] : null;
    }

    /**
     * Asks the phone to open the URL; a refusal is only printed.
     */
    public static void open(String url) {
        try {
            UIManager.midlet.platformRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
