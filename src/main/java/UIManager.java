/*
 * Keeps the app's display, theme and current screen in static fields. init must run before show or
 * getDisplay, which otherwise throw IllegalStateException. show swaps screens while holding the
 * display's lock: the old screen's onHide, then the new screen's onShow, with exceptions from
 * either ignored, then setCurrent and full screen. isNokia checks the platform property on its
 * first call and caches the result.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class UIManager {
	/**
	 * Stays a plain BaseTheme until setTheme replaces it.
	 */
	private static ScreenPainter theme = new BaseTheme();
	private static Display display;
	private static BaseScreen currentScreen;
	public static MIDlet midlet;
	private static String platform = null;
	private static boolean nokiaDetected = false;

	public static void init(MIDlet midlet) {
		if(midlet == null)
			throw new IllegalArgumentException();
		UIManager.midlet = midlet;
		display = Display.getDisplay(midlet);
	}
	
	public static ScreenPainter getTheme() {
		return theme;
	}
	
	public static void setTheme(ScreenPainter newTheme) {
		if(newTheme == null) {
			throw new IllegalArgumentException("Cannot set a null theme.");
		}
		theme = newTheme;
	}

	public static void show(BaseScreen screen, Displayable canvas) {
		if (display == null)
			throw new IllegalStateException("Must first call UIManager.init");
		if (canvas == null)
			throw new IllegalArgumentException();
		synchronized(display)
		{
			if(currentScreen != null) {
				try {
					currentScreen.onHide();
				} catch(Throwable t) {
					// ignored
				}
			}
			currentScreen = screen;
			try {
				screen.onShow();
			} catch(Throwable t) {
				// ignored
			}
			display.setCurrent(canvas);
			screen.enterFullScreen();
		}
	}
	public static BaseScreen getCurrentScreen()
	{
		return currentScreen;
	}
	public static Display getDisplay() {
		if (display == null)
			throw new IllegalStateException("Must first call UIManager.init");
		return display;
	}
	
	public static String detectPlatform()
	{
		String platformString = System.getProperty("microedition.platform");
		if (null == platformString)
			platformString = "NokiaBug";
		return platformString;
	}
	
	public static boolean isNokia()
	{
		if (null == platform)
		{
			platform = detectPlatform().toLowerCase();
			if (null == platform)
				return nokiaDetected;
			
			// A match needs the vendor string anywhere plus one model marker at an index above 0.
			// Once platform is set, later calls skip straight to the cached result.
			if (platform.indexOf("nokia") >= 0 &&
				(platform.indexOf("e61") > 0 ||
				 platform.indexOf("e63") > 0 ||
				 platform.indexOf("e71") > 0 ||
				 platform.indexOf("e72") > 0 ||
				 platform.indexOf("x5-") > 0 ||
				 platform.indexOf("c3-") > 0))
			{
				nokiaDetected = true;
			}
		}
		return nokiaDetected;
	}
}
