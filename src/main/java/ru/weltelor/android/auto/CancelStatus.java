package ru.weltelor.android.auto;

/**
 * Implementations report whether the load was cancelled and whether a cancel was requested.
 */
public interface CancelStatus {
    boolean isCancelled();
    boolean isCancelRequested();
}
