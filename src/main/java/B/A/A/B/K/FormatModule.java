package B.A.A.B.K;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import y.H.G;

/**
 * IO module of a file format: the file dialogs offer it through a {@link ViewModeFilter}; a run
 * reads the file set with {@link #ā(File)} into the graph with the format (an IOException comes out
 * as UncheckedIOException).
 */
public class FormatModule extends y.B.A.M {
  private final G format;
  private File file;

  /** Creates the module of the format. */
  public FormatModule(G format) {
    // The name is the format's ă() in upper case; toUpperCase uses the default locale.
    super(format.ă().toUpperCase(), "Graph Tools Group", format.ā());
    this.format = format;
  }

  /** The file format. */
  public G į() {
    return format;
  }

  /** Sets the file that a run reads. */
  public void ā(File file) {
    this.file = file;
  }

  /** Reads the file into the graph. */
  protected void Đ() {
    // A file must be set with ā(File) first; with none, FileInputStream throws
    // NullPointerException.
    try (InputStream in = new FileInputStream(file)) {
      format.ā(Č(), in);
    } catch (IOException e) {
      // Unchecked because Đ() declares no checked exception; the stream is closed either way.
      throw new UncheckedIOException(e.getMessage(), e);
    }
  }
}
