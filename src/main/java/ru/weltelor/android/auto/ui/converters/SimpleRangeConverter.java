/*
 * Same encoding, decoding and checks as RangeConverter, under its own type.
 */
package ru.weltelor.android.auto.ui.converters;

public final class SimpleRangeConverter extends RangeConverter {
}
