package ru.weltelor.android.auto.model.objects;

/**
 * Ids of a request and the name of the screen that sent it.
 */
public class IdsParam extends IdList {
    public String owner;
}
