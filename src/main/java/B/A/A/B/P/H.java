package B.A.A.B.P;

/** Navigation of the structure-mode editor between the graphs of the hierarchy. */
public interface H {
  /** Shows the graph in the editor. */
  void ā(y.I.fA graph);
}
