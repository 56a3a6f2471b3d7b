package com.altavik.classes;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/** The add-class page MyClassActivity pushes over its list; AddClassPresenter drives it. */
public class AddClassFragment extends Fragment implements AddClassContract.View {
    private AddClassContract.Presenter presenter;

    public static AddClassFragment newInstance(String param1, String param2) {
        return new AddClassFragment();
    }

    @Override
    public void setPresenter(AddClassContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
    }

    @Override
    public void toPickPhone() {
        presenter.toPickPhone();
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getUserId() {
        return com.blankj.utilcode.util.SPStaticUtils.getString("mine_uid");
    }

    @Override
    public void sendEvent() {
    }

    @Override
    public void back() {
        FragmentActivity activity = getActivity();
        if (activity != null) activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void setClassPic(ArrayList<String> selectPaths) {
    }

    @Override
    public void toast(int i) {
        Toast.makeText(getContext(), i, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }
}
