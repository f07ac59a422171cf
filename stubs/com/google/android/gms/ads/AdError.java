// Stand-in for the ads SDK's error: no ad server here; a message saying what went wrong.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /** A full-screen ad shows once; showing it again fails with this. */
    public static AdError adReused() {
        return new AdError("The ad has already been shown");
    }

    public String getMessage() {
        return message;
    }
}
