/*
 * Builds a Swing menu whose items switch the Substance look and feel's theme, watermark or skin
 * while the program runs. getJMenu_Options stores the given component in a static field, then
 * fills three submenus with one item per entry of the maps Substance returns. Each item's listener
 * applies its option by class name, installs the Substance look and feel again through UIManager,
 * then refreshes the stored component's tree. Every listener reads the same static field when it
 * fires, so the component passed to the most recent getJMenu_Options call is the one any menu
 * refreshes.
 */
package NorriRa.LookAndFeel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.jvnet.substance.SubstanceLookAndFeel;
import org.jvnet.substance.skin.SkinInfo;
import org.jvnet.substance.theme.ThemeInfo;
import org.jvnet.substance.watermark.WatermarkInfo;

public class WAXUIConfigurator {
	
	
	
	/**
	 * Null until getJMenu_Options runs. It is read only when a menu item is clicked, not when the
	 * item is built.
	 */
	private static Component ContentPane;

	/**
	 * Construit le menu de configuration (themes, watermarks, skins)
	 * et retient le composant a rafraichir apres un changement.
	 * @wbp.factory
	 */
	public static JMenu getJMenu_Options(Component ContentPane)	{
		// This is set before the submenus are built. A later call replaces the component for menus
		// built earlier too.
		WAXUIConfigurator.ContentPane = ContentPane;
		JMenu jMenu_Options = new JMenu();
		jMenu_Options.setText("UIConfiguration");
		jMenu_Options.add(WAXUIConfigurator.getJMenu_Theme());
		jMenu_Options.add(WAXUIConfigurator.getJMenu_WaterMark());
		jMenu_Options.add(WAXUIConfigurator.getJMenu_Skin());
		return jMenu_Options;
	}
	private static JMenu getJMenu_Theme(){
		JMenu jMenu_Theme = new JMenu();
		jMenu_Theme.setText("Themes");
		Map<String, ThemeInfo> map = SubstanceLookAndFeel.getAllThemes();
		// Items follow the iteration order of the map's values. An empty map yields an empty
		// submenu.
		ThemeInfo[] themes = map.values().toArray(new ThemeInfo[0]);
		for (int i = 0; i<themes.length; i++) {
			System.err.println("2)"+themes[i].getClassName());
			jMenu_Theme.add(getJMenuItem_Theme(themes[i]));
		}
		return jMenu_Theme;	
	}
	private static JMenu getJMenu_WaterMark(){
		JMenu jMenu_WaterMark = new JMenu();
		jMenu_WaterMark.setText("WaterMark");
		Map<String, WatermarkInfo> map = SubstanceLookAndFeel.getAllWatermarks();
		WatermarkInfo[] watermarks = map.values().toArray(new WatermarkInfo[0]);
		for (int i = 0; i<watermarks.length; i++) {
			jMenu_WaterMark.add(getJMenuItem_WaterMark(watermarks[i]));
		}
		return jMenu_WaterMark;	
	}
	private static JMenu getJMenu_Skin(){
		JMenu jMenu_Skin = new JMenu();
		jMenu_Skin.setText("Skins");
		Map<String, SkinInfo> map = SubstanceLookAndFeel.getAllSkins();
		SkinInfo[] skins = map.values().toArray(new SkinInfo[0]);
		for (int i = 0; i<skins.length; i++) {
			jMenu_Skin.add(getJMenuItem_Skin(skins[i]));
		}
		return jMenu_Skin;	
	}
	private static JMenuItem getJMenuItem_Theme(final ThemeInfo theme){
		JMenuItem jMenuItem_Theme = new JMenuItem();
		// Concatenating with "" turns a null display name into the text "null" instead of passing
		// null to setText.
		jMenuItem_Theme.setText(""+theme.getDisplayName());
		jMenuItem_Theme.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Setting the theme is followed by installing the look and feel again and updating
				// the component tree, so components already on screen pick up the change.
				SubstanceLookAndFeel.setCurrentTheme(theme.getClassName());
				// Each failure is printed and the listener goes on, so the tree update below still
				// runs even if the look and feel could not be set.
				try {
					UIManager.setLookAndFeel("org.jvnet.substance.SubstanceLookAndFeel");
				}
				catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				}
				catch (InstantiationException e1) {
					e1.printStackTrace();
				}
				catch (IllegalAccessException e1) {
					e1.printStackTrace();
				}
				catch (UnsupportedLookAndFeelException e1) {
					e1.printStackTrace();
				}
				try {
					// If no component is stored, getContentPane throws. The catch prints the
					// error, and nothing is refreshed.
					SwingUtilities.updateComponentTreeUI(WAXUIConfigurator.getContentPane());
				}
				catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		return jMenuItem_Theme;
	}

	private static JMenuItem getJMenuItem_WaterMark(final WatermarkInfo watermark){
		JMenuItem jMenuItem_WaterMark = new JMenuItem();
		jMenuItem_WaterMark.setText(""+watermark.getDisplayName());
		jMenuItem_WaterMark.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Same sequence as the theme item, applied to the watermark.
				SubstanceLookAndFeel.setCurrentWatermark(watermark.getClassName());
				try {
					UIManager.setLookAndFeel("org.jvnet.substance.SubstanceLookAndFeel");
				}
				catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				}
				catch (InstantiationException e1) {
					e1.printStackTrace();
				}
				catch (IllegalAccessException e1) {
					e1.printStackTrace();
				}
				catch (UnsupportedLookAndFeelException e1) {
					e1.printStackTrace();
				}
				try {
					SwingUtilities.updateComponentTreeUI(WAXUIConfigurator.getContentPane());
				}
				catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		return jMenuItem_WaterMark;
	}
	private static JMenuItem getJMenuItem_Skin(final SkinInfo skin){
		JMenuItem jMenuItem_Skin = new JMenuItem();
		jMenuItem_Skin.setText(""+skin.getDisplayName());
		jMenuItem_Skin.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Same sequence again, applied to the skin.
				SubstanceLookAndFeel.setSkin(skin.getClassName());
				try {
					UIManager.setLookAndFeel("org.jvnet.substance.SubstanceLookAndFeel");
				}
				catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				}
				catch (InstantiationException e1) {
					e1.printStackTrace();
				}
				catch (IllegalAccessException e1) {
					e1.printStackTrace();
				}
				catch (UnsupportedLookAndFeelException e1) {
					e1.printStackTrace();
				}
				try {
					SwingUtilities.updateComponentTreeUI(WAXUIConfigurator.getContentPane());
				}
				catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		return jMenuItem_Skin;
	}
	
	private static Component	getContentPane() throws Exception {
		// Item-building methods are reached only through getJMenu_Options, which sets the field
		// first. So reaching this throw means null was passed there.
		if(WAXUIConfigurator.ContentPane==null)throw new Exception("Il n'y a pas de contentPane");
		return WAXUIConfigurator.ContentPane;
	}

}
