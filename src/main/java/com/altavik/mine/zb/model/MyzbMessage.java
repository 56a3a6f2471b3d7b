package com.altavik.mine.zb.model;

/**
 * EventBus事件，用于通知页面刷新列表
 */
public class MyzbMessage {
}
