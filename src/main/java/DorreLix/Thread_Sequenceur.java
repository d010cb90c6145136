package DorreLix;

import GUI.GUI_Sequenceur;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Thread_Sequenceur extends Thread {

	PlayBack pb = null;
	PATTERN sequence;
	boolean Finished = false;
	/**
	 * The constructor always replaces this value; it is the timer period in ms.
	 */
	int divider = 4000; // duree en ms du 16ieme pour l'execution du sequenceur
	// synchronisation
	// avec l'horloge , attention la longeur peut parfois differer !!
	GUI_Sequenceur gui_seq = null;
	javax.swing.Timer timer = null;

	int seq = 0; // sequence courrante sur laquelle on se trouve

	Thread_Sequenceur(PlayBack pb, PATTERN pattern, Object gui_seq, int divider) {
		this.pb = pb;
		sequence = pattern;
		this.divider = divider;

		this.gui_seq = (GUI_Sequenceur) gui_seq;
		seq = 0;

	}

	private boolean getFinished() {
		return Finished;
	}

	// Synchronized so that the thread holds this monitor except while it waits for the timer:
	// pause and stop suspend it only while they hold the monitor, so it never stops in the middle
	// of a step with a lock the event thread needs.
	public synchronized void run() {
		System.err.println("SEQ::Step[" + seq + "]");
		int max = sequence.getLength();

		//timer
		final Thread to = this;
		// The timer runs on the Swing event thread and only wakes this thread. setDivider changes
		// its delay.
		timer = new javax.swing.Timer(divider,
				new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						synchronized (to) {
							to.notify();
						}
					}
				});
		timer.start();

		while (getFinished() == false) {

				// Steps wrap at getMax_steps(), not the pattern length. With the default 32 rows
				// and 16 steps, only rows 0..15 play.
				System.err.println("SEQ::Step[" + (seq+1)%max + "]");
				max = sequence.getMax_steps() ;
				//pour chaque canal
				for(int canal = 0 ; canal < pb.getNbrCannaux() ; canal++)
				{
					int v = sequence.getValue((seq+1)%max, canal) ;
					if(v == 0) //si à 0 alors muet
					{
						pb.mute_channel(canal) ;
					}
					else
					{
						pb.unmute_channel(canal) ;
					}
				}
				//highlight du rectangle
				 gui_seq.setStepSelected((seq+1)%max) ;
				 //incremente step
				seq++ ; //pour la visualisation
				// At the wrap every channel rewinds, keeping the samples aligned with step 0.
				if(seq>=max)
				{
					seq = 0 ;
					for(int canal = 0 ; canal < pb.getNbrCannaux() ; canal++)
					{
						pb.getChannel(canal).setPosition(0, 1) ;
					}
				}

			try {
				synchronized (to) {
					to.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
		timer.stop();
		System.err.println("timer stop");
	

	}

	public float getDivider() {
		return divider;
	}

	public void setDivider(int f) {
		divider = f;
		if (timer != null) {
			timer.setInitialDelay(f);
			timer.setDelay(f);
			timer.restart();
		}
	}

}
