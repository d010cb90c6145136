/*
 * Stand-in for the Substance 4 look and feel (a renderer; the versions served today dropped its
 * themes and watermarks). It rides on Swing's Metal look and feel and its themes.
 */
package org.jvnet.substance.theme;

public class ThemeInfo {

	private String displayName;
	private String className;

	public ThemeInfo(String displayName, String className) {
		this.displayName = displayName;
		this.className = className;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getClassName() {
		return className;
	}
}
