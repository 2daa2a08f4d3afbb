/*
 * Toggles the expanded state kept in ProfileView.menuExpanded on each click. Expanding shows the
 * menu triangle rotated 180 degrees and reports account data as shown; collapsing restores the
 * original triangle and reports it hidden.
 */
package ru.weltelor.android.auto.ui.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import ru.weltelor.android.auto.r59.R;

final class ProfileMenuClickListener implements View.OnClickListener {

    /**
     * Представление профиля, меню которого переключается
     */
    final ProfileView profileView;

    ProfileMenuClickListener(ProfileView profileView) {
        this.profileView = profileView;
    }

    @Override
    public final void onClick(View v) {
        // The flag is flipped first, so the branch below acts on the new state.
        profileView.menuExpanded = !profileView.menuExpanded;
        if (profileView.menuExpanded) {
            // Поворот на 180 градусов. В этом случае используется помощь BitmapFactory
            final ImageView menu = profileView.profileMenuView;
            // The triangle is decoded and a rotated, filtered copy is created on every expand.
            Bitmap backimg = BitmapFactory.decodeResource(profileView.getResources(), R.drawable.spinner_triangle);
            Matrix matrix = new Matrix();
            matrix.postRotate(180);
            final Bitmap rotatedBitmap = Bitmap.createBitmap(backimg, 0, 0, backimg.getWidth(), backimg.getHeight(), matrix, true);
            menu.setImageBitmap(rotatedBitmap);

            // The listener is optional; without one, only the image changes.
            if (profileView.accountDataListener != null) {
                profileView.accountDataListener.onAccountDataShown();
            }
        } else {
            // Resets the same image and flag that ProfileView.collapseMenu resets.
            profileView.profileMenuView.setImageResource(R.drawable.spinner_triangle);
            if (profileView.accountDataListener != null) {
                profileView.accountDataListener.onAccountDataHidden();
            }
        }
    }
}
