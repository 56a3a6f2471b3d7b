/*
 * Builds a practice screen with four fixed entry tiles that open practice activities and a
 * server-fed list whose items open StartPlayFromZeroActivity. onCreate stores the context.
 * onCreateView then injects the views, binds the adapter to beanlist and requests the list. The
 * response refills beanlist in place and notifies the adapter. The tile for yin_jie_exec first
 * requires a logged-in user and then a stored VIP flag before opening a web question bank.
 */
package com.altavik.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.BasicYueliBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.utils.PreferenceUtil;
import com.utils.UserInfoManager;
import com.widget.VipTipDialog;
import com.altavik.adapter.BaseExceAdapter;
import com.altavik.base.fragment.BaseOldFragment;
import com.altavik.baseexce.QuestionBankActivity;
import com.altavik.baseexce.ShipuExecActivity;
import com.altavik.baseexce.StartPlayFromZeroActivity;
import com.altavik.baseexce.TingYinExecActivity;
import com.altavik.baseexce.YinChengActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.R;

public class BaseExecFragment extends BaseOldFragment {
    @ViewInject(com.altavik.R.id.shi_pu_exec)
    //识谱练习
    LinearLayout shiPuExec;
    @ViewInject(com.altavik.R.id.ting_yin_exce)
    //听音练习
    LinearLayout tingYinExec;
    @ViewInject(com.altavik.R.id.yin_cheng_exec)
    //音程训练
    LinearLayout yinChengExec;
    @ViewInject(com.altavik.R.id.yin_jie_exec)
    //音阶练习
    LinearLayout yinJieExec;
    @ViewInject(com.altavik.R.id.base_exce_listView)
    ListView baseExeListView;
    PreferenceUtil preferenceUtil;
    /**
     * Same list the adapter was built with; getBasicYueLi clears and refills it in place instead
     * of replacing it.
     */
    List<BasicYueliBean.DataBean> beanlist = new ArrayList<BasicYueliBean.DataBean>();
    BaseExceAdapter baseExceAdapter;
    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView middle_text;
    @ViewInject(R.id.back)
    ImageView back;

    /**
     * Set in onCreate, which runs before onCreateView, so the click handlers and intents built
     * later have it.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.altavik.R.layout.base_exec, container, false);
        // Besides filling the @ViewInject fields, this binds the @OnClick method below to the
        // listed view ids.
        ViewUtils.inject(this, view);
        middle_text.setText("题库");
        baseExceAdapter = new BaseExceAdapter(getActivity(), beanlist);
        baseExeListView.setAdapter(baseExceAdapter);
        getBasicYueLi();
        baseExeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped row from beanlist by position and passes its cid, name and
                // image url to the next screen.
                Intent intent = new Intent(context, StartPlayFromZeroActivity.class);
                intent.putExtra("cid", beanlist.get(position).getCid());
                intent.putExtra("name", beanlist.get(position).getName());
                intent.putExtra("img_url", beanlist.get(position).getImg());
                startActivity(intent);
            }
        });

        // The switch in onClick has no case for back, so only this listener acts on it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        preferenceUtil = new PreferenceUtil(context);
    }

    @OnClick({com.altavik.R.id.shi_pu_exec, com.altavik.R.id.yin_jie_exec, com.altavik.R.id.yin_cheng_exec, com.altavik.R.id.ting_yin_exce, com.altavik.R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.altavik.R.id.shi_pu_exec:
                Intent intent = new Intent(context, ShipuExecActivity.class);
                // Only this tile passes a "type" extra, fixed at "1".
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case com.altavik.R.id.ting_yin_exce:
                startActivity(new Intent(context, TingYinExecActivity.class));
                break;
            case com.altavik.R.id.yin_cheng_exec:
                startActivity(new Intent(context, YinChengActivity.class));
                break;
            case com.altavik.R.id.yin_jie_exec:
                String userid = UserInfoManager.Companion.getUid();
                String token = SPStaticUtils.getString("mine_key_token");
                // An empty user id routes to the login screen and stops here; the VIP check is
                // never reached.
                if (userid.isEmpty()) {
                    ARouter.getInstance().build("/app/LoginTouristActivity").navigation();
                    return;
                }
                // The VIP flag comes from stored preferences. A VIP opens the question bank with
                // user id, token, Android device id and t_leixin=1 appended to the query. Anyone
                // else gets the VIP tip dialog.
                if (PreferenceUtil.getBoolean("isVip", false)) {
                    Intent intent1 = new Intent(context, QuestionBankActivity.class);
                    intent1.putExtra("url", "https://quizhost.example/html/Question/test/index.html?userid=" + userid + "&token=" + token + "&t_shebei=" + DeviceUtils.getAndroidID() + "&t_leixin=1");
                    intent1.putExtra("title", "乐理题库");
                    startActivity(intent1);
                } else {
                    new VipTipDialog.Builder(getContext()).build();
                }
                break;
        }
    }

    /**
     * Sends a request with no parameters. On success it applies the data only if the network is
     * reported available and status is "true". It clears beanlist, converts each element of "data"
     * to a DataBean through Gson and notifies the adapter, so an empty array empties the list. A
     * missing "status" or "data" key throws JSONException, which is printed and leaves the list
     * unchanged.
     */
    private void getBasicYueLi() {
        AjaxParams cidParam = new AjaxParams();
        HttpUtil.basicYueLi(cidParam, new JsonCallBack() {

            @Override
            public void onSuccess(boolean issuccess, String state, JSONObject bean) {
                try {
                    if (NetWorkUtil.isNetworkAvailable(getActivity())) {
                        //对取到的数据做解析。
                        if (bean != null && bean.getString("status").equals("true")) {
                            //获取srtatus为ture，数据做解析处理。
                            JSONArray array = bean.getJSONArray("data");
                            beanlist.clear();
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    String s = array.getJSONObject(i).toString();
                                    BasicYueliBean.DataBean b = GsonUtils.toObject(s, BasicYueliBean.DataBean.class);
                                    beanlist.add(b);
                                }

                            }
                            baseExceAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
