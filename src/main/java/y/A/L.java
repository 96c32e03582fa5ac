package y.A;

/** Edge map: stores and reads values per edge. */
public interface L extends Q {
}
