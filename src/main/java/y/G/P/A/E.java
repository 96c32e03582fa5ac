package y.G.P.A;

import java.util.Comparator;

/**
 * Internal descriptor for a column used by {@link y.G.P.A.EA}.
 * <p>
 * Columns are ordered by their content, either through the content's natural
 * ordering or through a given {@link java.util.Comparator}.
 * Moreover, a column maintains additional properties like the column's border,
 * minimum, and extent, as well as its computed position and size.
 */
public class E implements Comparable, y.D.Z.D_2
{
  private Object content;
  /**
   * Stays -1 until an index is assigned. getRange then yields the range (-1, -1), and EA treats a
   * negative index as a column that received no position.
   */
  private int index = -1;
  private Comparator comparator;
  private double minimum;
  private double border;
  private double extent;
  private double ratio;
  private double position;
  private double size;
  private boolean visible = true;
  private A_2[] ranges;

  /**
   * Creates a new column for a given content that implements the
   * {@link java.lang.Comparable} interface.
   */
  public E(Comparable content)
  {
    if (content == null)
    {
      throw new NullPointerException();
    }
    this.content = content;
    this.comparator = null;
  }

  /**
   * Creates a new column for an arbitrary content.
   */
  public E(Object content, Comparator comparator)
  {
    if (content == null)
    {
      throw new NullPointerException();
    }
    // Without a comparator, compareTo casts the content to Comparable, so non-comparable content
    // is refused here. This rejection is a NullPointerException, not an IllegalArgumentException.
    if (!(content instanceof Comparable) && comparator == null)
    {
      throw new NullPointerException();
    }
    this.content = content;
    this.comparator = comparator;
  }

  void Ă(A_2[] ranges)
  {
    this.ranges = ranges;
  }

  public boolean isVisible()
  {
    return visible;
  }

  public void ā(boolean visible)
  {
    this.visible = visible;
  }

  public void setContent(Object content)
  {
    // Checked against the comparator set now, so content that is not Comparable is accepted only
    // after a comparator exists.
    if (getComparator() == null && !(content instanceof Comparable))
    {
      throw new IllegalArgumentException("Object must be Comparable if no comparator is set!");
    }
    this.content = content;
  }

  public Object getContent()
  {
    return content;
  }

  public void Ą(double position)
  {
    // Both ends are allowed, so 0 and 1 are valid ratios.
    if ((position < 0) || (position > 1))
    {
      throw new IllegalArgumentException();
    }
    ratio = position;
  }

  public double getRatio()
  {
    return ratio;
  }

  public void setComparator(Comparator comparator)
  {
    // Null is refused, so once a comparator is set, the natural ordering cannot be restored.
    if (comparator == null)
    {
      throw new NullPointerException();
    }
    this.comparator = comparator;
  }

  public Comparator getComparator()
  {
    return comparator;
  }

  public double Ĕ()
  {
    return minimum;
  }

  public void ą(double minimum)
  {
    if (minimum < 0)
    {
      throw new IllegalArgumentException();
    }
    this.minimum = minimum;
  }

  public double ĕ()
  {
    return border;
  }

  public double ė()
  {
    return extent;
  }

  public void ć(double border)
  {
    if (border < 0)
    {
      throw new IllegalArgumentException();
    }
    this.border = border;
  }

  public void Ć(double extent)
  {
    if (extent < 0)
    {
      throw new IllegalArgumentException();
    }
    this.extent = extent;
  }

  void setPosition(double position)
  {
    this.position = position;
  }

  public double ę()
  {
    return position;
  }

  void setSize(double size)
  {
    this.size = size;
  }

  public double Ę()
  {
    return size;
  }

  void Ă(int index)
  {
    this.index = index;
  }

  A_2 getRange(y.G.B.B_2 node)
  {
    // Only a stored, non-null entry at the node's index is used. Otherwise a single-column range
    // is built from the current index.
    if (node != null && ranges != null && node.ă() < ranges.length && ranges[node.ă()] != null)
    {
      return ranges[node.ă()];
    }
    else
    {
      int index = Ě();
      return new A_2(index, index);
    }
  }

  public int Ě()
  {
    return index;
  }

  // a pair of first and last index
  static class A_2
  {
    private final int first;
    private final int last;

    A_2(int first, int last)
    {
      this.first = first;
      this.last = last;
    }

    public int getLast()
    {
      return last;
    }

    public int getFirst()
    {
      return first;
    }
  }

  // implementation of Comparable:
  /**
   * Compares this column with some other column
   * using the columns' comparator, or the content's natural ordering
   * if no comparator is set.
   */
  public int compareTo(Object o)
  {
    E col = (E) o;
    // Only this column's comparator decides. The other column's comparator is ignored, so mixed
    // columns may order asymmetrically.
    Comparator comparator = getComparator();
    if (comparator == null)
    {
      return ((Comparable) getContent()).compareTo(col.getContent());
    }
    else
    {
      return comparator.compare(getContent(), col.getContent());
    }
  }
}
