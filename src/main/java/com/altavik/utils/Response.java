package com.altavik.utils;

/**
 * Reply wrapper of most ApiService calls: {"status": true|false, "error_code": 0, "error_msg": "",
 * "data": ...}. The fields are public because callers read them directly (Java
 * {@code response.status}, Kotlin {@code t.data?.x}); Gson fills them by name.
 */
public class Response<T> {
    public boolean status;
    public int error_code;
    public String error_msg;
    public T data;
}
