package de.telvaro.smartwatch.scroll;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Low-precision astronomy for the moon phase and the sun times.
 */
public class MoonDataProvider {

    private static final double MILLIS_PER_DAY = 86400000.0;
    /**
     * Julian date of the Unix epoch, 1970-01-01 00:00 UTC.
     */
    private static final double JD_UNIX_EPOCH = 2440587.5;
    /**
     * Julian date of J2000.0, 2000-01-01 12:00.
     */
    private static final double JD_J2000 = 2451545.0;

    /**
     * Computes the moon data for the given moment. "phase" holds the elongation of the moon from
     * the sun as a fraction of a full turn, i.e. the part of the synodic month passed since new
     * moon: 0 new moon, 0.25 first quarter, 0.5 full moon, 0.75 last quarter.
     *
     * @param date the moment
     * @return map with the Double "phase"
     */
    public static HashMap<String, Double> getMoonData(Date date) {
        double d = date.getTime() / MILLIS_PER_DAY + JD_UNIX_EPOCH - JD_J2000;
        double t = d / 36525.0;

        // Mean elements of moon and sun (Meeus, Astronomical Algorithms, ch. 25 and 47).
        double elongation = Math.toRadians(297.8501921 + 445267.1114034 * t);
        double sunAnomaly = Math.toRadians(357.5291092 + 35999.0502909 * t);
        double moonAnomaly = Math.toRadians(134.9633964 + 477198.8675055 * t);
        double latitudeArgument = Math.toRadians(93.2720950 + 483202.0175233 * t);

        double moonLongitude = 218.3164477 + 481267.88123421 * t
                + 6.288774 * Math.sin(moonAnomaly)
                + 1.274027 * Math.sin(2 * elongation - moonAnomaly)
                + 0.658314 * Math.sin(2 * elongation)
                + 0.213618 * Math.sin(2 * moonAnomaly)
                - 0.185116 * Math.sin(sunAnomaly)
                - 0.114332 * Math.sin(2 * latitudeArgument)
                + 0.058793 * Math.sin(2 * elongation - 2 * moonAnomaly)
                + 0.057066 * Math.sin(2 * elongation - sunAnomaly - moonAnomaly)
                + 0.053322 * Math.sin(2 * elongation + moonAnomaly)
                + 0.045758 * Math.sin(2 * elongation - sunAnomaly)
                - 0.040923 * Math.sin(sunAnomaly - moonAnomaly)
                - 0.034720 * Math.sin(elongation)
                - 0.030383 * Math.sin(sunAnomaly + moonAnomaly);
        double sunLongitude = 280.46646 + 36000.76983 * t
                + (1.914602 - 0.004817 * t) * Math.sin(sunAnomaly)
                + 0.019993 * Math.sin(2 * sunAnomaly)
                + 0.000289 * Math.sin(3 * sunAnomaly);

        double phase = ((moonLongitude - sunLongitude) % 360 + 360) % 360 / 360;

        HashMap<String, Double> data = new HashMap<String, Double>();
        data.put("phase", phase);
        return data;
    }

    /**
     * Computes sunrise and sunset of the given day (in the default time zone) at the given place
     * with the sunrise equation, for the sun's upper limb 0.833 degrees below the horizon. A key
     * is left out when the sun does not rise or set that day.
     *
     * @param date a moment of the day
     * @param latitude degrees, north positive
     * @param longitude degrees, east positive
     * @return map with the dates "sunrise" and "sunset"
     */
    public static HashMap<String, Date> getSunTimes(Date date, double latitude, double longitude) {
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH), 12, 0, 0);
        // Days from J2000.0 to noon UTC of that calendar day.
        double n = Math.round(utc.getTimeInMillis() / MILLIS_PER_DAY + JD_UNIX_EPOCH - JD_J2000);

        double meanSolarNoon = n + 0.0009 - longitude / 360;
        double meanAnomalyDegrees = (357.5291 + 0.98560028 * meanSolarNoon) % 360;
        double meanAnomaly = Math.toRadians(meanAnomalyDegrees);
        double center = 1.9148 * Math.sin(meanAnomaly) + 0.0200 * Math.sin(2 * meanAnomaly)
                + 0.0003 * Math.sin(3 * meanAnomaly);
        double eclipticLongitude = Math.toRadians(meanAnomalyDegrees + center + 180 + 102.9372);
        double transit = JD_J2000 + meanSolarNoon + 0.0053 * Math.sin(meanAnomaly)
                - 0.0069 * Math.sin(2 * eclipticLongitude);
        double declination = Math.asin(Math.sin(eclipticLongitude) * Math.sin(Math.toRadians(23.4397)));
        double phi = Math.toRadians(latitude);
        double cosHourAngle = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(declination))
                / (Math.cos(phi) * Math.cos(declination));

        HashMap<String, Date> times = new HashMap<String, Date>();
        // Beyond +-1 the sun stays below (polar night) or above (midnight sun) the horizon all day.
        if (cosHourAngle >= -1 && cosHourAngle <= 1) {
            double halfDay = Math.toDegrees(Math.acos(cosHourAngle)) / 360;
            times.put("sunrise", toDate(transit - halfDay));
            times.put("sunset", toDate(transit + halfDay));
        }
        return times;
    }

    private static Date toDate(double julianDate) {
        return new Date(Math.round((julianDate - JD_UNIX_EPOCH) * MILLIS_PER_DAY));
    }
}
