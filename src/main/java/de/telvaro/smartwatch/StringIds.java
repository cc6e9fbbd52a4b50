/*
 * Declares 21 int constants covering every value from 2131296256 to 2131296276 exactly once, each
 * named after its own value, in an order that follows neither name nor value.
 */
package de.telvaro.smartwatch;

/**
 * Compile-time constants are inlined into readers, so changing a value requires recompiling every
 * class that uses it.
 */
public final class StringIds {
  public static final int string2131296263 = 2131296263;

  public static final int string2131296267 = 2131296267;

  public static final int string2131296266 = 2131296266;

  public static final int string2131296261 = 2131296261;

  public static final int string2131296262 = 2131296262;

  public static final int string2131296276 = 2131296276;

  public static final int string2131296275 = 2131296275;

  public static final int string2131296274 = 2131296274;

  public static final int string2131296273 = 2131296273;

  public static final int string2131296271 = 2131296271;

  public static final int string2131296272 = 2131296272;

  public static final int string2131296264 = 2131296264;

  public static final int string2131296270 = 2131296270;

  public static final int string2131296269 = 2131296269;

  public static final int string2131296268 = 2131296268;

  public static final int string2131296265 = 2131296265;

  public static final int string2131296257 = 2131296257;

  public static final int string2131296258 = 2131296258;

  public static final int string2131296259 = 2131296259;

  /**
   * The lowest value of the range sits near the end, so declaration position cannot be used to
   * infer a value.
   */
  public static final int string2131296256 = 2131296256;

  public static final int string2131296260 = 2131296260;
}
