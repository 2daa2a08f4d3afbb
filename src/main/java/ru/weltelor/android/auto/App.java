/*
 * Sets up the application when the process starts and then serves as a static registry of shared
 * services. onCreate wires analytics, crash reporting and the image loader, chooses the production
 * or test endpoints from the settings, and loads the chosen region's id. Most getters build their
 * object on the first call, usually on top of the single shared ApiClient, and keep it in a static
 * field so later calls get the same instance. init() creates the services in a fixed order and
 * loads the region's filter config, from the network or the file cache. isLoadFinished() then
 * reports whether that load succeeded or access was refused.
 */
package ru.weltelor.android.auto;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.CookiePolicy;
import java.util.Locale;

import org.json.JSONObject;

import ru.weltelor.android.auto.api.auto.AdsApi;
import ru.weltelor.android.auto.api.auto.AutoApiException;
import ru.weltelor.android.auto.api.auto.AutoResponseChecker;
import ru.weltelor.android.auto.api.auto.ConfigApi;
import ru.weltelor.android.auto.api.auto.ItemsApi;
import ru.weltelor.android.auto.api.auto.MessagesApi;
import ru.weltelor.android.auto.api.auto.MyAdsApi;
import ru.weltelor.android.auto.api.auto.SearchQueriesApi;
import ru.weltelor.android.auto.api.auto.UserApi;
import ru.weltelor.android.auto.api.auto.parser.DictionaryParser;
import ru.weltelor.android.auto.api.auto.response.ResponseConfig;
import ru.weltelor.android.auto.app.CatalogReference;
import ru.weltelor.android.auto.app.ads.AdsRepository;
import ru.weltelor.android.auto.app.captcha.CaptchaConfig;
import ru.weltelor.android.auto.app.items.ItemsAccess;
import ru.weltelor.android.auto.app.location.AddressCache;
import ru.weltelor.android.auto.app.location.AddressLocator;
import ru.weltelor.android.auto.app.mcc.MccInfoManager;
import ru.weltelor.android.auto.app.my.MyAdsRepository;
import ru.weltelor.android.auto.app.photos.PhotoRequests;
import ru.weltelor.android.auto.app.prefs.AppPrefsUtil;
import ru.weltelor.android.auto.app.prefs.AppVersionPrefs;
import ru.weltelor.android.auto.app.queries.QueryPrefs;
import ru.weltelor.android.auto.app.queries.QueryRepository;
import ru.weltelor.android.auto.app.search.QueryHistory;
import ru.weltelor.android.auto.app.search.SearchController;
import ru.weltelor.android.auto.app.services.ServiceCatalog;
import ru.weltelor.android.auto.app.guests.RequestHub;
import ru.weltelor.android.auto.app.guests.UserSlotStore;
import ru.weltelor.android.auto.sync.CrashlyticsTracker;
import ru.weltelor.android.auto.sync.FadeInDisplayer;
import ru.weltelor.android.auto.sync.GoogleAnalyticsTracker;
import ru.weltelor.android.auto.sync.LibraryAnalyticsTracker;
import ru.weltelor.android.auto.sync.RegionPrefs;
import ru.weltelor.android.auto.model.forms.BrandsRepository;
import ru.weltelor.android.auto.model.forms.FormPreferences;
import ru.weltelor.android.auto.model.objects.FilterMaps;
import ru.weltelor.android.auto.model.objects.InfoItem;
import ru.weltelor.android.auto.r59.R;
import ru.weltelor.android.utils.library.ConfigStorage;
import ru.weltelor.android.utils.library.ConfigUtils;
import ru.weltelor.android.utils.library.NetworkHelper;
import ru.weltelor.android.utils.library.RateLimiter;
import ru.weltelor.android.utils.library.VersionInfo;
import ru.weltelor.android.utils.library.api.ApiClient;
import ru.weltelor.android.utils.library.api.HttpClientFactory;
import ru.weltelor.android.utils.library.authorization.api.AuthApi;
import ru.weltelor.android.utils.library.authorization.model.AuthManager;
import ru.weltelor.android.utils.library.authorization.model.ResponseChecker;
import ru.weltelor.android.utils.library.captcha.api.CaptchaApi;
import ru.weltelor.android.utils.library.versioning.ChangelogParser;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.mcc.api.info.MccInfoApi;
import ru.weltelor.android.utils.library.mcc.app.MccController;
import ru.weltelor.android.utils.library.mcc.app.MccInfoRequest;
import ru.weltelor.android.utils.library.mcc.app.MccPrefs;
import ru.weltelor.android.utils.library.tasks.helpers.TaskHelper;

public class App extends Application {

    /**
     * Both are set at the start of onCreate. The lazy getters read them, so nothing that builds a
     * service may run before the Application is created.
     */
    private static App instance;
    private static Context context;

    private Tracker tracker;

    // Managers
    protected static AuthManager authClient;
    protected static ConfigApi autoApi;
    protected static ApiClient apiClient;
    protected static MccController mccController;
    protected static FormPreferences formsPrefs;
    protected static ConfigStorage configStorage;
    protected static MccPrefs mccPrefs;
    protected static MccInfoManager mccInfoManager;
    protected static BrandsRepository formsManager;
    protected static CatalogReference configHolder;
    protected static ServiceCatalog infoManager;
    protected static ItemsAccess dealsManager;
    protected static AddressCache locationPrefs;
    protected static AddressLocator locationManager;
    protected static UserSlotStore userDataInfo;
    protected static RequestHub userDataManager;
    protected static SearchController userManager;
    protected static QueryHistory searchInfo;
    protected static MyAdsRepository carsManager;
    protected static AdsRepository adsManager;
    protected static QueryPrefs queriesInfo;
    protected static QueryHistory guestInfo;
    protected static QueryRepository queriesManager;
    protected static CaptchaConfig captchaManager;
    protected static PhotoRequests catalogManager;
    protected static NetworkHelper networkRunner;
    protected static RateLimiter rateLimiter;
    protected static TaskHelper mTaskHelper;

    // Data holders ad helpers
    protected static AppPrefsUtil appState;
    protected static AppVersionPrefs commonPrefs;
    protected static ChangelogParser changesInfo;

    /**
     * Set only at the end of init() when it was not cancelled. It copies the holder's loaded state
     * at that moment.
     */
    protected static boolean configLoaded = false;
    /**
     * Becomes true when a config request fails with error code 400. isLoadFinished() then reports
     * finished even though no config was loaded.
     */
    protected static boolean accessDenied = false;

    /**
     * Starts as the production address. setTestServerEnabled overwrites it in both branches, so
     * getApiUrl returns whichever server was chosen last.
     */
    private static String apiUrl = "https://backend.example/service/api/car/";
    private static String appId = "4";
    private static String configId = "59";

    /**
     * Filled lazily by getUserAgent. An empty value means it has not been built yet, or building
     * it failed.
     */
    public static String userAgent = "";
    public static Locale defaultLocale = new Locale("ru", "RU");

    public static String getApiUrl() {
        return apiUrl;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getConfigId() {
        return configId;
    }

    /**
     * The id must be a decimal number: isConfigCached and loadConfig pass it to Long.parseLong. A
     * non-numeric id makes isConfigCached throw NumberFormatException, while loadConfig catches
     * that exception and returns null.
     */
    public static void setConfigId(String configId) {
        App.configId = configId;
    }

    public static String getServiceUnavailableError() {
        return context.getString(R.string.error_service_unavailable);
    }

    public static String getDefaultError() {
        return context.getString(R.string.error_default);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    // Application.

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and context must be set before anything below. Building the ApiClient in
        // setTestServerEnabled reads both of them for the user agent.
        App.instance = this;
        context = getApplicationContext();
        // Creates the analytics tracker now so its uncaught-exception reporter is installed early
        // in start-up.
        getTracker();
        FlurryAgent.init(this, "FLURRY_API_KEY");

        final CrashlyticsCore crashlyticsCore = new CrashlyticsCore.Builder().disabled(false).build();
        Fabric.with(this, new Crashlytics.Builder().core(crashlyticsCore).build());

        final EventBus eventBus = EventBus.getInstance();
        eventBus.addListener(new LibraryAnalyticsTracker());
        eventBus.addListener(new CrashlyticsTracker());
        eventBus.addListener(new GoogleAnalyticsTracker());
        final File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext(), true);
        final Point screen = ConfigUtils.getScreenSize(App.getContext());
        // The longer screen side bounds cached bitmaps at twice that size. For example, a
        // 1080x1920 screen gives maxSize 1920, so images up to 3840x3840 are kept in memory and on
        // disk.
        final int maxSize = Math.max(screen.x, screen.y);
        final ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        // memory cache extra options
        builder.memoryCacheExtraOptions(maxSize * 2, maxSize * 2);
        // disk cache extra options
        builder.diskCacheExtraOptions(maxSize * 2, maxSize * 2, null);
        // An eighth of the memory available to the app, capped at LimitedMemoryCache's 16 MB limit.
        final LRULimitedMemoryCache memoryCache = new LRULimitedMemoryCache((int) Math.min(Runtime.getRuntime().maxMemory() / 8, 16 * 1024 * 1024));
        builder.memoryCache(memoryCache);
        // The second size is tried only if the first throws IOException. If both fail, diskCache
        // is null and build() fills in the default disk cache instead of leaving it empty.
        final DiskCache diskCache = createDiskCache(cacheDir, new int[]{10485760, 2097152});
        builder.diskCache(diskCache);
        builder.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
        // fill the fields that are still empty with defaults
        final ImageLoaderConfiguration config = builder.build();
        ImageLoader.getInstance().init(config);

        // Runs before any service is used, so the ApiClient created here already carries the
        // chosen authenticator. The login, profile and captcha addresses are also switched before
        // any request is made.
        setTestServerEnabled(PreferenceManager
                .getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.pref_key_test_server), false));
        // The region chosen in the settings, before anything loads the config of the region.
        setConfigId(RegionPrefs.getRegionId(this));
    }

    public final synchronized Tracker getTracker() {
        if (tracker == null) {
            com.google.android.gms.analytics.f analytics = com.google.android.gms.analytics.f.a(this);
            analytics.d = false;
            tracker = analytics.b();
            // Wraps the current default handler instead of replacing it, so the earlier handler
            // still receives the exception after it is reported. The null check together with
            // synchronized makes this happen once per process.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(
                    tracker, Thread.getDefaultUncaughtExceptionHandler(), this));
        }

        return tracker;
    }

    /**
     * Each attempt opens an LruDiskCache in the same folder, and a failure is logged to
     * Crashlytics before the next size is tried. The method returns null rather than throwing when
     * both sizes fail.
     */
    private static DiskCache createDiskCache(File cacheDir, int[] cacheSizes) {
        DiskCache defaultCache = null;
        try {
            defaultCache = new LruDiskCache(cacheDir, new HashCodeFileNameGenerator(), cacheSizes[0]);
        } catch (IOException e) {
            Crashlytics.logException(e);
            // Try backup variant
            try {
                defaultCache = new LruDiskCache(cacheDir, new HashCodeFileNameGenerator(), cacheSizes[1]);
            } catch (IOException ee) {
                Crashlytics.logException(ee);
            }
        }
        return defaultCache;
    }

    /**
     * Changes only static addresses and the authenticator of the shared client. Services that were
     * built earlier read these values again only if they look them up per request. The test branch
     * adds an AuthHeaderAuthenticator, and the production branch removes any authenticator by
     * setting null.
     */
    public static void setTestServerEnabled(boolean enabled) {
        if (enabled) {
            AuthApi.setLoginUrl("http://signin-test.example/service/api/auth/public/1/login/");
            AuthApi.setProfileUrl("http://backend-test.example/service/api/passport/v1/");
            CaptchaConfig.setBaseUrl("http://backend-test.example");
            apiUrl = "http://backend-test.example/service/api/car/";
            getApiClient().httpClient.setAuthenticator(new AuthHeaderAuthenticator());
        } else {
            AuthApi.setLoginUrl("https://signin.example/service/api/auth/public/1/login/");
            AuthApi.setProfileUrl("https://backend.example/service/api/passport/v1/");
            CaptchaConfig.setBaseUrl("https://backend.example");
            apiUrl = "https://backend.example/service/api/car/";
            getApiClient().httpClient.setAuthenticator(null);
        }
    }

    /*
     * Init some common instances
     */
    public static void init(CancelStatus status) {
        // These two are created even if the status is already cancelled. The MCC prefs depend on
        // getVersionCode, and the changelog is parsed from an XML resource.
        getChangesInfo();
        getMccPrefs();
        // A null status means nothing can cancel, so every step runs. Everything after this point
        // is skipped once the status reports isCancelled.
        if (status == null || !status.isCancelled()) {
            // Resets the MCC info manager's state before the other services are created.
            getMccInfoManager().reset();
            getFormsManager();

            getUserManager();
            getCarsManager();
            getAdsManager();
            // Also creates queriesInfo and guestInfo, because the repository's constructor needs
            // them. The later calls in the small-data block then return those same objects.
            getQueriesManager();

            getCaptchaManager();
            getCatalogManager();

            getConfigHolder();


            getAuthManager();
            if (appState == null) {
                appState = new AppPrefsUtil();
            }
            // For user location
            getLocationManager();

            getMccController();
            getInfoManager();

            // The network fetch is skipped after a cancel request. When it is skipped or fails, a
            // cached copy is used if one exists. If both give null, the holder keeps whatever
            // config it had.
            FilterMaps cfg = null;
            // Load config
            if (status == null || !status.isCancelRequested()) {
                // preferCache=false always goes to the network and writes the raw JSON to the
                // cache file on success.
                cfg = loadConfig(false);
            }

            // Only reached when the fetch was skipped or returned null. Calling loadConfig(true)
            // while a copy is cached reads that file instead of the network. Example: offline with
            // a cached file, the first call returns null and this call parses the file.
            if (cfg == null && isConfigCached()) {
                cfg = loadConfig(true);
            }

            if (cfg != null) {
                // Writes into the holder's source directly. The same holder is shared with
                // getDealsManager and read by isLoadFinished and isConfigFlagSet.
                getConfigHolder().oSource.config = cfg;
            }

            // Load small common data
            if (status == null || !status.isCancelled()) {
                getSearchInfo();
                getQueriesInfo();
                getGuestInfo();
                getCommonPrefs();
                updateCrashlyticsUser();
                // If the cancel came between the config load and this check, configLoaded stays
                // false even though the holder may already hold the config.
                configLoaded = getConfigHolder().isLoaded();
            }
        }
    }

    /**
     * Drops the cached responses of the MCC info and config APIs, each stored under its own key.
     */
    public static void clearCaches() {
        getMccInfoManager().api.clearCache("Mcc_Info_AppConfig");
        getAutoApi().clearCache("Auto_Config");
    }

    /**
     * Upgrade steps keyed on the previous version; every step whose threshold is above oldVersion
     * runs. Example: 5 clears the image disk cache and also writes the prefs, 7 only writes the
     * prefs, and 8 or higher does nothing.
     */
    public static void migrate(int oldVersion) {
        if (oldVersion < 6) {
            // Clear the image disk cache.
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.clearDiskCache();
        }
        if (oldVersion < 8) {
            AppVersionPrefs prefs = getCommonPrefs();
            boolean isNewInstall = prefs.isNewInstall();
            SharedPreferences.Editor editor = prefs.getPrefs().edit();
            // A fresh install keeps no stored "v". An upgrade records the current prefs version
            // under that key.
            if (!isNewInstall) {
                editor.putInt("v", prefs.version);
            }
            editor.putBoolean("menu_appeared_on_first_start", true);
            editor.apply();
        }
    }

    public static boolean isLoadFinished() {
        // && binds tighter than ||, so accessDenied alone returns true. Otherwise all three must
        // hold: init recorded a load, the holder exists, and it still reports loaded. A null
        // configHolder returns false here instead of creating one.
        return accessDenied || configLoaded && configHolder != null && configHolder.isLoaded();
    }

    public static boolean isConfigFlagSet() {
        // Reads the enabled flag of the config currently held by the shared holder.
        return getConfigHolder().oSource.getConfig().enabled;
    }

    @NonNull
    public static ConfigStorage getConfigStorage() {
        if (configStorage == null) {
            // Stores config files under the app's private files folder, named by ConfigStorage per
            // config id.
            configStorage = new ConfigStorage(instance, "config", instance.getFilesDir());
        }
        return configStorage;
    }

    public static boolean isConfigCached() {
        // Checks for the current region's id, which is parsed from the string configId.
        return getConfigStorage().isConfigCached(Long.parseLong(configId));
    }

    @NonNull
    private static ConfigApi getAutoApi() {
        if (autoApi == null) {
            autoApi = new ConfigApi(getApiClient());
        }
        return autoApi;
    }

    @Nullable
    private static FilterMaps loadConfig(boolean preferCache) {
        FilterMaps dict = null;
        try {
            ConfigApi configApi = getAutoApi();
            String appConfigId = App.getConfigId();
            if (preferCache && getConfigStorage().isConfigCached(Long.parseLong(appConfigId))) {
                DictionaryParser parser = new DictionaryParser();
                parser.parse(new JSONObject(getConfigStorage().load(Long.parseLong(appConfigId))));
                dict = parser.dictionary;
            } else {
                ResponseConfig res = configApi.getConfig(appConfigId);
                ConfigStorage storage = getConfigStorage();
                // The file path comes from ConfigStorage, so isConfigCached and the cache branch
                // above find what is written here.
                File file = new File(storage.getDirectory(), storage.getFileName(Long.parseLong(appConfigId)));
                FileWriter writer = new FileWriter(file);
                try {
                    writer.write(res.getRawJson());
                } finally {
                    // Closed in finally so the file handle is released even when the write fails.
                    writer.close();
                }
                dict = res.filters;
            }
        } catch (AutoApiException e) {
            Crashlytics.logException(e);
            // Overwritten on every API error. A later failure with any other code therefore clears
            // a denial set by an earlier failure.
            accessDenied = e.errorCode == 400L;
            dict = null;
        } catch (Exception e) {
            Crashlytics.logException(e);
            dict = null;
        }
        return dict;
    }

    @NonNull
    public static BrandsRepository getFormsManager() {
        // Form prefs are created together with the repository the first time and are not rebuilt
        // afterwards.
        if (formsManager == null) {
            ApiClient client = getApiClient();
            AuthManager authManager = getAuthManager();
            if (formsPrefs == null) {
                formsPrefs = new FormPreferences(instance, "forms_prefs");
            }
            formsManager = new BrandsRepository(client, authManager, formsPrefs);
        }
        return formsManager;
    }

    @NonNull
    public static ApiClient getApiClient() {
        if (apiClient == null) {
            // Cookies are accepted only from the server that served the response, and the whole
            // process shares this one client. Every withHandler(...) variant used elsewhere in
            // this class starts from it.
            final CookiePolicy cookiePolicy = CookiePolicy.ACCEPT_ORIGINAL_SERVER;
            com.squareup.okhttp.OkHttpClient client = HttpClientFactory.createHttpClient();
            HttpClientFactory.setCookiePolicy(client, cookiePolicy);
            // The user agent is captured once, when the client is built, so a later change to
            // userAgent does not reach this client.
            apiClient = new ApiClient(client, new AutoResponseChecker(), getUserAgent());
        }
        return apiClient;
    }

    public static void resetCookies() {
        com.squareup.okhttp.OkHttpClient httpClient = getApiClient().httpClient;
        // Re-applies the same cookie policy the client was created with, through
        // HttpClientFactory.
        if (httpClient != null) {
            HttpClientFactory.setCookiePolicy(httpClient, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        }
    }

    @NonNull
    public static SearchController getUserManager() {
        if (userManager == null) {
            userManager = new SearchController(new MessagesApi(getApiClient()));
        }
        return userManager;
    }

    @NonNull
    public static MyAdsRepository getCarsManager() {
        if (carsManager == null) {
            carsManager = new MyAdsRepository(new MyAdsApi(getApiClient()));
        }
        return carsManager;
    }

    /**
     * Folder for picked and captured photos; null (no external storage) lets the picker use the
     * cache folder.
     */
    public static File getMediaSettings() {
        return context.getExternalCacheDir();
    }

    @NonNull
    public static QueryHistory getSearchInfo() {
        if (searchInfo == null) {
            searchInfo = new QueryHistory(instance, "search_info", 10);
        }
        return searchInfo;
    }

    @NonNull
    public static AdsRepository getAdsManager() {
        if (adsManager == null) {
            adsManager = new AdsRepository(new AdsApi(getApiClient()));
        }
        return adsManager;
    }

    @NonNull
    public static QueryRepository getQueriesManager() {
        if (queriesManager == null) {
            // Combines the remote queries API with the two local query stores shared through
            // getQueriesInfo and getGuestInfo.
            queriesManager = new QueryRepository((new SearchQueriesApi(getApiClient())),
                    getQueriesInfo(), getGuestInfo());
        }
        return queriesManager;
    }

    @NonNull
    public static QueryPrefs getQueriesInfo() {
        if (queriesInfo == null) {
            queriesInfo = new QueryPrefs(instance, "queries_info");
        }
        return queriesInfo;
    }

    @NonNull
    public static QueryHistory getGuestInfo() {
        if (guestInfo == null) {
            guestInfo = new QueryHistory(instance, "guest_info", 50);
        }
        return guestInfo;
    }

    @NonNull
    public static PhotoRequests getCatalogManager() {
        if (catalogManager == null) {
            catalogManager = new PhotoRequests(new UserApi(getApiClient()));
        }
        return catalogManager;
    }

    @NonNull
    public static CaptchaConfig getCaptchaManager() {
        if (captchaManager == null) {
            // The items API uses the client's default response checker. The captcha API gets a
            // variant made with a null handler.
            captchaManager = new CaptchaConfig(new ItemsApi(getApiClient()),
                    new CaptchaApi(getApiClient().withHandler(null)));
        }
        return captchaManager;
    }

    @NonNull
    public static CatalogReference getConfigHolder() {
        if (configHolder == null) {
            configHolder = new CatalogReference();
        }
        return configHolder;
    }

    @NonNull
    public static ServiceCatalog getInfoManager() {
        if (infoManager == null) {
            // Gets its own MccInfoApi, with a new MccInfoRequest handler, but shares the MCC prefs
            // with the MCC info manager and the controller.
            infoManager = new ServiceCatalog(new MccInfoApi(getApiClient().withHandler(new MccInfoRequest())),
                    getMccPrefs());
        }
        return infoManager;
    }

    @NonNull
    public static ItemsAccess getDealsManager() {
        if (dealsManager == null) {
            // Shares the config holder that init fills with the loaded filter config.
            dealsManager = new ItemsAccess(context, getConfigHolder());
        }
        return dealsManager;
    }

    @NonNull
    public static AddressLocator getLocationManager() {
        if (locationManager == null) {
            // Location requests use a client variant with a null handler and keep their results in
            // the "location_prefs" store.
            ApiClient client = getApiClient().withHandler(null);
            if (locationPrefs == null) {
                locationPrefs = new AddressCache(instance, "location_prefs");
            }
            locationManager = new AddressLocator(client, locationPrefs);
        }
        return locationManager;
    }

    @NonNull
    public static RequestHub getUserDataManager() {
        if (userDataManager == null) {
            // Also creates the backing UserSlotStore on the first call if it does not exist yet.
            userDataManager = new RequestHub(getUserDataInfo());
        }
        return userDataManager;
    }

    @NonNull
    public static UserSlotStore getUserDataInfo() {
        if (userDataInfo == null) {
            userDataInfo = new UserSlotStore(instance, "user_data_info");
        }
        return userDataInfo;
    }

    @NonNull
    public static AppVersionPrefs getCommonPrefs() {
        if (commonPrefs == null) {
            commonPrefs = new AppVersionPrefs(instance, "common_prefs");
        }
        return commonPrefs;
    }

    public static ChangelogParser getChangesInfo() {
        if (changesInfo == null) {
            // A failure is logged and leaves the field null. This getter can then return null, and
            // the next call tries to parse again.
            try {
                changesInfo = new ChangelogParser(instance.getResources().getXml(R.xml.changes));
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
        return changesInfo;
    }

    @NonNull
    public static AuthManager getAuthManager() {
        if (authClient == null) {
            authClient = new AuthManager(instance);
            // The auth manager talks through a variant of the shared client that checks responses
            // with ResponseChecker instead of AutoResponseChecker.
            ApiClient apiClient = getApiClient().withHandler(new ResponseChecker());
            authClient.setApiClient(apiClient);
        }
        return authClient;
    }

    public static boolean isAuthorized() {
        AuthManager authManager = getAuthManager();
        // The stored authorization is not enough by itself: a profile must also be present for
        // this to return true.
        return authManager.storage.isAuthorized() && authManager.storage.hasProfile();
    }

    public static void updateCrashlyticsUser() {
        AuthManager authManager = getAuthManager();
        // Uses the same test as isAuthorized. The signed-out case sets empty strings, so a
        // previous user's id, name and email are cleared from crash reports.
        if (authManager.storage.isAuthorized() && authManager.storage.hasProfile()) {
            Crashlytics.setUserIdentifier(authManager.storage.getAccount().userId);
            Crashlytics.setUserName(authManager.getFullName());
            Crashlytics.setUserEmail(authManager.storage.readLastEmail());
        } else {
            Crashlytics.setUserIdentifier("");
            Crashlytics.setUserName("");
            Crashlytics.setUserEmail("");
        }
    }

    @NonNull
    public static NetworkHelper getNetworkRunner() {
        if (networkRunner == null) {
            networkRunner = new NetworkHelper(instance, 6000);
        }
        return networkRunner;
    }

    public final int getVersionCode() {
        // Callers such as getMccPrefs receive 0 when the package lookup fails.
        int versionCode = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            // the version code stays 0
        }
        return versionCode;
    }

    @NonNull
    private static MccInfoManager getMccInfoManager() {
        if (mccInfoManager == null) {
            mccInfoManager = new MccInfoManager(new MccInfoApi(getApiClient().withHandler(new MccInfoRequest())),
                    getMccPrefs());
        }
        return mccInfoManager;
    }

    /**
     * Throws ClassCastException if the stored info is not an InfoItem.
     */
    public static InfoItem getConfig() {
        return (InfoItem) getMccInfoManager().getInfo();
    }

    @NonNull
    public static MccPrefs getMccPrefs() {
        if (mccPrefs == null) {
            // Keyed to the installed version code, so the prefs can tell which app version they
            // belong to.
            mccPrefs = new MccPrefs(instance, "mcc_prefs", instance.getVersionCode());
        }
        return mccPrefs;
    }

    @NonNull
    public static MccController getMccController() {
        if (mccController == null) {
            // Uses the same prefs and the same kind of handler as the two MCC info services, but
            // is built on a client variant of its own.
            mccController = new MccController(getMccPrefs(), getApiClient().withHandler(new MccInfoRequest()));
        }
        return mccController;
    }

    @NonNull
    public static TaskHelper getTaskHelper() {
        if (mTaskHelper == null) {
            mTaskHelper = new TaskHelper(context);
        }
        return mTaskHelper;
    }

    private static String getUserAgent() {
        // Builds the string only while it is empty. If VersionInfo throws IllegalStateException,
        // it stays empty and the next call tries again.
        if (TextUtils.isEmpty(userAgent)) {
            try {
                VersionInfo versionInfo = new VersionInfo(instance, context.getString(R.string.app_name_short), instance.getString(R.string.build));
                userAgent = versionInfo.userAgent;
            } catch (IllegalStateException e) {
                userAgent = "";
            }
        }
        return userAgent;
    }

    public static boolean isLargeScreen() {
        return context.getResources().getBoolean(R.bool.large_screen);
    }

    public static String qualifyUrl(String adUrl) {
        // Adds a "from" parameter naming the app and the device class, unless the URL already has
        // one. Example: a URL whose query is "id=5", opened on a tablet, gets
        // "id=5&from=auto.android.tablet". The device class comes from the large_screen resource.
        Uri uri = Uri.parse(adUrl);
        try {
            String fromQueryParam = uri.getQueryParameter("from");
            if (fromQueryParam == null) {
                Uri.Builder resolvedBuilder = uri.buildUpon();
                String appName = "auto.android";
                String clientType = App.isLargeScreen() ? "tablet" : "phone";
                String fromParam = appName + "." + clientType;
                resolvedBuilder.appendQueryParameter("from", fromParam);
                uri = resolvedBuilder.build();
            }
        } catch (UnsupportedOperationException e) {
            // the url is returned unchanged
        }
        return uri.toString();
    }

    @NonNull
    public static RateLimiter getRateLimiter() {
        if (rateLimiter == null) {
            rateLimiter = new RateLimiter(6000);
        }
        return rateLimiter;
    }

    public static String getAppName() {
        return context.getString(R.string.app_name);
    }

    public static DisplayImageOptions getImageOptionsLoader() {
        // Builds a new options object on each call; nothing is cached here. Bitmaps are cached in
        // memory and on disk and are decoded with power-of-two subsampling, and the view is reset
        // before each load.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        // The fade-in displayer is used only on API 21 and later. Older devices use the builder's
        // default displayer.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.displayer(new FadeInDisplayer(instance.getResources().getInteger(R.integer.long_anim_time)));
        }
        return builder.build();
    }
}
