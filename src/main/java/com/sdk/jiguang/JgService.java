/*
 * Empty subclass of JPush's JCommonService; it adds no behavior of its own.
 */
package com.sdk.jiguang;

import cn.jpush.android.service.JCommonService;

public class JgService extends JCommonService {
}
