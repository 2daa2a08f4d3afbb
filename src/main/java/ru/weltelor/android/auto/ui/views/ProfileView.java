/*
 * Profile header that inflates its own layout and shows the user's name, email and avatar, hiding
 * any part that has no data. An avatar URL is loaded by the shared ImageLoader with options whose
 * displayer is an AvatarLoadedListener. That displayer routes the decoded bitmap into
 * setAvatar(Bitmap), where it is cropped to a centred square, scaled and masked to a circle; an
 * AvatarLoadingListener meanwhile toggles the avatar view's visibility. Clicks on the frame go to
 * a ProfileMenuClickListener, which shares menuExpanded, profileMenuView and accountDataListener
 * with this class; collapseMenu resets the same state from outside.
 */
package ru.weltelor.android.auto.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import ru.weltelor.android.auto.r59.R;

/**
 * Представление информации о профиле
 */
public class ProfileView extends LinearLayout implements ProfileMenuCallback {

    /**
     * Вьюшка с именем пользователя
     */
    private TextView nameView;

    /**
     * Вьюшка с почтой пользователя
     */
    private TextView emailView;

    /**
     * Вьюшка с изображениением аватара пользователя
     */
    private ImageView avatarView;

    /**
     * Вью с треугольником для списка
     */
    ImageView profileMenuView;

    /**
     * Опции отображения аватара
     */
    private DisplayImageOptions displayOptions;

    /**
     * Признак того, что отображается список с действиями пользователя
     */
    boolean menuExpanded = false;

    /**
     * Обработчик видимости меню
     */
    AccountDataListener accountDataListener;

    public ProfileView(Context context) {
        super(context);
        initViews();
    }

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ProfileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // The inflated layout must contain the avatar, name, email, profile_menu and frame ids.
        // findViewById returns null for any that are absent.
        inflate(getContext(), R.layout.nd_auth_view, this);
        avatarView = (ImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        emailView = (TextView) findViewById(R.id.email);
        profileMenuView = (ImageView) findViewById(R.id.profile_menu);

        // The click listener receives this view so it can flip menuExpanded and swap the triangle
        // image.
        findViewById(R.id.frame).setOnClickListener(new ProfileMenuClickListener(this));

        displayOptions = getDisplayImageOptions();
    }

    /**
     * Настройки отображения для превьюшки
     *
     * @return опшенсы
     */
    private DisplayImageOptions getDisplayImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        // A power-of-two sample size is enough because the avatar is later scaled to
        // nd_avatar_item_size anyway.
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        // With this displayer, the library does not set the bitmap on the view itself; every
        // loaded avatar passes through setAvatar(Bitmap) for rounding.
        builder.displayer(new AvatarLoadedListener(this));
        return builder.build();
    }

    /**
     * Установка имени пользователя
     *
     * @param name имя
     */
    public void setName(String name) {
        setTextOrHide(nameView, name);
    }

    /**
     * Установка email пользователя
     *
     * @param email email
     */
    public void setEmail(String email) {
        setTextOrHide(emailView, email);
    }

    /**
     * Попытка установить текст для вью или скрыть ее
     *
     * @param view     какую скрыть
     * @param argument какой текст записать
     */
    private static void setTextOrHide(TextView view, String argument) {
        // Null or empty text hides the view, for example setName(""); the text is still assigned
        // either way.
        view.setVisibility(!TextUtils.isEmpty(argument) ? View.VISIBLE : View.GONE);
        view.setText(argument);
    }

    /**
     * Скрытие аватара
     */
    private void hideAvatar() {
        avatarView.setVisibility(View.GONE);
    }

    /**
     * Установка аватара
     *
     * @param avatarUrl ссылка на аватар
     */
    public void setAvatar(String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            hideAvatar();
        } else {
            // Each call attaches a new AvatarLoadingListener, which hides the avatar view while
            // loading and on failure and shows it on completion.
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView, displayOptions, new AvatarLoadingListener(avatarView));
        }
    }

    /**
     * Установка Bitmap-а в авадар
     *
     * @param avatar аватар
     */
    public void setAvatar(Bitmap avatar) {
        if (avatar == null) {
            hideAvatar();
        } else {
            // Bitmaps arriving here are always rounded.
            setRoundAvatar(avatar, true);
        }
    }

    /**
     * Установка аватара с обрезацией и скруглением
     *
     * @param bitmap аватар
     * @param round  скруглять ли
     */
    public final void setRoundAvatar(Bitmap bitmap, boolean round) {
        // Made visible first, so an avatar hidden earlier reappears.
        avatarView.setVisibility(VISIBLE);
        final int size = getResources().getDimensionPixelSize(R.dimen.nd_avatar_item_size);

        if (round) {
            // изначально не масштабируем ничего
            float widthScale = 1.0f;
            float heightScale = 1.0f;
            // size cancels out, so the scale is the short side over the long side. Example:
            // 300x400 gives heightScale 0.75, a 300x300 crop and a y offset of (400-300)/2 = 50. A
            // square bitmap takes this branch with scale 1.0 and is kept whole.
            if (bitmap.getWidth() <= bitmap.getHeight()) {
                // если портрет, обрезаем высоту до квадрата
                heightScale = bitmap.getWidth() * size * 1.0f / (bitmap.getHeight() * size);
            } else {
                // если ландшафт, обрезаем ширину до квадрата
                widthScale = bitmap.getHeight() * size * 1.0f / (bitmap.getWidth() * size);
            }

            final int cropWidth = (int) (bitmap.getWidth() * widthScale);
            final int cropHeight = (int) (bitmap.getHeight() * heightScale);
            // вырезаем квадрат по центру
            bitmap = Bitmap.createBitmap(bitmap,
                    widthScale == 1.0f ? 0 : (bitmap.getWidth() - cropWidth) / 2,
                    heightScale == 1.0f ? 0 : (bitmap.getHeight() - cropHeight) / 2,
                    cropWidth, cropHeight);
            // Scaled to size by size without filtering.
            bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();

            paint.setAntiAlias(true);
            // Clears the output to fully transparent, so everything outside the circle stays
            // transparent.
            canvas.drawARGB(0, 0, 0, 0);
            // Circle centred on the square with a radius of half the side, using integer division.
            // For a size of 96, the centre is (48, 48) and the radius 48.
            canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                    Math.min(bitmap.getWidth() / 2, bitmap.getHeight() / 2), paint);
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // SRC_IN keeps the photo only where the circle was drawn, clipping it to a disc.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            canvas.drawBitmap(bitmap, rect, rect, paint);
            bitmap = output;
        }

        avatarView.setImageBitmap(bitmap);
    }

    public Bitmap getDefaultBitmap() {
        // Decodes the placeholder and scales it to a square whose side is two thirds of its width,
        // rounded. For example, a width of 144 gives 96x96.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_photo_placeholder);
        int size = Math.round(bitmap.getWidth() / 1.5f);
        bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
        return bitmap;
    }

    /**
     * Установка обработчика видимости меню
     *
     * @param accountDataListener обработчик
     */
    public void setAccountDataVisibilityChangedListener(AccountDataListener accountDataListener) {
        this.accountDataListener = accountDataListener;
    }

    @Override
    public final void collapseMenu() {
        // Acts only when expanded, so repeated calls do not fire onAccountDataHidden again.
        if (menuExpanded) {
            profileMenuView.setImageResource(R.drawable.spinner_triangle);
            menuExpanded = false;
            if (accountDataListener != null) {
                accountDataListener.onAccountDataHidden();
            }
        }
    }
}
