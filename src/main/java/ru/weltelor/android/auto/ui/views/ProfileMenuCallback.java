package ru.weltelor.android.auto.ui.views;

/**
 * ProfileView's implementation does nothing when the menu is already collapsed.
 */
public interface ProfileMenuCallback {

    /**
     * Сворачивание меню и возврат ему исходного состояния, в случае, если оно было раскрыто
     */
    public void collapseMenu();

}
