/*
 * Coordinate notations taken by CoordinateConverter, which handles only decimal degrees to
 * degrees-minutes.
 */
package app.geo;

public enum CoordinateFormat {

    /** 12.12345 */
    DECIMAL_DEGREES,
    /** DDDMM.MMMM */
    DEGREES_MINUTES,
    /** DDDMM'SS” */
    DEGREES_MINUTES_SECONDS
}
