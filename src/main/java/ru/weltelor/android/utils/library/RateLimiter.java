package ru.weltelor.android.utils.library;

import android.os.SystemClock;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows at most one toast per key within intervalMs; later ones in that time are dropped.
 */
public final class RateLimiter {
    private final int intervalMs;
    private final Map<Integer, Long> lastShown = new HashMap<>();

    public RateLimiter(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public final void show(Toast toast, int key) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastShown.get(key);
        if (last == null || now - last >= intervalMs) {
            lastShown.put(key, now);
            toast.show();
        }
    }
}
