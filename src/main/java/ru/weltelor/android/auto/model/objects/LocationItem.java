package ru.weltelor.android.auto.model.objects;

/**
 * A place of the location service: its id and name.
 */
public class LocationItem {
    public long id;
    public String name = "";
}
