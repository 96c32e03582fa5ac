package y.G;

import java.util.HashMap;
import java.util.Map;

/**
 * Preferred placement descriptor of an edge label. Each setting is a set of bits; a placement or
 * side of 0 means anywhere.
 * <ul>
 * <li>placement along the edge: 1 at source, 2 at target, 4 at center;</li>
 * <li>side: 8 on the edge, 0x10 left, 0x20 right;</li>
 * <li>side reference: 1 relative to the edge flow, 2 absolute left in north, 4 absolute right in
 * north;</li>
 * <li>angle reference: 1 absolute, 2 relative to the edge flow;</li>
 * <li>angle rotation on the right side: 1 co-rotating, 2 counter-rotating;</li>
 * <li>angle offset on the right side: 1 none, 2 180 degrees.</li>
 * </ul>
 * A frozen descriptor can no longer be changed.
 */
public class A_2 {
  /**
   * Shared frozen descriptors, keyed by the placement and side byte.
   */
  private static final Map PREDEFINED = new HashMap();

  /**
   * Placement and side 0 mean anywhere; the other settings start at their first option and
   * distance -1 means any.
   */
  private byte placement, side, sideReference = 1, angleReference = 1, rotation = 1, offset = 1;
  private double angle, distance = -1;
  private boolean frozen;

  /** The shared frozen descriptor with the placement and side bits of the byte. */
  public static synchronized A_2 ą(byte placementAndSide) {
    final Byte key = Byte.valueOf(placementAndSide);
    A_2 d = (A_2) PREDEFINED.get(key);
    if (d == null) {
      d = new A_2();
      d.ā((byte) (placementAndSide & 7));
      d.Ă((byte) (placementAndSide & 0x38));
      // Frozen before it is stored, so callers of the shared instance cannot change it.
      d.ĝ();
      PREDEFINED.put(key, d);
    }
    return d;
  }

  /**
   * Every setter calls this; once frozen it throws IllegalStateException.
   */
  private void check() {
    if (frozen) {
      throw new IllegalStateException("descriptor is frozen");
    }
  }

  /**
   * A value of 0 allows every bit, so each test then answers true.
   */
  private static boolean has(byte bits, int bit) {
    return bits == 0 || (bits & bit) != 0;
  }

  /** Freezes the descriptor. */
  public void ĝ() {
    frozen = true;
  }

  /** Whether the descriptor is frozen. */
  public boolean Ċ() {
    return frozen;
  }

  /** Sets the placement along the edge. */
  public void ā(byte placement) {
    check();
    this.placement = placement;
  }

  /** Placement along the edge. */
  public byte Ď() {
    return placement;
  }

  /** Whether the label may be at the source. */
  public boolean ē() {
    return has(placement, 1);
  }

  /** Whether the label may be at the target. */
  public boolean Ĝ() {
    return has(placement, 2);
  }

  /** Whether the label may be at the center. */
  public boolean Ě() {
    return has(placement, 4);
  }

  /** Sets the side. */
  public void Ă(byte side) {
    check();
    this.side = side;
  }

  /** Side of the edge. */
  public byte Ę() {
    return side;
  }

  /** Whether the label may be on the edge. */
  public boolean ą() {
    return has(side, 8);
  }

  /** Whether the label may be left of the edge. */
  public boolean Đ() {
    return has(side, 0x10);
  }

  /** Whether the label may be right of the edge. */
  public boolean ć() {
    return has(side, 0x20);
  }

  /** Sets the side reference. */
  public void Ą(byte sideReference) {
    check();
    this.sideReference = sideReference;
  }

  /** Whether sides are relative to the edge flow. */
  public boolean ĕ() {
    // Unlike placement and side, a reference of 0 here makes every test false.
    return (sideReference & 1) != 0;
  }

  /** Whether left means absolute left on an edge pointing north. */
  public boolean Ĕ() {
    return (sideReference & 2) != 0;
  }

  /** Whether right means absolute right on an edge pointing north. */
  public boolean Ē() {
    return (sideReference & 4) != 0;
  }

  /** Sets the angle (radians). */
  public void ā(double angle) {
    check();
    this.angle = angle;
  }

  /** Angle (radians). */
  public double Ą() {
    return angle;
  }

  /** Sets the angle reference. */
  public void Ĉ(byte angleReference) {
    check();
    this.angleReference = angleReference;
  }

  /** Whether the angle is absolute. */
  public boolean đ() {
    return (angleReference & 1) != 0;
  }

  /** Whether the angle is relative to the edge flow. */
  public boolean ě() {
    return (angleReference & 2) != 0;
  }

  /** Sets the angle rotation on the right side. */
  public void Ć(byte rotation) {
    check();
    this.rotation = rotation;
  }

  /** Whether labels on the right side rotate with the angle. */
  public boolean Ć() {
    return (rotation & 1) != 0;
  }

  /** Whether labels on the right side rotate against the angle. */
  public boolean ė() {
    return (rotation & 2) != 0;
  }

  /** Sets the angle offset on the right side. */
  public void ć(byte offset) {
    check();
    this.offset = offset;
  }

  /** Whether labels on the right side keep the angle. */
  public boolean Ė() {
    return (offset & 1) != 0;
  }

  /** Whether labels on the right side are turned by 180 degrees. */
  public boolean ċ() {
    return (offset & 2) != 0;
  }

  /** Sets the distance to the edge (negative: any). */
  public void ă(double distance) {
    check();
    this.distance = distance;
  }

  /** Distance to the edge (negative: any). */
  public double ď() {
    return distance;
  }

  /**
   * The frozen flag is not compared, so a frozen descriptor equals an unfrozen one with the same
   * settings.
   */
  public boolean equals(Object o) {
    if (!(o instanceof A_2)) {
      return false;
    }
    final A_2 d = (A_2) o;
    return placement == d.placement && side == d.side && sideReference == d.sideReference
        && angleReference == d.angleReference && rotation == d.rotation && offset == d.offset
        && angle == d.angle && distance == d.distance;
  }

  public int hashCode() {
    // Only placement, side, angle and distance are hashed; the hash changes when an unfrozen
    // descriptor is changed, so it must not change while it is a hash key.
    return (placement << 8 | side) ^ Double.hashCode(angle) ^ Double.hashCode(distance) * 31;
  }
}
