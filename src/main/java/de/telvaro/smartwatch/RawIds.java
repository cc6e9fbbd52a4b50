/*
 * Declares two consecutive int constants whose names repeat their values.
 */
package de.telvaro.smartwatch;

public final class RawIds {
  public static final int raw2131099648 = 2131099648;

  public static final int raw2131099649 = 2131099649;
}
