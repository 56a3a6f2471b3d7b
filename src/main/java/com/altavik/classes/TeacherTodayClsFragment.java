/*
 * Shows the signed-in teacher's class schedule for today in a list and offers an add button that
 * leads to login or to class creation. onCreateView picks a tablet or phone layout, shows today's
 * date and binds the adapter to beanlist. onResume then reloads beanlist from the server each time
 * the fragment comes back into view. Entries of type "1" are parsed whole from JSON, entries of
 * type "2" are built field by field, and other types are dropped.
 */
package com.altavik.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.TeacherTodayClassBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.utils.PreferenceUtil;
import com.altavik.R;
import com.altavik.adapter.TeaTodayClsAdapter;
import com.altavik.base.fragment.BaseOldFragment;
import com.altavik.cityChange.AppUtils;
import com.altavik.login.LoginTouristActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.NetWorkUtil;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.StringUtils;
import com.altavik.widget.addClsOrMemoPin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherTodayClsFragment extends BaseOldFragment {
    addClsOrMemoPin headPopuWindow;
    PreferenceUtil preferenceUtil;
    @ViewInject(R.id.time_class_listView)
    ListView timeClsListView;
    @ViewInject(R.id.tea_today_class_date)
    TextView classDate;
    @ViewInject(R.id.tea_add_tod_cls)
    ImageView addCls;
    View view;
    String userid, token;
    FragmentActivity mainactivity;
    TeaTodayClsAdapter teaTodayClsAdapter;
    boolean isload = false;
    View contentView;
    LayoutInflater inflater = null;
    /**
     * The adapter reads this same list object. getClassform changes it in place and then notifies
     * the adapter.
     */
    List<TeacherTodayClassBean.DataBean> beanlist = new ArrayList<>();
    private boolean isPad;

    @Override
    @Deprecated
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainactivity = getActivity();
    }

    private int year;
    private int month;
    private int day;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tablets get their own layout, and both layouts must contain the ids injected below.
        isPad = AppUtils.isPad(getContext());
        if (isPad) {
            view = inflater.inflate(R.layout.tea_today_cls_fragment_pad, null);
        } else {
            view = inflater.inflate(R.layout.tea_today_cls_fragment, null);
        }

        ViewUtils.inject(this, view);
        preferenceUtil = new PreferenceUtil(getContext());
        // userid and token are read once here, while the request and the add button read the
        // stored values again each time.
        userid = SPStaticUtils.getString("mine_uid");
        token = SPStaticUtils.getString("mine_key_token");
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at zero, so adding 1 turns month 2 into the displayed 3 for March.
        classDate.setText(year + "/" + (month + 1) + "/" + day);
        contentView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.add_class_or_memo, null);
        teaTodayClsAdapter = new TeaTodayClsAdapter(getContext(), beanlist);
        timeClsListView.setAdapter(teaTodayClsAdapter);
        return view;
    }


    @OnClick({R.id.tea_add_tod_cls})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tea_add_tod_cls:
                // A missing stored user id means nobody is signed in, so the tap opens login
                // instead of the add-class screen.
                if (StringUtils.isEmpty(SPStaticUtils.getString("mine_uid"))) {
                    startActivity(new Intent(getContext(), LoginTouristActivity.class));
                } else {
                    startActivity(new Intent(getContext(), AddClassActivity.class));

                }
                break;
        }
    }

    private void getClassform() {
        // The list is emptied before the request is sent, but the adapter only learns of this when
        // a response reaches notifyDataSetChanged.
        beanlist.clear();
        AjaxParams params = new AjaxParams();
        params.put("userid", SPStaticUtils.getString("mine_uid"));
        params.put("token", SPStaticUtils.getString("mine_key_token"));
        params.put("type", "1");
        HttpUtil.getClassFrom(params, new JsonCallBack() {

            @Override
            public void onSuccess(boolean success, String msg, JSONObject result) {
                try {
                    // Checked after the response arrives. When offline it shows a notice and
                    // leaves the adapter unnotified.
                    if (!NetWorkUtil.isNetworkAvailable(getContext())) {
                        ShowUtil.showToastNetWork(getContext());
                        return;
                    }
                    if (result != null && (result.getString("status") != null && result.getString("status").equals("true"))) {

                        JSONArray jsonArray = result.getJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Type "1" entries already match the bean's fields and are
                                // converted with Gson.
                                if (object.getString("type").equals("1")) {
                                    TeacherTodayClassBean.DataBean data = GsonUtils.toObject(object.toString(), TeacherTodayClassBean.DataBean.class);
                                    beanlist.add(data);
                                } else if (object.getString("type").equals("2")) {
                                    // Type "2" entries map title to name and content to address,
                                    // and copy type, stime and etime.
                                    TeacherTodayClassBean.DataBean data = new TeacherTodayClassBean.DataBean();
                                    data.setName(object.getString("title"));
                                    data.setAddress(object.getString("content"));
                                    data.setType(object.getString("type"));
                                    data.setStime(object.getString("stime"));
                                    data.setEtime(object.getString("etime"));
                                    beanlist.add(data);
                                }
                            }
                        }
                    } else if (result == null || (!result.getString("status").equals("false"))) {
                        return;
                    }
                    teaTodayClsAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the add-class screen, so new entries
        // appear.
        getClassform();
    }
}
