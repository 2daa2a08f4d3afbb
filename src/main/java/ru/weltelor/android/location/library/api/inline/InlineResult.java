/*
 * Mutable autocomplete result holding a count and an item list, which InlineQueryTask hands to
 * InlineQueryListener.onResult.
 */
package ru.weltelor.android.location.library.api.inline;

import java.util.ArrayList;
import java.util.List;

/**
 * Результат выборки автоподстановок
 */
public final class InlineResult
{
  protected int count;
  
  protected List items;
  
  public InlineResult()
  {
    super();
    items = new ArrayList();
  }

  public final void setCount(final int count)
  {
    this.count = count;
  }

  /**
   * Returns the stored list itself, so changes made by callers show in this result.
   */
  public final List getItems()
  {
    return items;
  }

  public final void setItems(final List items)
  {
    this.items = items;
  }
  
}
