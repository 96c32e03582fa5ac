package B.A.A.X;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens web pages in the browser of the system.
 */
public class A_2 {
  private A_2() {
  }

  /** Opens the address in the browser; failures are reported as information. */
  public static void Ă(String url) {
    try {
      // Throws where the platform lacks desktop or browse support; the catch covers that and bad
      // addresses.
      Desktop.getDesktop().browse(new URI(url));
    } catch (Exception e) {
      B.A.A.__.M.ĩ().ā(B.A.A.p.class).Ă(e);
    }
  }
}
