/*
 * Feeds a list of ServiceInfo items to a grid, one cell per item, showing each service's name and
 * icon. getView inflates the services_item layout only when no recycled view is offered. It stores
 * the found title and icon views in a ViewHolder tag so recycled cells skip the lookups. The list
 * is held by reference, so changes to it show on the next redraw.
 */
package ru.weltelor.android.utils.library.mcc.services;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.weltelor.android.utils.library.IdRes;
import ru.weltelor.android.utils.library.LayoutRes;
import ru.weltelor.android.utils.library.mcc.api.info.ServiceInfo;

public final class ServicesAdapter extends BaseAdapter
{
    final ServicesFragment fragment;
    protected LayoutInflater inflater;
    protected List services;

    public final Object getItem(int position)
    {
        return getService(position);
    }

    public ServicesAdapter(ServicesFragment fragment, Context context, List services)
    {
        this.fragment = fragment;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
        this.services = services;
    }

    public final int getCount()
    {
        return this.services.size();
    }

    public final ServiceInfo getService(int position)
    {
        // Every element must be a ServiceInfo, or this cast throws ClassCastException.
        return (ServiceInfo) this.services.get(position);
    }

    public final long getItemId(int position)
    {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View currentView;
        ViewHolder holder;
        if (convertView == null)
        {
            // Passing parent with false lets the layout params resolve against the grid without
            // attaching the view twice.
            currentView = this.inflater.inflate(LayoutRes.services_item, parent, false);
            holder = new ViewHolder(this);
            holder.title = ((TextView) currentView.findViewById(IdRes.text));
            holder.icon = ((ImageView) currentView.findViewById(IdRes.icon));
            currentView.setTag(holder);
        } else
        {
            currentView = convertView;
            // A recycled view always carries the ViewHolder set in the branch above, because this
            // adapter creates every view it gets back.
            holder = (ViewHolder) currentView.getTag();
        }
        ServiceInfo service = (ServiceInfo) this.services.get(position);
        holder.title.setText(service.getName());
        holder.icon.setImageResource(service.getIconResId());
        return currentView;
    }
}
