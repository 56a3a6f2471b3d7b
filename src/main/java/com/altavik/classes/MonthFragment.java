/*
 * Shows a month calendar of the user's classes and memos, with the events of the selected day
 * listed beneath it. The role read from PreferenceUtil decides which requests load the month:
 * roles "2" and "3" use the teacher endpoints, and role "1" uses the student ones. Each successful
 * response refills beans, monNum and the shared DayManager.abnormalDays, then posts message 1 to
 * redraw the calendar; that message also rebuilds the day list from oneDayClasslist. The month
 * buttons move cal, reset the header through init() and reload. A "monthClass" broadcast reloads
 * for roles "2" and "1", and calendar taps filter beans by clickDate.
 */
package com.altavik.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.TeaClassWeekBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.utils.PreferenceUtil;
import com.altavik.R;
import com.altavik.adapter.MonthClassJourneyAdapter;
import com.altavik.calendar.CalendarView;
import com.altavik.calendar.DayManager;
import com.altavik.login.LoginTouristActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.DateUtils;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.NetWorkUtil;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.StringUtils;
import com.altavik.widget.ListViewFroScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthFragment extends Fragment implements CalendarView.OnSelectChangeListener, View.OnClickListener {
	@ViewInject(R.id.pre_mon )
	TextView preMonth;
	@ViewInject(R.id.last_mon )
	TextView lastMonth;
	@ViewInject(R.id.month_text )
	TextView monthText;
	@ViewInject(R.id.calendar )
	CalendarView calendar;
	@ViewInject(R.id.month_year_num )
	TextView monthYearNum;
	@ViewInject(R.id.month_add_class )
	ImageView monthAddClass;
	@ViewInject(R.id.moring )
	ListViewFroScrollView listView01;
	@ViewInject(R.id.scroll_view )
	ScrollView scrollView;
	
	private SimpleDateFormat formatter;
	private Date curDate;
	private Calendar cal;
	String year;
	/**
	 * Holds one timet-converted start time per loaded event, in the same order as beans; it exists
	 * only to derive the calendar's marked days.
	 */
	List<String> monNum = new ArrayList<String>();
	/**
	 * All events of the last loaded month, both classes (type "1") and memos (type "2"); each
	 * month request clears it and refills it.
	 */
	List<TeaClassWeekBean.DataBean> beans = new ArrayList<TeaClassWeekBean.DataBean>();
	/**
	 * Events of the selected day only; the handler's list adapter is built on this list.
	 */
	List<TeaClassWeekBean.DataBean> oneDayClasslist = new ArrayList<TeaClassWeekBean.DataBean>();
	MonthClassJourneyAdapter adpter;
	/**
	 * Two-character day of the selected date, the text after the last '-' of DateUtils.formatDate;
	 * it is compared with characters 8-9 of each event's timet string.
	 */
	String clickDate;
	private String userid;
	private String token;
	private String juese;
	PreferenceUtil preferenceUtil;
	View contentView;
	
	LayoutInflater inflater = null;
	/**
	 * Shared across the parsing loops, so an entry whose type is neither "1" nor "2" adds whatever
	 * value bean last held, or null before any assignment.
	 */
	TeaClassWeekBean.DataBean bean = null;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.month_class_fragment, container, false);
		
		// The injected views are null until this call, so it must run before refresh() touches
		// monthText or monthAddClass.
		ViewUtils.inject(this, view);
		preferenceUtil = new PreferenceUtil(getContext());
		userid = SPStaticUtils.getString("mine_uid");
		token = SPStaticUtils.getString("mine_key_token");
		juese = preferenceUtil.getJueSe();
		contentView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.add_class_or_memo, null);
		registerBoradcastReceiver();
		
		// refresh() reads juese, so it has to run after the preferences have been loaded above.
		refresh();
		
		calendar.setOnSelectChangeListener(this);
		
		return view;
	}
	
	private void refresh() {
		adpter = new MonthClassJourneyAdapter(getContext(), beans);
		if (cal == null) {
			cal = Calendar.getInstance();
		}
		
		String date = DateUtils.formatDate(cal.getTime());
		int index = date.lastIndexOf("-");
		// For example, a formatted date ending in "-07" gives "07", keeping the leading zero so it
		// matches the two-character day compared elsewhere.
		clickDate = date.substring(index).substring(1);
		
		// Only roles "2" and "3" see the add button; for any other role nothing is loaded, but
		// init() still fills the header.
		if (juese.equals("2") || juese.equals("3")) {
			monthAddClass.setVisibility(View.VISIBLE);
			getTeaMonthClass();
		} else if (juese.equals("1")) {
			getStuMonthClass();
		}
		
		init();
	}
	
	
	/**
	 * Message 1 redraws the calendar, and message 2 rebuilds the day list; both post their UI work
	 * through runOnUiThread and stop when the fragment is detached.
	 */
	Handler handlerMonth = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (getActivity() == null) {
				return;
			}
			switch (message.what) {
				// This case has no break, so after redrawing the calendar it falls through to case
				// 2 and also rebuilds the day list.
				case 1://以获取数据刷新日历 
					
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							calendar.invalidate();//重绘整个 日历
							//更新drawableState
							calendar.refreshDrawableState();
						}
					});
					
				case 2://刷新日程fragment即日期下方的当日日程
					
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A new adapter is built on each message rather than notifying the old
							// one; scrollTo(0, 0) then brings the calendar back into view.
							adpter = new MonthClassJourneyAdapter(getContext(), oneDayClasslist);
							listView01.setAdapter(adpter);
							scrollView.scrollTo(0, 0);
							
						}
					});
					break;
			}
		}
	};
	
	
	/**
	 * Starts true so that the first response of getTeaMonthClass or getStuMonthClass also fills
	 * the day list; that response sets it back to false.
	 */
	boolean isBroadCastReceiver = true;
	/**
	 * Incremented for each month-change request; a response whose captured number no longer
	 * matches belongs to an older month and is dropped.
	 */
	private int monthRequestSeq;
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Role "3" is not handled here, so group leaders are not reloaded by this broadcast.
			if (intent.getAction().equals("monthClass")) {
				
				if (juese.equals("2")) {//教师
					getMonthData();
					isBroadCastReceiver = true;
				} else if (juese.equals("1")) {//学生
					getStuMonthClass();
					// The flag is set after the request starts, but its callback runs later, so it
					// still sees true and refreshes the day list once.
					isBroadCastReceiver = true;
					// beans was just cleared by getStuMonthClass, so this empties the day list
					// until the response refills it.
					updateXingCheng();
					
				}
			}
		}
		
	};
	
	@Override
	@OnClick(value = {R.id.pre_mon, R.id.last_mon, R.id.month_add_class})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pre_mon:
				
				// Moving to day 1 makes clickDate and the highlighted day the first of the new
				// month.
				cal.add(Calendar.MONTH, -1);
				cal.set(Calendar.DAY_OF_MONTH, 1);
				
				// init() must run before getMonthData or searchStuClsMonth, because they read the
				// month number from monthText, which init() rewrites.
				init();
				String date = DateUtils.formatDate((cal.getTime()));
				int index = date.lastIndexOf("-");
				clickDate = date.substring(index).substring(1);
				
				// The calendar view gets the same Calendar instance, so any later change to cal is
				// shared with it.
				calendar.setCalendar(cal);
				DayManager.setCurrent(1);
				if (monthText.getText().toString().equals("0月")) {
					monthYearNum.setText(Integer.parseInt(year) - 1 + "");
				}
				if (juese.equals("2") || juese.equals("3")) {//教师、组长
					getMonthData();
					
				} else if (juese.equals("1")) {//学生
					
					searchStuClsMonth();
					
				}
				
				break;
			case R.id.last_mon:
				
				// Mirrors the previous-month branch: forward one month, day 1, header, clickDate,
				// then a reload by role.
				cal.add(Calendar.MONTH, 1);
				cal.set(Calendar.DAY_OF_MONTH, 1);
				
				init();
				String date2 = DateUtils.formatDate((cal.getTime()));
				int index2 = date2.lastIndexOf("-");
				clickDate = date2.substring(index2).substring(1);
				
				calendar.setCalendar(cal);
				
				DayManager.setCurrent(1);
				
				if (monthText.getText().toString().equals("13月")) {
					monthYearNum.setText(Integer.parseInt(year) + 1 + "");
				}
				
				if (juese.equals("2") || juese.equals("3")) {//教师、组长
					getMonthData();
					
				} else if (juese.equals("1")) {//学生
					searchStuClsMonth();
					
				}
				break;
			
			case R.id.month_add_class:
				// Users without a stored id are sent to the tourist login instead of the add-class
				// screen.
				if (StringUtils.isEmpty(this.userid)) {
					startActivity(new Intent(getContext(), LoginTouristActivity.class));
				} else {
					startActivity(new Intent(getContext(), AddClassActivity.class));
				}
				break;
		}
	}
	
	private void init() {
		// A new formatter each call; the header takes the year from the first four characters of
		// its output.
		formatter = new SimpleDateFormat("yyyy年MM月");
		curDate = cal.getTime();
		
		setHeadYearMonth(curDate);
	}
	
	/**
	 * 设置头部 年月显示
	 *
	 * @param date
	 */
	private void setHeadYearMonth(Date date) {
		String time = formatter.format(date);
		
		year = time.substring(0, 4);
		
		this.monthText.setText(time);
		// Calendar.MONTH is zero-based, so an index of 2 gives "3月"; this overwrites the full text
		// set just above.
		String monthS = (cal.get(Calendar.MONTH) + 1) + "月";
		if (monthS.equals("0月")) {
			monthS = "12月";
		}
		monthText.setText(monthS);
		monthS = (cal.get(Calendar.MONTH) + 1) + "月";
		if (monthS.equals("13月")) {
			monthS = "1月";
		}
		monthText.setText(monthS);
		
		// year is reused by the month buttons to adjust the year label.
		monthYearNum.setText(year);
		
	}
	
	
	private void getTeaMonthClass() {
		beans.clear();
		// abnormalDays is reached through the class, so it is state shared with the calendar code;
		// clearing it here removes the marks before the new month's days are added.
		DayManager.abnormalDays.clear();
		monNum.clear();
		AjaxParams parms = new AjaxParams();
		parms.put("userid", this.userid);
		parms.put("token", this.token);
		// All three month loaders send the same userid and token; only these two initial loaders
		// also send type "3".
		parms.put("type", "3");
		HttpUtil.getClassFrom(parms, new JsonCallBack() {
			@Override
			public void onSuccess(boolean status, String msg, JSONObject t) {
				try {
					
					// Network availability is checked only after the response has arrived; if no
					// network is reported, a toast is shown and the data is ignored.
					if (NetWorkUtil.isNetworkAvailable(getContext())) {
						
						if (t != null && t.getString("status").equals("true")) {
							JSONArray array = t.getJSONArray("data");
							if (array != null && array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject jo = array.getJSONObject(i);
									String stime = jo.getString("stime");
									
									String time = DateUtils.timet(stime);
									monNum.add(time);
									
									// Type "1" entries map directly onto DataBean by Gson; type
									// "2" entries are built by hand, with title and content stored
									// in the name and address fields.
									if (jo.getString("type").equals("1")) {
										bean = GsonUtils.toObject(jo.toString(), TeaClassWeekBean.DataBean.class);
									} else if (jo.getString("type").equals("2")) {
										
										bean = new TeaClassWeekBean.DataBean();
										bean.setName(jo.getString("title"));
										bean.setAddress(jo.getString("content"));
										bean.setType(jo.getString("type"));
										bean.setStime(jo.getString("stime"));
										bean.setEtime(jo.getString("etime"));
										
									}
									beans.add(bean);
								}
							}
							for (int i = 0; i < monNum.size(); i++) {
								
								// Characters 8-9 of the timet string are taken as the day; "07" is
								// stripped to "7" before parseInt, so day 7 is marked. Several
								// events on one day add that day more than once.
								String num = monNum.get(i).substring(8, 10);
								String num2 = "";
								if (num.startsWith("0")) {
									num2 = num.substring(1);
								} else {
									num2 = num;
								}
								
								DayManager.abnormalDays.add(Integer.parseInt(num2));
								
							}
							// Sent from the callback, so the handler does the view work; message 1
							// also falls through to the day-list refresh.
							handlerMonth.sendEmptyMessage(1);
							
							if (isBroadCastReceiver) {
								updateXingCheng();
								isBroadCastReceiver = false;
							}
							
							
						} else if (t != null && t.getString("status").equals("false")) {
							
						}
					} else {
						ShowUtil.showToastNetWork(getContext());
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Same parsing as getTeaMonthClass, but through stuTodayClass and without the network check;
	 * used for role "1" at start and on the broadcast.
	 */
	private void getStuMonthClass() {
		beans.clear();
		DayManager.abnormalDays.clear();
		monNum.clear();
		AjaxParams parms = new AjaxParams();
		parms.put("userid", this.userid);
		parms.put("token", this.token);
		parms.put("type", "3");
		HttpUtil.stuTodayClass(parms, new JsonCallBack() {
			@Override
			public void onSuccess(boolean status, String msg, JSONObject t) {
				try {
					
					if (t != null && t.getString("status").equals("true")) {
						JSONArray array = t.getJSONArray("data");
						if (array != null && array.length() > 0) {
							
							for (int i = 0; i < array.length(); i++) {
								JSONObject jo = array.getJSONObject(i);
								
								String stime = jo.getString("stime");
								
								String time = DateUtils.timet(stime);
								monNum.add(time);
								
								if (jo.getString("type").equals("1")) {
									bean = GsonUtils.toObject(jo.toString(), TeaClassWeekBean.DataBean.class);
								} else if (jo.getString("type").equals("2")) {
									
									bean = new TeaClassWeekBean.DataBean();
									bean.setName(jo.getString("title"));
									bean.setAddress(jo.getString("content"));
									bean.setType(jo.getString("type"));
									bean.setStime(jo.getString("stime"));
									bean.setEtime(jo.getString("etime"));
									
								}
								beans.add(bean);
								
							}
							
						}
						
						for (int i = 0; i < monNum.size(); i++) {
							
							String num = monNum.get(i).substring(8, 10);
							String num2 = "";
							if (num.startsWith("0")) {
								num2 = num.substring(1);
							} else {
								num2 = num;
							}
							
							DayManager.abnormalDays.add(Integer.parseInt(num2));
							
						}
						
						handlerMonth.sendEmptyMessage(1);
						
						if (isBroadCastReceiver) {
							updateXingCheng();
							isBroadCastReceiver = false;
						}
						
						
					} else if (t != null && t.getString("status").equals("false")) {
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Called by CalendarView on a day tap. It sets clickDate from the tapped date, keeps the
	 * events of beans whose timet characters 8-9 equal it, and then posts message 2.
	 */
	@Override
	public void selectChange(CalendarView v, Date date) {
		
		
		oneDayClasslist.clear();
		
		String date2 = DateUtils.formatDate((date));
		int index2 = date2.lastIndexOf("-");
		clickDate = date2.substring(index2).substring(1);
		
		for (TeaClassWeekBean.DataBean dataBean : beans) {
			String stime = dataBean.getStime();
			String timetString = DateUtils.timet(stime);
			String substring = timetString.substring(8, 10);
			if (clickDate.equals(substring)) {
				oneDayClasslist.add(dataBean);
			}
		}
		
		handlerMonth.sendEmptyMessage(2);
		
	}
	
	/**
	 * The same day filter as selectChange, but using the current clickDate, so the list can be
	 * refreshed after beans is reloaded without a tap.
	 */
	private void updateXingCheng() {
		
		oneDayClasslist.clear();
		
		for (TeaClassWeekBean.DataBean dataBean : beans) {
			String stime = dataBean.getStime();
			String timetString = DateUtils.timet(stime);
			String substring = timetString.substring(8, 10);
			if (clickDate.equals(substring)) {
				
				oneDayClasslist.add(dataBean);
				
			}
			
		}
		handlerMonth.sendEmptyMessage(2);
		
		
	}
	
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Matched against the same action string checked in onReceive.
		myIntentFilter.addAction("monthClass");
		//注册广播       
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	/**
	 * Pairs with the registration made in onCreateView; it runs on fragment destroy, not on view
	 * destroy.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		//注销广播
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}
	
	/**
	 * Month reload for roles "2" and "3" after a month button. It clears every list, sends the
	 * month number taken from the header, and rebuilds both the marked days and the selected day's
	 * events in one response.
	 */
	private void getMonthData() {
		oneDayClasslist.clear();
		beans.clear();
		DayManager.abnormalDays.clear();
		monNum.clear();
		AjaxParams parms = new AjaxParams();
		parms.put("userid", this.userid);
		parms.put("token", this.token);
		// The header holds only the month number plus "月": "3月" (length 2) sends "3", and "12月"
		// (length 3) sends "12".
		String month = this.monthText.getText().toString();
		if (month.length() == 2) {
			String substring = month.substring(0, 1);
			month = substring;
		} else if (month.length() == 3) {
			String substring = month.substring(0, 2);
			month = substring;
		}
		parms.put("yuefen", month);
		// Captured per request so the callback can tell whether a newer month click has happened
		// since.
		final int seq = ++monthRequestSeq;
		HttpUtil.monthClsSearch(parms, new JsonCallBack() {
			@Override
			public void onSuccess(boolean status, String msg, JSONObject t) {
				// Drops a late response for an earlier month so it cannot fill lists that now
				// belong to another month.
				if (seq != monthRequestSeq) {
					return;
				}
				try {
					
					if (NetWorkUtil.isNetworkAvailable(getContext())) {
						
						if (t != null && t.getString("status").equals("true")) {
							JSONArray array = t.getJSONArray("data");
							if (array != null && array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject jo = array.getJSONObject(i);
									String stime = jo.getString("stime");
									
									String time = DateUtils.timet(stime);
									monNum.add(time);
									
									if (jo.getString("type").equals("1")) {
										bean = GsonUtils.toObject(jo.toString(), TeaClassWeekBean.DataBean.class);
									} else if (jo.getString("type").equals("2")) {
										
										bean = new TeaClassWeekBean.DataBean();
										bean.setName(jo.getString("title"));
										bean.setAddress(jo.getString("content"));
										bean.setType(jo.getString("type"));
										bean.setStime(jo.getString("stime"));
										bean.setEtime(jo.getString("etime"));
										
									}
									beans.add(bean);
								}
							}
							for (int i = 0; i < monNum.size(); i++) {
								
								String num = monNum.get(i).substring(8, 10);
								String num2 = "";
								if (num.startsWith("0")) {
									num2 = num.substring(1);
								} else {
									num2 = num;
								}
								
								DayManager.abnormalDays.add(Integer.parseInt(num2));
								
							}
							
							// Rebuilds the selected day's events directly here, instead of through
							// updateXingCheng; the fall-through of message 1 then shows them.
							for (TeaClassWeekBean.DataBean dataBean : beans) {
								String stime = dataBean.getStime();
								String timetString = DateUtils.timet(stime);
								String substring = timetString.substring(8, 10);
								if (clickDate.equals(substring)) {
									oneDayClasslist.add(dataBean);
								}
							}
							handlerMonth.sendEmptyMessage(1);
						} else if (t != null && t.getString("status").equals("false")) {
							
						}
					} else {
						ShowUtil.showToastNetWork(getContext());
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * Student version of getMonthData(). It rebuilds oneDayClasslist for clickDate from the
	 * loaded month before message 1 refreshes the list.
	 */
	private void searchStuClsMonth() {
		beans.clear();
		DayManager.abnormalDays.clear();
		monNum.clear();
		AjaxParams parms = new AjaxParams();
		parms.put("userid", this.userid);
		parms.put("token", this.token);
		
		String month = this.monthText.getText().toString();
		if (month.length() == 2) {
			String substring = month.substring(0, 1);
			month = substring;
		} else if (month.length() == 3) {
			String substring = month.substring(0, 2);
			month = substring;
		}
		parms.put("yuefen", month);
		// Shares the counter with getMonthData, so a pending response from either is dropped once
		// a newer month request starts.
		final int seq = ++monthRequestSeq;
		HttpUtil.monthStuClsSearch(parms, new JsonCallBack() {
			@Override
			public void onSuccess(boolean status, String msg, JSONObject t) {
				if (seq != monthRequestSeq) {
					return;
				}
				try {
					
					if (NetWorkUtil.isNetworkAvailable(getContext())) {
						
						if (t != null && t.getString("status").equals("true")) {
							JSONArray array = t.getJSONArray("data");
							if (array != null && array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject jo = array.getJSONObject(i);
									String stime = jo.getString("stime");
									
									String time = DateUtils.timet(stime);
									monNum.add(time);
									
									if (jo.getString("type").equals("1")) {
										bean = GsonUtils.toObject(jo.toString(), TeaClassWeekBean.DataBean.class);
									} else if (jo.getString("type").equals("2")) {
										
										bean = new TeaClassWeekBean.DataBean();
										bean.setName(jo.getString("title"));
										bean.setAddress(jo.getString("content"));
										bean.setType(jo.getString("type"));
										bean.setStime(jo.getString("stime"));
										bean.setEtime(jo.getString("etime"));
										
									}
									beans.add(bean);
								}
							}
							for (int i = 0; i < monNum.size(); i++) {
								
								String num = monNum.get(i).substring(8, 10);
								String num2 = "";
								if (num.startsWith("0")) {
									num2 = num.substring(1);
								} else {
									num2 = num;
								}
								DayManager.abnormalDays.add(Integer.parseInt(num2));
								
							}
							
							// updateXingCheng posts message 2 before message 1 is posted, so the
							// day list is rebuilt twice: once by each message.
							updateXingCheng();
							handlerMonth.sendEmptyMessage(1);
						} else if (t != null && t.getString("status").equals("false")) {
							
						}
					} else {
						ShowUtil.showToastNetWork(getContext());
					}
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	
	
}
