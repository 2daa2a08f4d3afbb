/*
 * Holder of an autocomplete entry: an id, a name, a numeric type and a parent code.
 */
package ru.weltelor.android.location.library.model.inline;

/**
 * Объект автоподстановки
 */
public final class InlineObject
{
  /**
   * The strings start as "" and type as 0; the setters store what they are given, null included.
   */
  private String id = "";
  
  private String name = "";
  
  private long type;
  
  private String parent = "";
  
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
  
  public final void setParent(final String parent)
  {
    this.parent = parent;
  }
}
