/*
 * Declares four ascending int constants, 2130968576 to 2130968579, each named after its value.
 */
package de.telvaro.smartwatch;

public final class ThemeIds {
  public static final int theme2130968576 = 2130968576;

  public static final int theme2130968577 = 2130968577;

  public static final int theme2130968578 = 2130968578;

  public static final int theme2130968579 = 2130968579;
}
