package ru.weltelor.android.auto;

/**
 * Ids of the portal's services; keys of AppPackageMap, BaseUrlMap and CategoryNameMap.
 */
public class Category {
    public static final int PORTAL = 1;
    public static final int NEWS = 2;
    public static final int WEATHER = 3;
    public static final int EXCHANGE = 4;
    public static final int JOBS = 5;
    public static final int AUTO = 6;
    public static final int REALTY = 7;
    public static final int CLASSIFIEDS = 8;
    public static final int EVENTS = 9;
}
