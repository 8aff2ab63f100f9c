package app.di;

import com.priribex.meserhadashtv.R;

/**
 * Attribute resource ids.
 */
public final class ThemeAttrs {
  /**
   * Nine attribute resource ids kept in a fixed order. The array is final, but its elements are
   * not.
   */
  public final static int[] attrIds = new int[] {
    R.attr.radius,
    R.attr.bottomLeftRadius,
    R.attr.topLeftRadius,
    R.attr.bottomRightRadius,
    R.attr.topRightRadius,
    R.attr.shadowColor,
    R.attr.shadowRadius,
    R.attr.shadowDx,
    R.attr.shadowDy,
  };

  /**
   * The attributes of ShadowWithRadiusLayout (res/values/attrs.xml): the same array as attrIds.
   */
  public final static int[] ShadowWithRadiusLayout = attrIds;

  /**
   * The private constructor stops instances; the class only holds the static array.
   */
  private ThemeAttrs() {
  }
}
