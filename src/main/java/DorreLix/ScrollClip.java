package DorreLix;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Demo for showing how JScrollPane + JComponent + Clip works.<br/>
 * 
 * The default run will display a plain Rectangle for every box, while running
 * with -Duse.clip.optimization=true will only draw a box if it's within the
 * clip.
 * 
 */
public class ScrollClip extends JFrame {
	// how high can the panel get?
	public static final int PAINTY_HEIGHT = 200;
	// how wide should each panel be?
	public static final int PAINTY_WIDTH_INCREMENT = 100;
	// how many panels do we start the run with?
	public static final int PAINTY_COUNT = 10000; // 10,000 should be more than
													// enough...

	public static boolean useClipOptimization = false;

	JScrollPane pain;
	PaintyThing paintyThing = new PaintyThing(PAINTY_COUNT);

	static {
		String useClipPref = System.getProperty("use.clip.optimization");
		// Read once at class load; only "true", in any letter case, turns the optimization on.
		useClipOptimization = (useClipPref != null && useClipPref
				.equalsIgnoreCase("true"));
		if (!useClipOptimization) {
			System.out.println("Run with -Duse.clip.optimization=true "
					+ "to use cliprect optimization");
		}
	}

	public ScrollClip() {
		super("Scroll Clip");

		// The horizontal bar is always shown because the content is far wider than the window.
		pain = new JScrollPane(paintyThing, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		getContentPane().add(pain);
	}


	public static void main(String[] args) {
		ScrollClip sc = new ScrollClip();
		sc.pack();
		sc.setSize(300, sc.getSize().height + 1);
		sc.setVisible(true);
	}

	class PaintyThing extends JComponent {

		int paintyCount = 1;
		Dimension calcSize = null;
		Stroke boxStroke = null;

		public PaintyThing(int i) {
			paintyCount = i;
			// 10000 boxes at 100 px each make the content 1,000,000 px wide and 200 px high.
			// Preferred, minimum and maximum size are the same, so layout never resizes it.
			calcSize = new Dimension(i * PAINTY_WIDTH_INCREMENT,
					PAINTY_HEIGHT);
			boxStroke = new BasicStroke(3.0f);
		}

		public Dimension getPreferredSize() {
			return calcSize;
		}

		public Dimension getMinimumSize() {
			return calcSize;
		}

		public Dimension getMaximumSize() {
			return calcSize;
		}

		public void paintComponent(Graphics og) {
			long inTime = System.currentTimeMillis();

			Graphics2D g = (Graphics2D) og;

			// draw a white background so that we don't see anything when we
			// scroll to the end
			g.setColor(Color.white);
			g.fillRect(0, 0, getWidth(), getHeight());

			// A clip that is not a Rectangle gives null, and then every box is painted.
			Rectangle clipRect = (g.getClip() instanceof Rectangle ? (Rectangle) (g.getClip())
					: null);

			g.setStroke(boxStroke);
			for (int i = 0; i < paintyCount; i++) {
				// Width is 96 so a 4-pixel gap separates neighbouring boxes.
				Rectangle paintBox = new Rectangle(i * PAINTY_WIDTH_INCREMENT,
						0, PAINTY_WIDTH_INCREMENT - 4, PAINTY_HEIGHT);
				if (!useClipOptimization || // not using clip optimization
											// (always paint all boxes)
						clipRect == null || // clip isn't a rectangle (so we
											// don't know), must paint
						paintBox.intersects(clipRect)) { // yep, this box is
															// inside the
															// current clip -
															// paint it

					g.setColor(Color.red);
					g.draw(paintBox);
					g.setColor(Color.blue);
					g.drawString(Integer.toString(i),
							(i * PAINTY_WIDTH_INCREMENT) + 10, 100);
				}
			}
			// Prints the paint time so the two modes can be compared.
			System.out.println("paintComponent(): "
					+ (System.currentTimeMillis() - inTime));
		}
	}
}
