/*
 * Stand-in for the FMOD Ex sound engine and its Java binding (no registry serves them; these
 * machines have no sound device). It keeps the values its callers read back, and makes no sound.
 */
package org.jouvieje.FmodEx.Callbacks;

import org.jouvieje.FmodEx.Channel;
import org.jouvieje.FmodEx.Enumerations.FMOD_CHANNEL_CALLBACKTYPE;
import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;

public interface FMOD_CHANNEL_CALLBACK {
	FMOD_RESULT FMOD_CHANNEL_CALLBACK(Channel channel, FMOD_CHANNEL_CALLBACKTYPE type, int command,
			int commanddata1, int commanddata2);
}
