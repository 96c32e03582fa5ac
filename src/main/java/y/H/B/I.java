package y.H.B;

/** A port that GraphML writes as a port element of its node (node ports of display graphs implement it). */
public interface I {
}
