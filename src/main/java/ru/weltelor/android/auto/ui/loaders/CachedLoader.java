/*
 * Base for loaders that keep their last delivered result, hand it back at once on restart, and
 * reload only when content changed or nothing is held yet.
 */
package ru.weltelor.android.auto.ui.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

public abstract class CachedLoader extends AsyncTaskLoader {
    private Object result;

    protected void onStopLoading() {
        // Stopping cancels an in-flight load instead of letting it finish.
        cancelLoad();
    }

    protected void onStartLoading() {
        if (this.result != null) {
            deliverResult(this.result);
        }
        if (takeContentChanged() || this.result == null) {
            forceLoad();
        }
    }

    protected void onReset() {
        onStopLoading();
        if (this.result != null) {
            this.result = null;
        }
    }

    public void deliverResult(Object data) {
        // After reset, results are neither stored nor delivered; a stopped loader stores the
        // result without delivering it, so the next start hands it back.
        if (!isReset()) {
            this.result = data;
            if (isStarted()) {
                super.deliverResult(data);
            }
        }
    }

    public void onCanceled(Object data) {
        super.onCanceled(data);
    }

    public CachedLoader(Context context) {
        super(context);
    }
}
