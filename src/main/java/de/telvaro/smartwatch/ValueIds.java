/*
 * Declares fifteen int constants, 2130903040 to 2130903054, listed in ascending order with no
 * gaps, each named after its own value.
 */
package de.telvaro.smartwatch;

/**
 * Values are compile-time constants, so code reading them gets a copy inlined at compile time and
 * must be recompiled to see a changed value.
 */
public final class ValueIds {
  public static final int value2130903040 = 2130903040;

  public static final int value2130903041 = 2130903041;

  public static final int value2130903042 = 2130903042;

  public static final int value2130903043 = 2130903043;

  public static final int value2130903044 = 2130903044;

  public static final int value2130903045 = 2130903045;

  public static final int value2130903046 = 2130903046;

  public static final int value2130903047 = 2130903047;

  public static final int value2130903048 = 2130903048;

  public static final int value2130903049 = 2130903049;

  public static final int value2130903050 = 2130903050;

  public static final int value2130903051 = 2130903051;

  public static final int value2130903052 = 2130903052;

  public static final int value2130903053 = 2130903053;

  public static final int value2130903054 = 2130903054;
}
