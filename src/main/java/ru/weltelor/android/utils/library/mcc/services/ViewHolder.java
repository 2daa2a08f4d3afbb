/*
 * Caches one grid cell's title and icon views, so ServicesAdapter.getView can rebind a recycled
 * cell without calling findViewById again.
 */
package ru.weltelor.android.utils.library.mcc.services;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
    final ServicesAdapter adapter;
    public TextView title;
    public ImageView icon;

    ViewHolder(ServicesAdapter adapter)
    {
        this.adapter = adapter;
    }
}
