/*
 * Exercise hub screen: after setContentView and ViewUtils.inject bind the annotated views,
 * onCreate attaches an adapter over beanlist, requests the list from the server and prepares a
 * paid-module popup. getBasicYueLi parses the response into beanlist and refreshes the adapter,
 * and list taps open StartPlayFromZeroActivity with the tapped item's data. onClick routes the
 * four entry views and the back view to their screens. It sends the question bank a URL built from
 * stored user data, or opens the login screen when userid is empty.
 */
package com.altavik.baseexce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.BasicYueliBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.widget.TimeSelectPopuWin;
import com.altavik.BaseActivity;
import com.altavik.adapter.BaseExceAdapter;
import com.altavik.login.LoginTouristActivity;
import com.altavik.mine.vip.MyVipActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.NetWorkUtil;
import com.altavik.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.R;

public class BaseExecActivity extends BaseActivity {
    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView middle_text;//title中部文字
    @ViewInject(com.altavik.R.id.shi_pu_exec)
    LinearLayout shiPuExec;//视唱

    @ViewInject(R.id.back)
    ImageView back;

    /**
     * Built once in onCreate; the close and buy listeners read this field when clicked, by which
     * point it has been assigned.
     */
    TimeSelectPopuWin timeSelectPopuWin;
    View vipPWView;

    @ViewInject(com.altavik.R.id.ting_yin_exce)
    LinearLayout tingYinExec;//听音
    @ViewInject(com.altavik.R.id.yin_jie_exec)
    LinearLayout yinJieExec;// 音阶
    @ViewInject(com.altavik.R.id.yin_cheng_exec)
    LinearLayout yinChengExec;// 音程
    @ViewInject(com.altavik.R.id.base_exce_listView)
    ListView baseExeListView;// 基础乐理
    BaseExceAdapter baseExceAdapter;
    /**
     * Filled by getBasicYueLi and handed to the adapter; item clicks read it at the clicked
     * position.
     */
    List<BasicYueliBean.DataBean> beanlist = new ArrayList<>();

    /**
     * Lets the anonymous listeners reach the activity, where this would mean the listener.
     */
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.base_exec);
        // Must follow setContentView so the views exist, and precede any use of the injected
        // fields.
        ViewUtils.inject(this);
        middle_text.setText("题库");

        baseExceAdapter = new BaseExceAdapter(this, beanlist);
        baseExeListView.setAdapter(baseExceAdapter);
        getBasicYueLi();
        if (timeSelectPopuWin == null) {
            vipPWView = LayoutInflater.from(context).inflate(com.altavik.R.layout.vip_dialog, null);
            ((TextView) vipPWView.findViewById(com.altavik.R.id.text_vip)).setText("该模块非免费，请选择使用方式");
            vipPWView.findViewById(com.altavik.R.id.close).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (timeSelectPopuWin.isShowing()) {
                        timeSelectPopuWin.dismiss();
                    }
                }
            });
            vipPWView.findViewById(com.altavik.R.id.bugVip).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    timeSelectPopuWin.dismiss();
                    startActivity(new Intent(context, MyVipActivity.class));
                }
            });
            timeSelectPopuWin = new TimeSelectPopuWin((Activity) context, vipPWView);
        }

        baseExeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a tap on row 2, the cid, name and image of beanlist.get(2) travel as extras.
                Intent intent = new Intent(BaseExecActivity.this, StartPlayFromZeroActivity.class);
                intent.putExtra("cid", beanlist.get(position).getCid());
                intent.putExtra("name", beanlist.get(position).getName());
                intent.putExtra("img_url", beanlist.get(position).getImg());
                startActivity(intent);
            }
        });
    }

    @Override
    @OnClick({com.altavik.R.id.shi_pu_exec, com.altavik.R.id.yin_jie_exec, com.altavik.R.id.yin_cheng_exec, com.altavik.R.id.ting_yin_exce, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.altavik.R.id.shi_pu_exec:
                Intent intent = new Intent(this, ShipuExecActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.back:
                // Sends KEYCODE_BACK to onKeyDown, so the back view takes the same path as the
                // hardware back key.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
                break;
            case com.altavik.R.id.ting_yin_exce:
                startActivity(TingYinExecActivity.class);
                break;
            case com.altavik.R.id.yin_cheng_exec:
                startActivity(YinChengActivity.class);
                break;
            case com.altavik.R.id.yin_jie_exec:
                // userid and token are inherited from BaseActivity; only a non-empty userid
                // reaches the question bank.
                if (!StringUtils.isEmpty(userid)) {
                    Intent intent11 = new Intent(context, QuestionBankActivity.class);
                    // The URL's userid comes from the mine_uid preference, not the userid field,
                    // and is joined with the token, the Android ID and a fixed t_leixin of 1.
                    intent11.putExtra("url", "https://app.example/html/Question/new/index.html?userid=" + SPStaticUtils.getString("mine_uid")
                        + "&token=" + token + "&t_shebei=" + DeviceUtils.getAndroidID() + "&t_leixin=1");
                    intent11.putExtra("title", "乐理题库");
                    startActivity(intent11);
                } else {
                    startActivity(LoginTouristActivity.class);
                }
                break;
            default:
                break;
        }
    }


    private void getBasicYueLi() {
        HttpUtil.basicYueLi(new AjaxParams(), new JsonCallBack() {
            @Override
            public void onSuccess(boolean isSuccess, String strMsg, JSONObject jsonBody) {
                try {
                    // The body is handled only while the network is available and the body is
                    // non-null; otherwise the response is dropped.
                    if (NetWorkUtil.isNetworkAvailable(mActivity) && jsonBody != null) {
                        if (jsonBody != null && jsonBody.getString("status").equals("true")) {
                            JSONArray array = jsonBody.getJSONArray("data");
                            // Each element is re-serialized and parsed by Gson into a DataBean,
                            // then appended, so items are added to whatever beanlist already
                            // holds.
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    String s = array.getJSONObject(i).toString();
                                    BasicYueliBean.DataBean dataBean = GsonUtils.toObject(s, BasicYueliBean.DataBean.class);
                                    beanlist.add(dataBean);
                                }
                            }
                            // Runs whenever status is true, even for an empty array.
                            baseExceAdapter.notifyDataSetChanged();
                        } else if (jsonBody != null && jsonBody.getString("status").equals("false")) {

                        }
                    }
                } catch (JSONException e) {
                    // A JSONException, such as a missing status or data key, stops parsing; items
                    // appended before it stay in beanlist without a refresh.
                    e.printStackTrace();
                }
            }
        });
    }

}
