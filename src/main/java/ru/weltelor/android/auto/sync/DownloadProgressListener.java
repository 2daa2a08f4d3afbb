package ru.weltelor.android.auto.sync;

import android.os.Handler;
import android.os.Looper;

import ru.weltelor.android.utils.library.api.b.ProgressListener;

/**
 * Forwards upload progress for one path to the manager's upload listener, scaled to a full circle.
 */
final class DownloadProgressListener implements ProgressListener {
	private long downloaded;
	final SelectionManager manager;
	private String path;
	private long totalBytes;

	public DownloadProgressListener(SelectionManager paramSelectionManager, String paramString) {
		this.manager = paramSelectionManager;
		this.path = paramString;
		this.downloaded = 0L;
	}

	@Override
	public final void onProgress(long paramLong1, long paramLong2) {
		this.totalBytes = paramLong2;
		// progress is reported in degrees of a full circle, only when it advanced by more than one degree
		if ((float) (paramLong1 - this.downloaded) / (float) this.totalBytes * 360.0F > 1.0F) {
			this.downloaded = paramLong1;
			final int degrees = Math.round(360.0F * ((float) this.downloaded / (float) this.totalBytes));
			// the listener draws, so it hears of the progress on the main thread, as of the results
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public final void run() {
					if (manager.uploadListener != null)
						manager.uploadListener.onProgress(path, degrees);
				}
			});
		}
	}
}
