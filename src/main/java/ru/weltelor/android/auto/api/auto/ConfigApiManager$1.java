/*
 * Parameter set holding a single "regid" pair, added at construction, which ConfigApi.getConfig
 * sends with the Config action.
 */
package ru.weltelor.android.auto.api.auto;

import ru.weltelor.android.auto.api.auto.param.Params;

public class ConfigApiManager$1 extends Params {
	final ConfigApi api;
	final String regId;

	public ConfigApiManager$1(ConfigApi api, String regId) {
		this.api = api;
		this.regId = regId;
		addPair("regid", this.regId);
	}
}
