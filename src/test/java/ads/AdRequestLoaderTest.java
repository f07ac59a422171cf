/*
 * Runs AdRequestLoader.load under combinations of two process-wide flags and checks which thread
 * delivers the callback and what the listener receives. Both flags are saved before each test and
 * restored after, because they are global and would otherwise leak into other tests. The load
 * helper waits on the background executor before asserting that there was exactly one callback.
 */
package ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adcore.AdRequestOptions;
import adcore.AdType;
import adinternal.AdFlags;
import adutil.AdExecutors;
import android.app.Application;
import android.net.ConnectivityManager;
import com.google.android.gms.internal.ads.Kf;
import com.google.android.gms.internal.ads.Kg;
import java.util.List;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRequestLoaderTest {
    final Application app = RuntimeEnvironment.getApplication();
    Object kg, xb;

    /**
     * Saves both flags so restore can put back whatever earlier code left there.
     */
    @Before public void save() { kg = Kg.j.e(); xb = AdFlags.reader().read(Kf.xb); }

    @After public void restore() { Kg.j.set((Boolean) kg); AdFlags.reader().write(Kf.xb, xb); }

    /**
     * Listener that records the last message and the thread of each callback; the list is
     * copy-on-write because the executor thread appends while the test thread reads.
     */
    static class Rec implements AdLoadListener {
        final List<Thread> threads = new CopyOnWriteArrayList<>();
        volatile String out;
        public void onAdLoaded(AdRequestLoader l) { end("loaded " + l.getAdInfo()); }
        public void onAdFailedToLoad(String reason) { end("failed " + reason); }
        void end(String s) { out = s; threads.add(Thread.currentThread()); }
    }

    Rec load(boolean kgOn, boolean xbOn, AdType type, AdRequestOptions opts) throws Exception {
        Kg.j.set(kgOn);
        AdFlags.reader().write(Kf.xb, xbOn);
        Rec r = new Rec();
        AdRequestLoader.load(app, type, opts, r);
        // When both flags are true the callback may still be pending, so only the direct path must
        // have reported by the time load returns.
        boolean bg = kgOn && xbOn;
        assertTrue(bg || r.threads.size() == 1);
        // Queues an empty task and waits up to 5 seconds for it, giving work submitted earlier its
        // turn on the executor.
        FutureTask<Object> flush = new FutureTask<>(() -> null);
        AdExecutors.background.execute(flush);
        flush.get(5, TimeUnit.SECONDS);
        assertEquals(1, r.threads.size());
        // With bg true the callback must come from another thread; otherwise it must come from the
        // test thread itself.
        assertNotEquals(bg, r.threads.get(0) == Thread.currentThread());
        return r;
    }

    // Load runs on the background executor only when both flags allow it, else directly.
    @Test public void loadReportsOnExecutorOnlyWhenBothFlagsAllow() throws Exception {
        // The expected text joins the ad type, the options string (null when options are null) and
        // a trailing null with colons.
        assertEquals("loaded REWARDED:req:null", load(true, true, AdType.REWARDED, new AdRequestOptions("req")).out);
        assertEquals("loaded BANNER:null:null", load(true, true, AdType.BANNER, null).out);
        assertEquals("loaded INTERSTITIAL:x:null", load(false, true, AdType.INTERSTITIAL, new AdRequestOptions("x")).out);
        assertEquals("loaded BANNER:null:null", load(true, false, AdType.BANNER, null).out);
    }

    // With no active network the load reports the failure, on either path.
    @Test public void loadFailsOffline() throws Exception {
        // Removing the active network makes both the executor path and the direct path fail with
        // the same reason.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("failed No active network", load(true, true, AdType.BANNER, null).out);
        assertEquals("failed No active network", load(false, false, AdType.BANNER, null).out);
    }
}
