/*
 * View half of the add-class form: it inflates the layout, hands clicks to its presenter, opens a
 * one-photo picker and passes the chosen paths back, and supplies the name and stored user id when
 * the presenter commits. On success the presenter makes it post a MessageEvent on EventBus and pop
 * itself off the back stack.
 */
package com.altavik.classes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.altavik.R;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

/** The add-class page MyClassActivity pushes over its list; AddClassPresenter drives it. */
public class AddClassFragment extends Fragment implements AddClassContract.View {
    private AddClassContract.Presenter presenter;
    private android.view.View root;

    public static AddClassFragment newInstance(String param1, String param2) {
        return new AddClassFragment();
    }

    @Override
    public void setPresenter(AddClassContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_add_class, container, false);
        // setPresenter must have run before this, since subscribe calls back into initView, which
        // needs root to be set just above.
        presenter.subscribe();
        return root;
    }

    @Override
    public void initView() {
        root.findViewById(R.id.add_class_pic).setOnClickListener(v -> presenter.toPickPhone());
        root.findViewById(R.id.add_class_commit).setOnClickListener(v -> presenter.commit());
        // The page lies over the list's bar, so it has its own 返回.
        root.findViewById(R.id.back).setOnClickListener(v -> back());
    }

    @Override
    public void toPickPhone() {
        // Request code 1; the picker result comes back through onActivityResult below.
        PhotoPicker.builder().setPhotoCount(1).start(getContext(), this, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives no data or no path list, so the presenter is not called.
        if (data != null && data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS) != null) presenter.getPhoto(data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS));
    }

    @Override
    public String getName() {
        return ((EditText) root.findViewById(R.id.add_class_name)).getText().toString().trim();
    }

    @Override
    public String getUserId() {
        return com.blankj.utilcode.util.SPStaticUtils.getString("mine_uid");
    }

    @Override
    public void sendEvent() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent());
    }

    @Override
    public void back() {
        FragmentActivity activity = getActivity();
        // Without an attached activity, as after the fragment is detached, nothing happens.
        if (activity != null) activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void setClassPic(ArrayList<String> selectPaths) {
        // Only the first path is shown; an empty list leaves the current image in place.
        if (!selectPaths.isEmpty()) ((ImageView) root.findViewById(R.id.add_class_pic)).setImageURI(Uri.fromFile(new File(selectPaths.get(0))));
    }

    @Override
    public void toast(int i) {
        // This overload takes a string resource id.
        Toast.makeText(getContext(), i, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }
}
