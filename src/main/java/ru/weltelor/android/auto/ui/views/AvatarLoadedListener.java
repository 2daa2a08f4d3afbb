package ru.weltelor.android.auto.ui.views;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Отображатель загруженного изображения, передающий его в ProfileView как аватар
 */
final class AvatarLoadedListener implements BitmapDisplayer {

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
    public final void display(Bitmap loadedImage, ImageAware from, LoadedFrom options) {
        profileView.setAvatar(loadedImage);
    }
}
