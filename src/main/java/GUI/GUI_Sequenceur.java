/*
 * Swing panel for a step sequencer: a grid of toggle buttons, one per step for each of 16
 * channels, with a rotary volume knob per channel row, a row of read-only checkboxes marking the
 * current step, and a text field for the step limit. A toggle writes 1 or 0 into the pattern at
 * its step and channel. A knob sets that channel's playback volume. The text field updates the
 * pattern's max steps, then re-enables only the steps below it. Getters build components lazily
 * into arrays, so getJPanel must allocate the arrays before calling any getter.
 */
package GUI;

import DorreLix.PATTERN;
import DorreLix.PlayBack;

import NorriRa.Graphics.Component.RotativeSlider.PanelRoundBT;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.JXPanel;

public class GUI_Sequenceur extends JXPanel {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private PATTERN pattern = null;
	private PlayBack playBack = null;
	private JPanel jPanel = null;
	private JToggleButton[][] jToggleButton = null;
	private JCheckBox[] jCheckBox = null;
	private PanelRoundBT[] jSlider_Volume = null;

	private JPanel jPanel1 = null;
	private JTextField jTextField_MAX_STEPS = null;
	/**
	 * old_step_selected remembers the last marked checkbox so setStepSelected can clear it before
	 * marking the new one.
	 */
	private int step_selected = 0;
	private int old_step_selected = 0;
	private Random rand = new Random();

	/**
	 * Builds the sequencer view for the given pattern and playback
	 */
	public GUI_Sequenceur(PATTERN pattern, PlayBack playBack) {
		super();
		this.playBack = playBack;
		this.pattern = pattern;
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(1200, 600);
		this.setPreferredSize(new Dimension(1200, 600));

		this.add(getJPanel(), BorderLayout.CENTER);
		this.add(getJPanel1(), BorderLayout.SOUTH);

	}

	/**
	 * Grid geometry: columns are 1.2 button widths apart and rows 1.3 heights apart, so step 3
	 * sits at x = 15 + 30 + (int)(30 * 3.6) = 153.
	 */
	int ButtonWidth = 30;
	int ButtonHeigth = 20;
	int offsetx_BT = 15;
	int offsety_BT = 25;

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel() {

				public void paint(Graphics g) {
					// Background first, then the row shading, then paintChildren so the buttons
					// are drawn over the shaded blocks.
					super.paintComponent(g);

					java.awt.Color c1 = new java.awt.Color(25, 25, 25);
					int offsx = 0 + offsetx_BT + 27;

					int offsy = 22;

					int d = 0;
					for (int i = 0; i < playBack.getNbrCannaux(); i++) {

						int rep = playBack.getChannelRepetition(i);

						d = 0;

						// shade every other block of "rep" steps on this channel's row
						for (int z = 0; z < 64; z += Math.max(rep, 1)) {
							if (d % 2 == 0) {

								g.setColor(c1);
								g.fillRect(offsx + (int) (z * ButtonWidth * (1+ 0.2)),
										offsy + (int) (i * ButtonHeigth * (1+ 0.3)),
										(int) (ButtonWidth * rep * (1 + 0.2)),
										(int) (ButtonHeigth * (1 + 0.3)));

							}

							d++;
						}
					}

					paintChildren(g);
				}

			};

			// Offsets are reset before the grid is placed so that knobs, buttons and checkboxes
			// share the same origin.
			offsetx_BT = 15;
			offsety_BT = 25;

			jPanel.setLayout(null);
			// Indexed [step][channel], matching the getJToggleButton argument order.
			jToggleButton = new JToggleButton[pattern.getLength()][16];
			jSlider_Volume = new PanelRoundBT[16];
			for (int j = 0; j < 16; j++) {
				for (int i = 0; i < pattern.getLength(); i++) {

					jPanel.add(getJToggleButton(i, j));

					getJToggleButton(i, j).setLocation(
							offsetx_BT + 30 + (int) (ButtonWidth * (i * (1+ 0.2))),
							(int) (ButtonHeigth * (j * (1+ 0.3))) + offsety_BT);
				}

				jPanel.add(getVolumeSlider(j));

				// The knob sits left of its row's first button and 3 px higher, so it lines up
				// with the row.
				getVolumeSlider(j).setLocation(offsetx_BT -10,
						(int) (ButtonHeigth * (j * (1+ 0.3))) + offsety_BT-3  );

			}
			jCheckBox = new JCheckBox[pattern.getLength()];
			for (int i = 0; i < pattern.getLength(); i++) {
				jPanel.add(getJCheckBox(i));
				// Checkboxes form a header row at y 0, aligned with the step columns.
				getJCheckBox(i).setLocation(
						offsetx_BT + 30 + (int) (ButtonWidth * (i * (1+ 0.2))),
						(int) (ButtonHeigth * 0.0));

			}
		}
		jPanel.validate();
		jPanel.doLayout();
		return jPanel;
	}

	private PanelRoundBT getVolumeSlider(final int j) {
		if (jSlider_Volume[j] == null) {

			jSlider_Volume[j] = new PanelRoundBT(1, 100, 50);

			Dimension dimension = new Dimension(ButtonWidth, ButtonWidth);

			jSlider_Volume[j].setSize(dimension);

			jSlider_Volume[j].setEnableMinimalTicksOnly(false);
			jSlider_Volume[j].setEnableTick(false);
			jSlider_Volume[j].setEnableLabel(false);
			jSlider_Volume[j].setEnableTickString(false);

			jSlider_Volume[j].addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					// changer le volume selon la valeur sur la ligne J
					float v = jSlider_Volume[j].getValue() / 100.0f;

					// Reads the playBack field when the event fires, so a playback swapped in by
					// setplayBack receives later changes.
					playBack.getChannel(j).setVolume(v);

				}
			});
		}
		return jSlider_Volume[j];
	}

	private JCheckBox getJCheckBox(int step) {

		if (jCheckBox[step] == null) {

			jCheckBox[step] = new JCheckBox();
			jCheckBox[step].setEnabled(false);

			if (pattern.getMax_steps() < step) {
				jCheckBox[step].setEnabled(false);
			}
			jCheckBox[step].setSize(ButtonWidth, ButtonHeigth);

		}

		return jCheckBox[step];
	}

	private JToggleButton getJToggleButton(int step, int canal) {

		if (jToggleButton[step][canal] == null) {

			jToggleButton[step][canal] = new JToggleButton();

			// Steps at or past max steps start disabled, and a stored value of 1 starts selected.
			if (pattern.getMax_steps() <= step)
				jToggleButton[step][canal].setEnabled(false);

			if (pattern.getValue(step, canal) == 1) {
				jToggleButton[step][canal].setSelected(true);

			}

			jToggleButton[step][canal].setSize(ButtonWidth, ButtonHeigth);

			jToggleButton[step][canal]
					.addActionListener(new java.awt.event.ActionListener() {

						public void actionPerformed(java.awt.event.ActionEvent e) {

							int value = 0;

							// The button's new selection state becomes the stored value.
							if (jToggleButton[step][canal].isSelected())
								value = 1;
							pattern.setValue(step, canal, value);

						}
					});

		}

		return jToggleButton[step][canal];
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;

			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());

			jPanel1.add(getJTextField_MAX_STEPS(), gridBagConstraints);

		}
		return jPanel1;
	}

	/**
	 * This method initializes jTextField_MAX_STEPS
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField_MAX_STEPS() {
		if (jTextField_MAX_STEPS == null) {
			jTextField_MAX_STEPS = new JTextField();
			jTextField_MAX_STEPS.setText(pattern.getMax_steps() + "");
			jTextField_MAX_STEPS
					.addActionListener(new java.awt.event.ActionListener() {

						public void actionPerformed(java.awt.event.ActionEvent e) {

							// Non-numeric text throws before setMax_steps, so the pattern keeps
							// its old limit.
							int v = new Integer(jTextField_MAX_STEPS.getText())
									.intValue();
							pattern.setMax_steps(v);
							refresh_enabled();

						}
					});
		}
		return jTextField_MAX_STEPS;
	}

	protected void refresh_enabled() {

		for (int j = 0; j < 16; j++) {
			for (int i = 0; i < pattern.getLength(); i++) {

				// With a limit of 12, steps 0 to 11 are enabled and every later step is disabled.
				if (pattern.getMax_steps() <= i)
					jToggleButton[i][j].setEnabled(false);

				if (pattern.getMax_steps() > i)
					jToggleButton[i][j].setEnabled(true);

			}
		}

	}

	/**
	 * Moves the current-step mark. The step must lie within the pattern length or the array access
	 * throws.
	 */
	public void setStepSelected(int step) {
		step_selected = step;

		jCheckBox[old_step_selected].setSelected(false);
		jCheckBox[step_selected].setSelected(true);

		old_step_selected = step_selected;

	}

	/**
	 * Repaints so that the shading picks up the new playback's repetition counts.
	 */
	public void setplayBack(PlayBack pb) {
		this.playBack = pb;
		repaint();
	}

}
