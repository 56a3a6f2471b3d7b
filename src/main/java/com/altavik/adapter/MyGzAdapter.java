/*
 * Lists user profiles as rows showing an avatar, nickname, signature and a follow/fans/visitor
 * summary, and opens that user's home page when a row is tapped. The list arrives through setData,
 * which triggers a full redraw. Until then the count is zero.
 */
package com.altavik.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseRvAdapter;
import com.blankj.utilcode.util.ActivityUtils;
import com.entity.UserInfoEntity;
import com.glide.GlideUtil;
import com.altavik.R;
import com.altavik.quku.view.homePage.HomePageActivity;

import java.util.List;

public class MyGzAdapter extends BaseRvAdapter {
    private List<UserInfoEntity> data;

    @Override
    public int getCount() {
        // A null list, as before setData is called, yields an empty list instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public void bindView(View view, int position) {
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        // This name id comes from the piano library's R class, not the app's own.
        TextView tvName = view.findViewById(com.piano.lib.R.id.tv_name);
        TextView tvBrief = view.findViewById(R.id.tv_brief);
        TextView tvInfo = view.findViewById(R.id.tv_info);

        UserInfoEntity itemEntity = data.get(position);

        GlideUtil.loadAvatarUrl(itemEntity.getHeaderimg(), ivAvatar);
        tvName.setText(itemEntity.getNickname());
        tvBrief.setText(itemEntity.getSign());
        // For example, follows 3, fans 5 and visitors 10 produce "3关注  | 5粉丝  |  10访客".
        tvInfo.setText(itemEntity.getFollow_number() + "关注" + "  | " + itemEntity.getFans_number() + "粉丝" + "  |  " + itemEntity.getVisitor_number() + "访客");


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Only the user id is handed over, under the key key_other_uid.
                bundle.putString("key_other_uid", itemEntity.getId());
                ActivityUtils.startActivity(bundle, HomePageActivity.class);

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_user_info;
    }

    public void setData(List<UserInfoEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public boolean addRootView() {
        return true;
    }
}
