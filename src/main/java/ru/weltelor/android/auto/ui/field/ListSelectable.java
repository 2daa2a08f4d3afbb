package ru.weltelor.android.auto.ui.field;

/**
 * <p>
 * Ввод данных с помощью списка, значение которого представимо в виде набора выбранных ключей.
 * </p>
 */
public interface ListSelectable extends BindableValue
{
}
