/*
 * Exposes two public compile-time constants: a logging switch and a key string.
 */
package de.telvaro.smartwatch;

public class AppConfig {
    public static final boolean loggingEnabled = true;
    public static final String apiKey = "YOUR_API_KEY";
}
