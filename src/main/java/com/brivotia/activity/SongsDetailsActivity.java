/*
 * Detail screen for a Songs item passed as a parcelable extra under ARG_DATA. makeIntent builds
 * the starting intent. The extra is read back with getParcelableExtra to take the item's id.
 * onDestroy unregisters the screen from the default EventBus.
 */
package com.brivotia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aib.modulequku.R;
import com.base.view.activity.BaseToolbarActivity;
import com.entity.Songs;

import org.greenrobot.eventbus.EventBus;

public class SongsDetailsActivity extends BaseToolbarActivity {
    private static final String ARG_DATA = "arg_data";
    private static final String TAG = "SongsDetailsActivity";
    String p_id;
    int page = 1;
    int number = 10;

    /**
     * Starting the screen through this method keeps the extra key matching ARG_DATA, which the
     * readers below rely on.
     */
    public static Intent makeIntent(Context context, Songs data) {
        Intent intent = new Intent(context, SongsDetailsActivity.class);
        intent.putExtra(ARG_DATA, data);
        return intent;
    }

    private void initData() {
        Songs songs = getIntent().getParcelableExtra(ARG_DATA);
        // If the screen was started without the ARG_DATA extra, getParcelableExtra returns null
        // and this call throws.
        p_id = songs.getId();
    }

    private void initView() {
        Songs songs = getIntent().getParcelableExtra(ARG_DATA);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_songs_details;
    }

    @Override
    public void isPhone(Bundle savedInstanceState) {
    }

    @Override
    public void isTablet(Bundle savedInstanceState) {
    }

    @Override
    public void isAllDevice(Bundle savedInstanceState) {
    }

    @Override
    public String setTitle() {
        return "曲单详情";
    }

    public void onViewClicked(View view) {
    }

    private void delSong(String[] strings) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so EventBus stops delivering events to this screen once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void getData() {

    }
}
