package ru.weltelor.android.auto.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.util.List;

import ru.weltelor.android.auto.ui.loaders.FavoritesLoader;

final class QueriesLoaderCallbacks implements LoaderManager.LoaderCallbacks {

  private final CommonQueriesFragment owner;

  QueriesLoaderCallbacks(CommonQueriesFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onLoadFinished(Loader loader, Object data) {
    List queries = (List) data;
    // Only the first result is kept; later ones are ignored until clearContent sets guestQueries
    // back to null. The menu is then rebuilt to show the save action.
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
    // The id and args are not used; every loader is a FavoritesLoader.
    return new FavoritesLoader(owner.getActivity());
  }
}
