package B.A.A.A.C;

import java.awt.Component;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A page shown in a tool window (see B.A.A.S_2.ă): its content, title and buttons, and an optional
 * introduction shown first.
 */
public abstract class B_2 {
  /** The introduction, or null to show the content at once; it continues with dlg.ā(null). */
  public abstract JPanel ā(B.A.A.P.C.C_2 dlg);

  /** The buttons on the right of the window. */
  protected abstract List<B.A.A.K.A.B_2> ă(B.A.A.P.C.F window);

  /** The buttons on the left of the window. */
  protected abstract List<B.A.A.K.A.B_2> ą();

  /** The content. */
  public abstract JComponent Ą();

  /** The title. */
  public abstract String ā();

  /** The default button, or null; it is made invalid by the changes of the given components. */
  public abstract JButton ā(B.A.A.P.C.F window, List<Component> invalidationSources);

  /** The buttons of the page: the left ones, then the right ones. */
  public List<B.A.A.K.A.B_2> buttons(B.A.A.P.C.F window) {
    // Copies the left buttons into a new list so that adding the right ones never changes the list
    // ą() returned. Callers get the left buttons first, then the right ones.
    final List<B.A.A.K.A.B_2> all = new java.util.ArrayList<B.A.A.K.A.B_2>(ą());
    all.addAll(ă(window));
    return all;
  }
}
