/*
 * Maps three categories to lowercase name strings; get returns null for every other category.
 */
package ru.weltelor.android.auto;

import java.util.HashMap;

final class CategoryNameMap extends HashMap {
    CategoryNameMap() {
        put(Category.NEWS, "news");
        put(Category.WEATHER, "weather");
        put(Category.EXCHANGE, "exchange");
    }
}
