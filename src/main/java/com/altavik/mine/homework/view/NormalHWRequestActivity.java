/*
 * Shows a list of CThirdSet items received under the intent extra "result", titled as the homework
 * requirements, and can hand that list back to the caller. Back finishes without setting a result.
 * The right-hand text finishes with result code 103 and puts the same list object that was given
 * to the adapter under "result".
 */
package com.altavik.mine.homework.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altavik.BaseActivity;
import com.altavik.mine.homework.adapter.NormalHWRequestAdapter;
import com.altavik.mine.homework.model.CThirdSet;

import java.io.Serializable;
import java.util.List;

import org.opencv.R;

public class NormalHWRequestActivity extends BaseActivity {
    @BindView(com.altavik.R.id.head_middle_text)
    TextView headMiddleText;

    /**
     * The back id comes from org.opencv.R, which this file imports as R; the other views use
     * com.altavik.R ids.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(com.altavik.R.id.right_text)
    TextView rightText;
    @BindView(com.altavik.R.id.score_xr)
    XRecyclerView scoreXr;
    List<CThirdSet> data;
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.altavik.R.layout.activity_normal_hwrequest);
        ButterKnife.bind(this);
        headMiddleText.setText("作业要求");
        rightText.setText("完成");
        scoreXr.setLayoutManager(new LinearLayoutManager(this));
        // getSerializableExtra returns null when the extra is absent; otherwise the value must be
        // a List of CThirdSet for later reads to work.
        data = (List<CThirdSet>) getIntent().getSerializableExtra("result");
        scoreXr.setAdapter(new NormalHWRequestAdapter(context, data));
    }

    /**
     * back and right_text are told apart by view id; any other id does nothing.
     */
    @OnClick({R.id.back, com.altavik.R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case com.altavik.R.id.right_text:
                Intent intent = new Intent();
                // The list is cast to Serializable, so its runtime List type must implement it.
                intent.putExtra("result", (Serializable) data);
                setResult(103, intent);
                finish();
                break;
        }
    }
}
