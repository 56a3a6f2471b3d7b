package com.altavik;

/**
 * BaseActivity 的第二代基类，成员与行为同 BaseActivity。
 */
public class SecondBaseActivity extends BaseActivity {
}
