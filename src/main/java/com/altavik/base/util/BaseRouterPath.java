/*
 * Route path prefixes, visible only to this package and subclasses.
 */
package com.altavik.base.util;

public class BaseRouterPath {

  protected static final String PATH_MINE = "/mine/";
  protected static final String PATH_QUKU = "/quKu/";
}
