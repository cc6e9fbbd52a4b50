/*
 * Declares seven int constants covering 2131230720 to 2131230726 once each, listed out of numeric
 * order and named after their values.
 */
package de.telvaro.smartwatch;

public final class ViewIds {
  public static final int view2131230722 = 2131230722;

  public static final int view2131230723 = 2131230723;

  public static final int view2131230725 = 2131230725;

  public static final int view2131230721 = 2131230721;

  public static final int view2131230720 = 2131230720;

  public static final int view2131230724 = 2131230724;

  public static final int view2131230726 = 2131230726;
}
