package DorreLix;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jouvieje.FmodEx.Channel;
import org.jouvieje.FmodEx.Misc.BufferUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Test helpers: opens the window as main does, writes WAV files, finds and clicks widgets by
 * their text, reads a channel's state and catches System.exit.
 */
class Harness {

	/**
	 * The fixture of the window's tests: a window opened with the answers 2, 1, 1.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	mainFrame mf;
	private int count = 0;

	@Before
	public void openWindow() throws Exception {
		mf = open();
	}

	@After
	public void closeWindow() throws Exception {
		onEdt(() -> {
			mf.pb.stop();
			mf.dispose();
		});
	}

	File wav(int ms) throws IOException {
		return wav(dir.getRoot(), ms + "ms-" + count++ + ".wav", ms);
	}

	/**
	 * Adds samples of these lengths with "Ajoute", then presses "(Re)start".
	 */
	void load(int... ms) throws Exception {
		File[] files = new File[ms.length];
		for (int i = 0; i < ms.length; i++)
			files[i] = wav(ms[i]);
		load(mf, files);
	}

	static mainFrame open(String answers) throws Exception {
		System.setIn(new ByteArrayInputStream(answers.getBytes()));
		final mainFrame mf = new mainFrame();
		onEdt(() -> {
			mf.setSize(1250, 800);
			mf.setVisible(true);
		});
		return mf;
	}

	static mainFrame open() throws Exception {
		return open("2\n1\n1\n");
	}

	/**
	 * A silent mono 16-bit 44100 Hz WAV file of the given length.
	 */
	static File wav(File dir, String name, int ms) throws IOException {
		AudioFormat format = new AudioFormat(44100, 16, 1, true, false);
		int frames = 44100 * ms / 1000;
		File file = new File(dir, name);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[frames * 2]), format, frames),
				AudioFileFormat.Type.WAVE, file);
		return file;
	}

	/**
	 * Adds the files with "Ajoute", then presses "(Re)start".
	 */
	static void load(mainFrame mf, File... files) throws Exception {
		choose(find(mf, AbstractButton.class, "Ajoute"), files);
		click(mf, "(Re)start");
	}

	static void choose(AbstractButton button, File... files) throws Exception {
		choose(button, true, files);
	}

	/**
	 * Presses the button, highlights the files in the file chooser it opens, then approves or
	 * cancels it.
	 */
	static void choose(AbstractButton button, boolean approve, File... files) throws Exception {
		SwingUtilities.invokeLater(button::doClick);
		JFileChooser[] fc = new JFileChooser[1];
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					fc[0] = find((JDialog) w, JFileChooser.class, null);
			return fc[0] != null;
		});
		onEdt(() -> {
			fc[0].setCurrentDirectory(files[0].getParentFile());
			fc[0].setSelectedFiles(files);
			if (approve)
				fc[0].approveSelection();
			else
				fc[0].cancelSelection();
		});
		onEdt(() -> {
		});
	}

	static <T extends Component> T find(Container root, Class<T> type, String text) {
		List<T> found = all(root, type, text);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * The components of that type, with that text unless it is null, in the order they were added.
	 */
	static <T extends Component> List<T> all(Container root, Class<T> type, String text) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			String t = c instanceof AbstractButton ? ((AbstractButton) c).getText()
					: c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
			if (type.isInstance(c) && (text == null || text.equals(t)))
				found.add(type.cast(c));
			found.addAll(all(c instanceof JMenu ? ((JMenu) c).getPopupMenu() : (Container) c, type, text));
		}
		return found;
	}

	static void click(Container root, String text) throws Exception {
		AbstractButton b = find(root, AbstractButton.class, text);
		onEdt(b::doClick);
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(2);
		}
	}

	static boolean muted(Channel c) {
		ByteBuffer b = BufferUtils.newByteBuffer(1);
		c.getMute(b);
		return b.get(0) == 1;
	}

	static boolean paused(Channel c) {
		ByteBuffer b = BufferUtils.newByteBuffer(1);
		c.getPaused(b);
		return b.get(0) == 1;
	}

	static float frequency(Channel c) {
		FloatBuffer b = BufferUtils.newFloatBuffer(1);
		c.getFrequency(b);
		return b.get(0);
	}

	static float volume(Channel c) {
		FloatBuffer b = BufferUtils.newFloatBuffer(1);
		c.getVolume(b);
		return b.get(0);
	}

	static int position(Channel c) {
		IntBuffer b = BufferUtils.newIntBuffer(1);
		c.getPosition(b, 1);
		return b.get(0);
	}

	static class Exit extends SecurityException {
		private static final long serialVersionUID = 1L;
		final int status;

		Exit(int status) {
			this.status = status;
		}
	}

	/**
	 * Runs the code and returns the status it exits with; fails when it does not exit.
	 */
	static int exitStatus(Callable<?> code) throws Exception {
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new Exit(status);
			}
		});
		try {
			code.call();
		} catch (Exit e) {
			return e.status;
		} finally {
			System.setSecurityManager(null);
		}
		fail("did not exit");
		return -1;
	}
}
