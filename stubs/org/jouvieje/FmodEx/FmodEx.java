/*
 * Stand-in for the FMOD Ex sound engine and its Java binding (no registry serves them; these
 * machines have no sound device). It keeps the values its callers read back, and makes no sound.
 */
package org.jouvieje.FmodEx;

import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;

public class FmodEx {

	public static FMOD_RESULT System_Create(System system) {
		return FMOD_RESULT.FMOD_OK;
	}

	public static String FMOD_ErrorString(FMOD_RESULT result) {
		return result.text;
	}

	/**
	 * 0/1 Windows, 3/4 Linux (32/64 bits), 5 Mac, -1 any other.
	 */
	public static int getPlatform() {
		String os = java.lang.System.getProperty("os.name").toLowerCase();
		boolean bits64 = java.lang.System.getProperty("os.arch").contains("64");
		if (os.startsWith("windows"))
			return bits64 ? 1 : 0;
		if (os.startsWith("linux"))
			return bits64 ? 4 : 3;
		if (os.startsWith("mac"))
			return 5;
		return -1;
	}
}
