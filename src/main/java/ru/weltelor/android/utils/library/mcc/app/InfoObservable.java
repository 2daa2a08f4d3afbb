package ru.weltelor.android.utils.library.mcc.app;

/**
 * Tells that the services info has changed.
 */
public final class InfoObservable extends MccController.Channel
{
}
