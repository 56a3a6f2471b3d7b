/*
 * Callback interface with a single method that receives a JPush IM MessageEvent.
 */
package com.altavik.im;

import cn.jpush.im.android.api.event.MessageEvent;

/**
 * 接收消息
 **/
public interface ReceiveEvent {
    void onEvent(MessageEvent event );
}
