/*
 * Bundles the api, listener, query text, parent id and prefix for one SubordinateQueryTask run,
 * and that task reads these package fields directly.
 */
package ru.weltelor.android.location.library.query.task;

import ru.weltelor.android.location.library.api.inline.InlineApi;

public final class SubordinateQueryParams
{
  InlineApi api;
  
  String query = "";
  
  String parentId = "";
  
  String prefix = "";
  
  SubordinateQueryListener listener;
  
  int limit;
  
  long timeout;
  
  boolean withChildren;
  
  boolean withParents;
    
  public SubordinateQueryParams(final InlineApi api, 
                     final SubordinateQueryListener listener, 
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
    // Unlike InlineQueryParams, limit defaults to 0 here. Children are requested and parents are
    // not unless these package fields are changed before the task runs.
    limit = 0;
    timeout = 4;
    withChildren = true;
    withParents = false;
  }
}
