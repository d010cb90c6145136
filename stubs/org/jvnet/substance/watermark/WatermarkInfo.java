/*
 * Stand-in for the Substance 4 look and feel (a renderer; the versions served today dropped its
 * themes and watermarks). It rides on Swing's Metal look and feel and its themes.
 */
package org.jvnet.substance.watermark;

import org.jvnet.substance.theme.ThemeInfo;

/**
 * A display name and a class name, as ThemeInfo.
 */
public class WatermarkInfo extends ThemeInfo {

	public WatermarkInfo(String displayName, String className) {
		super(displayName, className);
	}
}
