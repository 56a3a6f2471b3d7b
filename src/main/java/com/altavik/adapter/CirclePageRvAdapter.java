/*
 * Binds forum topic items into a RecyclerView and lets the user follow a topic's author from each
 * row. The constructor keeps the caller's list, and setData appends further pages into that same
 * list before redrawing. The type flag picks both the row layout and how images show: -1 uses a
 * single leading image, and any other value uses a nine-image grid. A follow tap goes through
 * focusTopic. It checks the network and a stored user id, asks the server to confirm login on an
 * IO thread, then posts the follow request and flips the button label on the main thread.
 */
package com.altavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.ForumTopicBean;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.TimeUtils;
import com.altavik.R;
import com.altavik.forum.CirclePageDetailActivity;
import com.altavik.login.LoginTouristActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.LogUtil;
import com.altavik.utils.NetWorkUtil;
import com.altavik.utils.Response;
import com.entity.BaseBean;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;
import com.altavik.widget.CircleImageView;
import com.altavik.widget.nineGridView.NineGridLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class CirclePageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ForumTopicBean.DataBean> mData = new ArrayList<>();
    Context context;
    /**
     * -1 selects the single-image row layout and image mode; every other value selects the
     * nine-grid layout.
     */
    private int type;
    /**
     * Sent with every follow request; they are fixed at construction, so a later change of stored
     * login does not reach them.
     */
    private String mUserId;
    private String mToken;

    public CirclePageRvAdapter(ArrayList<ForumTopicBean.DataBean> data, String userId, String token, Context context, int type) {
        this.mData = data;
        this.mUserId = userId;
        this.mToken = token;
        this.context = context;
        this.type = type;
    }

    /**
     * Appends rather than replaces, so callers paging in results pass only the new page; because
     * the constructor stored the caller's list without copying, the caller's list grows as well.
     */
    public void setData(ArrayList<ForumTopicBean.DataBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view;
        // Type -1 inflates against the parent without attaching, so the root's XML layout params
        // apply; other types inflate with no parent, so the RecyclerView supplies default layout
        // params instead.
        if (type == -1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_circle_page, viewGroup, false);

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_forum_circle_page, null);
        }
        CirclePageHolder circlePageHolder = new CirclePageHolder(view);
        return circlePageHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from onCreateViewHolder as a CirclePageHolder, so this check passes
        // for all rows.
        if (viewHolder instanceof CirclePageHolder) {
            initData((CirclePageHolder) viewHolder, position);
        }
    }

    /**
     * Fills one row from the item at this position and wires its two click listeners; the
     * listeners capture this position and read whatever item sits at that index when tapped.
     */
    private void initData(final CirclePageHolder finalHolder, final int position) {
        //头像
        GlideUtil.setUserHeadNormal(context, mData.get(position).getHeaderimg(), finalHolder.userPhoto);
        //姓名
        finalHolder.userName.setText(mData.get(position).getNickname());
        //发布时间
        if (!TextUtils.isEmpty(mData.get(position).getL_addtime())) {
            // An empty add time clears the field, so a recycled row does not keep the date of the
            // item it showed before.
            finalHolder.publishDate.setText(TimeUtils.formatTime(mData.get(position).getL_addtime()));
        } else {
            finalHolder.publishDate.setText("");
        }
        // 内容
        if (!TextUtils.isEmpty(mData.get(position).getL_title())) {
            finalHolder.desc.setText(mData.get(position).getL_title());
        } else {
            finalHolder.desc.setText("");
        }
        //赞的数量
        finalHolder.love.setText(mData.get(position).getZan_num() + "");
        //是否关注
        if (mData.get(position).getGuanzhu() == 2) {
            finalHolder.btnFocus.setText("加关注");
        } else if (mData.get(position).getGuanzhu() == 1) {
            finalHolder.btnFocus.setText("已关注");
        }
        //评论数量
        finalHolder.comment.setText(mData.get(position).getPinlun() + "");
        // Single-image rows (type -1) load only the first URL of the image list.
        if ((mData.get(position).getL_img() != null && mData.get(position).getL_img().size() != 0) && type == -1) {

            finalHolder.firstImg.setVisibility(View.VISIBLE);
            GlideUtil.setGlide(context, (String) mData.get(position).getL_img().get(0), finalHolder.firstImg);
        } else if (mData.get(position).getL_img() != null && mData.get(position).getL_img().size() > 0 && type != -1) {
            finalHolder.nineGridLayout.setVisibility(View.VISIBLE);
            finalHolder.nineGridLayout.setIsShowAll(false);
            // The image list itself is stored as the grid's tag; when a holder rebinds to an equal
            // list, setUrlList is skipped, so the same URLs are not laid out again.
            if (finalHolder.nineGridLayout.getTag() == null || !finalHolder.nineGridLayout.getTag().equals(mData.get(position).getL_img())) {
                finalHolder.nineGridLayout.setUrlList(mData.get(position).getL_img());
                finalHolder.nineGridLayout.setTag(mData.get(position).getL_img());
            }

        } else {
            // With no images, both the single image and the grid are hidden.
            finalHolder.firstImg.setVisibility(View.GONE);
            finalHolder.nineGridLayout.setVisibility(View.GONE);
        }


        finalHolder.btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item id is parsed as an int for the request; a non-numeric id throws
                // NumberFormatException on tap.
                focusTopic(context, Integer.parseInt(mData.get(position).getId()), finalHolder.btnFocus, mData.get(position));
            }
        });

        finalHolder.itemCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CirclePageDetailActivity.class);
                // The detail screen gets the topic id parsed from tiezi_id, not from the id used
                // for following, plus this row's position.
                intent.putExtra("topic_id", Integer.parseInt(mData.get(position).getTiezi_id()));
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    static class CirclePageHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.title_primary)
        TextView userName;

        @ViewInject(R.id.item_topic_comment)
        TextView comment;

        @ViewInject(R.id.right_btn)
        TextView btnFocus;

        @ViewInject(R.id.user_photo)
        CircleImageView userPhoto;

        @ViewInject(R.id.desc)
        TextView desc;

        @ViewInject(R.id.title_second)
        TextView publishDate;

        @ViewInject(R.id.img02)
        ImageView firstImg;

        @ViewInject(R.id.nineGridlLayout)
        NineGridLayout nineGridLayout;

        @ViewInject(R.id.item_topic_love)
        TextView love;

        public ArrayList<ImageView> imageViews = new ArrayList<>();

        @ViewInject(R.id.item_circle_layout)
        ViewGroup itemCircleLayout;

        public CirclePageHolder(View itemView) {
            super(itemView);
            // ViewUtils fills each @ViewInject field by finding its id in the item view, once per
            // holder.
            ViewUtils.inject(this, itemView);
        }
    }

    /**
     * 是否关注作者
     *
     * @param context
     * @param tid
     */
    private void focusTopic(Context context, final int tid, final TextView btn, final ForumTopicBean.DataBean data) {

        // Without network, only a toast shows and the button stays enabled.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            ShowUtil.showToastNetWork(context);
            return;
        }
        // Disabled while the request runs so repeated taps cannot fire overlapping follow
        // requests; the not-logged-in branch, onSuccess and onFailure re-enable it.
        btn.setEnabled(false);

        // An empty stored uid counts as not logged in, so the guest login screen opens instead of
        // any request.
        final String customer_key = SPStaticUtils.getString("mine_uid");

        if (TextUtil.isEmpty(customer_key)) {
            btn.setEnabled(true);
            context.startActivity(new Intent(context, LoginTouristActivity.class));
        } else {
            // 判断此用户是否登录，登录后再关注
            HttpUtil.getInstance().newInstence().check_login(
                    "User",
                    "check_login",
                    "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(Response response) {

                            // Any response to the login check leads on to the follow request,
                            // which carries the token and user id from the constructor rather than
                            // the uid read above.
                            AjaxParams params = new AjaxParams();
                            params.put("token", mToken);
                            params.put("userid", mUserId);
                            params.put("tid", tid + "");

                            HttpUtil.focusAuther(params, new AjaxCallBack<String>() {

                                @Override
                                public void onSuccess(String t) {
                                    LogUtil.e(t);

                                    // Re-enabled before the body is parsed, so the button is
                                    // usable again whatever the server answered.
                                    btn.setEnabled(true);

                                    // Only a follow the server took flips the label and the
                                    // item's follow state, based on the label's current text.
                                    if (!GsonUtils.toObject(t, BaseBean.class).isStatus()) return;
                                    // For example, with the followed label showing, a successful
                                    // call shows the follow label and stores state 2, and the
                                    // reverse stores state 1.
                                    if ("已关注".equals(btn.getText())) {
                                        btn.setText("加关注");
                                        data.setGuanzhu(2);
                                    } else if ("加关注".equals(btn.getText())) {
                                        btn.setText("已关注");
                                        data.setGuanzhu(1);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t, int strMsg,
                                                      String message) {
                                    // The int from the HTTP callback is handed to the network
                                    // error toast as its code.
                                    btn.setEnabled(true);
                                    ShowUtil.showToastNetError(context, strMsg);
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });


        }
    }
}
