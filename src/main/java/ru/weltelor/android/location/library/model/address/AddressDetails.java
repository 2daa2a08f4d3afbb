/*
 * Plain holder of one address's id, name, parent id and text, read and written through getters and
 * setters.
 */
package ru.weltelor.android.location.library.model.address;

/**
 * Детали адреса по его коду
 */
public final class AddressDetails
{
  /**
   * Each field starts as "", so the getters return "" until it is set; a setter given null stores
   * null.
   */
  private String id = "";
  
  private String name = "";
  
  private String parentId = "";
  
  private String text = "";
  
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
  
  public final String getParentId()
  {
    return parentId;
  }
  
  public final void setParentId(final String parentId)
  {
    this.parentId = parentId;
  }
  
  public final String getText()
  {
    return text;
  }
  
  public final void setText(final String text)
  {
    this.text = text;
  }
}
