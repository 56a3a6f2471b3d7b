/*
 * Lets the user pick which kind of live session to book, from a screen hosted in an activity's
 * fragment back stack. The factory packs two strings into the arguments bundle. onCreate reads
 * them back and captures the host activity as the launch context. onCreateView inflates the layout
 * and binds the annotated view and click handler before setting the header text. Clicks either pop
 * this fragment or start one of two live-setup activities.
 */
package com.altavik.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.R;
import com.altavik.live.DredgeZbActivity;

public class CheckLiveTypeFragment extends Fragment {

    public static final String TAG = "CheckLiveTypeFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @ViewInject(R.id.head_middle_text)
    TextView title;
    Context context;
    private String mParam1;
    private String mParam2;
    private View view;

    /**
     * Use this rather than the constructor, so the two values survive fragment recreation through
     * the arguments bundle.
     */
    public static CheckLiveTypeFragment newInstance(String param1, String param2) {
        CheckLiveTypeFragment fragment = new CheckLiveTypeFragment();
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
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_check_live_type, container, false);
        // Binding must happen before initView, because title is only assigned by this injection.
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    private void initView() {
        title.setText("选择预约直播的类型");
    }


    @OnClick({R.id.back, R.id.show_room, R.id.training})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Pops the top entry of the host's back stack, returning to the previous fragment.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.show_room:
                Intent intent = new Intent(context, DredgeZbActivity.class);
                // The show-room path tags the launch with zbtype "0"; the training path below
                // passes no extras.
                intent.putExtra("zbtype", "0");
                startActivity(intent);
                break;
            case R.id.training:

                startActivity(new Intent(context, TraningZbActivity.class));

                break;
        }
    }
}
