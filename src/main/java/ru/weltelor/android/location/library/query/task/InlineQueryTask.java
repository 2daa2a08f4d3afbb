/*
 * Runs one autocomplete lookup off the main thread with AsyncTask and reports back to an
 * InlineQueryListener. doInBackground hands the params to runQuery. runQuery builds an
 * InlineQueryRequest, executes it through the InlineApi, and stores the InlineResult and an error
 * code in fields. onPostExecute then reads those fields on the main thread to choose between
 * onResult and onError. The codes are 0 for success, 2 for ServiceUnavailableException and 1 for
 * any other exception.
 */
package ru.weltelor.android.location.library.query.task;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.text.TextUtils;

import ru.weltelor.android.location.library.api.inline.InlineApi;
import ru.weltelor.android.location.library.api.inline.InlineResult;
import ru.weltelor.android.location.library.api.inline.request.InlineQueryRequest;
import ru.weltelor.android.location.library.api.inline.response.ResponseQuery;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;

@TargetApi(value = 3)
public final class InlineQueryTask extends AsyncTask
{
  private InlineQueryListener listener;
  
  private int errorCode = 0;
  
  private InlineResult result; 
  
  @SuppressWarnings("unchecked")
  @Override
  protected final Object doInBackground(final Object[] paramsRaw)
  {
    // The cast needs execute to have received an InlineQueryParams array, and runQuery uses only
    // its first element.
    final InlineQueryParams[] params = (InlineQueryParams[])paramsRaw;
    
    return runQuery(params);
  }

  @Override
  protected final void onPostExecute(final Object errorCode)
  {
    super.onPostExecute((Integer)errorCode);
    
    if(listener != null)
    {
      // The check reads the field, which holds the same value runQuery returned. An empty query
      // sends no request, so errorCode stays 0 and onResult receives null.
      if(this.errorCode == 0)
      {
        listener.onResult(result);
      }
      else
      {
        listener.onError(this.errorCode);
      }
    }
  }

  private Integer runQuery(final InlineQueryParams... params)
  {
    final InlineQueryParams queryParams = params[0];
    
    this.listener = queryParams.listener;
    
    try
    {
      if(!isCancelled())
      {
        final InlineApi    api    = queryParams.api;
        final String       query  = queryParams.query;
        final String       parent = queryParams.parentId;
        final String       prefix = queryParams.prefix;
        final int          limit  = queryParams.limit;
        final long         time   = queryParams.timeout;
        
        if(!TextUtils.isEmpty(query))
        {
          final InlineQueryRequest request = new InlineQueryRequest(query,
                                                           parent,
                                                           prefix,
                                                           limit,
                                                           time,
                                                           "Location_Inline_Query");
          
          result = ((ResponseQuery)api.api.execute(request, ResponseQuery.class)).result;
          
        }
      }
    }
    catch(final ServiceUnavailableException e)
    {
      errorCode = 2;
    }
    catch(final RequestCancelledException e)
    {
      // Cancellation sets no error code, and a cancelled AsyncTask calls onCancelled instead of
      // onPostExecute, so the listener is never told.
      cancel(false);
    }
    catch(final Exception e)
    {
      errorCode = 1;
    }
    
    return errorCode;
  }
}
