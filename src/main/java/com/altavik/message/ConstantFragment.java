/*
 * Shows the friend list inside MainActivity's content area. Tapping a friend opens a chat in the
 * same area, and a long press deletes the friend after confirmation. onCreateView reads userid and
 * token, wires the listeners and starts getConstans. Its callback parses the address book, builds
 * sort-ready beans through fillData, sorts them and sets a new ConstantAdapter. beanlist is shared
 * between that callback and both list listeners, which index it by position. Navigation in either
 * direction replaces the fragment in R.id.main_content.
 */
package com.altavik.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.ConstansBean;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.PreferenceUtil;
import com.altavik.R;
import com.altavik.adapter.ConstantAdapter;
import com.altavik.cityChange.AppUtils;
import com.altavik.main.MainActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.CharacterParser;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.PinyinComparator;
import com.altavik.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人界面
 */
public class ConstantFragment extends Fragment {
    @ViewInject(R.id.back_back)
    TextView back;
    @ViewInject(R.id.empty_img)
    ViewGroup goodFriends;
    @ViewInject(R.id.constans_listView)
    ListView constansListView;
    ConstantAdapter constantAdapter;
    @ViewInject(R.id.search_et)
    EditText searchEt;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Entries on screen. The tap and long-press handlers read them by position, so the list must
     * match the adapter's order.
     */
    List<ConstansBean> beanlist = new ArrayList<>();

    public PreferenceUtil preferenceUtil;
    FragmentManager fragmentManager;
    MainActivity activity;
    private CustomDialog dialog;
    /**
     * Raw friend names in response order, used as the input to fillData; cleared at the start of
     * each load.
     */
    public List<String> names = new ArrayList<>();
    /**
     * The signed-in user's id and token from shared preferences, sent with both the list request
     * and the delete request.
     */
    String userid, token;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be MainActivity, or this cast throws ClassCastException.
        activity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View convertView;
        // Tablets get a separate layout; both layouts must contain the ids injected above.
        if(AppUtils.isPad(getActivity())){
            convertView = inflater.inflate(R.layout.constant_fragment_pad, container, false);
        }else {
            convertView = inflater.inflate(R.layout.constant_fragment, container, false);
        }
        // Field injection has to happen here, before any annotated field is used below.
        ViewUtils.inject(this, convertView);

        preferenceUtil = new PreferenceUtil(getContext());
        userid = SPStaticUtils.getString("mine_uid");
        token = SPStaticUtils.getString("mine_key_token");
        preferenceUtil = new PreferenceUtil(getContext());
        // back is itself the back_back view, so findViewById returns it. Tapping it swaps this
        // fragment for the message list.
        back.findViewById(R.id.back_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_content, new MessageFragment()).commit();
            }
        });

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The request is asynchronous, so the listeners below are in place before its callback can
        // fill the list.
        getConstans();

        //跳转
        constansListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int pos, long id) {
                // The chat fragment's arguments carry the friend's fid as both chat id and user
                // id, plus the name and avatar path for display.
                EaseChatFragment fragment = new ExtendEMChatFragment();
                Bundle bundle = new Bundle();
                //传递一个chatname，这里设置为fid
                bundle.putString("toChatId", beanlist.get(pos).getFid());
                bundle.putString("toChatNickname", beanlist.get(pos).getName());
                bundle.putString("toChatPhoto", beanlist.get(pos).getHeaderimg());
                //Single chat
                bundle.putInt("chatType", 1);
                bundle.putString("userId", beanlist.get(pos).getFid());
                fragment.setArguments(bundle);
                // 添加到Activity中
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_content, fragment).commit();
            }
        });
        //长按删除
        constansListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int pos, long id) {
                // Read before the dialog is shown, so the friend id is fixed even if a reload
                // replaces beanlist before the user confirms.
                final String uid = beanlist.get(pos).getUid();

                CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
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
                        // userid is the signed-in user and uid is the friend to remove.
                        ajaxParams.put("userid", userid);
                        ajaxParams.put("token", token);
                        ajaxParams.put("uid", uid);
                        HttpUtil.delfriends(ajaxParams, new JsonCallBack() {
                            @Override
                            public void onSuccess(boolean isOk, String strMsg, JSONObject object) {
                                try {
                                    if (object != null && object.getString("status").equals("true")) {
                                        // On success the list is fetched again rather than edited
                                        // locally.
                                        getConstans();
                                        Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                                    } else if (object.getString("status").equals("false")) {
                                        Toast.makeText(getContext(), object.getString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Dismissed right after sending, without waiting for the response.
                        dialog.dismiss();
                    }
                });
                dialog = builder.create();
                dialog.show();
                // Consuming the long press keeps the tap handler from also opening a chat.
                return true;
            }
        });

        return convertView;
    }

    /**
     * 为ListView填充数据
     */
    private List<ConstansBean> fillData(List<String> date) {
        // Returns new beans with sort letters added. A name whose pinyin is empty is dropped, so
        // the result can be shorter than the input.
        List<ConstansBean> mSortList = new ArrayList<ConstansBean>();
        for (int i = 0; i < date.size(); i++) {
            ConstansBean sortModel = new ConstansBean();
            sortModel.setName(date.get(i));
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i));
            if (pinyin.length() > 0) {
                // Example: if getSelling returns "li", the key is "L"; text that starts with a
                // non-letter is filed under "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
                // beanlist must still hold the freshly parsed entries here, because avatar and ids
                // are looked up from it by position and name.
                for (int j = 0; j < beanlist.size(); j++) {
                    // Only the entry at the same index can match, so duplicate names at other
                    // positions do not mix up ids.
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
        // Cleared before the request so that a reload after a delete starts from no names.
        names.clear();
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("userid", userid);
        ajaxParams.put("token", token);
        HttpUtil.getAddressBook(ajaxParams, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isOk, String strMsg, JSONObject object) {
                try {
                    if (object != null && object.getString("status").equals("true")) {

                        JSONArray jsonArray = object.getJSONArray("data");
                        // Replaced with a new list even when data is empty, so an empty response
                        // leaves beanlist empty and shows the placeholder.
                        beanlist = new ArrayList<>();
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
                            }
                            // fillData reads the parsed entries in beanlist before its result
                            // replaces them.
                            beanlist = fillData(names);
                        }
                        // Only the empty case changes visibility here.
                        if (beanlist.size() == 0) {
                            constansListView.setVisibility(View.GONE);
                            goodFriends.setVisibility(View.VISIBLE);
                        }
                        // 根据a-z进行排序
                        Collections.sort(beanlist, pinyinComparator);
                        // A new adapter is created for each load because beanlist is a new object.
                        // No unfiltered copy is kept in this class, and the search field is handed
                        // to the adapter.
                        constantAdapter = new ConstantAdapter(getContext(), beanlist, searchEt);
                        constansListView.setAdapter(constantAdapter);
                    } else if (object != null && object.getString("status").equals("false")) {
                        // Status "false" shows the placeholder; any other status changes nothing.
                        constansListView.setVisibility(View.GONE);
                        goodFriends.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
