package de.telvaro.smartwatch.scroll;

/**
 * A duration or time of day split into its parts.
 */
public class DurationParts {
    public int hours;
    public int minutes;
    public int seconds;
    public int millis;
}
