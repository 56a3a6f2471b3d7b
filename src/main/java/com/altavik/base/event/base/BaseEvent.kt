package com.altavik.base.event.base

/**
 * 一个简单的基础事件类，其它事件需继承此类
 *
 */
open class BaseEvent
