package y.B;

/** Executor of modules: runs a module chosen from a module menu (see {@link PackageMenu}). */
public interface O {
  /** Runs the module. */
  void ā(__ module);
}
