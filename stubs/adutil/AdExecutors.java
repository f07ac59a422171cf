// Stand-in for the ads SDK's executors: no ad server here; one background thread for loads.
package adutil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "ad-background");
        thread.setDaemon(true);
        return thread;
    });

    private AdExecutors() {
    }
}
