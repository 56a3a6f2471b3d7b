/*
 * Device and screen helpers plus a VIP gate: a lazily created singleton shows toasts through the
 * application context, static checks read the current Configuration, isVip runs a caller's
 * VipAction or opens the VIP dialog, and fixInputMethodManagerLeak uses reflection to clear
 * InputMethodManager fields still holding a view of a closing context.
 */
package com.altavik.cityChange;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.BaseApplication;
import com.utils.PreferenceUtil;
import com.widget.VipTipDialog;

import java.lang.reflect.Field;

/**
 * 设备与界面相关的工具方法。
 */
public class AppUtils {

    private static AppUtils instance;

    private AppUtils() {
    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * 用应用上下文弹出短提示
     */
    public void showToast(String msg) {
        Context context = BaseApplication.Companion.getMContext();
        // With no application context yet, the message is dropped instead of shown.
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 是否平板（屏幕尺寸为 large 及以上）
     */
    public static boolean isPad(Context context) {
        // Masking keeps only the size bits, so both large and xlarge screens count as a pad.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 当前是否横屏
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public interface VipAction {
        void action();
    }

    /**
     * VIP 用户执行 action，否则弹出开通 VIP 的提示
     */
    public static void isVip(Context context, VipAction vipAction) {
        // The preference helper is set up with this context before the flag is read; a missing
        // isVip value counts as false.
        PreferenceUtil.newInstance(context);
        if (PreferenceUtil.getBoolean("isVip", false)) {
            vipAction.action();
        } else {
            new VipTipDialog.Builder(context).build();
        }
    }

    /**
     * 解除 InputMethodManager 对已销毁界面中 view 的引用，避免内存泄漏
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each name is looked up by reflection on the system service; a name absent on the running
        // platform throws and is skipped by the catch below.
        String[] fields = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fields) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object obj = field.get(imm);
                if (obj instanceof View) {
                    View view = (View) obj;
                    // Only views whose context is the one being destroyed are cleared.
                    if (view.getContext() == destContext) {
                        field.set(imm, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                // the field does not exist on this Android version
            }
        }
    }
}
