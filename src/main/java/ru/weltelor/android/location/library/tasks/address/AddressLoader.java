package ru.weltelor.android.location.library.tasks.address;

import java.util.Observable;

/**
 * Observable of address detail lookups. Its observers receive AddressResultEvent.
 */
public abstract class AddressLoader extends Observable
{
}
