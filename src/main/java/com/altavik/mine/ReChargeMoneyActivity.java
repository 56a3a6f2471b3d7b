/*
 * Runs the coin top-up. On creation it requests the balance for the inherited userid, shows it and
 * sets it as the activity result. The confirm button sends the entered amount to chongzhi and
 * hands the returned data string to PayUtils.aliPay.
 */
package com.altavik.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.ShowUtil;
import com.utils.PayUtils;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * Top-up of the coin balance (wallet menu, live room): shows my_money_new's balance, orders the
 * amount with chongzhi and pays the order through Alipay. The balance shown goes back to the
 * caller as "money_yue".
 */
public class ReChargeMoneyActivity extends BaseActivity {
    private TextView moneyYue;
    private EditText rechargeNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_money);
        ((TextView) findViewById(R.id.head_middle_text)).setText("充值");
        moneyYue = findViewById(R.id.money);
        rechargeNum = findViewById(R.id.virtual_money);
        findViewById(org.opencv.R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.recharge_sure).setOnClickListener(v -> recharge());
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        HttpUtil.my_money_new(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean status, String message, JSONObject obj) {
                if (status && obj != null) {
                    moneyYue.setText(obj.optString("money"));
                    // The result is set only after a successful balance load; otherwise the caller
                    // gets the default RESULT_CANCELED with no extra.
                    setResult(RESULT_OK, new Intent().putExtra("money_yue", obj.optString("money")));
                }
            }
        });
    }

    private void recharge() {
        // Only emptiness is checked here, and the text goes to chongzhi exactly as typed, without
        // number parsing.
        if (TextUtils.isEmpty(rechargeNum.getText())) {
            ShowUtil.showToast(this, "请填写充值金额");
            return;
        }
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("money", rechargeNum.getText().toString());
        HttpUtil.chongzhi(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean status, String message, JSONObject obj) {
                if (status && obj != null) {
                    // The order string is the response's data field; an absent field gives an
                    // empty string.
                    PayUtils.aliPay(ReChargeMoneyActivity.this, obj.optString("data"), 0);
                } else {
                    // A false status or a null body shows the server message.
                    ShowUtil.showToast(ReChargeMoneyActivity.this, message);
                }
            }
        });
    }
}
