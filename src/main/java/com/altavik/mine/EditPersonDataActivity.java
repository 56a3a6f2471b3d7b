/*
 * Shows the signed-in user's profile and saves edits to it. Fields are filled from a server fetch
 * on every resume and on each UpdatePersonInfo event. Most rows hand their current value to
 * ProfileEditActivity with a numeric layouttag. The address row instead opens a popup with
 * province, city and district wheels, and confirming it saves at once. The save button and the
 * address confirm both copy the visible fields into the user* strings and post them, with the
 * shared sexType, through HttpUtil.upPersonData.
 */
package com.altavik.mine;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lorraro.UpdatePersonInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.utils.PreferenceUtil;
import com.widget.TimeSelectPopuWin;
import com.altavik.R;
import com.altavik.cityChange.AppUtils;
import com.altavik.mine.model.User;
import com.altavik.net.HttpUtil;
import com.altavik.utils.JsonCallBack;
import com.altavik.utils.Response;
import com.altavik.utils.TextUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import net.tsz.afinal.http.AjaxParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPersonDataActivity extends PersonDataBaseActivity implements View.OnClickListener,
        OnWheelChangedListener {

    /**
     * The intents in onClick write the same literal key directly; each row sends its own number
     * together with the extra for that row's value.
     */
    public static final String LAYOUTTAG = "layouttag";
    private static final String TAG = "EditPersonDataActivity";

    // 个人信息
    @ViewInject(R.id.head_middle_text)
    TextView middleText;
    @ViewInject(org.opencv.R.id.back)
    ImageView back;
    @ViewInject(R.id.edit_input_name)
    EditText name; // 姓名
    @ViewInject(R.id.edit_input_age)
    EditText age; // 年龄
    @ViewInject(R.id.edit_input_positon)
    TextView positon; // 地点
    @ViewInject(R.id.edit_input_signal)
    EditText signal; // 个性标签

    // 正常的各layout
    @ViewInject(R.id.item01)
    ViewGroup itemLayoutOne;
    @ViewInject(R.id.item02)
    ViewGroup itemLayoutTwo;
    @ViewInject(R.id.item03)
    ViewGroup itemLayoutThree;
    @ViewInject(R.id.item04)
    ViewGroup itemLayoutFour;
    @ViewInject(R.id.item05)
    ViewGroup itemLayoutFive;
    //各layout里的控件
    @ViewInject(R.id.gender_text)
    TextView genderTextView; // 性别
    @ViewInject(R.id.edit_info_save)
    TextView editInfoSave; // 保存按钮
    @ViewInject(R.id.identity_text)
    TextView identityText; // 身份
    @ViewInject(R.id.school_text)
    TextView schoolText; // 学校名称

    /**
     * Pieces of the current address text, split in setUpData and used to preselect the wheels; the
     * province and city pieces may gain a suffix there before map lookups.
     */
    private String mTempDistrict;
    private String mTempCurrCity;
    private String mTempCurrProvice;


    /**
     * Replaced with a freshly inflated picker layout each time the address row is opened.
     */
    View contentView;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    String userName; // 昵称
    PreferenceUtil preferenceUtil;
    /**
     * Raw role code from the server; it is passed to RoleChangeFragment and stored in preferences.
     */
    private String role;

    String userAge; // 年龄
    String userPositon; // 地址
    String userSignal; // 个性标签
    String userid;
    String token;
    /**
     * Sent as the sex parameter by saveInfo, so a save made before the first fetch returns sends
     * this default.
     */
    String sexType = "1"; // 性别

    LayoutInflater inflater = null;
    @ViewInject(R.id.main_layout)
    ViewGroup mainLayout;
    /**
     * Only assigned when the address picker opens; the sure and cancel handlers read it.
     */
    TimeSelectPopuWin popuWin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so onMessage stops receiving events once the
        // activity is gone.
        EventBus.getDefault().register(this);
        if (AppUtils.isPad(this)) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);/**横向**/
        }
        setContentView(R.layout.edit_person_data);
        // Binds the @ViewInject fields and the @OnClick method; it must follow setContentView and
        // precede initView, which uses middleText.
        ViewUtils.inject(this);
        preferenceUtil = new PreferenceUtil(this);
        // Read once per creation; saveInfo sends these with every save.
        userid = SPStaticUtils.getString("mine_uid");
        token = SPStaticUtils.getString("mine_key_token");
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        initView();
        // Caps the signature field at 300 characters by removing what was just typed.
        signal.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                selectionStart = signal.getSelectionStart();
                selectionEnd = signal.getSelectionEnd();
                // Example: typing a 301st character at the end gives a cursor at 301, so
                // delete(300, 301) removes that character and the text is back to 300.
                if (temp.length() > 300) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    signal.setText(s);
                    signal.setSelection(tempSelection);
                }

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        middleText.setText("个人资料");
    }

    /**
     * Delivered on the main thread because the handler touches views; it reloads everything from
     * the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UpdatePersonInfo messageEvent) {
        getPersonData();
    }

    /**
     * The sure and cancel buttons are not listed here because they live in the inflated popup and
     * get this listener when it is opened.
     */
    @OnClick({org.opencv.R.id.back, R.id.item01, R.id.item02, R.id.item03, R.id.item04, R.id.item05,
            R.id.edit_input_name, R.id.edit_info_save, R.id.edit_input_age, R.id.edit_input_positon,
            R.id.edit_input_signal, R.id.item06, R.id.item07})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case org.opencv.R.id.back:
                finish();
                break;
            // Name row and name field open the same editor, passing the trimmed current text.
            case R.id.edit_input_name:
            case R.id.item01:
                Intent intent = new Intent(this, ProfileEditActivity.class);
                intent.putExtra("layouttag", 1);
                intent.putExtra("name", name.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.item02:
                Intent intent2 = new Intent(this, ProfileEditActivity.class);
                intent2.putExtra("layouttag", 2);
                intent2.putExtra("gender", genderTextView.getText().toString().trim());
                startActivity(intent2);
                break;
            case R.id.item03:
            case R.id.edit_input_age:
                Intent intent3 = new Intent(this, ProfileEditActivity.class);
                intent3.putExtra("layouttag", 3);
                intent3.putExtra("age", age.getText().toString().trim());
                startActivity(intent3);
                break;
            case R.id.item04:
            case R.id.edit_input_positon:
                // Builds a new picker each time: the wheels feed onChanged, and setUpData fills
                // them and preselects the current address.
                contentView = inflater.inflate(R.layout.select_city, null);
                contentView.findViewById(R.id.sure_txt_btn).setOnClickListener(this);
                contentView.findViewById(R.id.cancel_txt_btn).setOnClickListener(this);
                mViewProvince = (WheelView) contentView.findViewById(R.id.id_province);
                mViewCity = (WheelView) contentView.findViewById(R.id.id_city);
                mViewDistrict = (WheelView) contentView.findViewById(R.id.id_district);
                mViewProvince.addChangingListener(this);
                mViewCity.addChangingListener(this);
                mViewDistrict.addChangingListener(this);
                setUpData();
                popuWin = new TimeSelectPopuWin(EditPersonDataActivity.this, contentView);
                popuWin.showSelectTimePopupWindow(contentView);
                break;
            case R.id.item05:
            case R.id.edit_input_signal:
                Intent intent5 = new Intent(this, ProfileEditActivity.class);
                intent5.putExtra("layouttag", 5);
                intent5.putExtra("sign", signal.getText().toString().trim());
                startActivity(intent5);
                break;
            case R.id.edit_info_save:
                // Saves raw text from the fields; gender is not read from genderTextView but sent
                // from sexType.
                userName = name.getText().toString();
                userAge = age.getText().toString();
                userPositon = positon.getText().toString();
                userSignal = signal.getText().toString();

                saveInfo();
                break;
            case R.id.item07:
                Intent intent7 = new Intent(this, ProfileEditActivity.class);
                intent7.putExtra("layouttag", 7);
                intent7.putExtra("school", schoolText.getText().toString());
                startActivity(intent7);

                break;
            // Shows the role screen in the R.id.content container; adding it to the back stack
            // lets Back return here.
            case R.id.item06:

                RoleChangeFragment fragment = RoleChangeFragment.newInstance(role, "");
                getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit();
                break;
            case R.id.cancel_txt_btn:
                // Dismisses only when the popup is showing.
                if (popuWin.isShowing()) {
                    popuWin.dismiss();
                }
                break;
            case R.id.sure_txt_btn:
                if (popuWin.isShowing()) {
                    popuWin.dismiss();
                }
                // Joins the three names with single spaces, the same form setUpData splits on
                // whitespace; the save follows immediately with the other fields' current text.
                positon.setText(mCurrentProviceName + " " + mCurrentCityName + " " + mCurrentDistrictName);
                userPositon = positon.getText().toString();
                userName = name.getText().toString();
                userAge = age.getText().toString();
                userSignal = signal.getText().toString();
                saveInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the screen comes back, for example after returning from
        // ProfileEditActivity, so the fields show the server's values.
        getPersonData();
    }

    private void saveInfo() {
        // Each user* field must be set before this is called; nickname is sent from userName.
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("token", token);
        params.put("sex", sexType);
        params.put("age", userAge);
        params.put("address", userPositon);
        params.put("sign", userSignal);
        params.put("nickname", userName);

        HttpUtil.upPersonData(params, new JsonCallBack() {
            @Override
            public void onSuccess(boolean flag, String msg, JSONObject result) {
                try {
                    if (null != result) {
                        // Status is compared as a string; only "true" gives feedback, other
                        // results show nothing, and a missing status key ends in the JSONException
                        // log.
                        if (result.getString("status").equals("true")) {
                            Toast.makeText(EditPersonDataActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        } else if (result.getString("status").equals("false")) {

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 从网络端获取用户的个人信息
     */
    private void getPersonData() {
        // Runs the request on the io scheduler and delivers on the main thread; onError is empty,
        // so a failed fetch leaves the fields as they were.
        HttpUtil.getInstance()
                .newInstence()
                .my_data("User", "my_data", false, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<User> userResponse) {

                        String nick = userResponse.data.getNick();
                        String sex = userResponse.data.getSex();
                        // A save sends the gender back as the server has it.
                        sexType = sex;
                        String address = userResponse.data.getAddress();
                        String age = userResponse.data.getAge();
                        String sign = userResponse.data.getSign();
                        name.setText(nick);
                        // Puts the cursor after the nickname.
                        name.setSelection(nick.length());
                        // Only the two known values update the label; any other value leaves its
                        // previous text.
                        if (sex.equals("男")) {
                            genderTextView.setText("男");
                        } else if (sex.equals("女")) {
                            genderTextView.setText("女");
                        }

                        positon.setText(address);
                        signal.setText(sign);
                        EditPersonDataActivity.this.age.setText(age);
                        // identityText first shows the raw code, then the switch replaces it with
                        // a label: codes 1 to 3 map to named roles, anything else to the fallback;
                        // a null role keeps the raw text.
                        schoolText.setText(userResponse.data.getJxname());
                        identityText.setText(userResponse.data.getJuese());
                        role = userResponse.data.getJuese();
                        if (role != null) {
                            switch (role) {
                                case "1":
                                    identityText.setText("学员");
                                    break;
                                case "2":
                                    identityText.setText("老师");
                                    break;
                                case "3":
                                    identityText.setText("校长");
                                    break;
                                default:
                                    identityText.setText("未知");
                                    break;
                            }
                        }
                        // The nickname goes to SPStaticUtils while the role goes to PreferenceUtil
                        // under "juese".
                        SPStaticUtils.put("mine_key_nick_name", userResponse.data.getNick());
                        preferenceUtil.savePreference("juese", role);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
        }
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // Takes the city at the city wheel's index in the current province's list; with no list
        // the name is empty and the district wheel gets one blank entry, so the lookup at index 0
        // still works.
        int pCurrent = mViewCity.getCurrentItem();
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        mCurrentCityName = cities == null ? "" : cities[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        if (areas == null) {
            areas = new String[]{""};
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        mViewDistrict.setCurrentItem(0);
        mCurrentDistrictName = areas[mViewDistrict.getCurrentItem()];
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        // Sets the province from the wheel index, shows its cities or one blank entry, resets the
        // city wheel to the first entry, then cascades to the districts.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * 设置最开始默认的数据
     */
    private void setUpData() {
        // Fills the tables, sets the adapters and shows 7 rows per wheel; the updateCities and
        // updateAreas calls leave all three wheels on valid entries before any preselection.
        initProvinceDatas();
        Log.d("EditPersonDataActivity", "setUpData: " + mProvinceDatas.length + " " + mProvinceDatas.toString());
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);

        updateCities();
        updateAreas();
        if (!TextUtils.isEmpty(positon.getText().toString().trim())) {
            // Splits on single whitespace characters, so "A B C" gives three parts; a missing part
            // leaves that mTemp field as it was, which is null on the first open.
            String[] split = positon.getText().toString().trim().split("\\s");
            if (split != null && split.length > 0) {
                if (!TextUtil.isEmpty(split[0])) {
                    mTempCurrProvice = split[0];
                }
            }
            if (split != null && split.length > 1) {
                if (!TextUtil.isEmpty(split[0])) {
                    mTempCurrCity = split[1];
                }
            }
            if (split != null && split.length > 2) {
                if (!TextUtil.isEmpty(split[0])) {
                    mTempDistrict = split[2];
                }
            }
            Log.d("EditPersonDataActivity", "setUpData2: " + mProvinceDatas.length + " " + mProvinceDatas.toString());
            try {
                // Uses contains, so the last province whose name includes the saved text is
                // selected.
                for (int i = 0; i < mProvinceDatas.length; i++) {
                    if (mProvinceDatas[i].contains(mTempCurrProvice)) {
                        mViewProvince.setCurrentItem(i);
                    }
                }
                // Aligns the saved province with the city map's keys: the four listed names get
                // the suffix 市, and any other two-character name gets 省, for example a
                // two-character X becomes X省.
                if (mTempCurrProvice.equals("北京") || mTempCurrProvice.equals("上海") || mTempCurrProvice.equals("天津") || mTempCurrProvice.equals("重庆")) {
                    mTempCurrProvice = mTempCurrProvice + "市";
                } else {
                    if (mTempCurrProvice.length() == 2) {
                        mTempCurrProvice = mTempCurrProvice + "省";
                    }
                }
                // Looks up the province's city list and, as with provinces, selects the last city
                // whose name contains the saved city text.
                if (mCitisDatasMap.get(mTempCurrProvice) != null) {
                    if (mCitisDatasMap.get(mTempCurrProvice).length > 0) {
                        for (int i = 0; i < mCitisDatasMap.get(mTempCurrProvice).length; i++) {
                            if (mCitisDatasMap.get(mTempCurrProvice)[i].contains(mTempCurrCity)) {
                                mViewCity.setCurrentItem(i);
                            }
                        }
                    }
                }

                // Adds the suffix 市 to the saved city when absent, so it matches the district
                // map's keys.
                if (!mTempCurrCity.contains("市")) {
                    mTempCurrCity = mTempCurrCity + "市";
                }
                if (mDistrictDatasMap.get(mTempCurrCity) != null) {
                    if (mDistrictDatasMap.get(mTempCurrCity).length > 0) {
                        for (int i = 0; i < mDistrictDatasMap.get(mTempCurrCity).length; i++) {
                            if (mDistrictDatasMap.get(mTempCurrCity)[i].contains(mTempDistrict)) {
                                mViewDistrict.setCurrentItem(i);
                            }
                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
