/*
 * Colour resource ids that TextBoxView's state methods pass to ContextCompat.getColor.
 * defaultColor is used once typing ends, and the others by activate, deactivate, confirm and
 * clearText.
 */
package com.example.rakugaki;

/**
 * Pen colours: the default one and one for each tool.
 */
public final class ColorRes {
  public static final int defaultColor = R.color.altarex_rakugaki_default;
  public static final int primary = R.color.altarex_rakugaki_primary;
  public static final int secondary = R.color.altarex_rakugaki_secondary;
  public static final int tertiary = R.color.altarex_rakugaki_tertiary;
  public static final int highlight = R.color.altarex_rakugaki_highlight;
}
