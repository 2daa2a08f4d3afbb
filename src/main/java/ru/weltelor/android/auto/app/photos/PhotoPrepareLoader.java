/*
 * Adds only the owning PhotoRequests reference to what ResultObservable already provides.
 */
package ru.weltelor.android.auto.app.photos;

import ru.weltelor.android.auto.app.ResultObservable;

public final class PhotoPrepareLoader extends ResultObservable {
    final PhotoRequests owner;

    public PhotoPrepareLoader(PhotoRequests owner) {
        this.owner = owner;
    }
}
