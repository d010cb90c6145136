/*
 * Main Swing window of a sample sequencer. The constructor runs the console setup in
 * UserCreatedSound, builds a PlayBack on it and initialises it with the current sample paths and
 * pattern. It then builds the GUI and hands the GUI_Sequenceur to the playback's sequencer thread.
 * The user adds sample files to the files vector through a file chooser and sees them in a list
 * backed by dlm; (Re)start stops playback and re-initialises PlayBack with those paths. A toolbar
 * swaps the samples panel, the sequencer view and the playback config view inside one scroll pane.
 * Play, Stop, a pitch slider and a hidden divisor field pass their input to PlayBack.
 */
package DorreLix;

import GUI.GUI_PlayBack;
import GUI.GUI_Sequenceur;

import NorriRa.Graphics.Component.WSplitPaneMatic.WSplitPaneMatic;
import NorriRa.LookAndFeel.WAXUIConfigurator;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.JXList;

public class mainFrame extends JFrame {

	/**
	 * Shared by every panel and listener. It is created in the constructor before initialize,
	 * because getJPanel_CENTRAL and the divisor field read it while the GUI is built.
	 */
	PlayBack pb = null;
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	
	/**
	 * Model behind the sample list; it is created inside getJList_LIST_SAMPLERS, so
	 * refresh_list_samplers must not run before that getter has.
	 */
	DefaultListModel dlm = null;
	/**
	 * Single viewport whose view the three toolbar buttons swap between panels.
	 */
	JScrollPane 		scroll   = null;
	
	
	GUI_PlayBack		gui_playback = null;
	GUI_Sequenceur		gui_sequenceur = null;
	
	/**
	 * Absolute paths of the chosen samples in insertion order. Both the list view and every
	 * pb.init call are built from it, and the same path may appear more than once.
	 */
	Vector<String>  files = new Vector<String>();
	
	//les graphiques
	private JXList 			jList_LIST_SAMPLERS = null;
	private JButton 		jButton_START = null;
	private JPanel 			jPanel_ListeSamples = null;
	private JPanel 			jPanel1 = null;
	private JButton 		jButton_ADD = null;
	
	PATTERN					pattern = new PATTERN(); //obj qui contient le pattern
	UserCreatedSound 		usr = null; //qui gere les parametre d'initialisation
	private JMenuBar 		jJMenuBar = null;
	private JMenu 			jMenu_Options = null;
	private WSplitPaneMatic 		jSplitPane1 = null;
	private JToolBar 		jToolBar = null;
	private JButton 		jButton_PanelListeSamples = null;
	private JButton 		jButton_Sequenceur = null;
	private JButton 		jButton_PlayBackConfigPanel = null;
	private JPanel 			jPanel_CENTRAL = null;
	private JPanel 			jPanel = null;
	private JButton 		jButton_PLAY = null;
	private JButton 		jButton_STOP = null;
	private JSlider 		jSlider_PITCH = null;
	private JTextField 		jTextField_DIVISEUR = null;
	private JToolBar 		jToolBar_PlayPause = null;
	private JPanel 			jPanel_NORTH=null;
	/**
	 * This is the default constructor
	 */
	public mainFrame() {
		// Diagnostic values printed to stderr. With length 5000 and diviseur 2000, 5000f/2000 is
		// 2.5 and Math.round gives 3, so redif prints 6000.0. The two pitch lines use the same
		// expression and so print the same value.
		int length = 5000;
		int diviseur = 2000;
		
		float diffpitch = (float)length/(diviseur*PlayBack.transform(Math.round((float)length/diviseur)));
		float diffpitch2 = (float)length/(diviseur*PlayBack.transform(Math.round((float)length/diviseur)));
		float redif = diviseur*Math.round((float)length/diviseur);
		System.err.println("1)"+diffpitch);
		System.err.println("2)"+diffpitch2);
		System.err.println(""+redif);
		
		// init blocks on console prompts and can exit the process, so the window appears only
		// after the user has chosen output and drivers.
		usr = new UserCreatedSound();
		usr.init();
		
		pb = new PlayBack(usr);
		
		String [] paths = files.toArray(new String[0]);
		// files is still empty here, and gui_sequenceur is still null because it is only created
		// during initialize(); it is handed to the sequencer after that.
		pb.init(paths, pattern, gui_sequenceur);
		
		System.err.println(""+pb.getMaximumLenght());
		System.err.println(""+pb.getMinimumLenght());
		initialize();
		// pb.init ran before gui_sequenceur existed, so the sequencer gets it now.
		pb.thread_seq.gui_seq = gui_sequenceur;
		
		// Pushes a new event queue for the whole application, so every AWT event passes through
		// this dispatchEvent before normal handling.
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(new EventQueue() {
            protected void dispatchEvent(AWTEvent e){
                    //Méthode appelé à chaque événement 
            	    if ( e instanceof MouseEvent && e.getID() != MouseEvent.MOUSE_MOVED) 
                    { 
            	    	// On a middle-button click, the click point is converted from frame
            	    	// coordinates to content-pane coordinates and the deepest component at
            	    	// that spot is looked up; the event is then dispatched like any other.
            	    	if(e.getID()==MouseEvent.MOUSE_CLICKED)
            	    	{
	            	    	if(((MouseEvent)e).getButton()==MouseEvent.BUTTON2)
							{
	            	    		Point    cliked_xy = ((MouseEvent) e).getPoint(); 
	                           	Point    buf = SwingUtilities.convertPoint(mainFrame.this,
	                                 cliked_xy, 
	                                 mainFrame.this.getContentPane());
								SwingUtilities.getDeepestComponentAt(mainFrame.this.getContentPane() ,
	                                                            buf.x, 
	                                                            buf.y);
								
							}
            	    	}
                    } 
                   
                    //Propagation 
                    super.dispatchEvent(e);
                    // The content pane is laid out again after every dispatched event, not only
                    // after clicks.
                    mainFrame.this.getContentPane().doLayout();
           } 
        });
	}

	public static void main(String[] args) {
		// The constructor runs the console prompts and builds the whole GUI before the frame is
		// shown.
		mainFrame mf = new mainFrame();
		mf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mf.setVisible(true);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		
		
		this.setSize(300, 200);
		this.setJMenuBar(getJJMenuBar());
        // Building the content pane creates gui_playback and gui_sequenceur, which the constructor
        // uses right after initialize returns.
        this.setContentPane(getJContentPane());
        this.setTitle("WDorreLix");
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Each getX here builds its component on the first call and returns the same instance
		// afterwards. The central panel is built before the north panel because it creates the
		// views that the toolbar buttons show.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel_CENTRAL(), BorderLayout.CENTER);
			jContentPane.add(getJPanel_NORTH(), BorderLayout.NORTH);
		}
		return jContentPane;
	}

	/**
	 * List des samples
	 * 
	 * @return javax.swing.JList
	 */
	private JList getJList_LIST_SAMPLERS() {
		if (jList_LIST_SAMPLERS == null) {
			
			dlm = new DefaultListModel();
			
			jList_LIST_SAMPLERS = new JXList(dlm);
			
			jList_LIST_SAMPLERS.setToolTipText("Voici la liste des samples de la composition");
			jList_LIST_SAMPLERS.addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent e) {
					
					// Delete removes the first matching path from files and rebuilds the model.
					// PlayBack keeps its old samples until (Re)start is pressed.
					if(e.getKeyCode()==KeyEvent.VK_DELETE) {
						
						Object idx = jList_LIST_SAMPLERS.getSelectedValue();
						files.removeElement(idx);
						refresh_list_samplers();
					}
				}
			});
		}
		
		// This refresh runs on every call, not just the first, so each lookup resyncs the list
		// with files.
		refresh_list_samplers();
		
		
		
		return jList_LIST_SAMPLERS;
	}

	private void refresh_list_samplers() {
		// The model is rebuilt from scratch so that its order matches files index for index.
		dlm.removeAllElements();
		for(int i=0; i<files.size(); i++)
			dlm.add(i, files.elementAt(i));
	}
	
	/**
	 * This method initializes jButton_START
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton_START() {
		if (jButton_START == null) {
			jButton_START = new JButton();
			jButton_START.setText("(Re)start");
			jButton_START.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					refresh_playback_gui();
				}
			});
		}
		return jButton_START;
	}

	/**
	 * Playback is stopped before it is re-initialised with the current files; then the same pb is
	 * handed to both views so that they refresh against the new samples.
	 */
	protected void refresh_playback_gui() {
		pb.stop();
		String [] paths = files.toArray(new String[0]);
		pb.init(paths, pattern, gui_sequenceur);
		
		gui_playback.setPlayback(pb);
		gui_playback.refresh_gui();
		
		gui_sequenceur.setplayBack(pb);
		//metre à jour les liste de playback
		
	}

	/**
	 * This method initializes jPanel_ListeSamples	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_ListeSamples() {
		if (jPanel_ListeSamples == null) {
			jPanel_ListeSamples = new JPanel();
			jPanel_ListeSamples.setLayout(new BorderLayout());
			jPanel_ListeSamples.add(getJPanel1(), BorderLayout.NORTH);
			jPanel_ListeSamples.add(getJList_LIST_SAMPLERS(), BorderLayout.CENTER);
			jPanel_ListeSamples.add(getJButton_START(), BorderLayout.SOUTH);
		}
		return jPanel_ListeSamples;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new BorderLayout());
			jPanel1.add(getJButton_ADD(), BorderLayout.WEST);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jButton_ADD	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_ADD() {
		if (jButton_ADD == null) {
			jButton_ADD = new JButton();
			jButton_ADD.setText("Ajoute");
			jButton_ADD.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					add_sample_to_list();
				}
			});
		}
		return jButton_ADD;
	}

	/**
	 * Permet d'aouter gui sample à la composition
	 */
	private void add_sample_to_list() {
		// The chooser opens in the working directory and allows several files to be picked at
		// once.
		JFileChooser fc = new JFileChooser("./");
		fc.setDialogTitle("Open a media file");
		fc.setMultiSelectionEnabled(true);

		// Returns when the dialog is cancelled or yields no files, leaving the list untouched.
		if(fc.showOpenDialog(this)!=JFileChooser.APPROVE_OPTION)
			return;
		
		File [] selFile = fc.getSelectedFiles();
		
		if(selFile==null || selFile.length==0)
			return;

		// Files of length zero are skipped, and so are entries that do not exist, since
		// File.length returns 0 for them. Paths are stored as absolute paths without checking for
		// duplicates.
		for(int i=0; i<selFile.length; i++)
			if(	selFile[i].length()!=0) {
				files.add(selFile[i].getAbsolutePath());
			}
		
		refresh_list_samplers();
	}

	/**
	 * This method initializes jJMenuBar	
	 * 	
	 * @return javax.swing.JMenuBar	
	 */
	private JMenuBar getJJMenuBar() {
		if (jJMenuBar == null) {
			jJMenuBar = new JMenuBar();
			jJMenuBar.add(getJMenu_Options());
		}
		return jJMenuBar;
	}

	/**
	 * This method initializes jMenu_Options	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenu_Options() {
		if (jMenu_Options == null) {
			jMenu_Options = new JMenu();
			jMenu_Options.setText("Options");
			jMenu_Options.add(WAXUIConfigurator.getJMenu_Options(this));
		}
		return jMenu_Options;
	}

	/**
	 * Returns jSplitPane1	
	 * 	
	 * @return NorriRa.Graphics.Component.WSplitPaneMatic.WSplitPaneMatic	
	 */
	private WSplitPaneMatic getWSplitPaneMatic1() {
		
		
		
		return jSplitPane1;
	}

	/**
	 * This method initializes jToolBar	
	 * 	
	 * @return javax.swing.JToolBar	
	 */
	private JToolBar getJToolBar() {
		if (jToolBar == null) {
			jToolBar = new JToolBar();
			
			jToolBar.add(getJButton_PanelListeSamples());
			jToolBar.add(getJButton_Sequenceur());
			jToolBar.add(getJButton_PlayBackConfigPanel());
			jToolBar.setFloatable(false);
		}
		return jToolBar;
	}

	/**
	 * This method initializes jButton_PanelListeSamples	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_PanelListeSamples() {
		if (jButton_PanelListeSamples == null) {
			jButton_PanelListeSamples = new JButton();
			jButton_PanelListeSamples.setText("Samples");
			jButton_PanelListeSamples.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each toolbar button replaces the scroll pane's single view; hidden panels
					// are the same instances and keep their state.
					scroll.setViewportView(getJPanel_ListeSamples());
					
					
				}
			});
		}
		return jButton_PanelListeSamples;
	}

	/**
	 * This method initializes jButton_Sequenceur	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_Sequenceur() {
		if (jButton_Sequenceur == null) {
			jButton_Sequenceur = new JButton();
			jButton_Sequenceur.setText("Sequenceur");
			jButton_Sequenceur.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// gui_sequenceur is created in getJPanel_CENTRAL, which runs before the
					// toolbar is built, so it is set by the time this button exists.
					scroll.setViewportView(gui_sequenceur);
				}
			});
		}
		return jButton_Sequenceur;
	}

	/**
	 * This method initializes jButton_PlayBackConfigPanel	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_PlayBackConfigPanel() {
		if (jButton_PlayBackConfigPanel == null) {
			jButton_PlayBackConfigPanel = new JButton();
			jButton_PlayBackConfigPanel.setText("Config");
			jButton_PlayBackConfigPanel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					scroll.setViewportView(gui_playback);
				}
			});
		}
		return jButton_PlayBackConfigPanel;
	}

	/**
	 * This method initializes jPanel_CENTRAL	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_CENTRAL() {
		if (jPanel_CENTRAL == null) {
			jPanel_CENTRAL = new JPanel();
			jPanel_CENTRAL.setLayout(new BorderLayout());
			
			// Both views are built on pb, which the constructor created before initialize.
			gui_playback = new GUI_PlayBack(pb);
			
			gui_playback.setPlayback(pb);
			gui_playback.refresh_gui();
			gui_sequenceur = new GUI_Sequenceur(pattern, pb);
			
			// The samples panel is built early so that dlm exists before any later refresh.
			getJPanel_ListeSamples();
			
			scroll = new JScrollPane();
			
			// A viewport holds one view, so only the last call takes effect and the samples panel
			// is what shows at start.
			scroll.setViewportView(gui_sequenceur);
			scroll.setViewportView(gui_playback);
			scroll.setViewportView(getJPanel_ListeSamples());
			
			jPanel_CENTRAL.add(scroll, BorderLayout.CENTER);
		}
		return jPanel_CENTRAL;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			// Stop goes at column 2 of row 0, while the slider and the divisor field take columns
			// 0 and 2 of row 1 with equal horizontal weight; Play keeps relative placement.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.gridx = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.gridx = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getJButton_PLAY(), gridBagConstraints1);
			jPanel.add(getJButton_STOP(), gridBagConstraints);
			jPanel.add(getJSlider_PITCH(), gridBagConstraints2);
			jPanel.add(getJTextField_DIVISEUR(), gridBagConstraints21);
		}
		return jPanel;
	}

	/**
	 * This method initializes jButton_PLAY	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_PLAY() {
		if (jButton_PLAY == null) {
			jButton_PLAY = new JButton();
			jButton_PLAY.setText("Play");
			jButton_PLAY.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					play();
				}
			});
		}
		return jButton_PLAY;
	}

	/**
	 * This method initializes jButton_STOP	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton_STOP() {
		if (jButton_STOP == null) {
			jButton_STOP = new JButton();
			jButton_STOP.setText("Stop");
			jButton_STOP.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					stop();
				}
			});
		}
		return jButton_STOP;
	}

	/**
	 * Lance le morceau
	 */
	protected void play() {
		pb.play();
		
	}

	/**
	 * Stop le morceau
	 */
	protected void stop() {
		pb.stop();
	}

	/**
	 * This method initializes jSlider_PITCH	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSlider_PITCH() {
		if (jSlider_PITCH == null) {
			jSlider_PITCH = new JSlider();
			// The slider runs from 0 to 300 (JSlider's default minimum) and starts at 100.
			// Dividing by 100 gives the pitch factor, so 100 means 1.0 and 300 means 3.0.
			jSlider_PITCH.setMaximum(300);
			jSlider_PITCH.setValue(100);
			// The listener is added after setValue, so the initial value of 100 does not trigger
			// setPitchGeneral.
			jSlider_PITCH.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					float f = jSlider_PITCH.getValue()/100f;
					pb.setPitchGeneral(f);
				}
			});
		}
		return jSlider_PITCH;
	}

	/**
	 * This method initializes jTextField_DIVISEUR	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField_DIVISEUR() {
		if (jTextField_DIVISEUR == null) {
			jTextField_DIVISEUR = new JTextField();
			// The field starts with pb's current divisor and is hidden, so its listener fires only
			// once the field is made visible.
			jTextField_DIVISEUR.setText(""+pb.getDiviseur());
			jTextField_DIVISEUR.setVisible(false);
			jTextField_DIVISEUR.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Pressing Enter parses the text as an int; text that is not a number throws
					// NumberFormatException, and setDiviseur is then not called.
					int div = new Integer(jTextField_DIVISEUR.getText());
					pb.setDiviseur(div);
				}
			});
		}
		return jTextField_DIVISEUR;
	}

	/**
	 * This method initializes jToolBar_PlayPause	
	 * 	
	 * @return javax.swing.JToolBar	
	 */
	private JToolBar getJToolBar_PlayPause() {
		if (jToolBar_PlayPause == null) {
			jToolBar_PlayPause = new JToolBar();
			// Unlike the view-switch toolbar, this one is floatable, so the play controls can be
			// detached from the window.
			jToolBar_PlayPause.setFloatable(true);
			jToolBar_PlayPause.setName("Controles Principal");
			jToolBar_PlayPause.add(getJPanel());
			
			jToolBar_PlayPause.setFloatable(true);
		}
		return jToolBar_PlayPause;
	}

	/**
	 * This method initializes jPanel_NORTH	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_NORTH() {
		if (jPanel_NORTH == null) {
			// Both toolbars share row 0 with weight 1.0 and split extra width between them; the
			// view toolbar fills in both directions, while the play toolbar fills only
			// horizontally.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			jPanel_NORTH = new JPanel();
			jPanel_NORTH.setLayout(new GridBagLayout());
			jPanel_NORTH.add(getJToolBar(), gridBagConstraints);
			jPanel_NORTH.add(getJToolBar_PlayPause(), gridBagConstraints2);
		}
		return jPanel_NORTH;
	}

}
