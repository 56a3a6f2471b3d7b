/*
 * Lets a student rate a teacher. It reads tid and kid from the launching intent and keeps the
 * rating bar value as a string. On submit it posts userid, token, tid, kid and star through
 * HttpUtil.StuPingfen. A "true" status closes the screen with a success toast; a "false" status
 * shows the server's error text. userid, token and Toast come from BaseActivity.
 */
package com.altavik.classes;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hedgehog.ratingbar.RatingBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.R;

/**
 * 给老师评分页面
 */
public class ScoreTeacherActivity extends BaseActivity {

    @ViewInject(com.altavik.R.id.rc_rate)
    RatingBar ratingBar;
    @ViewInject(com.altavik.R.id.sumbit_socre)
    TextView sumbitScore;
    String tid;
    String kid;
    /**
     * Sent as "1" if the bar is never touched; otherwise float-to-string formatting applies, so 4
     * stars becomes "4.0" and 3.5 becomes "3.5".
     */
    String rateNum = "1";
    /**
     * This id is resolved through the imported org.opencv.R, unlike the com.altavik.R ids used for
     * the other fields; the back case in onClick uses the same constant.
     */
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(com.altavik.R.id.head_middle_text)
    TextView middleText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.score_to_teacher);
        // Injection must precede initView, which sets middleText.
        ViewUtils.inject(this);
        initView();
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                rateNum = RatingCount +"";
            }
        });
    }

    @Override
    @OnClick({com.altavik.R.id.sumbit_socre,R.id.back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                // The back button is routed through onKeyDown with KEYCODE_BACK, so it takes the
                // same path as the hardware back key.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.ACTION_UP));
                break;
            case com.altavik.R.id.sumbit_socre:
                sumbitPinFen();
                break;
        }
    }

    public void initView(){
        middleText.setText("评分");
        // If the launching intent has no tid or kid extra, the field is null and is sent that way.
        tid = getIntent().getStringExtra("tid");
        kid = getIntent().getStringExtra("kid");
    }

    private void sumbitPinFen(){
        AjaxParams params =new AjaxParams();
        params.put("userid",userid);
        params.put("token",token);
        params.put("tid",tid);
        params.put("kid",kid);
        params.put("star",rateNum);

        HttpUtil.StuPingfen(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean resultFlag, String resultErr,JSONObject object) {
                try {
                    // The status is compared as text; a status other than "true" or "false" does
                    // nothing, and a missing key lands in the JSONException catch.
                    if (object.getString("status").equals("true")) {
                        ScoreTeacherActivity.this.finish();
                        Toast("评分成功");
                    } else if (object.getString("status").equals("false")) {
                        Toast(object.getString("error"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
