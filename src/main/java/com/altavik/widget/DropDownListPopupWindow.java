/*
 * A ListView with one private BaseAdapter is the popup's whole content. The adapter reads mItems
 * on every call, and addItemlist swaps in a copy of the caller's list and tells the adapter to
 * refresh. setOnItemClickListener wraps the caller's listener so that a row tap also closes the
 * popup afterwards. The popup takes focus and closes on touches outside it.
 */
package com.altavik.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of text items under an anchor (showAsDropDown). addItemlist copies the
 * entries it is given, so the popup shows the list as it was at that call.
 */
public class DropDownListPopupWindow extends PopupWindow {

    /** One row: the text shown and the caller's id for it. */
    public static class Item {
        public String text;
        public int id;

        public Item(String text, int id) {
            this.text = text;
            this.id = id;
        }

        @Override
        public String toString() {
            return "Item{text=" + text + ", id=" + id + "}";
        }
    }

    private final Context mContext;
    private final ListView mListView;
    private final ItemAdapter mAdapter = new ItemAdapter();
    /**
     * Never null: addItemlist turns a null argument into an empty list.
     */
    private List<Item> mItems = new ArrayList<>();

    public DropDownListPopupWindow(Context context) {
        super(context);
        mContext = context;
        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setAdapter(mAdapter);
        setContentView(mListView);
        // The popup is as wide as its parent allows and as tall as its rows.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside or the back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void addItemlist(List<Item> items) {
        // Because the list is copied, later changes to the caller's list leave the rows unchanged
        // until addItemlist is called again.
        mItems = items != null ? new ArrayList<>(items) : new ArrayList<Item>();
        mAdapter.notifyDataSetChanged();
    }

    /** The listener gets the tapped row's position in the item list; the popup then closes. */
    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                // Dismisses even when the listener is null, and only after the listener has run.
                dismiss();
            }
        });
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id passed to onItemClick is the Item's own id, not its position.
            return mItems.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are only ever TextViews, so a recycled view can be cast and reused; its styling
            // is done once, when it is created.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(mContext);
                int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
                tv.setPadding(pad, pad, pad, pad);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv.setTextColor(0xff333333);
            }
            tv.setText(mItems.get(position).text);
            return tv;
        }
    }
}
