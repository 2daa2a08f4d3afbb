/*
 * Opens the ad posting rules page: builds an http URL on the configured host, passes it through
 * App.qualifyUrl, and starts an ACTION_VIEW intent with the stored context.
 */
package ru.weltelor.android.auto.ui.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ru.weltelor.android.auto.App;

/**
 * Обработчик перехода по ссылке с правилами размещения объявлений
 */
public final class RulesLinkListener implements View.OnClickListener {

    /**
     * Контекст
     */
    private Context context;

    /**
     * Конструктор
     *
     * @param context контекст
     */
    public RulesLinkListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // The host is read from the app config on every click, so a changed host applies to later
        // clicks.
        final String rulesUrl = String.format("http://%s/help/services/car/rules/", App.getConfig().getHost());
        final Uri uri = Uri.parse(App.qualifyUrl(rulesUrl));
        final Intent linkIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(linkIntent);
        } catch (ActivityNotFoundException e) {
            // With no activity able to open the link, the stack trace is printed and the click has
            // no other effect.
            e.printStackTrace();
        }
    }
}
