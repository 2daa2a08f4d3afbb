/*
 * Stores a boolean as "1" for true and as nothing (null) for false or null, and treats every value
 * and stored string as valid and present.
 */
package ru.weltelor.android.auto.ui.converters;

public final class BooleanConverter extends AbstractConverter {

  @Override
  public String encode(final Object value) {
    final Boolean bool = (Boolean)value;
    String result = null;
    if (bool != null && bool) {
      result = "1";
    }
    return result;
  }

  @Override
  public Object decode(final String value) {
    // Only "1" or "true" decode to true; null or any other string gives false.
    return value != null && (value.equals("1") || value.equals("true")) ? true : false;
  }
  
  @Override
  public boolean isValid(final Object value) {
    return true;
  }
  
  @Override
  public boolean isPresent(final String json) {
    return true;
  }

}
