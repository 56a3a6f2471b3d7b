package com.altavik;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.BaseApplication;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * The manifest's Application as it runs on the Robolectric host (robolectric.properties names it). ARouter finds its
 * route classes by scanning the installed APK's dex files, which this host has none of; when the app's version is
 * unchanged it reads them from its own cache instead, so the cache is filled from the class path before the app's
 * onCreate runs ARouter.init. ARouter keeps its first Application in static fields, and Robolectric makes a new one
 * for every test, so its "initialised" flags are cleared first and each test's app initialises it again. EventBus's
 * default bus is static too: each test starts with a new one, so no screen of an earlier test still receives events.
 * When a test ends (Robolectric ends each test's Application with onTerminate) the answers still on their way (any
 * the stand-in gave in the last 50 ms, whichever client asked) land while their screens are open, then those screens
 * are closed, so their timers and late answers don't run into a later test. ButterKnife's click debounce is static
 * too: each test starts with clicks enabled. So are utilcode's SPUtils: SPStaticUtils reads each test's app's own
 * preferences, the store the app's other readers (PreferenceUtil) open.
 */
public class HostApplication extends BaseApplication {
    @Override
    public void onCreate() {
        try {
            Set<String> routes = new HashSet<>();
            String pkg = Consts.ROUTE_ROOT_PAKCAGE.replace('.', '/');
            Enumeration<URL> dirs = getClassLoader().getResources(pkg);
            while (dirs.hasMoreElements()) {
                File[] files = new File(dirs.nextElement().toURI()).listFiles();
                for (File f : files == null ? new File[0] : files) {
                    String name = f.getName();
                    if (name.endsWith(".class")) routes.add(Consts.ROUTE_ROOT_PAKCAGE + "." + name.replace(".class", ""));
                }
            }
            for (Class<?> c : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
                Field hasInit = c.getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field stores = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            stores.setAccessible(true);
            ((java.util.Map<?, ?>) stores.get(null)).clear();
            Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences.Editor cache = getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit();
            cache.putStringSet(Consts.AROUTER_SP_KEY_MAP, routes)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new IllegalStateException("route classes not found", e);
        }
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, android.os.Bundle b) { open.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            public void onActivityDestroyed(Activity a) { open.remove(a); }
        });
    }

    private final ArrayList<Activity> open = new ArrayList<>();

    @Override
    public void onTerminate() {
        try {
            Field base = net.tsz.afinal.FinalHttp.class.getDeclaredField("BASE");
            base.setAccessible(true);
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) base.get(null)).dispatcher();
            for (int round = 0; round < 3; round++) {
                long end = System.currentTimeMillis() + 2000;
                while ((calls.runningCallsCount() > 0 || stubs.server.StubServer.quietFor() < 50) && System.currentTimeMillis() < end) {
                    Thread.sleep(10);
                }
                org.robolectric.Shadows.shadowOf(getMainLooper()).idle();
            }
        } catch (Throwable lateAnswerFailed) {
            // the test is over; its screens close below either way
        }
        for (Activity a : new ArrayList<>(open)) {
            try {
                org.robolectric.android.controller.ActivityController.of(a).pause().stop().destroy();
            } catch (Throwable alreadyGone) {
                // a screen the test already paused or finished half-way: nothing more to stop
            }
        }
        try { // a timer a closed screen left running (one a late answer restarted) ticks no more
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!t.getClass().getName().equals("java.util.TimerThread")) continue;
                Field queue = t.getClass().getDeclaredField("queue"), more = t.getClass().getDeclaredField("newTasksMayBeScheduled");
                queue.setAccessible(true);
                more.setAccessible(true);
                Object tasks = queue.get(t);
                java.lang.reflect.Method clear = tasks.getClass().getDeclaredMethod("clear");
                clear.setAccessible(true);
                synchronized (tasks) {
                    more.setBoolean(t, false);
                    clear.invoke(tasks);
                    tasks.notify();
                }
            }
        } catch (Throwable timersNotReached) {
            // the JVM's timer internals are closed: the ticks below land here at least
        }
        try { // a timer tick posted while its screen was closing lands now, not in the next test's set-up
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(getMainLooper()).idle();
        } catch (Throwable tickOnClosedScreen) {
            // the screen is gone; nothing to show
        }
        super.onTerminate();
    }
}
