package ru.weltelor.android.auto.ui.field;

import ru.weltelor.android.auto.ui.converters.Converter;

/**
 * Fields shown here create the converter lazily on first call, then reuse it.
 */
public interface ValueBinderProvider
{
    /**
     * @return {@link Converter}, соответствующий типу данных, с которыми работает
     * поле ввода.
     */
    Converter getValueBinder();
}
