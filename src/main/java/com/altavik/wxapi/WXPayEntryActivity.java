/*
 * Receives WeChat payment responses through the Umeng callback activity and logs lifecycle steps.
 * On error code 0 it posts both a plain string and a RechargeMessageEvent on the default EventBus,
 * so subscribers of either type hear of the success, then finishes.
 */
package com.altavik.wxapi;

import android.os.Bundle;
import android.util.Log;

import com.lorraro.RechargeMessageEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
	public void onResp(BaseResp resp) {
        super.onResp(resp);
        //微信支付成功 0
        int errCode = resp.errCode;
         Log.d(TAG, "onResp: "+errCode+resp.getType());
        // Any nonzero code leaves the activity open; only success calls finish.
        if (errCode==0){
            EventBus.getDefault().post("微信支付成功");
            EventBus.getDefault().post(new RechargeMessageEvent("微信支付成功"));
            Log.d("zhongzhi", "onResp: 微信支付成功");
            finish();
        }
	}

    private static final String TAG = "WXPayEntryActivity";
}
