// Stand-in for Umeng share (per-platform content): written from the app's calls; not the vendor's code.
package com.umeng.socialize;

import com.umeng.socialize.media.BaseMediaObject;

public class ShareContent {
    public BaseMediaObject mMedia;
    public String mText;
}
