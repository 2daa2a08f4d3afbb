/*
 * Row for one of the user's own advertisements: title, price and a colored status line.
 * setAdvShort fills the title, falling back to a wheel-material title when the title is blank,
 * then sets the price and the state. setState chooses a declined message with its reason from the
 * config's moderation dictionary. Otherwise it chooses pending, hidden, active or inactive text,
 * the last two with a date. It colors the line red when declined, with the active color when
 * visible and active, and with the inactive color otherwise.
 */
package ru.weltelor.android.auto.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.CatalogReference;
import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.model.objects.KeyValue;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.sync.ErrorLogger;
import ru.weltelor.android.auto.sync.NullValueChecker;

public class MyAdvShortView extends LinearLayout {

    private TextView titleView, priceView, stateView;

    public MyAdvShortView(Context context) {
        this(context, null);
    }

    public MyAdvShortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.item_my_advertisement, this);

        titleView = (TextView) findViewById(R.id.title);
        priceView = (TextView) findViewById(R.id.price);
        stateView = (TextView) findViewById(R.id.state);
    }

    public void setAdvShort(AdvShort advShort) {
        String title = advShort.title;
        // A title that is only whitespace counts as blank and gets the material-based title.
        if (title != null && title.trim().length() != 0) {
            titleView.setText(title);
        } else {
            String materialName = App.getConfigHolder().getMaterial(String.valueOf(advShort.material));
            titleView.setText(getContext().getString(R.string.d_wheels_title_prepared, materialName));
        }

        setPrice(advShort);
        setState(advShort);
    }

    private void setPrice(AdvShort advShort) {
        // Unlike AdvertisementShortView, a price of 0 is still formatted and shown.
        String price = getContext().getString(R.string.price_prepared, App.getDealsManager().formatPrice(advShort.price));

        priceView.setVisibility(TextUtils.isEmpty(price) ? GONE : VISIBLE);
        priceView.setText(price);
    }

    public void setState(AdvShort advShort) {
        TextView tv = stateView;
        Context context = getContext();

        String state;
        if (isDeclined(advShort)) {
            CatalogReference dictionaries = App.getConfigHolder();
            Long statusId = advShort.moderate;
            // the statuses are the "Moderate" dictionary of the loaded config
            Map moderateStatuses = dictionaries.oSource.getConfig().orderedDiameters;
            // The following lines use status.key directly, so the status must exist in the
            // dictionary.
            ErrorLogger.logEmptyMap("ModerateStatuses", moderateStatuses);
            // The key is the moderate id as text; for example, moderate 3 looks up "3".
            KeyValue status = (KeyValue) moderateStatuses.get(String.valueOf(statusId));
            String key = String.valueOf(statusId);
            // The config's selectedMask is passed to the logger as the version.
            long version = dictionaries.selectedMask;
            ErrorLogger.logEmptyValue("ModerateStatuses", key, status, new NullValueChecker(), version, "0");
            // The reason inserted into the message is the entry's key field.
            state = context.getString(R.string.my_declined, status.key);
        } else {
            // Order matters: pending moderation comes first, then hidden, then active or inactive
            // with dateValid. For example, a visible, inactive ad with no dateValid gets empty
            // text.
            state =
                    advShort.isPendingModeration() ?
                            context.getString(R.string.my_moderate) :
                            !advShort.visible ?
                                    context.getString(R.string.my_hided) :
                                    (advShort.isActive() && advShort.dateValid != null) ?
                                            context.getString(R.string.my_active, App.getDealsManager().formatDate(R.string.format_date_with_time, advShort.dateValid)) :
                                            (!advShort.isActive() && advShort.dateValid != null) ?
                                                    context.getString(R.string.my_inactive, App.getDealsManager().formatDate(R.string.format_date_with_time, advShort.dateValid)) :
                                                    "";
        }

        tv.setText(state);

        // isDeclined is checked again, so a declined ad stays red even when it is visible and
        // active.
        stateView.setTextColor(
                ContextCompat.getColor(getContext(),
                        isDeclined(advShort) ? R.color.basic_red :
                                (advShort.visible && advShort.isActive()) ? R.color.my_active_color : R.color.my_inactive_color));
    }

    /**
     * A submitted ad moderated with a status other than 1 (approved) is declined; its
     * Moderate value is the key of the reason in the "Moderate" dictionary.
     */
    private static boolean isDeclined(AdvShort advShort) {
        return advShort.isNew == 2L && advShort.moderate > 1L;
    }
}
