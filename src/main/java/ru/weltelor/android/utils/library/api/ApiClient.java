/*
 * Sends a prepared request through OkHttp and checks the parsed response before returning it cast
 * to the caller's class. Both execute methods first copy this client's HTTP client and user agent
 * onto the request when they are set, apply its authenticator, build the OkHttp request and run
 * it. They then pass the result to checkResponse, which rejects positive non-200 codes and then
 * hands the response to the optional handler. withHandler returns a changed copy instead of
 * altering this instance, and the copies share the same HTTP client.
 */
package ru.weltelor.android.utils.library.api;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.b.BaseRequest;
import ru.weltelor.android.utils.library.api.b.ProgressListener;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;
import ru.weltelor.android.utils.library.api.response.ServiceUnavailableException;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;
import ru.weltelor.android.utils.library.authorization.api.AuthApiException;
import ru.weltelor.android.utils.library.mcc.app.MccApiException;

public final class ApiClient implements Cloneable {
   /**
    * Null leaves the request's own client in place; MainThreadDispatcher reads this field to
    * cancel calls.
    */
   public OkHttpClient httpClient;
   private ResponseHandler handler;
   private String userAgent;

   public final Object clone() {
      return this.copy();
   }

   public ApiClient() {
   }

   public ApiClient(ResponseHandler handler) {
      this.handler = handler;
   }

   public ApiClient(OkHttpClient httpClient, ResponseHandler handler, String userAgent) {
      this.httpClient = httpClient;
      this.handler = handler;
      this.userAgent = userAgent;
   }

   public final ResponseWithMeta execute(BaseRequest request, Class clazz) throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
      if(this.httpClient != null) {
         request.client = this.httpClient;
      }

      if(this.userAgent != null) {
         UserAgentHeaders.setUserAgent(request, this.userAgent);
      }

      request.applyAuthenticator();
      String url;
      Request urlRequest;
      // A retries value of 1 selects a form-encoded POST whose body is the form parameters; any
      // other value sends a GET with only the query parameters in the URL.
      if(request.retries == 1) {
         url = BaseRequest.buildUrl(request.url, request.queryParams);
         String strResult = BaseRequest.buildQueryString(request.formParams);
         new StringBuilder("Query: ").append(url).append(" ; path: ").append(strResult);
         urlRequest = request.createRequestBuilder(url).url(url).method("POST", RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), strResult)).build();
      } else {
         url = BaseRequest.buildUrl(request.url, request.queryParams);
         urlRequest = request.createRequestBuilder(url).url(url).method("GET", (RequestBody)null).build();
      }

      // clazz.cast throws ClassCastException when the parsed response is not an instance of the
      // requested class, before any status check runs.
      ResponseWithMeta response = (ResponseWithMeta)clazz.cast((ResponseWithMeta)request.execute(urlRequest));
      this.checkResponse(response);
      return (ResponseWithMeta)clazz.cast(response);
   }

   public final ResponseWithMeta executeWithProgress(BaseRequest request, Class clazz, ProgressListener listener) throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException, RequestCancelledException, ServiceUnavailableException, AuthApiException, MccApiException {
      if(this.httpClient != null) {
         request.client = this.httpClient;
      }

      if(this.userAgent != null) {
         UserAgentHeaders.setUserAgent(request, this.userAgent);
      }

      // Multipart bodies are only built for the POST case, so any retries value other than 1 is
      // rejected before the authenticator is applied.
      if(request.retries != 1) {
         throw new IllegalStateException("Multipart entity must use only with post method");
      } else {
         request.applyAuthenticator();
         ResponseWithMeta response = (ResponseWithMeta)request.execute(request.buildMultipartRequest(listener));
         this.checkResponse(response);
         return (ResponseWithMeta)clazz.cast(response);
      }
   }

   private void checkResponse(ResponseWithMeta response) throws ServiceUnavailableException, AuthApiException, MccApiException {
      // Codes of 0 or below skip the check, so only a positive non-200 code fails; for example 404
      // throws with the message "Error: HTTP status code: 404", while 0 goes on to the handler.
      if(response.statusCode > 0 && response.statusCode != 200) {
         throw new ServiceUnavailableException(response.statusCode, "Error: HTTP status code: " + response.statusCode);
      } else {
         if(this.handler != null) {
            // The handler's boolean result is ignored; only its exceptions reach the caller.
            this.handler.handle(response);
         }

      }
   }

   /**
    * super.clone gives a shallow copy sharing the HTTP client, handler and user agent; the catch
    * builds the same from the three fields.
    */
   private ApiClient copy() {
      try {
         return (ApiClient)super.clone();
      } catch (CloneNotSupportedException e) {
         return new ApiClient(this.httpClient, this.handler, this.userAgent);
      }
   }

   public final ApiClient withHandler(ResponseHandler handler) {
      ApiClient newClient = this.copy();
      newClient.handler = handler;
      return newClient;
   }
}
