package com.altavik.mine.homework;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** A page of the legacy homework tabs (MyHomeworkActivity): made for one user and one homework type. */
public class HomeWorkFragment extends Fragment {
    public static HomeWorkFragment newInstance(String userid, String type) {
        HomeWorkFragment f = new HomeWorkFragment();
        Bundle args = new Bundle();
        args.putString("userid", userid);
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }
}
