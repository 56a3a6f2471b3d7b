/*
 * Lets the user pick one of three roles, coded "1", "2" and "3" for the student, teacher and
 * principal rows, and saves the choice on the server. The current role arrives as the first
 * argument of newInstance, and onResume marks it and copies it into role. Each row tap updates the
 * three icons and role. Confirming compares role with the starting role: if they match, the
 * fragment just pops; if they differ, a warning dialog asks before the new role is posted, the
 * page is closed and UpdatePersonInfo is broadcast on EventBus.
 */
package com.altavik.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorraro.UpdatePersonInfo;
import com.youth.xframe.widget.XToast;
import com.altavik.base.fragment.BaseOldFragment;
import com.altavik.net.HttpUtil;
import com.altavik.utils.Response;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.opencv.R;

/**
 * 选择并修改用户身份的页面。
 */
public class RoleChangeFragment extends BaseOldFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The role the user had when the page opened; the confirm button compares against it to decide
     * whether anything needs saving.
     */
    private String localRole;
    private String mParam2;
    Unbinder unbinder;
    @BindView(com.altavik.R.id.student_icon)
    ImageView studentIcon;
    @BindView(com.altavik.R.id.student_ll)
    LinearLayout studentLl;
    @BindView(com.altavik.R.id.teacher_icon)
    ImageView teacherIcon;
    @BindView(com.altavik.R.id.teacher_ll)
    LinearLayout teacherLl;
    @BindView(com.altavik.R.id.head_middle_text)
    TextView headMiddleText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(com.altavik.R.id.right_text)
    TextView rightText;
    Context context;
    /**
     * The pending selection, starting as "-1", which matches none of the row codes, until onResume
     * or a row tap sets it.
     */
    String role = "-1";
    @BindView(com.altavik.R.id.principal_icon)
    ImageView principalIcon;
    @BindView(com.altavik.R.id.principal_ll)
    LinearLayout principalLl;

    public RoleChangeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RoleChangeFragment.
     */
    public static RoleChangeFragment newInstance(String param1, String param2) {
        RoleChangeFragment fragment = new RoleChangeFragment();
        Bundle args = new Bundle();
        // param1 becomes localRole and must be a non-null role code, because onResume switches on
        // it.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            localRole = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Kept for building the warning dialog; it holds the hosting activity from when the
        // fragment was created.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.altavik.R.layout.fragment_role_change, container, false);
        // The bound fields are null until this call, so the header texts can only be set after it;
        // the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        headMiddleText.setText("选择身份");
        rightText.setText("确定");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and their click listeners; the binding throws if it is unbound
        // twice, so this must run once for each onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Runs on every resume, so it re-marks the saved role and resets role to it, discarding a
        // tap made before the pause and not yet confirmed. A switch on a null String throws, so
        // localRole must be set. For any other code the icons keep their layout state and role
        // keeps its value.
        switch (localRole) {
            case "1":
                studentIcon.setImageResource(com.altavik.R.drawable.icon_student_seleted);
                teacherIcon.setImageResource(com.altavik.R.drawable.icon_teacher_unchecked);
                principalIcon.setImageResource(com.altavik.R.drawable.icon_principal_unchecked);
                role = "1";
                break;
            case "2":
                studentIcon.setImageResource(com.altavik.R.drawable.icon_student_unchecked);
                teacherIcon.setImageResource(com.altavik.R.drawable.icon_teacher_seleted);
                principalIcon.setImageResource(com.altavik.R.drawable.icon_principal_unchecked);
                role = "2";
                break;
            case "3":
                studentIcon.setImageResource(com.altavik.R.drawable.icon_student_unchecked);
                teacherIcon.setImageResource(com.altavik.R.drawable.icon_teacher_unchecked);
                principalIcon.setImageResource(com.altavik.R.drawable.icon_principal_seleted);
                role = "3";
                break;
            default:
                break;
        }

    }


    /**
     * Each row tap sets all three icons, so exactly one shows as selected, and records that row's
     * code in role; nothing is sent until the confirm text is tapped.
     */
    @OnClick({R.id.back, com.altavik.R.id.student_ll, com.altavik.R.id.teacher_ll, com.altavik.R.id.right_text, com.altavik.R.id.principal_ll})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                getFragmentManager().popBackStack();
                break;
            case com.altavik.R.id.student_ll:
                studentIcon.setImageResource(com.altavik.R.drawable.icon_student_seleted);
                teacherIcon.setImageResource(com.altavik.R.drawable.icon_teacher_unchecked);
                principalIcon.setImageResource(com.altavik.R.drawable.icon_principal_unchecked);
                role = "1";
                break;
            case com.altavik.R.id.teacher_ll:
                studentIcon.setImageResource(com.altavik.R.drawable.icon_student_unchecked);
                teacherIcon.setImageResource(com.altavik.R.drawable.icon_teacher_seleted);
                principalIcon.setImageResource(com.altavik.R.drawable.icon_principal_unchecked);
                role = "2";
                break;
            case com.altavik.R.id.principal_ll:
                studentIcon.setImageResource(com.altavik.R.drawable.icon_student_unchecked);
                teacherIcon.setImageResource(com.altavik.R.drawable.icon_teacher_unchecked);
                principalIcon.setImageResource(com.altavik.R.drawable.icon_principal_seleted);
                role = "3";
                break;
            case com.altavik.R.id.right_text:
                // Example: the page opened as "2" and the user tapped the student row, so role is
                // "1"; the codes differ and the warning dialog appears. Had the user tapped the
                // teacher row instead, the fragment would pop without a request.
                if (!localRole.equals(role)) {
                    new AlertDialog.Builder(context).setTitle("警告").setMessage("修改身份会清除角色冲突的相关数据，请慎重选择！")
                            .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request body is a single multipart form field named
                                    // "role" holding the selected code.
                                    List<MultipartBody.Part> newParts = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                            .addFormDataPart("role", role + "")
                                            .build()
                                            .parts();
                                    // The call runs on the io scheduler and its result is
                                    // delivered on the main thread, which the fragment
                                    // transaction, EventBus post and toast in onNext depend on.
                                    HttpUtil.getInstance()
                                            .newInstence()
                                            .edit_userdata("User", "edit_userdata", newParts)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(new Observer<Response>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(Response response) {
                                                    // After a successful save the page closes and
                                                    // UpdatePersonInfo is posted, so any EventBus
                                                    // subscriber can reload the profile with the new
                                                    // role.
                                                    getFragmentManager().popBackStack();
                                                    EventBus.getDefault().post(new UpdatePersonInfo());
                                                    XToast.info("修改成功");
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // A failed request is only logged: the dialog is
                                                    // already gone, the page stays open and role still
                                                    // holds the pick, so the user can confirm again.
                                                    e.printStackTrace();
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    getFragmentManager().popBackStack();
                }
                break;
            default:
                break;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
