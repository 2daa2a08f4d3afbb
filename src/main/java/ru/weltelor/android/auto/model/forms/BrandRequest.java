package ru.weltelor.android.auto.model.forms;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.weltelor.android.auto.model.objects.Brands;
import ru.weltelor.android.utils.library.versioning.Timestamped;

/**
 * A brand load result passed to observers. A zero timestamp marks a finished load.
 */
public final class BrandRequest extends Timestamped {

    final BrandsRepository repository;

    private String key;
    private String path;

    public Brands brands;
    public String label;
    /**
     * What an unfinished load leaves: no brand map for the details, and an empty brand list for the
     * form, which then shows its fields and loads no brands again until its rubric changes.
     */
    public Map params = new HashMap();
    public Brands fallbackBrands = new Brands("", "", new LinkedHashMap());

    public BrandRequest(BrandsRepository repository,
                        String key, String path, long timeStamp, String tag) {
        super(timeStamp);
        this.brands = null;
        this.key = "";
        this.path = "";
        this.label = "";
        this.repository = repository;
        this.key = key;
        this.path = path;
        this.label = tag;
    }

    public BrandRequest(BrandsRepository repository,
                        String key, String path, Brands data, String tag) {
        // Forces timestamp 0 so isFinished is true. The other constructor carries the expiry, so
        // an expiry of 0 also reads as finished.
        this(repository, key, path, 0L, tag);
        this.brands = data;
    }

    public final boolean isFinished() {
        return this.timestamp == 0L;
    }

}
