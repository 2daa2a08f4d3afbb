/*
 * Mutable autocomplete result with a count and an item list, written only through setters because
 * it exposes no getters.
 */
package ru.weltelor.android.location.library.api.inline;

import java.util.ArrayList;
import java.util.List;

/**
 * Результат выборки автоподстановок
 */
public final class InlineSubordinateResult
{
  protected int count;
  
  protected List items;
  
  public InlineSubordinateResult()
  {
    super();
    items = new ArrayList();
  }

  public final void setCount(final int count)
  {
    this.count = count;
  }

  public final void setItems(final List items)
  {
    this.items = items;
  }
}
