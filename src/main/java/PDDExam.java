import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Application MIDlet Class.
 */
public class PDDExam extends MIDlet {
	private static MenuScreen currentScreen = null;
	private static PDDExam instance = null;

	/**
	 * Running MIDlet instance.
	 * 
	 * @return Application link.
	 */
	public static PDDExam getInstance() {
		return instance;
	}

	/**
	 * Start MIDlet.
	 */
	public void startApp() {
		try {
			// Initialize only on the first start; later starts just show the menu.
			if (null == instance) {
				// instance is set before any setup step, so if a later step throws, the next
				// startApp call only shows the menu and skips initialization.
				instance = this;
				// Start by initializing graphical interface manager and load theme.
				UIManager.init(this);
				UIManager.setTheme(new DefaultTheme());

				try {
					// A missing or unreadable image only prints the trace; startup continues and
					// backgroundImage keeps its previous value.
					Settings.backgroundImage = Image.createImage("/images/bgmain.png");
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Load application configuration.
				loadConfig();

				// Create the main menu and make it current.
				currentScreen = new MainMenu();
				// currentScreen must be assigned before showMainMenu, which dereferences it.
				NavigationForm.setHomeScreen(currentScreen);

				showMainMenu();
			} else {
				showMainMenu();
			}
		} catch (Throwable ex) {
			// Throwable is caught so that any startup failure is printed instead of leaving
			// startApp with an exception.
			ex.printStackTrace();
		}
	}

	/**
	 * Application configuration loader.
	 */
	public void loadConfig() {
		AppConfig.loadTicketCount();
		// Initialize preferences.
		Settings.preferences = new Preferences();
		// Load the tickets from standard format file.
		Settings.tickets = QuestionLoader.loadTickets(getClass().getResourceAsStream("/c.cls"));
		// Site URL from the application descriptor, or the built-in link.
		Settings.siteUrl = getAppProperty("SiteURL");
		if (null == Settings.siteUrl) {
			Settings.siteUrl = Links.getLink(1);
		}
		// Fill in application version.
		loadVersion();
		// Fill in about text.
		Settings.aboutText = "NorthApps 2011 (C)\n"
						+ "Версия " + Settings.version
						+ "\n"
						+ "Новую версию можно скачать на сайте "
						+ Settings.siteUrl
						+ " "
						+ "Данная программа позволяет потренироваться в решении экзаменационных задач на мобильном телефоне и подготовиться к теоретическим экзаменам на право управления транспортными средствами.\n"
						+ "Размещение рекламы, ссылок рекомендуем, разработка и распространение приложений - обращайтесь info@northapps.example\n"
						+ "Все права защищены, незаконное внесение изменений и использование программы или ее составляющих преследуется по закону.\n";
		// Create application structure.

		Settings.questionLoader = new QuestionLoader();
		Settings.columnCount = 2;
		Settings.questionCount = 20;
		Settings.titleText = ResourceReader.readLine("/title.txt", 0);
		Settings.logoPath = "/images/logo.png";
		// The logo heads the main menu and the title ends it.
		ImageScroller logo = new ImageScroller();
		try {
			logo.loadImage(Settings.logoPath);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		logo.setAlignment(Graphics.HCENTER);
		Settings.headerItem = logo;
		TextBlock footer = new TextBlock(Settings.titleText);
		footer.setAlignment(Graphics.HCENTER);
		Settings.footerItem = footer;
		// Determine device type.
		try {
			Settings.deviceType = Integer.parseInt(Links.getLink(0));
		} catch (Exception ex) {
			ex.printStackTrace();
			// If link 0 does not parse as an integer, device type 1 is used.
			Settings.deviceType = 1;
		}
		Settings.calculator = new ActivationCodeCalculator();
		// This depends on deviceType, so it must come after the parse above.
		Settings.deviceCode = DeviceId.getDeviceCode(Settings.deviceType);
		Settings.activationSeed = 2146251953;
		ResourceLoader.loadImages();
	}

	private void loadVersion() {
		Settings.version = getAppProperty("MIDlet-Version");
		if (null == Settings.version) {
			Settings.version = "3.0";
		}
		// With no MIDlet-Version and line 2 of title.txt empty, the version becomes "3.0.11".
		Settings.version += ".11";
		String suffix = ResourceReader.readLine("/title.txt", 2);
		if (null != suffix && suffix.length() > 0) {
			Settings.version += suffix;
		}
	}

	/**
	 * Pause MIDlet.
	 */
	public void pauseApp() {
		// Nothing to do.
	}

	/**
	 * Close application.
	 */
	public void destroyApp(boolean force) {
		// All preferences are cleared on every exit, whatever the force flag.
		Preferences.clearAll();
	}

	/**
	 * Display main menu of the application.
	 */
	public static void showMainMenu() {
		// This throws NullPointerException if called before startApp has created the menu.
		currentScreen.show();
	}
}
