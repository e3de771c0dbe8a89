/**
 * Holds one ticket's title and question codes with a done flag. setDone also writes 1 or 0 to a
 * shared SettingsStore under the ticket's index, and toString numbers the ticket from 1.
 */
public class TicketRecord {
	public int index;
	public String title;
	public int[] questionCodes;
	private boolean done;
	
	private static SettingsStore storage = new SettingsStore("appData");
	
	public boolean isDone() {
		return done;
	}
	
	public void setDone(boolean done) {
		this.done = done;
		if (done)
		{
			storage.setInt(index, 1);
		}
		else
		{
			storage.setInt(index, 0);
		}
	}
	
	public String toString()
	{
		return (index + 1) + ". " + title;
	}
}
