/*
 * Runs one subordinate-object lookup off the main thread and reports to a
 * SubordinateQueryListener. runQuery builds a SubordinateQueryRequest from the params, including
 * the children and parents flags, and executes it through the InlineApi. It keeps the
 * InlineSearchResult and an error code in fields, which onPostExecute reads on the main thread.
 * Error codes match InlineQueryTask: 0 for success, 2 for ServiceUnavailableException and 1 for
 * any other exception.
 */
package ru.weltelor.android.location.library.query.task;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.text.TextUtils;

import ru.weltelor.android.location.library.api.inline.InlineApi;
import ru.weltelor.android.location.library.api.inline.InlineSearchResult;
import ru.weltelor.android.location.library.api.inline.request.SubordinateQueryRequest;
import ru.weltelor.android.location.library.api.inline.response.ResponseSubordinateObjects;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;

@TargetApi(value = 3)
public final class SubordinateQueryTask extends AsyncTask
{
  private SubordinateQueryListener listener;
  
  private int errorCode = 0;
  
  private InlineSearchResult result;
  
  @Override
  @SuppressWarnings("unchecked")
  protected final Object doInBackground(final Object[] paramsRaw)
  {
    // Requires execute to receive a SubordinateQueryParams array, and elements after the first are
    // ignored.
    final SubordinateQueryParams[] params = (SubordinateQueryParams[])paramsRaw;
    
    return runQuery(params);
  }

  @Override
  protected final void onPostExecute(final Object errorCode)
  {
    super.onPostExecute((Integer)errorCode);
    
    if(listener != null)
    {
      if(this.errorCode == 0)
      {
        // An empty query skips the request, leaving result null and errorCode 0, so onResult is
        // called with null.
        listener.onResult(result);
      }
      else
      {
        listener.onError(this.errorCode);
      }
    }
  }
  
  private Integer runQuery(final SubordinateQueryParams... params)
  {
    final SubordinateQueryParams queryParams = params[0];
    
    this.listener = queryParams.listener;
    
    try
    {
      if(!isCancelled())
      {
        final InlineApi api       = queryParams.api;
        final String    query     = queryParams.query;
        final String    parent    = queryParams.parentId;
        final String    prefix    = queryParams.prefix;
        final int       limit     = queryParams.limit;
        final long      time      = queryParams.timeout;
        final boolean   children  = queryParams.withChildren;
        final boolean   parents   = queryParams.withParents;
         
        // TextUtils.isEmpty treats null and "" alike, so either one skips the request.
        if(!TextUtils.isEmpty(query))
        {
          final SubordinateQueryRequest request = new SubordinateQueryRequest(query, parent, prefix, 
                                                                      limit, time, children, parents,
                                                                      "Location_Inline_Subordinate");
          
          result = ((ResponseSubordinateObjects)api.api.execute(request, ResponseSubordinateObjects.class)).result;
        }
      }
    }
    catch(final ServiceUnavailableException e)
    {
      errorCode = 2;
    }
    catch(final RequestCancelledException e)
    {
      // No error code is set here, and because the task is now cancelled, AsyncTask calls
      // onCancelled rather than onPostExecute, so the listener is never invoked.
      cancel(false);
    }
    catch(final Exception e)
    {
      errorCode = 1;
    }
    
    return errorCode;
  }

}
