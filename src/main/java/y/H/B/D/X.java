package y.H.B.D;

/**
 * Creates the nodes and edges of a read into a display graph. Nodes marked as group or folder become groups of
 * the graph's hierarchy and nodes of nested graphs go into their group; a hierarchy is created when the first
 * group appears.
 */
public class X extends y.H.B.B.c {
  /** Creates the node, in its group. */
  public y.A.W ā(y.H.B.B.B_2 context, y.A.W group) {
    y.A.W v = super.ā(context, group);
    y.H.B.B.N p = (y.H.B.B.N) context.ā(y.H.B.B.N.class);
    boolean folder = p != null && Boolean.TRUE.equals(p.get("y.io.graphml.input.CreationPropertyKeys.IS_FOLDER_NODE"));
    boolean isGroup = p != null && Boolean.TRUE.equals(p.get("y.io.graphml.input.CreationPropertyKeys.IS_GROUP_NODE"));
    // Plain top-level nodes never create a hierarchy; one is made only for a node with a group or
    // a folder or group mark.
    if (group != null || folder || isGroup) {
      y.I.A.A_2 h = y.I.A.A_2.Ą(context.ă());
      if (h == null) {
        h = new y.I.A.A_2(context.ă());
      }
      if (group != null) {
        h.ā(v, group);
      }
      // A node marked as both folder and group becomes a folder.
      if (folder) {
        h.ę(v);
      } else if (isGroup) {
        h.ē(v);
      }
    }
    return v;
  }
}
