package B.A.A.a;

/** Refreshes an editor after an action changed its graph. */
public interface V {
  /** Updates the editor's action states and views. */
  void Ć();
}
