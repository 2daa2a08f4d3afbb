package ru.weltelor.android.auto.ui.views;

import android.view.View;
import android.widget.TextView;

import ru.weltelor.android.auto.r59.R;

/**
 * ViewHolder для номера телефона
 */
public final class PhoneViewHolder {

    /**
     * View-контейнер для телефона
     */
    public View contentView;

    /**
     * Заголовок телефона
     */
    public TextView titleView;

    /**
     * Номер телефона
     */
    public TextView phoneView;

    /**
     * Дополнительная информация о телефоне
     */
    public TextView descriptionView;

    /**
     * Список телефонов, к которому относится holder
     */
    final PhonesView phonesView;

    /**
     * Looks up the children of the given row view, and a missing ID leaves that field null.
     * PhonesView.onClick reads phoneView from the holder tagged on the row.
     */
    public PhoneViewHolder(PhonesView phonesView, View view) {
        this.phonesView = phonesView;
        contentView = view.findViewById(R.id.content_view);
        titleView = (TextView) view.findViewById(R.id.title);
        phoneView = (TextView) view.findViewById(R.id.phone);
        descriptionView = (TextView) view.findViewById(R.id.description);
    }

}
