package B.A.A.V;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A child collection kept in a list.
 */
public class h extends NodeCollection {
  /** The nodes. */
  protected final List<W> ć = new ArrayList<W>();
  /**
   * Created once and reused; being a view, it reflects later changes to ć.
   */
  private List<W> view;

  /**
   * The parent is not kept.
   */
  public h(W parent) {
  }

  public boolean Ă(W node) {
    return ć.add(node);
  }

  public boolean ā(W node) {
    return ć.remove(node);
  }

  /**
   * Makes a new view on each call, while Ă caches the one from Ĉ.
   */
  public List<W> Ą() {
    return Collections.unmodifiableList(ć);
  }

  public List<W> Ă() {
    if (view == null) {
      view = Ĉ();
    }
    return view;
  }

  public int ā() {
    return ć.size();
  }

  /** Creates the read-only view of the nodes. */
  protected List<W> Ĉ() {
    return Collections.unmodifiableList(ć);
  }
}
