package com.altavik.base.event.base

/**
 * 网络问题的事件
 *
 */
class NetworkIssueEvent : BaseEvent()
