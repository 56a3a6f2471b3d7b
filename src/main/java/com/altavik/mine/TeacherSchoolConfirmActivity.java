/*
 * Lets a teacher link an institution by entering its id and name, and unlink it. On creation,
 * xUtils injects the views and click handlers, then two requests load an explanation text and the
 * current certification status; the status reply decides which of the bind and unbind buttons stay
 * active. Bind sends the id, the name and the inherited userid and token, and closes the screen on
 * success. Unbind sends the id held in equipNum and restores an empty, editable form. Every
 * request runs on the IO scheduler and updates views on the main thread.
 */
package com.altavik.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.entity.BaseEntity;
import com.entity.ConfirmInfo;
import com.entity.ExplainEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.net.HttpUtil;
import com.altavik.utils.Response;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;
import com.altavik.widget.AutoSplitTextView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 教师端加盟机构
 */

public class TeacherSchoolConfirmActivity extends BaseActivity {
    private static final int SCANNIN_GREQUEST_CODE = 1;
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.equip_comfirm_number)
    EditText equipNumber;
    @ViewInject(R.id.equip_comfirm_name)
    EditText equipName;
    @ViewInject(R.id.bind_equip)
    TextView bindEquip;
    @ViewInject(R.id.unbind_equip)
    TextView unBindEquip;
    @ViewInject(R.id.main_layout)
    ViewGroup mainLayout;
    @ViewInject(R.id.explain)
    AutoSplitTextView explain;
    /**
     * Used for ShowUtil toasts inside observers, where this refers to the observer rather than the
     * activity.
     */
    private Context context = this;
    String fromstatus = "";
    /**
     * Set from the trimmed id field on each bind or unbind click, and read by unBindEquip.
     */
    String equipNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_school_confirm);
        // Fills the @ViewInject fields and hooks onClick; the views used below are null before
        // this call.
        ViewUtils.inject(this);
        // Both branches of the status reply set this visible again.
        mainLayout.setVisibility(View.VISIBLE);
        initView();
        // initView and getComfirmMsg start independent requests that touch different views, so
        // their replies may arrive in either order.
        getComfirmMsg();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private static final String TAG = "EquipmentConfirmActivit";

    @Override
    @OnClick({org.opencv.R.id.back, R.id.bind_equip
            , R.id.unbind_equip, R.id.to_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case org.opencv.R.id.back:
                onBackPressed();
                break;
            case R.id.bind_equip:
                equipNum = equipNumber.getText().toString().trim();
                // An id made only of spaces trims to empty and is rejected with a toast, so no
                // request is sent.
                if (TextUtil.isEmpty(equipNum)) {
                    Toast("请输入机构id");
                } else {
                    bindEquip();
                }
                break;
            case R.id.unbind_equip:
                equipNum = equipNumber.getText().toString().trim();
                // The same check guards unbinding, so unBindEquip always sees a non-empty
                // equipNum.
                if (TextUtil.isEmpty(equipNum)) {
                    Toast("请输入机构id");
                } else {
                    unBindEquip();
                }

                break;
        }
    }

    private void initView() {
        middleText.setText("加盟机构认证");
        // Fetches the text shown in explain; a failure only prints the stack trace and leaves the
        // view unchanged.
        HttpUtil.getInstance().newInstence().get_explain("Device","get_explain",1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseEntity<ExplainEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity<ExplainEntity> explainEntityBaseEntity) {
                        String ss=explainEntityBaseEntity.getData().getExplain();
                        // The server text marks line breaks with a literal backslash and n. For
                        // example, the characters a, backslash, n, b are shown as a and b on two
                        // lines.
                        explain.setText(ss.replace("\\n","\n"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void unBindEquip() {
        // Sends equipNum, which onClick has just checked is non-empty.
        HttpUtil.getInstance().newInstence().
                remove_certification("Teacher", "remove_certification", null, equipNum, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response value) {
                        // A reply with status false leaves the form unchanged and shows nothing.
                        if (!value.status) {
                            return;
                        }
                        ShowUtil.showToast(context, "解绑成功");
                        // Resets the screen to the uncertified state. The bind button gets back
                        // its active look and becomes clickable. Both inputs are cleared and made
                        // editable, with focus on the id. Unbind is greyed out and disabled.
                        bindEquip.setText("认证");
                        bindEquip.setBackground(getResources().getDrawable(R.drawable.bg_default_dp_20));
                        bindEquip.setClickable(true);
                        equipNumber.setText("");
                        equipNumber.setClickable(true);
                        equipNumber.setFocusable(true);
                        equipNumber.setFocusableInTouchMode(true);
                        equipNumber.requestFocus();
                        equipName.setText("");
                        equipName.setClickable(true);
                        equipName.setFocusable(true);
                        equipName.setFocusableInTouchMode(true);
                        unBindEquip.setBackground(getResources().getDrawable(R.drawable.bg_default_dp_20_gray));
                        unBindEquip.setClickable(false);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void bindEquip() {
        // These fields form the request body; userid and token come from the base activity, and
        // "version" is fixed at "1".
        Map<String, String> map = new HashMap<>();
        map.put("parentid",equipNumber.getText().toString());
        map.put("userid",userid);
        map.put("token",token);
        map.put("version","1");
        map.put("jxname",equipName.getText().toString());
        HttpUtil.getInstance().newInstence().
                apply_certification("Teacher"
                        , "apply_certification",map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response>() {
                    // Keeps the latest reply from onNext so that onComplete can act on it after
                    // the stream ends.
                    Response response;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response s) {
                        response = s;

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // On success the screen closes and a toast confirms; with status false it
                        // stays open and shows nothing.
                        if (response.status) {
                            finish();
                            Toast("认证成功！");
                        }
                    }
                });
    }

    private void getComfirmMsg() {

        // The status reply sets the starting state of the two buttons and the inputs.
        HttpUtil.getInstance().newInstence().get_certification_status("Home","Teacher","get_certification_status","1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ConfirmInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ConfirmInfo> comfirmResponse) {

                        // When status is true, an institution is already linked. Its id and name
                        // fill the inputs, which stop taking clicks, and the bind button is greyed
                        // out and disabled while unbind stays active.
                        if (comfirmResponse.status) {
                            // 我的-加盟机构-认证-教师端
                            mainLayout.setVisibility(View.VISIBLE);
                            equipNumber.setText(comfirmResponse.data.getT_jxid());
                            equipNumber.setClickable(false);
                            equipName.setText(comfirmResponse.data.getJxname());
                            equipName.setClickable(false);

                            bindEquip.setText("已认证");
                            bindEquip.setBackground(getResources().getDrawable(R.drawable.bg_default_dp_20_gray));
                            bindEquip.setClickable(false);
                            equipName.setFocusable(false);
                            equipName.setFocusableInTouchMode(false);
                        } else {
                            // Without a link, only unbind is disabled, so the empty form and the
                            // bind button stay usable.
                            mainLayout.setVisibility(View.VISIBLE);
                            unBindEquip.setBackground(getResources().getDrawable(R.drawable.bg_default_dp_20_gray));
                            unBindEquip.setClickable(false);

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


}
