/*
 * Stand-in for the FMOD Ex sound engine and its Java binding (no registry serves them; these
 * machines have no sound device). It keeps the values its callers read back, and makes no sound.
 */
package org.jouvieje.FmodEx;

import java.nio.IntBuffer;

import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;

public class Sound {

	/**
	 * Set by System.createSound from the file.
	 */
	int lengthMs = 0;
	float sampleRate = 44100;

	/**
	 * The stand-in knows one time unit, 1: milliseconds.
	 */
	public FMOD_RESULT getLength(IntBuffer length, int timeunit) {
		length.put(0, lengthMs);
		return FMOD_RESULT.FMOD_OK;
	}
}
