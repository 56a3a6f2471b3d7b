/*
 * Base activity that loads the signed-in user's values into public fields during onCreate. It also
 * gives subclasses short helpers for toasts, starting screens and hiding the soft keyboard.
 * Subclasses must call super.onCreate before reading userid, token, sign, nickTrueName, headImg or
 * preferenceUtil, which are null until then.
 */
package com.altavik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.utils.PreferenceUtil;

/**
 * 旧界面的 activity 基类：登录信息（userid、token、签名、昵称、头像）在 onCreate 时读取一次，
 * 返回键（包括标题栏返回箭头调用的 onKeyDown(KEYCODE_BACK)）关闭界面。
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Lets anonymous classes and lambdas in subclasses reach the activity without a qualified
     * this.
     */
    public BaseActivity mActivity = this;
    public PreferenceUtil preferenceUtil;

    public String userid;
    public String token;
    public String sign;
    public String nickTrueName;
    public String headImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceUtil = new PreferenceUtil(this);
        // Read once per onCreate, so a later login or profile change does not show in a screen
        // that already exists.
        userid = SPStaticUtils.getString("mine_uid");
        token = SPStaticUtils.getString("mine_key_token");
        // Unlike the other values, the signature comes from PreferenceUtil, so it needs the
        // instance created just above.
        sign = preferenceUtil.getSign();
        nickTrueName = SPStaticUtils.getString("mine_key_nick_name");
        headImg = SPStaticUtils.getString("mine_key_avatar");
    }

    /**
     * 点击事件，由子类按 id 处理
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key down: the screen finishes and the event is consumed, so the
        // superclass never receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void Toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 请求失败的提示：有错误信息时显示信息，否则显示错误码
     */
    public void Toast(int errorNo, String msg) {
        // Example: Toast(500, null) and Toast(500, "") both show "请求失败（500）"; a non-empty msg is
        // shown as given.
        Toast(TextUtils.isEmpty(msg) ? "请求失败（" + errorNo + "）" : msg);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 关闭软键盘
     */
    public void closeKeyboard() {
        // When nothing has focus, the decor view's token still names this window, so the keyboard
        // is hidden either way.
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 关闭某个输入框的软键盘
     */
    public void CloseKeyBoard(EditText editText) {
        // Focus is cleared first so the field does not keep focus after the keyboard closes.
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
