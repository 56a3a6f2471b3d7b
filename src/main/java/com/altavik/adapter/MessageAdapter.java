package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.entity.ConversationBean;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.altavik.R;
import com.altavik.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation list. Only rows whose chatType is "chat" get content filled in; other rows keep
 * whatever their recycled view showed.
 */
public class MessageAdapter extends BaseAdapter {

    Context mContext;
    // 数据
    List<ConversationBean> mData = new ArrayList<ConversationBean>();
    LayoutInflater inflater;

    /**
     * 外部点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onItemLongClick(int position);

    }

    public MessageAdapter(Context context) {
        mContext = context;

        inflater = LayoutInflater.from(mContext);

    }

    /**
     * 获取所有数据
     */
    public List<ConversationBean> getAllData() {
        return mData;
    }

    /**
     * 根据给定的position返回数据
     */
    public ConversationBean getData(int position) {
        return mData.get(position);
    }

    /**
     * 添加新数据
     */
    public void setData(List<ConversationBean> infos) {

        // Appends to the current list; call clearData first to replace it.
        mData.addAll(infos);

    }
    public void setData(ConversationBean bean) {
        mData.add(bean);

    }

    /**
     * 清除数据
     */
    public void clearData() {
        mData.clear();

    }


    /**
     * Only the data is changed; the list needs notifyDataSetChanged to redraw the badges.
     */
    public void clearUnRead(){
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).sysNumber = 0;
        }
    }

    @Override
    public int getCount() {
        return mData==null?0:mData.size();

    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    public boolean isIgnoreAll() {
        return ignoreAll;
    }

    public void setIgnoreAll(boolean ignoreAll) {
        this.ignoreAll = ignoreAll;
    }

    private boolean ignoreAll = false;


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_item, null);
            holder = new ViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //点击或者长按回调外部监听
        if (null != onItemClickListener) {
            final ViewHolder viewHolder = holder;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the view's badge is hidden; sysNumber in the data is unchanged, so a
                    // later bind shows the badge again.
                    viewHolder.sysNumber.setText("");
                    viewHolder.sysNumber.setVisibility(View.GONE);
                    onItemClickListener.onItemClick(position);
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListener.onItemLongClick(position);
                    // Returning false leaves the long press unconsumed, so onItemClick can also
                    // fire on release.
                    return false;
                }
            });
        }

        if ("chat".equals(mData.get(position).chatType)) {

            // photo must be non-null. An empty photo leaves the image the view already had.
            if (!mData.get(position).photo.equals("")) {
                GlideUtil.setGlides(mContext,mData.get(position).photo,holder.imgHead);

            }
            if (!TextUtil.isEmpty(mData.get(position).msg)) {
                holder.msgText.setText(mData.get(position).msg);
            }
            if (!TextUtil.isEmpty(mData.get(position).nickName)) {
                holder.nickName.setText(mData.get(position).nickName);
            }else {
                // Fallback name shown when the nickname is empty.
                holder.nickName.setText("某某");
            }

            if (!TextUtil.isEmpty(mData.get(position).chatTime)) {
                holder.chatTime.setText(mData.get(position).chatTime);
            }else{
                holder.chatTime.setText("");
            }


            // ignoreAll is reset by the first chat row bound after it is set, so only that row has
            // its badge hidden.
            if (isIgnoreAll()) {
                holder.sysNumber.setText("");
                holder.sysNumber.setVisibility(View.GONE);
                ignoreAll = false;
            } else {
                if (mData.get(position).sysNumber > 0) {

                    holder.sysNumber.setVisibility(View.VISIBLE);

                    holder.sysNumber.setText(mData.get(position).sysNumber + "");
                } else {
                    // A zero count uses INVISIBLE, which keeps the badge's space; the ignore
                    // branch uses GONE.
                    holder.sysNumber.setVisibility(View.INVISIBLE);
                }
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.img_head)
        ImageView imgHead;
        @ViewInject(R.id.msg_text)
        TextView msgText;
        @ViewInject(R.id.nick_name)
        TextView nickName;
        @ViewInject(R.id.chat_time)
        TextView chatTime;
        @ViewInject(R.id.sys_number)
        TextView sysNumber;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Null is ignored, so a listener can't be removed once it is set.
        if (null != onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }
    public void clearUnreadMesseg() {
      }
}
