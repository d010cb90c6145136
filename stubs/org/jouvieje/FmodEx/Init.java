/*
 * Stand-in for the FMOD Ex sound engine and its Java binding (no registry serves them; these
 * machines have no sound device). It keeps the values its callers read back, and makes no sound.
 */
package org.jouvieje.FmodEx;

import org.jouvieje.FmodEx.Exceptions.InitException;

public class Init {

	/**
	 * The stand-in has no native library to load.
	 */
	public static void loadLibraries(int platform) throws InitException {
	}
}
