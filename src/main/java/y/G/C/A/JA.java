package y.G.C.A;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * Layout context of a routing run: the preprocessors fill in obstacles, grid lines, groups,
 * labels, fixed edges and port information; then the factory builds the partition.
 */
public class JA {
  private final F factory;
  /**
   * Run in the order added; a later one sees what earlier ones filled in.
   */
  private final ArrayList preprocessors = new ArrayList();
  private C_2 context;
  private Partition partition;
  /** Grid lines. */
  final TreeSet xs = new TreeSet(), ys = new TreeSet();
  /** Node boxes (obstacles), by node. */
  final LinkedHashMap obstacles = new LinkedHashMap();
  /** Group node boxes, by group node. */
  final LinkedHashMap groups = new LinkedHashMap();
  /** Boxes of node labels. */
  final ArrayList labelBoxes = new ArrayList();
  /** Segments (y.J.H) of edges that are not routed. */
  final ArrayList fixedSegments = new ArrayList();
  /** Port information, by edge. */
  final HashMap infos = new HashMap();

  JA(F factory) {
    this.factory = factory;
  }

  /** Adds a preprocessor. */
  void ā(A_2 preprocessor) {
    preprocessors.add(preprocessor);
  }

  /** Removes a preprocessor. */
  void Ă(A_2 preprocessor) {
    preprocessors.remove(preprocessor);
  }

  /** Sets the router context, runs the preprocessors and builds the partition. */
  void ā(C_2 context) {
    this.context = context;
    // Set before the preprocessors run, so they can reach this context through the router context.
    context.layout = this;
    for (int i = 0; i < preprocessors.size(); i++) {
      ((A_2) preprocessors.get(i)).ā(this);
    }
    // Built only after all preprocessors, so it sees every grid line and box.
    partition = factory.ā(this);
  }

  /** Router context. */
  C_2 context() {
    return context;
  }

  /** Adds the lines of the box to the grid. */
  void addLines(y.J.L box) {
    // Adds both sides of the box, so cells can line up exactly with the box.
    xs.add(new Double(box.Ŝ()));
    xs.add(new Double(box.Ŝ() + box.ř()));
    ys.add(new Double(box.ŝ()));
    ys.add(new Double(box.ŝ() + box.Ś()));
  }

  /** The partition. */
  Partition Ѓ() {
    // Null before ā(C_2) has run and after ą().
    return partition;
  }

  /** Cells of the partition. */
  List Ж() {
    // Needs ā(C_2) to have run; with no partition this throws NullPointerException.
    return partition.cells();
  }

  /** Port information of the edge. */
  QA ă(y.A.J edge) {
    return (QA) infos.get(edge);
  }

  /** Frees everything of the run. */
  void ą() {
    // The factory is kept, but preprocessors are dropped too, so a new run must add them again.
    preprocessors.clear();
    partition = null;
    context = null;
    obstacles.clear();
    groups.clear();
    labelBoxes.clear();
    fixedSegments.clear();
    infos.clear();
    xs.clear();
    ys.clear();
  }
}
