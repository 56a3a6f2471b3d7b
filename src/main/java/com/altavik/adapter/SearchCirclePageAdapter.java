/*
 * Backs a list of forum topic rows in one of two layouts chosen by type: -1 gives the search row
 * with a single image, and any other value gives the forum row with a nine-grid of images. getView
 * reuses a holder kept in the row's tag, fills it from the item and wires the follow button to
 * focusTopic. focusTopic checks the network and sends token, user id and topic id through
 * HttpUtil.focusAuther. When the reply's status is true, it flips both the button label and the
 * item's guanzhu value, so a later rebind shows the same state.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.entity.ForumTopicBean;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.TimeUtils;
import com.altavik.R;
import com.altavik.net.HttpUtil;
import com.altavik.utils.LogUtil;
import com.altavik.utils.NetWorkUtil;
import com.entity.BaseBean;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.CircleImageView;
import com.altavik.widget.nineGridView.NineGridLayout;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class SearchCirclePageAdapter extends BaseAdapter {

    /**
     * A private copy of the caller's list, changed only when setData replaces it.
     */
    private ArrayList<ForumTopicBean.DataBean> mData;
    Context context;
    //判断是什么类型
    private int type;
    private String mToken;
    private String mUserId;

    public SearchCirclePageAdapter(ArrayList<ForumTopicBean.DataBean> data, String userId, String token, Context mContext, int type) {
        super();
        // Because the list is copied, later changes to the caller's list are not seen until
        // setData is called; data must not be null, or the copy constructor throws.
        this.mData = new ArrayList<>(data);
        this.mUserId = userId;
        this.mToken = token;
        this.context = mContext;
        this.type = type;
    }

    public void setData(ArrayList<ForumTopicBean.DataBean> data) {
        this.mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ForumTopicBean.DataBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class CirclePageHolder {
        @ViewInject(R.id.user_photo)
        CircleImageView userPhoto;
        @ViewInject(R.id.title_primary)
        TextView userName;
        @ViewInject(R.id.title_second)
        TextView publishDate;
        @ViewInject(R.id.desc)
        TextView desc;
        @ViewInject(R.id.item_topic_love)
        TextView love;
        @ViewInject(R.id.item_topic_comment)
        TextView comment;
        @ViewInject(R.id.right_btn)
        TextView btnFocus;
        @ViewInject(R.id.nineGridlLayout)
        NineGridLayout nineGridLayout;
        /**
         * Filled once, when the row is created, with the img02 view only; index 0 is where a
         * search row's first image goes.
         */
        public ArrayList<ImageView> imageViews = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CirclePageHolder holder = null;
        if (convertView == null) {
            if (type == -1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_page_search, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_forum_circle_page, parent, false);
            }

            holder = new CirclePageHolder();
            convertView.setTag(holder);
            // ViewUtils.inject fills the @ViewInject fields of the holder from this row's views.
            ViewUtils.inject(holder, convertView);

            //只添加第一张图片
            ImageView img02 = convertView.findViewById(R.id.img02);
            holder.imageViews.add(img02);
        } else {
            holder = (CirclePageHolder) convertView.getTag();
        }

        final ForumTopicBean.DataBean data = getItem(position);
        GlideUtil.setUserHeadNormal(context, data.getHeaderimg(), holder.userPhoto);
        holder.userName.setText(data.getNickname());
        holder.publishDate.setText(TimeUtils.formatTime(data.getL_addtime()));
        holder.desc.setText(data.getL_content());

        holder.love.setText(data.getZan_num() + "");
        // guanzhu 2 shows the follow label and 1 the followed label; these are the same values
        // focusTopic writes back after a toggle.
        if (data.getGuanzhu() == 2) {
            holder.btnFocus.setText("加关注");
        } else if (data.getGuanzhu() == 1) {
            holder.btnFocus.setText("已关注");
        }

        holder.comment.setText(data.getPinlun() + "");

        // Example: a type -1 item with URLs [a, b] loads only a into the single image, while a
        // forum item with the same list shows the grid with both URLs and setIsShowAll(false).
        // With no URLs, the search row's image is cleared and the forum row's grid is hidden, so a
        // reused row keeps nothing from its previous item.
        if (data.getL_img() != null && data.getL_img().size() != 0) {
            if (type == -1) {
                GlideUtil.setGlide(context, (String) data.getL_img().get(0), holder.imageViews.get(0));
            } else if (data.getL_img() != null && data.getL_img().size() > 0) {
                holder.nineGridLayout.setVisibility(View.VISIBLE);
                holder.nineGridLayout.setIsShowAll(false);
                holder.nineGridLayout.setUrlList(data.getL_img());
            }
        } else if (type != -1) {
            // recycled views must not keep the previous item's images
            holder.nineGridLayout.setVisibility(View.GONE);
        } else {
            holder.imageViews.get(0).setImageDrawable(null);
        }

        // An effectively final copy of holder, needed because holder is reassigned above and the
        // anonymous listener can only capture a final variable.
        CirclePageHolder finalHolder = holder;
        // The listener is set on every bind so that it always points at this position's item, not
        // at the item the reused row showed before.
        holder.btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关注：
                focusTopic(context, Integer.parseInt(data.getId()), finalHolder.btnFocus, data);
            }
        });
        return convertView;
    }

    /**
     * 关注
     */
    private void focusTopic(final Context context, int tid, TextView btn, ForumTopicBean.DataBean data) {
        //判断网络
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            ShowUtil.showToastNetWork(context);
            return;
        }
        // Disabled while the request runs so that repeat taps send no second request; both
        // callbacks enable it again.
        btn.setEnabled(false);
        AjaxParams params = new AjaxParams();
        params.put("token", mToken);
        params.put("userid", mUserId);
        params.put("tid", tid + "");
        HttpUtil.focusAuther(params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e(s);
                // Re-enabled before the status check, so a follow the server refused still leaves
                // the button usable.
                btn.setEnabled(true);
                // The label and the item's follow state flip between the two follow states when
                // the server took the follow.
                if (!GsonUtils.toObject(s, BaseBean.class).isStatus()) return;
                // The current label decides the direction, so the same request serves both
                // following and unfollowing.
                if ("已关注".equals(btn.getText())) {
                    btn.setText("加关注");
                    data.setGuanzhu(2);
                } else if ("加关注".equals(btn.getText())) {
                    btn.setText("已关注");
                    data.setGuanzhu(1);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                btn.setEnabled(true);
                // Shows the network error toast for errorNo; the label and guanzhu stay unchanged.
                ShowUtil.showToastNetError(context, errorNo);
            }
        });
    }
}
