/*
 * Callback that ServicesFragment notifies after it has started an app service or a web service.
 */
package ru.weltelor.android.utils.library.mcc.services;

import ru.weltelor.android.utils.library.mcc.api.info.AppServiceInfo;
import ru.weltelor.android.utils.library.mcc.api.info.ServiceInfo;

public abstract interface ServiceSelectionListener
{
    public abstract void onAppServiceSelected(AppServiceInfo service);

    public abstract void onWebServiceSelected(ServiceInfo service);
}
