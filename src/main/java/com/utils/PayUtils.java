package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.entity.VipOrderMessageEvent;
import com.lorraro.RechargeMessageEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Starts payments with Alipay and WeChat Pay. Only a confirmed payment is announced: Alipay's
 * resultStatus 9000 posts {@link RechargeMessageEvent} for a print recharge (type 1) or
 * {@link VipOrderMessageEvent} for a VIP order (type 2); WeChat's answer arrives in
 * WXPayEntryActivity.
 */
public class PayUtils {
    public static final int TYPE_RECHARGE_PRINT = 1;
    public static final int TYPE_VIP = 2;

    /** Pays the signed Alipay order string; type says what was bought (1 print recharge, 2 VIP). */
    public static void aliPay(Context context, final String orderInfo, final int type) {
        final Activity activity = findActivity(context);
        if (activity == null) {
            ToastUtils.showShort("支付失败");
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            PayTask task = new PayTask(activity);
            final Map<String, String> result = task.payV2(orderInfo, true);
            main.post(() -> {
                String status = result == null ? null : result.get("resultStatus");
                if ("9000".equals(status)) {
                    ToastUtils.showShort("支付成功");
                    if (type == TYPE_RECHARGE_PRINT) {
                        EventBus.getDefault().post(new RechargeMessageEvent("支付宝支付成功"));
                    } else if (type == TYPE_VIP) {
                        EventBus.getDefault().post(new VipOrderMessageEvent());
                    }
                } else if ("8000".equals(status)) {
                    ToastUtils.showShort("支付结果确认中");
                } else if ("6001".equals(status)) {
                    ToastUtils.showShort("支付已取消");
                } else {
                    ToastUtils.showShort("支付失败");
                }
            });
        }, "aliPay").start();
    }

    /** Sends the order signed by the server to WeChat Pay; the answer comes to WXPayEntryActivity. */
    public static void weChatPay(Context context, String appId, String partnerId, String prepayId,
                                 String nonceStr, String timeStamp, String packageValue, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("请先安装微信");
            return;
        }
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        if (!api.sendReq(req)) {
            ToastUtils.showShort("微信支付启动失败");
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
