/**
 * Holds five persisted settings (mode, two bounds, ticket number, error display), each mirrored
 * into one shared SettingsStore under integer keys 1 to 5. The constructor reads every key, treats
 * Integer.MIN_VALUE as unset and writes a default back through the matching setter; each setter
 * updates field and store together.
 */
public class Preferences {
	private static SettingsStore store = new SettingsStore("Settings");
	private int mode = 1;
	private int[] bounds = { Integer.MIN_VALUE, Integer.MIN_VALUE };
	private int ticketNumber = 2;
	private int errorDisplay = 0;
	
	public static int getVersion() {
		return 1;
	}
	
	public Preferences() {
		this.mode = store.getInt(1);
		if (Integer.MIN_VALUE == this.mode) {
			setMode(1);
		}

		this.bounds[0] = store.getInt(2);
		this.bounds[1] = store.getInt(3);
		// Defaults are written only when both bound keys read as unset, and then the two
		// Integer.MIN_VALUE values are stored as they are.
		if (Integer.MIN_VALUE == this.bounds[0] && Integer.MIN_VALUE == this.bounds[1]) {
			setBounds(this.bounds);
		}

		this.ticketNumber = store.getInt(4);
		if (Integer.MIN_VALUE == this.ticketNumber) {
			// An unset ticket number becomes 1, not the field default of 2.
			setTicketNumber(1);
		}
		
		this.errorDisplay = store.getInt(5);
		if (Integer.MIN_VALUE == this.errorDisplay) {
			setErrorDisplay(0);
		}
	}

	public int getMode() {
		return this.mode;
	}

	public void setMode(final int mode) {
		this.mode = mode;
		Preferences.store.setInt(1, mode);
	}

	/**
	 * A fresh array is returned, so callers changing it leave the held bounds intact.
	 */
	public int[] getBounds() {
		return new int[] { this.bounds[0], this.bounds[1] };
	}

	public void setBounds(final int[] bounds) {
		this.bounds[0] = bounds[0];
		this.bounds[1] = bounds[1];
		
		Preferences.store.setInt(2, bounds[0]);
		Preferences.store.setInt(3, bounds[1]);
	}

	public int getTicketNumber() {
		return this.ticketNumber;
	}

	public void setTicketNumber(final int ticketNumber) {
		this.ticketNumber = ticketNumber;
		Preferences.store.setInt(4, this.ticketNumber);
	}

	public int getErrorDisplay() {
		return this.errorDisplay;
	}
	
	public void setErrorDisplay(final int errorDisplay) {
		this.errorDisplay = errorDisplay;
		Preferences.store.setInt(5, this.errorDisplay);
	}

	/**
	 * Clears the shared store, but fields of existing instances keep their values.
	 */
	public static void clearAll() {
		Preferences.store.clear();
	}
}
