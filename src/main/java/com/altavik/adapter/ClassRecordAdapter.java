/*
 * Shows class records in a RecyclerView through MTBaseAdapter's create and bind hooks. Each row
 * carries a date, title, homework requirement, homework image, optional video thumbnail and one
 * child row per student. A role value read once from preferences in the constructor decides the
 * homework button's label and whether tapping it opens the correction screen. Student rows are
 * rebuilt on every bind, and tapping the thumbnail plays the record's video when it has a file
 * path.
 */
package com.altavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.entity.ClassRecordBean;
import com.glide.GlideUtil;
import com.utils.PreferenceUtil;
import com.altavik.R;
import com.altavik.classes.CorrectsHomeWorkActivity;
import com.altavik.classes.VideoPlayerActivity;
import com.altavik.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassRecordAdapter extends MTBaseAdapter {
    Context mContext;
    public List<ClassRecordBean> mDatas = new ArrayList<>();
    LayoutInflater inflater;
    PreferenceUtil preferenceUtil;
    Bitmap bitmap;
    /**
     * Role code from PreferenceUtil; the values "1" and "2" change the homework button's label and
     * click behaviour.
     */
    String juese = "";
    String kid;

    ViewHolder viewHolder = null;

    /**
     * The list is kept by reference, the same one handed to the base adapter.
     */
    public ClassRecordAdapter(Context mContext, List<ClassRecordBean> mDatas) {
        super(mContext, mDatas);
        this.mContext = mContext;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(mContext);
        preferenceUtil = new PreferenceUtil(mContext);
        juese = preferenceUtil.getJueSe();
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            initViewHolder((ViewHolder) holder, position);
        }

    }

    private void initViewHolder(ViewHolder holder, final int position) {
        ClassRecordAdapter.ViewHolder viewHolder = holder;
        // Role "1" gets the my-homework label; every other value, "2" included, gets the
        // correct-homework label.
        if (juese.equals("1")) {
            viewHolder.correctHw.setText("我的作业");
        } else {
            viewHolder.correctHw.setText("批改作业");
        }
        viewHolder.classDate.setText(mDatas.get(position).getTime());
        viewHolder.title.setText(mDatas.get(position).getName());
        viewHolder.hwYaoqiu.setText(mDatas.get(position).getYaoqiu());
        // The homework image is loaded with the application context rather than the adapter's
        // context.
        GlideUtil.setGlide(mContext.getApplicationContext().getApplicationContext(),mDatas.get(position).getImg(),viewHolder.hwImageView);
        String videoUrl = mDatas.get(position).getVideoImg();
        // Only a null thumbnail URL hides the video image; any other value, an empty string
        // included, goes to the loader with the piano placeholder.
        if (videoUrl==null){
            viewHolder.classRecordImg.setVisibility(View.GONE);
        }else {
            viewHolder.classRecordImg.setVisibility(View.VISIBLE);
            GlideUtil.setImageWithPlaceholder(mContext,mDatas.get(position).getVideoImg(),viewHolder.classRecordImg,R.drawable.default_piano_bg);
        }
        List<ClassRecordBean.StudentsBean> students = mDatas.get(position).getStudents();


        //addView添加动态布局
        final ViewHolder mHolderFinal = viewHolder;
        // Clearing first keeps a rebound recycled holder from keeping or stacking the previous
        // record's student rows.
        mHolderFinal.dyLinearLayout.removeAllViews();
        // Each student gets one inflated row; a missing or empty avatar URL leaves the layout's
        // own image, and a blank nickname shows the fixed placeholder name.
        if (students.size() > 0) {
            for (int i = 0; i < students.size(); i++) {
                // Inflated without a parent, so each row takes the LinearLayout's default layout
                // params when it is added.
                View view9 = LayoutInflater.from(mContext).inflate(R.layout.class_record_stu_img, null);
                ImageView imageView = (ImageView) view9.findViewById(R.id.cls_record_stu_img);
                String headUrl = students.get(i).getHeaderimg();
                if (headUrl != null && headUrl.length() > 0) {
                    GlideUtil.setCircleGlides(mContext, headUrl, imageView);
                }
                TextView styId = (TextView) view9.findViewById(R.id.cls_record_stu_name);
                styId.setTextSize(16);
                String name = students.get(i).getNickname();
                if (!TextUtil.isEmpty(name)) {
                    styId.setText(name);
                } else {
                    styId.setText("某某");
                }
                mHolderFinal.dyLinearLayout.addView(view9);
            }
            mHolderFinal.dyLinearLayout.invalidate();
        }
        viewHolder.classRecordImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An empty file path shows a no-video toast; otherwise the path is appended to the
                // fixed video host to form the player URL.
                if (!mDatas.get(position).getFile_url().equals("")){
                    Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                    intent.putExtra("url", "http://video-host.example/" + mDatas.get(position).getFile_url());
                    mContext.startActivity(intent);
                }else {
                    Toast.makeText(mContext,"暂无视频",Toast.LENGTH_SHORT).show();
                }

            }
        });

        final ViewHolder mHolderFinal1 = viewHolder;
        mHolderFinal1.correctHw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only role "2" opens the correction screen with the record's kid; any other role
                // makes the button non-clickable on that tap.
                if (juese.equals("2")){
                    Intent intent = new Intent(mContext, CorrectsHomeWorkActivity.class);
                    intent.putExtra("kid", mDatas.get(position).getKid());
                    mContext.startActivity(intent);
                }else {
                    mHolderFinal1.correctHw.setClickable(false);
                }

            }
        });

    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated against the parent without attaching, so the item XML's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.class_record_item, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView correctHw;
        TextView classDate;
        TextView title, hwYaoqiu;
        ImageView classRecordImg, hwImageView;
        LinearLayout dyLinearLayout;

        /**
         * Each view is looked up once per holder, so rebinding a recycled holder reuses these
         * references.
         */
        public ViewHolder(View view) {
            super(view);
            correctHw = (TextView) view.findViewById(R.id.correct_hw);
            classRecordImg = (ImageView) view.findViewById(R.id.class_record_img);
            classDate = (TextView) view.findViewById(R.id.class_date);
            dyLinearLayout = (LinearLayout) view.findViewById(R.id.linear_dy);
            hwImageView = (ImageView) view.findViewById(R.id.hw_img);
            hwYaoqiu = (TextView) view.findViewById(R.id.hw_yaoqiu);
            title = (TextView) view.findViewById(R.id.hw_title);
        }
    }
}
