package B.A.A.g;

import javax.swing.JTree;

/**
 * Model of a structure view: makes the tree of an editor's structure and offers the label
 * sources (configurations) the tree can show.
 */
public interface B_2<I extends B.A.A.M.B_2> extends Iterable<I> {
  /** A new tree view of the structure. */
  JTree Ĉ();

  /** Releases a tree made by {@link #Ĉ()}. */
  void ā(JTree tree);

  /** The current label source. */
  I ā();

  /** Makes the label source the current one. */
  void ā(I configuration);

  /** Adds a listener of the label sources. */
  void Ă(B.A.A.M.C_2<I> listener);

  /** Removes a listener of the label sources. */
  void ā(B.A.A.M.C_2<I> listener);
}
