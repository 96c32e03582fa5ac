package y.G.C.A;

import java.util.ArrayList;
import java.util.Collection;

/** Route of an edge: the cell segments of its path and its straight runs ({@link PA}). */
class v {
  final r path;
  private final ArrayList segments = new ArrayList();
  final ArrayList runs = new ArrayList();
  /** Whether the runs keep their coordinates (already placed). */
  boolean fixed;

  v(r path) {
    this.path = path;
    ArrayList borders = new ArrayList();
    y.G.EA dir = null;
    P last = null;
    for (java.util.Iterator it = path.entrances.iterator(); it.hasNext(); ) {
      O e = (O) it.next();
      if (e.Ą() != null) {
        segments.add(e.Ą());
      }
      // Entrances without Ć() add segments only; they neither add borders nor end a run.
      if (e.Ć() == null) {
        continue;
      }
      // A run ends only when ĉ().Ą() differs from the current direction's, so steps that match it
      // stay in one run.
      if (dir != null && e.ĉ().Ą() != dir.Ą()) {
        runs.add(new PA(this, runs.size(), dir, borders, last));
        borders = new ArrayList();
      }
      dir = e.ĉ();
      borders.add(e.Ć());
      last = e.ā();
    }
    // The open run is flushed here; with no bordered entrance, runs stays empty.
    if (dir != null) {
      runs.add(new PA(this, runs.size(), dir, borders, last));
    }
  }

  /** Segments of the route. */
  Collection ă() {
    return segments;
  }

  /** Run before the given one, or null. */
  PA ā(PA run) {
    // Relies on ć() matching the run's position in runs, which the constructor passes as
    // runs.size().
    return run.ć() > 0 ? (PA) runs.get(run.ć() - 1) : null;
  }

  /** Run after the given one, or null. */
  PA Ă(PA run) {
    return run.ć() + 1 < runs.size() ? (PA) runs.get(run.ć() + 1) : null;
  }

  /** Keeps the placed coordinates of the runs from now on. */
  void Ą() {
    fixed = true;
  }
}
