/*
 * Declares 50 int constants that together cover every integer from 2131165184 to 2131165233
 * exactly once, each field named after the value it holds. The fields are listed out of numeric
 * order, and the class has no methods or mutable state, so other code only reads the values.
 */
package de.telvaro.smartwatch;

/**
 * Each field is static final with a constant initializer, so the compiler copies its value into
 * every class that reads it, and a changed value reaches a caller only after that caller is
 * recompiled. The class is final but keeps the implicit public constructor.
 */
public final class DimenIds {
  /**
   * Every field's name ends in its own value, so keep name and value in step when editing; neither
   * order nor position encodes anything.
   */
  public static final int dimen2131165192 = 2131165192;

  public static final int dimen2131165187 = 2131165187;

  public static final int dimen2131165218 = 2131165218;

  public static final int dimen2131165220 = 2131165220;

  public static final int dimen2131165219 = 2131165219;

  public static final int dimen2131165208 = 2131165208;

  public static final int dimen2131165216 = 2131165216;

  public static final int dimen2131165217 = 2131165217;

  public static final int dimen2131165214 = 2131165214;

  public static final int dimen2131165215 = 2131165215;

  public static final int dimen2131165213 = 2131165213;

  public static final int dimen2131165224 = 2131165224;

  public static final int dimen2131165225 = 2131165225;

  public static final int dimen2131165226 = 2131165226;

  /**
   * Lowest value of the range; 2131165185 follows it, and 2131165186 appears much further down.
   */
  public static final int dimen2131165184 = 2131165184;

  public static final int dimen2131165185 = 2131165185;

  public static final int dimen2131165227 = 2131165227;

  public static final int dimen2131165229 = 2131165229;

  public static final int dimen2131165228 = 2131165228;

  public static final int dimen2131165233 = 2131165233;

  public static final int dimen2131165232 = 2131165232;

  public static final int dimen2131165221 = 2131165221;

  public static final int dimen2131165222 = 2131165222;

  public static final int dimen2131165223 = 2131165223;

  public static final int dimen2131165231 = 2131165231;

  public static final int dimen2131165230 = 2131165230;

  public static final int dimen2131165186 = 2131165186;

  public static final int dimen2131165211 = 2131165211;

  public static final int dimen2131165212 = 2131165212;

  public static final int dimen2131165210 = 2131165210;

  public static final int dimen2131165209 = 2131165209;

  public static final int dimen2131165201 = 2131165201;

  public static final int dimen2131165204 = 2131165204;

  public static final int dimen2131165205 = 2131165205;

  public static final int dimen2131165203 = 2131165203;

  public static final int dimen2131165200 = 2131165200;

  public static final int dimen2131165198 = 2131165198;

  public static final int dimen2131165207 = 2131165207;

  public static final int dimen2131165199 = 2131165199;

  public static final int dimen2131165206 = 2131165206;

  public static final int dimen2131165202 = 2131165202;

  public static final int dimen2131165191 = 2131165191;

  public static final int dimen2131165194 = 2131165194;

  public static final int dimen2131165195 = 2131165195;

  public static final int dimen2131165193 = 2131165193;

  public static final int dimen2131165190 = 2131165190;

  public static final int dimen2131165188 = 2131165188;

  public static final int dimen2131165197 = 2131165197;

  public static final int dimen2131165189 = 2131165189;

  public static final int dimen2131165196 = 2131165196;
}
