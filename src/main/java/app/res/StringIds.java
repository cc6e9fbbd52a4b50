/*
 * Holds a string resource id; progressTitle titles the progress dialogs.
 */
package app.res;

public final class StringIds {
    public static final int progressTitle = 0x7F070000;
}
