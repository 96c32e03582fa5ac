package y.I;

/** The mode that moves a node port: the port follows the drag to the places its model allows. */
public class T extends eB {
  private eA port;
  private KB start;

  /** Starts moving the port under the pointer. */
  public void ē(double x, double y) {
    port = Č(x, y).Ě();
    if (port != null) {
      // The start parameter is kept so that cancelling can put the port back.
      start = port.getModelParameter();
      // Ğ opens the event batch that the release closes with č.
      ē().Ğ();
      Ć(true);
    }
  }

  /** Moves the port to the pointer. */
  public void č(double x, double y) {
    if (port != null) {
      eA.setCenter(port, Ă(x), ā(y));
      Ď.Ą();
    }
  }

  /** Ends the move. */
  public void Ă(double x, double y) {
    if (port != null) {
      port = null;
      ē().č();
      Ć(false);
      ē().œ();
    }
    ċ();
  }

  /** Puts the port back and ends. */
  public void ā() {
    if (port != null) {
      port.setModelParameter(start);
      // Cancelling reuses the release path; the coordinates are ignored there.
      Ă(0, 0);
    }
  }
}
