package y.G.P.A;

/** Layout descriptor of the nodes of a hierarchic layout: how a node lies in its layer. */
public class NodeLayoutDescriptor {
  /**
   * The default 1 centres nodes in their layer. Bend nodes are always centred, whatever this value
   * is.
   */
  private byte alignment = 1;

  /** Sets the alignment of the nodes in their layer: 0 top, 1 center, 2 bottom. */
  public void ā(byte alignment) {
    this.alignment = alignment;
  }

  /** The alignment of the nodes in their layer: 0 top, 1 center, 2 bottom. */
  public byte Ă() {
    return alignment;
  }
}
