/*
 * Bundles the api, listener, query text, parent id and prefix for one InlineQueryTask run, and
 * that task reads these package fields directly.
 */
package ru.weltelor.android.location.library.query.task;

import ru.weltelor.android.location.library.api.inline.InlineApi;

public final class InlineQueryParams
{
  InlineApi api;
  
  String query = "";
  
  String parentId = "";
  
  String prefix = "";
  
  InlineQueryListener listener;
  
  int limit;
  
  long timeout;
  
  public InlineQueryParams(final InlineApi api, 
                     final InlineQueryListener listener, 
                     final String query, 
                     final String parentId, 
                     final String prefix)
  {
    super();
    this.api = api;
    this.listener = listener;
    this.query = query;
    this.parentId = parentId;
    this.prefix = prefix;
    // Defaults the constructor does not take: a limit of 20 and a timeout of 4, both passed
    // unchanged into InlineQueryRequest.
    limit = 20;
    timeout = 4;
  }
}
