package y.G;

import java.util.HashMap;
import java.util.Map;

import y.A.J;
import y.A.W;

/** Default layout graph: keeps node and edge layouts in a map, created on demand; it has no labels. */
public class z extends RA {
  private final Map layouts = new HashMap();

  public r Ė(W node) {
    // Layouts are created on first request and kept, so repeated calls return the same object;
    // nodes and edges share one map.
    r l = (r) layouts.get(node);
    if (l == null) {
      layouts.put(node, l = new L_2());
    }
    return l;
  }

  public Q_2 Đ(J edge) {
    Q_2 l = (Q_2) layouts.get(edge);
    if (l == null) {
      layouts.put(edge, l = new x());
    }
    return l;
  }

  public k[] ĕ(W node) {
    // A new empty array on each call.
    return new k[0];
  }

  public I_2[] Č(J edge) {
    return new I_2[0];
  }

  public W ā(k label) {
    return null;
  }

  public J ā(I_2 label) {
    return null;
  }
}
