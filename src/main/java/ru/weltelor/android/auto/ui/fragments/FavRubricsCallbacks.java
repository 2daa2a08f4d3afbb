package ru.weltelor.android.auto.ui.fragments;

import ru.weltelor.android.auto.ui.interfaces.FragmentCallbacks;

/**
 * Declares nothing beyond FragmentCallbacks; it only serves as a distinct type.
 */
public interface FavRubricsCallbacks extends FragmentCallbacks {

}
