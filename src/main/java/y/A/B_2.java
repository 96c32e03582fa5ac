package y.A;

import java.util.Iterator;

/** Read-only view of a graph, used as the source when copying a graph. */
public interface B_2 {
  /** Keys of the registered data providers. */
  Object[] ā();

  /** Data provider registered under the key, or null. */
  M Ă(Object key);

  /** Iterator over the nodes. */
  Iterator Ă();

  /** Iterator over the edges. */
  Iterator ă();

  /** Source node of an edge. */
  Object ā(Object edge);

  /** Target node of an edge. */
  Object ă(Object edge);
}
