package com.utils;

/**
 * 接口常量
 */
public class Constant {
    /**
     * 论坛等接口的 version 参数
     */
    public static final String ServiceVersion = "1";
}
