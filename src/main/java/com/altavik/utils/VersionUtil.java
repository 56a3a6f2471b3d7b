package com.altavik.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class VersionUtil {

    /** versionName of the installed app, "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** versionCode of the APK file at apkPath, -1 when it is no readable package. */
    public static int getVersionCodeFromApk(Context context, String apkPath) {
        if (apkPath == null || !new File(apkPath).exists()) {
            return -1;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? -1 : info.versionCode;
    }

    /**
     * Hands the APK at apkPath to the system installer. version is the version code the download
     * was made for: a readable package of another version is stale and is not installed. On
     * Android 7+ the file is shared through the app's FileProvider ({@code <package>.fileprovider}).
     */
    public static void installAPK(Context context, String apkPath, int version) {
        if (apkPath == null) {
            ShowUtil.showToast(context, "安装包不存在，请重新下载");
            return;
        }
        File apk = new File(apkPath);
        if (!apk.exists()) {
            ShowUtil.showToast(context, "安装包不存在，请重新下载");
            return;
        }
        int code = getVersionCodeFromApk(context, apkPath);
        if (code != -1 && code != version) {
            ShowUtil.showToast(context, "安装包版本不符，请重新下载");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
