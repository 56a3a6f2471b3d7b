/*
 * Lets the user search for friends by phone number and shows the matches in a list. A search
 * starts either from the keyboard's search action or from the search icon, and both copy the
 * trimmed input into phoneString. findPhone then sends phoneString to the friends_sou endpoint.
 * The results replace the contents of benalist, the list handed to AddFriendAdapter, and the
 * adapter is told to refresh. A separate button opens PhoneContactActivity.
 */
package com.altavik.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.entity.Response4List;
import com.entity.UserFriend;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.AddFriendAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddFrendActivity extends BaseActivity {
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.title)
    TextView searchName;
    @ViewInject(R.id.title_tel)
    TextView searchTel;
    @ViewInject(R.id.friend_add)
    TextView friendAdd;
    @ViewInject(R.id.add_friend_item)
    LinearLayout addFriendItem;
    @ViewInject(R.id.add_friend_listView)
    ListView addFriendListView;
    @ViewInject(R.id.main_layout)
    ViewGroup mainLayout;
    @ViewInject(R.id.msg_input_phone)
    EditText inputPhone;
    @ViewInject(R.id.search_friend)
    ImageView searchFriend;
    @ViewInject(R.id.search_phone_img)
    ImageView searchImg;
    StringBuffer buffer = new StringBuffer();
    ArrayList constacts = null;
    /**
     * This list is shared with addFriendAdapter, and findPhone changes this same object instead of
     * assigning a new list.
     */
    List<UserFriend> benalist = new ArrayList<>();
    AddFriendAdapter addFriendAdapter;
    String phoneString;
    String friendId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_friend);
        // Injection must follow setContentView so the @ViewInject fields find their views, because
        // middleText and the list view are used right after.
        ViewUtils.inject(this);
        middleText.setText("添加好友");
        addFriendAdapter = new AddFriendAdapter(this, benalist);
        addFriendListView.setAdapter(addFriendAdapter);
        //搜索点击
        inputPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and an empty or blank entry shows a toast
                // instead of searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(inputPhone.getText().toString().trim())) {
                        ShowUtil.showToast(mActivity, "请输入文字");
                    } else {
                        phoneString = inputPhone.getText().toString().trim();
                        findPhone();
                        CloseKeyBoard(inputPhone);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    @OnClick({R.id.back, R.id.constants_friend, R.id.search_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            // Unlike the keyboard path, an empty entry here is ignored without any message.
            case R.id.search_friend:
                phoneString = inputPhone.getText().toString().trim();
                if (!TextUtil.isEmpty(phoneString)) {
                    findPhone();
                }
                break;
            case R.id.constants_friend:
                startActivity(new Intent(AddFrendActivity.this, PhoneContactActivity.class));
                break;
        }
    }


    //搜索
    private void findPhone() {
        // The work runs on the io scheduler and the results arrive on the main thread. Placing
        // observeOn before subscribeOn does not change which thread subscribeOn picks.
        HttpUtil.getInstance().newInstence().friends_sou("User", "friends_sou", phoneString)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response4List<UserFriend>>() {

                    @Override
                    public void onNext(Response4List<UserFriend> response) {
                        // Clearing before adding makes each search replace the previous results
                        // instead of extending them.
                        benalist.clear();
                        benalist.addAll(response.data);
                        addFriendAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // A failure shows no message and leaves the previous results on screen.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
