/*
 * Feeds a RecyclerView with live-class list rows, whose layout is picked by the zbType string
 * given at construction, plus a placeholder row when the list starts empty and an optional footer
 * row at the end. The item count, view type and holder creation all read the same state (data,
 * footCount, empty_flag, zbType, isSearch), so they must agree on which positions are data, footer
 * or placeholder. Each bind reads data by position and attaches click listeners. A click either
 * opens a detail screen or asks the server to join a live room and opens the room screen. Password
 * rooms first show a popup that is kept in the shared popuWin field.
 */
package com.altavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.ZbList;
import com.glide.GlideUtil;
import com.utils.PreferenceUtil;
import com.utils.TimeUtils;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.cityChange.AppUtils;
import com.altavik.live.PianoComActivity;
import com.altavik.live.TrainingClassDetailActivity;
import com.altavik.live.ZbPageActivity;
import com.altavik.mine.ReChargeMoneyActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.MyUtils;
import com.altavik.utils.ShowUtil;
import com.altavik.widget.SettingZbRoomPopuWin;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ZbClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Also used as the parent for dialogs, and cast to BaseActivity when a room screen is opened,
     * so it has to be that kind of Activity.
     */
    Context mContext;
    LayoutInflater inflater;
    /**
     * Read by position in every bind and in every click listener. Listeners keep the position from
     * bind time, so changing this list without rebinding makes a click read another entry.
     */
    List<ZbList.DataBean> data;
    private static final String TAG = "ZbClassAdapter";

    /**
     * Number of extra rows after the data rows. When it is above zero, the last adapter position
     * becomes the footer row.
     */
    public int footCount = 0;
    /**
     * Set true here when the list starts empty, and nothing in this class clears it. While it is
     * true, every position reports the placeholder view type, even if items are added later.
     */
    public boolean empty_flag = false;
    /**
     * Expected to be "0", "1", "2" or "4". It picks the data-row layout, the placeholder text and
     * the image field, and it decides what a failed join does in the password-less path.
     */
    String zbType = "";
    /**
     * Holds the last password popup that was created. The confirm and cancel listeners dismiss
     * whatever this field holds when they are clicked.
     */
    SettingZbRoomPopuWin popuWin;
    /**
     * In search mode, an empty list gives zero rows, the search placeholder layout is used, and
     * the tablet margin tweaks are skipped.
     */
    boolean isSearch;

    /**
     * The list must not be null, because its size is read at once to set empty_flag.
     */
    public ZbClassAdapter(Context mContext, List<ZbList.DataBean> data, String type, boolean isSearch) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
        this.data = data;
        this.zbType = type;
        this.isSearch = isSearch;
        if (data.size() == 0) {
            empty_flag = true;
        }
    }

    /**
     * The ordinals are used as the integer view types: TYPE_EMPTY is 0, ITEM1 is 1 and TYPE_FOOTER
     * is 2. Reordering the constants changes those values.
     */
    public enum ITEM_TYPE {
        TYPE_EMPTY,
        ITEM1,
        TYPE_FOOTER,
    }

    @Override
    public int getItemViewType(int position) {
        // The placeholder check comes first, so a true empty_flag overrides both data and footer
        // rows.
        if (empty_flag == true) {
            return ITEM_TYPE.TYPE_EMPTY.ordinal();
        } else if (footCount <= 0 || position != getItemCount() - 1) {
            // A data row is any position unless a footer exists and this is the last position.
            // Example: 3 items with footCount 1 give a count of 4; positions 0 to 2 are ITEM1 and
            // position 3 is TYPE_FOOTER.
            return ITEM_TYPE.ITEM1.ordinal();
        }
        return ITEM_TYPE.TYPE_FOOTER.ordinal();
    }

    @Override
    public int getItemCount() {
        // 当body为空的时候，加载空白页，个数为一个（搜索时不显示）
        if (data.size() == 0) {
            if (isSearch == true) {
                // In search mode nothing is drawn for an empty list, so no placeholder holder is
                // ever requested.
                return 0;
            } else {
                return 1;
            }
        } else {
            // Example: 10 items with footCount 0 give 10 rows; with footCount 1 they give 11, and
            // the 11th is the footer.
            return data.size() + footCount;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Which data-row holder is built depends only on zbType: "0" gives LiveClassViewHolder, "1"
        // EduViewHolder, "2" TrainingViewHolder and "4" SearchClassViewHolder. onBindViewHolder dispatches on the
        // holder class, not on zbType.
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            if (zbType.equals("0")) {
                // Data-row layouts are inflated without a parent, so the parent's layout params
                // are not applied to their root view.
                return new LiveClassViewHolder(LayoutInflater.from(mContext).inflate(R.layout.zb_class_item, null));
            } else if (zbType.equals("1")) {
                return new EduViewHolder(LayoutInflater.from(mContext).inflate(R.layout.zb_edu_item, null));
            } else if (zbType.equals("2")) {
                return new TrainingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.zb_training_item, null));
            } else if (zbType.equals("4")) {
                return new SearchClassViewHolder(LayoutInflater.from(mContext).inflate(R.layout.zb_class_item_search, null));
            }
        }
        //底部刷新layout
        else if (viewType == ITEM_TYPE.TYPE_FOOTER.ordinal()) {
            // The footer and placeholder layouts are inflated against the parent with attachToRoot
            // false, so they get the parent's layout params; RecyclerView attaches them itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_foot_loading,
                    parent, false);
            FooterViewHolder holder = new FooterViewHolder(view);
            return holder;
        } else if (viewType == ITEM_TYPE.TYPE_EMPTY.ordinal()) {
            if (isSearch == true) {
                //空布局
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout_with_bg,
                        parent, false);
                return new SearchEmptyViewHolder(view);
            } else {
                //空布局
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_zb_showroom,
                        parent, false);
                return new EmptyViewHolder(view);
            }

        }
        // Reached when the view type is ITEM1 but zbType is none of the four handled values, or
        // when the view type is unknown.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The dispatch goes by holder class. Footer and search-placeholder holders fall through
        // and keep their inflated content unchanged.
        if (holder instanceof LiveClassViewHolder) {
            LiveClassViewHolder classHolder = (LiveClassViewHolder) holder;
            // Runs before the data check, but its body is empty.
            init(classHolder);
            // The size check keeps initData from indexing an empty list. Data-row holders only
            // exist when the list is non-empty, so in practice it always passes.
            if (data != null && data.size() > 0) {
                initData(classHolder, position);
            }
        } else if (holder instanceof EduViewHolder) {
            if (data != null && data.size() > 0) {
                initEduData((EduViewHolder) holder, position);

            }
        } else if (holder instanceof TrainingViewHolder) {
            if (data != null && data.size() > 0) {
                initTrainingData((TrainingViewHolder) holder, position);
            }
        } else if (holder instanceof SearchClassViewHolder) {
            if (data != null && data.size() > 0) {
                initSearchClassData((SearchClassViewHolder) holder, position);
            }
        } else if (holder instanceof EmptyViewHolder) {
            initEmptyData((EmptyViewHolder) holder, position);
        }
    }

    private void initEmptyData(EmptyViewHolder holder, int position) {

        // Only zbType "0", "1" and "2" set text; any other value leaves the layout's own text.
        // Types "0" and "2" share the same message.
        switch (zbType) {
            case "0":
                holder.tv.setText("暂时没有直播去看看教学课程吧");
                break;
            case "1":
                holder.tv.setText("暂时没有直播去看看show房吧");
                break;
            case "2":
                holder.tv.setText("暂时没有直播去看看教学课程吧");
                break;
        }
    }

    private void initTrainingData(TrainingViewHolder holder, int position) {
        // The same drawable is used as both placeholder and error image, so a failed load looks
        // like a load still in progress.
        GlideUtil.setImageWithPlaceHolderAndError(mContext, data.get(position).getImg(), holder.img,R.drawable.zb_class_linshi,R.drawable.zb_class_linshi);
        holder.title.setText(data.get(position).getTitle_name());
        // The start time is formatted only when present and is trimmed first. For an empty value
        // the TextView keeps whatever a recycled holder showed before.
        if (!TextUtils.isEmpty(data.get(position).getS_time())) {
            holder.time.setText(TimeUtils.formatTime(data.get(position).getS_time().trim()));
        }
        holder.teacher.setText(data.get(position).getZhubo_truename());
        // Status "0", "1" and "2" each set their own label and badge background. A null or other
        // status leaves the recycled holder's previous badge.
        if (data.get(position).getStatus() != null) {
            if (data.get(position).getStatus().equals("0")) {
                holder.status.setText("待开播");
                holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.show_room_yellow));

            } else if (data.get(position).getStatus().equals("1")) {
                holder.status.setText("直播中");
                holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.show_room_status));

            } else if (data.get(position).getStatus().equals("2")) {
                holder.status.setText("已结束");
                holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.show_room_grey));

            }
        }
        // On tablets outside search mode, rows cycle through three margin sets by position modulo
        // 3. Example: position 4 gives 4 % 3 = 1, so the row gets 50dp on both sides; position 3
        // gives 150dp left and -50dp right.
        if (AppUtils.isPad(mContext) && position % 3 == 0 && isSearch == false) {
            // Fresh LinearLayout params are set first so the cast on the next line gets a
            // LinearLayout.LayoutParams whatever the view had before.
            holder.cv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.cv.getLayoutParams();
            linearParams.setMargins(MyUtils.dip2px(mContext, 150), 0, MyUtils.dip2px(mContext, -50), 0);
            holder.cv.setLayoutParams(linearParams);
        } else if (AppUtils.isPad(mContext) && position % 3 == 1 && isSearch == false) {
            holder.cv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.cv.getLayoutParams();
            linearParams.setMargins(MyUtils.dip2px(mContext, 50), 0, MyUtils.dip2px(mContext, 50), 0);
            holder.cv.setLayoutParams(linearParams);
        } else if (AppUtils.isPad(mContext) && position % 3 == 2 && isSearch == false) {
            holder.cv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.cv.getLayoutParams();
            linearParams.setMargins(MyUtils.dip2px(mContext, -50), 0, MyUtils.dip2px(mContext, 150), 0);
            holder.cv.setLayoutParams(linearParams);

        }
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Float.parseFloat throws NumberFormatException if the fee text is not numeric,
                // which happens inside the click handler.
                if (!TextUtils.isEmpty(data.get(position).getShoufei())) {
                    float price = Math.abs(Float.valueOf(Float.parseFloat(data.get(position).getShoufei().trim())));
                }
                // A status of "1" joins the live room through enterZb. Any other or missing status
                // opens the training detail screen instead.
                if (!TextUtils.isEmpty(data.get(position).getStatus())) {
                    if (data.get(position).getStatus().equals("1")) {
                        enterZb(position);
                    } else {
                        enterPeixunDetail(position);
                    }
                }else {
                    enterPeixunDetail(position);
                }
            }
        });

    }

    /**
     * Opens the training detail screen with the item's fields as extras. Title and kid are trimmed
     * directly, so they must be non-null; every other field falls back to an empty string when
     * null.
     */
    private void enterPeixunDetail(int position) {
        Intent i = new Intent(mContext, TrainingClassDetailActivity.class);
        i.putExtra("title", data.get(position).getTitle_name().trim());
        i.putExtra("kid", data.get(position).getKid().trim());

        // The "img" extra further down carries the host header image, not the item image.
        i.putExtra("sign", data.get(position).getSign() == null ? "" : data.get(position).getSign());
        i.putExtra("img", data.get(position).getHeaderimg() == null ? "" : data.get(position).getHeaderimg());
        i.putExtra("zhubo_truename", data.get(position).getZhubo_truename() == null ? "" : data.get(position).getZhubo_truename());

        i.putExtra("zhubo_id", data.get(position).getZhubo_id() == null ? "" : data.get(position).getZhubo_id());
        i.putExtra("type", data.get(position).getType() == null ? "" : data.get(position).getType());
        i.putExtra("tea_intro", data.get(position).getTeacher_info() == null ? "" : data.get(position).getTeacher_info());
        i.putExtra("cour_intro", data.get(position).getContent() == null ? "" : data.get(position).getContent());
        mContext.startActivity(i);
    }

    /**
     * Binds the teaching-course row: the title and kid text, the cover image, a click that opens
     * the shared course screen, and tablet margins.
     */
    private void initEduData(EduViewHolder holder, int position) {
        holder.title_name.setText(data.get(position).getTitle_name());
        holder.kid.setText(data.get(position).getKid());
        GlideUtil.setImageWithPlaceHolderAndError(mContext, data.get(position).getImg(), holder.img,R.drawable.zb_class_linshi,R.drawable.zb_class_linshi);

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转公用的Activity
                Intent i = new Intent(mContext, PianoComActivity.class);
                i.putExtra("title", data.get(position).getTitle_name());
                i.putExtra("jxid", data.get(position).getKid());
                // The course URL is the fixed host prefix joined directly to the item's image
                // path, with no separator added beyond the one in the prefix.
                i.putExtra("url", "http://music-app.example/" + data.get(position).getImg());
                mContext.startActivity(i);
            }
        });
        // Same three-way margin cycle as the training rows. Example: position 5 gives 5 % 3 = 2,
        // so the row gets -50dp left and 150dp right.
        if (AppUtils.isPad(mContext) && position % 3 == 0 && isSearch == false) {
            holder.rl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.rl.getLayoutParams();
            linearParams.setMargins(MyUtils.dip2px(mContext, 150), 0, MyUtils.dip2px(mContext, -50), 0);
            holder.rl.setLayoutParams(linearParams);
        } else if (AppUtils.isPad(mContext) && position % 3 == 1 && isSearch == false) {
            holder.rl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.rl.getLayoutParams();
            linearParams.setMargins(MyUtils.dip2px(mContext, 50), 0, MyUtils.dip2px(mContext, 50), 0);
            holder.rl.setLayoutParams(linearParams);
        } else if (AppUtils.isPad(mContext) && position % 3 == 2 && isSearch == false) {
            holder.rl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.rl.getLayoutParams();
            linearParams.setMargins(MyUtils.dip2px(mContext, -50), 0, MyUtils.dip2px(mContext, 150), 0);
            holder.rl.setLayoutParams(linearParams);

        }

    }


    /**
     * Holds the views of a search result row. The start-time view comes from the time_tv id.
     */
    static class SearchClassViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_ll;
        ImageView headerimg;
        TextView nickname;
        TextView title_name;
        TextView total_money;
        TextView status;
        TextView startTime;

        public SearchClassViewHolder(View inflate) {
            super(inflate);
            item_ll = inflate.findViewById(R.id.item_ll);
            headerimg = inflate.findViewById(R.id.headerimg);
            nickname = inflate.findViewById(R.id.nickname);
            title_name = inflate.findViewById(R.id.title_name);
            total_money = inflate.findViewById(R.id.total_money);
            status = inflate.findViewById(R.id.status);
            startTime = inflate.findViewById(R.id.time_tv);

        }
    }

    /**
     * Binds a search result row. Each text gets a fixed label prefix, so a null field shows as the
     * prefix followed by "null".
     */
    private void initSearchClassData(SearchClassViewHolder holder, int position) {
        holder.nickname.setText("主播：" + data.get(position).getZhubo_truename());
        // The price shown here comes from getBuy, while the live-class row uses getLive_shoufei.
        holder.total_money.setText("乐币:" + data.get(position).getBuy());
        holder.title_name.setText("主题：" + data.get(position).getTitle_name());
        holder.startTime.setText("开始时间：" + data.get(position).getS_time());

        // The image source depends on the list type: zbType "0" and "4" use the host's header
        // image, and "2" uses the item image.
        if (zbType.equals("0") || zbType.equals("4")) {
            GlideUtil.setImageWithPlaceHolderAndError(mContext, data.get(position).getHeaderimg(), holder.headerimg,R.drawable.zb_class_linshi,R.drawable.zb_class_linshi);
        } else if (zbType.equals("2")) {
            GlideUtil.setImageWithPlaceHolderAndError(mContext, data.get(position).getImg(), holder.headerimg,R.drawable.zb_class_linshi,R.drawable.zb_class_linshi);
        }


        // Only status "0" and "1" set a badge here, and "0" uses the grey background rather than
        // the yellow one used in initData.
        if (data.get(position).getStatus() != null) {
            if (data.get(position).getStatus().equals("0")) {
                holder.status.setText("待直播");
                holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.show_room_grey));

            } else if (data.get(position).getStatus().equals("1")) {
                holder.status.setText("直播中");
                holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.show_room_status));

            }
        }

        holder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls equals on the status without a null check, so a null status throws when
                // the row is clicked.
                if (data.get(position).getStatus().equals("0")) {
                    Toast.makeText(mContext, "预约直播，还未开始！", Toast.LENGTH_SHORT).show();
                } else {
                    // Builds the join request from the stored user id and token plus the item's
                    // host and room ids. Type "0" joins at once; type "1" first asks for a
                    // password. Other types do nothing.
                    new PreferenceUtil(mContext);
                    AjaxParams params = new AjaxParams();
                    params.put("userid", SPStaticUtils.getString("mine_uid"));
                    params.put("token", SPStaticUtils.getString("mine_key_token"));
                    params.put("zhubo_id", data.get(position).getZhubo_id());
                    params.put("room_id", data.get(position).getRoom_id());
                    if (data.get(position).getType().equals("0")) {
                        addGuanZhong(params, position);
                    } else if (data.get(position).getType().equals("1")) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.enter_room_pwd, null);
                        EditText inputZbContent = view.findViewById(R.id.input_zb_room_pswd);
                        view.findViewById(R.id.zb_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The typed password is added to the same params object captured
                                // by this listener, then the request is sent and the popup is
                                // closed.
                                params.put("pwd", inputZbContent.getText().toString());
                                addGuanZhong(params, position);
                                popuWin.dismiss();
                            }
                        });
                        view.findViewById(R.id.zb_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popuWin.dismiss();
                            }
                        });
                        // The field is assigned before the popup is shown, so both button
                        // listeners above dismiss this popup unless another one replaces it first.
                        popuWin = new SettingZbRoomPopuWin(mContext, view);
                        popuWin.showZbRoomWin(view);
                    }
                }
            }
        });
    }

    /**
     * Sends the join request and handles the JSON reply. On success it opens the room screen as a
     * guest; on failure it reacts only to the reply's "type" field.
     */
    private void addGuanZhong(AjaxParams params, int position) {
        HttpUtil.addGanZhong(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean flag, String msg, JSONObject obj) {
                try {
                    // getBoolean throws JSONException when "status" is missing; that exception is
                    // caught below and only printed.
                    if (obj.getBoolean("status")) {
                        Intent intent = new Intent(mContext, ZbPageActivity.class);
                        //房间号
                        intent.putExtra("room_id", data.get(position).getRoom_id());
                        intent.putExtra("role", "guest");
                        // The user signature comes from data.usersig in the reply and is passed on
                        // under the extra key "usersing".
                        intent.putExtra("usersing", obj.getJSONObject("data").getString("usersig"));
                        intent.putExtra("headerimg", data.get(position).getHeaderimg());
                        intent.putExtra("nickname", data.get(position).getNickname());
                        intent.putExtra("money", data.get(position).getTotal_money());
                        intent.putExtra("zhubo_id", data.get(position).getZhubo_id());
                        // In this path the room type extra is the item's kind; the password-less
                        // path sends a fixed "2".
                        intent.putExtra("zbtype", data.get(position).getKind());
                        intent.putExtra("kid", data.get(position).getKid());
                        intent.putExtra("shoufei", data.get(position).getShoufei());
                        intent.putExtra("sign", data.get(position).getSign());
                        intent.putExtra("zbTitle", data.get(position).getTitle_name());
                        intent.putExtra("live_shoufei", data.get(position).getLive_shoufei());
                        ((BaseActivity) mContext).startActivityForResult(intent, 2);
                    } else {
                        // Failure type "2" shows the reply's "error" text. Type "6" shows "msg"
                        // and then opens the recharge screen. Any other type gives no feedback.
                        if (obj.getString("type").equals("2")) {
                            Toast.makeText(mContext, obj.getString("error"), Toast.LENGTH_SHORT).show();
                        } else if(obj.getString("type").equals("6")){
                            Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(mContext, ReChargeMoneyActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds a live-class row. Host name and price are put into string resources through
     * String.format, so those resources must contain one placeholder each.
     */
    private void initData(LiveClassViewHolder holder, int position) {
        holder.nickname.setText(String.format(mContext.getResources().getString(R.string.zhubo_name), data.get(position).getZhubo_truename()));
        holder.total_money.setText(String.format(mContext.getResources().getString(R.string.course_price), data.get(position).getLive_shoufei()));
        holder.title_name.setText(data.get(position).getTitle_name());
        if (!TextUtils.isEmpty(data.get(position).getS_time())) {
            holder.zhiboTime.setText(TimeUtils.formatTime(data.get(position).getS_time().trim()));
        }
        // Only zbType "0" and "2" load an image; other types leave the recycled image in place.
        if (zbType.equals("0")) {
            GlideUtil.setImageWithPlaceHolderAndError(mContext, data.get(position).getHeaderimg(), holder.headerimg,R.drawable.zb_class_linshi,R.drawable.zb_class_linshi);
        } else if (zbType.equals("2")) {
            GlideUtil.setImageWithPlaceHolderAndError(mContext, data.get(position).getImg(), holder.headerimg,R.drawable.zb_class_linshi,R.drawable.zb_class_linshi);
        }


        if (data.get(position).getStatus() != null) {
            if (data.get(position).getStatus().equals("0")) {
                holder.status.setText("待直播");
                holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.show_room_yellow));

            } else if (data.get(position).getStatus().equals("1")) {
                holder.status.setText("直播中");
                holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.show_room_status));

            }
        }
        // Tablet rows alternate by parity. Example: position 2 is even, so it gets a 150dp left
        // margin; position 3 is odd, so it gets a 150dp right margin.
        if (AppUtils.isPad(mContext) && position % 2 == 0 && isSearch == false) {
            holder.item_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.item_ll.getLayoutParams();
            linearParams.setMargins(MyUtils.dip2px(mContext, 150), 0, 0, 0);
            holder.item_ll.setLayoutParams(linearParams);
        } else if (AppUtils.isPad(mContext) && position % 2 == 1 && isSearch == false) {
            holder.item_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.item_ll.getLayoutParams();
            linearParams.setMargins(0, 0, MyUtils.dip2px(mContext, 150), 0);
            holder.item_ll.setLayoutParams(linearParams);
        }
        // Same join flow as the search rows: status "0" only shows a toast, type "0" joins
        // directly, and type "1" asks for a password first.
        holder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.get(position).getStatus().equals("0")) {
                    Toast.makeText(mContext, "直播暂未开始，敬请期待！", Toast.LENGTH_SHORT).show();
                } else {
                    new PreferenceUtil(mContext);
                    AjaxParams params = new AjaxParams();
                    params.put("userid", SPStaticUtils.getString("mine_uid"));
                    params.put("token", SPStaticUtils.getString("mine_key_token"));
                    params.put("zhubo_id", data.get(position).getZhubo_id());
                    params.put("room_id", data.get(position).getRoom_id());
                    if (data.get(position).getType().equals("0")) {
                        addGuanZhong(params, position);
                    } else if (data.get(position).getType().equals("1")) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.enter_room_pwd, null);
                        EditText inputZbContent = view.findViewById(R.id.input_zb_room_pswd);
                        view.findViewById(R.id.zb_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                params.put("pwd", inputZbContent.getText().toString());
                                addGuanZhong(params, position);
                                popuWin.dismiss();
                            }
                        });
                        view.findViewById(R.id.zb_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popuWin.dismiss();
                            }
                        });
                        popuWin = new SettingZbRoomPopuWin(mContext, view);
                        popuWin.showZbRoomWin(view);

                    }
                }

            }
        });
    }


    /**
     * Holds the loading footer row. Its text view is looked up but never set in this class.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.loadmore);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.empty_text);
        }
    }

    /**
     * The search-mode placeholder needs no views bound, so it keeps only the inflated layout.
     */
    public class SearchEmptyViewHolder extends RecyclerView.ViewHolder {
        public SearchEmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Only shows the no-more-data toast. footCount is left as it is, so the footer row appears
     * only if a caller raises footCount itself.
     */
    public void addFootView() {
        Toast.makeText(mContext, "没有更多数据了！", Toast.LENGTH_SHORT).show();
    }

    static class LiveClassViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_ll;
        ImageView headerimg;
        TextView nickname;
        TextView title_name;
        TextView total_money;
        TextView status;
        TextView zhiboTime;

        public LiveClassViewHolder(View inflate) {
            super(inflate);
            item_ll = inflate.findViewById(R.id.item_ll);
            headerimg = inflate.findViewById(R.id.headerimg);
            nickname = inflate.findViewById(R.id.nickname);
            title_name = inflate.findViewById(R.id.title_name);
            total_money = inflate.findViewById(R.id.total_money);
            status = inflate.findViewById(R.id.status);
            zhiboTime = inflate.findViewById(R.id.zhibu_time);

        }

    }

    /**
     * The clickable container is the item_ll view, stored as cv.
     */
    private class TrainingViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;
        TextView time;
        TextView teacher;
        TextView status;
        LinearLayout cv;

        public TrainingViewHolder(View inflate) {
            super(inflate);
            cv = inflate.findViewById(R.id.item_ll);
            img = inflate.findViewById(R.id.img);
            title = inflate.findViewById(R.id.title);
            time = inflate.findViewById(R.id.time);
            teacher = inflate.findViewById(R.id.teacher);
            status = inflate.findViewById(R.id.status);
        }
    }

    /**
     * The clickable container is the item_ll view, stored as rl.
     */
    private class EduViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView kid;
        TextView title_name;
        LinearLayout rl;

        public EduViewHolder(View inflate) {
            super(inflate);
            img = inflate.findViewById(R.id.img);
            kid = inflate.findViewById(R.id.kid);
            title_name = inflate.findViewById(R.id.title_name);
            rl = inflate.findViewById(R.id.item_ll);
        }
    }

    private void init(LiveClassViewHolder holder) {
    }


    /**
     * Entry point from a training row whose status is "1". The params built here are not passed
     * on: addGuanZhong(position, pwd) rebuilds its own set from the same item.
     */
    private void enterZb(int position) {
        new PreferenceUtil(mContext);
        AjaxParams params = new AjaxParams();
        params.put("userid", SPStaticUtils.getString("mine_uid"));
        params.put("token", SPStaticUtils.getString("mine_key_token"));
        params.put("zhubo_id", data.get(position).getZhubo_id());
        params.put("room_id", data.get(position).getRoom_id());
        params.put("title_name", data.get(position).getTitle_name());
        if (data.get(position).getType().equals("0")) {
            // A null password marks a room without a password, so no "pwd" field is sent.
            addGuanZhong(position, null);
        } else if (data.get(position).getType().equals("1")) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.enter_room_pwd, null);
            EditText inputZbContent = view.findViewById(R.id.input_zb_room_pswd);
            view.findViewById(R.id.zb_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup text is passed as typed, which can be an empty string; an empty
                    // string is still sent as "pwd" because only null is skipped.
                    addGuanZhong(position, inputZbContent.getText().toString());
                    popuWin.dismiss();
                }
            });
            view.findViewById(R.id.zb_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popuWin.dismiss();

                }
            });
            popuWin = new SettingZbRoomPopuWin(mContext, view);
            popuWin.showZbRoomWin(view);

        }

    }

    /**
     * Builds and sends the join request for the item at position, adding title_name and, when pwd
     * is non-null, the password. The reply decides between the room screen and a fallback.
     */
    private void addGuanZhong(int position, String pwd) {
        new PreferenceUtil(mContext);
        AjaxParams params = new AjaxParams();
        params.put("userid", SPStaticUtils.getString("mine_uid"));
        params.put("token", SPStaticUtils.getString("mine_key_token"));
        params.put("zhubo_id", data.get(position).getZhubo_id());
        params.put("room_id", data.get(position).getRoom_id());
        params.put("title_name", data.get(position).getTitle_name());
        // 密码房间需带上输入的密码
        if (pwd != null) {
            params.put("pwd", pwd);
        }
        HttpUtil.addGanZhong(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean flag, String msg, JSONObject obj) {
                try {
                    Log.d(TAG, "onSuccess: " + obj.getBoolean("status"));
                    if (obj.getBoolean("status")) {
                        Intent intent = new Intent(mContext, ZbPageActivity.class);
                        //房间号
                        intent.putExtra("room_id", data.get(position).getRoom_id());
                        intent.putExtra("role", "guest");
                        intent.putExtra("usersing", obj.getJSONObject("data").getString("usersig"));
                        intent.putExtra("headerimg", data.get(position).getHeaderimg());
                        intent.putExtra("nickname", data.get(position).getNickname());
                        intent.putExtra("money", data.get(position).getTotal_money());
                        intent.putExtra("zhubo_id", data.get(position).getZhubo_id());
                        // This path always labels the room type as "2", whatever the item's kind.
                        intent.putExtra("zbtype", "2");
                        intent.putExtra("kid", data.get(position).getKid());
                        intent.putExtra("shoufei", data.get(position).getShoufei());
                        intent.putExtra("sign", data.get(position).getSign());
                        intent.putExtra("live_shoufei", data.get(position).getLive_shoufei());
                        ((BaseActivity) mContext).startActivityForResult(intent, 2);
                    } else {
                        // Inside the else branch status is already false, so this check always
                        // passes and the failure is handled by zbType.
                        if (!obj.getBoolean("status")) {
                            Log.d(TAG, "onSuccess: " + obj.optString("msg"));
                            switch (zbType) {
                                case "0":
                                    // optString returns an empty string when "msg" is absent, so
                                    // the toast can be blank but this line never throws.
                                    ShowUtil.showToast(mContext, obj.optString("msg"));
                                    break;
                                case "1":
                                    ShowUtil.showToast(mContext, obj.optString("msg"));
                                    break;
                                case "2":
                                    // For training lists a refused join falls back to the detail
                                    // screen. Example: a status "1" training row whose join fails
                                    // still opens TrainingClassDetailActivity.
                                    enterPeixunDetail(position);

                                    break;
                            }
                        } else {
                            if (obj.getString("type").equals("2")) {
                                enterPeixunDetail(position);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
