// Stand-in for an ads SDK internal flag: no ad server sends flags here; it holds a value, true until set.
package com.google.android.gms.internal.ads;

public final class Kg {
    /** Whether loads may run in the background. */
    public static final Kg j = new Kg(Boolean.TRUE);

    private volatile Boolean value;

    private Kg(Boolean value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }

    /** Sets the flag; only tests call it. */
    public void set(Boolean value) {
        this.value = value;
    }
}
