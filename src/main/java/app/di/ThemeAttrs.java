package app.di;

/**
 * Attribute resource ids.
 */
public final class ThemeAttrs {
  /**
   * Nine attribute resource ids kept in a fixed order. The array is final, but its elements are
   * not.
   */
  public final static int[] attrIds = new int[] {
    2130969590,
    2130969591,
    2130969592,
    2130969593,
    2130969594,
    2130969655,
    2130969656,
    2130969657,
    2130969658,
  };

  /**
   * The private constructor stops instances; the class only holds the static array.
   */
  private ThemeAttrs() {
  }
}
