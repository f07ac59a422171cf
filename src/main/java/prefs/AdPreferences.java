/*
 * Static getter and setter over one unsaved field that starts false in every process; the private
 * constructor keeps the class uninstantiable.
 */
package prefs;

/**
 * Holds the reward of the video page: once a rewarded ad has paid out, the videos open without
 * another ad for as long as the process lives.
 */
public final class AdPreferences {

    private static boolean adFree;

    private AdPreferences() {}

    public static boolean isAdFree() {
        return adFree;
    }

    public static void setAdFree(boolean value) {
        adFree = value;
    }
}
