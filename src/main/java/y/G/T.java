package y.G;

import java.awt.Rectangle;

/** Layout data of a graph: node and edge layouts and labels, keyed by node or edge. */
public interface T {
  /** Layout of the node. */
  r ć(Object node);

  /** Layout of the edge. */
  Q_2 Ċ(Object edge);

  /** Label layouts of the node. */
  k[] ĉ(Object node);

  /** Label layouts of the edge. */
  I_2[] Ĉ(Object edge);

  /** Bounding box of the whole layout. */
  Rectangle Ģ();
}
