package ru.weltelor.android.auto.ui.field;

/**
 * <p>
 * Поле ввода, значение которого задаётся через {@link ValueBinderProvider#getValueBinder()}.
 * </p>
 */
public interface BindableValue extends ValueBinderProvider
{
}
