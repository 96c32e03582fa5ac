package y.G.C.A;

/** Preprocessor: adds what it knows of the graph to the layout context before the partition is built. */
public abstract class A_2 {
  /** Context last worked on. */
  protected JA context;

  /** Fills in the layout context. */
  void ā(JA context) {
    // Stored before run so subclasses can read the field while running; ĉ() clears it.
    this.context = context;
    run(context.context().ā(), context);
  }

  /** Does the work on the graph. */
  abstract void run(y.G.RA graph, JA context);

  /** Forgets the context of the run. */
  void ĉ() {
    context = null;
  }
}
