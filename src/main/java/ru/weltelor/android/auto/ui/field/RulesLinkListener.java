/*
 * Click handler that opens the rules page in whichever app handles web links. It formats the rules
 * URL string resource with the configured API URL, passes the result through App.qualifyUrl, and
 * starts an ACTION_VIEW intent from the owning field's context.
 */
package ru.weltelor.android.auto.ui.field;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.r59.R;

final class RulesLinkListener implements View.OnClickListener
{
    final RulesLinkField owner;

    RulesLinkListener(final RulesLinkField owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v)
    {
        final String url = owner.getResources().getString(
                R.string.add_rules_url, App.getConfig().getApiUrl());

        final Uri uri = Uri.parse(App.qualifyUrl(url));
        final Intent rules_intent = new Intent(Intent.ACTION_VIEW, uri);

        // Нет приложения для открытия ссылки
        try
        {
            // When no installed app can open the link the exception is only printed, so the tap
            // has no visible effect.
            owner.getContext().startActivity(rules_intent);
        }
        catch (final ActivityNotFoundException ex)
        {
            ex.printStackTrace();
        }
    }
}
