/*
 * Callback pair through which SubordinateQueryTask reports either an InlineSearchResult or a
 * numeric error code.
 */
package ru.weltelor.android.location.library.query.task;

import ru.weltelor.android.location.library.api.inline.InlineSearchResult;

public interface SubordinateQueryListener
{
  void onResult(InlineSearchResult result);
  
  void onError(int errorCode);
}
