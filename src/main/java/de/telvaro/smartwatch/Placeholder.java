/*
 * Declares an empty final class with no fields or methods.
 */
package de.telvaro.smartwatch;

public final class Placeholder {
}
