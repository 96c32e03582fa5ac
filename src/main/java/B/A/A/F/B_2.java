package B.A.A.F;

import java.net.URL;

/**
 * A position in a layer file.
 */
public class B_2 {
  /** The unknown position. */
  public static final B_2 Ą = new B_2(null, -1, -1);

  private final URL url;
  private final int line;
  private final int column;

  public B_2(URL url, int line, int column) {
    this.url = url;
    this.line = line;
    this.column = column;
  }

  public String toString() {
    // Without a URL, the line and column are ignored even if they are set.
    return url == null ? "unknown location" : url + ":" + line + ":" + column;
  }
}
