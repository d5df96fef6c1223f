/*
 * Layout id constants, used as keys by the binding mapper and inflate.
 */
package com.example.rakugaki;

public final class Layouts {
  public static final int activityRakugakiPhoto = 2131427401;

  public static final int fragmentRakugakiPhoto = 2131427402;
}
