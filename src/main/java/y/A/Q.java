package y.A;

/** Data map: stores and reads values for any key. */
public interface Q extends M, G {
}
