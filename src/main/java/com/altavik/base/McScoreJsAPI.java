/*
 * Connects a BridgeWebView showing a score page with native code in both directions. Handlers
 * registered on the web view receive events from the page, such as readiness, key presses and the
 * page's answer data. The remaining methods call page functions by name to play, pause, stop, set
 * A/B points, loop, choose a hand and query status. Answer data is either forwarded to a connected
 * ZiHaoKeyboard or encoded as missed notes into frames written through the UART service.
 */
package com.altavik.base;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altavik.dev.ZiHaoKeyboard;
import com.altavik.qupucenter.UartService;
import com.altavik.utils.CharacterParser;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

import jsbridge.BridgeHandler;
import jsbridge.BridgeWebView;
import jsbridge.CallBackFunction;

public class McScoreJsAPI {
    private UartService mService;
    private BridgeWebView webView;
    private Context context;
    public McScoreJsAPI(BridgeWebView webView, UartService mService,Context mContext) {
        this.webView = webView;
        this.mService = mService;
        this.context = new WeakReference<>(mContext).get();
        // Registers an empty ready handler straight away, so the answer handler is in place from
        // construction.
        onReady(new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });
    }
    public void onReady(BridgeHandler handler) {
        webView.registerHandler("McScoreJsAPI_onScoreReady", handler);
        webView.registerHandler("McClass_showAnswer", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A connected ZiHaoKeyboard takes the raw JSON and is preferred over the UART
                // path.
                if (ZiHaoKeyboard.newInstance().isConnected) {
                    ZiHaoKeyboard.newInstance().showAnswer(data);
                } else {
                    if (mService != null) {
                        // Notes that were not hit are marked with '1' and sent to the keyboard as a hex bitmap
                        char[] base=
                                "00000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000".toCharArray();
                        // The data is read as a JSON object keyed by 1-based note number, each
                        // value holding an isHit flag.
                        JSONObject response = (JSONObject) JSON.parse(data);
                        Set<Map.Entry<String, Object>> entries=response.entrySet();
                        for(Map.Entry entry:entries){
                            Object key=entry.getKey();
                            JSONObject object= (JSONObject) entry.getValue();
                            boolean hasChoosed=object.getBoolean("isHit");
                            if(!hasChoosed){
                                String keyString=(String)key;
                                int index=Integer.parseInt(keyString);
                                // Example: key "3" with isHit false sets base[2] to '1'; notes
                                // that were hit stay '0'.
                                base[index-1]='1';
                            }
                        }
                        String baseString=new String(base);
                        // The binary string is turned into hex digits, which are reused in the
                        // first and third frames below.
                        final String finalBaseString=CharacterParser.binaryString2hexString(baseString);
                        String tmp="49"+finalBaseString;
                        final String xf="FFFE"+tmp+"0000FDFC";
                        // The first frame is sent right away; the next two follow 1000 ms later
                        // and then 200 ms after that, each wrapped in the same FFFE and FDFC ends.
                        mService.writeRXCharacteristic(CharacterParser.hexStringToByte(xf));
                        // new Handler() ties the delays to the calling thread's Looper, so that
                        // thread must have one.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String CyNxinfo2 = "FFFE45000000000000000000000000001111FDFC";
                                mService.writeRXCharacteristic(CharacterParser.hexStringToByte(CyNxinfo2));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String McIsLoop = "FFFE44"+ finalBaseString+ "1111FDFC";
                                        mService.writeRXCharacteristic(CharacterParser.hexStringToByte(McIsLoop));
                                    }
                                },200);
                            }
                        },1000);
                    }
                }
            }
        });
    }
    /**
     * 当用户弹奏琴键
     */
    public void onNoteOn(BridgeHandler handler) {
        webView.registerHandler("McScoreJsAPI_onNoteOn", handler);
    }
    /**
     * 当用户停止弹奏琴键
     */
    public void onNoteOff(BridgeHandler handler) {
        webView.registerHandler("McScoreJsAPI_onNoteOff", handler);
    }
    /** 当前界面曲谱播放 */
    public void play() {
        // Unlike the other page calls, this one passes an empty callback.
        webView.callHandler("McScoreJsAPI_play", "", new CallBackFunction() {

            @Override
            public void onCallBack(String data) {

            }
        });
    }
    /** 当前界面曲谱暂停 */
    public void pause() {
        webView.callHandler("McScoreJsAPI_pause", "", null);

    }
    /** 当前界面曲谱停止 */
    public void stop() {
        webView.callHandler("McScoreJsAPI_stop", "", null);

    }
    /**
     * 当前界面曲谱setA
     */
    public void setA(String time) {
        // The time text is passed unchanged as the call data.
        webView.callHandler("McScoreJsAPI_setA", time, null);

    }
    /**
     * 当前界面曲谱setB
     */
    public void setB(String time) {
        webView.callHandler("McScoreJsAPI_setB", time, null);

    }
    /** 当前界面曲谱循环 */
    public void loop() {
        webView.callHandler("McScoreJsAPI_loop", "", null);

    }
    /** 当前界面曲谱取消循环 */
    public void cancelLoop() {
        webView.callHandler("McScoreJsAPI_cancelLoop", "", null);

    }
    /** 当前界面曲谱设置左手卡 */
    public void setL() {
        webView.callHandler("McScoreJsAPI_setL", "", null);

    }
    /** 当前界面曲谱设置右手卡 */
    public void setR() {
        webView.callHandler("McScoreJsAPI_setR", "", null);

    }
    /** 当前界面曲谱获取状况 */
    public void getStatus(CallBackFunction callBackFunction) {

        // The page's reply is delivered to the given callback.
        webView.callHandler("McScoreJsAPI_getStatus", "", callBackFunction);

    }
}
