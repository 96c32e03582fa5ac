package C.A.A;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;

/**
 * SVG content: the text of an SVG document, given inline (read from a reader) or by a URL that is read when
 * the text is first needed. The bounds policy tells how the content's bounds are taken (saved with it).
 */
public class F implements Cloneable {
  private final URL url;
  private String text;
  private int boundsPolicy;

  /** Content at the URL, read when first written. */
  public F(URL url) {
    this.url = url;
  }

  /** Content read (completely) from the reader. */
  public F(Reader in) {
    // Inline content has no URL. Its text is read here in full, and I/O failures surface as an
    // UncheckedIOException.
    url = null;
    try {
      text = read(in);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static String read(Reader in) throws IOException {
    StringWriter w = new StringWriter();
    char[] b = new char[4096];
    // Reads until the reader reports the end of the stream.
    for (int n; (n = in.read(b)) > 0; ) {
      w.write(b, 0, n);
    }
    return w.toString();
  }

  /** The URL the content came from, or null for inline content. */
  public URL Č() {
    return url;
  }

  /** The bounds policy. */
  public int č() {
    return boundsPolicy;
  }

  /** Sets the bounds policy. */
  public void ă(int policy) {
    boundsPolicy = policy;
  }

  /** Writes the SVG text; content given by URL is read from there first (IOException if that fails). */
  public void ā(Writer out) throws IOException {
    // Only content given by URL has no text yet. It is read once as UTF-8 and cached, so later
    // writes do not read the URL again.
    if (text == null) {
      try (Reader in = new InputStreamReader(url.openStream(), "UTF-8")) {
        text = read(in);
      }
    }
    out.write(text);
  }

  /** A copy with the same text, URL and bounds policy. */
  public Object clone() {
    try {
      // The copy is shallow and shares the URL and text. A copy made before the first write reads
      // the URL on its own.
      return super.clone();
    } catch (CloneNotSupportedException e) {
      // This cannot happen, because the class implements Cloneable.
      throw new InternalError(e.toString());
    }
  }
}
