package ru.weltelor.android.auto.api.auto.response;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;

import ru.weltelor.android.utils.library.api.a.RequestInfo;
import ru.weltelor.android.utils.library.api.response.ResponseWithMeta;

/**
 * Checked like every car response; the body text is kept for BrandsParser, which reads it later.
 */
public class ResponseBrands extends ResponseWithMeta {
    private String brands;

    public ResponseBrands(ResponseBody body) throws IOException, JSONException {
        super(body);
        copyRequestInfo(new RequestInfo());
        brands = readBody();
    }

    public final String getBrands() {
        return brands;
    }
}
