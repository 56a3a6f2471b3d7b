/*
 * Shows one scheduled class, identified by the "kid" intent extra, and lets the teacher change its
 * time, pause it once or delete it. Each action posts userid, token and kid through HttpUtil, and
 * on success sends a "monthClass" broadcast. Time changes pass through the fields year, month,
 * day, hour and minute: initView sets them to the current time, the picker listeners overwrite
 * them, and showDate turns them into timeStamp, which swiTime sends. Opening the time popup reads
 * inflater and calendar, so initView must have run before that click.
 */
package com.altavik.classes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.entity.StuAndTelBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.widget.TimeSelectPopuWin;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.StuAndTelAdapter;
import com.altavik.cityChange.AppUtils;
import com.altavik.net.HttpUtil;
import com.altavik.utils.DateUtils;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.widget.CustomDialog;
import com.altavik.widget.PickerScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeaClsPreDetailActivity extends BaseActivity{
	@ViewInject(R.id.tea_cls_de_pre_time_gap)
	TextView timeGap;   //课程时间长度
	@ViewInject(R.id.time)
	TextView classTime; // 课程时间
	@ViewInject(R.id.address)
	TextView stuAddr;   //学生地址
	@ViewInject(R.id.name_and_tel_listView)
	ListView listView;
	@ViewInject(R.id.stop_one_class)
	TextView stopTime; // 暂停一次课程
	@ViewInject(R.id.delete_class)
	TextView deleteClass;// 删除课程
	@ViewInject(R.id.head_middle_text)
	TextView middleText;  
	@ViewInject(R.id.right_text)
	TextView rightText;
	@ViewInject(R.id.class_title)
	TextView classTitle;
	@ViewInject(R.id.wheel_view)
	PickerScrollView pickerScrollView;
	@ViewInject(R.id.switch_class_time)
	TextView switchTime; // 更换上课时间
	@ViewInject(R.id.back)
	ImageView back;
	/**
	 * These hold the chosen start time; month is zero-based, as in Calendar, and hour runs from 0
	 * to 23.
	 */
	private int year, month, day, hour, minute;
	TextView clsTime;
	DatePicker datePicker;
	TimePicker timePicker;
	Calendar calendar;
	/**
	 * timeStamp stays null until showDate first runs.
	 */
	private String startClassTime, timeStamp,classTimeShow;
	View contentView;
	TimeSelectPopuWin popuWin;
    StuAndTelAdapter adatper = null;
    List<StuAndTelBean> beanlist = new ArrayList<StuAndTelBean>();
    LayoutInflater inflater = null;
    /**
     * Class id taken from the launching intent and sent with every request.
     */
    String kid;
    /**
     * Replaced by each confirmation dialog that stopOneClassTip or deleteClassTip builds.
     */
    private CustomDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so that the layout is inflated with it.
		setTheme(R.style.TranslucentTimeDateStyle);
		setContentView(R.layout.tea_class_detail_pre);
		// Needs the content view, because it looks up the annotated ids in that layout and also
		// binds the @OnClick handler.
		ViewUtils.inject(this);
		kid = getIntent().getStringExtra("kid");
		getClassDetailPre();
		initView();
	}
	@OnClick({R.id.right_text, R.id.switch_class_time, R.id.swi_sure_txt_btn,R.id.swi_cal_txt_btn,R.id.back, R.id.delete_class, R.id.stop_one_class})
	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.back:
			// Sends KEYCODE_BACK to onKeyDown, so the on-screen back button takes the same path as
			// the hardware key.
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT);
			onKeyDown(KeyEvent.KEYCODE_BACK, event);
			break;
		case R.id.right_text:
			startActivity(ClassRecordActivity.class);
			break;
		case R.id.delete_class:
			deleteClassTip();
			break;
		case R.id.stop_one_class:
			stopOneClassTip();
			break;
		case R.id.swi_cal_txt_btn:
			if (popuWin.isShowing()) {
				popuWin.dismiss();
			}
			break;
		case R.id.swi_sure_txt_btn:
			// swiTime sends timeStamp, which only showDate sets. It therefore holds whatever was
			// last picked, or the stored fields if nothing was, and it must be read before the
			// popup closes.
			if (timeStamp == null) {
				showDate(year, month, day, hour, minute);
			}
			swiTime();
			popuWin.dismiss();
			break;
		case R.id.switch_class_time:
		// Each opening inflates a new layout and creates a new popup, and registers this activity
		// as the click listener for its confirm and cancel buttons. The date and time carry over
		// only through the fields.
		contentView = inflater.inflate(R.layout.switch_time, null);
			datePicker = (DatePicker) contentView.findViewById(R.id.datePicker1);
			timePicker = (TimePicker) contentView.findViewById(R.id.timePicker1);
			contentView.findViewById(R.id.swi_sure_txt_btn).setOnClickListener(this);
			contentView.findViewById(R.id.swi_cal_txt_btn).setOnClickListener(this);
			clsTime = (TextView) contentView.findViewById(R.id.switch_cls_time);
			// set(year, month, day) keeps the time of day that calendar held when it was created,
			// so the minimum date is the stored date, not the start of that day.
			calendar.set(year, month, day);
			datePicker.setMinDate(calendar.getTimeInMillis());
			// Shows the stored date. Each change copies the date into the fields and rebuilds
			// timeStamp with the current hour and minute.
			datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int year, int monthOfYear,
										  int dayOfMonth) {
					TeaClsPreDetailActivity.this.year = year;
					TeaClsPreDetailActivity.this.month = monthOfYear;
					TeaClsPreDetailActivity.this.day = dayOfMonth;
					showDate(year, monthOfYear, dayOfMonth, hour, minute);
				}
			});
			// Only the hour and minute come from the picker; the date comes from the fields, which
			// the date listener keeps up to date.
			timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay,
						int minutes) {
					hour = hourOfDay;
					minute = minutes;
					showDate(year, month, day, hour, minute);
				}
			});
			 popuWin = new TimeSelectPopuWin(this, contentView);
			popuWin.showSelectTimePopupWindow(contentView);
			break;
		}
	}
	private void initView() {
		middleText.setText("课程详情");
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("课程记录");
		// Replaced later by whichever confirmation dialog is built.
		dialog = new CustomDialog(this);
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// The time picker overwrites hour once the user changes it.
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
	}
	/**
	 * The list of students and phone numbers is appended to beanlist, never replaced here, so a
	 * caller that reloads must start from an empty beanlist (swiTime sets a new one).
	 */
	private void getClassDetailPre() {
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		params.put("kid", kid);
		HttpUtil.getTeaClassPre(params, new JsonCallBack() {
			
			@Override
			public void onSuccess(boolean isSuccess, String errorMsg, JSONObject t) {
				JSONObject jsonObject = null;
					try {
					// A missing "status" key throws JSONException, which the catch below logs, and
					// the screen is left unchanged.
					if ((t != null) && (t.getString("status").equals("true"))) {
						jsonObject = t.getJSONObject("data");
                            String address = jsonObject.getString("address");
							String date = jsonObject.getString("date");
							String week = jsonObject.getString("week");
							String startTime = jsonObject.getString("stime");
							String endTime = jsonObject.getString("etime");
							stuAddr.setText("地址:"+address);
							// Phones show the date and weekday alone, while pads add a "时间:"
							// prefix.
							if (!AppUtils.isPad(getApplicationContext())) {
								classTime.setText(date + week);
							} else {
								classTime.setText("时间:"+date + week);
							}
							// For example, stime "9:00" and etime "11:00" show as "9:00~11:00".
							timeGap.setText(startTime + "~" + endTime);
							// "mobile" is read from the top-level object, not from "data". If it
							// is absent, the exception skips the list after the texts above have
							// already been set.
							JSONArray array = t.getJSONArray("mobile");
							if (array != null && array.length()>0) {
								for (int i=0;i < array.length();i++) {
							// Each array element is turned back into a string and mapped onto
							// StuAndTelBean by Gson.
							StuAndTelBean bean = GsonUtils.toObject(array.getJSONObject(i).toString(), StuAndTelBean.class);
							beanlist.add(bean);
							    }
							}
							// A new adapter is built on every successful load and holds the
							// current beanlist.
							adatper = new StuAndTelAdapter(TeaClsPreDetailActivity.this, beanlist);
							listView.setAdapter(adatper);
						} else if(t != null){
							if (t.getString("status").equals("false")) {
							}
						} 
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void swiTime() {
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		params.put("kid", kid);
		// This is the value from the last showDate call; the confirm button makes sure one exists.
		params.put("time", timeStamp);
		HttpUtil.SwitchTime(params, new JsonCallBack() {
			
			@Override
			public void onSuccess(boolean isSuccess, String errorMsg, JSONObject t) {
				try {
					if ((t != null) && (t.getString("status").equals("true"))) {
						// Other screens can listen for the "monthClass" action to learn that the
						// schedule has changed.
						Intent intent = new Intent("monthClass");
						sendBroadcast(intent);
						Toast("操作成功");
						// A new empty list is used because getClassDetailPre re-adds every entry on
						// success; the shown adapter keeps the old list until it is replaced.
						beanlist = new ArrayList<StuAndTelBean>();
						getClassDetailPre();
						} else if(t != null){
							if (t.getString("status").equals("false")) {
								// On failure the server's "error" text is shown as a toast.
								Toast(t.getString("error"));
							}
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	

	private void stopOneClassTip() {
		// The positive button sends the pause request and closes the dialog at once. The outcome
		// is handled only in the request callback.
		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("提示")
				.setMessage("暂停一次课程")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				stopOneClasses();
				dialog.dismiss();
			}
		});
		// The field now points to this dialog instead of the one created in initView.
		dialog = builder.create();
		dialog.show();
	}
	private void deleteClassTip() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("提示")
				.setMessage("删除课程")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delClass();
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		dialog.show();
	}
	private void stopOneClasses(){
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		params.put("kid", kid);
		HttpUtil.stopOneClass(params, new JsonCallBack() {
			
			@Override
			public void onSuccess(boolean isSuccess, String errorMsg, JSONObject t) {
				try {
					if ((t != null) && (t.getString("status").equals("true"))) {
						// finish() only marks the activity as finishing, so the broadcast and
						// toast below still run.
						TeaClsPreDetailActivity.this.finish();
						Intent intent = new Intent("monthClass");
						sendBroadcast(intent);
						Toast("操作成功");
						} else if(t != null){
							if (t.getString("status").equals("false")) {
								Toast(t.getString("error"));
							}
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void delClass(){
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		params.put("kid", kid);
		HttpUtil.delClasses(params, new JsonCallBack() {
			
			@Override
			public void onSuccess(boolean isSuccess, String errorMsg, JSONObject t) {
				try {
					// On success the screen closes and other screens are notified, the same as
					// after a pause.
					if ((t != null) && (t.getString("status").equals("true"))) {
						TeaClsPreDetailActivity.this.finish();
						Intent intent = new Intent("monthClass");
						sendBroadcast(intent);
						Toast("操作成功");
						} else if(t != null){
							if (t.getString("status").equals("false")) {
							}
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void showDate(int year, int month, int day, int hour, int minute) {  
		// With month 2, day 5, hour 9 and minute 7, this gives "…-3-5 9:7", which is then read
		// with the 24-hour pattern "yyyy-MM-dd HH:mm".
		startClassTime = year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute;
		SimpleDateFormat sdf = new SimpleDateFormat();
		timeStamp = DateUtils.date2TimeStamp(startClassTime, "yyyy-MM-dd HH:mm");//24小时制
		String minuteStr;
		String h;
		// Pads minutes below 10 for display, so 7 becomes "07".
		if (minute < 10) {
			minuteStr = "0" +String.valueOf(minute);
		}else {
			minuteStr = ""+minute;
		}
		if (hour < 10) {
			h = "0" +String.valueOf(hour);
		}else {
			h = ""+hour;
		}
		// Hours 0 to 12 get the 上午 label, and 13 to 23 get 下午. The hour stays in 24-hour form, so
		// hour 13 shows as "下午13:…".
		if (hour <= 12) {
			classTimeShow = year+ "-" + (month + 1) + "-" + day +" 上午"+ h + ":" + minuteStr;
		}else {
			classTimeShow = year+ "-" + (month + 1) + "-" + day +" 下午"+ h + ":" + minuteStr;
		}
	}  
}
