/*
 * Subclass of ResultObservable whose single addition is a reference back to the owning
 * MyAdsRepository.
 */
package ru.weltelor.android.auto.app.my;

import ru.weltelor.android.auto.app.ResultObservable;

public final class MyPhotosLoader extends ResultObservable {
    final MyAdsRepository owner;

    public MyPhotosLoader(MyAdsRepository owner) {
        this.owner = owner;
    }
}
