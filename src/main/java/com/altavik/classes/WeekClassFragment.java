/*
 * Shows one week of a calendar as a seven-column grid, lists the classes for a chosen day below
 * it, and marks the days of that week that have classes. onCreateView reads the user id, token and
 * juese, works out which row of its month today falls in, builds the grid through DateAdapter, and
 * ties each of the week's day numbers to one marker image. onResume and grid taps branch on juese:
 * "1" takes the student request, and "2" or "3" take the teacher request. The response callbacks
 * fill the shared beans and strWeeks lists, then post to handler, which redraws the list or
 * toggles the markers. positionDay, set on each tap, filters the per-day requests.
 */
package com.altavik.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.TeaClassWeekBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.utils.PreferenceUtil;
import com.altavik.R;
import com.altavik.adapter.WeekTimeAdapter;
import com.altavik.base.fragment.BaseOldFragment;
import com.altavik.calendar.DateAdapter;
import com.altavik.calendar.SpecialCalendar;
import com.altavik.login.LoginTouristActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.DateUtils;
import com.altavik.utils.GsonUtils;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.NetWorkUtil;
import com.altavik.utils.ShowUtil;
import com.altavik.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeekClassFragment extends BaseOldFragment {
private  static String TAG="ZzL";

    /**
     * Built in code by addGridView rather than injected, so it exists only after that call;
     * onCreateView then adds it to flipper1 at index 0.
     */
    private GridView gridView = null;
    @ViewInject(R.id.flipper1)
    private ViewFlipper flipper1 = null;
    private DateAdapter dateAdapter;

    /**
     * Today's year, month, day and grid row within its month, set once by initCanlendar; week_num
     * is the number of rows in today's month.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private int week_c = 0;
    private int week_num = 0;
    private String currentDate = "";

    private int daysOfMonth = 0;      // 某月的天数
    private int dayOfWeek = 0;        // 某月第一天是星期几
    private int weeksOfMonth = 0;      // 具体某月的总的周数
    private SpecialCalendar sc = null;
    private boolean isLeapyear = false;  //是否为闰年
    /**
     * Unlike the _c fields, these and currentNum describe the week being displayed. getCurrent may
     * move them into the next or previous month, and they are passed to DateAdapter.
     */
    private int currentYear;  //当前年
    private int currentMonth; //当前月
    private int currentWeek;  //当前周
    private int currentDay; //当前天
    private int currentNum; //当前周数
    /**
     * Grid index of the selected cell; replaced by the adapter's today position after construction
     * and by each tap.
     */
    private int selectPostion = 0;
    /**
     * Day-of-month strings of the seven shown cells, taken from dateAdapter; they become the keys
     * of imageMark and are indexed by the tapped position.
     */
    private String[] dayNumbers = new String[7];


    @ViewInject(R.id.time_listView)
    ListView timeListView;
    PreferenceUtil preferenceUtil;
    private String userid;
    private String token;
    private String juese;
    @ViewInject(R.id.week_img01)
    public ImageView img01;
    @ViewInject(R.id.week_img02)
    public ImageView img02;
    @ViewInject(R.id.week_img03)
    public ImageView img03;
    @ViewInject(R.id.week_img04)
    public ImageView img04;
    @ViewInject(R.id.week_img05)
    public ImageView img05;
    @ViewInject(R.id.week_img06)
    public ImageView img06;
    @ViewInject(R.id.week_img07)
    public ImageView img07;

    WeekTimeAdapter weekTimeAdapter;
    View view;
    /**
     * The adapter holds this same list, so callbacks clear and append to it in place and then
     * notify, rather than replacing it.
     */
    List<TeaClassWeekBean.DataBean> beans = new ArrayList<>();
    /**
     * Keys are the day numbers of the displayed week and values are the marker under each cell. If
     * two cells shared a day string, the later put would replace the earlier image.
     */
    public Map<String,ImageView> imageMark = new HashMap<>();
    /**
     * Unpadded day-of-month strings (such as "5", not "05") of every class in a week response,
     * without duplicates; handler case 2 compares them with the imageMark keys.
     */
    List<String> strWeeks = new ArrayList<>();
    @ViewInject(R.id.tea_add_tod_cls)
    ImageView addCls;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         view=inflater.inflate(R.layout.fragment_layout_week,null);
         ViewUtils.inject(this, view);
        preferenceUtil=new PreferenceUtil(getContext());
        userid = SPStaticUtils.getString("mine_uid");
        token = SPStaticUtils.getString("mine_key_token");
        juese = preferenceUtil.getJueSe();
         // Must run before the adapters are built, because it sets the currentYear, currentMonth,
         // currentWeek and currentNum that DateAdapter receives.
         initCanlendar();
         weekTimeAdapter=new WeekTimeAdapter(getContext(),beans);
         timeListView.setAdapter(weekTimeAdapter);
        // The last argument is true only when the displayed week is the first row of its month.
        dateAdapter = new DateAdapter(getActivity(), getResources(), currentYear,
                currentMonth, currentWeek, currentNum, selectPostion, currentWeek == 1);
        addGridView();
        // Read only after the adapter exists, because the day numbers come from it; the imageMark
        // entries below depend on this array.
        dayNumbers = dateAdapter.getDayNumbers();
        gridView.setAdapter(dateAdapter);
        // The constructor got position 0; the adapter's today position replaces it so the grid
        // opens with today selected.
        selectPostion = dateAdapter.getTodayPosition();
        gridView.setSelection(selectPostion);
        flipper1.addView(gridView, 0);
        // Each marker image is bound to the day shown in the same column, so handler case 2 can
        // reveal the marker under any day that has classes.
        imageMark.put(dayNumbers[0],img01);
        imageMark.put(dayNumbers[1],img02);
        imageMark.put(dayNumbers[2],img03);
        imageMark.put(dayNumbers[3],img04);
        imageMark.put(dayNumbers[4],img05);
        imageMark.put(dayNumbers[5],img06);
        imageMark.put(dayNumbers[6],img07);
      // Paired with the unregister call in onDestroy; both go through the hosting activity.
      registerBoradcastReceiver();
         return view;
    }


    /**
     * 注册广播
     */
    private void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only the custom action "monthClass" is listened for, and onReceive checks the same
        // string.
        filter.addAction("monthClass");
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }
    private void addGridView() {
        gridView = new GridView(getActivity());
        // Seven columns, one per weekday; DateAdapter supplies the cells of a single week.
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        // A transparent selector, so the highlight comes only from the adapter's own selection
        // state set through setSeclection.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // 点击某一天，按角色加载当天的课程
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                selectPostion = position;
                // The highlight moves and redraws at once, before any class data arrives.
                dateAdapter.setSeclection(position);
                dateAdapter.notifyDataSetChanged();
                // juese "1" uses the student request and "2" or "3" the teacher request. Any other
                // value loads nothing, though the highlight still moves.
                switch (juese) {
                    case "1":
                        getStuWeekClasses();
                        break;
                    case "2":
                        getTeaWeekClasses();
                        break;
                    case "3":
                        getTeaWeekClasses();
                        break;
                }
                // Pads a one-digit day to two characters ("7" becomes "07"), because the per-day
                // callbacks compare positionDay with the two characters at index 8–9 of the
                // formatted start time.
                if(dayNumbers[position].length()<2){
                    positionDay="0"+dayNumbers[position];
                }else{
                    positionDay=dayNumbers[position];
                }

            }
        });

    }
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On this action the grid view is created again through addGridView, with a fresh
            // click listener.
            if (action.equals("monthClass")) {
                addGridView();
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView, so the activity does not keep delivering
        // broadcasts to a destroyed fragment.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Two-character day of the last tapped cell, such as "07"; it stays null until the first tap
     * and is the filter key in getStuWeekClasses and getTeaWeekClasses.
     */
    String positionDay;

    @OnClick(R.id.tea_add_tod_cls)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tea_add_tod_cls:
                // With no stored user id, the button opens the tourist login screen instead of the
                // add-class screen.
                if(StringUtils.isEmpty(userid)){
                    startActivity(new Intent(getContext(), LoginTouristActivity.class));
                }else {
                    startActivity(new Intent(getContext(), AddClassActivity.class));
                }
                break;
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // beans is cleared before each reload so that repeated resumes do not append the same
        // classes again; the week requests also rebuild strWeeks, refreshing the markers each time
        // the fragment returns.
        switch (juese) {
            case "1":
                beans.clear();
                getStuWeekClass();
                break;
            case "2":
                beans.clear();
                getTeaWeekClass();
                break;
            case "3":
                beans.clear();
                getTeaWeekClass();
                break;
        }
    }

    /**
     * 初始化当前时间
     */
    private void initCanlendar() {
        Date date = new Date();
        // With the unpadded "yyyy-M-d" pattern, splitting on "-" yields three parts that parse
        // directly as year, month and day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        currentDate = sdf.format(date); // 当前日期
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
        currentYear = year_c;
        currentMonth = month_c;
        currentDay = day_c;
        sc = new SpecialCalendar();
        getCalendar(year_c, month_c);
        week_num = getWeeksOfMonth();
        currentNum = week_num;
        // Finds the grid row that holds today. A first weekday of 7 means no leading cells, so
        // rows are plain blocks of seven: day 15 gives 14/7+1 = 3. Otherwise the first row holds 7
        // - dayOfWeek days. With dayOfWeek 3, day 10 gives 10-4 = 6, which is not a multiple of 7,
        // so 6/7+2 = 2; day 11 gives 7, a multiple, so 7/7+1 = 2.
        if (dayOfWeek == 7) {
            week_c = (day_c - 1) / 7 + 1;
        } else if (day_c <= (7 - dayOfWeek)) {
            week_c = 1;
        } else {
            if ((day_c - (7 - dayOfWeek)) % 7 == 0) {
                week_c = (day_c - (7 - dayOfWeek)) / 7 + 1;
            } else {
                week_c = (day_c - (7 - dayOfWeek)) / 7 + 2;
            }
        }
        currentWeek = week_c;
        // May move the displayed week into a neighbouring month before the adapter is built from
        // these fields.
        getCurrent();
    }

    /**
     * 得到当前的日期
     */
    public void getCurrent() {
        // A row index past the month's last row shows week 1 of the next month; December rolls
        // over to January of currentYear + 1.
        if (currentWeek > currentNum) {
            if (currentMonth + 1 <= 12) {
                currentMonth++;
            } else {
                currentMonth = 1;
                currentYear++;
            }
            currentWeek = 1;
            currentNum = getWeeksOfMonth(currentYear, currentMonth);
        } else if (currentWeek == currentNum) {
            int lastDay = getLastDayOfWeek(currentYear, currentMonth);
            if (lastDay != 6) {
                if (currentMonth + 1 <= 12) {
                    currentMonth++;
                } else {
                    currentMonth = 1;
                    currentYear++;
                }
                currentWeek = 1;
                currentNum = getWeeksOfMonth(currentYear, currentMonth);
            }
        } else if (currentWeek < 1) {
            if (currentMonth - 1 >= 1) {
                currentMonth--;
            } else {
                currentMonth = 12;
                currentYear--;
            }
            currentNum = getWeeksOfMonth(currentYear, currentMonth);
            currentWeek = currentNum - 1;
        }
    }

    /**
     * 得到某年某月的周数
     */
    public int getWeeksOfMonth(int theYear, int theMonth) {
        // A first weekday of 7 adds no leading cells; any other value adds that many cells before
        // day 1. The result is also written to the weeksOfMonth field.
        int dayOfWeek = getWhichDayOfWeek(theYear, theMonth);
        int dayOfMonth = sc.getDaysOfMonth(sc.isLeapYear(theYear), theMonth)
                + (dayOfWeek == 7 ? 0 : dayOfWeek);
        // Rows are the ceiling of (days + leading cells) / 7. For example, 31 days with 3 leading
        // cells gives 34, which is 4 with remainder 6, so 5 rows; 28 days with no leading cells
        // gives exactly 4.
        if (dayOfMonth % 7 == 0) {
            weeksOfMonth = dayOfMonth / 7;
        } else {
            weeksOfMonth = (dayOfMonth / 7) + 1;
        }
        return weeksOfMonth;
    }

    /**
     * 得到某年某月的第一天是星期几
     */
    public int getWhichDayOfWeek(int theYear, int theMonth) {
        return sc.getWeekdayOfMonth(theYear, theMonth);
    }

    /**
     * 得到某年某月最后一天是星期几
     */
    public int getLastDayOfWeek(int theYear, int theMonth) {
        // The month length passed here is computed with the isLeapyear field last set by
        // getCalendar, not with a leap test on theYear.
        return sc.getWeekDayOfLastMonth(theYear, theMonth,
                sc.getDaysOfMonth(isLeapyear, theMonth));
    }

    /**
     * 计算某年某月是否闰年、总天数及第一天是星期几
     */
    public void getCalendar(int year, int month) {
        // Fills the three fields that initCanlendar and the no-argument getWeeksOfMonth read, so
        // it must run before them.
        isLeapyear = sc.isLeapYear(year);                       //是否为闰年
        daysOfMonth = sc.getDaysOfMonth(isLeapyear, month);   //某月的总天数
        dayOfWeek = sc.getWeekdayOfMonth(year, month);        //某月第一天为星期几
    }

    /**
     * 得到某年的某月有几周
     */
    public int getWeeksOfMonth() {
        // The same ceiling as the two-argument version, but applied to the fields set by
        // getCalendar rather than to arguments.
        int dayOfWeek1 = (dayOfWeek == 7 ? 0 : dayOfWeek);
        int daysOfMonth1 = daysOfMonth;
        if ((daysOfMonth1 + dayOfWeek1) % 7 == 0) {
            weeksOfMonth = (daysOfMonth1 + dayOfWeek1) / 7;
        } else {
            weeksOfMonth = (daysOfMonth1 + dayOfWeek1) / 7 + 1;
        }
        return weeksOfMonth;
    }
    /**
     * 查看老师周课
     */
    private void getTeaWeekClass() {
        // The add-class button is made visible only on the two teacher paths.
        addCls.setVisibility(View.VISIBLE);
        // strWeeks is rebuilt from this response alone; beans was already cleared by onResume
        // before the call.
        strWeeks.clear();
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("token", token);
        // All four requests send the same three parameters; the student and teacher variants
        // differ only in which HttpUtil method they call.
        params.put("type","2");
        HttpUtil.getClassFrom(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isSuccess, String msg, JSONObject response) {
                try {
                    // The network check runs inside the response callback. Without a connection a
                    // toast is shown and the list is redrawn unchanged.
                    if (NetWorkUtil.isNetworkAvailable(getActivity())
                            ) {
                        if (response != null && response.getString("status").equals("true")) {
                            JSONArray array = response.getJSONArray("data");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    // Type "1" entries map onto DataBean through Gson. Type "2"
                                    // entries are built by hand, taking the name from "title" and
                                    // the address from "content". For any other type, bean is left
                                    // holding the previous entry's object.
                                    if(object.getString("type").equals("1")){
                                        bean= GsonUtils.toObject(object.toString(), TeaClassWeekBean.DataBean.class);
                                    }else if(object.getString("type").equals("2")){
                                        bean=new TeaClassWeekBean.DataBean();
                                        bean.setName(object.getString("title"));
                                        bean.setAddress(object.getString("content"));
                                        bean.setType(object.getString("type"));
                                        bean.setStime(object.getString("stime"));
                                        bean.setEtime(object.getString("etime"));
                                    }

                                    String currTime = object.getString("stime");
                                    String currentDate = DateUtils.timet(currTime);
                                    String date;
                                    // Characters 8–9 of the formatted start time are read as the
                                    // day of month, and a leading zero is dropped ("07" becomes
                                    // "7"), so the value can match String.valueOf(currentDay) and
                                    // the unpadded imageMark keys.
                                    if(currentDate.substring(8, 10).startsWith("0")){
                                        date=currentDate.substring(9, 10);
                                    } else{
                                        date=currentDate.substring(8, 10);
                                    }
                                    // Only classes on today's day number enter the list, while
                                    // every class's day goes into strWeeks for the markers. The
                                    // match uses the day alone, not the month.
                                    if(String.valueOf(currentDay).equals(date)){
                                        beans.add(bean);
                                    }
                                    if(!(strWeeks.contains(date))){
                                        strWeeks.add(date);
                                    }
                                }
                                // Markers are updated only when the data array is non-empty, so an
                                // empty response leaves the earlier markers as they were.
                                handler.sendEmptyMessage(2);
                            }

                        } else if (response == null || !response.getString("status").equals(
                                "false")) {
                            return;
                        }
                    } else {
                        ShowUtil.showToastNetWork(getContext());
                    }
                    weekTimeAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * A shared holder for the entry being parsed, reused by all four callbacks.
     */
    TeaClassWeekBean.DataBean bean=null;
    /**
     * Message 1 redraws the class list and message 2 updates the seven day markers.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            weekTimeAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
                case 2:
                    // 只显示有课日期下的标记
                   Set<Map.Entry<String,ImageView>> coll=imageMark.entrySet();
                    for(Map.Entry<String,ImageView> entry:coll){
                        entry.getValue().setVisibility(View.INVISIBLE);
                    }
                    for(Map.Entry<String,ImageView> entry:coll){
                        for(String s:strWeeks){
                            if(s.equals(entry.getKey())){
                                entry.getValue().setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;

            }
        }
    };

    /**
     * 查看学生周课
     */
    private void getStuWeekClass() {
        // Parses the same way as getTeaWeekClass, but through the student request and without
        // touching the add-class button.
        strWeeks.clear();
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("token", token);
        params.put("type","2");
        HttpUtil.stuTodayClass(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isSuccess, String msg, JSONObject response) {
                try {
                    if (NetWorkUtil.isNetworkAvailable(getContext())
                            ) {
                        // A null response or any status other than "true" returns with no list
                        // redraw and no marker update.
                        if (response == null || !response.getString("status").equals("true")) {
                            return;
                        }
                        JSONArray array = response.getJSONArray("data");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                if(object.getString("type").equals("1")){
                                    bean= GsonUtils.toObject(object.toString(), TeaClassWeekBean.DataBean.class);
                                }else if(object.getString("type").equals("2")){
                                    bean=new TeaClassWeekBean.DataBean();
                                    bean.setName(object.getString("title"));
                                    bean.setAddress(object.getString("content"));
                                    bean.setType(object.getString("type"));
                                    bean.setStime(object.getString("stime"));
                                    bean.setEtime(object.getString("etime"));
                                }
                                String currTime = object.getString("stime");
                                DateUtils.timet(currTime).substring(8, 10);
                                String currentDate = DateUtils.timet(currTime);
                                String date;
                                if(currentDate.substring(8, 10).startsWith("0")){
                                    date=currentDate.substring(9, 10);
                                } else{
                                    date=currentDate.substring(8, 10);
                                }
                                if(String.valueOf(currentDay).equals(date)){
                                    beans.add(bean);
                                }
                                if(!(strWeeks.contains(date))){
                                    strWeeks.add(date);
                                }
                            }
                        }
                        // Unlike the teacher path, message 2 is sent even when the array is empty,
                        // so an empty week hides every marker.
                        handler.sendEmptyMessage(2);
                    } else {
                        ShowUtil.showToastNetWork(getContext());
                    }
                    weekTimeAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查看学生所选日期的课
     */
    private void getStuWeekClasses() {
        // The per-day variants clear beans themselves and leave strWeeks and the markers alone;
        // they keep only entries whose two-character day equals positionDay.
        beans.clear();
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("token", token);
        params.put("type","2");
        HttpUtil.stuTodayClass(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isSuccess, String msg, JSONObject response) {
                try {
                    if (NetWorkUtil.isNetworkAvailable(getContext())
                            ) {
                        if (response == null || !response.getString("status").equals("true")) {
                            return;
                        }
                        JSONArray array = response.getJSONArray("data");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                if(object.getString("type").equals("1")){
                                    bean= GsonUtils.toObject(object.toString(), TeaClassWeekBean.DataBean.class);
                                }else if(object.getString("type").equals("2")){
                                    bean=new TeaClassWeekBean.DataBean();
                                    bean.setName(object.getString("title"));
                                    bean.setAddress(object.getString("content"));
                                    bean.setType(object.getString("type"));
                                    bean.setStime(object.getString("stime"));
                                    bean.setEtime(object.getString("etime"));
                                }
                                String date;
                              // The day keeps both characters here, leading zero included, to
                              // match the padded positionDay.
                              date=DateUtils.timet(object.getString("stime")).substring(8, 10);
                                if(positionDay.equals(date)){
                                    beans.add(bean);
                                }

                            }
                            // Sent only after a non-empty array; an empty response leaves beans
                            // cleared without a redraw message.
                            handler.sendEmptyMessage(1);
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
     * 查看老师所选日期的课
     */
    private void getTeaWeekClasses() {
        // Same per-day filtering as getStuWeekClasses, but through the teacher request, and the
        // add-class button is shown.
        addCls.setVisibility(View.VISIBLE);
       beans.clear();
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("token", token);
        params.put("type","2");
        HttpUtil.getClassFrom(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean isSuccess, String msg, JSONObject response) {
                try {
                    if (NetWorkUtil.isNetworkAvailable(getActivity())
                            ) {
                        if (response == null || !response.getString("status").equals("true")) {
                            return;
                        }
                        JSONArray array = response.getJSONArray("data");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                if(object.getString("type").equals("1")){
                                    bean= GsonUtils.toObject(object.toString(), TeaClassWeekBean.DataBean.class);
                                }else if(object.getString("type").equals("2")){
                                    bean=new TeaClassWeekBean.DataBean();
                                    bean.setName(object.getString("title"));
                                    bean.setAddress(object.getString("content"));
                                    bean.setType(object.getString("type"));
                                    bean.setStime(object.getString("stime"));
                                    bean.setEtime(object.getString("etime"));
                                }
                                String date;
                                // Compared as two characters, so a tap on day 7 matches a start
                                // time whose index 8–9 reads "07".
                                date=DateUtils.timet(object.getString("stime")).substring(8, 10);
                                if(positionDay.equals(date)){
                                    beans.add(bean);
                                }

                            }
                            // Redraws the list through handler case 1 once every entry has been
                            // checked against positionDay.
                            handler.sendEmptyMessage(1);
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
