package y.G.C;

/** Straight-line edge router: the edges in scope (all, or those the selection key marks) get a straight path between their ports. */
public class X extends y.G.DA {
  private byte scope;
  private Object key = y.G.l.Ă;

  /** Sets the scope: 0 all edges, 2 the edges the selection key marks. */
  public void Ġ(byte scope) {
    this.scope = scope;
  }

  /** The scope. */
  public byte ѕ() {
    return scope;
  }

  /** Key of the selected edges. */
  public Object є() {
    return key;
  }

  /** Sets the key of the selected edges. */
  public void ğ(String key) {
    this.key = key;
  }

  public boolean ā(y.G.RA graph) {
    return true;
  }

  public void Ă(y.G.RA graph) {
    if (η() != null) {
      // The core layouter runs first, so clearing bends afterwards leaves the edges in scope
      // straight.
      η().Ă(graph);
    }
    y.A.M selected = graph.Ă(key);
    for (y.A.Y it = graph.ą(); it.ă(); it.Ă()) {
      y.A.J e = it.ċ();
      // With scope 2 and no map under the key, no edge is touched.
      if (scope == 0 || selected != null && selected.Ă(e)) {
        // Only bends are removed; ports stay where they are.
        graph.Đ(e).clearPoints();
      }
    }
  }
}
