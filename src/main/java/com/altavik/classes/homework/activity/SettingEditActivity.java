/*
 * Edits one integer setting, chosen by the RequestEditType extra. Practice count, passing score
 * and play count use a text field, while speed uses a seek bar with plus and minus buttons. The
 * starting value comes from the RESULT_KEY extra, and finish returns the edited integer under the
 * same key with RESULT_CODE. Speed is kept as a 0-based progress and shown offset by 30.
 */
package com.altavik.classes.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.youth.xframe.widget.XToast;
import com.altavik.R;

public class SettingEditActivity extends ModuleBaseActivity {
    @BindView(R.id.head_middle_text)
    protected TextView tvTitle;
    @BindView(R.id.btnFinish)
    protected View btnFinish;
    @BindView(R.id.etValue)
    protected EditText etValue;
    @BindView(R.id.tvTiShi)
    protected TextView tvTiShi;

    @BindView(R.id.ryValue)
    protected View ryValue;
    @BindView(R.id.rySudo)
    protected View rySudo;
    @BindView(R.id.sbSudu)
    protected SeekBar sbSudu;
    @BindView(R.id.tvCurrentValue)
    protected TextView tvCurrentValue;

    private static final int MIN_PROGRESS = 0;
    /**
     * The seek bar range is 0..230; adding 30 for display gives speeds 30..260.
     */
    private static final int MAX_PROGRESS = (260 - 30);
    /**
     * This is also the value returned for the speed type, so the caller receives the progress, not
     * the displayed speed.
     */
    private int currentProgress = 0;


    public static final int RESULT_CODE = 101;
    public static final String RESULT_KEY = "value";
    public static final String REQUEST_EDIT_TYPE = "result_edit_type";

    /**
     * Passed in as a Serializable extra; each constant's name becomes the screen title.
     */
    public enum RequestEditType {
        PracticeCount("每次预习次数"), Score("每次达标分数"), PlayCount("弹奏次数"), PlaySuDu("设置速度");

        String name;

        RequestEditType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private RequestEditType requestEditType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_activity_settinedit);
        ButterKnife.bind(this);

        // The caller must supply REQUEST_EDIT_TYPE, because the value is dereferenced on the next
        // lines.
        requestEditType = (RequestEditType) getIntent().getSerializableExtra(REQUEST_EDIT_TYPE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(requestEditType.getName());
        btnFinish.setVisibility(View.VISIBLE);

        initUI();
    }

    private void initUI() {
        String hint = "";

        switch (requestEditType) {
            case PracticeCount:
                ryValue.setVisibility(View.VISIBLE);
                rySudo.setVisibility(View.GONE);
                hint = "请输入预习次数";
                break;
            case Score:
                ryValue.setVisibility(View.VISIBLE);
                rySudo.setVisibility(View.GONE);
                tvTiShi.setVisibility(View.VISIBLE);
                tvTiShi.setText("说明：达标分数取整数，最高分为100分。");
                hint = "请输入达标分数";
                break;
            case PlayCount:
                ryValue.setVisibility(View.VISIBLE);
                rySudo.setVisibility(View.GONE);
                hint = "请输入弹奏次数";
                break;
            case PlaySuDu:
                ryValue.setVisibility(View.GONE);
                rySudo.setVisibility(View.VISIBLE);
                tvTiShi.setVisibility(View.VISIBLE);
                tvTiShi.setText("说明：最小速度为30，最大速度为260。");
                hint = "设置速度";
        }

        // A speed extra outside 0..230, or a missing one read as 0, leaves currentProgress at 0,
        // the slowest speed. Example: an extra of 100 sets progress 100, which is shown as speed
        // 130.
        if (requestEditType == RequestEditType.PlaySuDu) {
            int speed = getIntent().getIntExtra(RESULT_KEY, 0);
            if (speed >= MIN_PROGRESS && speed <= MAX_PROGRESS)
                currentProgress = speed;
            sbSudu.setProgress(currentProgress);
            sbSudu.setMin(MIN_PROGRESS);
            sbSudu.setMax(MAX_PROGRESS);
            sbSudu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    currentProgress = progress;
                    sbSudu.setProgress(currentProgress);
                    updateProgressShowText();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            updateProgressShowText();
        } else {
            etValue.setHint(hint);

            int value = getIntent().getIntExtra(RESULT_KEY, 0);
            // Only positive values prefill the field; 0 or a missing extra leaves it empty with
            // the hint visible. The cursor is then moved to the end of the prefilled text.
            if (value > 0) {
                etValue.setText(value + "");
                etValue.setSelection(etValue.getText().length());
            }
        }
    }

    @OnClick({R.id.btnFinish, R.id.ivClear, R.id.ivInc, R.id.ivDec})
    protected void viewClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinish:
                closeKeyboard();
                // Empty or non-numeric text makes parseInt throw, so the toast is shown and the
                // activity stays open. The speed type cannot fail this way.
                try {
                    Intent data = new Intent();
                    if (requestEditType == RequestEditType.PlaySuDu)
                        data.putExtra(RESULT_KEY, currentProgress);
                    else
                        data.putExtra(RESULT_KEY, Integer.parseInt(etValue.getText().toString()));
                    setResult(RESULT_CODE, data);
                    finish();
                } catch (NumberFormatException e) {
                    XToast.info("未输入");
                }
                break;
            case R.id.ivClear:
                etValue.setText("");
                break;
            case R.id.ivInc:
                // Steps by one and stops at the bounds; at 230 a further increase is ignored.
                if (currentProgress + 1 <= MAX_PROGRESS) {
                    currentProgress += 1;
                    sbSudu.setProgress(currentProgress);
                    updateProgressShowText();
                }
                break;
            case R.id.ivDec:
                // At 0 a further decrease is ignored.
                if (currentProgress - 1 >= MIN_PROGRESS) {
                    currentProgress -= 1;
                    sbSudu.setProgress(currentProgress);
                    updateProgressShowText();
                }
                break;
        }
    }

    /**
     * Example: progress 0 shows speed 30, and progress 230 shows 260.
     */
    private void updateProgressShowText() {
        tvCurrentValue.setText("当前速度：" + (currentProgress + 30));
    }
}
