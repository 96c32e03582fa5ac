package y.H.B.B;

/** Reader listener that can be registered with a GraphML IO handler. */
public interface A_2 extends L {
}
