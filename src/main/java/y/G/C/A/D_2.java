/*
 * Gives every border the node label crossing cost once the neighbour cell's centre lies in any
 * label box; one hit is enough, so the scan stops there.
 */
package y.G.C.A;

/** Route step: entering a cell covered by a node label. */
public class D_2 extends Y {
  void Ć(O entrance, P neighbour, R[] borders, LA[] segments, double[] costs, double[] remaining) {
    java.util.List labels = context.Ă().labelBoxes;
    double x = (neighbour.Ą() + neighbour.ć()) / 2, y = (neighbour.Ć() + neighbour.Ĉ()) / 2;
    for (int k = 0; k < labels.size(); k++) {
      if (((y.J.L) labels.get(k)).Ă(x, y)) {
        for (int i = 0; i < borders.length; i++) {
          costs[i] = settings().ă();
        }
        return;
      }
    }
  }
}
