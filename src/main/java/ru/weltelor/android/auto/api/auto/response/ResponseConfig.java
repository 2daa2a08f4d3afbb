/*
 * Builds the filter dictionaries of the config response. A DictionaryParser goes to
 * copyRequestInfo and its dictionary becomes filters; the body text is then kept through readBody
 * for getRawJson.
 */
package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.auto.api.auto.parser.DictionaryParser;
import ru.weltelor.android.auto.model.objects.FilterMaps;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * The dictionaries of the config, and the body text that is stored for later starts.
 */
public class ResponseConfig extends ResponseWithMeta {
    public FilterMaps filters;
    private String rawJson;

    public ResponseConfig(ResponseBody body) throws IOException, JSONException {
        super(body);
        DictionaryParser parser = new DictionaryParser();
        copyRequestInfo(parser);
        // Taken from the parser only after copyRequestInfo has received it, so filters reflects
        // whatever that call left in the parser.
        filters = parser.dictionary;
        rawJson = readBody();
    }

    public final String getRawJson() {
        return rawJson;
    }
}
