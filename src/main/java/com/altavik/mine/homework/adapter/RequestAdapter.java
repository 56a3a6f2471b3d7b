/*
 * Edits a list of Require entries, one row each. Two radio groups set the entry's accompany and
 * type codes, a picker sets its number from 1 to 20, and a delete icon removes the entry unless it
 * is the last one. Every change writes into the Require and rebuilds a summary line, which is
 * shown in the row and stored with setShowtext. The summary is "要求" plus the 1-based position and
 * a colon, then the mode label, the type label and the number followed by "次". Listeners share the
 * current labels through one-element arrays captured at bind time. The picker is a dialog fragment
 * on tablets and a popup window elsewhere.
 */
package com.altavik.mine.homework.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.entity.Require;
import com.widget.TimeSelectPopuWin;
import com.youth.xframe.widget.XToast;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;
import com.altavik.cityChange.AppUtils;
import com.altavik.mine.playlist.CustomDialogFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestAdapter extends MTBaseAdapter<Require> {

    /**
     * Maps each handle button id to the type code 0, 1 or 2 that the handle listener stores for
     * that button.
     */
    Map handleMap=new HashMap(){
        {
            put(R.id.handle1,0);
            put(R.id.handle2,1);
            put(R.id.handle3,2);
        }
    };

    public RequestAdapter(Context context, List<Require> dataList) {
        super(context, dataList);
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView((ViewHolder) holder,position);
    }

    private void initView(ViewHolder holder, int position) {
        Require require = data.get(position);
        // One-element arrays let both listeners update the labels they share. They start as the
        // default labels, take the stored choice's label at bind, and change when a button is checked.
        final String[] modeText = {"主旋律"};
        final String[] typeText = {"双手"};
        // The number is shown as plain digits, so 3 shows as "3".
        holder.time.setText(require.getNumber()+"");
        // The old listener is removed before check() so that selecting the stored choice does not
        // fire a listener left from an earlier bind of this recycled holder. That listener would
        // write into the earlier row's Require.
        holder.modeGroup.setOnCheckedChangeListener(null);
        // Codes map out of order: accompany 0 checks modeBtn2, 1 checks modeBtn3, and 2 checks
        // modeBtn1. Any other code checks nothing and leaves the default label.
        switch (require.getAccompany()) {
            case 0:
                modeText[0] = checkLabel(holder.modeGroup, R.id.modeBtn2);
                break;
            case 1:
                modeText[0] = checkLabel(holder.modeGroup, R.id.modeBtn3);
                break;
            case 2:
                modeText[0] = checkLabel(holder.modeGroup, R.id.modeBtn1);
                break;
        }
        holder.modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The label is read from the checked button, so the summary follows the layout's
                // text.
                modeText[0] = ((RadioButton)radioGroup.findViewById(i)).getText().toString();
                String showText = "要求" + (position+1) + ":" + modeText[0] + "、" + typeText[0] + "、" + require.getNumber() + "次";
                data.get(position).setShowtext(showText);
                // This is the reverse of the bind mapping: modeBtn1 stores 2, modeBtn2 stores 0,
                // and modeBtn3 stores 1.
                switch (i) {
                    case R.id.modeBtn1:
                        require.setAccompany(2);
                        break;
                    case R.id.modeBtn2:
                        require.setAccompany(0);
                        break;
                    case R.id.modeBtn3:
                        require.setAccompany(1);
                        break;
                }
                holder.requestText.setText(showText);
            }
        });
        holder.handle.setOnCheckedChangeListener(null);
        // Type codes follow button order: 0 is handle1, 1 is handle2, and 2 is handle3.
        switch (require.getType()) {
            case 0:
                typeText[0] = checkLabel(holder.handle, R.id.handle1);
                break;
            case 1:
                typeText[0] = checkLabel(holder.handle, R.id.handle2);
                break;
            case 2:
                typeText[0] = checkLabel(holder.handle, R.id.handle3);
                break;
        }
        holder.handle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The summary reuses the mode label held in modeText, so it reflects the latest
                // mode choice as well.
                typeText[0] = ((RadioButton)radioGroup.findViewById(i)).getText().toString();
                String showText = "要求" + (position+1) + ":" + modeText[0] + "、" + typeText[0] + "、" + require.getNumber() + "次";
                data.get(position).setShowtext(showText);
                switch (i) {
                    case R.id.handle1:
                        require.setType(0);
                        break;
                    case R.id.handle2:
                        require.setType(1);
                        break;
                    case R.id.handle3:
                        require.setType(2);
                        break;
                }
                holder.requestText.setText(showText);
            }
        });
        // For example, the second row (position 1) with number 3 gets "要求2:", then the two labels,
        // then "3次".
        String showText = "要求" + (position + 1) + ":" + modeText[0] + "、" + typeText[0] + "、" + require.getNumber() + "次";
        holder.requestText.setText(showText);
        require.setShowtext(showText);
        // Each click builds a new picker. Picking entry pos stores pos + 1 as the number, updates
        // the count label and the summary, and closes the picker.
        holder.timeRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.time_popwin_request, null);
                ListView lv = contentView.findViewById(R.id.listview);
                BaseAdapter adapter = new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return 20;
                    }
                    @Override
                    public Object getItem(int i) {
                        return null;
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }

                    @Override
                    public View getView(int i, View view, ViewGroup viewGroup) {
                        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_time, viewGroup, false);
                        TextView textView = inflate.findViewById(R.id.time);
                        // Entry i shows i + 1, so the first of the 20 entries reads 1 and the last
                        // reads 20.
                        textView.setText(i+1+"");
                        return inflate;
                    }
                };
                lv.setAdapter(adapter);
                // On tablets mContext must be a FragmentActivity, and elsewhere it must be an
                // Activity. Any other context makes the cast throw ClassCastException.
                if (AppUtils.isPad(mContext)) {
                    CustomDialogFragment dialogFragment = CustomDialogFragment.getInstance(2, contentView);
                    dialogFragment.show(((FragmentActivity)mContext).getSupportFragmentManager(), "timeSelect");
                    // Cancel only closes the dialog, and the number stays unchanged.
                    contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogFragment.dismiss();
                        }
                    });
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            holder.time.setText((pos+1)+"");
                            require.setNumber(pos+1);
                            String showText = "要求" + (position + 1) + ":" + modeText[0] + "、" + typeText[0] + "、" + require.getNumber() + "次";
                            require.setShowtext(showText);
                            holder.requestText.setText(showText);
                            dialogFragment.dismiss();
                        }
                    });
                } else {
                    TimeSelectPopuWin timeSelectPopuWin = new TimeSelectPopuWin((Activity)mContext, contentView);
                    RelativeLayout rl = contentView.findViewById(R.id.rl);
                    // Tapping rl closes the popup without changing the number.
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            timeSelectPopuWin.dismiss();
                        }
                    });
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            holder.time.setText((pos+1)+"");
                            require.setNumber(pos+1);
                            String showText = "要求" + (position + 1) + ":" + modeText[0] + "、" + typeText[0] + "、" + require.getNumber() + "次";
                            require.setShowtext(showText);
                            holder.requestText.setText(showText);
                            timeSelectPopuWin.dismiss();
                        }
                    });
                    timeSelectPopuWin.showSelectTimePopupWindow(contentView);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting the only remaining entry is refused with a toast, so this button never
                // empties the list.
                if(data.size()==1)
                {
                    XToast.info("每首曲目至少需要一个要求");
                }
                else {
                    // Removes the entry at the bind-time position, then redraws all rows so the
                    // later positions and their summary numbers shift down by one.
                    data.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Checks the button with this id and returns its label. The id must belong to a RadioButton
     * inside the group, or the cast or the getText call fails.
     */
    private static String checkLabel(RadioGroup group, int id) {
        group.check(id);
        return ((RadioButton) group.findViewById(id)).getText().toString();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.request_item, parent, false));
    }

    /**
     * ButterKnife binds the row's views in the constructor. The delete view uses the com.piano.lib
     * resource id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.request_text)
        TextView requestText;
        @BindView(R.id.modeGroup)
        RadioGroup modeGroup;
        @BindView(R.id.handle)
        RadioGroup handle;
        @BindView(R.id.time)
        TextView time;
        @BindView(com.piano.lib.R.id.delete)
        ImageView delete;
        @BindView(R.id.time_rl)
        RelativeLayout timeRL;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
