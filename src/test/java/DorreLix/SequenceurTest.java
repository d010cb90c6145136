/*
 * Exercises the sequencer view: the grid of step buttons, the step-count field, the volume knobs,
 * row shading painted to an image, Play and Stop, and the pitch slider, checked through the
 * channels and the sequencer thread's timer. Buttons and checkboxes are found by their order in
 * the view.
 */
package DorreLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.jouvieje.FmodEx.Channel;
import org.junit.Test;

import GUI.GUI_CanalPlayBack;
import NorriRa.Graphics.Component.RotativeSlider.PanelRoundBT;

/**
 * Jobs 5 to 7: the pattern grid, Play / Stop and the pitch slider, which the step length follows.
 */
public class SequenceurTest extends Harness {

	/**
	 * The step button of that step and channel: the grid adds a row of 32 steps per channel.
	 */
	private JToggleButton step(int step, int canal) {
		// For example, step 2 of channel 1 is button 1 × 32 + 2 = 34.
		return all(mf.gui_sequenceur, JToggleButton.class, null).get(canal * 32 + step);
	}

	private JCheckBox stepBox(int step) {
		// There is one checkbox per step; during play, the selected box is read as the step being
		// played.
		return all(mf.gui_sequenceur, JCheckBox.class, null).get(step);
	}

	@Test
	public void stepButtonsSetThePatternMaxStepsEnablesStepsAndKnobsSetVolumes() throws Exception {
		load(500, 1000);
		click(mf, "Sequenceur");
		onEdt(step(0, 0)::doClick);
		onEdt(step(2, 1)::doClick);
		assertEquals(1, mf.pattern.getValue(0, 0));
		assertEquals(1, mf.pattern.getValue(2, 1));
		onEdt(step(0, 0)::doClick);
		assertEquals(0, mf.pattern.getValue(0, 0));

		JTextField max = find(mf.gui_sequenceur, JTextField.class, "16");
		onEdt(() -> {
			max.setText("8");
			max.postActionEvent();
		});
		assertEquals(8, mf.pattern.getMax_steps());
		assertTrue(step(7, 3).isEnabled());
		// With 8 steps, steps 0 to 7 stay enabled on row 3 and step 8 is disabled.
		assertFalse(step(8, 3).isEnabled());
		try {
			onEdt(() -> {
				max.setText("huit");
				max.postActionEvent();
			});
		} catch (InvocationTargetException e) {
			// the listener throws on text that is not a number, as on the event thread
		}
		// Text that is not a number leaves the step count at 8.
		assertEquals(8, mf.pattern.getMax_steps());
		assertFalse(step(8, 3).isEnabled());

		// dragging on the right of the second row's knob turns it up
		PanelRoundBT knob = all(mf.gui_sequenceur, PanelRoundBT.class, null).get(1);
		// At the knob's right middle the angle is 0 degrees, so PanelRoundBT takes (225 - 0) / 270
		// ≈ 0.83 of its range.
		onEdt(() -> knob.dispatchEvent(new MouseEvent(knob, MouseEvent.MOUSE_DRAGGED, 0,
				MouseEvent.BUTTON1_DOWN_MASK, knob.getWidth() - 1, knob.getHeight() / 2, 1, false)));
		assertTrue(knob.getValue() > 50);
		// The knob's value divided by 100 is the channel's volume.
		assertEquals(knob.getValue() / 100f, volume(mf.pb.getChannel(1)), 0.001);
	}

	/**
	 * Cells are 36 pixels wide and 26 tall; the mask drops the alpha byte before the colour is
	 * compared.
	 */
	private boolean shaded(BufferedImage image, int canal, int step) {
		// the gap left of the button, inside its cell
		return (image.getRGB(43 + step * 36, 23 + canal * 26) & 0xffffff) == 0x191919;
	}

	private BufferedImage paintSequencer() throws Exception {
		BufferedImage image = new BufferedImage(1200, 600, BufferedImage.TYPE_INT_RGB);
		// Painting into an offscreen image on the event thread lets the test read pixels without a
		// screen.
		onEdt(() -> mf.gui_sequenceur.paint(image.getGraphics()));
		return image;
	}

	@Test(timeout = 20000)
	public void rowsAreShadedInBlocksOfEachChannelsRepetitionEvenZero() throws Exception {
		load(500, 1000, 1300);
		click(mf, "Sequenceur");
		BufferedImage image = paintSequencer();
		// Shading alternates in blocks of each channel's repetition, starting shaded: blocks of 1
		// for channel 0, 2 for channel 1 and 4 for channel 2.
		assertTrue(shaded(image, 0, 0));
		assertFalse(shaded(image, 0, 1));
		assertTrue(shaded(image, 1, 0));
		assertTrue(shaded(image, 1, 1));
		assertFalse(shaded(image, 1, 2));
		assertTrue(shaded(image, 1, 4));
		assertTrue(shaded(image, 2, 3));
		assertFalse(shaded(image, 2, 4));

		// the 500 ms channel's frequency just above 1.0x: its repetition is 0
		GUI_CanalPlayBack config = all(mf.gui_playback, GUI_CanalPlayBack.class, null).get(0);
		JSlider frequency = all(config, JSlider.class, null).get(2);
		onEdt(() -> frequency.setValue(10500));
		assertEquals(0, mf.pb.getChannelRepetition(0));
		// With channel 0 at repetition 0, painting still reaches and shades the next row.
		assertTrue(shaded(paintSequencer(), 1, 1));
	}

	@Test
	public void playMutesTheChannelsOffTheStepAndStopRewindsThenPlayResumes() throws Exception {
		load(100, 200);
		Channel c0 = mf.pb.getChannel(0), c1 = mf.pb.getChannel(1);
		// Channel 0 plays only step 3, and channel 1 plays every step from 0 to 15 except 3, so
		// the two mute in turn.
		mf.pattern.setValue(3, 0, 1);
		for (int i = 0; i < 16; i++)
			if (i != 3)
				mf.pattern.setValue(i, 1, 1);
		click(mf, "Play");
		assertFalse(paused(c0));
		assertFalse(paused(c1));
		await(() -> stepBox(3).isSelected() && !muted(c0) && muted(c1));
		await(() -> stepBox(5).isSelected() && muted(c0) && !muted(c1));

		// at the wrap every channel rewinds
		mf.pattern.setMax_steps(2);
		// With 2 steps the wrap comes quickly, and position 150 must be reset to 0.
		c1.setPosition(150, 1);
		await(() -> position(c1) == 0);

		click(mf, "Stop");
		assertTrue(paused(c0));
		// Stop pauses the channels and sets the step back to 0.
		assertEquals(0, mf.pb.thread_seq.seq);
		click(mf, "Play");
		assertFalse(paused(c0));
		await(() -> mf.pb.thread_seq.seq != 0);
	}

	@Test
	public void playBeforeTheFirstRestartRunsTheSequencer() throws Exception {
		click(mf, "Play");
		await(() -> stepBox(1).isSelected());
	}

	@Test
	public void pitchSliderSetsTheGroupPitchAndTheRunningSequencersStepLength() throws Exception {
		load(500, 1000);
		click(mf, "Play");
		await(() -> mf.pb.thread_seq.timer != null);
		JSlider pitch = null;
		for (JSlider s : all(mf, JSlider.class, null))
			if (s.getMaximum() == 300)
				pitch = s;
		JSlider slider = pitch;
		// Value 200 is pitch 2.0, so the 500 ms divisor gives steps of 500 / 2 = 250 ms.
		onEdt(() -> slider.setValue(200));
		assertEquals(2.0f, mf.pb.getPitchGeneral(), 0.001);
		assertEquals(250, mf.pb.thread_seq.getDivider(), 0);
		assertEquals(250, mf.pb.thread_seq.timer.getDelay());

		// a new divisor, from setDiviseur, a shorter sample loaded or (Re)start, keeps the pitch
		onEdt(() -> mf.pb.setDiviseur(1000));
		assertEquals(500, mf.pb.thread_seq.timer.getDelay());
		click(mf, "Config");
		choose(find(all(mf.gui_playback, GUI_CanalPlayBack.class, null).get(1), AbstractButton.class, "Load"),
				wav(400));
		assertEquals(400, mf.pb.getDiviseur());
		// The 400 ms sample lowers the divisor to 400, giving 400 / 2 = 200 ms.
		assertEquals(200, mf.pb.thread_seq.timer.getDelay());
		click(mf, "Samples");
		click(mf, "(Re)start");
		// (Re)start sets the divisor back to the shortest listed sample, 500, giving 250 ms.
		assertEquals(250, mf.pb.thread_seq.getDivider(), 0);
		click(mf, "Play");
		await(() -> mf.pb.thread_seq.timer != null);
		assertEquals(250, mf.pb.thread_seq.timer.getDelay());
	}
}
