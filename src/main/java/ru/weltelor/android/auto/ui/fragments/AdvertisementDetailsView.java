/*
 * Holds the widgets of the ad details layout and small helpers that fill them. The constructor
 * inflates common_adv_details and keeps each child view in a field. Callers set advertisement,
 * brand, category and section, then call the show and add methods. Rows go into detailsList or
 * optionsList only when hasValue passes. Labeled single views are hidden instead, and
 * showEmptyState swaps the scroll container for the empty view.
 */
package ru.weltelor.android.auto.ui.fragments;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.CatalogReference;
import ru.weltelor.android.auto.model.objects.Advertisement;
import ru.weltelor.android.auto.model.objects.Brand;
import ru.weltelor.android.auto.model.objects.ColorItem;
import ru.weltelor.android.auto.model.objects.Model;
import ru.weltelor.android.auto.model.objects.Photo;
import ru.weltelor.android.auto.model.objects.Photos;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.views.NoteView;
import ru.weltelor.android.auto.ui.views.PhotoImageView;
import ru.weltelor.android.utils.library.view.EmptyView;

/**
 * The details screen of one ad. AdvertisementFragment fills the views; detail rows are added as
 * "label: value" lines and skipped when the value is empty.
 */
public final class AdvertisementDetailsView extends FrameLayout {
    final FragmentActivity context;
    /**
     * Catalog config from App, read once at construction; showOptions takes option group names and
     * the grouping of the ad's options from it.
     */
    final CatalogReference options = App.getConfigHolder();
    /**
     * These four are set from outside before the show methods run: showGearsModels reads
     * advertisement and brand, showOptions reads category and section.
     */
    Advertisement advertisement;
    Brand brand;
    String category;
    String section;

    ScrollView detailsContainer;
    View photoContainer;
    PhotoImageView photoView;
    TextView toGalleryView;
    TextView titleView;
    TextView priceView;
    TextView priceAddView;
    NoteView noteView;
    LinearLayout detailsList;
    View additionalContainer;
    TextView additionalView;
    LinearLayout optionsList;
    TextView dateCreateView;
    TextView dateUpdateView;
    TextView viewsView;
    TextView cityView;
    TextView faceView;
    TextView phoneView;
    EmptyView emptyView;

    AdvertisementDetailsView(AdvertisementFragment fragment, FragmentActivity activity) {
        super(activity);
        context = activity;
        // Passing this as the root attaches the inflated children to this frame, so the
        // findViewById calls below find them; each id must exist in common_adv_details.
        inflate(activity, R.layout.common_adv_details, this);
        detailsContainer = (ScrollView) findViewById(R.id.details_container);
        photoContainer = findViewById(R.id.details_photo_container);
        photoView = (PhotoImageView) findViewById(R.id.details_photo);
        toGalleryView = (TextView) findViewById(R.id.details_to_gallery);
        titleView = (TextView) findViewById(R.id.details_title);
        priceView = (TextView) findViewById(R.id.details_price);
        priceAddView = (TextView) findViewById(R.id.details_price_add);
        noteView = (NoteView) findViewById(R.id.note);
        detailsList = (LinearLayout) findViewById(R.id.details_list);
        additionalContainer = findViewById(R.id.details_additional_container);
        additionalView = (TextView) findViewById(R.id.details_additional);
        optionsList = (LinearLayout) findViewById(R.id.details_options);
        dateCreateView = (TextView) findViewById(R.id.details_date_create);
        dateUpdateView = (TextView) findViewById(R.id.details_date_update);
        viewsView = (TextView) findViewById(R.id.details_views);
        cityView = (TextView) findViewById(R.id.details_city);
        faceView = (TextView) findViewById(R.id.details_face);
        phoneView = (TextView) findViewById(R.id.details_phone);
        emptyView = (EmptyView) findViewById(R.id.empty);
    }

    /** Vehicle categories (motors, commercial, moto, water) have the vehicle rows; gears and parts don't. */
    static boolean hasValue(String category) {
        // Any other value, null included, gives true; only the exact strings "gears" and "parts"
        // give false.
        return !"gears".equals(category) && !"parts".equals(category);
    }

    /** False for null, an empty text and a zero number, also one formatted as "0". */
    static boolean hasValue(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue() != 0;
        return value != null && !TextUtils.isEmpty(value.toString()) && !"0".equals(value.toString());
    }

    static boolean isNonWaterCategory(String rubric) {
        // A null rubric also counts as non-water.
        return !"water".equals(rubric);
    }

    EmptyView getEmptyView() {
        return emptyView;
    }

    Photo getGalleryPhoto() {
        // Expects at least one entry in photos and returns the main photo of the first one.
        return ((Photos) advertisement.photos.get(0)).main;
    }

    void showEmptyState() {
        // Nothing here shows the container again, so the details stay hidden until another call
        // sets them visible.
        detailsContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    void setNoteText(String text) {
        noteView.setText(text);
    }

    void setNoteVisible(boolean visible) {
        noteView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    String formatColor(ColorItem color, boolean metallic) {
        if (color == null) return null;
        // With title "Red" and metallic true, the result is "Red, " followed by the
        // details_metallic string; a null color gives null.
        return metallic ? color.title + ", " + context.getString(R.string.details_metallic) : color.title;
    }

    void addDetail(int labelRes, Object value) {
        addRow(detailsList, labelRes, value);
    }

    void addSeparator(ViewGroup list) {
        View separator = new View(context);
        separator.setBackgroundResource(R.color.basic_light_gray);
        // Full width, and as tall as the divider_height dimension in pixels.
        list.addView(separator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.divider_height)));
    }

    void setLabeledText(TextView view, int labelRes, String value) {
        // The text is set even when the row ends up hidden.
        view.setText(context.getString(labelRes) + ": " + value);
        // The cast picks the Object overload; without it Java would choose the String one, which
        // tests a category name, not emptiness.
        view.setVisibility(hasValue((Object) value) ? View.VISIBLE : View.GONE);
    }

    /** Lists the names of the ad's models of the resolved brand. */
    void showGearsModels() {
        // Ids are looked up as strings in brand.items. For ids 5 and 7 where only 5 is found, one
        // name is listed; if none is found the join gives "" and addRow adds no row.
        List names = new ArrayList();
        for (Long id : advertisement.modelIds) {
            Model model = brand.items.get(String.valueOf(id));
            if (model != null) names.add(model.label);
        }
        addDetail(R.string.details_gears_models, TextUtils.join(", ", names));
    }

    /** One row per option group, naming the ad's options of that group. */
    void showOptions(Advertisement adv) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        optionsList.removeAllViews();
        Map groups = options.getOptionGroups(category, section);
        Map grouped = options.groupOptions(adv.options, category, section);
        // grouped maps each group key to the ad's option ids in that group, and groups maps the
        // same key to an id-to-name map that supplies the shown names.
        for (Map.Entry entry : (Set<Map.Entry>) grouped.entrySet()) {
            List names = new ArrayList();
            for (Object id : (List) entry.getValue()) {
                names.add(((Map) groups.get(entry.getKey())).get(id));
            }
            // Every group gets its own row under the same details_options label.
            addRow(optionsList, R.string.details_options, TextUtils.join(", ", names));
        }
    }

    private void addRow(LinearLayout list, int labelRes, Object value) {
        // The value is shown through its toString. A 0, "0", "" or null adds no row.
        if (hasValue(value)) {
            TextView row = new TextView(context);
            row.setText(context.getString(labelRes) + ": " + value);
            list.addView(row);
        }
    }
}
