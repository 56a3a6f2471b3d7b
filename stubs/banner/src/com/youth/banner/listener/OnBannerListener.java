// Stand-in for youth Banner 1.x (page click callback): written from the app's calls; not the vendor's code.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
