/*
 * Keeps the form state of the brand forms and runs brand loads. It lazily builds one RubricSource
 * per form type and keeps the last saved FormDataObject per type; openForm ties the two into an
 * ItemFormController. Entity tags and update times live in versioned SharedPreferences, keyed by
 * an org prefix, and brand JSON lives in files under the app's files directory. Loads run as one
 * BrandsLoadTask per tag, tracked in tasks until BrandRequestListener removes the entry and
 * publishes the result through notifier.
 */
package ru.weltelor.android.auto.model.forms;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.BrandsApi;
import ru.weltelor.android.auto.app.tasks.brands.BrandsLoadParams;
import ru.weltelor.android.auto.app.tasks.brands.BrandsLoadTask;
import ru.weltelor.android.auto.model.rubric.store.ExtraRubricStore;
import ru.weltelor.android.auto.model.rubric.store.PeriodRubricStore;
import ru.weltelor.android.auto.model.rubric.store.RubricSource;
import ru.weltelor.android.auto.model.rubric.store.RubricStore;
import ru.weltelor.android.utils.library.DateUtils;
import ru.weltelor.android.utils.library.TaskUtils;
import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.authorization.model.AuthManager;
import ru.weltelor.android.utils.library.forms.FormDataObject;
import ru.weltelor.android.utils.library.forms.FormStore;

public final class BrandsRepository extends FormStore {

    /**
     * Built from the client in the constructor; each load task receives it, and clear empties its
     * cache for a tag.
     */
    protected BrandsApi api;
    /**
     * Path prefix for brand JSON files: model "x" maps to "<filesDir>/brands_x.json".
     */
    private String brandsDir;
    public final ChangeNotifier getNotifier() {
        return this.notifier;
    }
    /**
     * Type number to RubricSource, filled on first use by getFormStructure.
     */
    private Map formCache;
    /**
     * Type number to the last non-null form passed to saveForm.
     */
    protected Map formData;
    protected FormPreferences prefs;
    protected ChangeNotifier notifier;
    protected BrandRequestListener requestListener;
    /**
     * Tag to running AsyncTask; loadBrands adds entries, and the listener or clear removes them.
     */
    protected Map tasks;

    public BrandsRepository(@NonNull ApiClient client,
                            @NonNull AuthManager authManager,
                            @NonNull FormPreferences prefs) {
        super(authManager, prefs);
        this.formCache = new HashMap(0);
        this.formData = new HashMap();
        this.tasks = new HashMap();

        this.api = new BrandsApi(client);
        this.prefs = prefs;
        this.notifier = new ChangeNotifier(this);
        this.requestListener = new BrandRequestListener(this);
        this.brandsDir = App.getInstance().getFilesDir().getPath() + "/brands_";
    }

    public final boolean isLoading(String tag) {
        AsyncTask task = (AsyncTask) tasks.get(tag);
        // The listener removes a tag's task when a load finishes, and clear removes it on
        // cancel.
        return TaskUtils.isRunning(task);
    }

    /**
     * Returns the cached source for types 1, 2 and 3, creating it on first request, so repeated
     * calls share one instance. Any other type throws IllegalArgumentException and caches nothing.
     */
    private RubricSource getFormStructure(int type) {
        if (formCache.containsKey(type)) {
            return (RubricSource) formCache.get(type);
        }
        switch (type) {
            case 1: {
                formCache.put(type, new RubricStore());
                break;
            }
            case 2: {
                formCache.put(type, new PeriodRubricStore());
                break;
            }
            case 3: {
                formCache.put(type, new ExtraRubricStore());
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown type of form structure");
            }
        }
        return (RubricSource) formCache.get(type);
    }

    /**
     * Works only if the source has a cached form for this login state, else throws
     * IllegalStateException. A null data saves the source's default form instead; the controller
     * then gets whatever loadForm holds for the type.
     */
    public final ItemFormController openForm(int type,
                                        FormDataObject data,
                                        boolean logged) {
        RubricSource rubricSource = getFormStructure(type);
        if(rubricSource.hasCache(logged))
        {
            saveForm(type, data == null ? rubricSource.getForm() : data);
            return new ItemFormController(this,
                    getFormStructure(type),
                    loadForm(type),
                    logged);
        }
        throw new IllegalStateException("Have no form for this authorization status");
    }

    @Override
    public final FormDataObject loadForm(int type) {
        return (FormDataObject) formData.get(type);
    }

    @Override
    public final void saveForm(int type, FormDataObject data) {
        // Null is ignored, so an earlier form for the type stays in place.
        if (data != null) {
            formData.put(type, data);
        }
    }

    /**
     * Runs from the current calendar year down to 1950 inclusive, newest first, with each year
     * string as both key and value; a current year Y gives Y - 1949 entries.
     */
    public final static LinkedHashMap getYears() {
        LinkedHashMap items = new LinkedHashMap();
        int year = DateUtils.getCalendar().get(Calendar.YEAR);
        for (int i = year; i > 1949; i--) {
            items.put(String.valueOf(i), String.valueOf(i));
        }
        return items;
    }

    // methods, that modifies versioned preferences

    // etag = entity tag
    public final void saveEtag(String org, String etag) {
        FormPreferences prefs = this.prefs;
        String key = org + "etag";
        boolean outdated = !prefs.isVersionCurrent();
        SharedPreferences.Editor editor = prefs.getPrefs().edit();
        // When the stored version is not current, the current version is written under "v" in the
        // same apply as the tag.
        if (outdated) {
            editor.putInt("v", prefs.version);
        }
        editor.putString(key, etag);
        editor.apply();
    }

    public final String getEtag(String org) {
        FormPreferences prefs = this.prefs;
        String key = org + "etag";
        String value = "";
        // An outdated version or a missing key both give "".
        if (prefs.isVersionCurrent()) {
            value = prefs.getPrefs().getString(key, "");
        }
        return value;
    }

    public final void saveUpdateTime(String org, Long timestamp) {
        FormPreferences prefs = this.prefs;
        String key = org + "update";
        long value = timestamp;
        boolean outdated = !prefs.isVersionCurrent();
        SharedPreferences.Editor editor = prefs.getPrefs().edit();
        if (outdated) {
            editor.putInt("v", prefs.version);
        }
        editor.putLong(key, value);
        editor.apply();
    }

    public final long getUpdateTime(String org) {
        FormPreferences prefs = this.prefs;
        String key = org + "update";
        long value = 0;
        // An outdated version or a missing key both give 0.
        if (prefs.isVersionCurrent()) {
            value = prefs.getPrefs().getLong(key, 0);
        }
        return value;
    }

    /**
     * Replaces any existing file; the text is encoded with the platform default charset.
     */
    public final void saveJson(String model, String json) throws IOException {
        File f = new File(this.brandsDir + model + ".json");
        FileOutputStream stream = new FileOutputStream(f);
        try {
            stream.write(json.getBytes());
        } finally {
            stream.close();
        }
    }

    /**
     * A missing file throws. Each line is re-terminated with "\n", so the result ends with a
     * newline even when the file did not.
     */
    public final String loadJson(String model) throws IOException {
        File f = new File(this.brandsDir + model + ".json");
        FileInputStream stream = new FileInputStream(f);
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder builder = new StringBuilder();
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line).append("\n");
            }
        } finally {
            stream.close();
        }

        return builder.toString();
    }

    /**
     * Returns false and starts nothing while a task for the tag is running, so one tag has at most
     * one load in progress; otherwise it starts the task and returns true.
     */
    public final boolean loadBrands(final String etag,
                                      final String name,
                                      String tag) {
        if (isLoading(tag)) {
            return false;
        }
        BrandsLoadTask task = new BrandsLoadTask();
        task.execute(new BrandsLoadParams[]{new BrandsLoadParams(api, requestListener, etag, name, tag)});
        // Stored under the tag so that isLoading and clear can find it. The listener
        // removes it on completion.
        tasks.put(tag, task);
        return true;
    }

    /**
     * Does nothing unless the tag is loading. It empties the API cache for the tag, drops the task
     * entry and cancels the task without interrupting it.
     */
    public final void clear(String tag) {
        if (isLoading(tag)) {
            api.clearCache(tag);
            ((BrandsLoadTask) tasks.remove(tag)).cancel(false);
        }
    }
}
