/*
 * Shows system messages as a fragment inside MainActivity, using an MTRefreshLoadMoreL list with
 * pull-to-refresh and load-more. When the view is created, it reads the user id and token from
 * SPStaticUtils storage. getSystemMsg then requests the current page through HttpUtil.getSysMsg
 * and maps each JSON item with Gson into the shared beanlist. A refresh first sends read_news,
 * which posts an AppMsg on success, and then reloads page 1. The back button swaps a new
 * MessageFragment into main_content.
 */
package com.altavik.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.AppMsg;
import com.entity.ApplyForFriendBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.utils.PreferenceUtil;
import com.altavik.R;
import com.altavik.adapter.SysMsgAdapter;
import com.altavik.main.MainActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.widget.MTRefreshLoadMoreL;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SysMsgFragment extends Fragment {

	List<ApplyForFriendBean.DataBean> beanlist=new ArrayList<>();
	@ViewInject(R.id.system_message_listView)
	MTRefreshLoadMoreL sysMsgListView;
	SysMsgAdapter sysMsgAdapter;
	public PreferenceUtil preferenceUtil;
	String userid;
	@ViewInject(R.id.sys_msg_textview)
	ImageView sysMsgTxtView;
	/**
	 * Set in onActivityCreated and used as the adapter's context when page 1 arrives.
	 */
	MainActivity activity;
	String token;
	FragmentManager fragmentManager;
	@ViewInject(R.id.backss)
	TextView back;


	private int page=1;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 // The cast throws ClassCastException if the host is any activity other than MainActivity.
		 activity= (MainActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.system_message, container,false);
		ViewUtils.inject(this,view);

		preferenceUtil = new PreferenceUtil(getContext());
		// Both values are read each time the view is created and are sent with every getSystemMsg
		// request.
		userid = SPStaticUtils.getString("mine_uid");
		token = SPStaticUtils.getString("mine_key_token");
		initView();
		getSystemMsg();
		return view;
		
	}
	
	private void initView(){
		sysMsgListView.setLinearLayout();

		sysMsgListView.setPushRefreshEnable(true);
		sysMsgListView.setPullRefreshEnable(true);
		sysMsgListView.setOnPullLoadMoreListener(new MTRefreshLoadMoreL.PullLoadMoreListener(){
			@Override
			public void onRefresh(){
				page=1;
				initData();
				getSystemMsg();
				// Completion is signalled immediately, before the request returns.
				sysMsgListView.setPullLoadMoreCompleted();
			}

			@Override
			public void onLoadMore(){
				// Moves to the next page; its items are appended to beanlist rather than replacing
				// it.
				page++;
				getSystemMsg();
				sysMsgListView.setPullLoadMoreCompleted();
			}
		});
	}
	@OnClick({R.id.backss})
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.backss:
				// Puts a new MessageFragment into main_content without adding the transaction to
				// the back stack.
				getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new MessageFragment()).commit();

				break;

			default:
				break;
		}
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
		});
	}

	private void getSystemMsg(){
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		params.put("page",""+page);
		HttpUtil.getSysMsg(params, new JsonCallBack() {
			@Override
			public void onSuccess(boolean t, String strMsg, JSONObject object) {
				try {


					if (object!=null&&object.getString("status").equals("true")){
						if (page==1){
							beanlist.clear();
						}

						List<ApplyForFriendBean.DataBean> dataBeans = new ArrayList<>();

						// getJSONArray throws if data is missing or is not an array. The catch
						// below then skips the adapter update, after beanlist has already been
						// cleared for page 1.
						JSONArray jsonArray = object.getJSONArray("data");
						if (jsonArray!=null&&jsonArray.length()>0){
							for (int i = 0 ; i < jsonArray.length() ; i ++){
								// Each element is turned back into a string and mapped by Gson to
								// a DataBean.
								dataBeans.add( (ApplyForFriendBean.DataBean) GsonUtils.toObject(jsonArray.getJSONObject(i).toString(),ApplyForFriendBean.DataBean.class));
							}
						}

						beanlist.addAll(dataBeans);
						// Page 1 builds a fresh adapter over beanlist; later pages reuse it.
						if (page==1){
							sysMsgAdapter = new SysMsgAdapter(activity,beanlist);
							sysMsgListView.setAdapter(sysMsgAdapter);
						}else {
							// fewer than a full page means there is nothing more to load
							if (dataBeans.size()<15)
							sysMsgAdapter.addFootView();
							// The notify runs for every later page, whether or not a footer was
							// added. If page 3 returns 9 items, 9 is below 15, so the footer is
							// added and then the list is refreshed.
							sysMsgAdapter.notifyDataSetChanged();
						}
						
					}else if (object!=null&&object.getString("status").equals("false")){
						
					}
				} catch (JSONException e) {
					// JSON errors are only printed and leave the displayed list as it was.
					e.printStackTrace();
				}
			}
		});
	}
}
