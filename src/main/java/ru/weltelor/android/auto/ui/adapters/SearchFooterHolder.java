/*
 * Drives the SearchAdapter footer row from the adapter's public state. It shows a spinner until
 * complete is set, then either an offline view or the error message with a retry label; in both of
 * those states, taps go to the adapter's footer listener.
 */
package ru.weltelor.android.auto.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.auto.ui.views.LoadingStateFooter;

public final class SearchFooterHolder extends RecyclerView.ViewHolder {
    final SearchAdapter owner;
    LoadingStateFooter footer;

    public SearchFooterHolder(final SearchAdapter owner, final View itemView) {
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
            footer.showError(owner.errorMessage, owner.context.getString(R.string.repeat),
                             owner.footerClickListener);
        }
    }
}
