package de.telvaro.smartwatch.scroll;

/**
 * How BitmapScaler puts a source into a target size.
 */
public enum ScaleMode {
    /**
     * The whole source, scaled with its aspect ratio kept and centred in the target.
     */
    FIT
}
