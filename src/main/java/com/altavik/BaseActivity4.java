package com.altavik;

/**
 * 作业、打印、VIP 等界面的基类，成员与行为同 BaseActivity。
 */
public class BaseActivity4 extends BaseActivity {
}
