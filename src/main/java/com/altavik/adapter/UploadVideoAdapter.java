/*
 * Shows videos followed by add extra slots. The slot at index beans.size() is an upload tile that
 * calls the registered UploadVideofileListener when tapped. getView picks the row kind from the
 * position and reuses convertView only for video rows that carry a holder tag. Video rows show a
 * toast when tapped. setAdd changes how many extra slots follow, refreshes the view and posts a
 * LoadingDis event on EventBus.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.entity.LoadingDis;
import com.entity.VideoBean;
import com.lidroid.xutils.ViewUtils;
import com.altavik.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadVideoAdapter extends BaseAdapter {
    public static final int UPLOADVIDEO = 0;
    public static final int VIDEOSHOW = 1;
    /**
     * Number of extra slots after the videos. For example, with 3 videos and add 1, getCount is 4
     * and position 3 is the upload tile.
     */
    int  add = 1;//默认有一个点击打开视频的图
    Context mContext;
    LayoutInflater inflater;
    List<VideoBean> beans;

    public void setAdd(int add) {
        this.add = add;
        notifyDataSetChanged();
        // LoadingDis is posted on every call, whether or not the value changed.
        EventBus.getDefault().post(new LoadingDis());
    }

    public UploadVideoAdapter(Context mContext, List<VideoBean> beans) {
        this.mContext = mContext;
        this.beans = beans;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past beans.size(), which exist when add is above 1, count as video rows here.
        if (position==beans.size()){
            return UPLOADVIDEO;
        }else {
            return VIDEOSHOW;
        }
    }

    @Override
    public int getCount() {
        return beans.size()+add;
    }

    @Override
    public Object getItem(int position) {
        // Only valid below beans.size(); at the upload slot List.get throws
        // IndexOutOfBoundsException.
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type;
        View inflate;

        // An empty list makes every position an upload tile.
        if (position==beans.size()||beans.size()==0){
            type = UPLOADVIDEO;
        }else {
            type = VIDEOSHOW;
        }
            if (type==UPLOADVIDEO){
                // The upload tile is inflated fresh on every call and gets no tag, so the reuse
                // check below never takes it.
                inflate = inflater.inflate(R.layout.upload_video, null);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击没有视频的按钮
                        if (upVideofileListener!=null){
                            upVideofileListener.selUploadVideo();
                        }
                    }
                });
            } else {
                // A view without a tag came from the upload tile, so it is not reused. Video rows
                // inflate the same upload_video layout.
                if (convertView==null||convertView.getTag()==null){
                    inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_video, null);
                    ViewHolder viewHolder = new ViewHolder();
                    ViewUtils.inject(viewHolder, inflate);
                    inflate.setTag(viewHolder);
                } else {
                    inflate = convertView;
                    ((ViewHolder)inflate.getTag()).position = position;
                }
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击有视频的按钮
                        Toast.makeText(mContext,"打开视频",Toast.LENGTH_SHORT).show();

                    }
                });
            }
        return inflate;

    }

    //----------------------------接口-------------------------------------
    public UploadVideofileListener upVideofileListener;
    public void setUploadVideoFileListener(UploadVideofileListener upVideofileListener){
        this.upVideofileListener = upVideofileListener;
    }
    public interface UploadVideofileListener {
        void selUploadVideo();
    }
    //---------------------------接口------------------------------------
    static class ViewHolder {


        public int position;
    }
}
