/*
 * Binds the footer row of MyAdsAdapter to one of three states read from the adapter's public
 * fields: loading while complete is false, offline when complete without a message, otherwise the
 * error text with a retry label. In the last two states, taps go to the adapter's footer listener.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.views.LoadingStateFooter;

public final class MyFooterHolder extends RecyclerView.ViewHolder {
    final MyAdsAdapter owner;
    LoadingStateFooter footer;

    public MyFooterHolder(final MyAdsAdapter owner, final View itemView) {
        super(itemView);
        this.owner = owner;
        this.footer = (LoadingStateFooter) itemView;
    }

    public final void bindFooter() {
        if (!owner.complete) {
            footer.showLoading();
        } else if (TextUtils.isEmpty(owner.errorMessage)) {
            footer.showOffline(owner.footerClickListener);
        } else {
            footer.showError(owner.errorMessage, owner.context.getString(R.string.repeat), owner.footerClickListener);
        }
    }
}
