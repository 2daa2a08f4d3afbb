/*
 * Callback pair through which InlineQueryTask reports either an InlineResult or a numeric error
 * code.
 */
package ru.weltelor.android.location.library.query.task;

import ru.weltelor.android.location.library.api.inline.InlineResult;

public interface InlineQueryListener
{
  
  void onResult(InlineResult result);
  
  void onError(int errorCode);
}
