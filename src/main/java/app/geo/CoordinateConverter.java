/*
 * Converts coordinate values between notations and speeds between units with static switch
 * lookups. Any pairing without a case throws UnsupportedOperationException.
 */
package app.geo;

public class CoordinateConverter {

    /**
     * Knots in one meter per second. Multiplying m/s by it gives knots, and dividing knots by it
     * gives m/s, e.g. 10 m/s becomes 19.43844 knots.
     */
    private static final double KNOTS_PER_METER_PER_SECOND = 1.943844;

    public static double convert(CoordinateFormat sourceFormat, CoordinateFormat targetFormat,
            double coordinate) {
        switch (sourceFormat) {
            case DECIMAL_DEGREES:
                switch (targetFormat) {
                    case DEGREES_MINUTES:
                        // The int cast truncates toward zero, so 12.5 gives degrees 12, minutes 30
                        // and result 1230.0. For -12.5 both parts are negative, giving -1230.0.
                        int degrees = (int)coordinate;
                        double minutes = (coordinate - degrees) * 60;
                        return 100 * degrees + minutes;
                    default:
                        throw new UnsupportedOperationException();
                }
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static double convert(SpeedUnit sourceUnit, SpeedUnit targetUnit, double value) {
        // Equal units skip the switch and return the value untouched, e.g. KNOTS to KNOTS.
        if (sourceUnit != targetUnit) {
            switch (sourceUnit) {
            case KNOTS:
                switch (targetUnit) {
                case METERS_PER_SECOND:
                    return value / KNOTS_PER_METER_PER_SECOND;
                default:
                    throw new UnsupportedOperationException();
                }
            case METERS_PER_SECOND:
                switch (targetUnit) {
                case KNOTS:
                    return value * KNOTS_PER_METER_PER_SECOND;
                default:
                    throw new UnsupportedOperationException();
                }
            default:
                throw new UnsupportedOperationException();
            }
        }
        return value;
    }
}
