package GUI;

import DorreLix.PlayBack;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTaskPaneContainer;

/**
 * Creation du panel du playback
 *
 * @see GUI_CanalPlayBack
 */
public class GUI_PlayBack extends JXPanel implements ActionListener {

    private static final long serialVersionUID = 1L;
    PlayBack playback = null;

    /**
     * Le panel qui dessiner les differents canaux
     */
    private JXTaskPaneContainer jPanel_MIDDLE = null;

    /**
     * One panel per channel, indexed by channel number and recreated by refresh_gui.
     */
    private GUI_CanalPlayBack[] jPanel_Canaux = null;

    private JScrollPane jScrollPane = null;

    public GUI_PlayBack(PlayBack pb) {
        playback = pb;
        // Registering here lets SET_DIVIDER commands from PlayBack refresh every channel panel.
        pb.addActionListener(this);

        initialize();
    }

    /**
     * Init de cette fenetre
     */

    private void initialize() {
        this.setLayout(new java.awt.BorderLayout());
        this.setSize(640, 640);
        this.add(getJScrollPane(), java.awt.BorderLayout.CENTER);

    }

    /**
     * Init le panel du millieu avec ses composants
     *
     * @return
     *
     * @see GUI_PlayBack
     */

    private JXTaskPaneContainer getJPanel_MIDDLE() {
        if (jPanel_MIDDLE == null) {
            jPanel_MIDDLE = new JXTaskPaneContainer();
            // The inner getJPanel_MIDDLE call returns the field just assigned, so it does not
            // recurse. refresh_gui also needs the field to be non-null.
            jPanel_MIDDLE.setLayout(new BoxLayout(getJPanel_MIDDLE(), BoxLayout.Y_AXIS));

            refresh_gui();
        }
        return jPanel_MIDDLE;
    }

    /**
     * Renvoi le panel du playback correspondant au numero du canal
     *
     * @param i
     * @return
     */
    private GUI_CanalPlayBack getJPanel_Canaux(int i) {
        // Always creates a new panel, replacing whatever was stored at index i.
        jPanel_Canaux[i] = null;
        jPanel_Canaux[i] = new GUI_CanalPlayBack(playback, i);
        return jPanel_Canaux[i];
    }

    /**
     *  This method initializes jScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            jScrollPane.setViewportView(getJPanel_MIDDLE());
        }
        return jScrollPane;
    }

    /**
     * Updater le panel si il y a un changement d'etat dans le playback
     *
     */

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().startsWith("SET_DIVIDER")) {
            // Expects "SET_DIVIDER=<int>", for example "SET_DIVIDER=4" gives 4. A missing '=' or a
            // non-integer value throws. The value is only logged.
            int value = new Integer(e.getActionCommand().split("=")[1]);
            System.err.println("Gui Div = " + value);

            // jPanel_Canaux is filled during construction, so it is never null here.
            if (jPanel_Canaux.length == 0)
                return;
            else {
                for (int i = 0; i < jPanel_Canaux.length; i++) {
                    // Refreshes the existing panels only. A change in channel count needs
                    // refresh_gui.
                    jPanel_Canaux[i].refresh_gui();
                }
            }
        }
    }

    /**
     * Si un canal a ete ajoute suite a un changement d'etat de playback, ou supprimee
     * il faut faire une refraichissence
     *
     * @see PlayBack
     */

    public void refresh_gui() {
        jPanel_MIDDLE.removeAll();

        System.err.println("Cree GUI_CanalPlayBack *" + playback.getNbrCannaux());

        jPanel_Canaux = null;
        // The array size is taken from the channel count at this moment.
        jPanel_Canaux = new GUI_CanalPlayBack[playback.getNbrCannaux()];

        for (int i = 0; i < playback.getNbrCannaux(); i++) {
            jPanel_MIDDLE.add(getJPanel_Canaux(i));
        }

        jPanel_MIDDLE.validate();
    }

    /**
     * Settter du playback de la fenetre.
     *
     * @param pb le playback correspondant a cette fenetre.
     */
    public synchronized void setPlayback(PlayBack pb) {
        // Only the reference is replaced. Existing panels keep the previous PlayBack until
        // refresh_gui, and this listener stays registered on the previous one.
        playback = pb;
    }
}
