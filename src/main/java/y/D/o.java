package y.D;

import java.io.InputStream;

/** Resource access. */
public final class o {
  private o() {
  }

  /** Opens the class-path resource at the given path (leading slash optional); null if there is none. */
  public static InputStream ă(String path) {
    // The leading slash makes the path start at the class-path root rather than at the package of
    // o.
    return o.class.getResourceAsStream(path.startsWith("/") ? path : "/" + path);
  }
}
