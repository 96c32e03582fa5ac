package y.A;

/** Node map: stores and reads values per node. */
public interface K extends M, G {
}
