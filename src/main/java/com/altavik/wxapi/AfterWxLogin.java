/*
 * Shared static slots: the last fetched user-info JSON and the callback run once it is stored.
 */
package com.altavik.wxapi;

import org.json.JSONObject;

public class AfterWxLogin {

    public static JSONObject infoJson;
    public static Runnable doNext=new Runnable() {
        @Override
        public void run() {

        }
    };
}
