/*
 * Exposes the services_content and services_item layout ids from R as fields of one class.
 */
package ru.weltelor.android.utils.library;

/**
 * Идентификаторы ресурсов layout.
 */
public final class LayoutRes {
    public static final int services_content = R.layout.services_content;
    public static final int services_item = R.layout.services_item;
}
