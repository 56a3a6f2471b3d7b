/*
 * Withdrawal screen that turns a typed number of points into a cash amount and submits a
 * withdrawal request. onCreate requests the conversion rate, and initView requests the current
 * balance; both answers arrive asynchronously and are stored in convert and moneyYue. A text
 * watcher on the points field recomputes moneyNum on each edit and shows it in moneyTrue. The
 * submit click checks the fields and that displayed amount, then posts the request using moneyNum.
 */
package com.altavik.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.ShowUtil;

import java.text.DecimalFormat;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMoneyActivity extends BaseActivity {
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.right_text)
    TextView rightText;
    @ViewInject(R.id.money)
    TextView moneyYue;//我的余额
    @ViewInject(R.id.money_true)
    TextView moneyTrue;
    @ViewInject(R.id.virtual_money)
    EditText verturl_money;//输入的虚拟币
    @ViewInject(com.piano.lib.R.id.name)
    EditText name;//姓名
    @ViewInject(R.id.account)
    EditText account;//支付宝账号
    @ViewInject(R.id.get_money_apply)
    TextView getMoneyApply;
    @ViewInject(org.opencv.R.id.back)
    ImageView back;
    /**
     * Cash per point, set once by getConvert's response. It stays 0 until that response arrives,
     * so any amount typed before then computes to 0.
     */
    private double convert;
    /**
     * Cash amount rounded to two decimals by the text watcher. This field, not the text of
     * moneyTrue, is what gets submitted as "money".
     */
    private double moneyNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_money);
        ViewUtils.inject(this);
        // The rate request starts before initView attaches the watcher, but nothing waits for the
        // response, so edits can run against a rate of 0.
        getConvert();
        initView();
    }

    @OnClick({R.id.back, R.id.right_text,R.id.get_money_apply})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.get_money_apply:
                // The checks run in the order points, account, name, amount. The first one that
                // fails shows its toast, and nothing is sent.
                if (TextUtils.isEmpty(verturl_money.getText())){
                    ShowUtil.showToast(mActivity,"请填写乐币数");
                    return;
                }
                if(TextUtils.isEmpty(account.getText())){
                    ShowUtil.showToast(mActivity,"请输入支付宝账号");
                    return;
                }
                if (TextUtils.isEmpty(name.getText())){
                    ShowUtil.showToast(mActivity,"请填写姓名");
                    return;
                }
                // This reads the displayed amount. That is "0" for empty input, for input that
                // cannot be parsed and when the over-balance check rejected the latest input.
                if (Double.parseDouble(moneyTrue.getText().toString())<100){
                    ShowUtil.showToast(mActivity,"提现金额不能小于100元");
                    return;
                }
                // The posted fields are the rounded cash amount, the raw points text, the account,
                // the name and the inherited userid.
                AjaxParams params = new AjaxParams();
                params.put("userid", userid);
                params.put("money", moneyNum+"");
                params.put("point", verturl_money.getText().toString());
                params.put("account", account.getText().toString());
                params.put("turename", name.getText().toString());
                HttpUtil.tiXian(params, new JsonCallBack() {
                    @Override
                    public void onSuccess(boolean status, String message, JSONObject obj) {
                        // Both outcomes close the screen, so a failed request can only be retried
                        // by opening the screen again.
                        if (status){
                            ShowUtil.showToast(mActivity,"申请成功");
                            GetMoneyActivity.this.finish();
                        }else {
                            ShowUtil.showToast(mActivity,"申请失败");
                            GetMoneyActivity.this.finish();
                        }
                    }
                });
                break;
            case R.id.back:
                // Passes KEYCODE_BACK as the key code, so onKeyDown treats the tap like a back-key
                // press.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
                break;
            case R.id.right_text:
                Intent intent1 = new Intent(this, ReChargeRecordActivity.class);
                intent1.putExtra("recordType","2");
                startActivity(intent1);
                break;
        }
    }

    public void initView() {
        middleText.setText("提现");
        rightText.setText("提现记录");
        AjaxParams params=new AjaxParams();
        params.put("userid",userid);
        HttpUtil.my_money_new(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean status, String message, JSONObject obj) {
                try {
                    // The balance is shown only when the response's own status field is true. On a
                    // false status or a JSON error, the view keeps its previous text.
                    if (obj.getBoolean("status")){
                        moneyYue.setText(obj.getString("money"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        verturl_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input shows 0. Submission is blocked in that case anyway, because the
                // empty-points check runs before the amount check.
                if (!TextUtils.isEmpty(verturl_money.getText().toString())) {
                    try {
                    // The points are parsed as an int and compared with the balance text parsed as
                    // a double. A non-integer entry or a non-numeric balance throws
                    // NumberFormatException, which is handled below by showing 0.
                    if (Integer.parseInt(verturl_money.getText().toString())>Double.parseDouble(moneyYue.getText().toString())) {
                        // When the points exceed the balance, moneyTrue and moneyNum are reset
                        // to 0.
                        moneyNum = 0;
                        moneyTrue.setText("0");
                        ShowUtil.showToast(mActivity,"提现乐币不能大于余额");
                        return;
                    }
                    // Example: with convert 0.1, entering 1234 gives 123.4, formatted to "123.40"
                    // and parsed back to 123.4, so moneyTrue shows "123.4". Entering 999 gives
                    // 99.9, which the submit check rejects as below 100.
                    moneyNum = Integer.parseInt(verturl_money.getText().toString()) * convert;
                    DecimalFormat df=new DecimalFormat("######0.00");
                    moneyNum=Double.parseDouble(df.format(moneyNum));
                    moneyTrue.setText(moneyNum + "");
                    } catch (NumberFormatException e) {
                        moneyNum = 0;
                        moneyTrue.setText("0");
                    }
                } else {
                    moneyTrue.setText("0");
                }
            }

        });
    }

    //乐币可提比率
    private void getConvert() {
        AjaxParams params = new AjaxParams();
        params.put("type", "2");
        HttpUtil.show_convert(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean status, String message, JSONObject obj) {
                try {
                    if (obj.getBoolean("status")) {
                        JSONArray jsonArray = obj.getJSONArray("data");
                        // The rate is c_money divided by c_point from the first data entry;
                        // c_money is read as a double, so the division is not integer division (1
                        // and 10 give 0.1). An empty array throws JSONException and leaves convert
                        // at 0.
                        convert = jsonArray.getJSONObject(0).getDouble("c_money") / jsonArray.getJSONObject(0).getInt("c_point");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
