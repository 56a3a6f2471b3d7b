/*
 * Starts an activity for a result through a view-less fragment added once to the host activity
 * under a fixed tag, stores the caller's callback by request code, and runs it once when the
 * fragment receives the matching result.
 */
package com.altavik.classes.homework.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

/** Starts an activity for a result and hands the result to a callback, through a view-less fragment of the activity. */
public class StartActivityFromResult {
    private static final String TAG = "StartActivityFromResult";
    private final FragmentActivity activity;

    public StartActivityFromResult(FragmentActivity activity) {
        this.activity = activity;
    }

    public void startForResult(Intent intent, int requestCode, OnActivityResultCallback callback) {
        FragmentManager fm = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment at once, since startActivityForResult below fails on
            // a fragment that is not yet attached.
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        // Example: 100001 & 0xffff is 34465 and 100002 gives 34466; two codes sharing the low 16
        // bits overwrite each other's callback.
        int code = requestCode & 0xffff; // a fragment may only use 16 bits (the forms pass 100001, 100002); the callback gets the caller's code
        fragment.callbacks.put(code, (rq, result, data) -> callback.onActivityResult(requestCode, result, data));
        fragment.startActivityForResult(intent, code);
    }

    public static class ResultFragment extends Fragment {
        final Map<Integer, OnActivityResultCallback> callbacks = new HashMap<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The same fragment and its callback map are kept across configuration changes.
            setRetainInstance(true);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // remove makes each callback run at most once; an unknown code is ignored.
            OnActivityResultCallback callback = callbacks.remove(requestCode);
            if (callback != null) callback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
