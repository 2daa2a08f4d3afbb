package ru.weltelor.android.auto.api.auto.parser;

import java.util.Map;

import org.json.JSONObject;

/**
 * Фабрика элементов словаря и контейнера для них
 */
interface ItemFactory {
    /**
     * Returning null makes DictionaryParser.parseArray drop the entry.
     */
    Object parseItem(JSONObject filterValue);
    Map createContainer();
}
