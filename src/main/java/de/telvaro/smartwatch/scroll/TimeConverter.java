package de.telvaro.smartwatch.scroll;

/**
 * Splits durations into their parts.
 */
public class TimeConverter {

    /**
     * Splits the duration into whole hours, then minutes 0-59, seconds 0-59 and millis 0-999.
     *
     * @param millis the duration in milliseconds
     * @return the parts of the duration
     */
    public static DurationParts toTimeParts(long millis) {
        DurationParts parts = new DurationParts();
        parts.hours = (int) (millis / 3600000L);
        parts.minutes = (int) (millis / 60000L % 60);
        parts.seconds = (int) (millis / 1000L % 60);
        parts.millis = (int) (millis % 1000);
        return parts;
    }
}
