/*
 * Gives the services screens two lists, application services and web services, both built by a
 * subclass. It also exposes one InfoObservable per instance. The public getters only forward to
 * the abstract list methods, so each call asks the subclass again and nothing is cached here.
 */
package ru.weltelor.android.utils.library.mcc.app;

import android.content.Context;

import java.util.List;

import ru.weltelor.android.utils.library.mcc.api.info.MccInfo;

/**
 * Supplies the application services (getServiceItems) and web services (getServiceEntries) that
 * the services screens list.
 */
public abstract class ServicesProvider implements ru.weltelor.android.utils.library.mcc.services.ServicesProvider
{
    protected Context context;
    protected MccInfo info;
    protected MccPrefs prefs;
    /**
     * Created once with the instance, so getObservable returns the same object on every call.
     */
    private final InfoObservable observable = new InfoObservable();

    public ServicesProvider(Context context, MccInfo info, MccPrefs prefs)
    {
        this.context = context;
        this.info = info;
        this.prefs = prefs;
    }

    protected abstract boolean isLargeScreen();

    protected abstract boolean isTaskRunnerActive();

    protected abstract List getServiceItems();

    protected abstract List getServiceEntries();

    public final InfoObservable getObservable()
    {
        return this.observable;
    }

    /**
     * True when there are services to list.
     */
    public final boolean isConfigFlagSet()
    {
        // Short-circuits: if the application list is not empty, the web list is never requested.
        // Both methods must return non-null lists, since isEmpty is called on the result.
        return !getServiceItems().isEmpty() || !getServiceEntries().isEmpty();
    }

    public final List getAppServices()
    {
        return getServiceItems();
    }

    public final List getWebServices()
    {
        return getServiceEntries();
    }
}
