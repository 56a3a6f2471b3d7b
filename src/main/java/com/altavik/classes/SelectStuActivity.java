/*
 * Shows students in a list sorted by pinyin and then either returns the selection to the caller or
 * adds it to a class on the server, chosen by the int extra under Function. onCreate binds views
 * with ButterKnife, sets the header texts, creates the pinyin helpers and calls getStuList.
 * getStuList fetches the students, turns them into StuListBean entries, sorts them and installs a
 * SelStuAdapter. enter reads the adapter's selection when the confirm text is tapped. While the
 * activity is started, a StudentNum event updates the count shown on the confirm text.
 */
package com.altavik.classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.entity.StuListBean;
import com.altavik.BaseActivity;
import com.altavik.adapter.SelStuAdapter;
import com.altavik.net.HttpUtil;
import com.altavik.utils.CharacterParser;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.PinyinComparators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.R;

public class SelectStuActivity extends BaseActivity {
	
	/**
	 * Intent extra key for the class id that mode 2 sends with the add request.
	 */
	public static final String CLASS_ID = "class_id";//班级id
	/**
	 * Intent extra key for the mode; both getStuList and enter read it with a default of 1.
	 */
	public static String Function = "function";//从哪个页面跳转来的
	SelStuAdapter selStuAdapter;
	/**
	 * The network callbacks append one bean per returned student except the current user. fillData
	 * reads those entries, and its sorted output then replaces the list.
	 */
	List<StuListBean> beanlist = new ArrayList<StuListBean>();
	/**
	 * names, imgs and ids are rebuilt on each successful response and filled in the same order,
	 * one entry per kept student.
	 */
	public List<String> names;
	// 头像地址
	public List<String> imgs;
	List<String> ids = null;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparators pinyinComparator;
	
    @BindView(R.id.back)
    ImageView back;
    @BindView(com.altavik.R.id.head_middle_text)
    TextView middleText;
    @BindView(com.altavik.R.id.right_text)
    TextView rightText;
    @BindView(com.altavik.R.id.select_stu_listView)
    ListView selStuListView;
    
    
    
    @Override
	protected void onStart() {
		super.onStart();
		// Registering in onStart and unregistering in onStop means the subscriber below only
		// receives events while the activity is visible.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
	
    /**
   	 * 收到已选学员数量通知
   	 * */
   	@Subscribe(threadMode = ThreadMode.MAIN)
   	public void OnMessageEvent(StudentNum num) {
   		// A count of 0 shows the plain confirm label; a count of 3 shows "确定(3)".
   		if(num.getNum() == 0){
   			rightText.setText("确定");
   		}else{
   			rightText.setText("确定(" +  num.getNum()+")");
   		}
   	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.altavik.R.layout.select_stu);
		ButterKnife.bind(this);
		initView();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparators();
		getStuList();
	}
	
	/**
	 * Builds display beans from the nicknames in data. Each bean gets the uppercased first pinyin
	 * letter as its sort letter, plus the header image and id of a raw beanlist entry with the
	 * same nickname. A nickname whose pinyin is empty is left out of the result.
	 */
	private List<StuListBean> fillData(List<String> uids, List<String> data,
			List<String> imgs) {
		List<StuListBean> mSortList = new ArrayList<StuListBean>();

		for (int i = 0; i < data.size(); i++) {
			StuListBean sortModel = new StuListBean();
			sortModel.setNickname(data.get(i));
			String pinyin = characterParser.getSelling(data.get(i));
			if (pinyin.length() < 1) {
				continue;
			}
			// For example, pinyin "zhang" gives "Z". A first character outside A–Z leaves
			// sortLetters unset on the bean.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());

			}

			// 获取头像地址
			for (int j = 0; j < beanlist.size(); j++) {

				// The loop does not stop at a match, so if two raw entries share a nickname, both
				// sorted beans get the id and image of the later one.
				if (data.get(i).equals(beanlist.get(j).getNickname())) {

					sortModel.setHeaderimg(beanlist.get(j).getHeaderimg());
					sortModel.setId(beanlist.get(j).getId());
				}
			}
			mSortList.add(sortModel);
		}

		return mSortList;

	}
	
    @Override
    @OnClick({R.id.back,com.altavik.R.id.right_text,com.altavik.R.id.input_time})
    public void onClick(View v){
    	switch (v.getId()) {
		case R.id.back:
			// Routes the header back icon through onKeyDown with KEYCODE_BACK, so it goes through
			// the same handler as a back key press.
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
			break;
		case com.altavik.R.id.right_text:
			enter();
			break;
		default:
			break;
		}
    }

	/**
	 * Turns the adapter's selection into a result. Mode 1 returns comma-joined ids and names to
	 * the caller. Mode 2 posts the ids to the server and finishes only when the server accepts
	 * them. Any other mode value does nothing.
	 */
	private void enter() {
		// The adapter is only created when the list request succeeds, so taps made before then are
		// ignored.
		if(selStuAdapter == null){
			return ;
		}
		int function = getIntent().getIntExtra(Function, 1);//判断从哪个页面跳转过来
		
		switch (function) {
		case 1:
			// Joins list entries with commas and no trailing comma: entries a, b, c give "a,b,c".
			// index counts appended items so that only the last item gets no comma.
			StringBuffer buffer = new StringBuffer();
			int index = 0;
			for(String str:selStuAdapter.list){
				if(index == selStuAdapter.list.size()-1){
					buffer.append(str);
				}else{
					buffer.append(str);
					buffer.append(",");
					index++;
				}
			}
			String stuids = buffer.toString();
			
			StringBuffer buffer1 = new StringBuffer();
			int index1 = 0;
			// Builds the names string the same way, but the last-item test compares against the
			// size of list rather than stulist.
			for(String str:selStuAdapter.stulist){
				if(index1 == selStuAdapter.list.size()-1){
					buffer1.append(str);
				}else{
					buffer1.append(str);
					buffer1.append(",");
					index1++;
				}
			}
			String stunames = buffer1.toString();
			Intent intent = new Intent();
			intent.putExtra("stuList", stuids);
			intent.putExtra("stuNames", stunames);
			// The caller receives result code 2 with the "stuList" and "stuNames" extras.
			setResult(2, intent);
			SelectStuActivity.this.finish();
			break;
		case 2:
			//判断是否为空
			if(selStuAdapter.stulist.size()==0){
				return ;
			}
			StringBuffer buffe = new StringBuffer();
			int inde = 0;
			for(String str:selStuAdapter.list){
				if(inde == selStuAdapter.list.size()-1){
					buffe.append(str);
				}else{
					buffe.append(str);
					buffe.append(",");
					inde++;
				}
			}
			
			// The request carries the current user, the class id from the launching Intent, and
			// the comma-joined ids built above.
			AjaxParams params = new AjaxParams();
			params.put("userid", userid);
			params.put("class_id", getIntent().getStringExtra(CLASS_ID));
			params.put("stuid", buffe.toString()); 
			HttpUtil.add_students(params, new JsonCallBack() {
				@Override
				public void onSuccess(boolean flag, String msg, JSONObject json) {
					try {
						// On a true status, MyclassMessage is posted so subscribers can refresh
						// before this screen closes. Otherwise the server's msg is toasted and the
						// screen stays open.
						if(json.getBoolean("status")){
							EventBus.getDefault().post(new MyclassMessage());
							SelectStuActivity.this.finish();
						}else{
							Toast(json.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			
			break;

		}
	}

	private void initView(){
		rightText.setText("确定");
		middleText.setText("选择学员");
	}
	
	/**
	 * Loads the candidate students for the current mode. Mode 1 adds the token and calls
	 * getStudentList, keyed by "id". Mode 2 calls getStudentListToClass, keyed by "userid". For
	 * any other mode no request is made, so the adapter stays null and enter ignores taps.
	 */
	private void getStuList(){
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		int function = getIntent().getIntExtra(Function, 1);//判断从哪个页面跳转过来
		
		switch (function) {
		case 1:
			params.put("token", token);
			HttpUtil.getStudentList(params, new JsonCallBack() {
				@Override
				public void onSuccess(boolean flag, String msg, JSONObject json) {
					try {
						// Only the string "true" as status builds the list; a "false" status is
						// matched but leaves the screen unchanged.
						if (json != null
								&& json.getString("status").equals("true")) {
							names = new ArrayList<String>();
							imgs = new ArrayList<String>();
							ids = new ArrayList<String>();
							JSONArray data = json.getJSONArray("data");
							if (data != null && data.length() > 0) {
								for (int i = 0; i < data.length(); i++) {
									JSONObject jsobject = data.getJSONObject(i);
									// Leaves the logged-in user out so that they cannot select
									// themselves.
									if(!jsobject.getString("id").equals(userid)){
										ids.add(jsobject.getString("id"));
										names.add(jsobject.getString("nickname"));
										imgs.add(jsobject.getString("headerimg"));
										StuListBean bean = new StuListBean();
										bean.setNickname(jsobject.getString("nickname"));
										bean.setId(jsobject.getString("id"));
										bean.setHeaderimg(jsobject.getString("headerimg"));
										beanlist.add(bean);
									}
								}
							}
							
							// fillData matches entries by nickname, which is why the raw beans
							// must be appended above before this reassignment.
							beanlist = fillData(ids,names,imgs);
							// 根据a-z进行排序源数据
							Collections.sort(beanlist, pinyinComparator);
							// A new adapter is created over the sorted list; the selection that
							// enter reads lives in this adapter.
							selStuAdapter = new SelStuAdapter(
									SelectStuActivity.this, beanlist);
							selStuListView.setAdapter(selStuAdapter);
							
						} else if (json != null
								&& json.getString("status").equals("false")) {

						} 
					} 
					catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			break;
		case 2:
			HttpUtil.getStudentListToClass(params, new JsonCallBack() {
				@Override
				public void onSuccess(boolean flag, String msg, JSONObject json) {
					try {
						if (json != null
								&& json.getString("status").equals("true")) {
							names = new ArrayList<String>();
							imgs = new ArrayList<String>();
							ids = new ArrayList<String>();
							JSONArray data = json.getJSONArray("data");
							if (data != null && data.length() > 0) {
								for (int i = 0; i < data.length(); i++) {
									JSONObject jsobject = data.getJSONObject(i);
									// This endpoint identifies students by "userid" rather than
									// "id", both for excluding the current user and for the stored
									// id.
									if(!jsobject.getString("userid").equals(userid)){
										ids.add(jsobject.getString("userid"));
										names.add(jsobject.getString("nickname"));
										imgs.add(jsobject.getString("headerimg"));
										StuListBean bean = new StuListBean();
										bean.setNickname(jsobject.getString("nickname"));
										bean.setId(jsobject.getString("userid"));
										bean.setHeaderimg(jsobject.getString("headerimg"));
										beanlist.add(bean);
									}
								}
							}
							
							beanlist = fillData(ids,names,imgs);
							// 根据a-z进行排序源数据
							Collections.sort(beanlist, pinyinComparator);
							selStuAdapter = new SelStuAdapter(
									SelectStuActivity.this, beanlist);
							selStuListView.setAdapter(selStuAdapter);
							
						} else if (json != null
								&& json.getString("status").equals("false")) {

						} 
					} 
					catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			break;
		}
	}
	
}
