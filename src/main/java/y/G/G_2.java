package y.G;

/**
 * Layouter wrapper that lets its core lay out a copy of the graph (Z) and then writes the result
 * back to the graph, so the graph changes only once the layout is complete.
 */
public class G_2 extends DA {
  public G_2(l core) {
    super(core);
  }

  public boolean ā(RA graph) {
    return Ň(graph);
  }

  public void Ă(RA graph) {
    if (η() != null) {
      final Z copy = new Z(graph);
      η().Ă(copy);
      // Not reached if the core throws, so the graph keeps its old layout then.
      copy.Ī();
    }
  }
}
