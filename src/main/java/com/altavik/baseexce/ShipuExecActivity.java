/*
 * Shows a landscape screen where the user picks one stave option and one note option before
 * starting a practice session. Tapping a tile repaints its whole group: the chosen tile's text and
 * icon are highlighted, and every other tile in the group is reset. The choice is then stored in
 * stave or yinfu. Start practice passes both values to ShipuExecDetailActivity when userid is
 * non-empty, and otherwise opens the login screen. The key-signature area opens SignatureActivity
 * for a result.
 */
package com.altavik.baseexce;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.login.LoginTouristActivity;

public class ShipuExecActivity extends BaseActivity {

    /**
     * Header title. onCreate overwrites it only when the "type" extra equals "1"; for any other
     * value the layout's own text stays.
     */
    @ViewInject(R.id.head_middle_text)
    TextView middleText;

    /**
     * Stave group: three tiles, each an icon plus a label, recolored together by the three stave
     * cases of onClick.
     */
    @ViewInject(R.id.da_pu_biao_img)
    ImageView daPuImg;
    @ViewInject(R.id.da_pu_biao_text)
    TextView daPuText;
    @ViewInject(R.id.di_yin_pu_biao_img)
    ImageView diYinImg;
    @ViewInject(R.id.di_yin_pu_biao_text)
    TextView diYinText;
    @ViewInject(R.id.gao_yin_pu_biao_img)
    ImageView gaoYinImg;
    @ViewInject(R.id.gao_yin_pu_biao_text)
    TextView gaoYinText;

    /**
     * Note group: four tiles. The san_yin and si_yin tiles each carry two labels, and both labels
     * of a tile are always colored together.
     */
    @ViewInject(R.id.dan_yin_img)
    ImageView danYinImg;
    @ViewInject(R.id.dan_yin_text)
    TextView danYinText;
    @ViewInject(R.id.shuang_yin_img)
    ImageView shuangYinImg;
    @ViewInject(R.id.shuang_yin_text)
    TextView shuangYinText;
    @ViewInject(R.id.san_yin_img)
    ImageView sanYinImg;
    @ViewInject(R.id.san_yin_text)
    TextView sanYinText;
    @ViewInject(R.id.san_yin_text_1)
    TextView sanYinText1;
    @ViewInject(R.id.si_yin_img)
    ImageView siYinImg;
    @ViewInject(R.id.si_yin_text)
    TextView siYinText;
    @ViewInject(R.id.si_yin_text_1)
    TextView siYinText1;

    boolean strs[] = new boolean[]{

    };

    /**
     * Twelve key labels, in the same order as the labels SignatureActivity shows.
     */
    private String[] mItemTexts = {"C ", "G",
            "D", "A", "E", "B", "♭G",
            "♭D", "♭A", "♭E", "♭B", "F"};
    private Context mContext = this;
    /**
     * Starts at 1, the value the gao_yin_pu_biao tile stores, so starting practice without
     * touching a stave tile sends 1.
     */
    private int stave = 1;
    /**
     * Starts at 1, the dan_yin value. The four note tiles store 1, 3, 5 and 6 (not consecutive
     * numbers), and the detail screen receives whichever tile was tapped last.
     */
    private int yinfu = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to landscape before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_shi_pu_exec);
        // Must run after setContentView so the ViewInject fields resolve and the OnClick handler
        // is bound; before this, every view field is null.
        ViewUtils.inject(this);
        String type = getIntent().getStringExtra("type");
        if (type.equals("1")  ){
            middleText.setText("识谱练习");
        }
    }

    @OnClick({ R.id.back ,R.id.start_exec ,R.id.id_menulayout,
            R.id.gao_yin_pu_biao ,R.id.di_yin_pu_biao,
            R.id.da_pu_biao, R.id.dan_yin, R.id.shuang_yin,
    R.id.san_yin, R.id.si_yin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Routes the back button through onKeyDown with KEYCODE_BACK, so it gets the same
                // handling as the hardware back key in this activity or BaseActivity.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.ACTION_UP));
                break;

            case R.id.id_menulayout:
                Intent intent = new Intent(ShipuExecActivity.this,SignatureActivity.class);
                // Request code 3. SignatureActivity answers with result code 4 and the checked
                // keys in the "tiaohao" extra.
                startActivityForResult(intent,3);
                break;

            case R.id.start_exec:
                //开始练习
                if (!TextUtils.isEmpty(userid))
                {
                    // The extras are named "staveModel" and "yinfu"; the receiving screen must
                    // read these exact keys.
                    Intent Iintent = new Intent(mContext,ShipuExecDetailActivity.class);
                    Iintent.putExtra("staveModel",stave);
                    Iintent.putExtra("yinfu",yinfu);
                    startActivity(Iintent);
                }else {
                    // Without a userid the practice screen is not opened; the Class-taking
                    // startActivity from BaseActivity opens the login screen instead.
                    startActivity(LoginTouristActivity.class);
                }
                break;

            // Each stave case writes all three labels and all three icons, so exactly one tile
            // looks selected whatever was shown before. Example: tapping di_yin_pu_biao after
            // gao_yin_pu_biao resets gao_yin to #212121 and its unselected icon, then sets stave
            // to 2.
            case R.id.gao_yin_pu_biao:
                gaoYinText.setTextColor(Color.parseColor("#48CFAE"));
                diYinText.setTextColor(Color.parseColor("#212121"));
                daPuText.setTextColor(Color.parseColor("#212121"));
                gaoYinImg.setImageResource(R.drawable.jclx_gypb_icon);
                diYinImg.setImageResource(R.drawable.jclx_dypb_icones);
                daPuImg.setImageResource(R.drawable.jclx_dpb_icones);
                stave = 1;
                break;

            case R.id.di_yin_pu_biao:
                gaoYinText.setTextColor(Color.parseColor("#212121"));
                diYinText.setTextColor(Color.parseColor("#48CFAE"));
                daPuText.setTextColor(Color.parseColor("#212121"));
                gaoYinImg.setImageResource(R.drawable.jclx_gypb_icones);
                diYinImg.setImageResource(R.drawable.jclx_dypb_icon);
                daPuImg.setImageResource(R.drawable.jclx_dpb_icones);
                stave = 2;
                break;

            case R.id.da_pu_biao:
                gaoYinText.setTextColor(Color.parseColor("#212121"));
                diYinText.setTextColor(Color.parseColor("#212121"));
                daPuText.setTextColor(Color.parseColor("#48CFAE"));
                gaoYinImg.setImageResource(R.drawable.jclx_gypb_icones);
                diYinImg.setImageResource(R.drawable.jclx_dypb_icones);
                daPuImg.setImageResource(R.drawable.jclx_gdpypb_icon);
                stave = 3;
                break;

            // The note cases follow the same pattern over four tiles. Each case rewrites all six
            // labels and all four icons, so the highlight never ends up on two tiles.
            case R.id.dan_yin:
                danYinText.setTextColor(Color.parseColor("#48CFAE"));
                shuangYinText.setTextColor(Color.parseColor("#212121"));
                sanYinText.setTextColor(Color.parseColor("#212121"));
                sanYinText1.setTextColor(Color.parseColor("#212121"));
                siYinText.setTextColor(Color.parseColor("#212121"));
                siYinText1.setTextColor(Color.parseColor("#212121"));

                danYinImg.setImageResource(R.drawable.jclx_d_xicon);
                shuangYinImg.setImageResource(R.drawable.jclx_sy_icones);
                sanYinImg.setImageResource(R.drawable.three_note_uncheck);
                siYinImg.setImageResource(R.drawable.four_note_uncheck);
                yinfu = 1;
                break;

            case R.id.shuang_yin:
                danYinText.setTextColor(Color.parseColor("#212121"));
                shuangYinText.setTextColor(Color.parseColor("#48CFAE"));
                sanYinText.setTextColor(Color.parseColor("#212121"));
                sanYinText1.setTextColor(Color.parseColor("#212121"));
                siYinText.setTextColor(Color.parseColor("#212121"));
                siYinText1.setTextColor(Color.parseColor("#212121"));

                // Outside its own case, the dan_yin tile's unselected image is jclx_dy_icon_gray;
                // the shuang_yin tile uses jclx_sy_icones.
                danYinImg.setImageResource(R.drawable.jclx_dy_icon_gray);
                shuangYinImg.setImageResource(R.drawable.jclx_s_xicon);
                sanYinImg.setImageResource(R.drawable.three_note_uncheck);
                siYinImg.setImageResource(R.drawable.four_note_uncheck);
                yinfu = 3;
                break;

            case R.id.san_yin:
                danYinText.setTextColor(Color.parseColor("#212121"));
                shuangYinText.setTextColor(Color.parseColor("#212121"));
                sanYinText.setTextColor(Color.parseColor("#48CFAE"));
                sanYinText1.setTextColor(Color.parseColor("#48CFAE"));
                siYinText.setTextColor(Color.parseColor("#212121"));
                siYinText1.setTextColor(Color.parseColor("#212121"));

               danYinImg.setImageResource(R.drawable.jclx_dy_icon_gray);
               shuangYinImg.setImageResource(R.drawable.jclx_sy_icones);
               sanYinImg.setImageResource(R.drawable.three_note_checked);
               siYinImg.setImageResource(R.drawable.four_note_uncheck);
               yinfu = 5;
               break;

            case R.id.si_yin:
                danYinText.setTextColor(Color.parseColor("#212121"));
                shuangYinText.setTextColor(Color.parseColor("#212121"));
                sanYinText.setTextColor(Color.parseColor("#212121"));
                sanYinText1.setTextColor(Color.parseColor("#212121"));
                siYinText.setTextColor(Color.parseColor("#48CFAE"));
                siYinText1.setTextColor(Color.parseColor("#48CFAE"));

                danYinImg.setImageResource(R.drawable.jclx_dy_icon_gray);
                shuangYinImg.setImageResource(R.drawable.jclx_sy_icones);
                sanYinImg.setImageResource(R.drawable.three_note_uncheck);
                siYinImg.setImageResource(R.drawable.four_note_checked);
                yinfu = 6;
                break;

        }

    }
}
