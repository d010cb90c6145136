/*
 * Stand-in for the FMOD Ex sound engine and its Java binding (no registry serves them; these
 * machines have no sound device). It keeps the values its callers read back, and makes no sound.
 */
package org.jouvieje.FmodEx;

import java.nio.FloatBuffer;

import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;

public class ChannelGroup {

	private float pitch = 1;

	public FMOD_RESULT addGroup(ChannelGroup group) {
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT getPitch(FloatBuffer pitch) {
		pitch.put(0, this.pitch);
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT setPitch(float pitch) {
		this.pitch = pitch;
		return FMOD_RESULT.FMOD_OK;
	}
}
