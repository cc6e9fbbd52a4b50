/*
 * Speed units that CoordinateConverter converts between, in either direction.
 */
package app.geo;

public enum SpeedUnit {
    METERS_PER_SECOND,
    KNOTS
}
