package B.A.A.P;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens connections to web addresses, through the proxy settings of the system.
 */
public class $A {
  private $A() {
  }

  /** A connection to the address that follows redirects. */
  public static URLConnection ā(URL url) throws IOException {
    final URLConnection c = url.openConnection();
    // A connection attempt fails after 10 seconds (10000 ms); the read timeout is not changed
    // here.
    c.setConnectTimeout(10000);
    return c;
  }
}
