package ru.weltelor.android.auto.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.CatalogReference;
import ru.weltelor.android.auto.model.objects.AdvShort;
import ru.weltelor.android.auto.model.objects.ModerateStatus;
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

    /**
     * A null, empty or whitespace-only title falls back to the wheels template with the material
     * name.
     */
    public void setAdvShort(AdvShort advShort) {
        String title = advShort.title;
        if (title != null && title.trim().length() != 0) {
            titleView.setText(title);
        } else {
            String materialName = App.getConfigHolder().getMaterialName(String.valueOf(advShort.material));
            titleView.setText(getContext().getString(R.string.d_wheels_title_prepared, materialName));
        }

        setPrice(advShort);
        setState(advShort);
    }

    private void setPrice(AdvShort advShort) {
        String price = getContext().getString(R.string.price_prepared, App.getDealsManager().formatPrice(advShort.price));

        priceView.setVisibility(TextUtils.isEmpty(price) ? GONE : VISIBLE);
        priceView.setText(price);
    }

    public void setState(AdvShort advShort) {
        TextView tv = stateView;
        Context context = getContext();

        String state;
        // A declined ad shows the title of its moderation status from the dictionary.
        if (advShort.isDeclined()) {
            CatalogReference dictionaries = App.getConfigHolder();
            Long statusId = advShort.moderateStatusId;
            // the statuses are loaded lazily from the stored dictionaries
            if (dictionaries.moderateStatuses == null) {
                dictionaries.moderateStatuses = dictionaries.storage.getDictionaries().moderateStatuses;
            }
            // The following lines use status.title directly, so the status must exist in the
            // dictionary.
            NullValueChecker.checkDictionary("ModerateStatuses", dictionaries.moderateStatuses);
            ModerateStatus status = (ModerateStatus) dictionaries.moderateStatuses.get(String.valueOf(statusId));
            String key = String.valueOf(statusId);
            long version = dictionaries.version;
            NullValueChecker.checkItem("ModerateStatuses", key, status, new ErrorLogger(), version, "0");
            state = context.getString(R.string.my_declined, status.title);
        } else {
            // Checks run in order: on moderation, hidden, active with an expiry date, inactive
            // with an expiry date. With no expiry date, the text is empty.
            state =
                    advShort.isOnModeration() ?
                            context.getString(R.string.my_moderate) :
                            !advShort.visible ?
                                    context.getString(R.string.my_hided) :
                                    (advShort.isActive() && advShort.expireDate != null) ?
                                            context.getString(R.string.my_active, App.getDealsManager().formatDate(R.string.format_date_with_time, advShort.expireDate)) :
                                            (!advShort.isActive() && advShort.expireDate != null) ?
                                                    context.getString(R.string.my_inactive, App.getDealsManager().formatDate(R.string.format_date_with_time, advShort.expireDate)) :
                                                    "";
        }

        tv.setText(state);

        // Declined ads are red. The active color needs the ad to be both visible and active;
        // everything else uses the inactive color.
        stateView.setTextColor(
                ContextCompat.getColor(getContext(),
                        advShort.isDeclined() ? R.color.basic_red :
                                (advShort.visible && advShort.isActive()) ? R.color.my_active_color : R.color.my_inactive_color));
    }
}
