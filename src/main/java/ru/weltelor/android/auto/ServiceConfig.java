package ru.weltelor.android.auto;

import java.util.Map;

/**
 * The services under ServiceCatalog's names, with their app packages, site urls and in-app links.
 */
public final class ServiceConfig extends Category {
    public static final int JOB = JOBS;
    public static final int BOARD = CLASSIFIEDS;
    public static final int AFISHA = EVENTS;

    public static final Map<Integer, String> APP_IDS = new AppPackageMap();
    public static final Map<Integer, String> SITE_URLS = new BaseUrlMap();
    public static final Map<Integer, String> APP_LINKS = new CategoryNameMap();
}
