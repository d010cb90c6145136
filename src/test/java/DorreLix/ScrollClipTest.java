/*
 * Runs the ScrollClip window with System.out captured, and reads its static clip setting through
 * fresh class loaders.
 */
package DorreLix;

import static DorreLix.Harness.await;
import static DorreLix.Harness.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

/**
 * Job 11: the ScrollClip window.
 */
public class ScrollClipTest {

	@Test
	public void showsTenThousandBoxesAndPrintsEachPaintsTime() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes each println visible to the await below as soon as it is printed.
		System.setOut(new PrintStream(printed, true));
		try {
			onEdt(() -> ScrollClip.main(new String[0]));
			ScrollClip sc = null;
			for (Window w : Window.getWindows())
				if (w instanceof ScrollClip && w.isShowing())
					sc = (ScrollClip) w;
			assertEquals("Scroll Clip", sc.getTitle());
			// 10000 boxes of 100 pixels each give a preferred width of 1,000,000.
			assertEquals(10000 * 100, sc.paintyThing.getPreferredSize().width);
			await(() -> printed.toString().contains("paintComponent(): "));
			sc.dispose();
		} finally {
			// System.out is restored even when an assert fails.
			System.setOut(out);
		}
	}

	/**
	 * Loads ScrollClip afresh, as a new run does, with the property set to that value.
	 */
	private boolean clipOptimization(String value) throws Exception {
		URL classes = ScrollClip.class.getProtectionDomain().getCodeSource().getLocation();
		System.setProperty("use.clip.optimization", value);
		// A null parent keeps the already loaded ScrollClip out of reach, so the class and its
		// static field are initialised again under the new property.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { classes }, null)) {
			return loader.loadClass("DorreLix.ScrollClip").getField("useClipOptimization").getBoolean(null);
		} finally {
			// Cleared so the property does not leak into later tests.
			System.clearProperty("use.clip.optimization");
		}
	}

	@Test
	public void onlyUseClipOptimizationTrueTurnsTheOptimizationOn() throws Exception {
		assertTrue(clipOptimization("true"));
		assertTrue(clipOptimization("TRUE"));
		assertFalse(clipOptimization("yes"));
	}
}
