package com.altavik.classes.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.altavik.BaseActivity;

/**
 * Base activity that builds a StartActivityFromResult helper in onCreate; subclasses launch
 * activities through it with a result callback.
 */
public abstract class ModuleBaseActivity extends BaseActivity {

    private StartActivityFromResult startActivityFromResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityFromResult = new StartActivityFromResult(this);
    }

    /**
     * activity跳转
     */
    public void startActivityFromResult(Class<?> clazz, Bundle extras, int requestCode,
                                        OnActivityResultCallback callback) {
        // The helper is created in onCreate, so calling this before super.onCreate has run leaves
        // it null.
        Intent intent = new Intent(this, clazz);
        // Null extras are allowed, and the intent then names only the target class.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityFromResult.startForResult(intent, requestCode, callback);
    }


    /**
     * Takes a View so it can serve as a click target, and ignores that argument.
     */
    public void doBack(View view) {
        finish();
    }

}
