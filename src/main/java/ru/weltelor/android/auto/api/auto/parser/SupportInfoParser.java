/*
 * Extends the info parser so that it creates an InfoItem and stores the support phone hours from
 * "supportPhoneHours" in its text field.
 */
package ru.weltelor.android.auto.api.auto.parser;

import org.json.JSONObject;

import ru.weltelor.android.auto.model.objects.InfoItem;
import ru.weltelor.android.utils.library.mcc.api.info.Info;
import ru.weltelor.android.utils.library.mcc.api.info.parser.InfoParser;

/**
 * Парсер информации о службе поддержки
 */
public final class SupportInfoParser extends InfoParser {

    @Override
    protected final Info createInfo() {
        return new InfoItem();
    }

    @Override
    protected final void parseFields(JSONObject jsonObject) {
        // Base fields are read first; the cast matches the InfoItem type that createInfo returns.
        super.parseFields(jsonObject);
        ((InfoItem) info).text = readString(jsonObject, "supportPhoneHours");
    }

}
