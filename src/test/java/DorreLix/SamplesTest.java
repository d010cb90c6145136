/*
 * Tests the Samples view's file list, the (Re)start button and the toolbar that swaps views in the
 * window's scroll pane, each test on a fresh window from the harness.
 */
package DorreLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JList;

import org.junit.Test;

import GUI.GUI_CanalPlayBack;

/**
 * Jobs 2 to 4: the samples list, (Re)start and the toolbar's views.
 */
public class SamplesTest extends Harness {

	private void pressDelete(JList<?> list) throws Exception {
		// The Delete key goes to the list as a KEY_RELEASED event, on the event thread.
		onEdt(() -> list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_DELETE,
				KeyEvent.CHAR_UNDEFINED)));
	}

	@Test
	public void ajouteAddsTheChosenFilesButEmptyOnesAndDeleteRemovesTheSelectedOne() throws Exception {
		File a = wav(100), empty = dir.newFile("empty.wav"), b = wav(200);
		choose(find(mf, AbstractButton.class, "Ajoute"), a, empty, b);
		// The zero-byte file is skipped, and mf.files keeps absolute paths in the order chosen.
		assertEquals(Arrays.asList(a.getAbsolutePath(), b.getAbsolutePath()), mf.files);
		choose(find(mf, AbstractButton.class, "Ajoute"), false, wav(300));
		assertEquals(2, mf.files.size());
		JList<?> list = find(mf, JList.class, null);
		assertEquals(2, list.getModel().getSize());

		pressDelete(list);
		// With nothing selected, Delete removes nothing.
		assertEquals(2, mf.files.size());

		onEdt(() -> list.setSelectedIndex(0));
		pressDelete(list);
		// Deleting index 0 removes it from both mf.files and the list model, which stay in step.
		assertEquals(Arrays.asList(b.getAbsolutePath()), mf.files);
		assertEquals(b.getAbsolutePath(), list.getModel().getElementAt(0));
		assertEquals(1, list.getModel().getSize());
	}

	@Test
	public void restartLoadsStretchesEveryChannelAndRebuildsTheConfigView() throws Exception {
		load(500, 1000, 1300);
		PlayBack pb = mf.pb;
		assertEquals(3, pb.getNbrCannaux());
		// the shortest sample is the divisor; 1300 ms is 2.6 divisors, rounded to 3, stretched to 4
		assertEquals(500, pb.getDiviseur());
		assertEquals(44100f, frequency(pb.getChannel(0)), 1);
		assertEquals(44100f, frequency(pb.getChannel(1)), 1);
		// 44100 × 1300 / 2000 = 28665 Hz: the 1300 ms sample is played over four divisors.
		assertEquals(44100f * 1300 / 2000, frequency(pb.getChannel(2)), 1);
		assertEquals(1, pb.getChannelRepetition(0));
		assertEquals(2, pb.getChannelRepetition(1));
		assertEquals(4, pb.getChannelRepetition(2));
		assertEquals(3, all(mf.gui_playback, GUI_CanalPlayBack.class, null).size());
		// The sequencer thread holds the same sequencer view that the window shows.
		assertSame(mf.gui_sequenceur, pb.thread_seq.gui_seq);
	}

	@Test
	public void toolbarButtonsShowEachViewInTheCentralArea() throws Exception {
		// the samples view is shown from the start
		assertNotNull(find((java.awt.Container) mf.scroll.getViewport().getView(), AbstractButton.class, "Ajoute"));
		click(mf, "Sequenceur");
		assertSame(mf.gui_sequenceur, mf.scroll.getViewport().getView());
		click(mf, "Config");
		assertSame(mf.gui_playback, mf.scroll.getViewport().getView());
		click(mf, "Samples");
		Component view = mf.scroll.getViewport().getView();
		// After going back to Samples, the shown view is searched for Ajoute rather than compared
		// by reference.
		assertNotNull(find((java.awt.Container) view, AbstractButton.class, "Ajoute"));
	}
}
