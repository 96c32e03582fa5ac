package y.G.G.C;

import y.A.W;
import y.A.a;

/** A segment of a rank assignment: nodes that share one position. */
public class D_2 {
  final int index;
  /**
   * In assignments built by L each segment holds exactly one node.
   */
  final a nodes = new a();
  int position;
  private D_2 first;
  private D_2 last;
  /**
   * Null until ā(W) is called.
   */
  private W node;

  D_2(int index) {
    this.index = index;
  }

  /** The position (rank). */
  public int ā() {
    return position;
  }

  /** The index in its assignment. */
  public int ă() {
    return index;
  }

  /** The segment of the other assignment at the first end. */
  public D_2 ą() {
    return first;
  }

  /** The segment of the other assignment at the last end. */
  public D_2 ĉ() {
    return last;
  }

  /** Sets the segments of the other assignment at both ends. */
  public void ā(D_2 first, D_2 last) {
    this.first = first;
    this.last = last;
  }

  /** The node that stands for this segment in a dependency graph. */
  public W ć() {
    return node;
  }

  /** Sets the node that stands for this segment in a dependency graph. */
  public void ā(W node) {
    this.node = node;
  }

  /** The first and the last node of the segment. */
  public a Ď() {
    // For a one-node segment both entries are the same node.
    a ends = new a();
    ends.add(nodes.get(0));
    ends.add(nodes.get(nodes.size() - 1));
    return ends;
  }

  public String toString() {
    // For example, "S3@5" for index 3 at position 5.
    return "S" + index + "@" + position;
  }
}
