package y.G.N;

import java.util.Comparator;

import y.G.RA;

/** Orders edges by the x coordinate of the centres of their targets (the order of the sketch). */
public class L implements Comparator {
  public int compare(Object o1, Object o2) {
    y.A.J e1 = (y.A.J) o1, e2 = (y.A.J) o2;
    RA g = (RA) e1.getGraph();
    // Equal centres compare as 0.
    return Double.compare(g.Ē(e1.target()), g.Ē(e2.target()));
  }
}
