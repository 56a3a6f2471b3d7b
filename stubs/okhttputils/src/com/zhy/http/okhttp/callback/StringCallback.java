// Stand-in for okhttputils (StringCallback): written from the app's calls; not the vendor's code.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/** Hands the answer body to onResponse as text. */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
