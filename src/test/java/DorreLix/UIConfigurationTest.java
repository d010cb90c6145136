/*
 * Clicks the Options menu's theme items, then checks the Metal theme in force and the Play
 * button's background.
 */
package DorreLix;

import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import org.junit.Test;

/**
 * Job 9: Options > UIConfiguration restyles the whole window.
 */
public class UIConfigurationTest extends Harness {

	@Test
	public void themesWatermarkAndSkinsItemsRestyleTheWindow() throws Exception {
		JButton play = find(mf, JButton.class, "Play");
		// Items are found from the menu bar because the harness search descends into each JMenu's
		// popup.
		click(mf.getJMenuBar(), "Steel");
		assertEquals(DefaultMetalTheme.class, MetalLookAndFeel.getCurrentTheme().getClass());
		assertEquals("org.jvnet.substance.SubstanceLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
		// getControl follows the current theme, so this checks that the button took the new
		// theme's colour.
		assertEquals(MetalLookAndFeel.getControl(), play.getBackground());

		click(mf.getJMenuBar(), "Ocean");
		assertEquals(OceanTheme.class, MetalLookAndFeel.getCurrentTheme().getClass());
		assertEquals(MetalLookAndFeel.getControl(), play.getBackground());
		click(mf.getJMenuBar(), "None");
		// None leaves the Ocean theme in place.
		assertEquals(OceanTheme.class, MetalLookAndFeel.getCurrentTheme().getClass());
		click(mf.getJMenuBar(), "Metal");
		assertEquals(DefaultMetalTheme.class, MetalLookAndFeel.getCurrentTheme().getClass());
		assertEquals(MetalLookAndFeel.getControl(), play.getBackground());
	}
}
