/**
 * Builds the main menu between the shared header and footer items: an exam entry, settings, an
 * activation entry when needed, a help submenu, and entries for telling a friend, about and exit.
 * The constructor stores itself in the static instance, so the item actions open their screens
 * with MainMenu.getInstance(), the most recently constructed menu, as owner. While activation is
 * pending the constructor also forces the exam mode to 1.
 */
public class MainMenu extends HighlightMenuScreen {

    private HighlightChoice activationItem=null;
    /**
     * Holds the last constructed menu and is null before the first one. getInstance returns it,
     * and the submenus use it as their owner.
     */
    private static MainMenu instance=null;
    
    /** Creates a new instance of MainMenu */
    public MainMenu() {
        instance=this;
        addItem(Settings.headerItem);
        addItem(new MenuItem(){
            public String getTitle() {
                return "\u042d\u043a\u0437\u0430\u043c\u0435\u043d";
            }

            public void run() {
                // Mode 1 opens TicketPickScreen to choose a ticket; any other mode starts
                // ExamScreen directly.
                if ( 1==Settings.preferences.getMode() ){
                    new TicketPickScreen(MainMenu.getInstance()).show();
                }
                else {
                    new ExamScreen(MainMenu.getInstance()).start();
                }
            }
        });
        addSubmenuItem(new HighlightChoice(new MenuItem() {
            public String getTitle() {
                return "\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438";
            }
            
            public void run() {
                new SettingsScreen(MainMenu.getInstance()).show();
            }

        }));
        // The activation entry is added only when the stored activationSeed differs from what
        // calculator.lookupId computes for the device IMEI. In that case mode is set to 1, so the
        // exam entry then opens TicketPickScreen.
        if ( Settings.activationSeed != Settings.calculator.lookupId(DeviceId.getImei())  ){
            activationItem=new HighlightChoice(new MenuItem(){
                public String getTitle() {
                        return "\u0410\u043a\u0442\u0438\u0432\u0430\u0446\u0438\u044f \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u044b";
                    }

                    public void run() {
                        new ActivationScreen(MainMenu.getInstance()).show();
                    }
            });
            addItem(activationItem);
            Settings.preferences.setMode( 1 );
        }
        addScreenItem(HelpMenu.create(this));
        addItem(new MenuItem(){
            public String getTitle() {
                return "\u0420\u0430\u0441\u0441\u043a\u0430\u0437\u0430\u0442\u044c \u0434\u0440\u0443\u0433\u0443" ;
            }
            public void run() {
                new FriendScreen(MainMenu.getInstance()).show();
            }
        });
        addItem(new MenuItem(){
            public String getTitle() {
                return "\u041e \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435" ;
            }
            public void run() {
                new AboutForm(MainMenu.getInstance()).show();
            }
        });
        addItem(new MenuItem(){
            public String getTitle() {
                return "\u0412\u044b\u0445\u043e\u0434" ;
            }
            public void run() {
                new ExitScreen(MainMenu.getInstance()).show();
            }
        });
        addItem(Settings.footerItem);        
    }

    /**
     * activationItem stays null when the constructor did not add the activation entry.
     */
    public void removeActivationItem() {
        removeItem(activationItem);
    }    
    
    
    public static MainMenu getInstance(){ return instance; }
    
}
