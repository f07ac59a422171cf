// Stand-in for the Play Store's in-app review: no Play Store here; the request opens the store's review page of the app.
package R1;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class d_2 {
    private final Activity activity;

    private d_2(Activity activity) {
        this.activity = activity;
    }

    public static d_2 a(Activity activity) {
        return new d_2(activity);
    }

    /** Asks for a review: the store's review page of the activity's package (the web page when there is no store app). */
    public void a() {
        String page = "details?id=" + activity.getPackageName() + "&showAllReviews=true";
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page)));
        }
    }
}
