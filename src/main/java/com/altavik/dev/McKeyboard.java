/*
 * Base class for a keyboard connection. Subclasses implement connecting, disconnecting, frame and
 * note handling, and mode changes. The shared methods pass key presses to a web view handler and
 * an on-screen piano, and they report connection changes over EventBus.
 */
package com.altavik.dev;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;

import jsbridge.BridgeWebView;

import mt.zhouzhihao.test.PianoKeyborad;

import org.greenrobot.eventbus.EventBus;

import xyz.zenrino.mcscore.midi.Note;

public abstract class McKeyboard {
    public boolean isConnected;
    public abstract void disconnect();
    public abstract void connect(Context context, BridgeWebView webView, PianoKeyborad pianoKeyborad);
    public abstract void onFrame(int[] data);
    public abstract void onNoteOff(int pitch);
    public abstract void onNoteOn(Note note);
    /**
     * The context must be an Activity because the update is posted to its UI thread; the JSON is
     * built before posting.
     */
    public void userKeyDown(final Integer[] pitchs, Context context, final BridgeWebView webView, final PianoKeyborad pianoKeyborad) {

        final String json = JSON.toJSONString(pitchs);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(webView!=null){
                    webView.callHandler("McClass_userKeyDown", json, null);
                }
                // The on-screen piano redraws its keys unless the first pitch is 300; the web view
                // receives every call.
                if(pitchs[0]!=300){
                    if(pianoKeyborad!=null){
                        pianoKeyborad.invalidateKey(pitchs);
                    }
                }
            }
        });
    }
    public void userKeyUp(int[] data, Context context, BridgeWebView webView){
        ((Activity)context).runOnUiThread(new McUserKeyEvent(webView, data, "McClass_userKeyUp"));
    }

    public boolean isConnected(){
        return isConnected;
    }
    public abstract void onSetMode(String value, Context context);
    public void onPianoOption(String str){}
    public synchronized void stop(){
        //停止接收数据
    }

    public void setConnected(boolean connected) {
        isConnected = connected;

        // Posts to the default bus on every call, even when the value has not changed.
        EventBus.getDefault().post(new BluetoothConnected(connected));
    }
}
