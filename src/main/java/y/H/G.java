package y.H;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import y.I.fA;

/** A file format: reads and/or writes display graphs. */
public abstract class G {
  /** The description of the format, e.g. "GraphML Format". */
  public abstract String ā();

  /** The file name extension, without dot. */
  public abstract String ă();

  /** Whether the format can be read (true unless overridden). */
  public boolean Ă() {
    // Write-only formats override this.
    return true;
  }

  /** Whether the format can be written (true unless overridden). */
  public boolean ą() {
    // Read-only formats override this.
    return true;
  }

  /** Writes the graph to the stream. */
  public abstract void ā(fA graph, OutputStream out) throws IOException;

  /** Reads the stream into the graph. */
  public abstract void ā(fA graph, InputStream in) throws IOException;
}
