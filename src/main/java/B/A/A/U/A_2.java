package B.A.A.U;

import java.net.URL;
import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads resources of the program by name: icons and (GraphML) graphs.
 */
public class A_2 {
  /** The resource loader. */
  public static A_2 ā() {
    return B.A.A.__.M.ĩ().ā(A_2.class);
  }

  /** The resource with the given class-path name read as the given type (an Icon). */
  public <T> T ā(Class<T> type, String name) {
    // Class-loader names have no leading slash, so one is stripped: "/icons/a.png" reads
    // "icons/a.png".
    URL url = A_2.class.getClassLoader().getResource(name.startsWith("/") ? name.substring(1) : name);
    // Graphs are read as GraphML into a new graph; a read error becomes MissingResourceException.
    if (url != null && type == y.I.fA.class) {
      final y.I.fA graph = new y.I.fA();
      try (java.io.InputStream in = url.openStream()) {
        B.A.A.B.G.A.GraphMLSupport.getInstance().read(in, graph, B.A.A.B.J.Q.Ş);
      } catch (java.io.IOException e) {
        throw new MissingResourceException(e.toString(), type.getName(), name);
      }
      return type.cast(graph);
    }
    // Besides graphs, only types ImageIcon can be assigned to work, such as Icon or ImageIcon.
    if (url == null || !type.isAssignableFrom(ImageIcon.class)) {
      throw new MissingResourceException("no " + type.getSimpleName() + " resource " + name, type.getName(), name);
    }
    return type.cast(new ImageIcon(url));
  }
}
