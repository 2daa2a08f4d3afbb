package ru.weltelor.android.auto.app.search;

import ru.weltelor.android.auto.app.ResultObservable;

/**
 * A ResultObservable that keeps only its SearchController reference and adds nothing else.
 */
public final class SnapshotLoader extends ResultObservable {

	final SearchController owner;

	public SnapshotLoader(SearchController owner) {
		this.owner = owner;
	}
}
