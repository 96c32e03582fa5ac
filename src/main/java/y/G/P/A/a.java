package y.G.P.A;

import y.A.V;

/** Layers and lanes of a hierarchic layout run. */
public class a {
  private final V[] layers;

  /** Creates the information for the layers (top to bottom, each from left to right). */
  public a(V[] layers) {
    // The array is kept as given, so later changes to it are seen through ā().
    this.layers = layers;
  }

  /** The layers, top to bottom; each lists its nodes from left to right. */
  public V[] ā() {
    return layers;
  }

  /** Writes the computed index, position and size of a lane. */
  public void ā(E lane, int index, double position, double size) {
    lane.Ă(index);
    lane.setPosition(position);
    lane.setSize(size);
  }
}
