/*
 * Checks CoordinateConverter.convert for position formats and speed units, including which
 * conversions are expected to throw.
 */
package app.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class CoordinateConverterTest {

    @Test
    public void decimalDegreesBecomeDegreesMinutesKeepingTheSign() {
        // 12.5 degrees is 12 degrees and 0.5 × 60 = 30 minutes, packed as 12 × 100 + 30 = 1230;
        // the sign carries over to -1230.
        assertEquals(1230.0, CoordinateConverter.convert(CoordinateFormat.DECIMAL_DEGREES, CoordinateFormat.DEGREES_MINUTES, 12.5), 1e-9);
        assertEquals(-1230.0, CoordinateConverter.convert(CoordinateFormat.DECIMAL_DEGREES, CoordinateFormat.DEGREES_MINUTES, -12.5), 1e-9);
        // 0.52 × 60 = 31.2 minutes, so the result is 5200 + 31.2 = 5231.2.
        assertEquals(5231.2, CoordinateConverter.convert(CoordinateFormat.DECIMAL_DEGREES, CoordinateFormat.DEGREES_MINUTES, 52.52), 1e-9);
        assertThrows(UnsupportedOperationException.class,
                () -> CoordinateConverter.convert(CoordinateFormat.DECIMAL_DEGREES, CoordinateFormat.DECIMAL_DEGREES, 1));
        assertThrows(UnsupportedOperationException.class,
                () -> CoordinateConverter.convert(CoordinateFormat.DEGREES_MINUTES, CoordinateFormat.DECIMAL_DEGREES, 1));
    }

    @Test
    public void speedsConvertBetweenMetersPerSecondAndKnots() {
        // 10 m/s times 1.943844 is 19.43844 knots; the next line expects the reverse to return 10,
        // and knots to knots to return the value unchanged.
        assertEquals(19.43844, CoordinateConverter.convert(SpeedUnit.METERS_PER_SECOND, SpeedUnit.KNOTS, 10), 1e-9);
        assertEquals(10, CoordinateConverter.convert(SpeedUnit.KNOTS, SpeedUnit.METERS_PER_SECOND, 19.43844), 1e-9);
        assertEquals(7, CoordinateConverter.convert(SpeedUnit.KNOTS, SpeedUnit.KNOTS, 7), 0);
    }
}
