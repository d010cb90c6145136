package NorriRa.Graphics.Component.RotativeSlider;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Bouton rotatif : un cadran dont l'aiguille montre la valeur, de min en bas a gauche a max en
 * bas a droite (270 degres dans le sens des aiguilles). On le tourne en glissant la souris dessus.
 */
public class PanelRoundBT extends JPanel {

	private static final long serialVersionUID = 1L;
	private BoundedRangeModel model = null;
	private boolean enableTick = true;
	private boolean enableTickString = true;
	private boolean enableLabel = true;
	private boolean enableMinimalTicksOnly = false;

	/**
	 * Same arguments as JSlider's.
	 */
	public PanelRoundBT(int min, int max, int value) {
		model = new DefaultBoundedRangeModel(value, 0, min, max);
		model.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				repaint();
			}
		});
		MouseAdapter turn = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				mouseDragged(e);
			}

			public void mouseDragged(MouseEvent e) {
				// Angle of the mouse around the centre, from the lower left (0) to the lower right (1).
				double a = Math.toDegrees(Math.atan2(getHeight() / 2 - e.getY(), e.getX() - getWidth() / 2));
				if (a < -90)
					a += 360;
				double part = Math.min(1, Math.max(0, (225 - a) / 270));
				model.setValue(model.getMinimum() + (int) Math.round(part * (model.getMaximum() - model.getMinimum())));
			}
		};
		addMouseListener(turn);
		addMouseMotionListener(turn);
	}

	public int getValue() {
		return model.getValue();
	}

	public void addChangeListener(ChangeListener l) {
		model.addChangeListener(l);
	}

	public void setEnableTick(boolean enableTick) {
		this.enableTick = enableTick;
	}

	public void setEnableTickString(boolean enableTickString) {
		this.enableTickString = enableTickString;
	}

	public void setEnableLabel(boolean enableLabel) {
		this.enableLabel = enableLabel;
	}

	public void setEnableMinimalTicksOnly(boolean enableMinimalTicksOnly) {
		this.enableMinimalTicksOnly = enableMinimalTicksOnly;
	}

	/**
	 * Point at the given value, r pixels from the centre.
	 */
	private int[] getPoint(int value, double r) {
		double a = Math.toRadians(225 - 270.0 * (value - model.getMinimum()) / (model.getMaximum() - model.getMinimum()));
		return new int[] { getWidth() / 2 + (int) (r * Math.cos(a)), getHeight() / 2 - (int) (r * Math.sin(a)) };
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int r = Math.min(getWidth(), getHeight()) / 2 - 2;
		int[] c = getPoint(model.getMinimum(), 0);
		g.setColor(Color.darkGray);
		g.fillOval(c[0] - r, c[1] - r, 2 * r, 2 * r);

		// Ticks at every tenth of the range, or at min and max alone.
		int range = model.getMaximum() - model.getMinimum();
		for (int i = 0; i <= 10; i += (enableMinimalTicksOnly ? 10 : 1)) {
			int value = model.getMinimum() + range * i / 10;
			int[] in = getPoint(value, r * 0.8);
			int[] out = getPoint(value, r);
			g.setColor(Color.lightGray);
			if (enableTick)
				g.drawLine(in[0], in[1], out[0], out[1]);
			if (enableTickString)
				g.drawString("" + value, out[0], out[1]);
		}

		int[] p = getPoint(model.getValue(), r * 0.9);
		g.setColor(Color.orange);
		g.drawLine(c[0], c[1], p[0], p[1]);
		if (enableLabel)
			g.drawString("" + model.getValue(), c[0], c[1] + r / 2);
	}
}
