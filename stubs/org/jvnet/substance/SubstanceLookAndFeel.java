/*
 * Stand-in for the Substance 4 look and feel (a renderer; the versions served today dropped its
 * themes and watermarks). It rides on Swing's Metal look and feel and its themes.
 */
package org.jvnet.substance;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;
import javax.swing.plaf.metal.OceanTheme;

import org.jvnet.substance.skin.SkinInfo;
import org.jvnet.substance.theme.ThemeInfo;
import org.jvnet.substance.watermark.WatermarkInfo;

/**
 * Installing this look and feel again after setCurrentTheme recolours the window with that theme.
 */
public class SubstanceLookAndFeel extends MetalLookAndFeel {

	private static final long serialVersionUID = 1L;

	public static Map<String, ThemeInfo> getAllThemes() {
		Map<String, ThemeInfo> themes = new LinkedHashMap<String, ThemeInfo>();
		themes.put("Steel", new ThemeInfo("Steel", DefaultMetalTheme.class.getName()));
		themes.put("Ocean", new ThemeInfo("Ocean", OceanTheme.class.getName()));
		return themes;
	}

	public static void setCurrentTheme(String className) {
		try {
			MetalLookAndFeel.setCurrentTheme((MetalTheme) Class.forName(className).getDeclaredConstructor().newInstance());
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The one watermark the stand-in can honour paints nothing.
	 */
	public static Map<String, WatermarkInfo> getAllWatermarks() {
		return Collections.singletonMap("None", new WatermarkInfo("None", "None"));
	}

	public static void setCurrentWatermark(String className) {
	}

	/**
	 * The one skin puts Metal's default theme back.
	 */
	public static Map<String, SkinInfo> getAllSkins() {
		return Collections.singletonMap("Metal", new SkinInfo("Metal", DefaultMetalTheme.class.getName()));
	}

	public static void setSkin(String className) {
		setCurrentTheme(className);
	}
}
