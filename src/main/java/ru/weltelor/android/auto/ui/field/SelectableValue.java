package ru.weltelor.android.auto.ui.field;

/**
 * <p>
 * Ввод данных с помощью списка с выбором одного значения.
 * </p>
 */
public interface SelectableValue extends BindableValue
{
}
