/*
 * Supplies a ViewPager with one page per row of three parallel static tables (images, names and
 * prices), giving five pages, each shown as a grid. instantiateItem builds a fresh list of Gift
 * objects for its row, wraps the list in a GiftViewAdapter, adds the inflated page to the
 * container and returns the view itself as the page key, which isViewFromObject compares by
 * identity. The gifts field is replaced on every page build, so it and clearToInit refer only to
 * the most recently built page. giftAdapters keeps every adapter created.
 */
package com.altavik.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.altavik.R;
import com.altavik.adapter.GiftViewAdapter;
import com.altavik.live.model.Gift;

import java.util.ArrayList;
import java.util.List;

class GiftPagerAdapter extends PagerAdapter {
    private Context context;
    List<Gift>gifts;
    List<GiftViewAdapter>giftAdapters=new ArrayList<>();
    /**
     * A value of -1 means nothing is selected, and clearToInit resets the field to it.
     */
    private int checkPosition=-1;//记录选中礼物的位置
    public GiftPagerAdapter(Context context){
        this.context=context;
    }
    /**
     * 礼物图片
     */
    public static final int giftsImg01[][]={
            {R.drawable.gift_ordi_applause,
             R.drawable.gift_acc_microphone,
             R.drawable.gift_acc_violin,
             R.drawable.gift_acc_symphony,
             R.drawable.gift_piano_william,
             R.drawable.gift_piano_crystal,
             R.drawable.gift_luxury_starroad,
             R.drawable.gift_luxury_theater,

            },
            {R.drawable.gift_ordi_rose,
                    R.drawable.gift_ordi_applause,
                    R.drawable.gift_ordi_comeon,
                    R.drawable.gift_ordi_again,
                    R.drawable.gift_ordi_flower,
                    R.drawable.gift_ordi_good,
                    R.drawable.gift_ordi_dress,
                    R.drawable.gift_acc_microphone},
            {R.drawable.gift_acc_trumpet,
                    R.drawable.gift_acct_flute,
                    R.drawable.gift_acc_drum,
                    R.drawable.gift_acc_gita,
                    R.drawable.gift_acc_guzheng,
                    R.drawable.gift_acc_violin,
                    R.drawable.gift_acc_cello,
                    R.drawable.gift_acc_symphony,},
            {R.drawable.gift_piano_crown,
                    R.drawable.gift_piano_count,
                    R.drawable.gift_piano_doctor,
                    R.drawable.gift_piano_baolan,
                    R.drawable.gift_piano_william,
                    R.drawable.gift_piano_crystal,
                    R.drawable.gift_piano_platinum,
                    R.drawable.gift_piano_gold,
            },
            {R.drawable.gift_luxury_starroad,
                    R.drawable.gift_luxury_carriage,
                    R.drawable.gift_luxury_lamborghini,
                    R.drawable.gift_luxury_meteor,
                    R.drawable.gift_luxury_theater,
                    R.drawable.gift_luxury_castle,
                    R.drawable.gift_luxury_ship,
                    R.drawable.gift_luxury_rocket}
    };

    /**
     * 礼物名称
     */
    public static final String giftsName01[][]={
            {"掌声","金麦克风","小提琴","交响乐团","威廉钢琴","水晶钢琴","星光大道","大剧院"},
            {"玫瑰","掌声","加油","再来一首","花束","你最棒","礼服","金麦克风"},
            {"小号","长笛","鼓","吉他","古筝","小提琴","大提琴","交响乐团"},
            {"皇冠钢琴","伯爵钢琴","博士钢琴","堡兰迪斯智能钢琴","威廉钢琴","水晶钢琴","铂金钢琴","黄金钢琴"},
            {"星光大道 ","黄金马车","兰博基尼","流行雨","大剧院","梦幻城堡","皇家游轮","爱的火箭"}
    };

    /**
     * 礼物价格
     */
    public static final Float giftsPrice01[][]={
            {5F,50F,100F,500F,2000F,2500F,5000F,10000F},
            {5F,5f,5f,10f,10f,20f,25f,50f},
            {20f,30f,50f,60f,70f,100f,150f,500f},
            {500f,750f,900f,1500f,2000f,2500f,2500f,4500f},
            {5000f,5000f,8000f,10000f,10000f,15000f,20000f,25000f}
    };

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    /**
     * 清空已选
     */
    private void clearToInit(){
        // Requires at least one page to have been built, since gifts stays null until
        // instantiateItem runs. Only the latest page's gifts lose their check flag.
        for (int i=0;i<gifts.size();i++){
            Gift gift=gifts.get(i);
            gift.setCheck(false);
        }
        checkPosition=-1;
        // Notifies the pager, not the GiftViewAdapter instances, that its data changed.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The page count is the row count of the image table, which is five, so the name and price
        // tables need at least that many rows.
        return giftsImg01.length;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.gift_viewpager_item,null);
        GridView giftGv=view.findViewById(R.id.gift_grid);

        //添加礼物
        gifts=new ArrayList<>();
        // Walks the image row and reads the same column j from the price and name tables. For
        // example, page 2 with j = 0 yields an unchecked gift priced 20f with giftsName01[2][0]
        // and giftsImg01[2][0].
        for (int j=0;j<giftsImg01[position].length;j++){
            gifts.add(new Gift(giftsPrice01[position][j],giftsName01[position][j],giftsImg01[position][j],false));
        }

        GiftViewAdapter rPHGridviewAdapter = new GiftViewAdapter(context, gifts);
        giftGv.setAdapter(rPHGridviewAdapter);
        // Each built page adds its adapter here, and destroyItem leaves this list unchanged.
        giftAdapters.add(rPHGridviewAdapter);
        // The pager does not attach the page itself, so it is added here, and destroyItem removes
        // it again.
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // This matches because instantiateItem returns the inflated view as the page key.
        return view==object;
    }
}
