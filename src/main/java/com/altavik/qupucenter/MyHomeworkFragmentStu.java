/*
 * Hosts three PrepareWorkFragment pages in a ViewPager with a tab strip, and routes HomeWorkList
 * data from its caller to one of those pages. The pages are built once in the constructor and kept
 * in fragmentList. The pager adapter serves them by index and swaps in any instance the pager
 * restores, so sendData, sendPlayData and sendListData reach the instance the pager holds. The
 * selected index is kept in localPosition, and the selected page decides whether the progress text
 * is shown. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.altavik.qupucenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.altavik.R;
import com.altavik.base.fragment.BaseOldFragment;
import com.altavik.qupucenter.model.HomeWorkList;
import com.altavik.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyHomeworkFragmentStu#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyHomeworkFragmentStu extends Fragment {
    /**
     * These are the Bundle keys for the newInstance arguments; onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Unbinder unbinder;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.tab_layout)
    PagerSlidingTabStrip tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.progress)
    TextView progressText;
    private FragmentStatePagerAdapter adapter;
    /**
     * Index order here matches tabTitle and the index taken by sendListData: 0, 1 and 2 for the
     * three pages.
     */
    List<BaseOldFragment> fragmentList = new ArrayList<>();
    String[] tabTitle=new String[]{"预习","普通弹奏","智能弹奏"};
    private FragmentManager ft;
    /**
     * This field survives onDestroyView, so when the same instance rebuilds its view, onCreateView
     * reselects the page chosen last.
     */
    private int localPosition = 0;

    /**
     * Each page gets its own pair of arguments. The list must hold one entry per tab title,
     * because getCount reports tabTitle.length and getItem indexes this list.
     */
    public MyHomeworkFragmentStu() {
        fragmentList.add(PrepareWorkFragment.newInstance("1",2));
        fragmentList.add(PrepareWorkFragment.newInstance("2",4));
        fragmentList.add(PrepareWorkFragment.newInstance("0",3));
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyHomeworkFragmentStu.
     */
    public static MyHomeworkFragmentStu newInstance(String param1, String param2) {
        MyHomeworkFragmentStu fragment = new MyHomeworkFragmentStu();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.fragment_homework_stu, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The child fragment manager ties the pages' lifecycles to this fragment rather than to
        // the activity.
        ft=getChildFragmentManager();
        viewPager.setOffscreenPageLimit(0);
        // FragmentStatePagerAdapter can destroy pages that are off screen and later rebuild them
        // from saved state, which is why instantiateItem writes back into fragmentList.
        adapter=new FragmentStatePagerAdapter(ft) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                // A page restored from saved state replaces the entry held in fragmentList.
                fragmentList.set(position, (BaseOldFragment) item);
                return item;
            }

            @Override
            public int getCount() {
                return tabTitle.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitle[position];
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                localPosition = position;
                // Page 1 hides the progress text and pages 0 and 2 show it. For example, swiping
                // from page 0 to page 1 hides it, and swiping on to page 2 shows it again.
                if(position==1){
                    progressText.setVisibility(View.GONE);
                }else{
                    progressText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab strip reads its titles and count from the pager's adapter, so it is attached
        // after setAdapter.
        tabLayout.setViewPager(viewPager);
        // This reopens the page stored in localPosition, which starts at 0.
        viewPager.setCurrentItem(localPosition);
        return rootView;
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone.
        unbinder.unbind();
    }

    @OnClick(R.id.close)
    public void onViewClicked(View view) {
        view.getId();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Delivers data to page 0 through that page's sendData.
     */
    public void sendData(HomeWorkList data) {
        if(fragmentList.size()>0) {
            ((PrepareWorkFragment) fragmentList.get(0)).sendData(data);
        }
    }

    /**
     * Delivers data to page 2, the last tab.
     */
    public void sendPlayData(HomeWorkList data){
        if(fragmentList.size()>0) {
            ((PrepareWorkFragment) fragmentList.get(2)).sendData(data);
        }
    }

    /**
     * position picks the page in tab order, 0 to 2; any other value makes get throw
     * IndexOutOfBoundsException.
     */
    public void sendListData(HomeWorkList data,int position){
        if(fragmentList.size()>0) {
            ((PrepareWorkFragment) fragmentList.get(position)).sendData(data);
        }
    }
}
