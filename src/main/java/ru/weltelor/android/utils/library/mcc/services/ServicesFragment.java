/*
 * Shows a grid of either app services (type 0) or web services (type 1) and opens the one the user
 * taps. onAttach finds a ServicesProvider, looking at the parent fragment first and then the
 * activity. onCreate, which runs after onAttach, reads the type and optional "from" source and
 * fills a ServicesAdapter from that provider. A tap on an app service launches the installed app
 * with "from" and "activity" extras, or opens its store page if the app is missing. A tap on a web
 * service opens its URL. The optional listener hears only about launches that succeeded.
 */
package ru.weltelor.android.utils.library.mcc.services;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import ru.weltelor.android.utils.library.LayoutRes;
import ru.weltelor.android.utils.library.StringRes;
import ru.weltelor.android.utils.library.mcc.api.info.AppServiceInfo;
import ru.weltelor.android.utils.library.mcc.api.info.ServiceInfo;

public final class ServicesFragment extends Fragment
        implements AdapterView.OnItemClickListener
{
    protected GridView gridView;
    protected ServicesAdapter adapter;
    protected ServicesProvider provider;
    protected ServiceSelectionListener listener;
    /**
     * Both fields hold defaults until onCreate reads the arguments.
     */
    protected int type = 1;
    protected String source = "";

    /**
     * Builds an app-services grid; from is passed on as the "from" extra to launched apps.
     */
    public static ServicesFragment newInstanceFrom(String from)
    {
        return createInstance(0, from);
    }

    public static ServicesFragment newInstance()
    {
        return createInstance(1, null);
    }

    /**
     * from is stored only when non-null, so newInstance leaves "from" out of the arguments.
     */
    private static ServicesFragment createInstance(int type, String from)
    {
        ServicesFragment fragment = new ServicesFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        if (from != null)
            args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    public final void setListener(ServiceSelectionListener listener)
    {
        this.listener = listener;
    }

    public final void onAttach(Context context)
    {
        super.onAttach(context);
        // A parent fragment takes priority over the activity as the provider, which allows nesting
        // inside another fragment.
        Object activity = getParentFragment();
        if (activity == null)
            activity = getActivity();
        try
        {
            this.provider = ((ServicesProvider) activity);
            return;
        } catch (ClassCastException exception)
        {
            // Rethrown with the host's name so a host that does not implement ServicesProvider
            // fails at attach time with a readable message.
            throw new ClassCastException(activity.toString() + " must implement IServicesProvider");
        }
    }

    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            this.type = arguments.getInt("type", 1);
            // getString returns null when "from" is absent, so source becomes null for newInstance
            // fragments; onItemClick checks for that.
            this.source = arguments.getString("from");
        }
        // Any type other than 0 or 1 falls through the switch to the exception below.
        switch (this.type)
        {
            case 0:
                this.adapter = new ServicesAdapter(this, getActivity(), this.provider.getAppServices());
                return;
            case 1:
                this.adapter = new ServicesAdapter(this, getActivity(), this.provider.getWebServices());
                return;
        }
        throw new IllegalStateException("Wrong type of fragment.");
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(LayoutRes.services_content, container, false);
        // The services_content layout must contain a GridView with id android.R.id.list, or this
        // line fails.
        this.gridView = ((GridView) rootView.findViewById(android.R.id.list));
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        // Drops the view reference so the destroyed grid is not kept alive while the fragment
        // stays in the back stack.
        this.gridView = null;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Type 0 lists hold AppServiceInfo items, which the cast below relies on.
        if (this.type == 0)
        {
            AppServiceInfo appService = (AppServiceInfo) this.adapter.getService(position);
            // An empty package name is a configuration error and throws instead of showing a
            // toast.
            if (TextUtils.isEmpty(appService.getPackageName()))
                throw new IllegalStateException("Specified service \"" + appService.getName() + "\" has empty package name.");
            PackageInfo packageInfo = findPackageInfo(appService.getPackageName());
            if (packageInfo == null)
            {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://details?id=" + appService.getPackageName()));
                try
                {
                    startActivity(intent);
                    // The listener is called only after startActivity returns, so a failed launch
                    // never counts as a selection.
                    if (this.listener != null)
                        this.listener.onAppServiceSelected(appService);
                } catch (ActivityNotFoundException exception)
                {
                    exception.printStackTrace();
                    Toast.makeText(getActivity(), StringRes.start_market_for_another_app_error, Toast.LENGTH_LONG).show();
                }
            } else
            {
                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(appService.getPackageName());
                // An installed app without a launcher activity gives null, so an error toast is
                // shown and nothing starts.
                if (launchIntent == null)
                {
                    Toast.makeText(getActivity(), StringRes.start_another_app_error, Toast.LENGTH_LONG).show();
                    return;
                }
                if (this.source != null)
                    launchIntent.putExtra("from", this.source);
                // Passes the service's activity name so the launched app can pick which screen to
                // open.
                launchIntent.putExtra("activity", appService.getActivityName());
                try
                {
                    startActivity(launchIntent);
                    if (this.listener != null)
                        this.listener.onAppServiceSelected(appService);
                } catch (ActivityNotFoundException exception)
                {
                    exception.printStackTrace();
                    Toast.makeText(getActivity(), StringRes.start_another_app_error, Toast.LENGTH_LONG).show();
                }
            }
        } else if (this.type == 1)
        {
            ServiceInfo webService = this.adapter.getService(position);
            // An empty URL is a configuration error and throws like the empty-package case.
            if (TextUtils.isEmpty(webService.getUrl()))
                throw new IllegalStateException("Specified service \"" + webService.getName() + "\" has empty url.");
            Uri webUri = Uri.parse(webService.getUrl());
            Intent viewIntent = new Intent("android.intent.action.VIEW", webUri);
            try
            {
                startActivity(viewIntent);
                if (this.listener != null)
                    this.listener.onWebServiceSelected(webService);
            } catch (ActivityNotFoundException exception)
            {
                exception.printStackTrace();
                Toast.makeText(getActivity(), StringRes.start_web_app_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns null when the lookup throws NameNotFoundException, which onItemClick treats as "not
     * installed".
     */
    private PackageInfo findPackageInfo(String pack)
    {
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packageInfo = null;
        try
        {
            // A missing package gives null here rather than an exception.
            packageInfo = packageManager.getPackageInfo(pack, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException ignored)
        {
        }
        return packageInfo;
    }
}
