package B.A.A.a;

/** Selection listener of an editor that keeps the editor's selection-dependent state current. */
public interface P extends y.I.d {
}
