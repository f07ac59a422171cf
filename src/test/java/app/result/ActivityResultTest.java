/*
 * Checks the Parcelable round trip and the toString of ActivityResult, under Robolectric so that
 * Parcel and Intent are real framework objects.
 */
package app.result;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultTest {
    // Results with and without data survive one Parcel, read back in order.
    @Test public void survivesParcelRoundTrip() {
        // Two results are written back to back into one parcel; after rewinding to position 0, two
        // reads must return them in write order, which shows that each read consumes exactly what
        // its write produced, including the null-data case.
        Parcel p = Parcel.obtain();
        new ActivityResult(Activity.RESULT_OK, new Intent("go").putExtra("k", 7)).writeToParcel(p, 0);
        new ActivityResult(42, null).writeToParcel(p, 0);
        p.setDataPosition(0);
        ActivityResult a = ActivityResult.CREATOR.createFromParcel(p), b = ActivityResult.CREATOR.createFromParcel(p);
        p.recycle();
        assertEquals(Activity.RESULT_OK, a.getResultCode());
        assertEquals("go", a.getData().getAction());
        assertEquals(7, a.getData().getIntExtra("k", 0));
        assertEquals(42, b.getResultCode());
        assertNull(b.getData());
    }

    // toString names RESULT_OK and RESULT_CANCELED, other codes as digits.
    @Test public void toStringNamesResultCode() {
        // For the Intent case only the prefix is compared, because the rest of the text comes from
        // Intent.toString.
        assertEquals("ActivityResult{resultCode=RESULT_OK, data=null}", new ActivityResult(Activity.RESULT_OK, null).toString());
        assertTrue(new ActivityResult(Activity.RESULT_CANCELED, new Intent("x")).toString()
                .startsWith("ActivityResult{resultCode=RESULT_CANCELED, data=Intent { act=x"));
        assertEquals("ActivityResult{resultCode=3, data=null}", new ActivityResult(3, null).toString());
    }
}
