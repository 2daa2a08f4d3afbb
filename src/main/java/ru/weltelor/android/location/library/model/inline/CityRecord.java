/*
 * Holder of an address object with an id, name, type, level, normal and house value, plus a list
 * of parent codes.
 */
package ru.weltelor.android.location.library.model.inline;

import java.util.ArrayList;

/**
 * Адресный объект с цепочкой родителей
 */
public final class CityRecord
{
  private String id = "";
  
  private String name = "";
  
  private long type;
  
  /**
   * The list is final and getParents hands it out directly. Callers therefore add parent codes to
   * it in place, and every holder of the reference sees the change.
   */
  private final ArrayList<String> parents = new ArrayList<String>();
  
  private long level;
  
  private String normal = "";
  
  private String house = "";
  
  public final String getId()
  {
    return id;
  }
  
  public final void setId(final String id)
  {
    this.id = id;
  }
  
  public final String getName()
  {
    return name;
  }
  
  public final void setName(final String name)
  {
    this.name = name;
  }
  
  public final void setType(final long type)
  {
    this.type = type;
  }
  
  public final ArrayList<String> getParents()
  {
    return parents;
  }
  
  public final void setLevel(final long level)
  {
    this.level = level;
  }
  
  public final void setNormal(final String normal)
  {
    this.normal = normal;
  }
  
  public final void setHouse(final String house)
  {
    this.house = house;
  }
}
