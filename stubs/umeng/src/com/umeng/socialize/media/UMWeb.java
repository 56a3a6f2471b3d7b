// Stand-in for Umeng share (web page media): written from the app's calls; not the vendor's code.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    final String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
