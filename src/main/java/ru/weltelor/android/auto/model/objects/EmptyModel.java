/*
 * Declares no fields or methods, so its instances carry no data at all.
 */
package ru.weltelor.android.auto.model.objects;

public class EmptyModel {
}
