/*
 * Exactly one of owner and fragment is set, depending on which constructor was used, and every
 * callback checks fragment first. Results are stored only while the target's list is still null,
 * so later loads are ignored until that list is reset; for CommonQueriesFragment the options menu
 * is rebuilt so that the save item can appear.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.util.ArrayList;
import java.util.List;

import ru.weltelor.android.auto.model.objects.TempQuery;
import ru.weltelor.android.auto.ui.loaders.FavoritesLoader;
import ru.weltelor.android.auto.ui.loaders.RecentLoader;

/**
 * Loader callbacks that fill CommonQueriesFragment from FavoritesLoader, or LastQueriesFragment from RecentLoader.
 */
final class QueriesLoaderCallbacks implements LoaderManager.LoaderCallbacks {

  private final CommonQueriesFragment owner;
  final LastQueriesFragment fragment;

  QueriesLoaderCallbacks(CommonQueriesFragment owner) {
    this.owner = owner;
    this.fragment = null;
  }

  QueriesLoaderCallbacks(LastQueriesFragment lastQueriesFragment) {
    this.owner = null;
    this.fragment = lastQueriesFragment;
  }

  @Override
  public final void onLoadFinished(Loader loader, Object data) {
    if (fragment != null) {
      if (this.fragment.items == null) {
        this.fragment.items = new ArrayList<>();
        // Each element must be a TempQuery, or the cast fails.
        for (Object item : (List) data) {
          this.fragment.items.add((TempQuery) item);
        }
        this.fragment.showEmptyView();
      }
      return;
    }
    List queries = (List) data;
    if (owner.guestQueries == null) {
      owner.guestQueries = queries;
      owner.getActivity().supportInvalidateOptionsMenu();
    }
  }

  @Override
  public final void onLoaderReset(Loader loader) {
  }

  @Override
  public final Loader onCreateLoader(int id, Bundle args) {
    // The loader id and args are ignored; the kind of loader depends only on the target.
    if (fragment != null) {
      return new RecentLoader(this.fragment.getActivity());
    }
    return new FavoritesLoader(owner.getActivity());
  }
}
