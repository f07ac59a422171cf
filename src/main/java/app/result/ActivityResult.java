/*
 * Immutable pair of an activity result code and an optional data Intent that can be sent through a
 * Parcel. writeToParcel writes the code, then a 0/1 presence marker, then the Intent only when one
 * is present. The Parcel constructor, reached through CREATOR, reads these back in the same order.
 * toString uses the shared ResultCodes helper to print the two standard codes by name.
 */
package app.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the result code and the optional data Intent returned by an activity.
 */
public final class ActivityResult implements Parcelable
{

    /**
     * Single shared instance; ResultCodes has a private constructor, so this field is the only way
     * to reach resultCodeToString from outside.
     */
    public static final ResultCodes resultCodes = new ResultCodes();

    /**
     * The result code, such as Activity.RESULT_OK or Activity.RESULT_CANCELED.
     */
    private final int resultCode;

    /**
     * The Intent with extra data from the started activity. May be null.
     */
    private final Intent data;

    /** Returns the (potentially null) data Intent from the activity. */
    public final Intent getData() {
        return data;
    }

    /** Returns the result code from the activity. */
    public final int getResultCode() {
        return resultCode;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ActivityResult{")
                .append("resultCode=").append(resultCodes.resultCodeToString(resultCode))
                .append(", data=").append(data)
                .append('}');
        return sb.toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.resultCode);
        // Nothing else is written for a null Intent, so the marker is how the reader knows whether
        // Intent data follows; a cancel with no data writes just the code and 0.
        dest.writeInt(this.data == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(dest, flags);
        }
    }

    public ActivityResult(final int resultCode, final Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ActivityResult(final Parcel parcel) {
        // Arguments are evaluated left to right, so the code is read before the marker, matching
        // the write order; changing only one side misaligns every later read.
        this(parcel.readInt(), parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel));
    }

    public static final Parcelable.Creator<ActivityResult> CREATOR = new Parcelable.Creator<ActivityResult>() {
        public ActivityResult createFromParcel(final Parcel parcel) {
            return new ActivityResult(parcel);
        }

        public ActivityResult[] newArray(final int size) {
            return new ActivityResult[size];
        }
    };

    public static final class ResultCodes {

        private ResultCodes() {}

        public final String resultCodeToString(final int resultCode) {
            switch(resultCode) {
                case Activity.RESULT_OK:
                    return "RESULT_OK";

                case Activity.RESULT_CANCELED:
                    return "RESULT_CANCELED";
                default:
                    // Any other code, for example a custom 5, prints as its number.
                    return String.valueOf(resultCode);
            }
        }

    }

}
