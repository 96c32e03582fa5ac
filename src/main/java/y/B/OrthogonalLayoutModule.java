/*
 * Lays out the graph with the orthogonal layouter C_2, with a grid spacing that defaults to a
 * fresh C_2's value. It runs through TreeLayoutModule.run, which turns refusals into a warning.
 */
package y.B;

import y.E.rA;
import y.G.G.C_2;

/** Module of the orthogonal layout ({@link C_2}). */
public class OrthogonalLayoutModule extends Y {
  /** Creates the module. */
  public OrthogonalLayoutModule() {
    super("ORTHOGONAL", "Graph Tools Group", "Orthogonal layout: all edges horizontal and vertical");
  }

  public rA Ē() {
    rA params = new rA(ċ());
    params.đ("GENERAL");
    params.ā("GRID_SPACING", new C_2().Ą(), 1, 200);
    return params;
  }

  public void Đ() {
    C_2 layouter = new C_2();
    layouter.ė(ă().ė("GRID_SPACING"));
    TreeLayoutModule.run(this, layouter);
  }
}
