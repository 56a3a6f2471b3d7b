/*
 * Forum screen with three pager pages (circle, video and act) under the same three-tab header,
 * plus a back button. onAttach checks that the host activity implements
 * OnFragmentInteractionListener, and a back tap is forwarded to it as the string "back". Swipes
 * and tab taps both go through setForumTopCurrentTab so the highlight matches the page.
 * setCurrentPage lets the host jump to a page by index once the view exists.
 */
package com.altavik.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.utils.PreferenceUtil;
import com.altavik.R;
import com.altavik.adapter.ForumPagerAdapter;
import com.altavik.login.LoginTouristActivity;
import com.altavik.utils.StringUtils;

import java.util.ArrayList;

public class ForumFragmentIntegral extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @ViewInject(R.id.forum_circle_text)
    TextView tvCircleText;
    @ViewInject(R.id.forum_video_text)
    TextView tvVideoText;
    @ViewInject(R.id.forum_act_text)
    TextView tvActText;
    @ViewInject(R.id.forum_circle_underline)
    ImageView ivCircleUnderLine;
    @ViewInject(R.id.forum_video_underline)
    ImageView ivVideoUnderLine;
    @ViewInject(R.id.forum_act_underline)
    ImageView ivActUnderLine;
    @ViewInject(R.id.forum_view_pager)
    ViewPager mForumViewPager;
    ForumPagerAdapter mForumPagerAdapter;
    android.content.Context mActivity;

    /**
     * Host callback, set in onAttach. Attaching to any other context throws, so once attached it
     * is non-null.
     */
    private OnFragmentInteractionListener mListener;

    public ForumFragmentIntegral() {
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here makes a host without the interface crash when the fragment attaches,
        // instead of back taps going nowhere later.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_layout_forum, container, false);
        ViewUtils.inject(this, rootview);

        // This order sets the index mapping the tabs rely on: 0 is circle, 1 is video, 2 is act.
        ArrayList<Fragment> gisForereceSun = new ArrayList<>();
        gisForereceSun.add(new CircleFragment());
        gisForereceSun.add(new VideoFragment());
        gisForereceSun.add(new ActFragment());
        mForumPagerAdapter = new ForumPagerAdapter(
                getChildFragmentManager(),
                gisForereceSun);
        mForumViewPager.setAdapter(mForumPagerAdapter);
        mForumViewPager.setOnPageChangeListener(this);
        // Initial highlight, needed because the pager does not report its first page through
        // onPageSelected.
        setForumTopCurrentTab(0);
        return rootview;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setForumTopCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置论坛选项卡切换
     */
    public void setForumTopCurrentTab(int forumTopCurrentTab) {
        // Every tab is reset before the one at the given index is bolded and underlined. An index
        // outside 0 to 2 leaves all three tabs plain.
        tvVideoText.setTypeface(null, Typeface.NORMAL);
        tvCircleText.setTypeface(null, Typeface.NORMAL);
        tvActText.setTypeface(null, Typeface.NORMAL);
        ivVideoUnderLine.setVisibility(View.GONE);
        ivCircleUnderLine.setVisibility(View.GONE);
        ivActUnderLine.setVisibility(View.GONE);
        switch (forumTopCurrentTab) {
            case 0:
                tvCircleText.setTypeface(null, Typeface.BOLD);
                ivCircleUnderLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvVideoText.setTypeface(null, Typeface.BOLD);
                ivVideoUnderLine.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvActText.setTypeface(null, Typeface.BOLD);
                ivActUnderLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The null check covers calls made before onAttach has stored the listener.
     */
    public void onButtonPressed(String action) {
        if (mListener != null) {
            mListener.onFragmentInteraction(action);
        }
    }

    @Override
    @OnClick({R.id.tv_publish, R.id.circle_indic_holder, R.id.video_indic_holder, R.id.act_indic_holder, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onButtonPressed("back");
                break;
            case R.id.circle_indic_holder:
                mForumViewPager.setCurrentItem(0);
                setForumTopCurrentTab(0);
                break;
            case R.id.video_indic_holder:
                mForumViewPager.setCurrentItem(1);
                setForumTopCurrentTab(1);
                break;
            case R.id.act_indic_holder:
                mForumViewPager.setCurrentItem(2);
                // This fragment has a third page, so index 2 is set directly, unlike the two-page
                // ForumFragment, which reads the current item back.
                setForumTopCurrentTab(2);
                break;
            case R.id.tv_publish:
                new PreferenceUtil(getContext());
                // Publishing needs a login: an empty stored user id opens the login screen instead
                // of the publish-type screen.
                if (StringUtils.isEmpty(SPStaticUtils.getString("mine_uid"))) {
                    startActivity(new Intent(getContext(), LoginTouristActivity.class));
                } else {
                    startActivity(new Intent(mActivity, PublishTypeActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到论坛指定页
     *
     * @param index 页面下标
     */
    public void setCurrentPage(int index) {
        // Only valid after onCreateView has injected the pager, because before that
        // mForumViewPager is null. Indexes 0 to 2 open circle, video and act; the header follows
        // through onPageSelected when the page changes.
        mForumViewPager.setCurrentItem(index);
    }

    /**
     * Callback for actions the host activity handles; the only action sent from this fragment is
     * "back".
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String action);
    }
}
