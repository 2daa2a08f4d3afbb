/*
 * ImageView that loads a Photo's URL through the shared ImageLoader and, once a photo is set,
 * measures itself to the photo's aspect ratio within a bounded height. Each constructor builds the
 * same display options: reset before loading, memory and disk caching, exact scaling, and a
 * fade-in lasting the long animation time. Lollipop and later use FadeInDisplayer; older versions
 * use the library's FadeInBitmapDisplayer. setPhoto stores the photo that onMeasure reads and
 * starts a load only when the photo changes.
 */
package ru.weltelor.android.auto.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import ru.weltelor.android.auto.sync.FadeInDisplayer;
import ru.weltelor.android.auto.model.objects.Photo;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.IntClamp;

/**
 * ImageView для загрузки фото, при помощи ImageLoader, соблюдающий размеры от сервера и
 * растягивающийся согласно пропорциям телефона
 */
public class PhotoImageView extends ImageView {

    /**
     * Фото
     */
    public Photo photo;

    /**
     * Опции отображения
     */
    private final DisplayImageOptions imageOptions;

    public PhotoImageView(Context context) {
        super(context);

        final Resources resources = getResources();

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // The old image is cleared before each load, so a reused view does not show the previous
        // photo meanwhile.
        builder.resetViewBeforeLoading(true);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.displayer(new FadeInDisplayer(resources.getInteger(R.integer.long_anim_time)));
        } else {
            builder.displayer(new FadeInBitmapDisplayer(resources.getInteger(R.integer.long_anim_time)));
        }
        // Built once per view and reused by every setPhoto call.
        imageOptions = builder.build();
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Resources resources = getResources();

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.displayer(new FadeInDisplayer(resources.getInteger(R.integer.long_anim_time)));
        } else {
            builder.displayer(new FadeInBitmapDisplayer(resources.getInteger(R.integer.long_anim_time)));
        }
        imageOptions = builder.build();
    }

    public PhotoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final Resources resources = getResources();

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.displayer(new FadeInDisplayer(resources.getInteger(R.integer.long_anim_time)));
        } else {
            builder.displayer(new FadeInBitmapDisplayer(resources.getInteger(R.integer.long_anim_time)));
        }
        imageOptions = builder.build();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a photo, the standard ImageView measurement applies.
        if (photo != null) {
            // Если у нас пришли актуальные размеры фото
            final int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            // The height limit comes from the screen via getSafeDesiredHeight, not from
            // heightMeasureSpec.
            final int maxHeight = getSafeDesiredHeight();

            final int paddingLeft = getPaddingLeft();
            final int paddingRight = getPaddingRight();
            final int paddingTop = getPaddingTop();
            final int paddingBottom = getPaddingBottom();

            // Вычисляем соотношение сторон изображения
            float sideRatio = ((float) photo.width) / photo.height;

            // Изначально, ширина изображения равна ширине ImageView, но в случае, если это превышает
            // максимально допустимое, ограничиваем так, чтобы отображалось целиком
            int viewWidth = maxWidth;
            // Width shrinks to the photo width (through IntClamp.toInt) plus horizontal padding
            // when that is smaller than the available width, so the photo is never stretched
            // beyond its own width.
            if (IntClamp.toInt(photo.width) + paddingLeft + paddingRight < viewWidth) {
                viewWidth = IntClamp.toInt(photo.width) + paddingLeft + paddingRight;
            }
            // Соотношение сторон ImageView
            final float viewSideRatio = ((float) (viewWidth - paddingLeft - paddingRight)) / (maxHeight - paddingTop - paddingBottom);
            // If the content area is wider relative to its height than the photo, width is
            // narrowed so the content height fits maxHeight. Example: photo 2000x1000 (ratio 2.0),
            // maxWidth 1080, maxHeight 400, no padding. The view ratio is 1080/400 = 2.7, which is
            // above 2.0, so viewWidth = round(400*2.0) = 800.
            if (viewSideRatio > sideRatio) {
                // Если ImageView очень широкий, ограничиваем
                viewWidth = Math.round((maxHeight - paddingTop - paddingBottom) * sideRatio + paddingLeft + paddingRight);
            }

            final int desiredWidth = viewWidth;
            // Height follows from the final width and the ratio, truncated by the cast. In the
            // example above, 800/2.0 gives 400; without the narrowing step, 1080/2.0 = 540 would
            // exceed maxHeight.
            final int desiredHeight = (int) ((desiredWidth - paddingLeft - paddingRight) / sideRatio) + paddingTop + paddingBottom;
            // Рассчитаны окончательно
            setMeasuredDimension(desiredWidth, desiredHeight);
        } else {
            // Иначе - без изменений
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Вычисление адекватной высоты ImageView с учётом actionbar и отступов
     */
    private int getSafeDesiredHeight() {
        final Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int minHeight = resources.getDimensionPixelOffset(R.dimen.min_photo_desired_height);
        // Screen height minus the action bar, minus 48 scaled by ydpi/160, minus twice the default
        // indent, then clamped between the min and max dimens. Example: 1920 - 168 - 48*480/160
        // (144) - 2*48 = 1512, which is then bounded by those dimens.
        return Math.min(
                resources.getDimensionPixelOffset(R.dimen.max_photo_desired_height),
                Math.max(
                        minHeight,
                        metrics.heightPixels - getActionbarSize() -
                                Math.round((getResources().getDisplayMetrics().ydpi / DisplayMetrics.DENSITY_DEFAULT) * 48) -
                                getResources().getDimensionPixelSize(R.dimen.default_indent) * 2)
        );
    }

    private int getActionbarSize() {
        Resources.Theme theme = getContext().getTheme();
        TypedValue value = new TypedValue();
        // Resolves actionBarSize from the current theme and reads its dimension by resource id;
        // when the theme lacks the attribute, 0 is used.
        if (theme.resolveAttribute(R.attr.actionBarSize, value, true)) {
            return getResources().getDimensionPixelSize(value.resourceId);
        }

        return 0;
    }

    /**
     * Установка фото
     *
     * @param photo фото
     */
    public void setPhoto(Photo photo) {
        final Photo lastPhoto = this.photo;
        this.photo = photo;
        // The equals check against the previous photo avoids restarting the load for an equal
        // photo. A null photo starts no load and only makes onMeasure fall back to default sizing.
        if (photo != null && !photo.equals(lastPhoto)) {
            ImageLoader.getInstance().displayImage(photo.url, this, imageOptions);
        }
    }
}
