/*
 * Shows a week's schedule rows, which are lessons (type "1") and memos, in a ListView, and opens a
 * screen chosen by row type, status and the stored juese value when a row is tapped. The juese
 * value is read from PreferenceUtil once in the constructor and is used only by the click
 * handling. Rows reuse a ViewHoder whose views xUtils injects from the week_time_item layout.
 */
package com.altavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.entity.TeaClassWeekBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.PreferenceUtil;
import com.altavik.R;
import com.altavik.classes.AddMemoActivity;
import com.altavik.classes.StuClassDetailActivity;
import com.altavik.classes.TeaClsDetailActivity;
import com.altavik.classes.TeaClsPreDetailActivity;
import com.altavik.utils.DateUtils;

import java.util.List;

public class WeekTimeAdapter extends BaseAdapter {


    LayoutInflater inflater;
    Context mContext;
    List<TeaClassWeekBean.DataBean> beans;
    PreferenceUtil preferenceUtil;
    /**
     * Read only once, at construction, so if the stored preference changes while this adapter is
     * alive, taps still use the old value.
     */
    String juese;
    public WeekTimeAdapter(Context mContext, List<TeaClassWeekBean.DataBean> beans) {

        this.mContext = mContext;
        this.beans = beans;
        inflater = LayoutInflater.from(this.mContext);
        preferenceUtil = new PreferenceUtil(this.mContext);
        juese = preferenceUtil.getJueSe();
    }

    @Override
    public int getCount() {
        // Counts the caller's own list, which is kept by reference and not copied, so after the
        // caller changes that list it must call notifyDataSetChanged.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        if(convertView==null){
            // With a null root, the layout_ attributes on the item layout's root view are not
            // applied.
            convertView = inflater.inflate(R.layout.week_time_item,null);

            hoder = new ViewHoder();
            // ViewUtils.inject fills each @ViewInject field of the holder from the view with that
            // id inside convertView.
            ViewUtils.inject(hoder,convertView);

           // The tag keeps the holder with the row, so a recycled row skips inflating and
           // injecting again.
           convertView.setTag(hoder);
        }else {
            hoder = (ViewHoder) convertView.getTag();
        }


        // A new listener is set on every bind, replacing the one from the row's earlier position,
        // so a tap always reads the bean at the current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: juese "2" with status "1" opens the pre-detail screen,
                // and juese "2" with any other status opens the teacher detail screen. Otherwise
                // juese "1" with status "1" opens the student detail screen. For example, juese
                // "1" with status "0" matches no branch and the tap does nothing.
                if (beans.get(position).getType().equals("1")) {
                    if (beans.get(position).getStatus().equals("1")&&juese.equals("2")) {
                        Intent intent = new Intent(mContext, TeaClsPreDetailActivity.class);
                        intent.putExtra("kid", beans.get(position).getKid());
                        // The raw stime is converted with DateUtils.timet before being passed on.
                        intent.putExtra("date", DateUtils.timet(beans.get(position).getStime()));
                        mContext.startActivity(intent);
                    } else if (juese.equals("2")) {
                        Intent intent = new Intent(mContext, TeaClsDetailActivity.class);
                        intent.putExtra("kid", beans.get(position).getKid());
                        intent.putExtra("date", DateUtils.timet(beans.get(position).getStime()));
                        intent.putExtra("name", beans.get(position).getName());
                        intent.putExtra("isclassed", beans.get(position).getStatus());
                        mContext.startActivity(intent);
                    }
                    else if (beans.get(position).getStatus().equals("1")&&juese.equals("1")) {
                        Intent intent = new Intent(mContext, StuClassDetailActivity.class);
                        intent.putExtra("kid", beans.get(position).getKid());
                        intent.putExtra("class_title", beans.get(position).getName());
                        intent.putExtra("status", beans.get(position).getStatus());
                        mContext.startActivity(intent);
                    } else if ((beans.get(position).getStatus().equals("2")||(beans.get(position).getStatus().equals("3")&&juese.equals("1")))) {
                        Intent intent = new Intent(mContext, StuClassDetailActivity.class);
                        intent.putExtra("kid", beans.get(position).getKid());
                        intent.putExtra("class_title", beans.get(position).getName());
                        intent.putExtra("status", beans.get(position).getStatus());
                        mContext.startActivity(intent);
                    }
                }
                else if (beans.get(position).getType().equals("2")){
                    Intent intent=new Intent(mContext, AddMemoActivity.class);
                    intent.putExtra("title",beans.get(position).getName());
                    intent.putExtra("content",beans.get(position).getAddress());
                    String startTime =  DateUtils.timeRelative(beans.get(position).getStime());
                    String endTime = DateUtils.timeRelative(beans.get(position).getEtime());
                    intent.putExtra("stime",startTime);
                    intent.putExtra("etime",endTime);
                    mContext.startActivity(intent);
                }
            }
        });
        // The display uses only two cases: every type other than "1", not just "2", is labelled as
        // a memo and shows stime through DateUtils.timeClock.
        if(beans.get(position).getType().equals("1")) {
            hoder.className.setText(beans.get(position).getName());
            hoder.weekTime.setText(beans.get(position).getTime());
        }
        else {
            hoder.className.setText("备忘录:" + beans.get(position).getName());
            hoder.weekTime.setText(DateUtils.timeClock(beans.get(position).getStime()));
        }
        return convertView;
    }

    /**
     * Each field is filled by ViewUtils.inject from the view that has the annotated id in the row
     * layout.
     */
    static class ViewHoder{
        @ViewInject(R.id.class_name)
        TextView className;
        @ViewInject(R.id.class_week_time)
        TextView weekTime;
        @ViewInject(R.id.img_01)
        ImageView img01;
        @ViewInject(R.id.have_class)
        LinearLayout havaClass;

    }
}
