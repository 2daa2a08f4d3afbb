/*
 * Lazily supplies the filter configuration. On first access with no cached value, it loads the
 * stored JSON keyed by the numeric config id and parses it into FilterMaps. It then posts an event
 * saying whether recovery succeeded, and later calls return the cached field.
 */
package ru.weltelor.android.auto.app;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.api.auto.parser.DictionaryParser;
import ru.weltelor.android.auto.model.objects.FilterMaps;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.QueryBuilder;

/**
 * Holds {@link FilterMaps} configuration and lazy-restores it on app restart.
 */
public final class ConfigHolder {
  /**
   * Package-private, so only code in this package can create a holder.
   */
  ConfigHolder() {
  }

  /**
   * Setting this back to null makes the next getConfig reload from storage.
   */
  public FilterMaps config;

  public final FilterMaps getConfig() {
    if (config == null) {
      try {
        DictionaryParser dictionaryParser = new DictionaryParser();
        // A non-numeric config id throws NumberFormatException, which is not caught here.
        dictionaryParser.parse(new JSONObject(App.getConfigStorage()
            .load(Long.parseLong(App.getConfigId()))));
        config = dictionaryParser.dictionary;
        EventBus.getInstance().notifyQuery(new QueryBuilder("Config are lost after app starts, " +
            "but recovered"));
      } catch (IOException | JSONException e) {
        // On an IO or JSON failure an empty FilterMaps is cached, so the load is not retried on
        // later calls.
        config = new FilterMaps();
        EventBus.getInstance().notifyQuery(new QueryBuilder("Config are lost after app starts"));
      }
    }
    return config;
  }
}
