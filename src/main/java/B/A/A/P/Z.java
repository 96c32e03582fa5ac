package B.A.A.P;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Addresses of the icon search service. Its base address is the system property "iconfinder.service"
 * (e.g. http://127.0.0.1:8080/); without one there are no addresses (null) and searches find nothing.
 */
public class Z {
  private Z() {
  }

  /** The address of the details of the icon with the id, or null. */
  public static URL ā(String id) {
    return url("details?id=" + encode(id));
  }

  /** The address of a page (from 0) of search results: query, smallest and largest icon size; or null. */
  public static URL Ă(String query, int page, int min, int max) {
    return url("search?q=" + encode(query) + "&p=" + page + "&min=" + min + "&max=" + max);
  }

  private static URL url(String rest) {
    // Without the property the base is empty and every address is null.
    final String base = System.getProperty("iconfinder.service", "");
    try {
      return base.isEmpty() ? null : new URL(base.endsWith("/") ? base + rest : base + "/" + rest);
    } catch (MalformedURLException e) {
      // A base that is no valid URL also gives null, so searches find nothing.
      return null;
    }
  }

  private static String encode(String s) {
    try {
      return URLEncoder.encode(s, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // Every Java platform supports UTF-8, so this is never reached.
      throw new IllegalStateException(e);
    }
  }
}
