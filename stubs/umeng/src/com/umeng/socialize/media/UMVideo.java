// Stand-in for Umeng share (video media): written from the app's calls; not the vendor's code.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    final String url;

    public UMVideo(String url) {
        this.url = url;
    }
}
