/*
 * Shorter names for the fragment layout's view ids; each field keeps its R.id name.
 */
package com.example.rakugaki;

/**
 * View ids of the doodle fragment layout.
 */
public final class ViewIds {
  public static final int scroll_view = R.id.scroll_view;
  public static final int linear_layout = R.id.linear_layout;
  public static final int image_view = R.id.image_view;
  public static final int text_view = R.id.text_view;
}
