package ru.weltelor.android.utils.library.mcc.api.info;

/**
 * Information object built by an info parser.
 */
public interface Info
{
}
