/*
 * Robolectric tests for the gallery and the single-picture viewer reached from the intro screen.
 * They cover navigation, wrap-around, right-to-left stepping, swipes, long-press repetition,
 * screenshot blocking, and how interstitials and banners depend on the shared ad flags. reset
 * clears the app's preferences and the static state on UvodActivity.Companion before every test,
 * because those values outlive a single activity. Timing is observed by advancing the main looper
 * clock through idle, which is how the tests see rows appearing 150 ms apart or a held button
 * repeating.
 */
package com.talrevo.crossroads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryViewerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;
    private String[] names, keys;

    @Before
    public void reset() {
        // Commits synchronously so the next activity built in the test reads an empty store.
        prefs = app.getSharedPreferences("com.talrevo.crossroads", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
        // The ad flags and tap count are static on UvodActivity.Companion and survive between
        // tests, so each test starts with ads neither requested nor initialized and a tap count of
        // 0.
        ads(false, false);
        UvodActivity.Companion.setTapCount(0);
        ShadowVibrator.reset();
        // The Choreographer stays paused for the timing checks; the viewer test unpauses it only
        // before recreating the activity.
        ShadowChoreographer.setPaused(true);
        // Parallel arrays: entry i of each describes gallery item i, and the picture for item i is
        // the drawable named cross followed by keys[i].
        names = app.getResources().getStringArray(R.array.imePlocice);
        keys = app.getResources().getStringArray(R.array.keyPloce);
    }

    private static void ads(boolean requested, boolean initialized) {
        UvodActivity.Companion.setAdsRequested(requested);
        UvodActivity.Companion.getAdsInitialized().set(initialized);
    }

    /**
     * Runs whatever is already due, then advances the main looper 1 ms at a time until ms have
     * passed on the uptime clock, so delayed messages fire at their exact time; zero or negative
     * ms only flushes what is due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        for (long end = SystemClock.uptimeMillis() + ms; SystemClock.uptimeMillis() < end; )
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Brings the viewer through create, start and resume, with the item index in the key extra.
     */
    private static MainActivity viewer(int index) {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key", index)).setup().get();
    }

    /**
     * Dispatches directly to the view, with down time 0 and position (0,0), bypassing the
     * activity's own touch handling.
     */
    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    private static void press(Activity a, int id) {
        View v = a.findViewById(id);
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
    }

    /**
     * Sends down, move and up to the activity itself, all with the same timestamp, as offsets from
     * (100,100), so only the distance and direction differ between gestures.
     */
    private static void swipe(Activity a, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    private int drawableId(String name) {
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    /**
     * Checks three signs of the current index: the label is the 1-based number padded to three
     * digits (index 3 shows 004), the subtitle is names[index], and some child of the switcher
     * shows the cross drawable for keys[index], whichever child that is.
     */
    private void assertShows(Activity a, int index) {
        assertEquals(String.format("%03d", index + 1), ((TextView) a.findViewById(R.id.label)).getText().toString());
        assertEquals(names[index], ((TextView) a.findViewById(R.id.subtitle)).getText().toString());
        ViewGroup switcher = a.findViewById(R.id.switcher);
        List<Integer> pictures = new ArrayList<>();
        for (int i = 0; i < switcher.getChildCount(); i++) {
            ImageView image = (ImageView) switcher.getChildAt(i);
            if (image.getDrawable() != null) pictures.add(shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        assertTrue(pictures.contains(drawableId("cross" + keys[index])));
    }

    // Intro gallery taps open a two-per-row numbered table, rows 150 ms apart; a cell opens the viewer.
    @Test
    public void galleryFromIntroOpensViewerAtTappedIndex() {
        // Enters the gallery through the intro's nameLabel tap and checks that the started intent
        // targets SliciceActivity.
        UvodActivity intro = Robolectric.buildActivity(UvodActivity.class).setup().get();
        intro.findViewById(R.id.nameLabel).performClick();
        Intent gallery = nextStarted();
        assertEquals(SliciceActivity.class.getName(), gallery.getComponent().getClassName());

        // Each row's timing is measured from creation: row i is absent at created + 999 + 150·i
        // and present 75 ms later, so row 2 appears between 1299 and 1374 ms.
        long created = SystemClock.uptimeMillis();
        SliciceActivity slicice = Robolectric.buildActivity(SliciceActivity.class, gallery).setup().get();
        ViewGroup content = slicice.findViewById(android.R.id.content);
        // The table is the first child of the content root's first child.
        TableLayout table = (TableLayout) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < names.length / 2; i++) {
            idle(created + 999 + 150 * i - SystemClock.uptimeMillis());
            assertEquals(i, table.getChildCount());
            idle(75);
            assertEquals(i + 1, table.getChildCount());
        }
        String[] thumbs = app.getResources().getStringArray(R.array.slicice);
        for (int i = 0; i < names.length; i++) {
            // Item i sits in row i / 2, column i % 2; its text is the 1-based number padded to
            // three digits plus a space, and its image is malicross followed by the thumbnail key.
            ViewGroup cell = (ViewGroup) ((ViewGroup) table.getChildAt(i / 2)).getChildAt(i % 2);
            assertEquals(String.format("%03d ", i + 1), ((TextView) cell.getChildAt(1)).getText().toString());
            assertEquals(drawableId("malicross" + thumbs[i]),
                    shadowOf(((ImageView) cell.getChildAt(0)).getDrawable()).getCreatedFromResId());
        }
        ((ViewGroup) table.getChildAt(1)).getChildAt(1).performClick();
        // Row 1, column 1 is item 3, which is both saved under BilaJeSlika and passed in the key
        // extra.
        assertEquals(3, prefs.getInt("BilaJeSlika", -1));
        Intent open = nextStarted();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("key", -1));
        // The viewer is built from the very intent the gallery started, so the extra is read as it
        // is on a real launch.
        assertShows(Robolectric.buildActivity(MainActivity.class, open).setup().get(), 3);
        // The intro's icon is a second route into the same gallery.
        intro.findViewById(R.id.icon).performClick();
        Intent fromIcon = nextStarted();
        assertNotNull("icon tap opens the gallery", fromIcon);
        assertEquals(SliciceActivity.class.getName(), fromIcon.getComponent().getClassName());
    }

    // The viewer steps with its buttons, repeats while held, keeps its index when recreated, exits, blocks screenshots.
    @Test
    public void viewerStepsRepeatsSurvivesRecreationAndExits() {
        // Starts at index 2; in this viewer closeButton steps forward and nextButton steps back,
        // as the assertions that follow show.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("key", 2)).setup();
        MainActivity v = c.get();
        assertShows(v, 2);
        // FLAG_SECURE is set while the tap count is 0, which is the value reset leaves.
        assertNotEquals(0, v.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        press(v, R.id.closeButton);
        assertShows(v, 3);
        press(v, R.id.nextButton);
        assertShows(v, 2);
        // Holding closeButton takes one step within the first 999 ms; the first repeat comes at
        // 1000 ms with a {0, 100} vibration, and further repeats follow every 100 ms, so the index
        // reads 3, then 4, then 5.
        View next = v.findViewById(R.id.closeButton);
        touch(next, MotionEvent.ACTION_DOWN);
        idle(999);
        assertShows(v, 3);
        assertNull(vibration());
        idle(1);
        assertShows(v, 4);
        assertArrayEquals(new long[]{0, 100}, vibration());
        // Clearing the vibrator means later checks see only new patterns.
        ShadowVibrator.reset();
        idle(100);
        assertShows(v, 5);
        // Releasing stops the repeat: 500 ms later the index is unchanged and nothing has
        // vibrated.
        touch(next, MotionEvent.ACTION_UP);
        idle(500);
        assertShows(v, 5);
        assertNull(vibration());
        // CANCEL ends a hold just as UP does; across 1200 ms, more than the 1000 ms repeat delay,
        // no repeat runs.
        touch(next, MotionEvent.ACTION_DOWN);
        touch(next, MotionEvent.ACTION_CANCEL);
        idle(1200);
        assertShows(v, 0);
        ShadowChoreographer.setPaused(false);
        // Recreation runs the full destroy and create cycle; the index must come back as 0, not as
        // the key extra of 2 that is still in the intent.
        v = c.recreate().get();
        assertShows(v, 0);
        // playButton finishes the viewer with the zoom_out exit transition.
        v.findViewById(R.id.playButton).performClick();
        assertTrue(v.isFinishing());
        assertEquals(R.anim.zoom_out, shadowOf(v).getPendingTransitionExitAnimationResourceId());

        // A tap count of 20 is the state in which the viewer opens without FLAG_SECURE; IntroTest
        // shows that twenty divider taps produce it.
        UvodActivity.Companion.setTapCount(20);
        MainActivity open = viewer(0);
        assertEquals(0, open.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        open.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(open.isFinishing());
    }

    // Rule: next wraps from the last item to the first, previous from the first to the last; a bad index starts at 0.
    @Test
    public void viewerWrapsAroundBothWays() {
        // From the last index one forward step wraps to 0 and one back step wraps to the last;
        // viewer(names.length) is one past the end and starts at 0.
        MainActivity v = viewer(names.length - 1);
        press(v, R.id.closeButton);
        assertShows(v, 0);
        press(v, R.id.nextButton);
        assertShows(v, names.length - 1);
        assertShows(viewer(names.length), 0);
    }

    // Rule: under rotate (the Arabic resources) the layout is right-to-left, next walks the index down and previous up, both wrapping.
    @Test
    @Config(qualifiers = "ar")
    public void rotateReversesSteps() {
        // From index 0 a closeButton press wraps down to the last index, and two nextButton
        // presses walk up from there: last, 0, 1.
        MainActivity v = viewer(0);
        assertEquals(View.LAYOUT_DIRECTION_RTL, v.getWindow().getDecorView().getLayoutDirection());
        press(v, R.id.closeButton);
        assertShows(v, names.length - 1);
        press(v, R.id.nextButton);
        press(v, R.id.nextButton);
        assertShows(v, 1);
    }

    // Rule: a swipe left steps next, right steps back, down exits even when sideways too; a tap or tiny move does nothing.
    @Test
    public void swipeDirections() {
        MainActivity v = viewer(2);
        // Horizontal moves of 50 px step the index: -50 forward to 3, +50 back to 2.
        swipe(v, -50, 0);
        assertShows(v, 3);
        swipe(v, 50, 0);
        assertShows(v, 2);
        // A zero move, and a move of 8 px sideways with 150 px down, neither step nor exit.
        swipe(v, 0, 0);
        swipe(v, 8, 150);
        assertShows(v, 2);
        assertFalse(v.isFinishing());
        // 250 px down exits even with 50 px sideways, and it does not step.
        swipe(v, -50, 250);
        assertShows(v, 2);
        assertTrue(v.isFinishing());
    }

    // Rule: next and previous steps load the interstitial at 5, show it (with its transition) from 6 to 39, restart counting at 40.
    @Test
    public void interstitialCounterLoadsShowsAndResets() {
        // Both flags are set so the viewer may load and show interstitials; each button runs the
        // whole sequence on a fresh viewer.
        ads(true, true);
        for (int button : new int[]{R.id.closeButton, R.id.nextButton}) {
            MainActivity v = viewer(0);
            List<Integer> shown = new ArrayList<>();
            for (int step = 1; step <= 46; step++) {
                // Before steps 39 and 40 an interstitial is loaded explicitly, so whether one
                // shows at those steps depends only on the counter.
                if (step == 39 || step == 40) {
                    v.loadInterstitialAd();
                    idle(20);
                }
                // A new toast during a step is taken as the interstitial being shown; the banner
                // test also reads the interstitial's toast.
                int toasts = ShadowToast.shownToastCount();
                press(v, button);
                idle(20);
                if (ShadowToast.shownToastCount() > toasts) shown.add(step);
                // The ad object is absent after step 4 and present after step 5, so loading starts
                // on exactly the fifth step.
                if (step == 4 || step == 5) assertEquals(step == 5, v.getInterstitialAd() != null);
            }
            // Shows at 6 and at 39, not at 40 where counting restarts, and again at 46, six steps
            // after that restart.
            assertEquals(Arrays.asList(6, 39, 46), shown);
            // The enter transition of the last step depends on the button: slide_out_left for
            // closeButton, slide_out_right for nextButton.
            assertEquals(button == R.id.closeButton ? R.anim.slide_out_left : R.anim.slide_out_right,
                    shadowOf(v).getPendingTransitionEnterAnimationResourceId());
        }
    }

    // Banners (sized per screen) and interstitials come only when ads are both requested and initialized.
    @Test
    public void bannersAndInterstitialFollowAdsState() {
        // A saved visinaBannera of 123 must size the viewer's container whether or not a banner
        // loads.
        prefs.edit().putInt("visinaBannera", 123).commit();
        for (boolean requested : new boolean[]{true, false}) {
            // Each pass sets exactly one of the two flags, and in neither case does a banner or an
            // interstitial appear.
            ads(requested, !requested);
            MainActivity v = viewer(0);
            FrameLayout container = v.findViewById(R.id.container);
            assertEquals(123, container.getLayoutParams().height);
            assertEquals(0, container.getChildCount());
            SliciceActivity g = Robolectric.buildActivity(SliciceActivity.class).setup().get();
            idle(20);
            assertNull(g.getInterstitialAd());
        }
        ads(true, true);
        // The AdView reports its unit id and size through getText, so one string checks both.
        String unit = "Ad " + app.getString(R.string.id_jednotky_adview_uvod_a_koncovka) + " ";
        // Only the viewer's banner is collapsible at the top; TestActivity gets the plain 320x50.
        assertEquals(unit + "320x50 collapsible=top", banner(viewer(0), R.id.container));
        assertEquals(unit + "320x50", banner(Robolectric.buildActivity(TestActivity.class).setup().get(), R.id.container));
        // The video page fills two of its four containers with larger banners.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        assertEquals(unit + "304x100", banner(video, R.id.bannerAdContainer1));
        assertEquals(unit + "304x152", banner(video, R.id.bannerAdContainer2));
        SliciceActivity g = Robolectric.buildActivity(SliciceActivity.class).setup().get();
        idle(20);
        assertNotNull(g.getInterstitialAd());
        // Back from the gallery with an interstitial loaded shows it, as its toast names the
        // interstitial unit, and finishes with the posun_zo_stredu_doprava exit transition.
        g.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(g.isFinishing());
        assertEquals("Ad " + app.getString(R.string.id_jednotky_interstitialad), ShadowToast.getTextOfLatestToast());
        assertEquals(R.anim.posun_zo_stredu_doprava, shadowOf(g).getPendingTransitionExitAnimationResourceId());
    }

    /**
     * Last pattern the shadow vibrator received, or null when none has arrived since the last
     * reset.
     */
    private long[] vibration() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
    }

    /**
     * Lets pending ad loads run for 20 ms, then requires exactly one AdView in the container and
     * returns its text.
     */
    private static String banner(Activity a, int id) {
        idle(20);
        ViewGroup container = a.findViewById(id);
        assertEquals(1, container.getChildCount());
        return ((AdView) container.getChildAt(0)).getText().toString();
    }
}
