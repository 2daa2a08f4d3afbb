/*
 * Resolves a Long key to a name by looking up its decimal string in the owner's fuels map.
 */
package ru.weltelor.android.auto.app;

import ru.weltelor.android.utils.library.NameResolver;

/**
 * Реализация резольвера имени ресурса, реализованного в приложении.
 */
final class ResourceNameResolver implements NameResolver {
  final CatalogReference owner;

  ResourceNameResolver(CatalogReference owner) {
    this.owner = owner;
  }

  @Override
  public final String resolve(Object key) {
    // For example, 5L becomes "5"; a key of any other type throws ClassCastException.
    Long id = (Long) key;
    return (String) owner.getFuels().get(String.valueOf(id));
  }
}
