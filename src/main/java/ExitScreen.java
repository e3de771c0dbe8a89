/*
 * Builds the exit confirmation menu: a question text, two menu items that either end the MIDlet
 * through notifyDestroyed or return to the home screen, and up to six link entries read from
 * application properties or Links. The left soft key performs the same exit as the first item, and
 * the right soft key the same return as the second.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class ExitScreen extends HighlightMenuScreen {

    private final MenuItem yesAction=new MenuItem() {
        public String getTitle() {
            return  "\u0414\u0430";
        }

        public void run() {
            UIManager.midlet.notifyDestroyed();
        }
    };
    private final MenuItem noAction=new MenuItem() {
        public String getTitle() {
            return "\u041d\u0435\u0442";
        }

        public void run() {
            NavigationForm.returnHome();
        }
    };

    private final TextBlock questionText=new TextBlock("\u0412\u044b \u0443\u0432\u0435\u0440\u0435\u043d\u044b, \u0447\u0442\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u0432\u044b\u0439\u0442\u0438?");
    private final TextBlock recommendedText=new TextBlock("\u0420\u0435\u043a\u043e\u043c\u0435\u043d\u0434\u0443\u0435\u043c:");
    /** Creates a new instance of ExitScreen */
    public ExitScreen(BaseScreen owner) {
        setTitle("\u0412\u044b\u0445\u043e\u0434" );
        setSoftKeys( yesAction.getTitle(), noAction.getTitle() );
        addItem(questionText);
        addItem( new MenuItem() {
            public String getTitle() {
                return "\u0414\u0430";
            }

            public void run() {
                UIManager.midlet.notifyDestroyed();
            }
        });
        addItem( new MenuItem() {
            public String getTitle() {
                return "\u041d\u0435\u0442";
            }

            public void run() {
                NavigationForm.returnHome();
            }
        });
        addItem(recommendedText);

        MIDlet midlet=UIManager.midlet;
        // For each i from 1 to 6 the entry comes from the application property "Link"+i. For i = 1
        // only, a missing value falls back to the ShtrafyURL property with a label prefixed before
        // '#'. Any value still missing comes from Links.getLink(i + 2).
        for (int i=1; i<=6; i++ ){
            String v=midlet.getAppProperty("Link"+i);
            if (null==v && 1 == i){
                v=midlet.getAppProperty("ShtrafyURL");
                if ( null!=v)
                    v="\u0428\u0442\u0440\u0430\u0444\u044b \u041f\u0414\u0414#"+v;
            }
            if ( null==v )
                v=Links.getLink(i+2 );
            // Null or empty values add no entry. The text before the first '#' is the title and
            // the rest is the URL, so "A#B" gives title A and URL B; without '#' the whole value
            // serves as both.
            if ( null!=v && v.length()>0 ){
                int sepPos=v.indexOf('#');
                String name=null;
                String url=null;
                if ( sepPos>=0 ){
                    name=v.substring(0,sepPos);
                    url=v.substring(sepPos+1);
                }
                else {
                    name=v;
                    url=v;
                }
                // Copied into final locals because the anonymous MenuItem below can capture only
                // final variables.
                final String link = url;
                final String title = name;
                HighlightChoice option=new HighlightChoice(new MenuItem(){

                    public String getTitle() {
                        return title;
                    }

                    public void run() {
                        Links.open(link);
                    }
                });
                // Icons are link1.png to link6.png under /images/; a missing file gives a null
                // icon because loadImage returns null on failure.
                option.setIcon(loadImage("link"+i+".png"));
                addItem(option);
            }
        }
        scrollToItem(0);
        onKeyPressed(-6);
    }
    
    private Image loadImage( String name ) {
        Image image=null;
        try {
                image=Image.createImage("/images/"+name);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    public void onLeftSoftKey() {
        yesAction.run();
    }

    public void onRightSoftKey() {
        noAction.run();
    }
}
