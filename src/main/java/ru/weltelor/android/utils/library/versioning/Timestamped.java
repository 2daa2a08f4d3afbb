package ru.weltelor.android.utils.library.versioning;

/**
 * Abstract base that carries one public long timestamp, set at construction.
 */
public abstract class Timestamped {
    public long timestamp;

    public Timestamped(long timestamp) {
        this.timestamp = timestamp;
    }
}
