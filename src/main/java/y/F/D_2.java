package y.F;

import y.A.E;
import y.A.J;
import y.A.W;

/** Topological numbering of a directed acyclic graph. */
public class D_2 {
  /**
   * Writes to order[v.index()] the position of each node in a topological order (every edge runs
   * from a lower to a higher number); returns how many nodes got a number, which is less than the
   * node count if the graph has a cycle.
   */
  public static int ă(E g, int[] order) {
    W[] nodes = g.ğ();
    int[] in = new int[nodes.length];
    int[] queue = new int[nodes.length];
    int tail = 0;
    for (W v : nodes) {
      // in[] counts the incoming edges not yet passed; nodes with none start the queue.
      if ((in[v.index()] = v.inDegree()) == 0) {
        queue[tail++] = v.index();
      }
    }
    for (int head = 0; head < tail; head++) {
      // The queue position is the number, so numbers follow dequeue order and every edge points
      // forward.
      order[queue[head]] = head;
      for (J e = nodes[queue[head]].firstOutEdge(); e != null; e = e.nextOutEdge()) {
        if (--in[e.target().index()] == 0) {
          queue[tail++] = e.target().index();
        }
      }
    }
    // Nodes on a cycle, or reached only through one, never drop to zero and get no number.
    return tail;
  }
}
