package B.A.B.A.A;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import y.I.MA;

/** Participant bands of a choreography as a part of its minimum size: their heights, with room for markers. */
public class G extends J {
  y.J.J ŭ(MA r) {
    // A marker row of 16 (marker 10 plus 6) is added only when there are markers.
    return new y.J.J(0, H.ā(r, (byte) 0) + H.ā(r, (byte) 1) + (Bpmn.getMarkers(r).length > 0 ? JA.MARKER + 6 : 0));
  }

  void Ă(MA r, Graphics2D g, Rectangle2D box) {
  }
}
