package y.B;

import B.A.A.B.B.LayoutResources;
import y.E.rA;
import y.I.fA;

/**
 * Module: a named tool or layout that runs on a display graph. A module may offer options
 * (created by {@link #Ē()}, localized from the bundles of its class); an executor (see {@link O})
 * lets the user edit them and then calls {@link #ā(fA)}, which runs {@link #ĉ()}, {@link #Đ()}
 * and {@link #ć()}.
 */
public abstract class __ {

  private String name;
  private final String author;
  private final String description;
  private rA options;
  private fA graph;

  /** Creates a module with the given name (also the key of its resources), author and description. */
  protected __(String name, String author, String description) {
    this.name = name;
    this.author = author;
    this.description = description;
  }

  /** Name of the module. */
  public String ċ() {
    return name;
  }

  /** Sets the name of the module. */
  public void ā(String name) {
    this.name = name;
  }

  /** Author of the module. */
  public String getAuthor() {
    return author;
  }

  /** Description of the module. */
  public String getDescription() {
    return description;
  }

  /** Creates the options of this module; null if it has none. */
  protected rA Ē() {
    return null;
  }

  /** The options, created and localized on first use; null if the module has none. */
  public rA ă() {
    // If Ē() gives null, options stays null and Ē() is called again on every call of this method.
    if (options == null) {
      options = Ē();
      if (options != null) {
        // Only options that exist are localized. The module itself is passed so that its resources
        // can be found.
        LayoutResources.applyResources(options, this);
      }
    }
    return options;
  }

  /** The graph the module runs on, while it runs. */
  public fA Č() {
    return graph;
  }

  /**
   * Runs the module on the graph: {@link #ĉ()}, then {@link #Đ()}, and {@link #ć()} in any case. A
   * refusal of the graph (y.A.T, e.g. a graph without table nodes) is shown to the user, or thrown
   * on when there is no screen.
   */
  public void ā(fA graph) {
    // Set before ĉ(), because ĉ() and ć() both work on this graph.
    this.graph = graph;
    try {
      ĉ();
      Đ();
    } catch (y.A.T refusal) {
      // Without a screen no dialog can be shown, so the refusal goes to the caller.
      if (java.awt.GraphicsEnvironment.isHeadless()) {
        throw refusal;
      }
      // This reads the field, not ă(), so no options are created here. The module name is the
      // title when none exist yet.
      javax.swing.JOptionPane.showMessageDialog(null, refusal.getMessage(), options != null ? options.title() : ċ(),
          javax.swing.JOptionPane.WARNING_MESSAGE);
    } finally {
      // The nested try clears the graph even when ć() throws, so Č() is null after every run.
      try {
        ć();
      } finally {
        this.graph = null;
      }
    }
  }

  /** Prepares a run: opens an event batch on the graph, so that its listeners see one change. */
  protected void ĉ() {
    graph.Ğ();
  }

  /** The work of the module. */
  protected abstract void Đ();

  /** Finishes a run: closes the event batch of {@link #ĉ()} and updates the views of the graph. */
  protected void ć() {
    // The batch is closed before the views are updated, so the update sees the finished change.
    graph.č();
    graph.œ();
  }
}
