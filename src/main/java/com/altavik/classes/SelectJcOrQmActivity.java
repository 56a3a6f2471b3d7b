/*
 * Picker screen whose mode comes from the "sel" intent extra: "jc" searches sheet-music entries by
 * keyword, and "qm" loads the tracks for the sheet id passed as "sid". initView sets selType and
 * starts the first request, and each network callback fills beanlist or beanlistqm and swaps in
 * the matching adapter on the shared ListView. Tapping a row reads the list chosen by selType at
 * that position and finishes with result code 4 carrying jcTitle and jcId, or result code 6
 * carrying lid and name.
 */
package com.altavik.classes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.entity.AddWorkQmBean;
import com.entity.SearchQpBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.BaseActivity;
import com.altavik.adapter.SelectJcAdapter;
import com.altavik.adapter.SelectQmAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.NetWorkUtil;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.R;

public class SelectJcOrQmActivity extends BaseActivity {
	@ViewInject(com.altavik.R.id.head_middle_text)
	TextView middleText;
	@ViewInject(com.altavik.R.id.search_ll)
	private LinearLayout search_ll;
	@ViewInject(R.id.back)
	ImageView back;
	@ViewInject(com.altavik.R.id.jc_list)
	ListView selectJcListView;
	private EditText search;
	SelectJcAdapter selectJcAdapter;
	SelectQmAdapter selectQmAdapter;
	/**
	 * Search results for "jc" mode; startQpSearch replaces this reference with each new result
	 * list.
	 */
	List<SearchQpBean.DataBean> beanlist = new ArrayList<SearchQpBean.DataBean>();
	/**
	 * Tracks for "qm" mode, emptied before each getQm request.
	 */
	List<AddWorkQmBean.DataBean> beanlistqm = new ArrayList<AddWorkQmBean.DataBean>();
	/**
	 * Sheet id read from the "sid" extra in "qm" mode and sent as the sid parameter.
	 */
	String 	searchJcId="";
	/**
	 * "jc" or "qm" once initView has run; while it is still empty, row taps do nothing.
	 */
	String selType="";
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.altavik.R.layout.activity_select_jc);
		ViewUtils.inject(this);
		initView();

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		selectJcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// position indexes the list behind the current adapter. selType decides whether that is
				// beanlist or beanlistqm.
				if(selType.equals("jc")) {
					Intent intent = new Intent();
					intent.putExtra("jcTitle", beanlist.get(position).getName());
					intent.putExtra("jcId", beanlist.get(position).getSid());
					// The caller receives result code 4 with jcTitle and jcId.
					setResult(4, intent);
					finish();
				}
				else if(selType.equals("qm")){
					Intent intent = new Intent();
					intent.putExtra("lid", beanlistqm.get(position).getLid());
					intent.putExtra("name", beanlistqm.get(position).getName());
					// The caller receives result code 6 with lid and name.
					setResult(6, intent);
					finish();
				}
			}
		});
	}


	private void getJc(){
		beanlist.clear();
		AjaxParams params=new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		HttpUtil.getQp(params, new JsonCallBack() {
			@Override
			public void onSuccess(boolean isSuccess, String errorNo,
									 JSONObject json) {
				try {
					//总返回
					if(json != null && json.getString("status").equals("true")){
						JSONArray array = json.getJSONArray("data");
						if(array != null && array.length() > 0){

							for(int i = 0; i < array.length(); i++){
								SearchQpBean.DataBean bean = GsonUtils
										.toObject(array.getJSONObject(i).toString(), SearchQpBean.DataBean.class);
								beanlist.add(bean);
							}
						}
						selectJcAdapter = new SelectJcAdapter(SelectJcOrQmActivity.this,beanlist);
						selectJcListView.setAdapter(selectJcAdapter);
					}else if(json != null && json.getString("status").equals("false")){

					}

				} catch (JSONException e) {
					//服务器数据格式错误
					e.printStackTrace();
				}
			}
		});
	
	}

	/**
	 * 获取曲目
	 */
	private void getQm() {
		// Cleared before the request so that a repeated load does not append the same tracks
		// twice.
		beanlistqm.clear();
		AjaxParams params=new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		// The server returns tracks for this sheet id.
		params.put("sid", searchJcId);
		HttpUtil.getQm(params, new JsonCallBack() {
			@Override
			public void onSuccess(boolean isSuccess, String errorNo,
									 JSONObject json) {
				try {
					//总返回
					if(json != null && json.getString("status").equals("true")){
						JSONArray array = json.getJSONArray("data");
						if(array != null && array.length() > 0){

							for(int i = 0; i < array.length(); i++){
								AddWorkQmBean.DataBean bean = GsonUtils
										.toObject(array.getJSONObject(i).toString(), AddWorkQmBean.DataBean.class);
								beanlistqm.add(bean);
							}
						}
						// The adapter is attached only when at least one track arrived, so an
						// empty reply leaves the ListView unchanged.
						if(beanlistqm.size() > 0){
							selectQmAdapter = new SelectQmAdapter(SelectJcOrQmActivity.this, beanlistqm);
							selectJcListView.setAdapter(selectQmAdapter);
						}

					}else if(json != null && json.getString("status").equals("false")){

					}

				} catch (JSONException e) {
					//服务器数据格式错误
					e.printStackTrace();
				}
			}
		});

	}
	
	/**
	 * 初始化控件
	 */
	public void initView(){
		//曲谱
		if(getIntent().getStringExtra("sel").equals("jc")) {
			// "jc" mode shows the search bar and runs one search right away, with the empty field
			// as key.
			middleText.setText("选择曲谱");
			search_ll.setVisibility(View.VISIBLE);
			selType="jc";
			search = (EditText) findViewById(com.altavik.R.id.search_jc);
			// Runs before the key listener is attached, so the first request uses the empty text.
			startQpSearch();
			search.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View view, int i, KeyEvent keyEvent) {
					switch (i) {
						case KeyEvent.KEYCODE_ENTER:
							// Pressing Enter on a blank field shows a toast instead of searching.
							if (TextUtil.isEmpty(search.getText().toString().trim())) {
								ShowUtil.showToast(SelectJcOrQmActivity.this, "请您输入搜索曲谱");
							} else {
								startQpSearch();
								// Hides the soft keyboard once a search has been started.
								CloseKeyBoard(search);
							}
							break;
					}
					// Returning false lets the EditText go on handling the key itself.
					return false;
				}
			});
		}
		//曲目
		else if (getIntent().getStringExtra("sel").equals("qm")) {
			middleText.setText("选择曲目");
			// In "qm" mode the search bar keeps its layout visibility and only the track list is
			// loaded.
			searchJcId = getIntent().getStringExtra("sid");
			selType="qm";
			getQm();
		}

	}

	private void startQpSearch() {
		AjaxParams params = new AjaxParams();
		// The untrimmed field text is sent as key.
		params.put("key", search.getText().toString());
		HttpUtil.qpSearchHome(params, new JsonCallBack() {
			@Override
			public void onSuccess(boolean isSuccess, String errorNo,
									 JSONObject json) {
				// Network availability is checked when the reply arrives; without a network only a
				// network toast is shown.
				if(NetWorkUtil.isNetworkAvailable(context)){
					if (isSuccess) {
						SearchQpBean searchQpBean = GsonUtils
								.toObject(json.toString(),SearchQpBean.class);
						// The whole reply is parsed into SearchQpBean, and its data list replaces
						// beanlist, so row taps read the new results.
						beanlist = searchQpBean.getData();
						selectJcAdapter = new SelectJcAdapter(context,beanlist);
						selectJcListView.setAdapter(selectJcAdapter);
					}
				} else {
					ShowUtil.showToastNetWork(context);
				}
			}
		});
	}
}
