/*
 * Receives the request code, result code and returned data of a launched activity.
 */
package com.altavik.classes.homework.activity;

import android.content.Intent;

public interface OnActivityResultCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
