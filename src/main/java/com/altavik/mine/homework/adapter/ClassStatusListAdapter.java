/*
 * Renders each ClassStatusItem as one row of a homework status list, with the controls chosen by
 * the status fixed at construction. In status 0, rows get a remind button; in status 1, rows get
 * completion time, grading state and either a selection checkbox or a link to the detail screen.
 * MTBaseAdapter creates rows through onCreateViewHolder and binds them through
 * onBaseBindViewHolder, which hands off to initView. The remind button sends a request on the io
 * scheduler and posts an empty ClassStatusItem on EventBus when the reply arrives. In edit mode
 * the checkbox writes its state straight back into the item.
 */
package com.altavik.mine.homework.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.glide.GlideUtil;
import com.youth.xframe.widget.XToast;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.mine.homework.HomeworkDetailActivity2;
import com.altavik.net.HttpUtil;
import com.altavik.qupucenter.model.ClassStatusItem;
import com.altavik.utils.Response;
import com.altavik.widget.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassStatusListAdapter extends MTBaseAdapter {
    /**
     * Fixed for the whole adapter: 0 selects the unfinished layout and 1 the finished layout; any
     * other value leaves rows with just name and avatar set.
     */
    private int status;

    /**
     * Homework id, sent with remind requests and passed to the detail screen as the hID extra.
     */
    private String hid;
    private boolean isEditting;
    /**
     * Compared with "1" to choose confirm wording over grading wording; equals is called on it in
     * status 1, so it must not be null there.
     */
    private String classify;
    /**
     * Passed unchanged to the detail screen as the type extra; the default 1 is replaced by the
     * constructor argument.
     */
    private int type=1;
    public ClassStatusListAdapter(Context mContext, List data, int status, String hid, boolean isEditting,int type,String classify) {
        super(mContext, data);
        this.status = status;
        this.hid = hid;
        this.isEditting = isEditting;
        this.type=type;
        this.classify=classify;
    }


    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView((ViewHolder) holder, position);
    }

    private void initView(ViewHolder holder, int position) {
        ClassStatusItem classStatusItem = (ClassStatusItem) data.get(position);
        holder.name.setText(classStatusItem.getNickname());
        GlideUtil.setUserHeadNormal(mContext,classStatusItem.getAvatar(),holder.head);
        //未完成
        if (status==0) {
            holder.arrows.setVisibility(View.GONE);
            // getStatus returns a string and must not be null; any value other than "0" just gets
            // the already-reminded label and loses its click handler.
            if(classStatusItem.getStatus().equals("0")) {
                // Remindable items get an active remind button and a hidden remark; the others
                // show how long until another reminder is allowed.
                if (classStatusItem.isCan_remind()) {
                    holder.remark.setVisibility(View.GONE);
                    holder.remind.setText("提醒");
                    holder.remind.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    holder.remark.setBackgroundResource(R.drawable.record_screen);
                    holder.remind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The student id is wrapped in a one-element array for the request.
                            // Work runs on the io scheduler and the reply is handled on the main
                            // thread; only onNext acts on it.
                            HttpUtil.getInstance().newInstence()
                                    .remind(hid,new String[]{classStatusItem.getStudent_id()})
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Observer<Response>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Response s) {
                                            // An empty ClassStatusItem is posted as a signal to
                                            // EventBus subscribers, then the reply's data field is
                                            // cast to String and shown as a toast.
                                            EventBus.getDefault().post(new ClassStatusItem());
                                            XToast.info((String) s.data);
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });

                        }
                    });
                } else {
                    holder.remark.setVisibility(View.VISIBLE);
                    // The L suffix makes the multiply use long arithmetic: a value such as
                    // 1700000000 becomes 1700000000000 ms, well past the int limit of 2147483647.
                    // TimeUtils then formats the span to now with precision 4.
                    holder.remark.setText(TimeUtils.getFitTimeSpanByNow(classStatusItem.getRemind_time()*1000L, 4) +"后可再次提醒");
                    holder.remark.setBackground(null);
                    holder.remind.setText("已提醒");
                    holder.remind.setTextColor(mContext.getResources().getColor(R.color.remarkdef));
                    holder.remind.setBackgroundResource(R.drawable.no_remind_bg);
                    // Rows are recycled, so the listener is cleared here; otherwise a holder that
                    // earlier showed a remindable item would keep sending reminders for it.
                    holder.remind.setOnClickListener(null);
                }
            }else {
                holder.remind.setText("已提醒");
                holder.remind.setOnClickListener(null);
            }
            holder.remind.setVisibility(View.VISIBLE);
            //已完成
        }else if (status==1) {
            // Only ungraded items (empty or null correcting time) become selectable in edit mode;
            // graded items keep the arrow and open the detail screen.
            if(isEditting&&TextUtils.isEmpty(classStatusItem.getCorrecting_time())) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.arrows.setVisibility(View.GONE);
                // The old listener is removed before setChecked, so restoring the recycled
                // checkbox's state does not write into the item this holder showed before.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(classStatusItem.isCheck());
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The selection is stored on the item itself, so any code holding the same
                        // data list can read which items are checked.
                        classStatusItem.setCheck(isChecked);
                    }
                });
            }else {
                holder.checkBox.setVisibility(View.GONE);
                holder.arrows.setVisibility(View.VISIBLE);
                // Opens the detail screen for this student in teacher mode: isStudent is false and
                // class_id is the fixed "0".
                holder.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext,HomeworkDetailActivity2.class);
                        intent.putExtra("stuID",classStatusItem.getStudent_id());
                        intent.putExtra("hID",hid);
                        intent.putExtra("class_id","0");
                        intent.putExtra("headImg",classStatusItem.getAvatar());
                        intent.putExtra("nikeName",classStatusItem.getNickname());
                        intent.putExtra("date",classStatusItem.getComplete_time());
                        intent.putExtra("isStudent",false);
                        intent.putExtra("type",type);
                        mContext.startActivity(intent);
                    }
                });
            }
            // Empty or null correcting time counts as pending, shown in the primary colour;
            // classify "1" swaps the graded/ungraded labels for confirmed/unconfirmed.
            if(TextUtils.isEmpty(classStatusItem.getCorrecting_time())) {
                if(classify.equals("1")) {
                    holder.remark.setText("未确定");
                }else {
                    holder.remark.setText("未批改");
                }
                holder.remark.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                if(classify.equals("1")) {
                    holder.remark.setText("已确定");
                }else {
                    holder.remark.setText("已批改");
                }
                holder.remark.setTextColor(mContext.getResources().getColor(R.color.remarkdef));
            }
            holder.remark.setVisibility(View.VISIBLE);
            holder.time.setText(classStatusItem.getComplete_time());
            holder.time.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.class_status,parent,false));
    }

    /**
     * ButterKnife.bind fills every annotated field in the constructor and throws if the layout
     * lacks one of the ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.head)
        CircleImageView head;
        @BindView(com.piano.lib.R.id.name)
        TextView name;
        @BindView(R.id.remark)
        TextView remark;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.remind)
        TextView remind;
        @BindView(R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.arrows)
        ImageView arrows;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
