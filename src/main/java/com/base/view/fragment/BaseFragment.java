/*
 * Base for app fragments that inflates a subclass layout, keeps a PreferenceUtil built from the
 * host activity, and reports page start and end to Umeng analytics on resume and pause. After the
 * host activity is created it runs isAllDevice on every device, then exactly one of isTablet or
 * isPhone, chosen by DeviceUtils.isTablet.
 */
package com.base.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.base.view.activity.InitActivity;
import com.blankj.utilcode.util.DeviceUtils;
import com.umeng.analytics.MobclickAgent;
import com.utils.PreferenceUtil;

public abstract class BaseFragment extends Fragment implements InitActivity {
    public View rootView;
    public PreferenceUtil preferenceUtil;
    private static final String TAG = "MTUI";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so subclasses can rely on it from onCreateView onward but not before.
        preferenceUtil = new PreferenceUtil(getActivity());

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in rootView so subclass hooks can find child views after onCreateView returns.
        rootView = LayoutInflater.from(getContext()).inflate(getLayout(), container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isAllDevice(savedInstanceState);
        if (DeviceUtils.isTablet()) {
            isTablet(savedInstanceState);
        } else {
            isPhone(savedInstanceState);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Intentionally does not call super: no fragment state is saved
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the runtime class name, so each subclass is tracked as its own page, and onPause
        // ends that same name.
        MobclickAgent.onPageStart(getClass().getName());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }
}
