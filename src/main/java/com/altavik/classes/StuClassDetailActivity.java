/*
 * Shows one course's details to a student. onCreate injects views, and initView reads the "kid"
 * and "class_title" extras. onCreate then stores the "status" extra and calls getClassDetail,
 * which fills in the teacher, time and package fields and reveals the content area. That response
 * also supplies the teacher's chat id, name, image and tid used by the click handlers. Taps open
 * the rating screen, start a chat, open the course record, or load the homework requirement.
 */
package com.altavik.classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.net.NetConstant;
import com.altavik.BaseActivity;
import com.altavik.message.ChatActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.StringUtils;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.R;

public class StuClassDetailActivity extends BaseActivity{
	@ViewInject(com.altavik.R.id.class_num)
	TextView classNum;
	@ViewInject(com.altavik.R.id.class_name)
	TextView clsName;
	@ViewInject(R.id.back)
	ImageView back;
	@ViewInject(com.altavik.R.id.head_middle_text)
	TextView middleText;
	@ViewInject(com.altavik.R.id.right_text)
	TextView rightText;
	@ViewInject(com.altavik.R.id.class_say)
	TextView classSay;
	@ViewInject(com.altavik.R.id.score_teacher)
	TextView scoreTea;
	@ViewInject(com.altavik.R.id.content_ll)
	LinearLayout contentLL;
	@ViewInject(com.altavik.R.id.tea_detail_name)
	TextView teaName;
	@ViewInject(com.altavik.R.id.tea_detail_tel)
	TextView teaTel;
	@ViewInject(com.altavik.R.id.tea_detail_addr)
	TextView teaAddr;
	@ViewInject(com.altavik.R.id.tea_detail_time)
	TextView teaTime;
	@ViewInject(com.altavik.R.id.time_gap)
	TextView timeGap;
	
	@ViewInject(com.altavik.R.id.class_title)
	TextView classTitle;
	@ViewInject(com.altavik.R.id.hw_require)
	TextView hwRequire;
	
	String className;
	String url;
	String headImage;
	String chatId;
	String trueName;
	String kid;
	String tid;
	String stuClsStatus;
	
	
	String hid;
	String lid;
	String hwQm;
	String hwQmLong;
	String qmName;
	String hwName;
	String musicUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.altavik.R.layout.stu_class_detail);
		ViewUtils.inject(this);
		initView();
		// kid must already be set by initView here, because getClassDetail sends it with the
		// request.
		Intent i = getIntent();
		stuClsStatus = i.getStringExtra("status");
		getClassDetail();
	}
	
	@Override
	@OnClick({R.id.back,com.altavik.R.id.score_teacher,com.altavik.R.id.class_say,com.altavik.R.id.right_text,com.altavik.R.id.class_hw})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.back:
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
			break;
		case com.altavik.R.id.score_teacher:
			// Rating opens only for status "2"; status "1" shows a toast, and any other status
			// does nothing.
			if(stuClsStatus.equals("2")){
			Intent intent = new Intent(StuClassDetailActivity.this,ScoreTeacherActivity.class);
			// kid and tid are passed on to the rating screen, and tid is only known once the
			// detail request has succeeded.
			intent.putExtra("kid", kid);
			intent.putExtra("tid", tid);
			startActivity(intent);
			}else if(stuClsStatus.equals("1")){
				Toast("课程还没有上，暂时不能评分");
			}
			break;
		case com.altavik.R.id.right_text:
			startActivity(ClassRecordActivity.class);
			break;
		case com.altavik.R.id.class_say:
			// chatId and trueName are only set by a successful detail response, so a tap before
			// then does nothing.
			if(!StringUtils.isEmpty(chatId)&&!StringUtils.isEmpty(trueName)){
				Intent inte = new Intent(StuClassDetailActivity.this, ChatActivity.class);
				inte.putExtra("toChatId", chatId);
		        inte.putExtra("toChatNickname", trueName);
		        // The photo URL is formed by prefixing NetConstant.BASE_URL to the headerimg value
		        // returned by the server.
		        inte.putExtra("toChatPhoto", NetConstant.BASE_URL+headImage);
		        startActivity(inte);
			}
			break;
		case com.altavik.R.id.class_hw:
			getClasshw();
			break;
		default:
			break;
		}
	}
	
	public void initView(){
		middleText.setText("课程详情");
		rightText.setText("课程记录");
		Intent i = getIntent();
		kid = i.getStringExtra("kid");
		className = i.getStringExtra("class_title");
		clsName.setText(className);
	}
	
	private void getClassDetail(){
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		params.put("kid", kid);
		HttpUtil.stuClassDetails(params, new JsonCallBack() {
			@Override
			public void onSuccess(boolean flag, String msg, JSONObject json) {
				try {
					// The fields are filled only when status is the string "true"; a "false"
					// status is matched but changes nothing.
					if (json != null && json.getString("status").equals("true")) {
						JSONObject data = json.getJSONObject("data");
						String name = data.getString("name");
						String mobile = data.getString("mobile");
						String addr = data.getString("address");
						String date = data.getString("date");
						String week = data.getString("week");
						String stime = data.getString("stime");
						String etime = data.getString("etime");
						String num = data.getString("num");
						String total = data.getString("total");
						headImage = data.getString("headerimg");
						chatId = data.getString("userid");
						trueName = data.getString("truename");
						teaName.setText("老师：" + name);
						teaTel.setText("电话：" + mobile);
						teaAddr.setText("地址：" + addr);
						// date and week are joined with no separator between them.
						teaTime.setText("时间：" + date + week);
						timeGap.setText(stime + "~" + etime);
						// For example, num "3" and total "10" give "课程套餐:3/10".
						classNum.setText("课程套餐:" + num + "/" + total);
						tid = data.getString("tid");
						// The content area is made visible only after all of its fields have been
						// filled.
						contentLL.setVisibility(View.VISIBLE);
					} else if (json != null
							&& json.getString("status").equals("false")) {

					} 
				} 
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Fetches the homework for this course with the same user, token and kid parameters as the
	 * detail request.
	 */
	private void getClasshw(){
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		params.put("kid", kid);
		HttpUtil.classHomeWork(params, new JsonCallBack() {
			@Override
			public void onSuccess(boolean flag, String msg, JSONObject json) {
				try {
					// Only a "true" status updates the text; otherwise the requirement view keeps
					// its previous content.
					if(json.getString("status").equals("true")){
						String yaoqiu = json.getJSONObject("data").getString("yaoqiu");
						hwRequire.setText("作业要求:" + yaoqiu);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
