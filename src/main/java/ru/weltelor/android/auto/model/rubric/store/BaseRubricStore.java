/*
 * Keeps rubric data for a RubricSource: root rubrics for path lookup, maps of rubric items by id
 * and by name, and a two-bucket cache of item maps keyed by a boolean. The constructor creates
 * both buckets, reads settings from App and then calls the abstract populate, which subclasses use
 * to fill these structures. Lookups either return stored maps directly or build copies filtered by
 * parentId. getRubricByPath walks slash-separated keys down from rootRubrics.
 */
package ru.weltelor.android.auto.model.rubric.store;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.app.CatalogReference;
import ru.weltelor.android.auto.app.location.Address;
import ru.weltelor.android.auto.app.location.AddressLocator;
import ru.weltelor.android.auto.model.objects.Rubric;
import ru.weltelor.android.auto.model.rubric.store.item.RubricItem;

public abstract class BaseRubricStore implements RubricSource {
	/**
	 * These are the argument keys that buildPath reads for the top-level and sub-level parts of a
	 * path.
	 */
	protected String prefix = "__rub";
	protected String subPrefix = "__srub";
	protected ArrayList rootRubrics = new ArrayList();
	protected Map rubricMap = new LinkedHashMap();

	protected LinkedHashMap rubricsByName = new LinkedHashMap();
	protected LinkedHashMap rubricsById = new LinkedHashMap();

	/**
	 * Maps a Boolean to a map from cache key to LinkedHashMap. A subclass may remove a bucket, and
	 * hasCache and getCached then report it as missing.
	 */
	protected HashMap cache = new HashMap();
	protected CatalogReference settings;

	public BaseRubricStore() {
		this.cache.put(true, new HashMap());
		this.cache.put(false, new HashMap());
		settings = App.getConfigHolder();
		// populate runs inside this constructor, before any subclass field initializer or
		// constructor body, so it can rely only on state set up to this point.
		populate();
	}

	public final String getPrefix() {
		return this.prefix;
	}

	public final String getSubPrefix() {
		return this.subPrefix;
	}

	protected final void putCached(String key, boolean objects, LinkedHashMap value) {
		((HashMap) this.cache.get(objects)).put(key, value);
	}

	public final boolean hasCache(boolean id) {
		return !(this.cache.get(id) == null);
	}

	@Override
	public LinkedHashMap getCached(String key, boolean objects) {
		// Returns null when the bucket is missing or the key was never cached.
		return (!(this.cache.get(objects) == null)) ? (LinkedHashMap) ((HashMap) this.cache.get(objects)).get(key) : null;
	}

	public final LinkedHashMap getCachedFiltered(String key, boolean id, int objects) {
		// -1 means no filtering. Otherwise the cached map must exist, since filterById iterates it
		// directly.
		return (objects == -1) ? getCached(key, id) : filterById(getCached(key, id), objects);
	}

	public final LinkedHashMap getItems(int id) {
		return (id == -1) ? this.rubricsById : filterById(this.rubricsById, id);
	}

	/**
	 * Builds a new map, in the source's order, holding only values whose RubricItem parentId
	 * equals id, and leaves the source unchanged.
	 */
	private static LinkedHashMap filterById(LinkedHashMap objects, int id) {
		LinkedHashMap result = new LinkedHashMap();
		for (Map.Entry row : (Set<Map.Entry>) objects.entrySet()) {
			if (((RubricItem) row.getValue()).parentId == id)
				result.put(row.getKey(), row.getValue());
		}
		return result;
	}

	public final LinkedHashMap getByName(String name) {
		return (LinkedHashMap) this.rubricsByName.get(name);
	}

	/**
	 * Each segment must match a child key at its level or findChild throws. For example, "a/b"
	 * finds root a, then b among a's children.
	 */
	public final Rubric getRubricByPath(String path) {
		if (TextUtils.isEmpty(path)) {
			throw new IllegalArgumentException("Path can not be empty");
		}
		String[] pathKeys = Pattern.compile("/").split(path);
		Rubric parent = null;

		for (String pathKey : pathKeys)
			parent = findChild(parent, pathKey);
		// Reached only when the split yields no keys, since findChild never returns null.
		if (parent == null)
			throw new IllegalArgumentException("Unknown rubric \"" + path + "\"");
		return parent;
	}

	private Rubric findChild(Rubric parent, String path) {
		List children;
		if (parent == null) {
			children = this.rootRubrics;
		} else
			children = parent.getChildren();
		for (Iterator i$ = children.iterator(); i$.hasNext();) {
			Rubric child = (Rubric) i$.next();
			if (child.key.equals(path))
				return child;
		}
		if (parent == null)
			throw new IllegalArgumentException("Unknown \"" + path + "\"");
		else {
			throw new IllegalArgumentException("Unknown \"" + path + "\" path in \"" + parent.key + "\"");
		}
	}

	/**
	 * With the default prefixes, {__rub: a, __srub: b} gives "a/b". An empty sub value gives "a",
	 * and a missing __rub entry gives "" even when __srub is set.
	 */
	public final String buildPath(Map args) {
		String path = "";
		if (args.containsKey(this.prefix)) {
			path = path + (String) args.get(this.prefix);
			if ((args.containsKey(this.subPrefix)) && (!TextUtils.isEmpty((CharSequence) args.get(this.subPrefix))))
				path = path + "/" + (String) args.get(this.subPrefix);
		}
		return path;
	}

	/**
	 * Returns the locator's address only while its cache is valid, and null otherwise.
	 */
	protected static Address getCurrentAddress() {
		AddressLocator locationManager = App.getLocationManager();
		if (locationManager.isCacheValid())
			return locationManager.callback.getAddress();
		return null;
	}

	protected abstract void populate();
}
