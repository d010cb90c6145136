package NorriRa.FileChooser;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre du JFileChooser : les dossiers, et les fichiers dont le nom suit un des motifs glob
 * (par exemple "*.*").
 */
public class FileFiltre extends FileFilter {

	private PathMatcher[] matchers = null;
	private String description = null;

	public FileFiltre(String[] patterns, String description) {
		this.description = description;
		matchers = new PathMatcher[patterns.length];
		for (int i = 0; i < patterns.length; i++)
			matchers[i] = FileSystems.getDefault().getPathMatcher("glob:" + patterns[i]);
	}

	public boolean accept(File f) {
		if (f.isDirectory())
			return true;
		for (int i = 0; i < matchers.length; i++)
			if (matchers[i].matches(f.toPath().getFileName()))
				return true;
		return false;
	}

	public String getDescription() {
		return description;
	}
}
