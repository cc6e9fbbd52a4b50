/*
 * Declares 69 int constants that together cover every integer from 2131427328 to 2131427396
 * exactly once, each field named after the value it holds. The fields appear in an order that
 * follows neither name nor value, with only short ascending stretches, and the class has no
 * methods or state, so other code only reads the values.
 */
package de.telvaro.smartwatch;

/**
 * Fields are compile-time constants, so each reader gets a copy inlined at compile time and only
 * sees an edited value after being recompiled; the class is final but keeps the implicit public
 * constructor.
 */
public final class LayoutIds {
  /**
   * Starts mid-range at 2131427354; the lowest value, 2131427328, is the ninth field, so never
   * infer a value from its position.
   */
  public static final int layout2131427354 = 2131427354;

  public static final int layout2131427355 = 2131427355;

  public static final int layout2131427360 = 2131427360;

  public static final int layout2131427391 = 2131427391;

  public static final int layout2131427393 = 2131427393;

  public static final int layout2131427361 = 2131427361;

  public static final int layout2131427362 = 2131427362;

  public static final int layout2131427363 = 2131427363;

  /**
   * 2131427328 is the smallest value; it and its neighbours 2131427329 and 2131427330 are
   * scattered rather than kept together.
   */
  public static final int layout2131427328 = 2131427328;

  public static final int layout2131427332 = 2131427332;

  public static final int layout2131427342 = 2131427342;

  public static final int layout2131427390 = 2131427390;

  public static final int layout2131427392 = 2131427392;

  public static final int layout2131427337 = 2131427337;

  public static final int layout2131427329 = 2131427329;

  public static final int layout2131427366 = 2131427366;

  public static final int layout2131427367 = 2131427367;

  public static final int layout2131427365 = 2131427365;

  public static final int layout2131427364 = 2131427364;

  public static final int layout2131427368 = 2131427368;

  public static final int layout2131427371 = 2131427371;

  public static final int layout2131427372 = 2131427372;

  public static final int layout2131427370 = 2131427370;

  public static final int layout2131427369 = 2131427369;

  public static final int layout2131427377 = 2131427377;

  public static final int layout2131427376 = 2131427376;

  public static final int layout2131427330 = 2131427330;

  public static final int layout2131427374 = 2131427374;

  public static final int layout2131427375 = 2131427375;

  public static final int layout2131427378 = 2131427378;

  public static final int layout2131427379 = 2131427379;

  public static final int layout2131427387 = 2131427387;

  public static final int layout2131427388 = 2131427388;

  public static final int layout2131427380 = 2131427380;

  public static final int layout2131427386 = 2131427386;

  public static final int layout2131427382 = 2131427382;

  public static final int layout2131427384 = 2131427384;

  public static final int layout2131427381 = 2131427381;

  public static final int layout2131427383 = 2131427383;

  public static final int layout2131427385 = 2131427385;

  public static final int layout2131427394 = 2131427394;

  public static final int layout2131427395 = 2131427395;

  public static final int layout2131427373 = 2131427373;

  /**
   * The highest value of the range, 2131427396, is placed well before the end of the class.
   */
  public static final int layout2131427396 = 2131427396;

  public static final int layout2131427331 = 2131427331;

  public static final int layout2131427333 = 2131427333;

  public static final int layout2131427336 = 2131427336;

  public static final int layout2131427335 = 2131427335;

  public static final int layout2131427334 = 2131427334;

  public static final int layout2131427389 = 2131427389;

  public static final int layout2131427341 = 2131427341;

  public static final int layout2131427340 = 2131427340;

  public static final int layout2131427338 = 2131427338;

  public static final int layout2131427339 = 2131427339;

  public static final int layout2131427343 = 2131427343;

  public static final int layout2131427347 = 2131427347;

  public static final int layout2131427346 = 2131427346;

  public static final int layout2131427345 = 2131427345;

  public static final int layout2131427344 = 2131427344;

  public static final int layout2131427350 = 2131427350;

  public static final int layout2131427351 = 2131427351;

  public static final int layout2131427349 = 2131427349;

  public static final int layout2131427352 = 2131427352;

  public static final int layout2131427359 = 2131427359;

  public static final int layout2131427348 = 2131427348;

  public static final int layout2131427353 = 2131427353;

  public static final int layout2131427357 = 2131427357;

  public static final int layout2131427358 = 2131427358;

  /**
   * Last field; as with the rest, its name must keep matching its value when edited, since the
   * name is the only way a reader of the source can tell the values apart.
   */
  public static final int layout2131427356 = 2131427356;
}
