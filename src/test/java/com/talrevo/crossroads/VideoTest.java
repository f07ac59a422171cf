/*
 * Checks the video screen's ad gate: five players are filled at once, and the other six only after
 * a rewarded ad's reward or with ads off. Each test reaches VideoActivity through the intro's
 * counter button, with ads marked requested and initialized. The connectivity shadow is kept to
 * switch the network off and back, and the start button's dialog is read through ShadowDialog. The
 * static ad flags are set in open and cleared in close because they outlive each test.
 */
package com.talrevo.crossroads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import prefs.AdPreferences;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Expected text of each player's first child, in player index order.
     */
    static final String[] IDS = {"OhRxlFD8usQ", "Rdr50h_DZFE", "nbbRJ4lQ45k", "xEuoiz6imnw", "Oi3sVW8xMRg",
            "uQerdNn2-OU", "WRwvFktwizw", "qOmB9tDBbVs", "sGu9pLCCscY", "a1o8RlAy2fQ", "zdtCi2qrPss"};
    VideoActivity a;
    ShadowConnectivityManager net;
    NetworkInfo online;

    /**
     * Ad-free is always cleared, so every test starts locked.
     */
    static void ads(boolean on) {
        AdPreferences.setAdFree(false);
        UvodActivity.Companion.setAdsRequested(on);
        UvodActivity.Companion.getAdsInitialized().set(on);
    }

    @Before public void open() {
        ads(true);
        UvodActivity intro = Robolectric.buildActivity(UvodActivity.class).setup().get();
        intro.findViewById(R.id.counter).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        a = Robolectric.buildActivity(VideoActivity.class, next).setup().get();
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        net = shadowOf(cm);
        // The network present at start is kept so offline can restore it.
        online = cm.getActiveNetworkInfo();
        idle(0);
    }

    @After public void close() { ads(false); }

    static void idle(long ms) { ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS); }

    void players(int to, boolean ready) {
        for (int i = 0; i < to; i++) {
            ViewGroup pv = a.findViewById(a.getResources().getIdentifier("youtubePV" + i, "id", a.getPackageName()));
            // Players 0–4 are always filled. For example, player 5 shows alpha 0 and an empty text
            // until ready.
            assertEquals(ready || i < 5 ? 1f : 0f, pv.getAlpha(), 0);
            assertEquals(ready || i < 5 ? IDS[i] : "", ((TextView) pv.getChildAt(0)).getText().toString());
        }
    }

    Dialog start() {
        a.findViewById(R.id.startButton).performClick();
        // ShadowDialog keeps the last dialog shown in the test, so this is null when none has
        // appeared and an older one when start shows none.
        return ShadowDialog.getLatestDialog();
    }

    boolean loading(Dialog d) {
        // While loading, the spinner shows and the deny button turns gray; otherwise that button
        // takes dialog_allow.
        boolean spin = d.findViewById(R.id.rewardedDialogProgressBar).getVisibility() == View.VISIBLE;
        int color = ((TextView) d.findViewById(R.id.adDialogDenyButton)).getCurrentTextColor();
        assertEquals(spin ? Color.GRAY : a.getColor(R.color.dialog_allow), color);
        return spin;
    }

    void videosShown() {
        idle(0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.videoContainer).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.startButton).getVisibility());
        players(11, true);
    }

    // Five players at once; start asks for a rewarded ad, whose reward opens the other six (and later visits).
    @Test public void rewardedAdUnlocksVideos() {
        players(11, false);
        assertEquals(View.GONE, a.findViewById(R.id.placeholder).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.videoContainer).getVisibility());
        Dialog d = start();
        assertTrue(d.isShowing() && loading(d));
        idle(0);
        assertFalse(loading(d));
        // Tapping the deny button gives the reward here: the dialog closes and all eleven videos
        // and ad-free follow.
        d.findViewById(R.id.adDialogDenyButton).performClick();
        assertFalse(d.isShowing());
        videosShown();
        assertTrue(AdPreferences.isAdFree());
        a = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // The latest dialog is still the old one, so a later visit shows the videos without
        // asking.
        assertSame(d, start());
        videosShown();
    }

    Dialog offline(long ms) {
        // A null active network makes the app see no connection until the idle ends.
        net.setActiveNetworkInfo(null);
        Dialog d = start();
        idle(ms);
        net.setActiveNetworkInfo(online);
        return d;
    }

    // Offline, a failed load is retried every 5 s while the dialog is open, five times at most.
    @Test public void failedLoadRetriesFiveTimes() {
        Dialog d = offline(24_000);
        // Closing the dialog before the next 5 s retry means the ad is still loading 2 s after the
        // network returns, so retrying stopped.
        d.findViewById(R.id.adDialogAllowButton).performClick();
        assertFalse(d.isShowing());
        idle(2_000);
        assertTrue(loading(d));
        // After 27 s offline all five retries have failed, so nothing loads in the 4 s after the
        // network returns.
        d = offline(27_000);
        idle(4_000);
        assertTrue(loading(d));
        d.findViewById(R.id.adDialogAllowButton).performClick();
        // After 24 s offline one retry is left; it finds the network, so loading has ended by 2 s
        // later. A loaded ad alone does not show the videos.
        d = offline(24_000);
        assertTrue(loading(d));
        idle(2_000);
        assertFalse(loading(d));
        assertEquals(View.GONE, a.findViewById(R.id.videoContainer).getVisibility());
    }

    // With ads off (SDK still started), start shows all videos at once without a dialog.
    @Test public void adsOffShowsVideosAtOnce() {
        // Ads stay initialized; only the request flag is off, and that alone skips the dialog.
        UvodActivity.Companion.setAdsRequested(false);
        assertNull(start());
        videosShown();
    }
}
