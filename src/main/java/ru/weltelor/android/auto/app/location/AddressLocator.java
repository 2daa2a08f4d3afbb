/*
 * Drives the location library's address-details search and holds an inline search controller, both
 * built over one ApiClient, together with the AddressCache. startSearch launches a new
 * AddressDetailsTask only when none is running, cancelSearch stops a running one, and isSearching
 * reports whether one is running. The static getters read default codes from the app's filter
 * config and use fixed strings when no config is loaded. isCacheValid checks both that the cached
 * code matches getDefaultCode and that the cache's last update is recent enough.
 */
package ru.weltelor.android.auto.app.location;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.model.objects.FilterMaps;
import ru.weltelor.android.location.library.address.AddressController;
import ru.weltelor.android.location.library.addressdetails.AddressDetailsTask;
import ru.weltelor.android.location.library.addressdetails.AddressTaskParams;
import ru.weltelor.android.location.library.inline.InlineController;
import ru.weltelor.android.location.library.api.address.AddressApi;
import ru.weltelor.android.location.library.api.inline.InlineApi;
import ru.weltelor.android.utils.library.TaskUtils;
import ru.weltelor.android.utils.library.api.ApiClient;

public final class AddressLocator {

  public AddressController addressSearch;

  public InlineController inlineSearch;

  public AddressCache callback;

  public AddressLocator(ApiClient apiClient, AddressCache cache) {
    this.callback = cache;
    this.addressSearch = new AddressController(new AddressApi(apiClient));
    this.inlineSearch = new InlineController(new InlineApi(apiClient));
  }

  /**
   * Returns false and starts nothing while an earlier task is still running, so only one details
   * search runs at a time; results go to the controller's listener.
   */
  public final boolean startSearch(String code) {
    boolean started = false;
    AddressController controller = addressSearch;
    if (!TaskUtils.isRunning(controller.task)) {
      controller.task = new AddressDetailsTask();
      controller.task.execute(new AddressTaskParams[]{new AddressTaskParams(controller.api,
          controller.listener, code)});
      started = true;
    }
    return started;
  }

  public final void cancelSearch() {
    AddressController controller = addressSearch;
    if (TaskUtils.isRunning(controller.task)) {
      // The details request name is passed to the API's dispatch before the task is cancelled;
      // cancel(false) does not interrupt a doInBackground that is already running.
      controller.api.dispatch("Location_Address_Details");
      controller.task.cancel(false);
    }
  }

  public final boolean isSearching() {
    return TaskUtils.isRunning(addressSearch.task);
  }

  public final static String getCode() {
    final FilterMaps filters = App.getConfigHolder().oSource.getConfig();
    String filtersCode;
    // getConfig can return null before any config is loaded, so the built-in code is used instead.
    if (filters != null) {
      filtersCode = filters.defaultCodeB;
    } else {
      filtersCode = "00100101n0000000000000";
    }
    return filtersCode;
  }

  public final static String getDefaultCode() {
    final FilterMaps filters = App.getConfigHolder().oSource.getConfig();
    String filtersCode;
    if (filters != null) {
      filtersCode = filters.defaultCodeA;
    } else {
      filtersCode = "00100101n0000010000000";
    }
    return filtersCode;
  }

  /**
   * True only when the cached Code equals getDefaultCode and TimedAddressCache finds last_update
   * within a week; a missing Code reads as empty and fails the first test.
   */
  public final boolean isCacheValid() {
    AddressCache cache = callback;
    String code = getDefaultCode();
    return cache.getPrefs().getString("Code", "").equals(code)
        && cache.getStore().hasDate("last_update", "");
  }
}
