package com.altavik.classes;

/**
 * 消息事件
 */

public class MessageEvent {
}
