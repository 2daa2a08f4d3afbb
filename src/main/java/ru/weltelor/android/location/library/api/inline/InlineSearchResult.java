/*
 * Mutable autocomplete result with a count, an item list and a map of type entries, which
 * SubordinateQueryTask delivers to SubordinateQueryListener.
 */
package ru.weltelor.android.location.library.api.inline;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Результат выборки автоподстановок
 */
public final class InlineSearchResult
{
  protected int count;
  
  protected List items;
  
  protected Map types;
  
  public InlineSearchResult()
  {
    super();
    items = new ArrayList();
    // Both collections start empty, so getItems returns a non-null list until setItems stores
    // another reference.
    types = new LinkedHashMap();
  }

  public final void setCount(final int count)
  {
    this.count = count;
  }

  public final List getItems()
  {
    return items;
  }

  public final void setItems(final List items)
  {
    this.items = items;
  }

  public final void setTypes(final Map types)
  {
    this.types = types;
  }
  
}
