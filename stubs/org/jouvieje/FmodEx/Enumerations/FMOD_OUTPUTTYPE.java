/*
 * Stand-in for the FMOD Ex sound engine and its Java binding (no registry serves them; these
 * machines have no sound device). It keeps the values its callers read back, and makes no sound.
 */
package org.jouvieje.FmodEx.Enumerations;

public enum FMOD_OUTPUTTYPE {
	FMOD_OUTPUTTYPE_DSOUND, FMOD_OUTPUTTYPE_WINMM, FMOD_OUTPUTTYPE_ASIO,
	FMOD_OUTPUTTYPE_OSS, FMOD_OUTPUTTYPE_ALSA, FMOD_OUTPUTTYPE_ESD,
	FMOD_OUTPUTTYPE_SOUNDMANAGER, FMOD_OUTPUTTYPE_COREAUDIO, FMOD_OUTPUTTYPE_NOSOUND
}
