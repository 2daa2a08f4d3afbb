package ru.weltelor.android.auto;

/**
 * Implementations report whether a network is connected and whether it is metered.
 */
public interface ConnectionStatus {
    boolean isConnected();
    boolean isMetered();
}
