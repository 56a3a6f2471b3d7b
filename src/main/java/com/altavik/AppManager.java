package com.altavik;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The app's open screens (as utilcode tracks them), to close several at once. */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    /** Finishes the count topmost activities. */
    public void finishManyActivity(int count) {
        List<Activity> list = new ArrayList<>(ActivityUtils.getActivityList());
        if (!list.isEmpty() && list.get(0) != ActivityUtils.getTopActivity()) Collections.reverse(list);
        for (int i = 0; i < count && i < list.size(); i++) list.get(i).finish();
    }
}
