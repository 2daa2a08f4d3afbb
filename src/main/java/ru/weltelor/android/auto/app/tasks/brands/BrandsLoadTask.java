package ru.weltelor.android.auto.app.tasks.brands;

import android.os.AsyncTask;

import org.json.JSONObject;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.parser.BrandsParser;
import ru.weltelor.android.auto.model.objects.Brands;
import ru.weltelor.android.auto.model.objects.StringPair;

/**
 * Loads the brands of one rubric in the background. The listener gets the brands, or error code -1
 * through onTimestampLoaded when the load failed; a cancelled task reports nothing.
 */
public final class BrandsLoadTask extends AsyncTask<BrandsLoadParams, Void, Brands> {
    private BrandsLoadParams params;
    private String etag = "";

    @Override
    protected final Brands doInBackground(BrandsLoadParams... taskParams) {
        params = taskParams[0];
        try {
            StringPair response = params.api.fetchBrands(App.getConfigId(), params.rubric, params.subrubric, params.tag);
            etag = response.first;
            BrandsParser parser = new BrandsParser();
            parser.parse(new JSONObject(response.second));
            return parser.brands;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Brands brands) {
        String path = params.rubric + "/" + params.subrubric;
        if (brands == null) {
            params.listener.onTimestampLoaded(etag, path, -1L, params.tag);
        } else {
            params.listener.onBrandsLoaded(etag, path, brands, params.tag);
        }
    }
}
