package y.H.B.D;

/** Creates the nodes and edges of a read into a display graph that has a hierarchy already. */
public class Y extends X {
}
