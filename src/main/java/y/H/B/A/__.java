package y.H.B.A;

/** Writer listener that can be registered with a GraphML IO handler. */
public interface __ extends O {
}
