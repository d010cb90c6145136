/*
 * Stand-in for the FMOD Ex sound engine and its Java binding (no registry serves them; these
 * machines have no sound device). It keeps the values its callers read back, and makes no sound.
 */
package org.jouvieje.FmodEx;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.jouvieje.FmodEx.Callbacks.FMOD_CHANNEL_CALLBACK;
import org.jouvieje.FmodEx.Enumerations.FMOD_CHANNEL_CALLBACKTYPE;
import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;

/**
 * System.playSound sets a channel's starting values. The group and the end callback are taken
 * but not used: nothing plays, so no callback fires (and the sounds loop).
 */
public class Channel {

	boolean paused = false;
	boolean mute = false;
	float frequency = 44100;
	float volume = 1;
	float pan = 0;
	int position = 0;

	public FMOD_RESULT setChannelGroup(ChannelGroup group) {
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT setPaused(boolean paused) {
		this.paused = paused;
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT getPaused(ByteBuffer paused) {
		paused.put(0, (byte) (this.paused ? 1 : 0));
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT setCallback(FMOD_CHANNEL_CALLBACKTYPE type, FMOD_CHANNEL_CALLBACK callback, int command) {
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT setFrequency(float frequency) {
		this.frequency = frequency;
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT getFrequency(FloatBuffer frequency) {
		frequency.put(0, this.frequency);
		return FMOD_RESULT.FMOD_OK;
	}

	/**
	 * The stand-in knows one time unit, 1: milliseconds.
	 */
	public FMOD_RESULT setPosition(int position, int postype) {
		this.position = position;
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT getPosition(IntBuffer position, int postype) {
		position.put(0, this.position);
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT setMute(boolean mute) {
		this.mute = mute;
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT getMute(ByteBuffer mute) {
		mute.put(0, (byte) (this.mute ? 1 : 0));
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT setVolume(float volume) {
		this.volume = volume;
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT getVolume(FloatBuffer volume) {
		volume.put(0, this.volume);
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT setPan(float pan) {
		this.pan = pan;
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT getPan(FloatBuffer pan) {
		pan.put(0, this.pan);
		return FMOD_RESULT.FMOD_OK;
	}
}
