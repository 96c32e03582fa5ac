package B.A.A.e;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter that accepts directories and files with one extension.
 *
 * @param <T> unused marker of the kind of file
 */
public class B_2<T> extends FileFilter {
  private final String extension;
  private final String description;

  public B_2(String extension, String description) {
    // Stored in lower case with the dot, so "XML" matches both "a.xml" and "b.XML".
    this.extension = "." + extension.toLowerCase();
    this.description = description;
  }

  /** A filter whose kind of file is told by the given value. */
  public B_2(String extension, String description, T kind) {
    // The kind is not stored.
    this(extension, description);
  }

  public boolean accept(File f) {
    // Directories always pass, so the chooser can navigate.
    return f.isDirectory() || f.getName().toLowerCase().endsWith(extension);
  }

  public String getDescription() {
    return description;
  }
}
