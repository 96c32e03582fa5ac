package B.A.A.P;

/**
 * Told what was chosen in a popup menu of palette entries.
 */
public interface d {
  /** An entry was chosen: a node carrying its realizer; the flag asks to add it to a palette too. */
  void ā(B.A.A.V.W selection, boolean addAsNewEntryToPalette);

  /** The menu was closed without a choice. */
  void ā();
}
