/*
 * Builds the collapsible pane that controls one playback channel: sliders for volume, pan,
 * frequency and delay, read-only fields for length, pitched length, delay and repetition, and a
 * Load button. The constructor fetches the channel's Sound and Channel from PlayBack, then
 * initialize adds the grid panel that getJPanel1 assembles by calling each widget getter. Each
 * getter reads its starting value from the Channel, the Sound or PlayBack, and the slider
 * listeners write user changes back to the same objects. refresh_gui throws the grid away and
 * rebuilds it so the widgets show current values; GUI_PlayBack calls it on a SET_DIVIDER action.
 */
package GUI;

import DorreLix.PlayBack;

import NorriRa.FileChooser.FileFiltre;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.JXTaskPane;
import org.jouvieje.FmodEx.Channel;
import org.jouvieje.FmodEx.Enumerations.FMOD_RESULT;
import org.jouvieje.FmodEx.FmodEx;
import org.jouvieje.FmodEx.Misc.BufferUtils;
import org.jouvieje.FmodEx.Sound;

/**
 * Une tache qui contient le patch de un canal
 * @see GUI_PlayBack
 */
public class GUI_CanalPlayBack extends JXTaskPane {

	/**
	 * Fetched once in the constructor. PlayBack loads a new sample into these same objects, and
	 * refresh_gui rebuilds the widgets from them.
	 */
	Channel canal = null;

	/**
	 * Sound of this channel, fetched once in the constructor; its length fills the Length field
	 * and it is handed to PlayBack when a new sample is loaded.
	 */
	Sound sound = null;

	private static final long serialVersionUID = 1L;

	/**
	 * La slider ou on regle le volume de sortie
	 */
	private JSlider jSlider_VOLUME = null;

	/**
	 * Pan slider running from -100 to the default maximum of 100, mapped to a channel pan of -1.0
	 * to 1.0.
	 */
	private JSlider jSlider_PAN = null;

	/**
	 * Frequency slider from 0 to 30000, where value / 10000 is a multiplier of 44100 Hz, so 10000
	 * stands for 44100 Hz.
	 */
	private JSlider jSlider_FREQUENCY = null;

	/**
	 * Delay slider from -4000 to 4000, shown to the user in milliseconds.
	 */
	private JSlider jSlider_DELAY = null;

	/**
	 * Shows the sound's length in milliseconds as read when the grid was built.
	 */
	private JTextField jTextField_LENGHT = null;

	/**
	 * Shows the unpitched length divided by the frequency multiplier; built once and reused until
	 * refresh_gui sets it back to null.
	 */
	private JTextField jTextField_MODDED_LENGHT = null;

	/**
	 * le numero du canal correspondant a ce panel
	 */
	private int chan_number;

	/**
	 * Source of the channel objects, delays, lengths and repetition count, and the target of delay
	 * changes and sample loads.
	 */
	private PlayBack playBack;

	/**
	 * Rewritten by the delay slider's listener on each change.
	 */
	private JTextField jTextField_DELAY = null;

	/**
	 * Empty GridBag panel placed at column 3, row 2 of the grid.
	 */
	private JPanel jPanel = null;

	/**
	 * Last delay passed to setChannelDelay.
	 */
	private int Delay = 0;

	/**
	 * Holds the Load button at column 4, row 3 of the grid.
	 */
	private JPanel jPanel_LoadSave = null;

	/**
	 * Construit le panel pour un canal
	 * @param pb l'objet playback qui contrôle le son
	 * @param chan_number le numero du canal connexe
	 */
	public GUI_CanalPlayBack(PlayBack pb, int chan_number) {
		super();
		this.setTitle("Channel " + chan_number);
		this.playBack = pb;

		this.chan_number = chan_number;
		// Sound and channel must be set before initialize, because every widget getter reads them
		// to find its starting value.
		this.sound = pb.getSound(chan_number);
		this.canal = pb.getChannel(chan_number);
		System.err.println("Init Panel Channel number = " + chan_number);

		initialize();

	}

	/**
	 *  This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Fixed 450 x 350 size for this pane, set both as current and preferred size.
		this.setSize(new Dimension(450, 350));
		this.setPreferredSize(new java.awt.Dimension(450, 350));
		// getJPanel1 builds its panel only when jPanel1 is null; refresh_gui clears it first.
		this.add(getJPanel1(), null);

	}

	/**
	 *  This method initializes jSlider	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_VOLUME() {
		// A new slider is created on each call, with no null check, so a rebuild shows the
		// channel's current volume.
		jSlider_VOLUME = new JSlider();

		FloatBuffer vol = BufferUtils.newFloatBuffer(4);
		canal.getVolume(vol);

		// Volume 0.0 to 1.0 becomes 0 to 100 on the default slider range, e.g. 0.75 gives 75;
		// JSlider clamps values outside its range.
		jSlider_VOLUME.setValue((int) (vol.get() * 100));

		jSlider_VOLUME.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Slider value 40 becomes volume 0.4f, applied to the channel on every change,
				// including while dragging.
				float volume = jSlider_VOLUME.getValue() / 100f;

				canal.setVolume(volume);
			}
		});
		return jSlider_VOLUME;
	}

	private JSlider getJSlider_PAN() {
		jSlider_PAN = new JSlider();

		FloatBuffer pan = BufferUtils.newFloatBuffer(4);
		canal.getPan(pan);

		jSlider_PAN.setMinimum(-100);
		// Pan -0.5 gives slider value -50.
		jSlider_PAN.setValue((int) (pan.get() * 100));

		jSlider_PAN.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				float pan = jSlider_PAN.getValue() / 100f;

				canal.setPan(pan);
			}
		});
		return jSlider_PAN;
	}

	private JSlider getJSlider_FREQUENCY() {
		jSlider_FREQUENCY = new JSlider();

		jSlider_FREQUENCY.setMaximum(30000);
		jSlider_FREQUENCY.setValue(10000);

		FloatBuffer freq = BufferUtils.newFloatBuffer(4);
		canal.getFrequency(freq);

		// Frequency is taken as a ratio of 44100 Hz, e.g. 22050 Hz gives 0.5 and slider value
		// 5000; frequencies above 132300 Hz are clamped to 30000.
		float value = freq.get() / 44100f;

		jSlider_FREQUENCY.setValue((int) (value * 10000));

		jSlider_FREQUENCY.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				System.err.println("Value = " + jSlider_FREQUENCY.getValue());

				// Slider 15000 gives 1.5, so the channel is set to 66150 Hz.
				float freq = jSlider_FREQUENCY.getValue() / 10000f;

				canal.setFrequency(freq * 44100f);

				// The pitched length is recomputed from PlayBack's unpitched length, e.g. 2000 ms
				// at 1.5 shows 1333.3334 ms; at slider 0 the float division gives Infinity.
				int len = playBack.getChannelLengthNotPitched(chan_number);
				float pit = (jSlider_FREQUENCY.getValue() / 10000f);

				jTextField_MODDED_LENGHT.setText((len / pit) + " ms ");

			}
		});
		return jSlider_FREQUENCY;
	}

	private JTextField getJTextField_LENGHT() {
		jTextField_LENGHT = new JTextField();
		IntBuffer len = BufferUtils.newIntBuffer(4);
		// 1 = longueur en millisecondes
		sound.getLength(len, 1);

		// get() reads the length that getLength stored at the start of the buffer.
		jTextField_LENGHT.setText(len.get() + " ms");
		jTextField_LENGHT.setEditable(false);

		return jTextField_LENGHT;
	}

	private JTextField getJTextField_MODDED_LENGHT() {
		// Built only once; refresh_gui clears the field so the next grid build creates it again.
		if (jTextField_MODDED_LENGHT == null) {
			jTextField_MODDED_LENGHT = new JTextField();
			jTextField_MODDED_LENGHT.setEditable(false);

			int len = playBack.getChannelLengthNotPitched(chan_number);
			// Reads jSlider_FREQUENCY, so getJSlider_FREQUENCY must run first; getJPanel1 adds the
			// slider before this field.
			float pit = (jSlider_FREQUENCY.getValue() / 10000f);

			jTextField_MODDED_LENGHT.setText((len / pit) + "ms ");

		}
		return jTextField_MODDED_LENGHT;
	}

	/**
	 *  This method initializes jSlider_DELAY	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_DELAY() {

		jSlider_DELAY = new JSlider();
		jSlider_DELAY.setMinimum(-4000);
		jSlider_DELAY.setMaximum(4000);

		// The value is set before the listener is added, so showing the stored delay does not send
		// it back to PlayBack; delays outside ±4000 are clamped by the slider.
		jSlider_DELAY.setValue(playBack.getDelay(chan_number));
		jSlider_DELAY.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				int del = jSlider_DELAY.getValue();
				// jTextField_DELAY is created after this slider in getJPanel1, but it exists
				// before the user can move the slider.
				jTextField_DELAY.setText("Delay is " + del + " ms.");

				// No getValueIsAdjusting check, so PlayBack receives every intermediate value
				// while the slider is dragged.
				setChannelDelay(chan_number, del);
			}
		});

		return jSlider_DELAY;
	}

	/**
	 *  This method initializes jTextField_DELAY	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_DELAY() {

		jTextField_DELAY = new JTextField();
		jTextField_DELAY.setEditable(false);

		// Shows the delay PlayBack holds for this channel, as the slider does.
		long del = getChannelDelay();
		jTextField_DELAY.setText(del + " ms");
		jTextField_DELAY.setEditable(false);

		return jTextField_DELAY;
	}

	private long getChannelDelay() {
		return playBack.getDelay(chan_number);
	}

	/**
	 * Records the delay and forwards it to PlayBack for this panel's channel number.
	 */
	protected void setChannelDelay(int chan_number2, int delay) {

		Delay = delay;

		playBack.setChannelDelay(chan_number, delay);

	}

	/**
	 *  This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		jPanel = new JPanel();
		jPanel.setLayout(new GridBagLayout());

		return jPanel;
	}

	/**
	 * On any result other than FMOD_OK, prints the numeric code and FMOD's error text and ends the
	 * JVM with status 1.
	 */
	private static void ERRCHECK(FMOD_RESULT result) {
		if (result != FMOD_RESULT.FMOD_OK) {
			System.out.printf("FMOD error! (%d) %s\n", result.asInt(), FmodEx.FMOD_ErrorString(result));
			System.exit(1);
		}
	}

	/**
	 *  This method initializes jPanel_LoadSave	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_LoadSave() {

		jPanel_LoadSave = new JPanel();
		jPanel_LoadSave.setLayout(new GridBagLayout());
		// Added with default GridBag constraints, so the button sits centred at its preferred
		// size.
		jPanel_LoadSave.add(getJButton_LOAD());

		return jPanel_LoadSave;
	}

	/**
	 * Charge un autre sample dans ce canal
	 */
	private JButton getJButton_LOAD() {
		JButton jButton_LOAD = new JButton();
		jButton_LOAD.setText("Load");
		// The listener runs on the Swing event thread, so the modal file dialog in load_sample
		// blocks this pane's input until it closes.
		jButton_LOAD.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				load_sample();
			}
		});
		return jButton_LOAD;
	}

	/**
	 * Rafraichir les childs du panel si il y a un changement des donnees
	 */

	public void refresh_gui() {
		// Children are removed first so that initialize does not add a second copy of the panel,
		// and the cached widgets are dropped so that they are built again from the new values.
		this.removeAll();
		jPanel1 = null;
		jTextField_MODDED_LENGHT = null;
		jTextField_REPETITIONTIME = null;

		// With jPanel1 and the cached fields now null, getJPanel1 builds every widget again,
		// reading fresh values from the channel, the sound and PlayBack.
		initialize();
		// Needed after removeAll and add so the layout is recomputed and the new children are
		// drawn.
		revalidate();
		repaint();

	}

	protected void load_sample() {
		File selFile = null;
		FileFiltre filtre;
		JFileChooser fc;

		// Offers a "*.*" filter labelled Media files next to the chooser's default accept-all
		// filter.
		filtre = new FileFiltre(new String[] { "*.*" }, "Media files");
		// The dialog opens in the process's working directory.
		fc = new JFileChooser("./");
		fc.setDialogTitle("Open a media file");
		fc.addChoosableFileFilter(filtre);
		// Cancel or a dialog error returns without touching the channel.
		if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;

		selFile = fc.getSelectedFile();

		// Null selections and zero-length files are skipped; PlayBack loads into the same Channel
		// and Sound objects this pane holds, and the pane is not refreshed here.
		if (selFile != null && selFile.length() != 0)
			playBack.load_sample_in_channel(selFile.getAbsolutePath(), canal, sound);
	}

	/**
	 * Grid holding all widgets; null means the next getJPanel1 call builds it again.
	 */
	private JPanel jPanel1 = null;

	private JLabel jLabel_Volume = null;

	private JLabel jLabel_Pan = null;

	private JLabel jLabel_Lenght = null;

	private JLabel jLabel_ModdedLength = null;

	private JLabel jLabel_Delay = null;

	/**
	 * Shows the channel's repetition count as read at build time.
	 */
	private JTextField jTextField_REPETITIONTIME = null;

	/**
	 * This method initializes jPanel1
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		// Grid layout: column 0 has the labels in rows 0 to 4; column 1 has the volume, pan,
		// frequency and delay sliders in rows 0, 1, 3 and 4; column 2 has the length,
		// pitched-length, delay and repetition fields in rows 2 to 5.
		if (jPanel1 == null) {
			java.awt.GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.gridx = 0;
			gridBagConstraints71.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints71.anchor = java.awt.GridBagConstraints.CENTER;
			gridBagConstraints71.gridy = 4;
			jLabel_Delay = new JLabel();
			jLabel_Delay.setText("Delay");
			jLabel_Delay.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			jLabel_Delay.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			java.awt.GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 0;
			gridBagConstraints61.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints61.anchor = java.awt.GridBagConstraints.CENTER;
			gridBagConstraints61.gridy = 3;
			jLabel_ModdedLength = new JLabel();
			jLabel_ModdedLength.setText("ModdedLength");
			jLabel_ModdedLength.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			jLabel_ModdedLength.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			java.awt.GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints51.anchor = java.awt.GridBagConstraints.CENTER;
			gridBagConstraints51.gridy = 2;
			jLabel_Lenght = new JLabel();
			jLabel_Lenght.setText("Length");
			jLabel_Lenght.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			jLabel_Lenght.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			java.awt.GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints41.anchor = java.awt.GridBagConstraints.CENTER;
			gridBagConstraints41.gridy = 1;
			jLabel_Pan = new JLabel();
			jLabel_Pan.setText("Pan");
			jLabel_Pan.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			jLabel_Pan.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			java.awt.GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints31.anchor = java.awt.GridBagConstraints.CENTER;
			gridBagConstraints31.gridy = 0;
			jLabel_Volume = new JLabel();
			jLabel_Volume.setText("Volume");
			jLabel_Volume.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			jLabel_Volume.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			java.awt.GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 4;
			gridBagConstraints12.gridy = 3;
			java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.gridy = 2;
			java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.gridx = 2;
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.weighty = 1.0;
			gridBagConstraints5.gridx = 1;
			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.gridx = 2;
			java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.gridx = 2;
			java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.weighty = 1.0;
			gridBagConstraints11.gridx = 1;
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.gridx = 1;
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.gridwidth = 1;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.gridheight = 1;
			gridBagConstraints1.gridx = 1;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(getJSlider_VOLUME(), gridBagConstraints1);
			jPanel1.add(getJSlider_PAN(), gridBagConstraints2);
			jPanel1.add(getJSlider_FREQUENCY(), gridBagConstraints11);
			jPanel1.add(getJTextField_LENGHT(), gridBagConstraints3);
			// Must follow the frequency slider's add, because this getter reads that slider's
			// value.
			jPanel1.add(getJTextField_MODDED_LENGHT(), gridBagConstraints4);
			jPanel1.add(getJSlider_DELAY(), gridBagConstraints5);
			// Created after the delay slider, whose listener writes to this field.
			jPanel1.add(getJTextField_DELAY(), gridBagConstraints6);
			jPanel1.add(getJPanel(), gridBagConstraints7);
			jPanel1.add(getJPanel_LoadSave(), gridBagConstraints12);
			jPanel1.add(jLabel_Volume, gridBagConstraints31);
			jPanel1.add(jLabel_Pan, gridBagConstraints41);
			jPanel1.add(jLabel_Lenght, gridBagConstraints51);
			jPanel1.add(jLabel_ModdedLength, gridBagConstraints61);
			jPanel1.add(jLabel_Delay, gridBagConstraints71);
			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 5;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridx = 2;
			// The repetition field at column 2, row 5 has no label beside it.
			jPanel1.add(getJTextField_REPETITIONTIME(), gridBagConstraints);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jTextField_REPETITIONTIME
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField_REPETITIONTIME() {
		if (jTextField_REPETITIONTIME == null) {
			jTextField_REPETITIONTIME = new JTextField();
			// Read once from PlayBack; it changes on screen only after refresh_gui clears this
			// field.
			int rep = playBack.getChannelRepetition(chan_number);
			jTextField_REPETITIONTIME.setText("Repetition " + rep);

			jTextField_REPETITIONTIME.setEditable(false);
		}
		return jTextField_REPETITIONTIME;
	}

}
