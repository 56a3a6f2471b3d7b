/*
 * Summary screen shown when a live broadcast ends, displaying the total audience passed in through
 * the intent. For broadcasts of type "2" it also offers sharing a room link through the Umeng
 * share panel, with the room id packed into a URL-encoded JSON query parameter by toJson. Share
 * results come back to umShareListener, which reports them with toasts.
 */
package com.altavik.live;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.altavik.BaseActivity;
import com.altavik.R;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FinishZbActivity extends BaseActivity {

    @ViewInject(R.id.finish_share)
    TextView finishShareTextView;
    @ViewInject(R.id.confirm)
    TextView confirmTextView;//确认
    @ViewInject(R.id.total_audience)
    TextView totalAudience;
    //上一页跳转过来的参数
    private int num;
    /**
     * Filled by initData from the intent extras "zbTitle", "kid" and "zbType".
     */
    private String zbTitle;
    private String kid;
    private String zbType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_zb);
        ViewUtils.inject(this);
        initData();
    }

    /**
     * total_audience is bound but has no case, so tapping the count does nothing.
     */
    @OnClick({R.id.finish_share, R.id.confirm,R.id.total_audience})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm://返回
                onBackPressed();
                break;
            case R.id.finish_share://分享
                // The params value is already URL-encoded by toJson, so it can be appended to the
                // link directly.
                String shareContent = toJson();

                UMWeb umWeb = new UMWeb("http://share.example/index.php?m=Home&c=Piano&a=roomxiang&params="+shareContent);
                umWeb.setTitle("学琴易");
                umWeb.setThumb(new UMImage(this, R.mipmap.ic_logo));

                // The panel offers four targets, and the text combines nickTrueName from the base
                // class with the broadcast title.
                new ShareAction(FinishZbActivity.this).withText(nickTrueName+"老师的《"+zbTitle + "XXX"+"》培训课程，欢迎观看!").withMedia(umWeb).setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).open();
                break;
        }
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
             Toast.makeText(FinishZbActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The failure is blamed on a missing app: WeChat for the two WeChat targets and QQ for
            // every other platform.
            if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(FinishZbActivity.this, "分享失败啦,您手机/设备上没有安装微信应用", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(FinishZbActivity.this, "分享失败啦,您手机/设备上没有安装QQ应用", Toast.LENGTH_SHORT).show();
            }
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(FinishZbActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    private void initData() {
        // A missing audience extra shows as "0人".
        num = getIntent().getIntExtra("totalaudience", 0);
        zbTitle = getIntent().getStringExtra("zbTitle");
        kid = getIntent().getStringExtra("kid");
        zbType = getIntent().getStringExtra("zbType");
        // INVISIBLE hides the share button but keeps its layout space, and the button stays hidden
        // for every type except "2".
        if(!zbType.equals("2")){
            finishShareTextView.setVisibility(View.INVISIBLE);
        }
        totalAudience.setText(num + "人");
    }

    private String toJson() {
        // Builds {"shareType":"2","kid":kid} and URL-encodes it. For example, kid "15" gives
        // %7B%22shareType%22%3A%222%22%2C%22kid%22%3A%2215%22%7D. A null kid removes that key,
        // which leaves only shareType.
        JSONObject jsonObject = new JSONObject();
        String jsonContent = null;
        try {
            jsonObject.put("shareType", "2");
            jsonObject.put("kid", kid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonContent = jsonObject.toString();
        try {
            // If encoding throws, the method returns the raw JSON text instead.
            jsonContent = URLEncoder.encode(jsonContent, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("chen", "json==" + jsonContent);
        return jsonContent;
    }
}
