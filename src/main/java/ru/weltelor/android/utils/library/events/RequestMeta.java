/*
 * Holds a name, value, label and header map; putHeader adds headers in a chain, and a repeated key
 * overwrites.
 */
package ru.weltelor.android.utils.library.events;

import java.util.HashMap;
import java.util.Map;

public final class RequestMeta {
   public String name;
   public String value;
   public String label;
   public Map headers = new HashMap();

   public RequestMeta putHeader(String key, String value) {
      this.headers.put(key, value);
      return this;
   }
}
