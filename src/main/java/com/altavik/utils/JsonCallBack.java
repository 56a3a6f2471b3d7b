package com.altavik.utils;

import android.util.Log;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for afinal requests whose body is a JSON object with a boolean "status" and a "message".
 */
public abstract class JsonCallBack extends  AjaxCallBack<String> {
    private static final String TAG = "JsonCallBack";
    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        try {
            // Every bare null value becomes an empty string literal, and newlines are
            // dropped before logging.
            String string = t.replaceAll("([:\\[,]\\s*)null(?=\\s*[,}\\]])", "$1\"\"");
            string = string.replaceAll("\n", "");
            Log.i("text", "服务器返回的数据:"+string);
            JSONObject jsonObject = new JSONObject(string);
            // If the body fails to parse or has no boolean "status", the progress dialog is closed
            // and the abstract onSuccess is called with status false and an empty object.
            onSuccess(jsonObject.getBoolean("status"),jsonObject.optString("message"),jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            ShowUtil.closeProgressDialog();
            onSuccess(false, e.getMessage(), new JSONObject());
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // Closes the shared progress dialog so a failed request does not leave it on screen.
        ShowUtil.closeProgressDialog();

        Log.d(TAG, "onFailure: "+t +errorNo+strMsg);

    }

    abstract  public void onSuccess(boolean status, String message, JSONObject jsonObject) ;
}
