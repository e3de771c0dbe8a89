public class AppConfig {
	public static int passingScore = 40;

	/** Loads the value stored in the first line of /title.txt */
	public static void loadTitle() {
		String passingScoreStr = ResourceReader.readLine("/title.txt", 1);

		// An empty line keeps the default of 40. Non-numeric text throws NumberFormatException,
		// which is not caught here.
		if (passingScoreStr.length() > 0) {
			passingScore = Integer.parseInt(passingScoreStr);
		}
	}
}
