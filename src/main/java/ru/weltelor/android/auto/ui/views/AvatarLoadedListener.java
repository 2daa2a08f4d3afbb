package ru.weltelor.android.auto.ui.views;

import android.graphics.Bitmap;

/**
 * Отображатель загруженного изображения, передающий его в ProfileView как аватар
 */
final class AvatarLoadedListener implements com.a.a.b.c.a_2 {

    /**
     * Представление профиля, в которое устанавливается аватар
     */
    final ProfileView profileView;

    AvatarLoadedListener(ProfileView profileView) {
        this.profileView = profileView;
    }

    /**
     * Each loaded bitmap goes through setAvatar(Bitmap): a null hides the avatar, and any other
     * bitmap is rounded.
     */
    @Override
    public final void a(Bitmap loadedImage, com.a.a.b.e.a_2 from, com.a.a.b.a.g options) {
        profileView.setAvatar(loadedImage);
    }
}
