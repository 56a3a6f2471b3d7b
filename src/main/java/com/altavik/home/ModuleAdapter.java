/*
 * Builds the home screen's four module rows from one HomeModule. Rows 0, 1 and 3 each show a
 * header and an inner grid of songs, videos or posts. Row 2 shows the first activity entry with a
 * day, hour and minute countdown to its l_wtime, redrawn each minute by a Timer that posts to the
 * UI thread. Clicks open detail screens, open FavLoveTopActivity with a "top" extra from "1" to
 * "4", or, for paid songs, send the user to login or to a VIP popup built once in the constructor.
 * The context must be an Activity that is also a LifecycleOwner, and the timer is cancelled on
 * ON_DESTROY.
 */
package com.altavik.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.HomeModule;
import com.utils.PreferenceUtil;
import com.utils.TimeUtils;
import com.widget.TimeSelectPopuWin;
import com.altavik.R;
import com.altavik.forum.ActDetailActivity;
import com.altavik.forum.CirclePageDetailActivity;
import com.altavik.forum.VideoDetailActivity;
import com.altavik.login.LoginTouristActivity;
import com.altavik.mine.vip.MyVipActivity;
import com.altavik.qupucenter.PlayPianoActivity1;
import com.altavik.utils.TextUtil;
import com.altavik.widget.NoScrollGridView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ModuleAdapter extends BaseAdapter {
    Context context;
    HomeModule homeModule;
    /**
     * Milliseconds left until the first activity's l_wtime. getView sets it, and each timer tick
     * lowers it by 60000, so it counts down by the tick period rather than by rereading the clock.
     */
    private long intervelTime;
    /**
     * Null whenever no countdown is scheduled; destoryTime cancels it and sets it back to null.
     */
    Timer activityTimer;

    public ModuleAdapter(Context context, HomeModule homeModule) {
        this.context = context;
        this.homeModule = homeModule;

        // The popup field starts out null for every new adapter, so the popup and its vip_dialog
        // view are built here once and then shared by every song click.
        if (timeSelectPopuWin == null) {
            vipPWView = LayoutInflater.from(context).inflate(R.layout.vip_dialog, null);
            vipPWView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close button dismisses the popup only while it is showing, so a stray
                    // second tap does nothing.
                    if (timeSelectPopuWin.isShowing()) {
                        timeSelectPopuWin.dismiss();
                    }
                }
            });
            vipPWView.findViewById(R.id.bugVip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The buy button closes the popup first, then opens the VIP screen over it.
                    timeSelectPopuWin.dismiss();
                    Intent intent = new Intent(context, MyVipActivity.class);
                    context.startActivity(intent);
                }
            });
            // Casting to Activity means the adapter can only be built with an Activity context;
            // the lifecycle cast below also needs it to be a LifecycleOwner.
            timeSelectPopuWin = new TimeSelectPopuWin((Activity) context, vipPWView);
        }
        // The countdown timer stops when the screen that shows this adapter is destroyed.
        ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) destoryTime();
        });

    }

    @Override
    public int getCount() {
        // The count is fixed at four rows, whatever the data holds; positions 0 to 3 index the
        // three arrays below and the switch cases in getView.
        return 4;
    }

    @Override
    public Object getItem(int i) {
        // Items cannot be fetched through getItem; each row reads homeModule directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Parallel arrays indexed by row position. The order must match the switch cases and the "top"
     * extras: 0 songs, 1 videos, 2 activities, 3 posts.
     */
    String [] moduleNameStr = {"热门曲目","视频榜","活动展","帖子集"};
    int[] moduleIconRes = {R.drawable.list_icon_song, R.drawable.list_icon_video, R.drawable.list_icon_activity, R.drawable.list_icon_post};
    int [] moduleMoreSongsIcon = {R.drawable.panel_pic_song, R.drawable.panel_pic_video, R.drawable.panel_pic_activity, R.drawable.panel_pic_post};
    /**
     * Replaced on every getView call for a grid row, so it only ever holds the inner adapter of
     * the last row built.
     */
    BaseAdapter gvAdapter;

    @Override
    public View getView(final int moduleIndex, View view, ViewGroup viewGroup) {


        // Row 2 is the activity card. The recycled view argument is ignored, and a fresh layout is
        // inflated on every call.
        if (moduleIndex == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.home_activity_item, null);
            TextView outDateTv = (TextView) view.findViewById(R.id.outdate_tv);
            final LinearLayout timeActivity = (LinearLayout) view.findViewById(R.id.time_actiivity);
            TextView activityTextView = (TextView) view.findViewById(R.id.activity_text);
            // Reads the first huodong entry, so the activity list must not be empty, or get(0)
            // throws IndexOutOfBoundsException.
            activityTextView.setText(homeModule.getHuodong().get(0).getL_title());
            activityTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Integer.parseInt throws NumberFormatException unless tiezi_id holds a plain
                    // integer.
                    ActDetailActivity.start(context, Integer.parseInt(homeModule.getHuodong().get(0) .getTiezi_id()));
                }
            });
            // Tapping the card header opens the full activity list, with "top" set to "3".
            view.findViewById(R.id.module_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FavLoveTopActivity.class);
                    intent.putExtra("top", "3");
                    context.startActivity(intent);
                }
            });
            // Parses l_wtime with the pattern yyyy-MM-dd HH:mm:ss into epoch milliseconds; the
            // next two lines turn that into time remaining from now.
            intervelTime = TimeUtils.string2Millis(homeModule.getHuodong().get(0) .getL_wtime(), "yyyy-MM-dd HH:mm:ss");
            long nowTime = new Date().getTime();
            intervelTime = intervelTime - nowTime;
            // A negative value means the end time has passed, so only the expired label is shown.
            // Zero or more shows the countdown.
            if (intervelTime < 0) {
                outDateTv.setVisibility(View.VISIBLE);
            } else {
                timeActivity.setVisibility(View.VISIBLE);
                timeActivity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActDetailActivity.start(context, Integer.parseInt(homeModule.getHuodong().get(0).getTiezi_id()));
                    }
                });
                final TextView day = (TextView) view.findViewById(R.id.day);
                final TextView hour = (TextView) view.findViewById(R.id.hour);
                final TextView minute = (TextView) view.findViewById(R.id.minute);

                // If the three TimeUtils constants hold a day, an hour and a minute in
                // milliseconds, then 93900000 ms gives 1 day, 7500000 % day / hour = 2 hours shown
                // as "02", and 300000 / minute = 5 shown as "05".
                day.setText(intervelTime / TimeUtils.oneDayMillis+"");
                long hour_long = intervelTime % TimeUtils.oneDayMillis / TimeUtils.oneHourMillis;
                // Values 0 to 9 get a leading zero so hours and minutes always show two digits,
                // for example 5 becomes "05" and 12 stays "12".
                if (hour_long > 9) {
                    hour.setText(hour_long + "");
                }else {
                    hour.setText("0" + hour_long + "");
                }
                long minute_long = intervelTime % TimeUtils.oneHourMillis / TimeUtils.oneMinuteMillis;
                if (minute_long > 9) {
                    minute.setText(minute_long + "");
                }else {
                    minute.setText("0" + minute_long + "");
                }
                // Cancels any timer left by an earlier getView of this row, so only one countdown
                // ever ticks. activityTimer is then null, and the check below schedules a new one.
                destoryTime();
                if (activityTimer == null) {
                    activityTimer = new Timer();
                    // With zero delay the first run fires at once, so the shown time drops by one
                    // minute right after the first values are set, then again every 60000 ms.
                    activityTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    intervelTime = intervelTime - 60000L;
                                    // Once the time runs out the expired label appears; the timer
                                    // keeps firing until destoryTime cancels it.
                                    if (intervelTime < 0) {
                                        outDateTv.setVisibility(View.VISIBLE);
                                    } else {
                                        timeActivity.setVisibility(View.VISIBLE);
                                        day.setText(intervelTime / TimeUtils.oneDayMillis+"");
                                        long hour_long = intervelTime % TimeUtils.oneDayMillis / TimeUtils.oneHourMillis;
                                        if (hour_long > 9) {
                                            hour.setText(hour_long + "");
                                        }else {
                                            hour.setText("0" + hour_long + "");
                                        }
                                        long minute_long = intervelTime % TimeUtils.oneHourMillis / TimeUtils.oneMinuteMillis;
                                        if (minute_long > 9) {
                                            minute.setText(minute_long + "");
                                        } else {
                                            minute.setText("0" + minute_long + "");
                                        }
                                    }
                                }
                            });
                        }
                    }, 0, 60000);
                }

            }
        } else {
            // Rows 0, 1 and 3 share module_layout. As with row 2, every call inflates a new view.
            view = LayoutInflater.from(context).inflate(R.layout.module_layout, null);
            //设置 module的 icon 图标名称以及右侧图标
            final LinearLayout moduleLL = (LinearLayout) view.findViewById(R.id.module_ll);
            // The grid receives a new inner adapter, built below, each time this row is drawn.
            NoScrollGridView songGridView = (NoScrollGridView) view.findViewById(R.id.song_gv);
            TextView moduleNameView = (TextView) view.findViewById(R.id.module_name);
            ImageView moduleIconView = (ImageView) view.findViewById(R.id.module_icon);
            ImageView moreSongsIconView = (ImageView) view.findViewById(R.id.more_songs_icon);
            moduleNameView.setText(moduleNameStr[moduleIndex]);
            moduleIconView.setImageResource(moduleIconRes[moduleIndex]);
            moreSongsIconView.setImageResource(moduleMoreSongsIcon[moduleIndex]);

            // The inner adapter captures moduleIndex, so its count, titles and clicks come from
            // the list that belongs to this row.
            gvAdapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    // Each count is the size of the row's list from homeModule, so that list must
                    // not be null.
                    switch (moduleIndex) {
                        case 0:
                            return homeModule.getSongs().size();
                        case 1:
                            return homeModule.getShipin().size();
                        case 2:
                            return 1;
                        case 3:
                            return homeModule.getTiezi().size();
                    }
                    return 0;
                }

                @Override
                public Object getItem(int i) {
                    return null;
                }

                @Override
                public long getItemId(int i) {

                    return i;
                }

                @Override
                public View getView(final int i, View view, ViewGroup viewGroup) {
                    // Every grid cell inflates a new home_song_item; recycled cells are not
                    // reused.
                    view = LayoutInflater.from(context).inflate(R.layout.home_song_item, null);
                    final TextView titleView = (TextView) view.findViewById(R.id.song_title);
                    // The header's color and click handler are set from inside each cell, with the
                    // same values every time. When a list is empty, no cell is drawn, so the
                    // header keeps its layout defaults and has no click handler.
                    titleView.setBackground(null);
                    switch (moduleIndex) {
                        case 0:
                            titleView.setText(homeModule.getSongs().get(i).getName());
                            titleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A song with a nonzero integral needs the isVip flag. Without
                                    // it, a user with no stored mine_uid goes to login, a
                                    // logged-in user sees the VIP popup, and in both cases the
                                    // song does not open.
                                    if (homeModule.getSongs().get(i).getIntegral() != 0) {
                                        PreferenceUtil.newInstance(context);
                                        if (!PreferenceUtil.getBoolean("isVip",false)) {
                                            if (TextUtil.isEmpty(SPStaticUtils.getString("mine_uid"))) {
                                                context.startActivity(new Intent(context, LoginTouristActivity.class));
                                            } else {
                                                if (!timeSelectPopuWin.isShowing()) {
                                                    timeSelectPopuWin.showSelectTimePopupWindow(vipPWView);
                                                }
                                            }
                                            return;
                                        }
                                    }
                                    // must_login empty or "0" opens the song directly. Any other
                                    // value, such as "1", sends a user with no stored mine_uid to
                                    // login instead.
                                    if (!TextUtils.isEmpty(homeModule.getSongs().get(i).getMust_login()) && !homeModule.getSongs().get(i).getMust_login().equals("0")) {
                                        if (TextUtil.isEmpty(SPStaticUtils.getString("mine_uid"))) {
                                            context.startActivity(new Intent(context, LoginTouristActivity.class));
                                        } else {
                                            gotoPlaypianoActivity1(homeModule.getSongs().get(i));
                                        }
                                    } else {
                                        gotoPlaypianoActivity1(homeModule.getSongs().get(i));
                                    }
                                }
                            });
                            // Song row: the header gets its tint and opens the full list with
                            // "top" set to "1".
                            moduleLL.setBackgroundColor(Color.parseColor("#ffeeeb"));
                            moduleLL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, FavLoveTopActivity.class);
                                    intent.putExtra("top", "1");
                                    context.startActivity(intent);
                                }
                            });
                            break;
                        case 1:
                            // Video row: a title opens the video detail screen for its tiezi_id,
                            // which must parse as an integer; the header uses "top" "2".
                            titleView.setText(homeModule.getShipin().get(i).getL_title());
                            titleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VideoDetailActivity.start(context, Integer.parseInt(homeModule.getShipin().get(i).getTiezi_id()));
                                }
                            });
                            moduleLL.setBackgroundColor(Color.parseColor("#fff9eb"));
                            moduleLL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, FavLoveTopActivity.class);
                                    intent.putExtra("top", "2");
                                    context.startActivity(intent);
                                }
                            });
                            break;
                        case 3:
                            // Post row: a title opens the post detail screen; the header uses
                            // "top" "4".
                            titleView.setText(homeModule.getTiezi().get(i).getL_title());
                            titleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CirclePageDetailActivity.start(context, Integer.parseInt(homeModule.getTiezi().get(i).getTiezi_id()));
                                }
                            });
                            moduleLL.setBackgroundColor(Color.parseColor("#ebfff8"));
                            moduleLL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, FavLoveTopActivity.class);
                                    intent.putExtra("top", "4");
                                    context.startActivity(intent);
                                }
                            });
                            break;
                    }
                    return view;
                }


            };
            songGridView.setAdapter(gvAdapter);

        }
        return view;
    }

    /**
     * The popup and its content view are created in the constructor before any getView call, and
     * every paid-song click reuses them.
     */
    TimeSelectPopuWin timeSelectPopuWin;
    View vipPWView;

    /**
     * Hands a song to the piano screen: its zip goes under the "url" key and its music under
     * "music_url", next to lid and title.
     */
    private void gotoPlaypianoActivity1(HomeModule.SongsBean songsBean) {
        Intent intent = new Intent(context, PlayPianoActivity1.class);
        intent.putExtra("lid", songsBean.getLid());
        intent.putExtra("url", songsBean.getZip());
        intent.putExtra("music_url", songsBean.getMusic());
        intent.putExtra("title", songsBean.getName());
        context.startActivity(intent);
    }

    /**
     * Calling this when no timer is running does nothing. Setting the field to null lets a later
     * getView schedule a fresh timer.
     */
    private void destoryTime() {
        if (activityTimer != null) {
            activityTimer.cancel();
            activityTimer = null;
        }
    }
}
