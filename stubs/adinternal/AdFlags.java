// Stand-in for the ads SDK's flag store: no ad server sends flags here; each flag is true until set.
package adinternal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdFlags {
    private static final AdFlags FLAGS = new AdFlags();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private AdFlags() {
    }

    public static AdFlags reader() {
        return FLAGS;
    }

    public Object read(String key) {
        return values.getOrDefault(key, Boolean.TRUE);
    }

    /** Sets a flag; only tests call it. */
    public void write(String key, Object value) {
        values.put(key, value);
    }
}
