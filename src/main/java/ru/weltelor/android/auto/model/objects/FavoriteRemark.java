package ru.weltelor.android.auto.model.objects;

/**
 * The user's remark on a favorite advertisement.
 */
public class FavoriteRemark {
    public long advId;
    public String remark = "";
}
