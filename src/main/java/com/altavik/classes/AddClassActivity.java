/*
 * Collects the data for a new class and posts it to the server. Picking students starts another
 * screen whose result supplies ids and names. Three gap buttons set learnGap and the class count.
 * A popup with date and time pickers and a duration wheel fills the shared
 * year/month/day/hour/minute fields through showDate, which writes startClassTime and
 * classTimeShow. A kind dialog sets kind. The confirm button turns startClassTime into timeStamp.
 * Save validates the inputs before addClass sends them, and on success the screen broadcasts
 * "monthClass" and finishes. The popup buttons rely on popuWin, which exists only after input_time
 * has opened the popup.
 */
package com.altavik.classes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.widget.TimeSelectPopuWin;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.cityChange.AppUtils;
import com.altavik.net.HttpUtil;
import com.altavik.utils.DateUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.NetWorkUtil;
import com.altavik.utils.TextUtil;
import com.altavik.widget.PickerScrollView;
import com.altavik.widget.Pickers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AddClassActivity extends BaseActivity{
	@ViewInject(R.id.select_stu)
	TextView selectStu;
	@ViewInject(R.id.head_middle_text)
	TextView middleText;
	@ViewInject(R.id.class_address)
	EditText classAddress;
	@ViewInject(org.opencv.R.id.back)
	ImageView back;
	@ViewInject(R.id.every_week)
	TextView everyWeek;
	@ViewInject(R.id.two_week)
	TextView twoWeek;
	@ViewInject(R.id.temporary)
	TextView temporaryTxt;
	@ViewInject(R.id.class_sum)
	EditText classSum;
	@ViewInject(R.id.input_time)
	TextView inputTime;
	@ViewInject(R.id.input_kind)
    TextView inputKind;
	/**
	 * -1 means no kind chosen yet; the dialog sets 0 to 3, and addClass sends it plus one.
	 */
	private  int kind = -1;

	/**
	 * Set to "1", "2" or "3" by the temporary, every-week and two-week buttons and sent as the
	 * type parameter.
	 */
	String learnGap = "1";
	String classNum = "1";
	String address;
	String stuIds;
	String stuNames;
	/**
	 * Holds the display string of the wheel entry, e.g. "45分钟", and is sent as is in the long
	 * parameter.
	 */
	private String classTimeLong = "30分钟";
	/**
	 * Unpadded form passed to DateUtils; classTimeShow holds the zero-padded form shown to the
	 * user.
	 */
	private String startClassTime;
	private String classTimeShow;
	
	LayoutInflater inflater = null;
	View contentView;  
	
	PickerScrollView pickerscrlllview;
	 /**
	  * Paired with mTimesId by index when initView builds the wheel's Pickers list.
	  */
	 private static final String[] mTimes = {  
         "30分钟","35分钟","40分钟","45分钟","50分钟","55分钟","60分钟","65分钟","70分钟","75分钟"
         ,"80分钟", "85分钟","90分钟","95分钟","100分钟","105分钟","110分钟","115分钟","120分钟"};  
	   private static final String[] mTimesId = { 
         "1","2","3","4","5","6","7","8","9","10", 
         "11", "12", "13", "14", "15", "16", "17","18","19"};
	

	TimeSelectPopuWin popuWin;
	DatePicker datePicker;
	TimePicker timePicker;
	Calendar calendar;
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	PickerScrollView.onSelectListener pickerListener;
	/**
	 * Set only when the confirm button is pressed, from whatever startClassTime holds at that
	 * moment.
	 */
	String timeStamp;
	private List<Pickers> list;
	private Context context = this;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // The theme has to be applied before setContentView inflates the layout, or the views
		 // would not pick it up.
		 setTheme(R.style.TranslucentTimeDateStyle);
		setContentView(R.layout.add_class);
		// Binds the @ViewInject fields and @OnClick handler, which initView needs because it
		// touches middleText and classSum.
		ViewUtils.inject(this);
		inflater = (LayoutInflater)getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		
		
		initView();
	}
	@OnClick({R.id.select_stu , org.opencv.R.id.back , R.id.every_week,R.id.two_week,
		R.id.temporary , R.id.cancel_txt_btn,R.id.sure_txt_btn
		,R.id.save_add_class,R.id.input_time,R.id.input_kind})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case org.opencv.R.id.back:
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
			break;
		case R.id.select_stu:
			Intent intent=new Intent(this,SelectClassStuActivity.class);
			// Request code 1 is matched in onActivityResult together with result code 2.
			this.startActivityForResult(intent, 1);
			break;
		// A one-off class fixes the count at 1 and makes the field unfocusable; the other two gaps
		// clear it for input.
		case R.id.temporary:
			temporaryTxt.setBackgroundResource(R.drawable.add_class_time_bg);
			everyWeek.setBackgroundResource(R.drawable.add_class_time_pre_bg);
			twoWeek.setBackgroundResource(R.drawable.add_class_time_pre_bg);
			learnGap = "1";
			classSum.setFocusable(false);
			classSum.setFocusableInTouchMode(false);
			classSum.setText("1");
			break;
		case R.id.two_week:
			temporaryTxt.setBackgroundResource(R.drawable.add_class_time_pre_bg);
			everyWeek.setBackgroundResource(R.drawable.add_class_time_pre_bg);
			twoWeek.setBackgroundResource(R.drawable.add_class_time_bg);
			learnGap = "3";
			classSum.setFocusable(true);
			classSum.setFocusableInTouchMode(true);
			classSum.setText("");
			break;
		case R.id.every_week:
			temporaryTxt.setBackgroundResource(R.drawable.add_class_time_pre_bg);
			everyWeek.setBackgroundResource(R.drawable.add_class_time_bg);
			twoWeek.setBackgroundResource(R.drawable.add_class_time_pre_bg);
			learnGap = "2";
			classSum.setFocusable(true);
			classSum.setFocusableInTouchMode(true);
			classSum.setText("");
			break;
		case R.id.input_time:
			closeKeyboard();
            // Re-reads the current clock, so each opening of the popup starts one hour ahead of
            // now and rebuilds the duration list.
            initView();
            if (AppUtils.isPad(this)){

			contentView = inflater.inflate(R.layout.select_time_pad, null);
            }
            else {
                contentView = inflater.inflate(R.layout.select_time, null);
            }
            datePicker = (DatePicker)contentView.findViewById(R.id.datePicker1);
			timePicker = (TimePicker) contentView.findViewById(R.id.timePicker1);
			timePicker.setIs24HourView(true);
            pickerscrlllview= (PickerScrollView) contentView.findViewById(R.id.wheel_view);
			// The popup's views are inflated apart from the activity layout, so their click
			// listeners are set by hand to route back into this onClick.
			contentView.findViewById(R.id.sure_txt_btn).setOnClickListener(this);
			contentView.findViewById(R.id.cancel_txt_btn).setOnClickListener(this);
            pickerscrlllview.setData(list);
			pickerscrlllview.setSelected(0);
			// 不能选择今天以前的日期
			calendar.set(year, month, day);
		    // The minimum date is today, taken from the fields initView just filled.
		    datePicker.setMinDate(calendar.getTimeInMillis());
		    // A date change updates the shared fields and rewrites the start time using the
		    // picker's current hour and minute.
		    datePicker.init(year, month, day,new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                      AddClassActivity.this.year=year;
                      AddClassActivity.this.month=month;
                      AddClassActivity.this.day=dayOfMonth;
                      showDate(year, month, dayOfMonth, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                }
            });

				// setHour and setMinute exist only from API 23, so older devices keep the picker's
				// own initial time.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					timePicker.setMinute(minute);
					timePicker.setHour(hour);
				}
			
			timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay,
						int minute) {
					// When the chosen day is today, a time not later than the stored hour and
					// minute is reset to them, e.g. with a stored 15:20, picking 15:20 or 14:50
					// resets it and 15:21 is accepted; this listener does not change the stored
					// hour and minute, so the limit stays at what initView computed.
					Calendar calendar = Calendar.getInstance();
					// 选中的是今天时，不允许选到当前设定的时间之前
					if ((calendar.get(Calendar.YEAR) == AddClassActivity.this.year && AddClassActivity.this.month == calendar.get(Calendar.MONTH) &&
							calendar.get(Calendar.DAY_OF_MONTH) == AddClassActivity.this.day)) {
                        if ((AddClassActivity.this.hour == hourOfDay && minute <= AddClassActivity.this.minute)|| hourOfDay < AddClassActivity.this.hour) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									timePicker.setMinute(AddClassActivity.this.minute);
								timePicker.setHour(AddClassActivity.this.hour);
							}
						} else {
							AddClassActivity.this.showDate(AddClassActivity.this.year, AddClassActivity.this.month, AddClassActivity.this.day, hourOfDay, minute);
						}
					} else {
						showDate(AddClassActivity.this.year, AddClassActivity.this.month, AddClassActivity.this.day, hourOfDay, minute);
					}
				}
			});
				
			//滑动控件
			pickerListener = new PickerScrollView.onSelectListener() {
				
				@Override
				public void onSelect(Pickers pickers) {
					classTimeLong = pickers.getShowConetnt();
				}
			};
			// 滚动监听
			initLinstener();
			// A new popup is built on each opening around the freshly inflated content view.
			popuWin = new TimeSelectPopuWin(this ,contentView);
			popuWin.showSelectTimePopupWindow(contentView);				
			break;
		case R.id.sure_txt_btn:
			if(popuWin.isShowing()) {
				popuWin.dismiss();
			}
			if(classTimeShow!=null) {
				// The pattern is applied to the unpadded startClassTime, where month, day, hour
				// and minute carry no leading zeros.
				timeStamp = DateUtils.date2TimeStamp(startClassTime, "yyyy-MM-dd HH:mm");
				inputTime.setTextColor(getResources().getColor(R.color.home_navigation_text_noselect));
				inputTime.setText(classTimeShow + " 时长:" + classTimeLong);
			}else{
				classTimeShow = "请输入上课时间";
				inputTime.setTextColor(getResources().getColor(R.color.hint));
				inputTime.setText(classTimeShow + " 时长:" + classTimeLong);
			}
			break;
		case R.id.cancel_txt_btn:
			if(popuWin.isShowing()) {
				popuWin.dismiss();
			}
			break;
		case R.id.save_add_class:
			// Checks run in order: address, start time (empty or still the placeholder text),
			// duration, then count and kind; only when all of these pass is addClass called.
			address = classAddress.getText().toString();
			classNum = classSum.getText().toString();
			if(TextUtil.isEmpty(address)) {
				Toast("请输入地址");
			} else if(TextUtil.isEmpty(startClassTime) || inputTime.getText().toString().equals("点击请输入")) {
				Toast("请输入上课时间");
			} else if(TextUtil.isEmpty(classTimeLong)) { 
				Toast("请输入上课时长");
			} else {
				if(TextUtil.isEmpty(learnGap)) {
					Toast("请输入时间间隔");
				}
				if(TextUtil.isEmpty(classNum)) {
					Toast("请输入次数");
				}else if(Integer.parseInt(classNum)<=0) {
					Toast("输入次数要大于0");
				} else if(kind==-1){
	                Toast("请选择课程类型");
	            }else{
					addClass();
				}
			}
			break;
		case R.id.input_kind:
		    showListDialog();
             break;
		default:
			break;
		}
	}




	 /*弹出框*/
	public void showListDialog() {
		// The item's position becomes kind, so "主课" is 0 and is sent as "1".
		final String[] items = {"主课", "陪练课","集体课","其他课"};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("请选择课程类型:");
		builder.setIcon(R.mipmap.ic_logo);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				kind = which;
				inputKind.setTextColor(getResources().getColor(R.color.home_navigation_text_noselect));
				inputKind.setText(items[which]);
			}
		});
		//参数true表示触摸窗口外关闭会话框，参数false表示不关闭会话框
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Builds both time strings; months are shifted by one because Calendar months start at 0, and
	 * only classTimeShow pads the hour and minute, e.g. 9 and 5 give "9:5" in startClassTime but
	 * "09:05" in classTimeShow.
	 */
	private void showDate(int year, int month, int day, int hour,
			int minute) {
		startClassTime = year + "-" + (month+1) + "-" + day + " " + hour + ":"
				+ minute;
		String minute1 = "" + minute;
		if(minute<10) {
			minute1 = "0" + String.valueOf(minute);
		}else {
			minute1 = "" + minute;
		}
		String hour1 = "" + hour;
		if(hour < 10) {
			hour1 = "0" + String.valueOf(hour);
		}else {
			hour1 = "" + hour;
		}
		if(hour < 12) {
			classTimeShow = year + "-" + (month + 1) + "-" + day + " " + hour1 + ":"
					+  minute1;
		} else {
			classTimeShow = year + "-" + (month + 1) + "-" + day + " " + hour1 + ":"
					+  minute1;
		}

	}

	/**
	 * Runs from onCreate and again each time the time popup opens, resetting the date fields to
	 * now and refilling the duration list.
	 */
	private void initView() {
		middleText.setText("添加课程");
		if ("1".equals(learnGap)) {
			classSum.setFocusable(false);
			classSum.setFocusableInTouchMode(false);
		}


		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// The default start is one hour after the current hour.
		hour = calendar.get(Calendar.HOUR_OF_DAY)+1;
		minute = calendar.get(Calendar.MINUTE);
		showDate(year, month, day, hour, minute);
		list=new ArrayList<Pickers>();
  	  for (int i = 0; i < mTimes.length; i++) { 
  		  list.add(new Pickers(mTimes[i], mTimesId[i]));  
          }  
        }
	
	private void initLinstener() {
		pickerscrlllview.setOnSelectListener(pickerListener);
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 with data is accepted; stuid goes into stuIds and stuname is shown in
		// the student field.
		if(requestCode==1&&resultCode==2&&data!=null){
			stuIds=data.getStringExtra("stuid");
			selectStu.setTextColor(getResources().getColor(R.color.home_navigation_text_noselect));
			selectStu.setText(data.getStringExtra("stuname"));
		}
	}

	private void addClass() {
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		params.put("address",address);
		params.put("time", timeStamp);
		params.put("long", classTimeLong);
		params.put("type", learnGap);
		params.put("number", classNum);
		params.put("stuid", stuIds);
		// Shifts the dialog index by one, so indices 0 to 3 are sent as "1" to "4".
		params.put("kind",kind+1+"");

		HttpUtil.TeaaddClass(params, new JsonCallBack(){

			@Override
			public void onFailure(Throwable t, int errorNo,
					String strMsg) {
				super.onFailure(t, errorNo, strMsg); 
				// Shows the error code and message after the base callback's handling.
				AddClassActivity.this.Toast("错误码："+errorNo+"错误信息："+strMsg);
			}

			@Override
			public void onSuccess(boolean isCache, String strResult,
					JSONObject result) {
					try {
						// Network availability is checked only after the response arrives; when it
						// is unavailable, a network toast replaces any result handling.
						if (NetWorkUtil.isNetworkAvailable(AddClassActivity.this)) {
							if (result != null
									&& result.getString("status").equals("true")) {//返回true
									// Receivers registered for the "monthClass" action are told
									// about the new class before this screen closes.
									Intent mIntent = new Intent("monthClass");
									sendBroadcast(mIntent);
									AddClassActivity.this.finish();
									AddClassActivity.this.Toast("添加课程成功");
								
								
							} else if (result != null
									&& result.getString("status").equals("false")) {//返回false
								String msg = result.getString("msg");
								AddClassActivity.this.Toast(msg);
							}else{
								// Any other status value shows the raw JSON response.
								AddClassActivity.this.Toast(result.toString());
							}
						} else {
							AddClassActivity.this.Toast("当前网络较差或不可用，请检查网络连接");
						}
					} catch (JSONException e) {
						// A missing status or msg key is only printed, with no message shown to
						// the user.
						e.printStackTrace();
					}
			}
		});
	}
}
