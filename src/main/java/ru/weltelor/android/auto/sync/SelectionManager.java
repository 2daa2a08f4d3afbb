/*
 * Runs a photo editing session on top of the shared upload, delete and prepare loaders from App.
 * Uploads drain the public pendingIds set, and deletes drain deletingItems, which addItem fills.
 * In both cases update handles each loader result, tells the listeners, and then sends the next
 * entry or fires completionListener once the queue is empty. A prepare result replaces currentId
 * and hands the item's photos to mapListener. reset clears the queues, cancels loader work and
 * unregisters from the loaders.
 */
package ru.weltelor.android.auto.sync;

import android.content.Context;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.param.RubricParams;
import ru.weltelor.android.auto.app.RequestResult;
import ru.weltelor.android.auto.app.photos.PhotoDeleteLoader;
import ru.weltelor.android.auto.app.photos.PhotoDeleteTask;
import ru.weltelor.android.auto.app.photos.PhotoPrepareEditTask;
import ru.weltelor.android.auto.app.photos.PhotoPrepareLoader;
import ru.weltelor.android.auto.app.photos.PhotoRequests;
import ru.weltelor.android.auto.app.photos.PhotoUploadLoader;
import ru.weltelor.android.auto.app.photos.PhotoUploadTask;
import ru.weltelor.android.auto.model.objects.PhotoUrls;
import ru.weltelor.android.auto.model.objects.TitledList;
import ru.weltelor.android.utils.library.versioning.Timestamped;

/**
 * Observes the three shared catalog loaders and drives two queues, pending ids and deleting items,
 * one request at a time.
 */
public final class SelectionManager implements Observer {
	protected CompletionListener completionListener;
	protected Context context;
	/**
	 * Id of the item being edited, which uploads and deletes send; it is replaced when a prepare
	 * result arrives.
	 */
	protected String currentId;
	protected PhotoUploadListener uploadListener;
	protected MapListener mapListener;
	/**
	 * Upload queue in insertion order. update removes the entry of each finished upload and passes
	 * the next one to uploadFile.
	 */
	public Set<String> pendingIds;
	/**
	 * Delete queue keyed by the id given to addItem; its first entry is the one whose delete is in
	 * flight.
	 */
	protected Map<String, PhotoUrls> deletingItems;
	protected PhotoDeleteListener deleteListener;

	public SelectionManager(Context paramContext) {
		this.pendingIds = new LinkedHashSet();
		this.deletingItems = new LinkedHashMap();
		this.context = paramContext;
		// The loaders are shared through App, so this manager stays registered on them until
		// reset.
		App.getCatalogManager().uploadLoader.observable.addObserver(this);
		App.getCatalogManager().deleteLoader.observable.addObserver(this);
		App.getCatalogManager().prepareLoader.observable.addObserver(this);
	}

	public final void reset() {
		this.pendingIds.clear();
		this.deletingItems.clear();
		// clearCaches cancels all work on the shared loaders, not only this manager's requests.
		clearCaches();
		App.getCatalogManager().uploadLoader.observable.deleteObserver(this);
		App.getCatalogManager().deleteLoader.observable.deleteObserver(this);
		App.getCatalogManager().prepareLoader.observable.deleteObserver(this);
		// Context and three of the listeners are dropped after unregistering; mapListener and
		// currentId are kept.
		this.context = null;
		this.uploadListener = null;
		this.deleteListener = null;
		this.completionListener = null;
	}

	/**
	 * Static, so it can cancel the shared loaders without a manager; it leaves the queues
	 * untouched.
	 */
	public static void clearCaches() {
		PhotoRequests localPhotoRequests = App.getCatalogManager();
		localPhotoRequests.uploadLoader.cancelAll();
		localPhotoRequests.deleteLoader.cancelAll();
		localPhotoRequests.prepareLoader.cancelAll();
	}

	public final void setUploadListener(PhotoUploadListener paramUploadListener) {
		this.uploadListener = paramUploadListener;
	}

	public final void setDeleteListener(PhotoDeleteListener paramDeleteListener) {
		this.deleteListener = paramDeleteListener;
	}

	public final void setMapListener(MapListener paramMapListener) {
		this.mapListener = paramMapListener;
	}

	public final void setCompletionListener(CompletionListener paramCompletionListener) {
		this.completionListener = paramCompletionListener;
	}

	public final void setCurrentId(String paramString) {
		this.currentId = paramString;
	}

	/**
	 * Returns the live map, so changes by callers alter the delete queue itself.
	 */
	public final Map<String, PhotoUrls> getDeletingItems() {
		return this.deletingItems;
	}

	/**
	 * True while either queue holds an entry, including a delete still in flight.
	 */
	public final boolean hasSelection() {
		return (this.pendingIds.size() > 0) || (this.deletingItems.size() > 0);
	}

	public final void addItem(String paramString, PhotoUrls paramPhotoUrls) {
		// A duplicate id is ignored, so the first PhotoUrls given for an id wins.
		if (!this.deletingItems.containsKey(paramString)) {
			this.deletingItems.put(paramString, paramPhotoUrls);
			// Only the first queued item starts a request; later ones wait until update handles
			// the previous result.
			if (this.deletingItems.size() == 1)
				deleteItem(paramPhotoUrls);
		}
	}

	public final void uploadFile(String paramString) {
		PhotoRequests localPhotoRequests = App.getCatalogManager();
		String str = this.currentId;
		File localFile = new File(paramString);
		// Each upload gets a new progress listener for its path. currentId is read at send time,
		// so a later change does not affect this upload.
		localPhotoRequests.uploadLoader.sendRequest(new PhotoUploadTask(localPhotoRequests, str, localFile, new DownloadProgressListener(this, paramString)), localFile.getPath());
	}

	private void deleteItem(PhotoUrls paramPhotoUrls) {
		PhotoRequests localPhotoRequests = App.getCatalogManager();
		String str1 = this.currentId;
		// The photo's own key identifies what to delete, not the map key used in deletingItems.
		String str2 = paramPhotoUrls.key;
		localPhotoRequests.deleteLoader.sendRequest(new PhotoDeleteTask(localPhotoRequests, str1, str2));
	}

	/**
	 * Static, so the result reaches managers only through update, which then sets currentId and
	 * notifies mapListener.
	 */
	public static void loadRubric(long paramLong, RubricParams paramRubricParams) {
		PhotoRequests localPhotoRequests = App.getCatalogManager();
		localPhotoRequests.prepareLoader.sendRequest(new PhotoPrepareEditTask(localPhotoRequests, paramRubricParams, paramLong));
	}

	@Override
	public final void update(Observable paramObservable, Object paramObject) {
		RequestResult localRequestResult1;
		if ((paramObservable instanceof PhotoUploadLoader)) {
			localRequestResult1 = (RequestResult) ((PhotoUploadLoader) paramObservable).state;
			String str1 = (String) localRequestResult1.param;
			// A result whose param is not pending abandons the whole queue. The upload listener gets
			// null and completion fires.
			if (!this.pendingIds.remove(str1)) {
				this.pendingIds.clear();
				if (this.uploadListener != null)
					this.uploadListener.onUploadFailed(null);
				if (this.completionListener != null)
					this.completionListener.onEmpty();
				return;
			}
			// On error onUploadFailed receives the id, and on success onUploaded receives the id
			// and its urls.
			if (localRequestResult1.timestamp != 0L) {
				if (this.uploadListener != null)
					this.uploadListener.onUploadFailed(str1);
			} else {
				PhotoUrls photoUrls = (PhotoUrls) localRequestResult1.data;
				if (this.uploadListener != null)
					this.uploadListener.onUploaded(str1, photoUrls);
			}
			// The oldest remaining path goes next; with a, b and c queued and a done, b is sent
			// and c waits.
			if (this.pendingIds.size() > 0) {
				String str2 = (String) this.pendingIds.iterator().next();
				uploadFile(str2);
				return;
			}
			// Completion fires when the upload queue empties, even if deletes are still queued.
			if (this.completionListener != null) {
				this.completionListener.onEmpty();
				return;
			}
			return;
		}
		if ((paramObservable instanceof PhotoDeleteLoader)) {
			// A delete result is attributed to the first deleting entry in insertion order. That
			// entry is removed whether it succeeded or failed.
			boolean bool = this.deletingItems.size() > 0;
			Timestamped timestamped = ((PhotoDeleteLoader) paramObservable).state;
			if (bool) {
				String str1 = (String) ((Map.Entry<String, PhotoUrls>) this.deletingItems.entrySet().iterator().next()).getKey();
				this.deletingItems.remove(str1);
				if (timestamped.timestamp != 0L) {
					if (this.deleteListener != null)
						this.deleteListener.onDeleteFailed(str1);
				} else {
					if (this.deleteListener != null)
						this.deleteListener.onDeleted(str1);
				}
				// The next delete is sent with the PhotoUrls of the new first entry.
				if (this.deletingItems.size() > 0) {
					deleteItem((PhotoUrls) ((Map.Entry<String, PhotoUrls>) this.deletingItems.entrySet().iterator().next()).getValue());
					return;
				}
				if (this.completionListener != null) {
					this.completionListener.onEmpty();
					return;
				}
			} else {
				// A result arriving with no delete queued reports onDeleteFailed(null) and
				// completes.
				this.deletingItems.clear();
				if (this.deleteListener != null)
					this.deleteListener.onDeleteFailed(null);
				if (this.completionListener != null)
					this.completionListener.onEmpty();
				return;
			}
		} else if ((paramObservable instanceof PhotoPrepareLoader)) {
			RequestResult localRequestResult2 = (RequestResult) ((PhotoPrepareLoader) paramObservable).state;
			// A failed prepare result is dropped, and no listener hears of it.
			if (localRequestResult2.timestamp == 0L) {
				TitledList titledList = (TitledList) localRequestResult2.data;
				// The result's title becomes the current id, so later uploads and deletes target
				// the prepared item.
				this.currentId = ((String) titledList.title);
				LinkedHashMap localLinkedHashMap = new LinkedHashMap();
				Iterator localIterator = titledList.items.iterator();
				while (localIterator.hasNext()) {
					PhotoUrls localPhotoUrls = (PhotoUrls) localIterator.next();
					// Photos are keyed by url. Two items with the same url keep only the later
					// one, placed at the first one's position.
					localLinkedHashMap.put(localPhotoUrls.url, localPhotoUrls);
				}
				if (this.mapListener != null)
					this.mapListener.onPhotosLoaded(this.currentId, localLinkedHashMap);
			}
		}
	}
}
