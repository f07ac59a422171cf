// Stand-in for the ads SDK's error: no ad server here; a code and a message.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** A full-screen ad shows once; showing it again fails with this (code 1). */
    public static AdError adReused() {
        return new AdError(1, "The ad has already been shown");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
