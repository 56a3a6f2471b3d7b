// Stand-in for Tencent iLive SDK (recording options): written from the app's calls; not the vendor's code.
package com.tencent.ilivesdk.core;

import com.tencent.av.TIMAvManager;

public class ILiveRecordOption {
    private final TIMAvManager.RecordParam param = new TIMAvManager.RecordParam();

    public TIMAvManager.RecordParam getParam() {
        return param;
    }
}
