package DorreLix;

import static DorreLix.Harness.exitStatus;
import static DorreLix.Harness.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 1: the console sound set-up, then the window.
 */
public class SetUpTest {

	@Test
	public void driverKeysOutOfRangeAreAskedAgainThenTheWindowOpens() throws Exception {
		// ALSA, playback driver 7 (out of range) then 1, record driver 9 then 1; blank lines skipped
		mainFrame mf = open("2\n7\n1\n\n9\n1\n");
		assertEquals("WDorreLix", mf.getTitle());
		assertTrue(mf.isShowing());
		mf.dispose();
	}

	@Test
	public void aKeyOutsideTheOutputMenuQuits() throws Exception {
		assertEquals(1, exitStatus(() -> open("E\n")));
		assertEquals(1, exitStatus(() -> open("4\n")));
	}

	@Test
	public void theEndOfInputEndsTheProgram() throws Exception {
		assertEquals(1, exitStatus(() -> open("2\n1\n")));
	}
}
