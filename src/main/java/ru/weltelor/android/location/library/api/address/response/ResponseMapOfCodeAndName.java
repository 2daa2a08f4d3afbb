/*
 * Wraps a reply body whose payload is a code-to-name map, taken from a CodeNameMapParser after
 * copyRequestInfo has been given the parser.
 */
package ru.weltelor.android.location.library.api.address.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;

import ru.weltelor.android.location.library.api.address.parse.CodeNameMapParser;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

public class ResponseMapOfCodeAndName extends ResponseWithMeta
{
  private Map codeNames;
  
  public ResponseMapOfCodeAndName(final ResponseBody body) 
      throws IOException, JSONException
  {
    super(body);
    final CodeNameMapParser parser = new CodeNameMapParser();
    copyRequestInfo(parser);
    // The field holds the parser's map reference itself, not a copy.
    codeNames = parser.codeNames;
  }
}
