// Stand-in for xUtils 2 (ViewUtils view injection): written from the app's calls; not the vendor's code.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Finds views by id and sets the @ViewInject fields and @OnClick handlers declared by the target's
 * class. Ids that are not present are skipped and leave the field null.
 */
public class ViewUtils {
    private static final String TAG = "ViewUtils";

    private ViewUtils() {
    }

    public static void inject(Activity activity) {
        injectInto(activity, activity);
    }

    public static void inject(Object target, View root) {
        injectInto(target, root);
    }

    private static View find(Object root, int id) {
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    private static void injectInto(Object target, Object root) {
        Class<?> type = target.getClass();
        for (Field field : type.getDeclaredFields()) {
            ViewInject vi = field.getAnnotation(ViewInject.class);
            if (vi == null) continue;
            View view = find(root, vi.value());
            if (view == null) continue;
            try {
                field.setAccessible(true);
                field.set(target, view);
            } catch (Throwable e) {
                Log.e(TAG, "cannot inject " + field, e);
            }
        }
        for (final Method method : type.getDeclaredMethods()) {
            OnClick oc = method.getAnnotation(OnClick.class);
            if (oc == null) continue;
            method.setAccessible(true);
            final Object handler = target;
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (method.getParameterTypes().length == 1) {
                            method.invoke(handler, v);
                        } else {
                            method.invoke(handler);
                        }
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                        if (cause instanceof Error) throw (Error) cause;
                        throw new RuntimeException(cause);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            };
            for (int id : oc.value()) {
                View view = find(root, id);
                if (view != null) view.setOnClickListener(listener);
            }
        }
    }
}
