/*
 * Shows one advertisement summary row: title, price, a comma-separated info line, a favourite
 * star, a rudder icon and a photo. The constructor inflates item_adv_short_view and caches its
 * child views, the image options and the CatalogReference dictionaries. bind then fills them from
 * an AdvShort, choosing the info fields by category and rubric name and turning numeric ids into
 * text through the dictionaries. Each info part passes through appendPart, which skips nulls and
 * adds the separators. bind also tags the view with "category/rubric" under R.id.category_key.
 */
package ru.weltelor.android.auto.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.CatalogReference;
import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.model.objects.ColorItem;
import ru.weltelor.android.auto.model.objects.Photos;
import ru.weltelor.android.auto.r59.R;

public class AdvertisementShortView extends LinearLayout {

    private DisplayImageOptions imageOptions;
    private CatalogReference dictionaries;
    private View starView;
    private ImageView rudderView;
    private ImageView photoView;
    private TextView titleView, priceView, infoView;

    public AdvertisementShortView(Context context) {
        this(context, null);
    }

    public AdvertisementShortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must contain every id looked up below; their views are used without null
        // checks in bind.
        LayoutInflater.from(getContext()).inflate(R.layout.item_adv_short_view, this);

        titleView = (TextView) findViewById(R.id.search_result_title);
        priceView = (TextView) findViewById(R.id.search_result_price);
        photoView = (ImageView) findViewById(R.id.search_result_image);
        infoView = (TextView) findViewById(R.id.search_result_info);
        rudderView = (ImageView) findViewById(R.id.search_result_rudder);
        starView = findViewById(R.id.star);

        imageOptions = App.getImageOptionsLoader();
        dictionaries = App.getConfigHolder();
    }

    /**
     * Fills the view from the advertisement; the shown details depend on the category and rubric.
     */
    public final void bind(AdvShort advShort, final String category, final String rubricName) {
        // In the "wheels" rubric the title is the material name looked up by id instead of the
        // ad's title. rubricName and category must not be null, because equals is called on them.
        titleView.setText(rubricName.equals("wheels") ?
                dictionaries.getMaterial(String.valueOf(advShort.material)) :
                advShort.title);

        // A price of 0 leaves the price text empty instead of formatting it.
        priceView.setText(advShort.price == 0 ?
                "" :
                getContext().getString(R.string.price_prepared,
                        App.getDealsManager().formatPrice(advShort.price)));

        // Any category other than "gears" or "parts" is treated as a vehicle and gets the vehicle
        // fields.
        boolean isCarItem = !category.equals("gears") && !category.equals("parts");
        final StringBuilder sb = new StringBuilder();

        if (isCarItem) {
            appendPart(sb, R.string.sr_year, advShort.year);

            // A mileage of zero or less adds the "new" label, with an empty format argument.
            if (isPositive(advShort.mileage)) {
                appendPart(sb, R.string.sr_mileage, advShort.mileage);
            } else {
                appendPart(sb, R.string.sr_is_new, "");
            }

            // The capacity number is turned into its dictionary text, keyed by its string form.
            if (advShort.engineCapacity > 0)
                appendPart(sb, R.string.sr_engine_capacity,
                        dictionaries.getEngineCapacity(String.valueOf(advShort.engineCapacity)));

            if (isPositive(advShort.gearbox)) {
                String s = dictionaries.getGearbox(String.valueOf(advShort.gearbox), category, rubricName);

                // The gearbox title is cut to its first three characters and lower-cased, so it
                // needs a title of at least three characters. A null title is passed on as null
                // and skipped by appendPart.
                appendPart(sb, R.string.sr_gearbox, s == null ? null : s.substring(0, 3).toLowerCase());
            }

            if (isPositive(advShort.fuel)) {
                // A resId of 0 means the part is appended as it is, with no format string.
                appendPart(sb, 0, dictionaries.getFlagTitles(advShort.fuel));
            }

            if (isPositive(advShort.color)) {
                ColorItem item = dictionaries.getColor(String.valueOf(advShort.color));
                if (item != null) {
                    appendPart(sb, 0, item.title);
                }
            }

            if (isPositive(advShort.bodyType)) {
                appendPart(sb, 0, dictionaries.getBodyType(String.valueOf(advShort.bodyType), category, rubricName));
            }

            if (isPositive(advShort.status)) {
                long status = advShort.status;
                String s = dictionaries.getStatus(String.valueOf(status), category, rubricName);

                // Status ids 1 and 2 are wrapped in the sr_state format; higher ids are appended
                // lower-cased on their own. A missing title becomes "".
                s = s == null ? "" : status < 3 ? getContext().getString(R.string.sr_state, s.toLowerCase()) : s.toLowerCase();

                appendPart(sb, 0, s);
            }

            // Only the "hydros" rubric adds its type among the vehicle fields.
            if (rubricName.equals("hydros")) {
                appendPart(sb, 0, dictionaries.getType(String.valueOf(advShort.type)));
            }
        } else {
            if (rubricName.equals("wheels")) {
                appendPart(sb, 0, dictionaries.getPartsType(String.valueOf(advShort.type)));
                appendPart(sb, R.string.sr_diameter, advShort.diameter);
                appendPart(sb, R.string.sr_width, advShort.wheelWidth);
            } else if (rubricName.equals("tires")) {
                // Tyre size is built from its parts. For example, width 205, height 55 and
                // diameter 16 give "205/55R16".
                appendPart(sb, 0, String.format("%s/%sR%s", advShort.width, advShort.height, advShort.diameter));
                appendPart(sb, 0, dictionaries.getSeasonality(String.valueOf(advShort.seasonality)));
                appendPart(sb, R.string.sr_count, advShort.count);
            }
        }

        String infoText = sb.toString();
        // The info line is hidden when no part was appended, for example for a "gears" ad outside
        // the wheels and tires rubrics.
        infoView.setVisibility(TextUtils.isEmpty(infoText) ? GONE : VISIBLE);
        infoView.setText(infoText);

        // Important ads get the accent title color; the others get dark gray.
        int colorId = advShort.important ? R.color.accent : R.color.basic_dark_gray;
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorId));

        setStarred(advShort.favorite);

        // The rudder icon appears only for a positive rudder value.
        if (isPositive(advShort.rudder)) {
            rudderView.setVisibility(VISIBLE);
        } else {
            rudderView.setVisibility(GONE);
        }

        Photos photos = advShort.photos;

        // Without a main photo URL, the placeholder is shown centered. Otherwise Universal Image
        // Loader loads the URL cropped to fill the view.
        if (photos == null || photos.main == null || TextUtils.isEmpty(photos.main.url)) {
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            photoView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_photo_placeholder));
        } else {
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(photos.main.url, photoView, imageOptions);
        }

        setTag(R.id.category_key, String.format("%s/%s", category, rubricName));
    }

    public final void setStarred(boolean starred) {
        starView.setVisibility(starred ? View.VISIBLE : View.GONE);
    }

    private static boolean isPositive(long value) {
        return value > 0;
    }

    /**
     * Null parts are skipped, but any other part, even an empty string, is preceded by ", " unless
     * it comes first. With a resId, the part's text is lower-cased and passed as that string's
     * format argument; for example, a year of 2010 goes in as "2010".
     */
    private void appendPart(StringBuilder sb, int resId, Object part) {
        if (part != null) {
            sb.append(sb.length() > 0 ? ", " : "");
            sb.append(resId != 0 ? getContext().getString(resId, part.toString().toLowerCase()) : part);
        }
    }
}
