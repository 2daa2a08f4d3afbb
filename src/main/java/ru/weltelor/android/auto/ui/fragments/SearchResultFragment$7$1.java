/*
 * An AdvShort carrying only the given advert id, stored both in its own field and in the inherited
 * advId field.
 */
package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.model.objects.AdvShort;

class SearchResultFragment$7$1 extends AdvShort {
    final AdIdDialogListener owner;
    final long advId;

    SearchResultFragment$7$1(AdIdDialogListener owner, long adId) {
        super();
        this.owner = owner;
        advId = adId;
        super.advId = advId;
    }

}
