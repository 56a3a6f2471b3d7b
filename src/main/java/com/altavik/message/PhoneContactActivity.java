/*
 * Screen that finds which phone contacts are registered users. On create it shows a progress
 * dialog. If the network is available, it reads the address book on a worker thread. Back on the
 * UI thread, it sends every contact number except the user's own to the server as one
 * comma-separated list, using the userid and token inherited from BaseActivity. The returned users
 * become PhoneContactBean items that fillData rebuilds with first-letter sort keys. They are then
 * sorted with PhoneNameComparator and shown through AddPhoneFriendAdapter, with the empty view
 * attached after each response.
 */
package com.altavik.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.entity.MyContacts;
import com.entity.PhoneContactBean;
import com.entity.SearchAllConstantsBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.adapter.AddPhoneFriendAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.utils.CharacterParser;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.NetWorkUtil;
import com.altavik.utils.PhoneNameComparator;
import com.altavik.utils.ShowUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.R;

public class PhoneContactActivity extends BaseActivity {

    private final static String TAG = "PhoneContactActivity";

    /**
     * This id is resolved through the R class imported from org.opencv, unlike the other injected
     * fields, which use com.altavik.R.
     */
    @ViewInject(R.id.back)
    ImageView back;

    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView headMiddleText;

    @ViewInject(com.altavik.R.id.constans_listView)
    ListView phoneListView;

    @ViewInject(com.altavik.R.id.bg_layout)
    ViewGroup bgLayout;

    @ViewInject(com.altavik.R.id.empty_img)
    ViewGroup emptyLayout;

    /**
     * Raw MyContacts list, written by the worker thread and read on the UI thread in getConstants.
     * It stays null until the address book has been read.
     */
    ArrayList constacts = null;

    AddPhoneFriendAdapter addFriendAdapter;

    private PhoneNameComparator phoneNameComparator;

    private CharacterParser characterParser;

    /**
     * Server results. It is cleared before each request, filled in the success callback, and then
     * replaced by the list fillData returns.
     */
    List<PhoneContactBean> beans = new ArrayList<PhoneContactBean>();

    /**
     * Nicknames in server order. fillData walks this list to build the sortable beans.
     */
    public List<String> names = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.activity_phone_contact);
        // Must follow setContentView, so the @ViewInject fields find their views before
        // initDataAndView uses them.
        ViewUtils.inject(this);
        Log.d(TAG, "onCreate: ");
        initDataAndView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart: ");
    }

    private void initDataAndView() {
        headMiddleText.setText("添加手机联系人");

        ShowUtil.showProgressDialog(PhoneContactActivity.this, "正在加载通讯录数据");
        // Without a network the address book is never read and no request is sent. Only the empty
        // view is attached and the dialog is closed.
        if (!NetWorkUtil.isNetworkAvailable(PhoneContactActivity.this)) {
            phoneListView.setEmptyView(emptyLayout);
            ShowUtil.closeProgressDialog();
            return;
        }
        // Hidden while loading. Both the success and failure callbacks make it visible again.
        bgLayout.setVisibility(View.INVISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                //将耗时操作放在子线程中，防止主线程卡顿
                constacts = GetContacts.getAllContacts(PhoneContactActivity.this);

                // getConstants touches views and starts the request, so it is posted back to the
                // main thread. The parser and comparator it needs are created right before it
                // runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        characterParser = CharacterParser.getInstance();
                        phoneNameComparator = new PhoneNameComparator();//A-Z
                        getConstants();
                    }
                });
            }
        }).start();


    }

    @OnClick({R.id.back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }


    /**
     * Joins qualifying numbers with commas for the "mobiles" parameter. Example: contacts with
     * numbers A, B and C, none equal to userid, give "A,B,C".
     */
    private void getConstants() {
        //联系人的手机号拼接
        StringBuffer s = new StringBuffer();
        if (constacts != null) {
            for (int i = 0; i < constacts.size(); i++) {
                // A contact counts only when its number and userid are both non-empty. With an
                // empty userid the mobiles string stays empty.
                if (!TextUtils.isEmpty(((MyContacts) constacts.get(i)).getPhones())
                        && !TextUtils.isEmpty(userid)) {
                    if (!(((MyContacts) constacts.get(i)).getPhones()).equals(userid)) {
                        // The comma is left off only when the entry is the last element of the
                        // whole contact list.
                        if (i == constacts.size() - 1) {
                            s.append(((MyContacts) constacts.get(i)).getPhones());
                        } else {
                            s.append(((MyContacts) constacts.get(i)).getPhones());
                            s.append(",");
                        }
                    }

                }
            }
        }

        AjaxParams params = new AjaxParams();
        beans.clear();
        params.put("userid", userid);
        params.put("token", token);
        params.put("mobiles", s.toString());
        HttpUtil.addConstants(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean b, String msg, JSONObject t) {
                try {
                    bgLayout.setVisibility(View.VISIBLE);
                    ShowUtil.closeProgressDialog();
                    // Anything but status "true", including a null response, attaches the empty
                    // view and returns before the list or adapter are touched.
                    if (t == null || !t.getString("status").equals("true")) {
                        if (t != null) {
                            if (t.getString("status").equals("false")) {
                                ShowUtil.closeProgressDialog();
                                phoneListView.setEmptyView(emptyLayout);
                                return;
                            }
                        }
                        ShowUtil.closeProgressDialog();
                        phoneListView.setEmptyView(emptyLayout);

                        return;
                    }
                    // "data" holds one JSON object per matched user. Each is parsed with Gson into
                    // SearchAllConstantsBean and copied field by field.
                    JSONArray jsonArray = t.getJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SearchAllConstantsBean constacts = GsonUtils.toObject(jsonArray.getJSONObject(i).toString(), SearchAllConstantsBean.class);

                            names.add(constacts.getNickname());

                            //设置具体的数据
                            PhoneContactBean userinfoBean = new PhoneContactBean();
                            userinfoBean.setNickname(constacts.getNickname());
                            userinfoBean.setHeaderimg(constacts.getHeaderimg());
                            userinfoBean.setMobile(constacts.getMobile());
                            userinfoBean.setUserid(constacts.getUserid());
                            beans.add(userinfoBean);
                        }

                        // Rebuilds beans from names, so the displayed entries follow the nickname
                        // list rather than the parsed objects directly.
                        beans = fillData(names);
                    }

                    // Sorting runs even when "data" was empty.
                    Collections.sort(beans, phoneNameComparator);

                    ShowUtil.closeProgressDialog();
                    // The adapter is created on the first successful response with the current
                    // beans list. Later responses only call notifyDataSetChanged on it.
                    if (addFriendAdapter == null) {
                        addFriendAdapter = new AddPhoneFriendAdapter(PhoneContactActivity.this, beans);
                        phoneListView.setAdapter(addFriendAdapter);
                    } else {
                        addFriendAdapter.notifyDataSetChanged();
                    }
                    phoneListView.setEmptyView(emptyLayout);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtil.closeProgressDialog();
                }
            }

            // On a failed request the background and dialog are restored, but no empty view is
            // attached.
            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                super.onFailure(error, errorNo, strMsg);
                bgLayout.setVisibility(View.VISIBLE);
                ShowUtil.closeProgressDialog();
            }
        });

    }

    /**
     * For each nickname it gets the pinyin from CharacterParser and uses its upper-cased first
     * letter as the section. Example: a pinyin of "zhang" gives "Z", and one starting with a digit
     * or symbol gives "#". The other fields are copied from the bean in beans with the same
     * nickname. When several beans match, the last match's fields are the ones kept.
     */
    private List<PhoneContactBean> fillData(List<String> date) {
        List<PhoneContactBean> mSortList = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            PhoneContactBean sortModel = new PhoneContactBean();
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i));

            // A nickname whose pinyin is empty is left out of the returned list.
            if (pinyin.length() > 0) {
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
                for (int j = 0; j < beans.size(); j++) {
                    if (date.get(i).equals(beans.get(j).getNickname())) {
                        sortModel.setHeaderimg(beans.get(j).getHeaderimg());
                        sortModel.setUserid(beans.get(j).getUserid());
                        sortModel.setMobile(beans.get(j).getMobile());
                        sortModel.setNickname(beans.get(j).getNickname());
                    }
                }
                mSortList.add(sortModel);
            }
        }
        return mSortList;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes a dialog still open when the screen leaves the foreground, for example while the
        // request is pending.
        ShowUtil.closeProgressDialog();
    }
}
