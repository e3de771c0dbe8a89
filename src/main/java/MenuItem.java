/**
 * An entry of a MenuScreen: getTitle gives its text and run performs its action.
 */
public interface MenuItem {
	public void run();
	public String getTitle();
}
