/*
 * Declares 66 int constants that together cover every integer from 2130837504 to 2130837569
 * exactly once, each named after the value it holds. They are listed as four ascending runs rather
 * than one sorted sequence, and the class has no methods or state, so other code only reads these
 * values.
 */
package de.telvaro.smartwatch;

/**
 * Fields are compile-time constants, so readers get the value inlined when they are compiled and
 * must be rebuilt to see an edit; the class is final but keeps its implicit public constructor.
 */
public final class DrawableIds {
  /**
   * The first run, 2130837530 through 2130837555, rises by one per field; keep each name equal to
   * its value when adding or changing a field.
   */
  public static final int drawable2130837530 = 2130837530;

  public static final int drawable2130837531 = 2130837531;

  public static final int drawable2130837532 = 2130837532;

  public static final int drawable2130837533 = 2130837533;

  public static final int drawable2130837534 = 2130837534;

  public static final int drawable2130837535 = 2130837535;

  public static final int drawable2130837536 = 2130837536;

  public static final int drawable2130837537 = 2130837537;

  public static final int drawable2130837538 = 2130837538;

  public static final int drawable2130837539 = 2130837539;

  public static final int drawable2130837540 = 2130837540;

  public static final int drawable2130837541 = 2130837541;

  public static final int drawable2130837542 = 2130837542;

  public static final int drawable2130837543 = 2130837543;

  public static final int drawable2130837544 = 2130837544;

  public static final int drawable2130837545 = 2130837545;

  public static final int drawable2130837546 = 2130837546;

  public static final int drawable2130837547 = 2130837547;

  public static final int drawable2130837548 = 2130837548;

  public static final int drawable2130837549 = 2130837549;

  public static final int drawable2130837550 = 2130837550;

  public static final int drawable2130837551 = 2130837551;

  public static final int drawable2130837552 = 2130837552;

  public static final int drawable2130837553 = 2130837553;

  public static final int drawable2130837554 = 2130837554;

  public static final int drawable2130837555 = 2130837555;

  /**
   * The lowest value of the whole range sits alone between the first and second runs, so a field's
   * position in the class does not predict its value.
   */
  public static final int drawable2130837504 = 2130837504;

  /**
   * The second run resumes where the first stopped, rising from 2130837556 to 2130837569.
   */
  public static final int drawable2130837556 = 2130837556;

  public static final int drawable2130837557 = 2130837557;

  public static final int drawable2130837558 = 2130837558;

  public static final int drawable2130837559 = 2130837559;

  public static final int drawable2130837560 = 2130837560;

  public static final int drawable2130837561 = 2130837561;

  public static final int drawable2130837562 = 2130837562;

  public static final int drawable2130837563 = 2130837563;

  public static final int drawable2130837564 = 2130837564;

  public static final int drawable2130837565 = 2130837565;

  public static final int drawable2130837566 = 2130837566;

  public static final int drawable2130837567 = 2130837567;

  public static final int drawable2130837568 = 2130837568;

  public static final int drawable2130837569 = 2130837569;

  /**
   * The last run fills the gap from 2130837505 to 2130837529, ending just below where the first
   * run began.
   */
  public static final int drawable2130837505 = 2130837505;

  public static final int drawable2130837506 = 2130837506;

  public static final int drawable2130837507 = 2130837507;

  public static final int drawable2130837508 = 2130837508;

  public static final int drawable2130837509 = 2130837509;

  public static final int drawable2130837510 = 2130837510;

  public static final int drawable2130837511 = 2130837511;

  public static final int drawable2130837512 = 2130837512;

  public static final int drawable2130837513 = 2130837513;

  public static final int drawable2130837514 = 2130837514;

  public static final int drawable2130837515 = 2130837515;

  public static final int drawable2130837516 = 2130837516;

  public static final int drawable2130837517 = 2130837517;

  public static final int drawable2130837518 = 2130837518;

  public static final int drawable2130837519 = 2130837519;

  public static final int drawable2130837520 = 2130837520;

  public static final int drawable2130837521 = 2130837521;

  public static final int drawable2130837522 = 2130837522;

  public static final int drawable2130837523 = 2130837523;

  public static final int drawable2130837524 = 2130837524;

  public static final int drawable2130837525 = 2130837525;

  public static final int drawable2130837526 = 2130837526;

  public static final int drawable2130837527 = 2130837527;

  public static final int drawable2130837528 = 2130837528;

  /**
   * The highest value of the final run, 2130837529, is exactly one less than the first field in
   * the class, 2130837530.
   */
  public static final int drawable2130837529 = 2130837529;
}
