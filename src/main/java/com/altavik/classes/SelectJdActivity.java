/*
 * Lets the user choose either the whole piece ("全段") or a segment range typed into two fields, and
 * returns the choice as a display string. onClick tracks the mode in selJd and toggles the check
 * image; pressing back builds the string from the mode and finishes with result code 10 carrying
 * it as "jd". Example: start "3" and end "8" give "第(3)段到第(8)段".
 */
package com.altavik.classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;

/**
 * 选择节段
 */
public class SelectJdActivity extends BaseActivity {
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(org.opencv.R.id.back)
    ImageView back;

    @ViewInject(R.id.quan_duan_img)
    ImageView Img;
    /**
     * Display text returned as "jd"; it starts empty and is set when whole-piece is tapped or when
     * back is pressed.
     */
    String jieduan="";

    @ViewInject(R.id.jd_start)
    EditText starts;

    @ViewInject(R.id.jd_end)
    EditText ends;

    @ViewInject(R.id.sel_quan_duan)
    LinearLayout selQuan;
    @ViewInject(R.id.sel_jie_duan)
    LinearLayout selJie;

    private String jdStarts,jdEnds;
    /**
     * true after the range row or start field is tapped, false after the whole-piece row is
     * tapped, and false before any tap.
     */
    boolean selJd=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_jd);
        ViewUtils.inject(this);
        middleText.setText("选择节段");
    }

    /**
     * The end field is not in this list, so tapping only the end field leaves the mode unchanged.
     */
    @OnClick({R.id.sel_quan_duan, org.opencv.R.id.back, R.id.jd_start, R.id.sel_jie_duan})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sel_quan_duan:
                jieduan="全段";
                // The check image marks whole-piece mode and is hidden again when range mode is
                // chosen.
                Img.setVisibility(View.VISIBLE);
                selJd=false;
                break;
            case R.id.jd_start:
            case R.id.sel_jie_duan:
                Img.setVisibility(View.GONE);
                selJd=true;
                break;
            // Back returns the current choice instead of cancelling.
            case org.opencv.R.id.back:

                // Without a range choice the result is always "全段", even if numbers were typed.
                if(!selJd){
                    jieduan="全段";
                }else{
                    jdStarts = starts.getText().toString().trim();
                    jdEnds= ends.getText().toString().trim();
                    if(selJd){
                        // The trimmed texts go in unchecked, so empty fields produce "第()段到第()段".
                        jieduan="第("+jdStarts+")段到第("+jdEnds+")段";
                    }
                }
                Intent intent=new Intent();
                intent.putExtra("jd",jieduan);
                // The caller receives result code 10 with the extra "jd".
                setResult(10,intent);
                finish();
                break;

            default:
                break;
        }
    }
}
