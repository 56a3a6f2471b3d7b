/*
 * A setting key and its matching value as shared string constants.
 */
package com.altavik.base.util;

public class BaseConstant {

  public static final String KEY_SETTING_ENTER_HOME = "key_setting_enter_home";
  public static final String VALUE_SETTING_ENTER_HOME = "value_setting_enter_home";
}
