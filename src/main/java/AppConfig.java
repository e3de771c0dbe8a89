public class AppConfig {
	public static int ticketCount = 40;

	/** Loads the ticket count stored in line 1 of /title.txt, the line after the title. */
	public static void loadTicketCount() {
		String ticketCountText = ResourceReader.readLine("/title.txt", 1);

		// An empty line keeps the default of 40. Non-numeric text throws NumberFormatException,
		// which is not caught here.
		if (ticketCountText.length() > 0) {
			ticketCount = Integer.parseInt(ticketCountText);
		}
	}
}
