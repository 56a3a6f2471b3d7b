/*
 * Parses a JSON response into a typed list of data elements by building Response4List<aClass> as a
 * runtime ParameterizedType and handing it to Gson.
 */
package com.entity;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class Response4List<T> {

    public boolean status;
    public String error_msg;
    public int error_code;
    public List<T> data;

    /**
     * Because of erasure, a plain Response4List.class would leave Gson to fill data with generic
     * maps; with the built type, fromJson(json, SdkVersion.class) yields a List of SdkVersion. The
     * cast is unchecked, so T must match aClass, or a ClassCastException surfaces later when an
     * element is used. Absent keys leave status false, error_code 0, and error_msg and data null.
     */
    public static <T> Response4List<T> fromJson(String json, Class aClass) {
        return (Response4List<T>) new Gson().fromJson(json, type(Response4List.class, aClass));
    }

    /**
     * getOwnerType returns null, as fits a top-level class; args is the varargs array itself,
     * returned without copying.
     */
    private static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };

    }

    @Override
    public String toString() {
        return "Response4List{" +
                "status=" + status +
                ", error_msg='" + error_msg + '\'' +
                ", error_code=" + error_code +
                ", data=" + data +
                '}';
    }
}
