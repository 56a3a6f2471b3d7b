/*
 * Shows one training course passed in through the intent, with its header details and a list of
 * its lessons fetched from the server. The lesson list is rebuilt with a new TrianingClassAdapter
 * on every fetch: on creation, when the start-live screen returns with request code 1, and when
 * the adapter finds a replay with no URL. The share button builds a share page address whose query
 * carries a URL-encoded JSON object holding the course's yid.
 */
package com.altavik.mine.zb.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.entity.ReservationList;
import com.glide.GlideUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.utils.TimeUtils;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.mine.zb.model.TrianingCourseInfo;
import com.altavik.net.HttpUtil;
import com.altavik.sdk.ymShare.UMShareCallback;
import com.altavik.utils.GsonUtils;
import com.altavik.widget.CircleImageView;

import java.net.URLEncoder;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TrianingClassDetailActivity extends BaseActivity {

    @ViewInject(R.id.mt_load_more)
    XRecyclerView mtLoadMore;
    @ViewInject(R.id.right_img)
    ImageView share;
    @ViewInject(R.id.head_middle_text)
    TextView title;
    @ViewInject(R.id.head)
    CircleImageView head;
    @ViewInject(R.id.teacher_name)
    TextView teacherNameTV;
    @ViewInject(R.id.create_time)
    TextView createTimeTV;
    @ViewInject(R.id.start_time)
    TextView startTime;
    @ViewInject(R.id.content)
    TextView content;
    @ViewInject(R.id.cover_img)
    ImageView coverImg;
    @ViewInject(R.id.shoufei)
    TextView shouFeiTV;
    @ViewInject(R.id.course_num)
    TextView courseNumTV;
    @ViewInject(R.id.progress)
    TextView progressTextView;
    /**
     * Optional progress text from the intent; when it is empty or missing the progress view is
     * hidden.
     */
    private String progress;

    ReservationList.DataBean info;
    private TrianingClassAdapter adapter;
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trianing_class_detail);
        // Injection must follow setContentView so the annotated views can be found, and must come
        // before initView, which uses them.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        // The "info" extra is required: initView and getData use it without a null check.
        info = getIntent().getParcelableExtra("info");
        title.setText("培训课程详情");
        progress = getIntent().getStringExtra("progress");
        if(TextUtils.isEmpty(progress)){
            progressTextView.setVisibility(View.GONE);
        }else {
            progressTextView.setVisibility(View.VISIBLE);
            progressTextView.setText(progress);
        }
        share.setImageResource(R.drawable.fenxiangbai);
        share.setVisibility(View.VISIBLE);
        GlideUtil.setImageWithPlaceholder(this,info.getHeaderimg(),head,R.drawable.ic_default_avatar);
        content.setText("《" + info.getTitle_name() + "》");
        // The teacher name shown is nickTrueName, a field inherited from the superclass, not a
        // field of the course.
        teacherNameTV.setText(nickTrueName);
        createTimeTV.setText("创建时间：" +TimeUtils.formatTime(info.getAddtime()));
        // The start line is set only when the course has a start time; otherwise the view keeps
        // its layout text.
        if (info.getS_time() != null ) {
            startTime.setText("开始时间：" + TimeUtils.formatTime(info.getS_time()));
        }
        GlideUtil.setGlide(this,info.getImg(),coverImg);
        courseNumTV.setText("课程总节数：" + info.getTotal_num() + "节");
        shouFeiTV.setText("课程所需乐币：" + info.getShoufei() + "乐币");
        // Pull-to-refresh and load-more are off, so getData loads the whole lesson list in one
        // request.
        mtLoadMore.setPullRefreshEnabled(false);
        mtLoadMore.setLoadingMoreEnabled(false);
        mtLoadMore.setLayoutManager(new LinearLayoutManager(TrianingClassDetailActivity.this));
        getData();
    }

    /**
     * Requests the lessons of this course for the current user (kind 2, part set to the course
     * yid, status 1) and puts a new adapter on the list. It is public so the adapter can call it
     * again.
     */
    public void getData() {
        AjaxParams p = new AjaxParams();
        p.put("userid", userid);
        p.put("kind", "2");
        p.put("part", info.getYid());
        p.put("status", "1");
        HttpUtil.MyYuYueZbList(p, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // This local info shadows the activity field, which is why the adapter gets
                // TrianingClassDetailActivity.this.info as the parent course.
                TrianingCourseInfo info = GsonUtils.toObject(s, TrianingCourseInfo.class);
                adapter = new TrianingClassAdapter(context, info.getData(), TrianingClassDetailActivity.this.info);
                mtLoadMore.setAdapter(adapter);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one the adapter uses to open the start-live screen, so a return
        // from it refreshes the lesson statuses.
        if (requestCode == 1) {
            getData();
        }
    }

    @Override
    @OnClick({R.id.back, R.id.right_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_img:
                // The share link passes the course through the percent-encoded JSON from toJson,
                // appended as the params query value.
                String shareJson = toJson();
                String url = "http://share.example/index.php?m=Home&c=Piano&a=roomxiang&params=" + shareJson;
                UMWeb web = new UMWeb(url);
                web.setThumb(new UMImage(this, R.mipmap.ic_logo));
                web.setTitle(info.getTitle_name());
                new ShareAction(this).withText("我在学琴易直播培训课程《" + info.getTitle_name() + "》，快来看看吧！")
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                        .setCallback(new UMShareCallback())
                        .open();
                break;
        }
    }

    /**
     * Builds {"shareType":"2","kid":<course yid>} and percent-encodes it in UTF-8 so it can sit in
     * a query string; braces, quotes and colons become sequences such as %7B, %22 and %3A.
     */
    private String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("shareType", "2");
            object.put("kid", info.getYid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        // If encoding throws, the exception is printed and the unencoded JSON is returned.
        try {
            json = URLEncoder.encode(json, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("dev", "json==" + json);
        return json;
    }
}
