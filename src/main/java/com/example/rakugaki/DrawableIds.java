/*
 * Short names for the doodle drawables. Each tool (erase, fill, line, pen, text) has a plain and
 * an _active variant, and the save button has a plain and a _busy one. Field names leave off the
 * resources' common prefix, and save_background points at the save resource.
 */
package com.example.rakugaki;

/**
 * Backgrounds of the doodle tool buttons (off and on) and of the save button (idle and ready).
 */
public final class DrawableIds {
  public static final int erase = R.drawable.altarex_rakugaki_erase;
  public static final int erase_active = R.drawable.altarex_rakugaki_erase_active;
  public static final int fill = R.drawable.altarex_rakugaki_fill;
  public static final int fill_active = R.drawable.altarex_rakugaki_fill_active;
  public static final int line = R.drawable.altarex_rakugaki_line;
  public static final int line_active = R.drawable.altarex_rakugaki_line_active;
  public static final int pen = R.drawable.altarex_rakugaki_pen;
  public static final int pen_active = R.drawable.altarex_rakugaki_pen_active;
  public static final int save_background = R.drawable.altarex_rakugaki_save;
  public static final int save_background_busy = R.drawable.altarex_rakugaki_save_busy;
  public static final int text = R.drawable.altarex_rakugaki_text;
  public static final int text_active = R.drawable.altarex_rakugaki_text_active;
}
