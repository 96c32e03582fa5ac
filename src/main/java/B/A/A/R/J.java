package B.A.A.R;

/**
 * The edit area of an editor in the main window: the value of the dock manager's property
 * "activeEditorComponent".
 */
public interface J {
  /** The editor shown. */
  B.A.A.R.B.C_2<B.A.A.R.G> ƞ();
}
