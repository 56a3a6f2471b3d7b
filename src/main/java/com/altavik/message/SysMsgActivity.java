/*
 * Shows system messages in a pull-to-refresh XRecyclerView that pages through the xiaoxi_list
 * endpoint. On create it registers with EventBus, sends a read_news request whose success posts an
 * AppMsg, and loads page 1 through getSystemMsg. This activity receives its own AppMsg in
 * OnMessageEvent, which resets page to 1 and loads it again. Refresh, load-more and the Rx
 * callbacks all share beanlist, the adapter and the page counter.
 */
package com.altavik.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.entity.AppMsg;
import com.entity.ApplyForFriendBean;
import com.entity.Response4List;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.R;
import com.altavik.SecondBaseActivity;
import com.altavik.adapter.SysMsgAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.ItemDecoration;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SysMsgActivity extends SecondBaseActivity {

	@ViewInject(R.id.head_middle_text)
	TextView middleText;//标题
	/**
	 * Holds every page loaded so far; it is cleared only when a page-1 response arrives.
	 */
	List<ApplyForFriendBean.DataBean> beanlist=new ArrayList<>();
	private Context context=this;
	@ViewInject(R.id.system_message_listView)
	XRecyclerView sysMsgListView;
	@ViewInject(R.id.sys_msg_textview)
	ImageView sysMsgTxtView;
	SysMsgAdapter sysMsgAdapter;
	@ViewInject(R.id.empty_layout)
	ViewGroup emptyLayout ;

	/**
	 * Page number sent to xiaoxi_list. It starts at 1, load-more raises it, and onError lowers it
	 * again.
	 */
	private int page=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes before initData, so the AppMsg posted from its callback reaches
		// OnMessageEvent; onDestroy unregisters.
		EventBus.getDefault().register(this);
		setContentView(R.layout.system_message);
		ViewUtils.inject(this);
		initView();
		initData();
		middleText.setText("系统消息");
		getSystemMsg();
	}

	private static final String TAG = "SysMsgActivity";

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnMessageEvent(AppMsg msg){
		page = 1;
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		HttpUtil.read_news(params, new JsonCallBack() {
			@Override
			public void onSuccess(boolean t, String strMsg, JSONObject object) {
				try {
					if (object.getBoolean("status")) {
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		getSystemMsg();
	}

	private void initView(){
		// The list stays hidden until the first response, success or error, makes it visible.
		sysMsgListView.setVisibility(View.INVISIBLE);
		sysMsgListView.setLayoutManager(new LinearLayoutManager(this));
		sysMsgListView.addItemDecoration(new ItemDecoration(this, R.drawable.list_divider_12h));
		sysMsgListView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				page=1;
				initData();
				getSystemMsg();
				// refreshComplete is called as soon as the request starts, not when its data
				// arrives.
				sysMsgListView.refreshComplete();
			}

			@Override
			public void onLoadMore() {
				// If this request fails, onError steps page back, so the next load-more asks for
				// the same page again.
				page++;
				getSystemMsg();
				sysMsgListView.loadMoreComplete();
			}
		});
	}

	private void initData(){
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		HttpUtil.read_news(params, new JsonCallBack() {
			@Override
			public void onSuccess(boolean t, String strMsg, JSONObject object) {
				try {
					if (object.getBoolean("status")) {
						EventBus.getDefault().post(new AppMsg());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, int errorNo, String strMsg) {
				super.onFailure(error, errorNo, strMsg);

			}
		});
	}
	@Override
	@OnClick({R.id.back})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}



	private void getSystemMsg(){
		// Page, a page size of 15 and a trailing "1" are sent as strings. The call runs on the io
		// scheduler and is observed on the main thread.
		HttpUtil.getInstance().newInstence().xiaoxi_list("User","xiaoxi_list",""+page,"15","1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response4List<ApplyForFriendBean.DataBean>>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(Response4List<ApplyForFriendBean.DataBean> dataBeanResponse4List) {
				sysMsgListView.setVisibility(View.VISIBLE);
				ShowUtil.closeProgressDialog();
				// Page 1 replaces the list and builds a new adapter; later pages append to the
				// same list and only notify the existing adapter.
				if (page==1){
					beanlist.clear();
				}
				beanlist.addAll(dataBeanResponse4List.data);
				if (page==1){
					sysMsgAdapter = new SysMsgAdapter(context,beanlist);
					sysMsgListView.setAdapter(sysMsgAdapter);
				}else {
					sysMsgAdapter.notifyDataSetChanged();
				}

				// The empty layout is shown only when no items have been loaded at all across
				// pages.
				if (beanlist.size()<=0){
					emptyLayout.setVisibility(View.VISIBLE);
					sysMsgListView.setVisibility(View.GONE);
				}

			}

			@Override
			public void onError(Throwable e) {
						e.printStackTrace();
				ShowUtil.closeProgressDialog();
				sysMsgListView.setVisibility(View.VISIBLE);
				// Page 1 is never decremented, so page stays at 1 or above; a failed page 3
				// returns to 2.
				if (page>1){
					page--;
				}
			}

			@Override
			public void onComplete() {

			}
		});
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes any progress dialog when the screen leaves the foreground.
		ShowUtil.closeProgressDialog();
	}
}
