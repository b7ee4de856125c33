/*
 * A move-to path node that stores one point; equals compares both floats with Float.compare, so
 * NaN matches NaN and 0.0 differs from -0.0.
 */
package unnamed;

public final class PathMoveTo extends PathNode {

  public final float x;
  public final float y;

  public PathMoveTo(float x, float y) {
    super(3);
    this.x = x;
    this.y = y;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof PathMoveTo)) {
      return false;
    }
    PathMoveTo moveTo = (PathMoveTo) obj;
    if (Float.compare(this.x, moveTo.x) != 0) {
      return false;
    }
    return Float.compare(this.y, moveTo.y) == 0;
  }

  @Override
  public final int hashCode() {
    // Computes 31 times the hash of x plus the hash of y, consistent with what equals compares.
    return Float.hashCode(this.y) + (Float.hashCode(this.x) * 31);
  }

  @Override
  public final String toString() {
    return "MoveTo(x=" + this.x + ", y=" + this.y + ")";
  }
}
