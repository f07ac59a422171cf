/*
 * Robolectric tests for the intro screen, UvodActivity. They cover launch counting and the effects
 * tied to it, the vibration toggle, the share and privacy dialog, ad removal through billing, Play
 * Games sign-in and boards, opening another app, and a hidden tap counter. reset returns all
 * shared state to a known start: preferences are cleared, the static flags on
 * UvodActivity.Companion are zeroed, the recorded purchase goes back to state 0, and the private
 * static signedIn on GamesSignInClient is forced to false by reflection. start sets the launch
 * number by saving one less than it, because creating the activity adds one, and then idles 2000
 * ms so the entrance has settled.
 */
package com.talrevo.crossroads;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.VibratorManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGamesSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    /**
     * Product id given to recordPurchase; in removeAds state 2 leads to the processing toast, 1
     * turns ads off, and 0 brings them back.
     */
    private static final String AD_FREE = "crossroads.bez_reklama";
    /**
     * Web store prefix; Rate falls back to it when only a browser can open it.
     */
    private static final String PAGE = "https://play.google.com/store/apps/details?id=";
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void reset() throws Exception {
        prefs = app.getSharedPreferences("com.talrevo.crossroads", 0);
        prefs.edit().clear().commit();
        UvodActivity.Companion.setAdsRequested(false);
        UvodActivity.Companion.setShowAdsButton(false);
        UvodActivity.Companion.getAdsInitialized().set(false);
        UvodActivity.Companion.setTapCount(0);
        // Purchase state 0 before every test, so the later states set in removeAds never leak into
        // other tests.
        BillingClient.recordPurchase(AD_FREE, 0);
        // Reset by reflection so every test starts signed out.
        Field signedIn = GamesSignInClient.class.getDeclaredField("signedIn");
        signedIn.setAccessible(true);
        signedIn.set(null, false);
        ShadowChoreographer.setPaused(true);
    }

    private ActivityController<UvodActivity> start(int launch) {
        // Saves launch - 1 so that creation, which adds one, makes it the given launch; for
        // example start(10) stores 9 and the intro sees launch 10.
        prefs.edit().putInt("UkljucioPuta", launch - 1).commit();
        ActivityController<UvodActivity> c = Robolectric.buildActivity(UvodActivity.class).setup();
        // The 2000 ms lets the timed entrance and any launch popup settle before assertions run.
        idle(2000);
        return c;
    }

    private static void idle(long ms) {
        // Advances the main looper in slices of at most 50 ms so each delayed task runs at its own
        // time; idle(120) idles 50, 50, then 20.
        for (long t = 0; t < ms; t += 50) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - t)));
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Reads which drawable resource an ImageView was given, through the shadow's record of its
     * source.
     */
    private static int res(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Clicks and returns the most recent dialog, which is the one the click opened if it opened
     * any.
     */
    private static Dialog tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static ShadowVibrator vibrator(Activity a) {
        return shadowOf(((VibratorManager) a.getSystemService(Activity.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator());
    }

    // Application starts the games SDK; the intro shows the saved vibration icon, lands its entrance and counts launches.
    @Test
    public void startCountsLaunches() {
        // Vibracija saved as false before launch must show the off icon straight away.
        prefs.edit().putBoolean("Vibracija", false).commit();
        UvodActivity a = start(1).get();
        assertTrue(PlayGamesSdk.isInitialized());
        assertEquals(R.drawable.vibration_off, res(a.findViewById(R.id.shareButton)));
        assertEquals(R.drawable.login, res(a.findViewById(R.id.banner)));
        // By 2000 ms the nameLabel entrance has finished at translation 0.
        assertEquals(0f, a.findViewById(R.id.nameLabel).getTranslationY(), 0f);
        // Without Play services installed the footer stays GONE; playGames installs them and sees
        // it VISIBLE.
        assertEquals(GONE, a.findViewById(R.id.footer).getVisibility());
        assertEquals(1, prefs.getInt("UkljucioPuta", 0));
        // A second intro created without start raises the count from 1 to 2, so each creation adds
        // exactly one.
        Robolectric.buildActivity(UvodActivity.class).setup();
        assertEquals(2, prefs.getInt("UkljucioPuta", 0));
    }

    // Popups by launch count (with boundaries), shake at 6/7/9/10, billing from launch 3, permission every third launch, Play services prompt at 10.
    @Test
    public void launchCountEffects() {
        // Launch numbers, each paired with the popup it must show at the same position, where 0
        // means no new dialog; for example launch 8 (position 4) shows around_fifth_time and
        // launch 11 shows none.
        int[] n = {2, 3, 6, 7, 8, 9, 10, 11, 12, 16, 20, 24, 28, 44, 56, 60, 68, 70, 80, 84};
        int five = R.string.around_fifth_time, six = R.string.around_sixth_time, seven = R.string.around_seventh_time,
                eight = R.string.around_eighth_time, nine = R.string.around_nineth_time;
        int[] popup = {0, 0, 0, 0, five, 0, 0, 0, six, seven, eight, nine, five, nine, seven, eight, 0, eight, eight, 0};
        for (int i = 0; i < n.length; i++) {
            // A popup is detected as a new latest dialog, so the dialog left by the previous pass
            // serves as the baseline.
            Dialog before = ShadowDialog.getLatestDialog();
            ActivityController<UvodActivity> c = start(n[i]);
            UvodActivity a = c.get();
            Dialog d = ShadowDialog.getLatestDialog();
            if (popup[i] == 0) assertSame("launch " + n[i], before, d);
            else {
                assertNotSame("launch " + n[i], before, d);
                assertEquals("launch " + n[i], a.getString(popup[i]), text(d, R.id.popupText));
            }
            PermissionsRequest p = shadowOf(a).getLastRequestedPermission();
            // POST_NOTIFICATIONS is requested exactly on launches divisible by 3, such as 6 and 12
            // but not 8.
            assertEquals("launch " + n[i], n[i] % 3 == 0,
                    p != null && Arrays.asList(p.requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS));
            // The action button is VISIBLE from launch 3 on and INVISIBLE on launch 2.
            assertEquals("launch " + n[i], n[i] > 2 ? VISIBLE : INVISIBLE, a.findViewById(R.id.actionButton).getVisibility());
            Intent store = next();
            // Only launch 10 opens the store page for Play services.
            assertEquals("launch " + n[i], n[i] == 10 ? "market://details?id=com.google.android.gms" : null,
                    store == null ? null : store.getDataString());
            // 5400 ms after creation the shake is still in progress on launches 6, 7, 9 and 10,
            // with the scale below 0.99.
            idle(3400);
            boolean shakes = n[i] == 6 || n[i] == 7 || n[i] == 9 || n[i] == 10;
            assertEquals("launch " + n[i], shakes, a.findViewById(R.id.actionButton).getScaleX() < 0.99f);
            c.pause().stop().destroy();
            idle(5000);
            // After the activity is destroyed and 5000 more ms pass, the button is back at full
            // scale on every launch.
            assertEquals("launch " + n[i], 1f, a.findViewById(R.id.actionButton).getScaleX(), 0.01f);
        }
    }

    // The toggle flips Vibracija, icon and toast; turning on plays one pulse; while off other patterns stay silent.
    @Test
    public void vibrationToggle() {
        UvodActivity a = start(1).get();
        View share = a.findViewById(R.id.shareButton);
        // With cleared preferences vibration starts on, so the first tap turns it off, saves
        // false, swaps the icon and shows a toast.
        share.performClick();
        assertFalse(prefs.getBoolean("Vibracija", true));
        assertEquals(R.drawable.vibration_off, res(share));
        assertEquals("Vibration off", ShadowToast.getTextOfLatestToast());
        // With vibration on, twenty divider taps would vibrate (see hiddenDivider); with it off
        // the vibrator gets no pattern.
        for (int i = 0; i < 20; i++) a.findViewById(R.id.divider).performClick();
        assertNull(vibrator(a).getPattern());
        share.performClick();
        assertTrue(prefs.getBoolean("Vibracija", false));
        assertEquals(R.drawable.vibration, res(share));
        assertEquals("Vibration on", ShadowToast.getTextOfLatestToast());
        // Turning vibration back on plays a single {0, 101} pulse.
        assertArrayEquals(new long[] {0, 101}, vibrator(a).getPattern());
    }

    // Share dialog: rate (store app, else browser), share chooser, review request, privacy page with mailto chooser, close.
    @Test
    public void shareDialog() {
        UvodActivity a = start(1).get();
        Dialog d = tap(a, R.id.menuButton);
        assertEquals("Do you like Crossroads? Rate it or share it with friends.", text(d, R.id.txt_dia));
        // With activity checks off, Rate targets the store app package directly, shows thanks and
        // closes the dialog.
        d.findViewById(R.id.btnRate).performClick();
        Intent i = next();
        assertEquals("com.android.vending", i.getPackage());
        assertTrue(i.getDataString().endsWith("details?id=com.talrevo.crossroads"));
        assertEquals("Thanks for rating!", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        // Share puts an ACTION_SEND, whose text holds the web store link, inside a chooser.
        tap(a, R.id.menuButton).findViewById(R.id.btnShare).performClick();
        i = next();
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(PAGE + "com.talrevo.crossroads"));
        d = tap(a, R.id.menuButton);
        d.findViewById(R.id.textView21).performClick();
        // textView21 asks for the store page with showAllReviews set.
        assertEquals("market://details?id=com.talrevo.crossroads&showAllReviews=true", next().getDataString());
        // textView22 opens the privacy page in a WebView inside an AlertDialog.
        d.findViewById(R.id.textView22).performClick();
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        WebView web = (WebView) shadowOf(policy).getView();
        assertTrue(policy.isShowing());
        assertEquals("https://privacy-policy.example/app", shadowOf(web).getLastLoadedUrl());
        // A mailto link inside the page is intercepted (returns true) and becomes an ACTION_SENDTO
        // chooser carrying the address.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("mailto:me@example.org")));
        i = next();
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent mail = i.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("me@example.org", mail.getData().getSchemeSpecificPart());
        d.findViewById(R.id.btnClose).performClick();
        assertFalse(d.isShowing());
        // From here an intent that no activity resolves throws, and only a browser is registered
        // for the web page, so Rate must fall back to that link with no package set.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("web.browser", "web.browser.Main"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE + "com.talrevo.crossroads")), browser);
        tap(a, R.id.menuButton).findViewById(R.id.btnRate).performClick();
        i = next();
        assertNull(i.getPackage());
        assertEquals(PAGE + "com.talrevo.crossroads", i.getDataString());
    }

    /**
     * Minimal request around a URL, presented as a main-frame GET made with a gesture and not
     * redirected.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * Opens the purchase dialog, gives the product query 100 ms, confirms, then gives the billing
     * flow another 100 ms before callers read the result toast.
     */
    private Dialog buy(UvodActivity a) {
        Dialog d = tap(a, R.id.actionButton);
        idle(100);
        d.findViewById(R.id.tvConfirm).performClick();
        idle(100);
        return d;
    }

    // The purchase dialog fetches the product; the flow is cancelled, pending, bought (ads off, acknowledged), owned; none owned turns ads on.
    @Test
    public void removeAds() {
        // From launch 3 billing runs, and with nothing owned, ads are requested.
        UvodActivity a = start(3).get();
        assertTrue(UvodActivity.Companion.getAdsRequested());
        Dialog d = tap(a, R.id.actionButton);
        assertEquals("Remove ads", text(d, R.id.tvTitle));
        // The loading indicator shows until the product arrives; after 100 ms the confirm text
        // turns darkGreen and the indicator is GONE.
        assertEquals(VISIBLE, d.findViewById(R.id.loadingStatus).getVisibility());
        idle(100);
        assertEquals(a.getColor(R.color.darkGreen), ((TextView) d.findViewById(R.id.tvConfirm)).getCurrentTextColor());
        assertEquals(GONE, d.findViewById(R.id.loadingStatus).getVisibility());
        // With state 0 the flow ends cancelled; confirming closes the dialog before the result
        // arrives.
        d.findViewById(R.id.tvConfirm).performClick();
        assertFalse(d.isShowing());
        idle(100);
        assertEquals("You have canceled purchase!", ShadowToast.getTextOfLatestToast());
        // State 2 gives the processing toast, and a later launch still shows the button because
        // nothing is owned yet.
        BillingClient.recordPurchase(AD_FREE, 2);
        buy(a);
        assertEquals("Your purchase is being processed, please be patient!", ShadowToast.getTextOfLatestToast());
        assertEquals(VISIBLE, start(4).get().findViewById(R.id.actionButton).getVisibility());
        // State 1 completes the purchase: ads are no longer requested, the button hides, and
        // visinaBannera is saved as 10.
        BillingClient.recordPurchase(AD_FREE, 1);
        buy(a);
        assertFalse(UvodActivity.Companion.getAdsRequested());
        assertEquals(INVISIBLE, a.findViewById(R.id.actionButton).getVisibility());
        assertEquals(10, prefs.getInt("visinaBannera", 0));
        // Buying while the item is owned reports it as already owned, and later launches keep the
        // button hidden.
        buy(a);
        assertEquals("You already have this item!", ShadowToast.getTextOfLatestToast());
        assertEquals(INVISIBLE, start(5).get().findViewById(R.id.actionButton).getVisibility());
        // Back at state 0, the next launch shows the button and requests ads again.
        BillingClient.recordPurchase(AD_FREE, 0);
        assertEquals(VISIBLE, start(6).get().findViewById(R.id.actionButton).getVisibility());
        assertTrue(UvodActivity.Companion.getAdsRequested());
    }

    // Rule: without a billing connection the purchase dialog says so; a failed billing setup turns ads on and hides the button.
    @Test
    public void billingUnavailable() throws Exception {
        // On launch 2 billing is not connected, so the dialog still opens but only reports that
        // the client is not ready.
        UvodActivity a = start(2).get();
        Dialog d = tap(a, R.id.actionButton);
        assertTrue(d.isShowing());
        assertEquals("Billing Client is not ready yet!", ShadowToast.getTextOfLatestToast());
        UvodActivity.Companion.setShowAdsButton(true);
        // Builds a BillingResult with code 3 through its private int constructor and feeds a
        // failed setup straight into the callback.
        Constructor<BillingResult> failed = BillingResult.class.getDeclaredConstructor(int.class);
        failed.setAccessible(true);
        a.onBillingSetupFinished(failed.newInstance(3));
        assertFalse(UvodActivity.Companion.getShowAdsButton());
        assertTrue(UvodActivity.Companion.getAdsRequested());
        // Ad initialisation finishes off the main thread, so the test alternates real 10 ms sleeps
        // with looper idling, giving up after 200 rounds.
        for (int i = 0; i < 200 && !UvodActivity.Companion.getAdsInitialized().get(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        // Once initialisation is done, the saved visinaBannera is above 10.
        assertTrue(prefs.getInt("visinaBannera", 0) > 10);
        idle(2000);
        // 2000 ms later the button is still INVISIBLE.
        assertEquals(INVISIBLE, a.findViewById(R.id.actionButton).getVisibility());
    }

    // Sign-in state sets the banner; signed out the banner signs in; signed in it toggles the top list, whose arrow and badge open the boards.
    @Test
    public void playGames() {
        // Installing the Play services package makes the footer with the sign-in controls visible.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        ActivityController<UvodActivity> c = start(1);
        UvodActivity a = c.get();
        View banner = a.findViewById(R.id.banner), arrow = a.findViewById(R.id.arrow), badge = a.findViewById(R.id.badge);
        assertEquals(VISIBLE, a.findViewById(R.id.footer).getVisibility());
        assertEquals(R.drawable.login, res(banner));
        // Signed out, a banner tap starts sign-in and shows no arrow; the banner switches to the
        // top-list image only after a pause and resume.
        banner.performClick();
        assertEquals(GONE, arrow.getVisibility());
        c.pause().resume();
        idle(100);
        assertEquals(R.drawable.toplist, res(banner));
        // Signed in, a tap opens the list, and both arrow and badge become VISIBLE.
        banner.performClick();
        assertEquals(VISIBLE, arrow.getVisibility());
        assertEquals(VISIBLE, badge.getVisibility());
        // arrow leads to the leaderboard intent for leaderboard_score, badge to the achievements
        // intent.
        arrow.performClick();
        idle(100);
        Intent board = next();
        assertEquals("com.google.android.gms.games.LEADERBOARD", board.getAction());
        assertEquals("leaderboard_score", board.getStringExtra("leaderboardId"));
        badge.performClick();
        idle(100);
        assertEquals("com.google.android.gms.games.ACHIEVEMENTS", next().getAction());
        // After 3000 ms the list closes by itself; two more banner taps open it and close it
        // again.
        idle(3000);
        assertEquals(GONE, arrow.getVisibility());
        assertEquals(GONE, badge.getVisibility());
        banner.performClick();
        banner.performClick();
        assertEquals(GONE, arrow.getVisibility());
    }

    // The other app is offered in the store when missing (cancel gives the menu back) and launched (intro finishing) when installed.
    @Test
    public void otherApp() {
        UvodActivity a = start(1).get();
        // timestamp opens the dialog for the other app while it is not installed; after Cancel and
        // 100 ms, nameLabel passes a checked click, which requires it to be shown and enabled, and
        // opens the gallery.
        Dialog d = tap(a, R.id.timestamp);
        assertEquals("Road signs", text(d, R.id.tvTitle));
        d.findViewById(R.id.tvCancel).performClick();
        idle(100);
        shadowOf((View) a.findViewById(R.id.nameLabel)).checkedPerformClick();
        assertEquals(SliciceActivity.class.getName(), next().getComponent().getClassName());
        d = tap(a, R.id.timestamp);
        // Confirm closes the dialog and opens the store page of the other app.
        d.findViewById(R.id.tvConfirm).performClick();
        assertFalse(d.isShowing());
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.example.znakovi"));
        // Installing the package with a launcher activity makes the next intro launch it directly
        // in a new, cleared task and finish itself.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.znakovi";
        shadowOf(app.getPackageManager()).installPackage(other);
        ComponentName main = new ComponentName("com.example.znakovi", "com.example.znakovi.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        a = start(2).get();
        a.findViewById(R.id.timestamp).performClick();
        Intent open = next();
        assertEquals(main, open.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, open.getFlags());
        assertTrue(a.isFinishing());
    }

    // The 20th divider tap after resume vibrates once and lifts the viewer's screenshot block; a resume restarts the count.
    @Test
    public void hiddenDivider() {
        ActivityController<UvodActivity> c = start(1);
        View divider = c.get().findViewById(R.id.divider);
        // The 20th tap vibrates {0, 50} once and the 21st is silent, so the effect fires exactly
        // at 20.
        for (int i = 0; i < 19; i++) divider.performClick();
        assertNull(vibrator(c.get()).getPattern());
        divider.performClick();
        assertArrayEquals(new long[] {0, 50}, vibrator(c.get()).getPattern());
        ShadowVibrator.reset();
        divider.performClick();
        assertNull(vibrator(c.get()).getPattern());
        // A resume restarts the count, so twenty fresh taps are needed; at 20 both the viewer and
        // TestActivity open without FLAG_SECURE.
        c.pause().resume();
        for (int i = 0; i < 20; i++) divider.performClick();
        assertEquals(20, UvodActivity.Companion.getTapCount());
        MainActivity viewer = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        TestActivity quiz = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals(0, quiz.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        // Another resume resets the count to 0, and both screens are secure again.
        c.pause().resume();
        assertEquals(0, UvodActivity.Companion.getTapCount());
        viewer = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotEquals(0, viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        quiz = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertNotEquals(0, quiz.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }
}
