/*
 * Receives WeChat SDK responses. On a successful login, a background thread trades the
 * authorization code for an access token, then fetches the user profile. It stores the profile in
 * AfterWxLogin.infoJson and runs AfterWxLogin.doNext on the thread that got the response. The
 * activity finishes at once in every case.
 */
package com.altavik.wxapi;

import android.content.Context;
import android.os.Handler;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends WXCallbackActivity  {
	Context context = this;
	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// Created on the thread calling onResp, so handler.post later brings doNext back
				// to that thread from the worker.
				final Handler handler = new Handler();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Only authorization responses carry a code; any other successful response
						// starts a thread that does nothing.
						if(resp instanceof SendAuth.Resp){
							String code = ((SendAuth.Resp) resp).code;
							// 用授权码换取 access_token
							FormBody.Builder builder = new FormBody.Builder();
							builder.add("appid", "YOUR_WECHAT_APP_ID");
							builder.add("secret", "YOUR_WECHAT_APP_SECRET");
							builder.add("code", code);
							builder.add("grant_type", "authorization_code");
							Request request = new Request.Builder()
									.addHeader("Connection","close")
									.url("https://api.weixin.qq.com/sns/oauth2/access_token")
									.post(builder.build()).build();
							try {
								Response execute = new OkHttpClient().newBuilder().retryOnConnectionFailure(true)
										.connectTimeout(6, TimeUnit.SECONDS)
										.readTimeout(5, TimeUnit.SECONDS)
										.writeTimeout(4, TimeUnit.SECONDS).build().newCall(request).execute();
								ResponseBody body = execute.body();
								if (body != null) {
									String string = body.string();
									JSONObject json = new JSONObject(string);
									// The whole token response is passed on; getPersonalInfo reads
									// access_token and openid from it.
									getPersonalInfo( handler, json);
								}
							} catch (IOException e) {
							} catch (JSONException e) {
							}
						}
					}
				}).start();

				// Called without waiting for the worker thread, so both network calls carry on
				// after the activity closes.
				finish();
				break;
			default:
				finish();
		}

	}
	private static final String TAG = "WXEntryActivity";


	/**
	 * Runs on the worker thread and blocks on the GET. infoJson is set before doNext is posted, so
	 * doNext can read it. On an I/O or JSON error nothing is stored or posted.
	 */
	private void getPersonalInfo( final Handler handler, JSONObject json) {
		String url = "https://api.weixin.qq.com/sns/userinfo?access_token="
				+ json.optString("access_token") + "&openid=" + json.optString("openid");
		Request request = new Request.Builder()
				.addHeader("Connection","close")
				.url(url).get().build();
		try {
			Response execute = new OkHttpClient().newBuilder().retryOnConnectionFailure(true)
					.connectTimeout(6, TimeUnit.SECONDS)
					.readTimeout(5, TimeUnit.SECONDS)
					.writeTimeout(4, TimeUnit.SECONDS).build().newCall(request).execute();
			ResponseBody body = execute.body();
			if (body != null) {
				String string = body.string();
				AfterWxLogin.infoJson=new JSONObject(string);
				handler.post(new Runnable() {
					@Override
					public void run() {
						AfterWxLogin.doNext.run();
					}
				});
			}
		} catch (IOException e) {
		} catch (JSONException e) {
		}
	}
}
