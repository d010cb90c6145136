/*
 * Stand-in for the FMOD Ex sound engine and its Java binding (no registry serves them; these
 * machines have no sound device). It keeps the values its callers read back, and makes no sound.
 */
package org.jouvieje.FmodEx;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.jouvieje.FmodEx.Defines.VERSIONS;
import org.jouvieje.FmodEx.Enumerations.FMOD_CHANNELINDEX;
import org.jouvieje.FmodEx.Enumerations.FMOD_OUTPUTTYPE;
import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;

/**
 * Offers one playback and one record driver, named after the output type chosen. Sounds are read
 * with javax.sound.sampled (WAV, AIFF, AU).
 */
public class System {

	private FMOD_OUTPUTTYPE output = FMOD_OUTPUTTYPE.FMOD_OUTPUTTYPE_NOSOUND;

	public FMOD_RESULT getVersion(IntBuffer version) {
		version.put(0, VERSIONS.FMOD_VERSION);
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT setOutput(FMOD_OUTPUTTYPE output) {
		this.output = output;
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT getNumDrivers(IntBuffer numdrivers) {
		numdrivers.put(0, 1);
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT getDriverName(int id, ByteBuffer name, int namelen) {
		return putName(output + " playback (no sound device)", name, namelen);
	}

	/**
	 * The one driver is number 0.
	 */
	public FMOD_RESULT setDriver(int driver) {
		return driver == 0 ? FMOD_RESULT.FMOD_OK : FMOD_RESULT.FMOD_ERR_INVALID_PARAM;
	}

	public FMOD_RESULT getRecordNumDrivers(IntBuffer numdrivers) {
		return getNumDrivers(numdrivers);
	}

	public FMOD_RESULT getRecordDriverName(int id, ByteBuffer name, int namelen) {
		return putName(output + " record (no sound device)", name, namelen);
	}

	public FMOD_RESULT setRecordDriver(int driver) {
		return setDriver(driver);
	}

	/**
	 * Writes a C string, cut to namelen bytes with its final 0.
	 */
	private FMOD_RESULT putName(String text, ByteBuffer name, int namelen) {
		byte[] bytes = text.getBytes();
		int n = Math.min(bytes.length, namelen - 1);
		for (int i = 0; i < n; i++)
			name.put(i, bytes[i]);
		name.put(n, (byte) 0);
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT init(int maxchannels, int flags, Object extradriverdata) {
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT createChannelGroup(String name, ChannelGroup channelgroup) {
		return FMOD_RESULT.FMOD_OK;
	}

	public FMOD_RESULT getMasterChannelGroup(ChannelGroup channelgroup) {
		return FMOD_RESULT.FMOD_OK;
	}

	/**
	 * Reads the file's length and sample rate; the mode and the extra information are not used.
	 */
	public FMOD_RESULT createSound(String name, int mode, Object exinfo, Sound sound) {
		File file = new File(name);
		if (!file.isFile())
			return FMOD_RESULT.FMOD_ERR_FILE_NOTFOUND;
		try {
			AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
			float rate = format.getFormat().getSampleRate();
			if (format.getFrameLength() < 0 || rate <= 0)
				return FMOD_RESULT.FMOD_ERR_FORMAT;
			sound.sampleRate = rate;
			sound.lengthMs = (int) (format.getFrameLength() * 1000L / rate);
		} catch (UnsupportedAudioFileException | IOException e) {
			return FMOD_RESULT.FMOD_ERR_FORMAT;
		}
		return FMOD_RESULT.FMOD_OK;
	}

	/**
	 * Starts the channel on the sound, from its start, at volume 1, pan 0, unmuted, at the sound's
	 * own sample rate.
	 */
	public FMOD_RESULT playSound(FMOD_CHANNELINDEX channelid, Sound sound, boolean paused, Channel channel) {
		channel.paused = paused;
		channel.mute = false;
		channel.volume = 1;
		channel.pan = 0;
		channel.position = 0;
		channel.frequency = sound.sampleRate;
		return FMOD_RESULT.FMOD_OK;
	}
}
