/*
 * Checks PlayBack.transform for ratios 0 to 19.
 */
package DorreLix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The stretch rule every channel rests on.
 */
public class PlayBackTest {

	@Test
	public void transformTakesARatioToThePowerOfTwoAboveItUpTo16() {
		// 0 and 1 give 1, 3 gives 4, 5 to 12 give 8, and 13 to 19 give 16.
		int[] expected = { 1, 1, 2, 4, 4, 4, 8, 8, 8, 8, 8, 8, 8, 16, 16, 16, 16, 16, 16, 16 };
		for (int i = 0; i < expected.length; i++)
			assertEquals("transform(" + i + ")", expected[i], PlayBack.transform(i));
	}
}
