package com.altavik.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Toasts, the one shared progress dialog, the soft keyboard, a date-time picker and the photo
 * source sheet. Everything that touches views runs on the main thread, whatever thread calls it.
 */
public class ShowUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The progress dialog currently shown, if any; there is at most one at a time. */
    private static ProgressDialog progressDialog;

    public static void showToast(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
    }

    /** Tells the user that there is no network connection. */
    public static void showToastNetWork(Context context) {
        showToast(context, "网络不可用，请检查网络设置");
    }

    /** Tells the user that a request failed with the given HTTP status or error number. */
    public static void showToastNetError(Context context, int errorNo) {
        showToast(context, "网络请求失败(" + errorNo + ")，请稍后重试");
    }

    /** A spinning progress dialog with the message; replaces the one shown before. */
    public static void showProgressDialog(Context context, String msg) {
        showDialog(context, msg, false);
    }

    /** A progress dialog with a 0–100 bar, moved on by {@link #setProgress(int)}. */
    public static void showProgressDialogTrue(Context context, String msg) {
        showDialog(context, msg, true);
    }

    /** Moves the bar of the dialog shown by {@link #showProgressDialogTrue} to percent (0–100). */
    public static void setProgress(int percent) {
        runOnMain(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setProgress(Math.max(0, Math.min(100, percent)));
            }
        });
    }

    public static void closeProgressDialog() {
        runOnMain(() -> {
            ProgressDialog dialog = progressDialog;
            progressDialog = null;
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // its window is already gone with its activity
                }
            }
        });
    }

    private static void showDialog(Context context, String msg, boolean horizontal) {
        final Activity activity = findActivity(context);
        runOnMain(() -> {
            ProgressDialog old = progressDialog;
            progressDialog = null;
            if (old != null && old.isShowing()) {
                try {
                    old.dismiss();
                } catch (IllegalArgumentException ignored) {
                }
            }
            // A dialog needs an activity's window; without one nothing is shown.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            ProgressDialog dialog = new ProgressDialog(activity);
            if (horizontal) {
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setIndeterminate(false);
                dialog.setMax(100);
                dialog.setProgress(0);
            } else {
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
            dialog.setMessage(msg);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            progressDialog = dialog;
        });
    }

    public static void hideSoftInput(Context context, IBinder token) {
        if (context == null || token == null) {
            return;
        }
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Whether a touch should close the keyboard: true when v is an EditText (the focused view) and
     * the touch falls outside it.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /** Answer of {@link #showTimePicker}; month runs 1–12. */
    public interface OnDateTimeSelectedListener {
        void onDateTimeSelected(int year, int month, int day, int hour, int minute);
    }

    /**
     * Asks for a date, then for a time of day (24 h), starting at now, and hands both on. Leaving
     * either dialog without confirming hands nothing on.
     */
    public static void showTimePicker(View parent, final OnDateTimeSelectedListener listener) {
        final Context context = parent.getContext();
        final Calendar now = Calendar.getInstance();
        new DatePickerDialog(context, (view, year, monthOfYear, dayOfMonth) ->
                new TimePickerDialog(context, (view1, hourOfDay, minute) -> {
                    if (listener != null) {
                        listener.onDateTimeSelected(year, monthOfYear + 1, dayOfMonth, hourOfDay, minute);
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show(),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** The photo sheet with the rows "拍照" and "从相册选择". */
    public static void showPhotosMethod(Activity activity, View parent, boolean dimBackground,
                                        MedicalInterface.OnPhotoMethodListener listener) {
        showPhotosMethod(activity, parent, dimBackground, "拍照", "从相册选择", listener);
    }

    /**
     * A sheet at the bottom of the screen with two choices and "取消". The first row calls
     * {@code onTakePhoto()}, the second {@code onFromPhoto()}; either closes the sheet first. With
     * dimBackground the activity's window is darkened while the sheet is open. parent only lends
     * its window; when it is not attached to one, the activity's own window is used.
     */
    public static void showPhotosMethod(final Activity activity, View parent, final boolean dimBackground,
                                        String takeText, String pickText,
                                        final MedicalInterface.OnPhotoMethodListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int rowHeight = (int) (50 * density);
        int gap = (int) (8 * density);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.parseColor("#F2F2F2"));

        final PopupWindow window = new PopupWindow(box, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView take = sheetRow(activity, takeText, rowHeight);
        take.setOnClickListener(v -> {
            window.dismiss();
            if (listener != null) {
                listener.onTakePhoto();
            }
        });
        TextView pick = sheetRow(activity, pickText, rowHeight);
        pick.setOnClickListener(v -> {
            window.dismiss();
            if (listener != null) {
                listener.onFromPhoto();
            }
        });
        TextView cancel = sheetRow(activity, "取消", rowHeight);
        cancel.setOnClickListener(v -> window.dismiss());

        box.addView(take);
        View line = new View(activity);
        line.setBackgroundColor(Color.parseColor("#E0E0E0"));
        box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        box.addView(pick);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        cancelParams.topMargin = gap;
        box.addView(cancel, cancelParams);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        if (dimBackground) {
            setWindowAlpha(activity, 0.5f);
        }
        window.setOnDismissListener(() -> {
            if (dimBackground) {
                setWindowAlpha(activity, 1f);
            }
        });
        View anchor = parent != null && parent.getWindowToken() != null
                ? parent : activity.getWindow().getDecorView();
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private static TextView sheetRow(Context context, String text, int height) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return row;
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
