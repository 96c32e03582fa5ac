package B.A.A.B.A;

import java.util.Set;

import javax.swing.JComponent;

/**
 * A row of a style's mapping table: origin, target, conversion and its details.
 */
public interface N {
  /** The origin, or null. */
  K ć();

  /** The target, or null. */
  R Ă();

  /** The conversion kind, or null. */
  Mapping.MappingType Ć();

  /** The hints (label index, fit node to label). */
  B.A.A.__.O ą();

  /** Sets the hints. */
  void ā(B.A.A.__.O hints);

  /** The editor of the conversion details, or null. */
  JComponent ā();

  /** The id of the row. */
  String Ĉ();

  /** The value of the conversion details. */
  Object ă();

  /** The conversion unit, or null if the row is incomplete. */
  U ĉ();

  /** The conversion kinds that fit origin and target. */
  Set<?> Ą();
}
