package B.A.A.B;

import y.I.DA;
import y.I.SA;

/** Mouse input of pool (table) nodes in the editor. */
public class Z {
  /** A new mouse input part for pools: label editing by double click, lane and column selection by their headers, border dragging. */
  public static SA.M Ă() {
    // Each call builds a new input with its own handlers, so no two pools share one.
    final DA input = new DA();
    input.ā(new y.I.B.LabelHandler());
    final y.I.B.SelectionHandler selection = new y.I.B.SelectionHandler();
    selection.setTolerance(false);
    input.ā(selection);
    input.ā(new y.I.B.J());
    return input;
  }
}
