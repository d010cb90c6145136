/*
 * Drives the Config view through the harness: each test loads silent WAV samples, opens Config and
 * reads results back from the channels and from the text fields of each channel's
 * GUI_CanalPlayBack panel. Slider and divisor changes run through onEdt, so their listeners finish
 * before the asserts read anything.
 */
package DorreLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JSlider;

import org.jouvieje.FmodEx.Channel;
import org.jouvieje.FmodEx.Misc.BufferUtils;
import org.junit.Test;

import GUI.GUI_CanalPlayBack;

/**
 * Job 8, the Config view of each channel, and job 10, the divisor.
 */
public class ConfigTest extends Harness {

	/**
	 * Panels are counted in the order they were added to the playback view, so index 1 is the
	 * second loaded sample.
	 */
	private GUI_CanalPlayBack panel(int chan_number) {
		return all(mf.gui_playback, GUI_CanalPlayBack.class, null).get(chan_number);
	}

	/**
	 * Each text must equal a text field's whole text, trailing spaces included, and also serves as
	 * the failure message.
	 */
	private void assertShows(GUI_CanalPlayBack panel, String... texts) {
		for (String text : texts)
			assertNotNull(text, find(panel, javax.swing.JTextField.class, text));
	}

	@Test
	public void slidersSetVolumePanFrequencyAndDelayOfTheirChannel() throws Exception {
		load(500, 1000);
		click(mf, "Config");
		// With samples of 500 and 1000 ms the divisor is 500, so channel 1 repeats 1000 / 500 = 2
		// times, with a 0 ms delay.
		assertShows(panel(1), "1000 ms", "1000.0ms ", "Repetition 2", "0 ms");
		List<JSlider> sliders = all(panel(1), JSlider.class, null);
		Channel canal = mf.pb.getChannel(1);
		onEdt(() -> {
			sliders.get(0).setValue(40);
			sliders.get(1).setValue(-50);
			sliders.get(2).setValue(20000);
		});
		assertEquals(0.4f, volume(canal), 0.001);
		FloatBuffer pan = BufferUtils.newFloatBuffer(1);
		canal.getPan(pan);
		assertEquals(-0.5f, pan.get(0), 0.001);
		// Slider value 20000 doubles 44100 Hz to 88200, so the 1000 ms sample now lasts 500 ms.
		assertEquals(88200f, frequency(canal), 1);
		assertShows(panel(1), "500.0 ms ");

		// a delay starts the channel that many ms before its end, and a playing song goes on
		click(mf, "Play");
		mf.pb.getChannel(0).setPosition(123, 1);
		onEdt(() -> sliders.get(3).setValue(300));
		// A 300 ms delay on the 1000 ms channel puts it at 1000 - 300 = 700 ms, while channel 0 is
		// rewound from 123 to 0.
		assertEquals(700, position(canal));
		assertEquals(0, position(mf.pb.getChannel(0)));
		assertShows(panel(1), "Delay is 300 ms.");
		assertEquals(PlayBack.State.PLAY, mf.pb.etat);
		assertFalse(paused(canal));
		onEdt(() -> sliders.get(3).setValue(-200));
		assertEquals(200, position(canal));
		onEdt(panel(1)::refresh_gui);
		// The slider is looked up again after refresh_gui rather than taken from the earlier list.
		assertEquals(-200, all(panel(1), JSlider.class, null).get(3).getValue());
		assertShows(panel(1), "-200 ms");
	}

	@Test
	public void loadPutsAnotherSampleInTheChannelAndItsPanelShowsIt() throws Exception {
		load(500, 1000);
		click(mf, "Config");
		click(mf, "Play");
		choose(find(panel(1), AbstractButton.class, "Load"), wav(2000));
		assertEquals(2000, mf.pb.getChannelLengthNotPitched(1));
		// 2000 / 500 = 4, with the divisor still 500.
		assertEquals(4, mf.pb.getChannelRepetition(1));
		assertShows(panel(1), "2000 ms", "2000.0ms ", "Repetition 4");
		assertFalse(paused(mf.pb.getChannel(1)));
		choose(find(panel(1), AbstractButton.class, "Load"), false, wav(700));
		assertEquals(2000, mf.pb.getChannelLengthNotPitched(1));
		// a file that can't be loaded ends the program, as at (Re)start
		assertEquals(1, exitStatus(() -> mf.pb.load_sample_in_channel(new File(dir.getRoot(), "none.wav").getPath(),
				mf.pb.getChannel(1), mf.pb.getSound(1))));
	}

	@Test
	public void setDiviseurRestretchesEveryChannelAndRefreshesTheConfigView() throws Exception {
		load(500, 1000, 1300);
		click(mf, "Config");
		click(mf, "Play");
		onEdt(() -> mf.pb.setDiviseur(1000));
		assertEquals(1000, mf.pb.getDiviseur());
		assertEquals(22050f, frequency(mf.pb.getChannel(0)), 1);
		assertEquals(44100f, frequency(mf.pb.getChannel(1)), 1);
		// Each sample is played over one divisor: 44100 × 500 / 1000 = 22050 Hz, 44100 × 1300 /
		// 1000 = 57330 Hz.
		assertEquals(57330f, frequency(mf.pb.getChannel(2)), 1);
		for (int i = 0; i < 3; i++) {
			assertEquals(1, mf.pb.getChannelRepetition(i));
			assertShows(panel(i), "Repetition 1");
		}
		assertEquals(PlayBack.State.PLAY, mf.pb.etat);

		// a sample shorter than half the divisor is stretched to one divisor
		onEdt(() -> mf.pb.setDiviseur(2000));
		// 44100 × 500 / 2000 = 11025 Hz.
		assertEquals(11025f, frequency(mf.pb.getChannel(0)), 1);
	}
}
