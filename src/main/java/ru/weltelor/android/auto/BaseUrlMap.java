/*
 * Maps nine categories to base URLs, each ending in a slash so that relative paths can be appended
 * directly. The map is filled once in the constructor, and a lookup for any other category returns
 * null.
 */
package ru.weltelor.android.auto;

import java.util.HashMap;

final class BaseUrlMap extends HashMap {
    BaseUrlMap() {
        put(Category.PORTAL, "http://portal.example/");
        put(Category.NEWS, "http://portal.example/text/newsline/");
        put(Category.WEATHER, "http://portal.example/weather/");
        put(Category.EXCHANGE, "http://finance.portal.example/exchange/");
        put(Category.JOBS, "http://portal.example/job/");
        put(Category.AUTO, "http://cars.portal.example/car/");
        put(Category.REALTY, "http://homes.portal.example/realty/");
        put(Category.CLASSIFIEDS, "http://portal.example/baraholka/");
        put(Category.EVENTS, "http://events.portal.example/afisha/");
    }
}
