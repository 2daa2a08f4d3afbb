/*
 * Collects a URL and string parameters; each add method stores into a HashMap, so a repeated key
 * overwrites, and returns this for chaining.
 */
package ru.weltelor.android.utils.library.events;

import java.util.HashMap;
import java.util.Map;

public final class QueryBuilder {

   public String url;
   public Map params;

   public QueryBuilder(String url) {
      this.url = url;
      this.params = new HashMap();
   }

   public QueryBuilder addParam(String key, String value) {
      this.params.put(key, value);
      return this;
   }

   public QueryBuilder addNumberParam(String key, Number value) {
      // Numbers are stored as their toString text, so 2 becomes "2"; a null value throws
      // NullPointerException.
      this.params.put(key, value.toString());
      return this;
   }
}
