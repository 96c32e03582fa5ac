package B.A.A.A;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The component of a graph editor in the main window: the editor's view. Its client property
 * A client property holds the dynamic palette categories (B.A.A.P.i) of the graph.
 */
public class B_2 extends JPanel {
  public B_2(B.A.A.B.J.E<?> editor) {
    super(new BorderLayout());
    // Added without a constraint, so the view fills the BorderLayout centre.
    add(editor.Ŝ());
    // The handler works on the graph given by the editor.
    putClientProperty("yed.dynamic.category.handler", new B.A.A.P.i(editor.ū()));
  }
}
