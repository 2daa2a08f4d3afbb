/*
 * Base converter: a value is valid, and a stored string is present, whenever it is non-null.
 */
package ru.weltelor.android.auto.ui.converters;

public abstract class AbstractConverter
  implements Converter {

  @Override
  public boolean isValid(final Object value) {
    return value != null;
  }

  public boolean isPresent(final String json) {
    return json != null;
  }

}
