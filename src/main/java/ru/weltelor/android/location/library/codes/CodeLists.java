/*
 * Holds comma-separated lists of numeric id codes as public static strings, set once in a static
 * initializer when the class is first used. The fields are not final, so any caller can replace a
 * list at runtime.
 */
package ru.weltelor.android.location.library.codes;

/**
 * Списки id, разделенных запятыми.
 */
public final class CodeLists {
    public static String regionIds;
    public static String countryIds;
    public static String streetIds;
    public static String houseIds;
    public static String typeIds;
    public static String postcodeIds;
    public static String districtIds;
    public static String metroIds;
    public static String objectIds;
    public static String routeIds;
    public static String cityIds;
    public static String languageIds;
    public static String buildingIds;
    public static String zoneIds;
    /**
     * Types of the default list shown before anything is typed: the cities of the region.
     */
    public static String DEFAULT_CODES;

    static {
        regionIds = "140";
        countryIds = "1, 2, 3, 4, 5, 136, 139";
        streetIds = "6";
        houseIds = "2, 10, 24";
        // Each piece ends with a comma and the next starts without a space. The joined list
        // therefore mixes ", " and "," separators, as in "23,26, 35".
        typeIds = "7, 8, 9, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,"
                + "26, 35, 36, 38, 40, 41, 42, 44, 45, 46, 47, 50, 51,"
                + "52, 53, 54, 55, 56, 57, 58, 60, 63, 65, 76, 81, 84,"
                + "85, 86, 88, 89, 97, 101, 104, 107, 110, 115, 119,"
                + "120, 121, 122, 124, 125, 126, 130, 131, 137, 138, 149";
        postcodeIds = "142";
        districtIds = "105, 127, 129";
        metroIds = "128";
        // The list is not in ascending order, since 77 comes last.
        objectIds = "25, 59, 61, 62, 64, 66, 72, 75, 78, 79, 80, 83, 90, 91,"
                + "92, 93, 98, 99, 100, 102, 106, 111, 112, 113, 114, 116,"
                + "123, 133, 134, 135, 77";
        routeIds = "117";
        cityIds = "11, 27";
        languageIds = "145";
        buildingIds = "12, 37";
        zoneIds = "2031, 1830, 1888, 2453, 2706, 2533, 153105, 1752, 2656";
        DEFAULT_CODES = cityIds;
    }
}
