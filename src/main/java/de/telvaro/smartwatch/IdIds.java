/*
 * Declares two consecutive int constants, each named after its own value.
 */
package de.telvaro.smartwatch;

public final class IdIds {
  public static final int id2131361792 = 2131361792;

  public static final int id2131361793 = 2131361793;
}
