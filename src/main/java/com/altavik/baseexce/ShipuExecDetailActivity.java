package com.altavik.baseexce;

import com.altavik.BaseActivity;

/** Practice screen started by ShipuExecActivity (extras staveModel, yinfu). */
public class ShipuExecDetailActivity extends BaseActivity {
}
