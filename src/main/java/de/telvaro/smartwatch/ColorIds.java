/*
 * Declares seven int constants, running 2131034112 to 2131034118 in ascending order, each named
 * after its own value, with no logic.
 */
package de.telvaro.smartwatch;

public final class ColorIds {
  public static final int color2131034112 = 2131034112;

  public static final int color2131034113 = 2131034113;

  public static final int color2131034114 = 2131034114;

  public static final int color2131034115 = 2131034115;

  public static final int color2131034116 = 2131034116;

  public static final int color2131034117 = 2131034117;

  public static final int color2131034118 = 2131034118;
}
