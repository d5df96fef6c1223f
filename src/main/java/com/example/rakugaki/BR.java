/*
 * Integer ids for the doodle bindings' variables and properties, 0 through 16 with no gaps or
 * repeats. BindingIds copies these values under other names, so changing a number here moves its
 * BindingIds alias with it.
 */
package com.example.rakugaki;

/**
 * The doodle screen's binding variable and property ids, numbered as the data-binding compiler
 * numbers them (alphabetical, _all first).
 */
public class BR {
  public static final int _all = 0;
  public static final int activity = 1;
  public static final int busy = 2;
  public static final int dragMode = 3;
  public static final int eraseMode = 4;
  public static final int fillMode = 5;
  public static final int handler = 6;
  public static final int lineMode = 7;
  public static final int redoEnabled = 8;
  public static final int scrollMode = 9;
  public static final int selectMode = 10;
  public static final int showPanel = 11;
  public static final int sliderProgress = 12;
  public static final int snapMode = 13;
  public static final int title = 14;
  public static final int viewModel = 15;
  public static final int visibility = 16;
}
