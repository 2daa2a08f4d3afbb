/*
 * Shows an ad's photos in a pager: createIntent puts a title and the photo list into extras, and
 * createContentFragment passes both to PhotoPagerFragment inside the photo list layout.
 */
package ru.weltelor.android.auto.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.fragments.PhotoPagerFragment;

/**
 * Активити для отображения списка фотографий объявления.
 */
public class PhotoList extends BaseAppBarActivity {

    // constructors -------------------------------------------------------------------------------

    public static Intent createIntent(Context context, String linkPrefix, List photos) {
        Intent intent = new Intent(context, PhotoList.class);
        intent.putExtra("PhotoList.title", linkPrefix);
        // The list is copied into an ArrayList so it can be stored as an extra; it is read back as
        // a Parcelable list, so its elements must be Parcelable.
        intent.putExtra("PhotoList.photos", new ArrayList(photos));
        return intent;
    }

    // methods ------------------------------------------------------------------------------------

    @Override
    protected final Fragment createContentFragment() {
        return PhotoPagerFragment.newInstance(
                getIntent().getStringExtra("PhotoList.title"),
                getIntent().getParcelableArrayListExtra("PhotoList.photos"));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_photo_list;
    }
}
