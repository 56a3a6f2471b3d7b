/*
 * Shows the role choice step: three rows that each pick one role, marking that row's icon as
 * selected and switching the other two to unchecked. The choice is stored in role as 1, 2 or 3 for
 * the student, teacher and principal rows, with -1 meaning nothing is picked yet. RegisterActivity
 * reads it through getRole to decide whether to advance. The activity keeps this instance while
 * back stack navigation destroys and rebuilds its view, so onResume redraws the icons from role.
 */
package com.altavik.login;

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

import com.altavik.R;
import com.altavik.base.fragment.BaseOldFragment;

public class RoleChoseFragment extends BaseOldFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    Unbinder unbinder;
    /**
     * Kept across view rebuilds because it lives on the instance, not in a view.
     */
    int role=-1;

    @BindView(R.id.student_icon)
    ImageView studentIcon;
    @BindView(R.id.student_ll)
    LinearLayout studentLl;
    @BindView(R.id.teacher_icon)
    ImageView teacherIcon;
    @BindView(R.id.teacher_ll)
    LinearLayout teacherLl;
    @BindView(R.id.principal_icon)
    ImageView principalIcon;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public RoleChoseFragment() {
        // Required empty public constructor
    }

    /**
     * The host must be RegisterActivity, or the cast fails. Reporting position 0 here makes the
     * activity's next and back handling treat this as the first step whenever the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((RegisterActivity)getActivity()).setFragmentPosition(0);
        View view=inflater.inflate(R.layout.fragment_role_chose,container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so tvDesc is already bound.
        setDesc();
    }

    private void setDesc(){
        // The app name is read from resources and inserted twice into the description.
        String name=getResources().getString(R.string.app_name);
        String desc=name+"针对以上三种用户群体均推出了专属定制服务，用户身份的选择将会决定其进入"+name+"APP后所使用的功能；为获得更好的" +
                "用户体验，请您如实选择您的用户身份。";
        tvDesc.setText(desc);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A rebuilt view starts with the layout's default icons, so the stored role is reapplied.
        // With -1 the defaults are left as they are.
        switch (role){
            case -1:
                break;
            case 1:
                studentIcon.setImageResource(R.drawable.icon_student_seleted);
                teacherIcon.setImageResource(R.drawable.icon_teacher_unchecked);
                principalIcon.setImageResource(R.drawable.icon_principal_unchecked);
                role=1;
                break;
            case 2:
                studentIcon.setImageResource(R.drawable.icon_student_unchecked);
                teacherIcon.setImageResource(R.drawable.icon_teacher_seleted);
                principalIcon.setImageResource(R.drawable.icon_principal_unchecked);
                role=2;
                break;
            case 3:
                studentIcon.setImageResource(R.drawable.icon_student_unchecked);
                teacherIcon.setImageResource(R.drawable.icon_teacher_unchecked);
                principalIcon.setImageResource(R.drawable.icon_principal_seleted);
                role=3;
            default:
                break;
        }
    }

    @OnClick({R.id.student_ll, R.id.teacher_ll, R.id.principal_ll})
    void OnClick(View view) {
        // Each tap sets all three icons, so exactly one shows as selected. For example, tapping
        // the principal row sets role to 3.
        switch (view.getId()) {
            case R.id.student_ll:
                studentIcon.setImageResource(R.drawable.icon_student_seleted);
                teacherIcon.setImageResource(R.drawable.icon_teacher_unchecked);
                principalIcon.setImageResource(R.drawable.icon_principal_unchecked);
                role=1;
                break;
            case R.id.teacher_ll:
                studentIcon.setImageResource(R.drawable.icon_student_unchecked);
                teacherIcon.setImageResource(R.drawable.icon_teacher_seleted);
                principalIcon.setImageResource(R.drawable.icon_principal_unchecked);
                role=2;
                break;
            case R.id.principal_ll:
                studentIcon.setImageResource(R.drawable.icon_student_unchecked);
                teacherIcon.setImageResource(R.drawable.icon_teacher_unchecked);
                principalIcon.setImageResource(R.drawable.icon_principal_seleted);
                role=3;
                break;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
