package A.A.A.A;

import y.A.Y;
import y.B.__;
import y.I.KA;
import y.I.W;
import y.I.fA;
import y.I.k;
import y.I.y_2;

/**
 * This class is a plugin that reverses all selected edges.
 * To reverse edges the plugin swaps source and target node of the edge 
 * and reverses the bend path and the source and target port.
 */
public class ReverseSelectedEdges extends __ {

  public ReverseSelectedEdges() {
    super("REVERSE_SELECTED_EDGES", "yWorks GmbH", "Reverses selected edges");
  }

  @Override
  public void Đ() {
    // Reverses each selected edge, then reverses its bend order and swaps its ports, so its drawn
    // route stays the same.
    final fA graph = Č();
    Y it = graph.ą();
    while (it.ă()) {
      final y_2 yBGI = graph.ė(it.ċ());
      if (yBGI.isSelected()) {
        graph.Ą(it.ċ());
        // The bends are copied before clearBends, because the copy is then read back while the
        // edge is refilled.
        final W copy = new W(yBGI.bends());
        yBGI.clearBends();
        final KA iterator = copy.Ǝ();
        // append the copied bends in reverse order
        for (iterator.ā(); iterator.ă(); iterator.ć()) {
          yBGI.appendBend(iterator.Č().getX(), iterator.Č().getY());
        }
        final k sourcePort = yBGI.getSourcePort();
        yBGI.setSourcePort(yBGI.getTargetPort());
        yBGI.setTargetPort(sourcePort);
      }
      it.Ă();
    }
    Č().œ();
  }

}
