/*
 * Loads the brand list for one rubric and subrubric, combining a locally stored JSON copy with a
 * network fetch. The stored copy is parsed first and, if younger than an hour, returned without a
 * request. Otherwise the API is called: a response whose etag equals the stored one only renews
 * the timestamp, while a new body is parsed and stored with its etag and time. The result is a
 * Pair of a Long status code (0 on success) and the Brands, which may be null; a cancelled load
 * returns null instead of a Pair.
 */
package ru.weltelor.android.auto.ui.loaders;

import android.content.Context;
import android.support.v4.util.Pair;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.AutoApiException;
import ru.weltelor.android.auto.api.auto.BrandsApi;
import ru.weltelor.android.auto.api.auto.parser.BrandsParser;
import ru.weltelor.android.auto.model.forms.BrandsRepository;
import ru.weltelor.android.auto.model.objects.Brands;
import ru.weltelor.android.auto.model.objects.StringPair;
import ru.weltelor.android.utils.library.api.response.RequestCancelledException;

public final class BrandsLoader extends CachedLoader {
    /**
     * onCanceled passes extra to this api's dispatch.
     */
    private BrandsApi api = new BrandsApi(App.getApiClient());
    /**
     * Sent with the fetch and also the tag given to api.dispatch on cancel.
     */
    private String extra;
    private String rubric;
    private String subrubric;

    public final Object loadInBackground() {
        return loadBrands();
    }

    /**
     * Runs when a load is cancelled; dispatch receives extra before the base handling, and a
     * non-Pair argument would fail the cast.
     */
    public final void onCanceled(Object data) {
        this.api.dispatch(this.extra);
        super.onCanceled((Pair) data);
    }

    public BrandsLoader(Context context, String rubric, String subRubric, String extra) {
        super(context);
        this.rubric = rubric;
        this.subrubric = subRubric;
        this.extra = extra;
    }

    private Pair loadBrands() {
        Pair result = null;
        // Storage key; rubric "cars" with subrubric "used" gives "carsused", and a null subrubric
        // appends the text "null".
        String rubricKey = this.rubric + this.subrubric;
        BrandsRepository formsManager = App.getFormsManager();
        // A value of 0 forces a network fetch below.
        long updateTime = formsManager.getUpdateTime(rubricKey);
        Brands brands = null;
        try {
            // A read or parse failure leaves brands null, which also forces a fetch.
            brands = parseBrands(formsManager.loadJson(rubricKey));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        // Once cancelled, result stays null and no request is made.
        if (!isLoadInBackgroundCanceled()) {
            // Cached brands younger than an hour are returned without a request
            if (updateTime == 0 || System.currentTimeMillis() - updateTime >= 3600000 || brands == null) {
                StringPair response = null;
                long responseCode = -1;
                try {
                    // Reset to 0 so that only the catch blocks below set an error code.
                    responseCode = 0;
                    if (App.getNetworkRunner().checkOnline(false)) {
                        response = this.api.fetchBrands(App.getConfigId(), this.rubric, this.subrubric, this.extra);
                    } else {
                        // Being offline is reported as code -3 through the same catch as API
                        // errors.
                        throw new AutoApiException(-3, "Internet connection problem");
                    }
                } catch (AutoApiException e) {
                    // The API's own error code becomes the status and response stays null.
                    responseCode = e.errorCode;
                } catch (RequestCancelledException e) {
                    // A cancelled request yields null, not an error Pair.
                    return null;
                } catch (Exception e) {
                    // Any other failure maps to status -1.
                    responseCode = -1;
                }
                if (isLoadInBackgroundCanceled()) {
                    return null;
                }
                if (responseCode != 0) {
                    // On error the stored brands, possibly stale or null, are still returned with
                    // the code.
                    result = new Pair(responseCode, brands);
                } else {
                    if (brands != null) {
                        String etag = formsManager.getEtag(rubricKey);
                        // response.first holds the etag and response.second the body; an unchanged
                        // etag means the stored copy is current, so only the timestamp is renewed
                        // and the hour starts again.
                        if (response != null && response.first.equals(etag)) {
                            formsManager.saveUpdateTime(rubricKey, Long.valueOf(System.currentTimeMillis()));
                            return new Pair(responseCode, brands);
                        }
                    }
                    if (isLoadInBackgroundCanceled()) {
                        return null;
                    }
                    try {
                        // Parsing before saving means a malformed body is never written to
                        // storage.
                        brands = parseBrands(response.second);
                        formsManager.saveJson(rubricKey, response.second);
                        formsManager.saveEtag(rubricKey, response.first);
                        formsManager.saveUpdateTime(rubricKey, Long.valueOf(System.currentTimeMillis()));
                    } catch (IOException e) {
                        // Only the save calls can throw IOException here, so the freshly parsed
                        // brands are returned with status 0.
                        e.printStackTrace();
                    } catch (JSONException e) {
                        // A malformed body gives status -1 with the earlier stored brands, since
                        // brands is reassigned only after a successful parse.
                        responseCode = -1;
                    }
                    result = new Pair(responseCode, brands);
                }
            } else {
                // Fresh copy: status 0 with the stored brands and no request.
                result = new Pair(0L, brands);
            }
        }
        return result;
    }

    /**
     * Parses the JSON text with BrandsParser and returns its brands field; malformed text throws
     * JSONException.
     */
    private static Brands parseBrands(String json) throws JSONException {
        BrandsParser parser = new BrandsParser();
        parser.parse(new JSONObject(json));
        return parser.brands;
    }
}
