/*
 * Reads a confirmation flag from a JSON response: checkIsConfirm is true only when "data" exists
 * and is not empty text, and false when the key is missing. getPhoto ignores its argument and
 * returns a fixed empty result.
 */
package com.altavik.mine;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class RemoteConfirmDataSource implements ConfirmDataSouce {
    Context context;
    public RemoteConfirmDataSource(Context context) {
        this.context=context;
    }
    public boolean checkIsConfirm(JSONObject jsonObject) {
        try {
            if (jsonObject.getString("data").equals("")){
                return false;
            }else {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String  getPhoto(String photoPath) {
        return "";
    }
}
