/*
 * Collects three font asset path strings; the private constructor stops the class from being
 * instantiated.
 */
package de.telvaro.smartwatch;

public final class Fonts {
    public static final String fontThin = "fonts/HelveticaNeue-Thin.ttf";
    public static final String fontNeue = "fonts/HelveticaNeue.ttf";
    public static final String fontRegular = "fonts/HelveticaNeue-Regular.ttf";

    private Fonts() {
    }
}
