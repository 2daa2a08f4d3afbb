/*
 * Shows a list of photos as full swipeable pages, with a title of the form index of count, a share
 * action and a toggle of the low-profile system UI. newInstance puts the title and photos into the
 * arguments, onCreate reads them back along with the page index saved under ord, and onCreateView
 * builds the pager on that index and hooks page-change and system-UI listeners, which
 * onDestroyView unhooks. The static helpers give the listeners access to the current photo, the
 * action bar and the UI toggle.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import ru.weltelor.android.auto.model.objects.Photos;
import ru.weltelor.android.auto.r59.R;

public final class PhotoPagerFragment extends Fragment {
    /**
     * Shared image options: cached in memory and on disk, and decoded exactly to the target size.
     */
    DisplayImageOptions displayOptions;
    /**
     * Index of the current page, restored under ord in onCreate and saved back in
     * onSaveInstanceState.
     */
    int position = 0;
    /**
     * Replaced by the argument list in onCreate.
     */
    ArrayList photos = new ArrayList();
    String title;
    private ViewPager viewPager;
    private PagerPageChangeListener pageChangeListener;

    // Flag 1 is the low-profile system UI flag.
    static boolean isLowProfileOff(int visibility) {
        // For example, visibility 3 gives 3 & 1 = 1, so this returns false; 2 gives 0 and returns
        // true.
        return (visibility & 1) == 0;
    }

    static String getCurrentPhotoUrl(PhotoPagerFragment fragment) {
        // Needs position to be a valid index; with an empty list the get call throws
        // IndexOutOfBoundsException.
        return ((Photos) fragment.photos.get(fragment.position)).full.url;
    }

    public static PhotoPagerFragment newInstance(String title, ArrayList photos) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        // The list goes into the Bundle as a parcelable list, so its items must be parcelable.
        arguments.putParcelableArrayList("photos", photos);
        PhotoPagerFragment f = new PhotoPagerFragment();
        f.setArguments(arguments);
        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
        this.displayOptions = optionsBuilder.build();
        // Requires the arguments set by newInstance.
        this.photos = getArguments().getParcelableArrayList("photos");
        this.title = getArguments().getString("title");
        // On a fresh start position stays 0; after recreation it resumes at the saved page.
        if (savedInstanceState != null) {
            this.position = savedInstanceState.getInt("ord", 0);
        }
        // Needed so onCreateOptionsMenu is called to add the share item.
        setHasOptionsMenu(true);
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_photos_list, container, false);
        this.viewPager = (ViewPager) view.findViewById(android.R.id.list);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, getContext());
        this.viewPager.setAdapter(adapter);
        this.pageChangeListener = new PagerPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        // Opens on the saved page, or on page 0 at first creation.
        this.viewPager.setCurrentItem(this.position);
        // System UI visibility listeners exist from API 14, so older devices skip this.
        if (Build.VERSION.SDK_INT >= 14) {
            getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new FullscreenToggleListener(this));
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed because the decor view belongs to the activity and outlives this
        // fragment's view.
        this.viewPager.removeOnPageChangeListener(this.pageChangeListener);
        if (Build.VERSION.SDK_INT >= 14) {
            getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // With no photos, the pager is hidden and the action bar is forced
        // visible.
        if (this.photos.size() == 0) {
            getActionBarSafe().show();
            this.viewPager.setVisibility(View.GONE);
            return;
        }
        updateTitle();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same ord key that onCreate reads.
        outState.putInt("ord", this.position);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // With no photos no share item is added, matching the hidden pager from onStart.
        if (this.photos.size() > 0) {
            MenuItem shareItem = menu.add(R.string.photo_list_share);
            shareItem.setIcon(R.drawable.ic_share_white_24dp);
            MenuItemCompat.setShowAsAction(shareItem, 2);
            shareItem.setOnMenuItemClickListener(new ShareMenuClickListener(this));
        }
    }

    final ActionBar getActionBarSafe() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    final void updateTitle() {
        // For example, position 0 with 5 photos formats the string with 1, 5 and the title, since
        // position counts from 0.
        getActionBarSafe().setTitle(getString(R.string.photo_list_title, Integer.valueOf(this.position + 1), Integer.valueOf(this.photos.size()), this.title));
    }

    static void toggleSystemUi(PhotoPagerFragment fragment) {
        if (Build.VERSION.SDK_INT >= 14) {
            int systemUiVisibility = fragment.getActivity().getWindow().getDecorView().getSystemUiVisibility();
            // XOR with 1 flips only the low-profile bit: 0 becomes 1 and 1 becomes 0, with other
            // flags unchanged.
            int visibility = Build.VERSION.SDK_INT >= 14 ? systemUiVisibility ^ 1 : systemUiVisibility;
            fragment.getActivity().getWindow().getDecorView().setSystemUiVisibility(visibility);
        } else if (fragment.getActionBarSafe().isShowing()) {
            fragment.getActionBarSafe().hide();
        } else {
            fragment.getActionBarSafe().show();
        }
    }
}
