/*
 * Route path constant for the qukuMine page, next to the inherited route paths.
 */
package com.altavik.quku.utils;

import com.altavik.base.util.BaseRouterPath;

/**
 * @Description:     模块名+页面名
 */
public class QuKuRouterPath extends BaseRouterPath {
    public static final String QUKU_MINE = "/quKu/qukuMine";
}
