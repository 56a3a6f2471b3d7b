/*
 * Lists gifts in a grid with an image, name, price and check box, and lets the user pick at most
 * one. Tapping a cell unchecks every gift, checks the tapped one, records its position and redraws
 * the grid. Callers read the choice with getCheckPosition and reset it with clearToInit.
 */
package com.altavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altavik.R;
import com.altavik.live.model.Gift;

import java.util.ArrayList;
import java.util.List;

public class GiftViewAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    Context mContext;
    /**
     * The constructor replaces this with the caller's own list, so the check flags set here also
     * change the caller's Gift objects.
     */
    List<Gift> gifts = new ArrayList<Gift>();
    LayoutInflater inflater;
    /**
     * Position of the selected gift, or -1 when none is selected.
     */
    private int checkPosition = -1;


    public GiftViewAdapter(Context context, List<Gift> gifts) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.gifts = gifts;
    }
    public int getCheckPosition() {
        return checkPosition;
    }
    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    /**
     * Clears every check flag and the stored position, then redraws so that no box stays ticked.
     */
    public void clearToInit(){
        for(int i=0;i<gifts.size();i++){
            gifts.get(i).setCheck(false);
        }
        checkPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gift_view_item, null);
            holder.giftImg = (ImageView) convertView.findViewById(R.id.gift_img);
            holder.giftName = (TextView) convertView.findViewById(R.id.gift_name);
            holder.giftPrice = (TextView) convertView.findViewById(R.id.gift_price);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.gift_checkBox);
            holder.linearLayout = (RelativeLayout) convertView.findViewById(R.id.gift_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        boolean bChecked = gifts.get(position).isCheck();
        // The box mirrors the gift's check flag on every bind, so a recycled cell never keeps an
        // old tick.
        holder.checkBox.setChecked(bChecked);

        holder.giftImg.setImageResource(gifts.get(position).getImage());
        holder.giftName.setText(gifts.get(position).getName());
        // The price is the gift's value followed by the 币 suffix; for example, 10 becomes 10币.
        holder.giftPrice.setText(gifts.get(position).getValue() + "币");

        // The listener is set again on each bind, so it always captures this cell's current
        // position.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all flags before setting one keeps at most one gift checked.
                for (int i = 0; i < gifts.size(); i++) {
                    gifts.get(i).setCheck(false);
                }
                gifts.get(position).setCheck(true);
                checkPosition = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView giftImg;
        TextView giftName, giftPrice;
        RelativeLayout linearLayout;
        CheckBox checkBox;
    }

}
