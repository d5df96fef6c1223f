package jp.altarex.android.andpadchat;

public final class ThemeAttrs {
  // Styleable attribute id array
  public static final int[] themeAttrs = new int[]{2130903086};
}
