/*
 * Lists the certification types a user can manage and routes each tap to its confirmation screen.
 * Rows come from the titles array, paired by index with icons from CONFIRMTYPEIMG, so titles alone
 * sets the list length. The on-screen back button becomes a synthetic back key press. That press
 * pops a fragment from this activity's back stack when one exists and otherwise falls through to
 * the superclass key handling.
 */
package com.altavik.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;

public class ConfirmCreditActivity extends BaseActivity {
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(R.id.main_lv)
    ListView mainLV;
    /**
     * Sets the row count; each entry needs an icon at the same index in CONFIRMTYPEIMG, which
     * holds six.
     */
    private String[] titles = {"设备认证"};
    private int[] icons = {R.drawable.confirm_device};
    Context context = this;
    /**
     * String resource ids for six certification types, in the same order as the drawables in
     * CONFIRMTYPEIMG.
     */
    public static int[] CONFIRMTYPE = new int[]{
            R.string.confirm_device,
            R.string.get_piano_file,
            R.string.confirm_pitch,
            R.string.confirm_piano_company,
            R.string.confirm_live_teacher,
            R.string.confirm_train_teacher,

    };
    public static int[] CONFIRMTYPEIMG = new int[]{
            R.drawable.confirm_device,
            R.drawable.confirm_teacher,
            R.drawable.confirm_tvs,
            R.drawable.confirm_qinhan,
            R.drawable.confirm_zbj,
            R.drawable.confirm_pei_teacher,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_credit);
        // Binds the annotated views and the back click handler; initView relies on middleText and
        // mainLV being set first.
        ViewUtils.inject(this);
        initView();
    }




    private void initView() {
        middleText.setText("认证管理");
        mainLV.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Object getItem(int position) {
                return titles[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // With one title, only position 0 reaches here, giving the single title text and
                // the confirm_device icon.
                View inflateView = LayoutInflater.from(context).inflate(R.layout.confirm_activity_lv_item, null);
                TextView textView = inflateView.findViewById(R.id.text);
                textView.setText(titles[position]);
                ImageView icon = inflateView.findViewById(R.id.img);
                icon.setImageResource(CONFIRMTYPEIMG[position]);
                return inflateView;
            }
        });
        mainLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 goes through ARouter to the device-confirmation route. Positions 1
                // and 2 open teacher confirmation screens with confirmType "teacher", and position
                // 2 also passes role 1.
                switch (position) {
                    case 0:
                        //跳转到设备认证
                        ARouter.getInstance().build("/app/EquipmentConfirmActivity").navigation();
                        break;
                    case 1:
                        Intent intent1 = new Intent(ConfirmCreditActivity.this, TeacherComfirmActivity.class);
                        intent1.putExtra("confirmType", "teacher");
                        startActivity(intent1);

                        break;
                    case 2:
                        Intent intent2 = new Intent(ConfirmCreditActivity.this, TeacherComfirmOtherActivity.class);
                        intent2.putExtra("confirmType", "teacher");
                        intent2.putExtra("role",1);
                        startActivity(intent2);
                        break;
                }


            }
        });

    }

    @Override
    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // keyCode is KEYCODE_BACK while the event itself carries KEYCODE_SOFT_LEFT;
                // onKeyDown tests only the keyCode argument and the ACTION_DOWN action, so this is
                // handled as a back press.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SOFT_LEFT));
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: with one fragment on the stack, it is popped and returning true consumes
            // the key; with none, the key goes to the superclass handler.
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
