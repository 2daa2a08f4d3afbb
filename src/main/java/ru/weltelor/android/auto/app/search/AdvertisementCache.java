/*
 * Exclusive request sender for Advertisement results, fed by an AdvertisementLoader bound to the
 * same controller; nothing in this class writes lastUpdated.
 */
package ru.weltelor.android.auto.app.search;

import ru.weltelor.android.auto.app.ExclusiveRequestSender;
import ru.weltelor.android.auto.model.objects.Advertisement;

public final class AdvertisementCache extends ExclusiveRequestSender {
	final SearchController owner;
	public long lastUpdated;

	public AdvertisementCache(SearchController owner) {
		super(new AdvertisementLoader(owner), Advertisement.class, true);
		this.owner = owner;
	}
}
