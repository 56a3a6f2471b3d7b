// Stand-in for JPush (the SDK's background service the app extends): written from the app's calls; not the vendor's code.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Holds no push connection; it only exists so that the app's subclass can be declared and started. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
