public class TicketRecord {
	public int index;
	public String title;
	public int[] questionCodes;
	private boolean done;
	
	private static Storage storage = new Storage("appData");
	
	public boolean isDone() {
		return done;
	}
	
	/**
	 * The flag is stored in "appData" under this record's index, so the saved slot follows index.
	 */
	public void setDone(boolean done) {
		this.done = done;
		if (done)
		{
			storage.setFlag(index, 1);
		}
		else
		{
			storage.setFlag(index, 0);
		}
	}
	
	public String toString()
	{
		// index is zero-based, but the number shown is one-based.
		return (index + 1) + ". " + title;
	}
}
