/*
 * Holds one public int constant, rakugakiTitle, as a compile-time id.
 */
package com.example.rakugaki;

public final class StringIds {
  public static final int rakugakiTitle = 2131820781;
}
