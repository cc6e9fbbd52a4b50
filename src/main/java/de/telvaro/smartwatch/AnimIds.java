/*
 * Holds one int constant, anim2130771968, whose name repeats its value.
 */
package de.telvaro.smartwatch;

public final class AnimIds {
  public static final int anim2130771968 = 2130771968;
}
