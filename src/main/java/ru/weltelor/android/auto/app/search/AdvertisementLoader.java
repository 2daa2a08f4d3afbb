/*
 * A ResultObservable that stores only the SearchController it serves and adds no behaviour of its
 * own.
 */
package ru.weltelor.android.auto.app.search;

import ru.weltelor.android.auto.app.ResultObservable;

public final class AdvertisementLoader extends ResultObservable {

	final SearchController owner;

	public AdvertisementLoader(SearchController owner) {
		this.owner = owner;
	}
}
