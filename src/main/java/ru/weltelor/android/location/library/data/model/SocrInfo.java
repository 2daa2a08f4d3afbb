/*
 * Mutable holder of an address object type: a numeric id, level, type and source id, plus an
 * abbreviation and text, each set through its own setter.
 */
package ru.weltelor.android.location.library.data.model;

/**
 * Тип адресного объекта (сокращение и полное название)
 */
public final class SocrInfo
{
  private long id;
  
  private long level;
  
  private long type;
  
  private long sourceId;
  
  /**
   * Both strings start as "" and the longs as 0 until set. The setters store null as given, which
   * replaces that default.
   */
  private String abbr = "";
  
  private String text = "";
  
  public final void setId(final long id)
  {
    this.id = id;
  }
  
  public final void setLevel(final long level)
  {
    this.level = level;
  }
  
  public final void setType(final long type)
  {
    this.type = type;
  }
  
  public final void setSourceId(final long sourceId)
  {
    this.sourceId = sourceId;
  }
  
  public final void setAbbr(final String abbr)
  {
    this.abbr = abbr;
  }
  
  public final void setText(final String text)
  {
    this.text = text;
  }
}
