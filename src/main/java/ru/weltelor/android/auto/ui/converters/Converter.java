package ru.weltelor.android.auto.ui.converters;

/**
 * Contract for writing a value to a string, reading it back, and checking it.
 */
public interface Converter  {

  /**
   * 将对象转换为字符串
   * @param obj 值
   * @return 字符串
   */
  String encode(Object obj);

  /**
   * 将条目自字符串初始化
   * @param string 值
   * @return 对象
   */
  Object decode(String string);

  /**
   * 校验条目
   * @param obj 值
   * @return 是否有效
   */
  boolean isValid(Object obj);
}
