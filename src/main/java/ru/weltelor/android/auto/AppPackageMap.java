/*
 * Maps content categories to Android package names in the constructor. Four categories share one
 * package, and any category not put here, such as AUTO or CLASSIFIEDS, gets null from get.
 */
package ru.weltelor.android.auto;

import java.util.HashMap;

final class AppPackageMap extends HashMap {
    AppPackageMap() {
        put(Category.PORTAL, "ru.weltelor.android.news.r59");
        put(Category.NEWS, "ru.weltelor.android.news.r59");
        put(Category.WEATHER, "ru.weltelor.android.news.r59");
        put(Category.EXCHANGE, "ru.weltelor.android.news.r59");
        put(Category.JOBS, "ru.join");
        put(Category.REALTY, "ru.weltelor.android.realty.r59");
        put(Category.EVENTS, "ru.weltelor.android.afisha.r59");
    }
}
