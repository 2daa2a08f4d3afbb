package ru.weltelor.android.utils.library.api.transfer;

/**
 * The upload progress callback under its transfer name; it is api.b.ProgressListener.
 */
public interface ProgressListener extends ru.weltelor.android.utils.library.api.b.ProgressListener {
}
