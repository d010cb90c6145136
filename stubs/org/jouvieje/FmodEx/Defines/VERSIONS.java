/*
 * Stand-in for the FMOD Ex sound engine and its Java binding (no registry serves them; these
 * machines have no sound device). It keeps the values its callers read back, and makes no sound.
 */
package org.jouvieje.FmodEx.Defines;

public class VERSIONS {
	public static final int FMOD_VERSION = 0x00041000;
	public static final int NATIVEFMODEX_LIBRARY_VERSION = 0x00041000;
	public static final int NATIVEFMODEX_JAR_VERSION = 0x00041000;
}
