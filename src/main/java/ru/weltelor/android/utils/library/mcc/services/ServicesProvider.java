/*
 * Source of the two lists ServicesFragment shows: app services for type 0, web services for type
 * 1.
 */
package ru.weltelor.android.utils.library.mcc.services;

import java.util.List;

public abstract interface ServicesProvider
{
    public abstract List getAppServices();

    public abstract List getWebServices();
}
