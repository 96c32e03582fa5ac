package y.I;

import java.awt.event.MouseEvent;

/**
 * The mode that hands the mouse to an input handle ({@link x}) of the node under the pointer, as long as the
 * handle takes the events; then it gives control back to its parent.
 */
public class vB extends eB {
  private x handle;
  /** Set while a press the handle refused goes back to the parent, which then must not start this mode again. */
  private boolean passing;

  /** The handle the configuration of the node at (px, py) offers, or null. */
  public x ā(U view, double px, double py, JC hit) {
    y.A.W n = hit.Ė();
    MA r = n == null ? null : view.ă().ğ(n);
    // While passing, no handle is offered, so a parent handling the refused press cannot start
    // this mode again.
    SA.M m = r instanceof SA && !passing ? (SA.M) ((SA) r).part(SA.M.class) : null;
    return m == null ? null : m.ā(r, view, px, py, hit);
  }

  /** Makes the handle the one that gets the mouse; whether there is one. */
  public boolean Ă(x h) {
    handle = h;
    return h != null;
  }

  private void pass(MouseEvent e, boolean move) {
    aA a = new aA(e, ā(e.getX()), Ă(e.getY()));
    if (handle != null && handle.ā(a)) {
      handle.Ă(a);
      Ď.Ą();
      return;
    }
    // a move the handle does not take keeps the mode while the node under the pointer still offers a handle
    handle = handle != null && e.getID() == MouseEvent.MOUSE_MOVED ? ā(Ď, a.ă(), a.ĉ(), Č(a.ă(), a.ĉ())) : null;
    if (handle != null) {
      return;
    }
    eB p = č();
    // Only a press is forwarded to the parent once control goes back; other events end here.
    passing = !move;
    try {
      ċ();
      if (p != null && !move) {
        p.mousePressed(e);
      }
    } finally {
      // Reset even if the parent throws, so later presses can find handles again.
      passing = false;
    }
  }

  public void mousePressed(MouseEvent e) {
    đ = e;
    pass(e, false);
  }

  public void mouseDragged(MouseEvent e) {
    ć = e;
    pass(e, true);
  }

  public void mouseReleased(MouseEvent e) {
    Ć = e;
    pass(e, true);
  }

  public void mouseMoved(MouseEvent e) {
    Đ = e;
    pass(e, true);
  }

  public void mouseClicked(MouseEvent e) {
    ě = e;
    pass(e, true);
  }
}
