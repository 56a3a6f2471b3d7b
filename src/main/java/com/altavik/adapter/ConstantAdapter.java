/*
 * Backs an alphabetical contact list in a ListView, with a letter header above the first contact
 * of each initial, plus a name and an avatar. Sections are the char code of each item's first sort
 * letter. getSectionForPosition reads that code, and getPositionForSection scans for the first
 * item whose upper-cased letter matches it. getView shows the header only on the item that scan
 * returns.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.ConstansBean;
import com.glide.GlideUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.utils.PreferenceUtil;
import com.altavik.R;
import com.altavik.widget.CustomDialog;

import java.util.List;

public class ConstantAdapter extends BaseAdapter implements SectionIndexer {
    Context mContext;
    List<ConstansBean> constantslist;
    private EditText editText;
    LayoutInflater inflater;
    String uid, token, userid;
    PreferenceUtil preferenceUtil;
    private CustomDialog dialog;

    public ConstantAdapter(Context context, List<ConstansBean> list, EditText editText) {
        mContext = context;
        constantslist = list;
        this.editText = editText;
        inflater = LayoutInflater.from(mContext);
        preferenceUtil = new PreferenceUtil(mContext);
        userid = SPStaticUtils.getString("mine_uid");
        token = SPStaticUtils.getString("mine_key_token");
        dialog = new CustomDialog(mContext);
    }


    @Override
    public int getCount() {
        return constantslist.size();
    }

    @Override
    public Object getItem(int position) {
        return constantslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ConstansBean mContent = constantslist.get(position);
        // Inflates a fresh row and a new holder on every call, ignoring the recycled view passed
        // in.
        view = inflater.inflate(R.layout.constans_item, null);
        ViewHolder holder = new ViewHolder();
        ViewUtils.inject(holder, view);
        int section = getSectionForPosition(position);
        //section的标签(如:A,B,C等等)
        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(mContent.getSortLetters());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvLetter.setText(constantslist.get(position).getSortLetters());
        holder.title.setText(constantslist.get(position).getName());
        // An empty avatar URL falls back to the default avatar.
        if (!constantslist.get(position).getHeaderimg().equals("")) {
            GlideUtil.setCircleGlides(mContext, constantslist.get(position).getHeaderimg(), holder.constantHead);
        } else {
            holder.constantHead.setImageResource(R.drawable.ic_default_avatar);
        }
        return view;
    }

    static class ViewHolder {
        @ViewInject(R.id.catalog)
        TextView tvLetter;
        @ViewInject(R.id.constant_head)
        ImageView constantHead;
        @ViewInject(R.id.title)
        TextView title;
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top, so each header check may walk the whole list; it returns -1
        // when no item matches.
        for (int i = 0; i < this.getCount(); i++) {
            String sortStr = constantslist.get(i).getSortLetters();
            // Upper-cased before comparing while getSectionForPosition is not, so an item sorted
            // under lowercase "a" has section 97, which no upper-cased letter matches; it gets -1
            // and no header.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }

        }

        return -1;
    }


    @Override
    public int getSectionForPosition(int position) {
        // The section is the raw char code of the first sort letter; for example, "B" gives 66.
        return constantslist.get(position).getSortLetters().charAt(0);
    }
}
