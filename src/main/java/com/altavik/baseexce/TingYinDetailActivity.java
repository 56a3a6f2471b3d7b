package com.altavik.baseexce;

import com.altavik.BaseActivity;

/** Practice screen started by TingYinExecActivity (extras staveModel, yinfu, yinyu). */
public class TingYinDetailActivity extends BaseActivity {
}
