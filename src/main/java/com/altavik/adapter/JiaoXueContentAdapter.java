/*
 * Fills a ListView with one section per JiaoXueBean: a title plus one text row for each entry in
 * its list. getView reuses the row view and its holder through the view tag, but rebuilds the
 * section's child rows on every call. Holder fields are injected by xUtils ViewUtils from the
 * ViewInject annotations.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.entity.JiaoXueBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.R;

import java.util.ArrayList;
import java.util.List;

public class JiaoXueContentAdapter extends BaseAdapter {

    Context mContext;
    // 数据
    public List<JiaoXueBean> mDatas = new ArrayList<JiaoXueBean>();

    List<String> titleString;

    LayoutInflater inflater;

    JxContentListAdapter jxContentAdapter;


    public JiaoXueContentAdapter(Context context,List<JiaoXueBean> mDatas) {
        mContext = context;
        // The list is kept by reference, so changes made by the caller show after
        // notifyDataSetChanged.
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDatas.size();

    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }




    /**
     * 显示内容的view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        // A null convertView means no recycled row is available. The new holder is stored as the
        // tag so later reuses skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jiao_xue_content_item, null);
            holder = new ViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(mDatas.get(position).getTitle());


        List<JiaoXueBean.ListBean> listBeans = mDatas.get(position).getList();

        // A recycled row still holds the child rows of the item it showed before, so without this
        // clear, rows would pile up on every reuse.
        holder.dynamicLay.removeAllViews();
        if (listBeans.size() > 0){

            for (int i = 0; i < listBeans.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.jiao_xue_list_item, null);

                TextView txt = (TextView)view.findViewById(R.id.list_item_text);
                String name = listBeans.get(i).getName();
                // A null or empty name leaves the text as the layout inflated it.
                if (name != null && name.length() > 0){
                    txt.setText(name);
                }


                holder.dynamicLay.addView(view);
            }

            holder.dynamicLay.invalidate();
        }



        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    static class ViewHolder {
        @ViewInject(R.id.jiao_xue_title)
        TextView title;
        @ViewInject(R.id.dynamic_lay)
        LinearLayout dynamicLay;
    }


}
