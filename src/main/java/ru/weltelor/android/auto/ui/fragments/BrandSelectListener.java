/*
 * Implemented by the host activity to receive the brand chosen in BrandFragment, which can be
 * null.
 */
package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.model.objects.Brand;

public interface BrandSelectListener {
    void onBrandSelected(Brand brand);
}
