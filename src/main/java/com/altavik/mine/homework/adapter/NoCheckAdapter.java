/*
 * Shows homework list entries in a RecyclerView using two row layouts. getMulitType sorts each
 * HomeworkListItem by its class id, onCreateMultiViewHolder inflates the matching layout into a
 * PersonViewHolder or ClassViewHolder, and onBaseBindViewHolder passes each holder to the fill-in
 * method for its kind. The type codes 3 and 4 link the first two steps, so they must stay the same
 * in both places. The row holders bind their views at construction, so every field is set before
 * any bind call reaches them.
 */
package com.altavik.mine.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.entity.HomeworkListItem;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;

import java.util.List;

public class NoCheckAdapter extends MTBaseAdapter {
    public NoCheckAdapter(Context context, List data) {
        super(context, data);
    }
    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding goes by holder class rather than by view type, so a holder of any other class
        // fails both tests and is left unbound.
        if(holder instanceof PersonViewHolder){
            initPersonView((PersonViewHolder) holder,position);
        }else if(holder instanceof ClassViewHolder){
            initClassView((ClassViewHolder) holder,position);
        }
    }

    @Override
    public int getMulitType(int position) {
        // A class id of exactly "0" marks a personal item (type 3), and any other id, such as
        // "12", gives a class item (type 4). A null class id throws NullPointerException here.
        if (((HomeworkListItem)data.get(position)).getClass_id().equals("0")){
            return 3;
        }else{
            return 4;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        // Only types 3 and 4 have layouts here, and any other type is passed on to the base class.
        if(viewType==3){
            return new PersonViewHolder(LayoutInflater.from(mContext).inflate(R.layout.homework_person_item, parent, false));
        }else if(viewType==4){
            return new ClassViewHolder(LayoutInflater.from(mContext).inflate(R.layout.homework_class_item, parent, false));
        }
        return super.onCreateMultiViewHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }
    private void initPersonView(PersonViewHolder holder,int position){

    }
    private void initClassView(ClassViewHolder holder,int position){

    }

    /**
     * Holds the eleven views of a personal homework row, which ButterKnife fills in the
     * constructor. The name id comes from the com.piano.lib resource class and the others from the
     * app's own R.
     */
    public static class PersonViewHolder extends RecyclerView.ViewHolder{
        @BindView(com.piano.lib.R.id.name)
        TextView name;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.musicName)
        TextView musicName;
        @BindView(R.id.student)
        TextView student;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.workDate)
        TextView workDate;
        @BindView(R.id.headIcon)
        ImageView headIcon;
        @BindView(R.id.todoBox)
        FrameLayout todoBox;
        @BindView(R.id.todo)
        TextView todo;
        @BindView(R.id.mode)
        TextView mode;
        @BindView(R.id.result)
        TextView result;

        public PersonViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
    /**
     * Mirrors PersonViewHolder field for field, so a change to one holder's bindings usually needs the
     * same change here.
     */
    public static class ClassViewHolder extends RecyclerView.ViewHolder{
        @BindView(com.piano.lib.R.id.name)
        TextView name;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.musicName)
        TextView musicName;
        @BindView(R.id.student)
        TextView student;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.workDate)
        TextView workDate;
        @BindView(R.id.headIcon)
        ImageView headIcon;
        @BindView(R.id.todoBox)
        FrameLayout todoBox;
        @BindView(R.id.todo)
        TextView todo;
        @BindView(R.id.mode)
        TextView mode;
        @BindView(R.id.result)
        TextView result;

        public ClassViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
