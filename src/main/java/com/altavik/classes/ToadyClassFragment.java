/*
 * Shows today's schedule entries for the logged-in student in a list. onCreateView inflates the
 * layout, injects the ListView, reads the user id and token from shared preferences, and binds an
 * adapter to beanlist. Every onResume calls getStuToadyClass, which empties the list and rebuilds
 * it from the server's data array. The adapter and the request callback share beanlist, so each
 * change to it is followed by notifyDataSetChanged.
 */
package com.altavik.classes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.StuTodayClassBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.PreferenceUtil;
import com.altavik.R;
import com.altavik.adapter.TodayClassAdapgter;
import com.altavik.base.fragment.BaseOldFragment;
import com.altavik.net.HttpUtil;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToadyClassFragment extends BaseOldFragment {
	@ViewInject(R.id.today_class_listView)
	ListView fragmentClassListView;
	PreferenceUtil preferenceUtil;
	View viewContent, contentView;
	String userid, token;
	private FragmentActivity activity;
	TodayClassAdapgter todayClassAdapter;
	/**
	 * Handed to the adapter by reference, so it is only changed in place (clear, add) and never
	 * replaced.
	 */
	List<StuTodayClassBean.DataBean> beanlist = new ArrayList<>();
	StuTodayClassBean.DataBean bean;
	LayoutInflater inflater = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		viewContent = inflater.inflate(R.layout.fragment_class_inner, container, false);
		ViewUtils.inject(this, viewContent);
		activity = getActivity();
		preferenceUtil = new PreferenceUtil(getContext());
		userid = SPStaticUtils.getString("mine_uid");
		token = SPStaticUtils.getString("mine_key_token");
		contentView = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.add_class_or_memo, null);
		// Built here because onCreateView runs before onResume, so the adapter exists when the
		// first request clears and refills the list.
		todayClassAdapter = new TodayClassAdapgter(getContext(), beanlist);
		fragmentClassListView.setAdapter(todayClassAdapter);
		return viewContent;
	}

	private void getStuToadyClass() {
		// Emptying first keeps entries from an earlier resume from piling up when the response is
		// appended below.
		beanlist.clear();
		todayClassAdapter.notifyDataSetChanged();
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		params.put("type", "1");
		HttpUtil.stuTodayClass(params, new JsonCallBack() {

			@Override
			public void onSuccess(boolean ok, String message, JSONObject obj) {
				try {
					// The status field is compared as the string "true", so a JSON boolean is read
					// through getString.
					if (obj != null && obj.getString("status").equals("true")) {
						JSONArray arrays = obj.getJSONArray("data");
						if (arrays != null && arrays.length() > 0) {
							for (int i = 0; i < arrays.length(); i++) {
								JSONObject object = arrays.getJSONObject(i);
								// Type "1" entries match the bean's fields and are parsed by Gson.
								// Type "2" entries are copied by hand, with title put into name
								// and content into address, so the adapter shows both kinds in the
								// same fields.
								if (object.getString("type").equals("1")) {
									bean = GsonUtils.toObject(object.toString(), StuTodayClassBean.DataBean.class);
								} else if (object.getString("type").equals("2")) {
									bean = new StuTodayClassBean.DataBean();
									bean.setName(object.getString("title"));
									bean.setAddress(object.getString("content"));
									bean.setType(object.getString("type"));
									bean.setStime(object.getString("stime"));
									bean.setEtime(object.getString("etime"));
								}
								beanlist.add(bean);
							}
						}
						// Called even when the data array is empty, so the list shows the cleared
						// state.
						todayClassAdapter.notifyDataSetChanged();
					} else if (obj != null && obj.getString("status").equals("false")) {

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so the list is current after returning from another screen.
		getStuToadyClass();
	}
}
