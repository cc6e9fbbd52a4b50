/*
 * Holds one boolean compile-time constant, set to true, which readers inline.
 */
package de.telvaro.smartwatch;

public final class FeatureFlags {
    public static final boolean enabled = true;
}
