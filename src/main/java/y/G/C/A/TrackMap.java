package y.G.C.A;

import java.util.HashMap;

/** Tracks by edge, and whether the compactor changed any. */
class TrackMap {
  private final HashMap tracks = new HashMap();
  /**
   * False until setChanged is called; nothing else in this class changes the flag.
   */
  private boolean changed;

  Track getTrack(y.A.J edge) {
    return (Track) tracks.get(edge);
  }

  void put(y.A.J edge, Track track) {
    tracks.put(edge, track);
  }

  void setChanged(boolean changed) {
    this.changed = changed;
  }

  boolean isChanged() {
    return changed;
  }
}
