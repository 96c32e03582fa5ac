package B.A.A.P;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Addresses of the icon search service. Its base address is the text "IconFinder.service" of the
 * palette texts; without one there are no addresses (null) and searches find nothing.
 */
public class Z {
  private Z() {
  }

  /** The address of the details of the icon with the id, or null. */
  public static URL ā(String id) {
    return url("details?id=" + encode(id));
  }

  /** The address of a page of search results: query, page, results per page and icon size; or null. */
  public static URL Ă(String query, int page, int count, int size) {
    return url("search?q=" + encode(query) + "&p=" + page + "&c=" + count + "&min=" + size + "&max=" + size);
  }

  private static URL url(String rest) {
    final String base = j.ā("IconFinder.service");
    try {
      return base.equals("IconFinder.service") ? null : new URL(base + rest);
    } catch (MalformedURLException e) {
      return null;
    }
  }

  private static String encode(String s) {
    try {
      return URLEncoder.encode(s, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
