package ru.weltelor.android.auto.model.objects;

import java.util.List;

/**
 * Ids of the advertisements a request was sent for.
 */
public class IdList {
    public List<Long> ids;
}
