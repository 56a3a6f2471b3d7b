/*
 * Runs the device authentication screen. On setup, isAllDevice injects the views and starts two
 * requests. One loads the explanation text. The other loads the current binding status and sets
 * the screen to one of two states: a locked number field with a greyed bind button, or a disabled
 * unbind button. Clicking bind or unbind first stores the trimmed input in equipNum. Bind sends
 * that number and closes the screen if the server accepts it, while unbind posts the stored user
 * id and resets the form for a new bind.
 */
package com.altavik.mine;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.view.activity.BaseToolbarActivity;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.entity.BaseEntity;
import com.entity.BaseGet;
import com.entity.ExplainEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.net.NetConstant;
import com.altavik.R;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;
import com.altavik.widget.AutoSplitTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import net.tsz.afinal.http.AjaxParams;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//设备认证
@Route(path = "/app/EquipmentConfirmActivity")
public class EquipmentConfirmActivity extends BaseToolbarActivity {
    /**
     * Input for the device number. It stops being focusable when the status lookup reports a bound
     * device, and becomes focusable again after a successful unbind.
     */
    @ViewInject(R.id.equip_comfirm_number)
    EditText equipNumber;
    @ViewInject(R.id.bind_equip)
    TextView bindEquip;
    @ViewInject(R.id.unbind_equip)
    TextView unBindEquip;
    @ViewInject(R.id.explain)
    AutoSplitTextView explain;
    /**
     * Holds the sb_status value from the binding status response.
     */
    String fromstatus = "";
    /**
     * Request code checked in onActivityResult. A result with code 1 and RESULT_OK copies the
     * "result" extra into the number field.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;
    /**
     * Set by onClick from the trimmed input just before bindEquip or unBindEquip runs. bindEquip
     * reads this field rather than the EditText, so it must be assigned first.
     */
    String equipNum;

    @Override
    public int getLayout() {
        return R.layout.equip_confirm;
    }

    @Override
    public void isPhone(Bundle savedInstanceState) {
    }

    @Override
    public void isTablet(Bundle savedInstanceState) {
    }

    @Override
    public String setTitle() {
        return "设备认证";
    }

    @OnClick({org.opencv.R.id.back, R.id.bind_equip, R.id.unbind_equip, R.id.scan})
    public void onClick(View view) {
        // Bind and unbind both trim the input and show a toast instead of sending when it is
        // empty. The unbind request itself sends only the user id, not this number.
        switch (view.getId()) {
            case org.opencv.R.id.back:
                this.onBackPressed();
                break;
            case R.id.scan:
                break;
            case R.id.bind_equip:
                equipNum = equipNumber.getText().toString().trim();
                if (TextUtil.isEmpty(equipNum)) {
                    ToastUtils.showShort("请输入设备编码");
                } else {
                    bindEquip();
                }
                break;
            case R.id.unbind_equip:
                //解绑
                equipNum = equipNumber.getText().toString().trim();
                if (TextUtil.isEmpty(equipNum)) {
                    ToastUtils.showShort("请输入设备编码");
                } else {
                    unBindEquip();
                }
                break;
        }
    }

    /**
     * 获取说明文字
     */
    private void getTipMsg() {
        // With no subscribeOn, the request runs on the calling scheduler, and the text is set on
        // the main thread. Errors are ignored, so the explanation simply stays blank.
        HttpUtil.getInstance().newInstence().get_explain("Device", "get_explain", 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<ExplainEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity<ExplainEntity> explainEntityBaseEntity) {
                        //接口返回的换行符是转义后的文本，替换为真正的换行
                        explain.setText(explainEntityBaseEntity.getData().getExplain().replace("\\n","\n"));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 解绑设备
     */
    private void unBindEquip() {
        // Reads the user id from SharedPreferences under "mine_uid" and posts it as the "id"
        // parameter of the unbind endpoint.
        String userId = SPStaticUtils.getString("mine_uid");

        OkHttpUtils.post().url(NetConstant.BASE_URL + "del_renzhen_shebei")
                .addParams("id", userId)
                .build().execute(new Callback<BaseGet>() {
            @Override
            public BaseGet parseNetworkResponse(Response response, int i) throws Exception {
                // Runs on OkHttp's background thread, so Gson parsing is finished before
                // onResponse runs on the UI thread.
                return GsonUtils.toObject(response.body().string(), BaseGet.class);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // A network failure is only logged, and the screen keeps its current state.
                e.printStackTrace();
            }

            @Override
            public void onResponse(BaseGet baseGet, int i) {
                // On success the form returns to the unbound state: the bind label goes back to
                // 绑定, and the number field is cleared, made focusable and focused. Unbind is
                // greyed out and made unclickable.
                if (baseGet.isStatus()) {
                    ShowUtil.showToast(EquipmentConfirmActivity.this, "解绑成功");
                    bindEquip.setText("绑定");
                    bindEquip.setBackground(getResources().getDrawable(R.drawable.bg_default_dp_20));
                    equipNumber.setText("");
                    equipNumber.setClickable(true);
                    equipNumber.setFocusable(true);
                    equipNumber.setFocusableInTouchMode(true);
                    equipNumber.requestFocus();
                    unBindEquip.setBackground(getResources().getDrawable(R.drawable.bg_default_dp_20_gray));
                    unBindEquip.setClickable(false);
                } else {
                    // On a rejected unbind, the server's own message is shown.
                    ToastUtils.showShort(baseGet.getMessage());
                }
            }
        });
    }

    private void bindEquip() {
        // Sends equipNum with the "Device" and "renzhen_shebei" arguments. The call runs on the io
        // scheduler and the result is handled on the main thread.
        HttpUtil.getInstance().newInstence().renzhen_shebei("Device", "renzhen_shebei", equipNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<com.altavik.utils.Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(com.altavik.utils.Response response) {
                        // A response with a true status is reported as a successful binding and
                        // closes the screen. Errors reach onError and show nothing.
                        if (response.status) {
                            ToastUtils.showShort("绑定成功");
                            EquipmentConfirmActivity.this.finish();
                        } else {
                            // On a false status the screen stays open, so the user can edit the
                            // number and try again.
                            ToastUtils.showShort("绑定失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getComfirmMsg() {
        String userId = SPStaticUtils.getString("mine_uid");
        // Both the user id and the token come from SharedPreferences and are sent as "userid" and
        // "token".
        String key = SPStaticUtils.getString("mine_key_token");
        AjaxParams params = new AjaxParams();
        params.put("userid", userId);
        params.put("token", key);
        HttpUtil.getEquipComfirmMsg(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isSuccess, String message, JSONObject json) {
                try {
                    // A "true" status means a device is already bound. Its sb_hao is shown in the
                    // field, the field is locked against editing, and bind is greyed out and made
                    // unclickable.
                    if (json.getString("status").equals("true")) {
                        JSONObject jsonObject = json.getJSONObject("data");
                        String equipId = jsonObject.getString("sb_hao");
                        fromstatus = jsonObject.getString("sb_status");
                        equipNumber.setText(equipId);
                        equipNumber.setClickable(false);
                        bindEquip.setText("已绑定");
                        bindEquip.setBackground(getResources().getDrawable(R.drawable.bg_default_dp_20_gray));
                        bindEquip.setClickable(false);
                        equipNumber.setFocusable(false);
                        equipNumber.setFocusableInTouchMode(false);
                    } else if (json != null && json.getString("status").equals("false")) {
                        unBindEquip.setBackground(getResources().getDrawable(R.drawable.bg_default_dp_20_gray));
                        unBindEquip.setClickable(false);
                    }
                } catch (JSONException e) {
                    // A missing key throws JSONException. The exception is printed, and any view
                    // changes made before the failing key stay in place.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e, int errorNo, String msg) {
                // A failed status request only runs the base callback, so neither button is
                // disabled.
                super.onFailure(e, errorNo, msg);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                // Only a RESULT_OK result changes the field. Cancelled results, and results for
                // other request codes, are ignored.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    equipNumber.setText(bundle.getString("result"));
                }
                break;
        }
    }

    @Override
    public void isAllDevice(Bundle savedInstanceState) {
        // Must run before the two requests, because their callbacks write to the injected views.
        ViewUtils.inject(this);
        getTipMsg();
        getComfirmMsg();
    }
}
