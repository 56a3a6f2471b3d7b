/*
 * Fills a ListView with rows built from a list of CThirdSet entries. Each row shows the piece
 * name, an accompaniment label, and either a VIP badge or a login badge. A button on each row
 * opens a small popup with two radio options. One calls addToSongs, which fetches the user's
 * playlists and shows a second popup for picking one. The other sends the user either to login or
 * to the printer screen, and also stores the chosen lid in clickID. Every popup is built on the
 * tap itself and captures the tapped row's position, so it acts on that row.
 */
package com.altavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.CThirdSet;
import com.entity.Response4List;
import com.entity.Songs;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.youth.xframe.widget.XToast;
import com.altavik.R;
import com.altavik.net.HttpUtil;
import com.altavik.utils.Response;
import com.altavik.utils.TextUtil;
import com.altavik.widget.MyMusicPopuWindow;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QpDetailAdatper extends BaseAdapter{
    Context mContext;
    Activity activity;
    LayoutInflater inflater;
    /**
     * Starts as an empty list, so a null list passed to the constructor leaves getCount at 0
     * instead of failing.
     */
    List<CThirdSet> beanlist=new ArrayList<CThirdSet>();
    /**
     * Lid of the row most recently chosen for printing. It is written before the login check, so
     * it is set even when the user is sent to log in first.
     */
    public String clickID="";
    public DownloadMusicListener downloadListener;

    /**
     * The Activity is kept twice, as Activity and as Context. addToSongs later casts mContext back
     * to Activity, and that holds because only an Activity can be passed here.
     */
    public QpDetailAdatper(Activity context, List<CThirdSet> beanlist ) {
        super();
        this.activity=context;
        this.mContext = context;
        if (beanlist!=null){
            this.beanlist=beanlist;
        }
        inflater = LayoutInflater.from(mContext);
    }
    public void setDownloadMusicListener(DownloadMusicListener downloadListener){
        this.downloadListener=downloadListener;
    }

    @Override
    public int getCount() {
        return beanlist.size();
    }

    @Override
    public Object getItem(int position) {
        return  null;
    }

    @Override
    public long getItemId(int position) {
        // The id of a row is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        StringBuffer sb;
        // A recycled row already carries its ViewHolder in its tag, so views are looked up by id
        // only when a row is first inflated.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.qu_pu_detail_item, null);
            holder=new ViewHolder();
            ViewUtils.inject(holder,convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.qpDetailItemName.setText(beanlist.get(position).getName());//曲名
        sb=new StringBuffer();
        // Only the exact string "1" counts as having accompaniment; any other value, such as "0"
        // or "2", shows 无伴奏.
        if (beanlist.get(position).getAccompany().equals("1")){
            sb.append("伴奏");
        }else{
            sb.append("无伴奏");
        }

        holder.changPuBanZouTV.setText(sb);
        // Both badges are set on every bind because a recycled row keeps the visibility of the row
        // it showed before. A nonzero integral shows only the VIP badge. With zero integral, the
        // login badge shows when must_login is neither empty nor "0": "1" shows it, while "" or
        // "0" hides it.
        if (beanlist.get(position).getIntegral()!=0){
            holder.vipSign.setVisibility(View.VISIBLE);
            holder.userSign.setVisibility(View.GONE);
        }else{
            holder.vipSign.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(beanlist.get(position).getMust_login())&&!beanlist.get(position).getMust_login().equals("0")){
                holder.userSign.setVisibility(View.VISIBLE);
            }else{
                holder.userSign.setVisibility(View.GONE);
            }
        }

        // Copy of holder for the click listener to capture, since holder is assigned in two
        // branches and so is not effectively final.
        ViewHolder finalViewHolder = holder;
        holder.enterPlayMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupWindow popupWindow = new PopupWindow();

                View inflate = LayoutInflater.from(mContext).inflate(R.layout.song_edit_layout, null);
                RadioGroup rg = (RadioGroup) inflate.findViewById(R.id.rg);
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int id) {
                        // The popup is dismissed after any checked change, including ids that
                        // match neither case.
                        switch (id) {
                            case R.id.add_rb:
                                addToSongs(beanlist.get(position).getLid());
                                break;
                            case R.id.print:
                                clickID=beanlist.get(position).getLid();
                                // An empty stored mine_uid means no signed-in user, so print
                                // routes to the login screen instead of the printer screen. The
                                // printer screen receives name, id (the lid) and zip.
                                if (TextUtil.isEmpty(SPStaticUtils.getString("mine_uid"))){
                                    ARouter.getInstance().build("/app/LoginTouristActivity").navigation();
                                }else{
                                    ARouter.getInstance().build("/app/PrinterActivity")
                                            .withString("name",beanlist.get(position).getName())
                                            .withString("id",beanlist.get(position).getLid())
                                            .withString("zip",beanlist.get(position).getZip())
                                            .navigation();
                                }
                                break;
                        }
                        popupWindow.dismiss();
                    }
                });
                popupWindow.setContentView(inflate);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                // Measuring with 0,0, which means unspecified specs, gives the popup content its
                // natural size before it is shown, and the offsets below need that size.
                inflate.measure(0,0);
                int[] location =new int[2];
                finalViewHolder.enterPlayMusic.getLocationOnScreen(location);
                // The offsets put the popup just left of the button and center it on the button
                // vertically. With a popup 100 px tall and a button 40 px tall, the y offset is
                // -(100+40)/2 = -70. The popup top then sits 30 px above the button top, so the
                // middles of the two line up.
                popupWindow.showAsDropDown(finalViewHolder.enterPlayMusic,-inflate.getMeasuredWidth(),-( inflate.getMeasuredHeight()+ finalViewHolder.enterPlayMusic.getHeight())/2);
            }
        });

        return convertView;
    }



    static class ViewHolder{
        @ViewInject(R.id.qp_detail_item_name)TextView qpDetailItemName;
        @ViewInject(R.id.changpu_banzou_tv)TextView changPuBanZouTV;
        @ViewInject(R.id.download_qp)ImageView downloadQp;
        @ViewInject(R.id.enter_play_music)ImageView enterPlayMusic;
        @ViewInject(R.id.userSign)TextView userSign;
        @ViewInject(R.id.vipSign)TextView vipSign;


    }
    /**
     * Callback a host can register with setDownloadMusicListener; it takes the row position.
     */
    public interface DownloadMusicListener{
        void downloadMusic(int position);
    }


    /**
     * Requests the playlists with subscribeOn(io) and observeOn(main thread). The network call
     * runs off the UI thread, while onNext, which inflates views and shows popups, runs on it. lid
     * is the piece to add.
     */
    private void addToSongs(final String lid) {
        HttpUtil.getInstance().newInstence().playlist("Playlist","playlist")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response4List<Songs>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final Response4List<Songs> value) {
                        // Each result builds a fresh chooser popup whose list shows one row per
                        // playlist title. The chooser is shown over the Activity's decor view.
                        View inflate = LayoutInflater.from(mContext).inflate(R.layout.add_songs_chose_layout, null);
                        final MyMusicPopuWindow popuWindow = new MyMusicPopuWindow((Activity) mContext, inflate);

                        ListView lv = (ListView) inflate.findViewById(R.id.songs_lv);
                        lv.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return value.data.size();
                            }

                            @Override
                            public Object getItem(int position) {
                                return value.data.get(position);
                            }

                            @Override
                            public long getItemId(int position) {
                                return position;
                            }

                            @Override
                            public View getView(final int position, View convertView, ViewGroup parent) {
                                // Rows are inflated anew on every call. Each title click sends
                                // that playlist's id together with lid to edit_playlist_songs.
                                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_songs_item, parent, false);

                                TextView viewById = (TextView) convertView.findViewById(R.id.title);

                                viewById.setText(value.data.get(position).getTitle());
                                viewById.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        HttpUtil.getInstance().newInstence().edit_playlist_songs("Playlist", "edit_playlist_songs", value.data.get(position).getId(), lid)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeOn(Schedulers.io())
                                                .subscribe(new Observer<Response>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {

                                                    }

                                                    @Override
                                                    public void onNext(Response response) {
                                                        // On a response, the success toast is shown and the
                                                        // chooser is closed; the response content is not
                                                        // inspected.
                                                        XToast.success("添加成功！");
                                                        popuWindow.dismiss();

                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {

                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                });
                                    }
                                });
                                return convertView;
                            }
                        });
                        // Both the close button and the rl view dismiss the chooser.
                        inflate.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popuWindow.dismiss();
                            }
                        });
                        inflate.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popuWindow.dismiss();
                            }
                        });
                        popuWindow.showMyMusicPopupWindow(((Activity) mContext).getWindow().getDecorView());

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });



    }


}
