package B.A.A.B.A;

import javax.swing.ComboBoxModel;

/**
 * Table model of the mapping rows of a style.
 */
public interface P extends B.A.A.P.L<N> {
  /** The choices for the cell's combo box editor. */
  ComboBoxModel Ă(int row, int column);

  /** Whether the first row is the template row. */
  boolean Ă();
}
