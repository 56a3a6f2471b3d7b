/*
 * Binds a list of UserFriend records to item_add_student rows and sends friend requests from each
 * row's add button. Rows are recycled, so getView resets the label and the click listener on every
 * bind. The success callback marks the record as a friend and refreshes the list, which rebinds
 * the row with no listener. The static addFriend is also called from AddPhoneFriendAdapter with a
 * different callback.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altavik.R;
import com.altavik.net.HttpUtil;
import com.altavik.utils.Response;
import com.altavik.utils.ShowUtil;
import com.entity.UserFriend;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** Users found by phone (AddFrendActivity); "add" asks to befriend one (is_friend "1" = already a friend). */
public class AddFriendAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The caller's list is kept as it is, not copied; changes to it show after
     * notifyDataSetChanged.
     */
    private final List<UserFriend> mList;

    public AddFriendAdapter(Context context, List<UserFriend> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_add_student, parent, false);
        final UserFriend f = mList.get(position);
        ((TextView) v.findViewById(R.id.stu_name)).setText(f.getNickname());
        ((TextView) v.findViewById(R.id.stu_phone)).setText(f.getMobile());
        TextView add = v.findViewById(R.id.add);
        add.setText("1".equals(f.getIs_friend()) ? "已添加" : "添加");
        // Existing friends get a null listener, so a recycled row never keeps the previous
        // record's request.
        add.setOnClickListener("1".equals(f.getIs_friend()) ? null : view -> addFriend(mContext, f.getUserid(), () -> {
            // Changing the record itself means that any later rebind of this position shows "已添加".
            f.setIs_friend("1");
            notifyDataSetChanged();
        }));
        return v;
    }

    /** Rf POST c=User a=friends_add {friend_id}; done runs on success. */
    static void addFriend(final Context context, String friendId, final Runnable done) {
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the toast and done, which touch views, can run.
        HttpUtil.getInstance().newInstence().friends_add("User", "friends_add", friendId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<Object> r) {
                        ShowUtil.showToast(context, "已发送好友请求");
                        done.run();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure done is not run, so the row keeps "添加" and can be tapped
                        // again.
                        ShowUtil.showToastNetWork(context);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
