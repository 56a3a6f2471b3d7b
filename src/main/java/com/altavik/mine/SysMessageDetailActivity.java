/*
 * Shows one system message. After binding its views with ButterKnife, it requests the message
 * detail for the intent's "xid" extra and renders the returned HTML digest in a WebView. The
 * request runs on the IO scheduler, and its result comes back on the main thread, where the
 * WebView may be touched. The back icon finishes the activity.
 */
package com.altavik.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.entity.DetailMsgHtml;
import com.altavik.BaseActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.Response;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.opencv.R;

public class SysMessageDetailActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(com.altavik.R.id.head_middle_text)
    TextView headMiddleText;
    @BindView(com.altavik.R.id.right_text)
    TextView rightText;
    @BindView(com.altavik.R.id.tc_ico_delete)
    ImageView tcIcoDelete;
    @BindView(com.altavik.R.id.right_img)
    ImageView rightImg;
    /**
     * Holds the message body; it is filled only by the request in initView.
     */
    @BindView(com.altavik.R.id.content)
    WebView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.activity_sys_message_detail);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout; initView then relies on them.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        headMiddleText.setText("系统消息详情");
        // If the "xid" extra is missing, getStringExtra returns null and null is sent as the id.
        HttpUtil.getInstance().newInstence().xiaoxi_info("User","xiaoxi_info",getIntent().getStringExtra("xid"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<DetailMsgHtml>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<DetailMsgHtml> response) {
                        // The digest string is loaded as UTF-8 text/html with empty base and
                        // history URLs. Only the first reply is expected, though each onNext would
                        // replace the content.
                        content.loadDataWithBaseURL("", response.data.getX_info().getDigest()
                                , "text/html", "UTF-8", "");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Only the back view is wired to this handler, so there is a single case.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
