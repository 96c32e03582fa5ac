package B.A.A.B.J;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

import y.A.W;

/**
 * Drag and drop in the structure tree: nodes dropped on a group, a folder or the graph (the root
 * row) move into it.
 */
public class A_2 extends TransferHandler {
  /**
   * The transferable hands back the very list it was made with.
   */
  private static final DataFlavor NODES = new DataFlavor(List.class, "nodes");
  private final y.I.A.A_2 hierarchy;

  /** The handler of the hierarchy's tree. */
  public A_2(y.I.A.A_2 hierarchy) {
    this.hierarchy = hierarchy;
  }

  public int getSourceActions(JComponent c) {
    return MOVE;
  }

  protected Transferable createTransferable(JComponent c) {
    final List<W> nodes = new ArrayList<W>();
    TreePath[] paths = ((JTree) c).getSelectionPaths();
    for (int i = 0; paths != null && i < paths.length; i++) {
      if (paths[i].getLastPathComponent() instanceof W) {
        nodes.add((W) paths[i].getLastPathComponent());
      }
    }
    // Null when no selected row is a node, which keeps the drag from starting.
    return nodes.isEmpty() ? null : new Transferable() {
      public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {NODES};
      }

      public boolean isDataFlavorSupported(DataFlavor flavor) {
        return NODES.equals(flavor);
      }

      public Object getTransferData(DataFlavor flavor) {
        return nodes;
      }
    };
  }

  /** The group the drop goes to (null: the top level), or the tree path itself if it takes no nodes. */
  private Object target(TransferSupport s) {
    TreePath path = ((JTree.DropLocation) s.getDropLocation()).getPath();
    Object o = path == null ? null : path.getLastPathComponent();
    // The root row gives null (the top level); a node for which Ĉ is false gives the node; any
    // other row gives its TreePath, which canImport refuses.
    return o == hierarchy.ą() ? null : o instanceof W && !hierarchy.Ĉ((W) o) ? o : path;
  }

  public boolean canImport(TransferSupport s) {
    return s.isDrop() && s.isDataFlavorSupported(NODES) && !(target(s) instanceof TreePath);
  }

  public boolean importData(TransferSupport s) {
    if (!canImport(s)) {
      return false;
    }
    try {
      List<?> nodes = (List<?>) s.getTransferable().getTransferData(NODES);
      W group = (W) target(s);
      // Follows the chain from the target given by hierarchy.ā until null; a dragged node on that
      // chain refuses the drop. A null target (top level) skips the check.
      for (W p = group; p != null; p = hierarchy.ā(p)) {
        if (nodes.contains(p)) {
          return false;
        }
      }
      hierarchy.Ć(nodes, group);
      return true;
    } catch (Exception e) {
      return false;
    }
  }
}
