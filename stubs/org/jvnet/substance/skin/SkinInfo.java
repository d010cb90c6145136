/*
 * Stand-in for the Substance 4 look and feel (a renderer; the versions served today dropped its
 * themes and watermarks). It rides on Swing's Metal look and feel and its themes.
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.theme.ThemeInfo;

/**
 * A display name and a class name, as ThemeInfo.
 */
public class SkinInfo extends ThemeInfo {

	public SkinInfo(String displayName, String className) {
		super(displayName, className);
	}
}
