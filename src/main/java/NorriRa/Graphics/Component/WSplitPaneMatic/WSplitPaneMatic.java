package NorriRa.Graphics.Component.WSplitPaneMatic;

import javax.swing.JSplitPane;

/**
 * Split pane of the main window.
 */
public class WSplitPaneMatic extends JSplitPane {

	private static final long serialVersionUID = 1L;

}
