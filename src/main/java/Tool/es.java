package Tool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Entrees sur la console pour les menus de UserCreatedSound.
 */
public class es {

	/**
	 * One reader for each System.in, so lines typed or piped ahead of a question are kept.
	 */
	private static InputStream source = null;
	private static BufferedReader reader = null;

	/**
	 * Returns the first character of the next line that is not blank. At the end of input no
	 * answer can come, so the program ends.
	 */
	public static char readChar() {
		try {
			if (source != System.in) {
				source = System.in;
				reader = new BufferedReader(new InputStreamReader(source));
			}
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0)
					return line.charAt(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.exit(1);
		return 0;
	}
}
