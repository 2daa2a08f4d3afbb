/*
 * Mutable holder pairing a record count with an insertion-ordered map of records, filled through
 * its setters.
 */
package ru.weltelor.android.location.library.api.address;

import java.util.LinkedHashMap;

/**
 * Хранит данные по адресу: количество записей и словарь записей
 */
public final class AddressData
{
  protected int total;
  
  protected LinkedHashMap names;
  
  public AddressData()
  {
    super();
    // Starts with an empty map, so names is non-null until setNames stores the caller's map
    // reference.
    names = new LinkedHashMap();
  }
  
  public final void setTotal(final int total)
  {
    this.total = total;
  }
  
  public final void setNames(final LinkedHashMap names)
  {
    this.names = names;
  }
}
