/*
 * Shows search results as rows with a name and a line built from gname and sname, and decides on
 * tap whether to open the player screen, a login screen or a VIP popup. The constructor builds one
 * popup per adapter from the vip_dialog layout. Its close and buy buttons share that popup with
 * the row tap handler. Each bind turns the row object into a SearchQpBean.DataBean and attaches a
 * listener that checks integral, then must_login, then opens the player. Opening the player also
 * sends a background request that records the search term.
 */
package com.altavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.SearchQpBean;
import com.utils.PreferenceUtil;
import com.widget.TimeSelectPopuWin;
import com.youth.xframe.utils.XKeyboardUtils;
import com.altavik.R;
import com.altavik.login.LoginTouristActivity;
import com.altavik.mine.vip.MyVipActivity;
import com.altavik.net.HttpUtil;
import com.altavik.qupucenter.PlayPianoActivity1;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.Response;
import com.altavik.utils.TextUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomeSearchQpAdater<T> extends MTBaseAdapter {
    TimeSelectPopuWin timeSelectPopuWin;
    View vipPWView;


    public HomeSearchQpAdater(Context context, List mdatas) {
        super(context, mdatas);

        //开通VIP弹窗
        if (null == timeSelectPopuWin) {
            // The field is always null in a new instance, so this block runs once per adapter. The
            // listeners only read timeSelectPopuWin when clicked, after it has been assigned
            // below.
            vipPWView = LayoutInflater.from(context).inflate(R.layout.vip_dialog, null);
            vipPWView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timeSelectPopuWin.isShowing()) {
                        timeSelectPopuWin.dismiss();
                    }
                }
            });
            vipPWView.findViewById(R.id.bugVip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeSelectPopuWin.dismiss();
                    mContext.startActivity(new Intent(mContext, MyVipActivity.class));

                }
            });
            // The context is cast to Activity here and again on tap, so the adapter must be given
            // an Activity context or a ClassCastException follows.
            timeSelectPopuWin = new TimeSelectPopuWin((Activity) context, vipPWView);
        }

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.home_search_qu_pu, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            initData(((ViewHolder) holder), position);
        }
    }

    private void initData(ViewHolder holder, int position) {
        // The row is written to JSON and read back as a DataBean, so the data list may hold any
        // object whose JSON fields match the bean.
        String s = GsonUtils.toJson(data.get(position));
        SearchQpBean.DataBean temp = GsonUtils.toObject(s, SearchQpBean.DataBean.class);
        holder.textView.setText(temp.getName());
        // With gname "A" and sname "B" this shows A《B》. A null part is concatenated as the text
        // null.
        holder.qpTextSg.setText(temp.getGname() + "《" + temp.getSname() + "》");
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XKeyboardUtils.closeKeyboard((Activity) mContext);
                //1.积分为0或者是vip
                if (temp.getIntegral() != 0) {
                    // Items with a nonzero integral are gated. A non-VIP user with no stored
                    // mine_uid goes to login, and a non-VIP user with a uid gets the VIP popup. A
                    // VIP falls through to the must_login check.
                    PreferenceUtil.newInstance(mContext);
                    boolean aBoolean = PreferenceUtil.getBoolean("isVip", false);
                    if (!aBoolean) {
                        if (TextUtil.isEmpty(SPStaticUtils.getString("mine_uid"))) {
                            mContext.startActivity(new Intent(mContext, LoginTouristActivity.class));
                            return;
                        }
                        // Checking isShowing keeps a repeated tap from showing the popup again
                        // while it is already open.
                        if (!timeSelectPopuWin.isShowing()) {
                            timeSelectPopuWin.showSelectTimePopupWindow(vipPWView);
                        }
                        return;
                    }
                }
                //2.需要登录的曲谱只有登录后才可以看
                if (!TextUtils.isEmpty(temp.getMust_login()) && !temp.getMust_login().equals("0")) {
                    // must_login gates only when it is non-empty and not "0". For example, "1"
                    // with a stored uid opens the player, while null or "0" skips to the open at
                    // the end.
                    if (TextUtil.isEmpty(SPStaticUtils.getString("mine_uid"))) {
                        mContext.startActivity(new Intent(mContext, LoginTouristActivity.class));
                        return;
                    } else {
                        //可以正常看谱
                        gotoPlaypianoActivity1(temp);
                        return;
                    }
                }
                //3.其它情况直接可以看谱
                gotoPlaypianoActivity1(temp);
            }
        });
    }

    /**
     * Passes lid, zip as url, url_music and name as extras. The activity is started before the
     * record request is sent, so navigation does not wait for the network.
     */
    private void gotoPlaypianoActivity1(SearchQpBean.DataBean temp) {
        Intent intent = new Intent(mContext, PlayPianoActivity1.class);
        intent.putExtra("lid", temp.getLid());
        intent.putExtra("url", temp.getZip());
        intent.putExtra("music_url", temp.getUrl_music());//音频url名称
        intent.putExtra("title", temp.getName());
        mContext.startActivity(intent);
        //记录搜索
        HttpUtil.getInstance().newInstence().preservation_search("Piano", "preservation_search", temp.getName().trim())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Response>() {
            // No Disposable is kept, and success and errors are both ignored, so the screen's
            // behaviour never depends on this request.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response response) {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The constructor's ButterKnife.bind call assigns these fields through the matching
     * ViewBinding class, using the same ids as the annotations.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_search_qp_img)
        ImageView imageView;
        @BindView(R.id.home_search_qp_text)
        TextView textView;
        @BindView(R.id.home_search_qp_text_sg)
        TextView qpTextSg;
        @BindView(R.id.ll)
        LinearLayout ll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
