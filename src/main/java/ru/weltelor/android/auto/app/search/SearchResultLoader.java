/*
 * A ResultObservable that stores only its SearchController and adds no behaviour of its own.
 */
package ru.weltelor.android.auto.app.search;

import ru.weltelor.android.auto.app.ResultObservable;

public final class SearchResultLoader extends ResultObservable {

	final SearchController owner;

	public SearchResultLoader(SearchController owner) {
		this.owner = owner;
	}
}
