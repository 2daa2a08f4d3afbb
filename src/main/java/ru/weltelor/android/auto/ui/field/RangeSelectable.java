package ru.weltelor.android.auto.ui.field;

/**
 * <p>
 * Ввод данных с помощью списка, значение которого представимо в виде двух значений
 * (min и max). Тип - Map.
 * </p>
 */
public interface RangeSelectable extends SelectableValue
{
}
