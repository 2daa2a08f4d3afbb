/*
 * Writes the given string into the request's User-Agent header, leaving the headers untouched when
 * StringUtils.isEmpty reports it empty.
 */
package ru.weltelor.android.utils.library.api;

import ru.weltelor.android.utils.library.StringUtils;
import ru.weltelor.android.utils.library.api.b.BaseRequest;

public final class UserAgentHeaders {
   public static void setUserAgent(BaseRequest request, String useragent) {
      if(!StringUtils.isEmpty(useragent)) {
         request.headers.set("User-Agent", useragent);
      }

   }
}
