/*
 * Stand-in for the FMOD Ex sound engine and its Java binding (no registry serves them; these
 * machines have no sound device). It keeps the values its callers read back, and makes no sound.
 */
package org.jouvieje.FmodEx.Enumerations;

public enum FMOD_CHANNELINDEX {
	FMOD_CHANNEL_FREE
}
