/*
 * An Address for the given string whose name is the advertisement's city name; the advertisement
 * must be non-null because the constructor reads it.
 */
package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.app.location.Address;
import ru.weltelor.android.auto.model.objects.Advertisement;

class CommonEditAdvFragment$1 extends Address {
    final RubricAdvertisementFragment owner;
    final Advertisement advertisement;

    CommonEditAdvFragment$1(RubricAdvertisementFragment owner, String address, Advertisement advertisement) {
        super(address);
        this.owner = owner;
        this.advertisement = advertisement;
        name = this.advertisement.cityName;
    }

}
