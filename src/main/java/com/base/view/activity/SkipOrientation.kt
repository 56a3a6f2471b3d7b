package com.base.view.activity

/**
 * 无视横竖屏
 */
interface SkipOrientation
