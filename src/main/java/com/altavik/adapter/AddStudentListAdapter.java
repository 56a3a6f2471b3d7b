/*
 * A RecyclerView adapter listing friends who can be added as students to one class. It overrides
 * MTBaseAdapter's hooks and uses its inherited data list and mContext. initView binds each row
 * from its UserFriend's is_friend code and gives the row's button a listener that sends an
 * add_students request through RxJava. On a response, code "1" moves to "4" and code "2" moves to
 * "3", and the whole list is redrawn.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.entity.UserFriend;
import com.glide.GlideUtil;
import com.altavik.R;
import com.altavik.net.HttpUtil;
import com.altavik.utils.MyUtils;
import com.altavik.utils.Response;
import com.altavik.widget.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddStudentListAdapter extends MTBaseAdapter {

    /**
     * The class id sent with every add request from this adapter.
     */
    String classid;

    public AddStudentListAdapter(Context mContext, List<UserFriend> data, String classid) {
        super(mContext, data);
        this.classid = classid;
    }

    @Override
    protected void onBaseBindViewHolder(final RecyclerView.ViewHolder holderq, final int position) {
        // The cast holds because onCreateViewHolder here creates only this ViewHolder type.
        ViewHolder holder = (ViewHolder) holderq;
        initView(holder, position);
    }

    private void initView(final ViewHolder holder, final int position) {
        final UserFriend userFriend = (UserFriend) data.get(position);
        GlideUtil.setUserHeadNormal(mContext, userFriend.getHeaderimg(), holder.stuImg);
        holder.stuName.setText(userFriend.getNickname());
        // is_friend codes: "1" shows the full phone, "2" masks it, "3" shows sent (a masked "2"
        // after adding), "4" shows added (a friend "1" after adding, full phone). Cases "3" and "4"
        // do not set clickability, so a recycled holder keeps its previous clickability. Any other
        // code changes nothing.
        switch (userFriend.getIs_friend()) {
            case "1":
                holder.stuPhone.setText(userFriend.getMobile());
                holder.add.setText("添加");
                holder.add.setClickable(true);
                holder.add.setBackground(mContext.getResources().getDrawable(R.drawable.button_corner_bg_big));
                break;
            case "2":  // 手机号隐藏显示

                holder.stuPhone.setText(MyUtils.hidePhone4(userFriend.getMobile()));
                holder.add.setText("添加");
                holder.add.setClickable(true);
                holder.add.setBackground(mContext.getResources().getDrawable(R.drawable.button_corner_bg_big));

                break;
            case "3":  //     已发送
                holder.stuPhone.setText(MyUtils.hidePhone4(userFriend.getMobile()));
                holder.add.setText("已发送");
                holder.add.setBackground(mContext.getResources().getDrawable(R.drawable.button_corner_bg_big_gary));

                break;
            case "4":  //     已添加
                holder.stuPhone.setText(userFriend.getMobile());
                holder.add.setText("已添加");
                holder.add.setBackground(mContext.getResources().getDrawable(R.drawable.button_corner_bg_big_gary));

                break;

        }

        // The listener is attached on every bind, whatever the code. Whether a tap fires it
        // depends on the button's clickability.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, so onNext can touch views.
                HttpUtil.getInstance().newInstence().add_students("Teacher", "add_students", userFriend.getUserid(), classid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<Response>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Response response) {
                                // Only codes "1" and "2" move. For example, "2" becomes "3", so
                                // the rebind shows the masked phone with "已发送".
                                if (userFriend.getIs_friend().equals("1")) {
                                    userFriend.setIs_friend("4");
                                } else if (userFriend.getIs_friend().equals("2")) {
                                    userFriend.setIs_friend("3");
                                }

                                // The cases for codes "3" and "4" never set clickability, so after
                                // the rebind this holder stays unclickable.
                                holder.add.setClickable(false);
                                notifyDataSetChanged();
                            }

                            // onError does nothing, so a failed request leaves the code and the
                            // button as they were.
                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        });

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_student, parent, false);
        return new AddStudentListAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stu_img)
        CircleImageView stuImg;
        @BindView(R.id.stu_name)
        TextView stuName;
        @BindView(R.id.stu_phone)
        TextView stuPhone;
        @BindView(R.id.add)
        TextView add;

        public ViewHolder(View item) {
            super(item);
            // Fills the @BindView fields from the item view through the generated binding class.
            ButterKnife.bind(this, item);
        }
    }
}
