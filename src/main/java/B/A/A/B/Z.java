package B.A.A.B;

import y.I.DA;
import y.I.SA;

/** Mouse input of pool (table) nodes in the editor. */
public class Z {
  /** A new mouse input part for pools: label editing by double click, lane and column selection, border dragging. */
  public static SA.M Ă() {
    final DA input = new DA();
    input.ā(new y.I.B.LabelHandler());
    input.ā(new y.I.B.SelectionHandler());
    input.ā(new y.I.B.J());
    return input;
  }
}
