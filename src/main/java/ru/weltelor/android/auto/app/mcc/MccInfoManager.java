package ru.weltelor.android.auto.app.mcc;

import ru.weltelor.android.auto.api.auto.parser.SupportInfoParser;
import ru.weltelor.android.auto.model.objects.InfoItem;
import ru.weltelor.android.utils.library.mcc.api.info.Info;
import ru.weltelor.android.utils.library.mcc.api.info.MccInfoApi;
import ru.weltelor.android.utils.library.mcc.app.MccPrefs;

/**
 * Keeps the application info ("AppConfig") of the MCC service. reset() reloads it and must run
 * off the main thread; getInfo() never touches the network.
 */
public final class MccInfoManager {
    public final MccInfoApi api;
    final MccPrefs prefs;
    private Info info;

    public MccInfoManager(MccInfoApi api, MccPrefs prefs) {
        this.api = api;
        this.prefs = prefs;
    }

    /**
     * The loaded info, or an empty one while none could be loaded.
     */
    public final Info getInfo() {
        return info != null ? info : new InfoItem();
    }

    public final void reset() {
        try {
            info = api.getInfo("AppConfig", new SupportInfoParser());
        } catch (Exception e) {
            // the previous info, if any, stays
        }
    }
}
