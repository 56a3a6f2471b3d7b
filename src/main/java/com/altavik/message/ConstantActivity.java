/*
 * Shows the signed-in user's friend list as a screen that can also be opened by route path, and
 * lets the user filter it by name, open a chat with a friend, or delete one with a long press.
 * getConstans fetches the address book over HTTP. fillData turns the names into sort-ready beans
 * with a first-letter key, and the result is sorted and handed to a new ConstantAdapter. Two lists
 * are shared between the request callback and the UI listeners: beanlist is what the list shows
 * and what clicks index into, and tempBeanList keeps the full sorted set so filtering can rebuild
 * beanlist. uid and token must be loaded before any request is sent.
 */
package com.altavik.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.base.view.activity.BaseActivity;
import com.base.view.activity.SkipOrientation;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.entity.ConstansBean;
import com.home.view.dialog.ConfirmFriendDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.R;
import com.altavik.adapter.ConstantAdapter;
import com.altavik.classes.MyClassActivity;
import com.altavik.classes.StudentClassActivity;
import com.altavik.im.config.IMConfig;
import com.altavik.im.messages.MessageListActivity;
import com.altavik.main.MainActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.CharacterParser;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.PinyinComparator;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this route path so the router can open it as well as a plain Intent.
 */
@Route(path = "/app/ConstantActivity")
public class ConstantActivity extends BaseActivity implements SkipOrientation {
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(R.id.head_middle_text)
    TextView headMiddleTextView;
    @ViewInject(R.id.right_img)
    ImageView rightImg;

    /**
     * Shown in place of the list when the address book comes back empty or with status "false".
     */
    @ViewInject(R.id.empty_img)
    ViewGroup goodFriends;
    @ViewInject(R.id.constans_listView)
    ListView constansListView;
    ConstantAdapter constantAdapter;
    @ViewInject(R.id.search_et)
    EditText searchEt;
    @ViewInject(R.id.search_img)
    ImageView searchImg;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    @ViewInject(R.id.main_layout)
    ViewGroup mainLayout;
    /**
     * Entries currently on screen. The adapter is built on this list, and the click and long-click
     * handlers look entries up in it by list position, so it must match what is displayed.
     */
    List<ConstansBean> beanlist = new ArrayList<>();
    /**
     * Full sorted copy of the last loaded address book; it is the source that beanlist is refilled
     * from whenever the search text changes.
     */
    List<ConstansBean> tempBeanList = new ArrayList<>();

    FragmentManager fragmentManager;
    MainActivity activity;
    private CustomDialog dialog;
    /**
     * Raw friend names in response order, used as the input to fillData; cleared at the start of
     * each load.
     */
    public List<String> names = new ArrayList<>();
    private TextView tvClass;

    private String uid;
    private String token;
    private IMConfig imConfig;
    /**
     * Taken from the launch intent's "data" extra. When it is non-empty, the screen switches to
     * landscape, and tapping a friend asks for confirmation before the chat is opened through the
     * router.
     */
    private String teachingCommit;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list every time the screen returns to the foreground, so a friend added on
        // the add-friend screen shows up on return.
        getConstans();
    }

    /**
     * 为ListView填充数据
     */
    private List<ConstansBean> fillData(List<String> date) {
        // Builds a new bean for each name rather than reusing beanlist's, adding the sort letter.
        // A name whose pinyin comes back empty gets no bean at all, so the result can be shorter
        // than the input.
        List<ConstansBean> mSortList = new ArrayList<ConstansBean>();
        for (int i = 0; i < date.size(); i++) {
            ConstansBean sortModel = new ConstansBean();
            sortModel.setName(date.get(i));
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i));
            if (pinyin.length() > 0) {
                // Example: if getSelling returns "zhang", the key is "Z"; if it returns text
                // starting with a digit or a symbol, the check below files it under "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
                // Avatar and ids are copied from beanlist by position and name, so beanlist must
                // already hold the parsed entries when this runs.
                for (int j = 0; j < beanlist.size(); j++) {
                    // Because j must equal i, only the entry at the same index is considered, so
                    // even with a duplicate name elsewhere each position takes its own avatar and
                    // ids.
                    if (j == i && date.get(i).equals(beanlist.get(j).getName())) {
                        sortModel.setHeaderimg(beanlist.get(j).getHeaderimg());
                        sortModel.setFid(beanlist.get(j).getFid());
                        sortModel.setUid(beanlist.get(j).getUid());
                    }
                }
                mSortList.add(sortModel);
            }
        }
        return mSortList;
    }

    /**
     * 读取通讯录好友
     */
    private void getConstans() {
        // Cleared before the request so that repeated loads, from resume or after a delete, do not
        // append to the previous names.
        names.clear();
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("userid", uid);
        ajaxParams.put("token", token);
        HttpUtil.getAddressBook(ajaxParams, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isOk, String strMsg, JSONObject object) {
                // Closes any progress dialog before parsing, whatever the status turns out to be.
                ShowUtil.closeProgressDialog();
                try {
                    if (object != null && object.getString("status").equals("true")) {
                        beanlist = new ArrayList<>();
                        tempBeanList = new ArrayList<>();

                        // A missing "data" key, or a missing field in any entry, throws
                        // JSONException, which is caught at the end and skips the rest of this
                        // callback.
                        JSONArray jsonArray = object.getJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject newsObj = jsonArray.getJSONObject(i);
                                names.add(newsObj.getString("name"));
                                ConstansBean constansBean = new ConstansBean();
                                constansBean.setName(newsObj.getString("name"));
                                constansBean.setFid(newsObj.getString("fid"));
                                constansBean.setUid(newsObj.getString("uid"));
                                constansBean.setHeaderimg(newsObj.getString("headerimg"));
                                beanlist.add(constansBean);
                                tempBeanList.add(constansBean);
                            }
                            // The parsed entries in beanlist supply avatar and ids to fillData by
                            // position, and are then replaced by its output.
                            beanlist = fillData(names);
                            // Copying the filled list gives filtering its own full list, so
                            // clearing beanlist during a search loses no entries.
                            tempBeanList = new ArrayList<>(beanlist);
                        }
                        // An empty data array skips the parsing block and leaves beanlist as the
                        // new empty list, so the placeholder is shown.
                        if (beanlist.size() == 0) {
                            constansListView.setVisibility(View.GONE);
                            goodFriends.setVisibility(View.VISIBLE);
                        } else {
                            constansListView.setVisibility(View.VISIBLE);
                            goodFriends.setVisibility(View.GONE);
                        }
                        // 根据a-z进行排序
                        Collections.sort(beanlist, pinyinComparator);
                        Collections.sort(tempBeanList, pinyinComparator);
                        // A new adapter is made for each load because beanlist is a new object
                        // each time; the search field is passed through to it.
                        constantAdapter = new ConstantAdapter(ConstantActivity.this, beanlist, searchEt);
                        constansListView.setAdapter(constantAdapter);
                        // mainLayout starts invisible in isAllDevice and is revealed in every
                        // status branch.
                        mainLayout.setVisibility(View.VISIBLE);
                    } else if (object != null && object.getString("status").equals("false")) {
                        constansListView.setVisibility(View.GONE);
                        goodFriends.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.VISIBLE);
                    } else {
                        // A null response or any other status only reveals the layout, and keeps
                        // whatever adapter was set before.
                        mainLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed request only closes the progress dialog; mainLayout keeps its
                // visibility, so on a first load it stays invisible.
                super.onFailure(t, errorNo, strMsg);
                ShowUtil.closeProgressDialog();
            }
        });

    }


    @OnClick({R.id.back, R.id.right_img, R.id.search_img})
    public void onClick(View view) {
        // back closes this screen and right_img opens the add-friend screen; other bound ids take
        // no action in this switch.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_img:
                ActivityUtils.startActivity(AddFrendActivity.class);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the progress dialog when leaving, so it does not remain over the next screen.
        ShowUtil.closeProgressDialog();
    }

    @Override
    public int getLayout() {
        return R.layout.constant_fragment;
    }

    @Override
    public void isPhone(Bundle savedInstanceState) {

    }

    @Override
    public void isTablet(Bundle savedInstanceState) {

    }

    @Override
    public void isAllDevice(Bundle savedInstanceState) {
        // All setup lives here, while isPhone and isTablet are empty. initView must run before
        // enterClass, which attaches its listener to the view initView finds. handleIntent fills
        // uid and token, which getConstans and the delete request send.
        initView();
        enterClass();
        handleIntent();
        teachingCommit = getIntent().getStringExtra("data");
        if(!TextUtils.isEmpty(teachingCommit)){
            ScreenUtils.setLandscape(this);
        }
        // Injects the annotated view fields and the click handler; every field access below
        // depends on it.
        ViewUtils.inject(this);
        headMiddleTextView.setText("通讯录");
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.drawable.gzdr_gz_icon);
        // Hidden until the first address book response arrives.
        mainLayout.setVisibility(View.INVISIBLE);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query restores every entry from tempBeanList.
                if (TextUtils.isEmpty(s)) {
                    beanlist.clear();
                    beanlist.addAll(tempBeanList);
                    // The adapter stays null until the first successful load, so typing before
                    // then only edits the lists.
                    if (constantAdapter != null) {
                        constantAdapter.notifyDataSetChanged();
                    }
                } else {
                    // beanlist is cleared and refilled in place rather than reassigned, because
                    // the adapter was created with this list object and the click handlers index
                    // into it. Matching is a case-sensitive substring test on the name: for
                    // example, the query "an" keeps "Zhang" but not "Ann".
                    beanlist.clear();
                    for (int i = 0; i < tempBeanList.size(); i++) {
                        if (tempBeanList.get(i).getName().contains(s.toString())) {
                            beanlist.add(tempBeanList.get(i));
                        }
                    }
                    if (constantAdapter != null) {
                        constantAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //跳转
        constansListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> view, View view1, int position, long id) {
                // The position indexes beanlist, which holds only the matching entries while a
                // search is active.
                ConstansBean bean = beanlist.get(position);

                // Kept in a field, so the confirm dialog's callback below sends the config from
                // the most recent tap.
                imConfig = new IMConfig();
                imConfig.setTitle(bean.getName());

                // Avatar paths are stored as relative paths, so both are prefixed with the same
                // server address. The user's own uid, nickname and avatar come from shared
                // preferences.
                String headImgMe = "http://piano-app.example/" + SPStaticUtils.getString("mine_key_avatar");
                imConfig.setUserOfMe(SPStaticUtils.getString("mine_uid"), SPStaticUtils.getString("mine_key_nick_name"), headImgMe);

                String headImgYou = "http://piano-app.example/" + bean.getHeaderimg();
                // The chat partner is identified by fid, while the delete request uses the
                // friend's uid.
                imConfig.setUserOfYou(bean.getFid(), bean.getName(), headImgYou);

                // In teaching mode the user must confirm the friend first; the dialog receives the
                // name through its arguments bundle.
                if (!TextUtils.isEmpty(teachingCommit)) {
                    ConfirmFriendDialog dialog = new ConfirmFriendDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", bean.getName());
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "");
                    dialog.setOnSureListenner(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // Navigates by route path with the teaching text and chat config, then
                            // finishes this screen once the target is reached, so going back does
                            // not return here.
                            ARouter.getInstance().build("/app/MessageListActivity")
                                    .withString("teaching", teachingCommit)
                                    .withSerializable("data", imConfig)
                                    .navigation(getApplicationContext(), new NavCallback() {
                                        @Override
                                        public void onArrival(Postcard postcard) {
                                            finish();
                                        }
                                    });
                            return null;
                        }
                    });
                } else {
                    // Outside teaching mode the chat opens directly; teachingCommit is null or
                    // empty here but is still passed along.
                    Intent intent = new Intent(ConstantActivity.this, MessageListActivity.class)
                            .putExtra("teaching", teachingCommit)
                            .putExtra("data", imConfig);
                    startActivity(intent);
                }

            }
        });

        //长按删除
        constansListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int pos, long id) {
                // Indexes beanlist the same way as a tap, so it respects the current filter.
                ConstansBean bean = beanlist.get(pos);
                // This local uid is the friend's and shadows the field, which is why the request
                // below reads the signed-in user's id through ConstantActivity.this.uid.
                final String uid = bean.getUid();

                CustomDialog.Builder builder = new CustomDialog.Builder(ConstantActivity.this);
                builder.setTitle("提示").setMessage("确定删除该好友")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AjaxParams ajaxParams = new AjaxParams();
                        ajaxParams.put("userid", ConstantActivity.this.uid);
                        ajaxParams.put("token", token);
                        ajaxParams.put("uid", uid);
                        HttpUtil.delfriends(ajaxParams, new JsonCallBack() {
                            @Override
                            public void onSuccess(boolean isOk, String strMsg, JSONObject object) {
                                try {
                                    if (object != null && object.getString("status").equals("true")) {
                                        // On success the whole list is fetched again instead of
                                        // the entry being removed locally.
                                        getConstans();
                                        Toast.makeText(ConstantActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                    } else if (object != null && object.getString("status").equals("false")) {
                                        // Status "false" shows the server's msg text; any other
                                        // response is ignored.
                                        Toast.makeText(ConstantActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The dialog is dismissed right after sending, without waiting for the
                        // response.
                        dialog.dismiss();
                    }
                });
                dialog = builder.create();
                dialog.show();
                // Returning true consumes the long press, so the tap handler does not also open a
                // chat.
                return true;
            }
        });
    }

    private void initView() {
        tvClass = (TextView) findViewById(R.id.tv_class);
    }

    private void enterClass() {
        tvClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes by the stored role: "1" opens the student class screen, and any other
                // value, including a missing one, opens MyClassActivity.
                if (SPStaticUtils.getString("mine_key_user_role").equals("1")) {
                    ActivityUtils.startActivity(StudentClassActivity.class);
                } else {
                    ActivityUtils.startActivity(MyClassActivity.class);
                }
            }
        });
    }

    private void handleIntent() {
        // Both values come from shared preferences, not from the intent.
        uid = SPStaticUtils.getString("mine_uid");
        token = SPStaticUtils.getString("mine_key_token");
    }

    private void enterSingleChat() {

    }
}
