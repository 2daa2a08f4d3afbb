/*
 * Extends BaseInfo with a text field that defaults to an empty string.
 */
package ru.weltelor.android.auto.model.objects;

import ru.weltelor.android.utils.library.mcc.api.info.BaseInfo;

public final class InfoItem extends BaseInfo {

    public String text = "";

}
