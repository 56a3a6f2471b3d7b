/*
 * Sign-up form for one activity topic, whose id comes from the "topic_id" intent extra. The phone
 * field is prefilled from the stored account. Tapping post checks the network, reads the trimmed
 * fields and validates them with checkFormData. Only when all checks pass does it show a progress
 * dialog and send the form to joinActivity. A true status returns RESULT_OK to the caller and
 * finishes; a false status or a network failure shows a toast and keeps the form open.
 */
package com.altavik.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.entity.BaseBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.LogUtil;
import com.altavik.utils.MyUtils;
import com.altavik.utils.NetWorkUtil;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.opencv.R;

public class AddActActivity extends BaseActivity {

    @ViewInject(R.id.back)
    ImageView back;

    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView headMiddleText;

    @ViewInject(com.altavik.R.id.btn_boy)
    RadioButton btnBoy;

    @ViewInject(com.altavik.R.id.btn_girl)
    RadioButton btnGirl;

    @ViewInject(com.altavik.R.id.et_name)
    EditText etName;

    @ViewInject(com.altavik.R.id.et_age)
    EditText etAge;

    @ViewInject(com.altavik.R.id.et_num)
    EditText etNum;

    @ViewInject(com.altavik.R.id.et_desc)
    EditText etDesc;

    @ViewInject(com.altavik.R.id.et_phone_num)
    EditText etPhoneNum;

    @ViewInject(com.altavik.R.id.btn_post)
    TextView btnPost;

    private static final String TOPIC_ID = "topic_id";
    private String mPhoneNum;
    /**
     * Becomes -1 when the extra is missing; it is then sent to the server as "-1".
     */
    private int mTopicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.activity_add_act);
        ViewUtils.inject(this);
        initDataAndView();
    }

    private void initDataAndView() {
        // Prefill only; the user may edit the phone number before posting.
        mPhoneNum = preferenceUtil.getValue("account");
        mTopicId = getIntent().getIntExtra(TOPIC_ID, -1);
        etPhoneNum.setText(mPhoneNum);
        headMiddleText.setText("活动报名");
    }

    @OnClick({R.id.back, com.altavik.R.id.btn_post})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case com.altavik.R.id.btn_post:
                postJoinData();
                break;
        }
    }

    private void postJoinData() {
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            ShowUtil.showToastNetWork(mActivity);
            return;
        }
        String phoneNum = etPhoneNum.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String age = etAge.getText().toString().trim();
        String peopleNum = etNum.getText().toString().trim();
        String desc = etDesc.getText().toString().trim();
        // Only a checked boy button sends "男"; any other state, including neither checked, sends
        // "女".
        String gender = btnBoy.isChecked() ? "男" : "女";

        if (checkFormData(phoneNum, name, age, peopleNum)) {
            // The dialog is shown only after validation passes, and both callbacks close it.
            ShowUtil.showProgressDialog(mActivity, "正在报名");
            AjaxParams params = new AjaxParams();
            params.put("userid", this.userid);
            params.put("tiezi_id", mTopicId + "");
            params.put("phone", phoneNum);
            params.put("name", name);
            params.put("sex", gender);
            params.put("age", age);
            params.put("num", peopleNum);
            params.put("text", desc);
            HttpUtil.joinActivity(params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    ShowUtil.closeProgressDialog();
                    LogUtil.e(s);
                    BaseBean baseBean = GsonUtils.toObject(s, BaseBean.class);
                    if (baseBean.isStatus()) {
                        ShowUtil.showToast(mActivity, "报名成功");
                        // The caller receives RESULT_OK with the "success" extra.
                        Intent intent = new Intent(AddActActivity.this, ActDetailActivity.class);
                        intent.putExtra("success", "报名成功");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ShowUtil.showToast(mActivity, "报名失败，不明觉厉=-=");
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    ShowUtil.closeProgressDialog();
                    ShowUtil.showToastNetError(mActivity, errorNo);
                }
            });
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false: phone empty,
     * phone format, name, age empty, age range, people count empty, people count positive. The
     * description is optional.
     */
    private boolean checkFormData(String phoneNum, String name, String age, String peopleNum) {
        if (TextUtil.isEmpty(phoneNum)) {
            ShowUtil.showToast(mActivity, "请输入手机号码");
            return false;
        } else if (!MyUtils.isMobileNO(phoneNum)) {
            ShowUtil.showToast(mActivity, "请输入正确的手机号码");
            return false;
        }
        if (TextUtil.isEmpty(name)) {
            ShowUtil.showToast(mActivity, "请输入姓名");
            return false;
        }
        if (TextUtil.isEmpty(age)) {
            ShowUtil.showToast(mActivity, "请输入年龄");
            return false;
        }
        // Age must lie in 1..150. For example, "30" passes, while "0", "151" and "abc" (parsed as
        // 0) fail.
        if (parseIntOrZero(age) <= 0 || parseIntOrZero(age) > 150) {
            ShowUtil.showToast(mActivity, "输入合法年龄");
            return false;
        }

        if (TextUtil.isEmpty(peopleNum)) {
            ShowUtil.showToast(mActivity, "请输入人数");
            return false;
        }
        // "0", a negative count or any non-numeric text (parsed as 0) is rejected.
        if (parseIntOrZero(peopleNum) <= 0) {
            ShowUtil.showToast(mActivity, "我们不搭伙=-=");
            return false;
        }

        return true;
    }

    /**
     * Any text Integer.parseInt rejects, including values outside the int range such as
     * "99999999999", becomes 0.
     */
    private static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
