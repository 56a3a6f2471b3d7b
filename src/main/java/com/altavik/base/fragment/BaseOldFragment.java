/*
 * Base fragment that creates a PreferenceUtil in onCreate, so preferenceUtil is null until then.
 */
package com.altavik.base.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.utils.PreferenceUtil;

/**
 * 旧界面的 fragment 基类，提供 preferenceUtil。
 */
public class BaseOldFragment extends Fragment {

    public PreferenceUtil preferenceUtil;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireContext is valid here because a fragment is attached before onCreate.
        preferenceUtil = new PreferenceUtil(requireContext());
    }
}
