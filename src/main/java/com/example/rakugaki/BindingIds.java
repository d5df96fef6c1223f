/*
 * Copies BR ids under the names the doodle bindings read, so both classes always hold the same
 * numbers. Five names differ from their source: all is _all, penMode is selectMode, textMode is
 * dragMode, sliderValue is sliderProgress, and snapToGrid is snapMode.
 */
package com.example.rakugaki;

/**
 * The BR ids under the names the doodle bindings read them by.
 */
public final class BindingIds {
  public static final int all = BR._all;
  public static final int activity = BR.activity;
  public static final int busy = BR.busy;
  public static final int eraseMode = BR.eraseMode;
  public static final int fillMode = BR.fillMode;
  public static final int handler = BR.handler;
  public static final int lineMode = BR.lineMode;
  public static final int penMode = BR.selectMode;
  public static final int redoEnabled = BR.redoEnabled;
  public static final int scrollMode = BR.scrollMode;
  public static final int showPanel = BR.showPanel;
  public static final int sliderValue = BR.sliderProgress;
  public static final int snapToGrid = BR.snapMode;
  public static final int textMode = BR.dragMode;
  public static final int title = BR.title;
  public static final int viewModel = BR.viewModel;
  public static final int visibility = BR.visibility;
}
