package ru.weltelor.android.utils.library.mcc.app;

/**
 * Sends MccState events.
 */
public final class MccStateObservable extends MccController.Channel
{
}
