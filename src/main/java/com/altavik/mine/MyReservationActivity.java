/*
 * Builds a two-page screen from the "status" intent extra. With status "0" the pages are
 * MyReservationFragment instances and a right-hand button opens CheckLiveTypeFragment; with any
 * other status they are MyLVReservationFragment instances. The first page gets kind 2 and the
 * second kind 0, and a ViewPager tied to a TabLayout shows them with image icons in place of text
 * titles. The tab listener swaps each tab between selected and unselected drawables by position.
 * mainLayout starts invisible, and MyReservationFragment's request callbacks make it visible.
 */
package com.altavik.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.R;
import com.altavik.SecondBaseActivity;
import com.altavik.mine.zb.view.MyLVReservationFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的预约
 *
 */

public class MyReservationActivity extends SecondBaseActivity {
    @ViewInject(R.id.head_middle_text)
    TextView titleTV;
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    @ViewInject(R.id.tab_layout)
    TabLayout tabLayout;
    @ViewInject(R.id.right_img)
    ImageView rightImageView;
    @ViewInject(R.id.main_layout)
    public ViewGroup mainLayout;

    /**
     * Its length, 2, is what the pager adapter reports as its count, so fragmentList must hold at
     * least two entries; the strings are never shown as titles.
     */
    String title[] = {"培训课程", "show房"};

    /**
     * initView fills this with exactly two fragments, kind 2 then kind 0, indexed by pager
     * position.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    private FragmentPagerAdapter adapter;
    private FragmentManager ft;
    private final static String TAG = "MyReservationActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_reservation);
        ViewUtils.inject(this);
        initView();
    }

    /**
     * Indexed by tab position 0 and 1; both arrays must keep the same length as title, or the
     * listener's lookups go out of range.
     */
    private static final int[] mUnselectDrawable = {R.drawable.peixun_unselect, R.drawable.show_unselect};
    private static final int[] mSelectDrawable = {R.drawable.peixun_select, R.drawable.show_select};
    /**
     * Only getPageTitle reads this, and nothing updates it on selection, so it keeps the starting
     * icon set: page 0 selected, page 1 unselected.
     */
    private List<Integer> drawables = new ArrayList<>();

    private void initView() {
        // Hidden until MyReservationFragment's request returns and sets it visible.
        mainLayout.setVisibility(View.INVISIBLE);
        drawables.addAll(Arrays.asList(R.drawable.peixun_select, R.drawable.show_unselect));
        // getStringExtra returns null when the extra is absent, and equals on null would throw, so
        // every caller must pass "status".
        if (getIntent().getStringExtra("status").equals("0")) {
            titleTV.setText("我预约的直播");
            rightImageView.setImageResource(R.drawable.icon_contacts_add);
            rightImageView.setVisibility(View.VISIBLE);
        } else
            titleTV.setText("我的直播");

        // The pager adapter uses this manager, and onKeyDown pops the back stack of the same
        // manager.
        ft = getSupportFragmentManager();
        if (getIntent().getStringExtra("status").equals("0")) {
            // Both fragments also carry the raw status string, which MyReservationFragment
            // forwards to the server along with kind.
            MyReservationFragment fragment1 = new MyReservationFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("kind", 2);
            bundle.putString("status", getIntent().getStringExtra("status"));
            fragment1.setArguments(bundle);

            fragmentList.add(fragment1);
        } else {
            MyLVReservationFragment fragment = new MyLVReservationFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("kind", 2);
            bundle.putString("status", getIntent().getStringExtra("status"));
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        if (getIntent().getStringExtra("status").equals("0")) {
            MyReservationFragment fragment1 = new MyReservationFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("kind", 0);
            bundle.putString("status", getIntent().getStringExtra("status"));
            fragment1.setArguments(bundle);

            fragmentList.add(fragment1);
        } else {
            MyLVReservationFragment fragment = new MyLVReservationFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("kind", 0);
            bundle.putString("status", getIntent().getStringExtra("status"));
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }


        // Fixed mode spreads the two tabs evenly over the full width.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // setupWithViewPager below removes these tabs and builds new ones from getPageTitle, so
        // the images seen at start come from the drawables list.
        tabLayout.addTab(tabLayout.newTab().setIcon(mSelectDrawable[0]));
        tabLayout.addTab(tabLayout.newTab().setIcon(mUnselectDrawable[1]));
        adapter = new FragmentPagerAdapter(ft) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                // The count follows the title array, not fragmentList, so the two must stay the
                // same size or getItem asks for a missing index.
                return title.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // the tab title is an image span instead of text
                Drawable image = ContextCompat.getDrawable(MyReservationActivity.this, drawables.get(position));
                // Bounds must be set before the drawable is wrapped in an ImageSpan; a drawable
                // with zero bounds draws nothing.
                image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
                // A single space is the character the span covers, from index 0 to 1, so the tab
                // shows only the image.
                SpannableString spannableString = new SpannableString(" ");
                spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            }
        };
        viewPager.setAdapter(adapter);
        // Tabs are rebuilt from the adapter here, so the listener set next is attached to the
        // final tabs.
        tabLayout.setupWithViewPager(viewPager);
        // Each callback builds the same one-character image span: selected and reselected use
        // mSelectDrawable and unselected uses mUnselectDrawable, at the tab's position. For
        // example, swiping from page 0 to page 1 gives tab 0 mUnselectDrawable[0] and tab 1
        // mSelectDrawable[1].
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {


            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Drawable image = ContextCompat.getDrawable(MyReservationActivity.this, mSelectDrawable[tab.getPosition()]);
                image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
                SpannableString spannableString = new SpannableString(" ");
                spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tab.setText(spannableString);
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Drawable image = ContextCompat.getDrawable(MyReservationActivity.this, mUnselectDrawable[tab.getPosition()]);
                image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
                SpannableString spannableString = new SpannableString(" ");
                spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tab.setText(spannableString);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting applies the selected image again, so the tab's look does not change.
                Drawable image = ContextCompat.getDrawable(MyReservationActivity.this, mSelectDrawable[tab.getPosition()]);
                image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
                SpannableString spannableString = new SpannableString(" ");
                spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tab.setText(spannableString);
            }
        });


    }

    @Override
    @OnClick({org.opencv.R.id.back,R.id.right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case org.opencv.R.id.back:
                finish();
                break;
            case R.id.right_img:
                Log.d(TAG, "onClick: ??");
                // CheckLiveTypeFragment replaces what is in R.id.content and is added to the back
                // stack, so onKeyDown pops it before the activity closes. The button is only made
                // visible when status is "0".
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content,CheckLiveTypeFragment.newInstance(null,null));
                fragmentTransaction.addToBackStack("CheckLiveTypeFragment");
                fragmentTransaction.commit();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // With an empty back stack the default handling runs; otherwise the top fragment is
            // popped and the key is consumed.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

                return super.onKeyDown(keyCode, event);
            } else {
                getSupportFragmentManager().popBackStack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
