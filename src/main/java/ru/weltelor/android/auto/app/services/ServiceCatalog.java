/*
 * Supplies the services list to the ServicesProvider base class from the static ServiceConfig
 * tables. getServiceItems builds one ServiceItem for each listed service that has a key in
 * APP_IDS. getServiceEntries builds one ServiceEntry for each listed service that has a key in
 * SITE_URLS. Both follow a fixed order, and a service missing from the table is left out. The
 * other two overrides report screen size and network state from the App class.
 */
package ru.weltelor.android.auto.app.services;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ru.weltelor.android.auto.App;
import ru.weltelor.android.auto.ServiceConfig;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.mcc.api.info.MccInfo;
import ru.weltelor.android.utils.library.mcc.api.info.ServiceEntry;
import ru.weltelor.android.utils.library.mcc.api.info.ServiceItem;
import ru.weltelor.android.utils.library.mcc.app.MccPrefs;
import ru.weltelor.android.utils.library.mcc.app.ServicesProvider;

/**
 * Поставщик данных по сервисам.
 * 
 */
public final class ServiceCatalog extends ServicesProvider {

    /**
     * Конструктор.
     * 
     * @param info
     *            информация о приложении.
     * @param prefs
     *            настройки.
     */
    public ServiceCatalog(@NonNull MccInfo info, @NonNull MccPrefs prefs) {
        // The App singleton instance is passed up as the base class's first argument, not a
        // context supplied by the caller.
        super(App.getInstance(), info, prefs);
    }

    @Override
    protected final boolean isLargeScreen() {
        // Delegates to App's static check; what the base class does with the answer is decided
        // there.
        return App.isLargeScreen();
    }

    @Override
    protected final boolean isTaskRunnerActive() {
        // The value returned is the online state of App's network runner.
        return App.getNetworkRunner().isOnline();
    }

    /**
     * The raw List return type matches the base method; every element added here is a ServiceItem.
     */
    @Override
    protected final List getServiceItems() {
        List<ServiceItem> list = new ArrayList<>();
        // Each containsKey check guards the APP_IDS lookup in buildServiceItem. The result order
        // comes from these checks, not from map order; for example, with only NEWS and JOB
        // present, the list is [NEWS item, JOB item].
        if (ServiceConfig.APP_IDS.containsKey(ServiceConfig.PORTAL)) {
            list.add(buildServiceItem(ServiceConfig.PORTAL, "59.ru", R.drawable.services_ic_title));
        }
        if (ServiceConfig.APP_IDS.containsKey(ServiceConfig.NEWS)) {
            list.add(buildServiceItem(ServiceConfig.NEWS, "Новости", R.drawable.services_ic_news));
        }
        if (ServiceConfig.APP_IDS.containsKey(ServiceConfig.WEATHER)) {
            list.add(buildServiceItem(ServiceConfig.WEATHER, "Погода", R.drawable.services_ic_weather));
        }
        if (ServiceConfig.APP_IDS.containsKey(ServiceConfig.EXCHANGE)) {
            list.add(buildServiceItem(ServiceConfig.EXCHANGE, "Курсы валют", R.drawable.services_ic_exchange));
        }
        if (ServiceConfig.APP_IDS.containsKey(ServiceConfig.JOB)) {
            list.add(buildServiceItem(ServiceConfig.JOB, "Работа", R.drawable.services_ic_job));
        }
        // This method has no branch for AUTO, unlike getServiceEntries, so the item list holds at
        // most eight entries while the entry list holds at most nine.
        if (ServiceConfig.APP_IDS.containsKey(ServiceConfig.REALTY)) {
            list.add(buildServiceItem(ServiceConfig.REALTY, "Недвижимость", R.drawable.services_ic_realty));
        }
        if (ServiceConfig.APP_IDS.containsKey(ServiceConfig.BOARD)) {
            list.add(buildServiceItem(ServiceConfig.BOARD, "Объявления", R.drawable.services_ic_board));
        }
        if (ServiceConfig.APP_IDS.containsKey(ServiceConfig.AFISHA)) {
            list.add(buildServiceItem(ServiceConfig.AFISHA, "Афиша", R.drawable.services_ic_afisha));
        }
        return list;
    }

    /**
     * Конструирует элемент с информацией о сервисе, понятной на уровне
     * утилит.
     * 
     * @param id
     *            идентификатор сервиса.
     * @param title
     *            название сервиса.
     * @param iconId
     *            ресурс иконки.
     * @return элемент с информацией о сервисе.
     */
    private static ServiceItem buildServiceItem(int id, String title, int iconId) {
        ServiceItem item = new ServiceItem();
        item.setTitle(title);
        item.setIconId(iconId);
        // The caller checks containsKey before calling, so the key is always present when this
        // lookup runs.
        item.setAppId(ServiceConfig.APP_IDS.get(id));
        // The app link is optional; with no APP_LINKS key the setter is skipped and the item keeps
        // the ServiceItem default.
        if (ServiceConfig.APP_LINKS.containsKey(id)) {
            item.setAppLink(ServiceConfig.APP_LINKS.get(id));
        }
        return item;
    }

    @Override
    protected final List getServiceEntries() {
        // Built the same way as getServiceItems, but every check reads SITE_URLS, so a service can
        // appear here and not there, or the other way round.
        List<ServiceEntry> list = new ArrayList<>();
        if (ServiceConfig.SITE_URLS.containsKey(ServiceConfig.PORTAL)) {
            list.add(buildServiceEntry(ServiceConfig.PORTAL, "59.ru", R.drawable.services_ic_title));
        }
        if (ServiceConfig.SITE_URLS.containsKey(ServiceConfig.NEWS)) {
            list.add(buildServiceEntry(ServiceConfig.NEWS, "Новости", R.drawable.services_ic_news));
        }
        if (ServiceConfig.SITE_URLS.containsKey(ServiceConfig.WEATHER)) {
            list.add(buildServiceEntry(ServiceConfig.WEATHER, "Погода", R.drawable.services_ic_weather));
        }
        if (ServiceConfig.SITE_URLS.containsKey(ServiceConfig.EXCHANGE)) {
            list.add(buildServiceEntry(ServiceConfig.EXCHANGE, "Курсы валют", R.drawable.services_ic_exchange));
        }
        if (ServiceConfig.SITE_URLS.containsKey(ServiceConfig.JOB)) {
            list.add(buildServiceEntry(ServiceConfig.JOB, "Работа", R.drawable.services_ic_job));
        }
        // AUTO appears only in this method's checks.
        if (ServiceConfig.SITE_URLS.containsKey(ServiceConfig.AUTO)) {
            list.add(buildServiceEntry(ServiceConfig.AUTO, "Авто", R.drawable.services_ic_auto));
        }
        if (ServiceConfig.SITE_URLS.containsKey(ServiceConfig.REALTY)) {
            list.add(buildServiceEntry(ServiceConfig.REALTY, "Недвижимость", R.drawable.services_ic_realty));
        }
        if (ServiceConfig.SITE_URLS.containsKey(ServiceConfig.BOARD)) {
            list.add(buildServiceEntry(ServiceConfig.BOARD, "Объявления", R.drawable.services_ic_board));
        }
        if (ServiceConfig.SITE_URLS.containsKey(ServiceConfig.AFISHA)) {
            list.add(buildServiceEntry(ServiceConfig.AFISHA, "Афиша", R.drawable.services_ic_afisha));
        }
        return list;
    }

    /**
     * Конструирует элемент с информацией о сервисе, понятной на уровне
     * приложения.
     * 
     * @param id
     *            идентификатор сервиса.
     * @param title
     *            название сервиса.
     * @param iconId
     *            ресурс иконки.
     * @return элемент с информацией о сервисе.
     */
    private static ServiceEntry buildServiceEntry(int id, String title, int iconId) {
        ServiceEntry item = new ServiceEntry();
        item.setTitle(title);
        item.setIconId(iconId);
        // The stored URL is the SITE_URLS value after App.qualifyUrl. The caller's containsKey
        // check ensures the key exists before this get.
        item.setUrl(App.qualifyUrl(ServiceConfig.SITE_URLS.get(id)));
        return item;
    }
}
