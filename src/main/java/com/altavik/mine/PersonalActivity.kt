/*
 * Shows the signed-in user's profile in a single-row list, loads it from the server, and lets the
 * user edit each field. Tapping a field opens EditPersonalActivity or the unbind route with
 * request code 101, and onActivityResult either reloads the profile or updates the WeChat binding
 * state. The area field is edited in place instead: three linked province, city and district
 * wheels come from the inherited area data, the chosen text is saved with saveInfo, and the view
 * is hidden behind the loading indicator until the save ends. onCreate fills the update and
 * resetWxBind callbacks, which the other methods call later.
 */
package com.altavik.mine

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.lorraro.UpdatePersonInfo
import com.widget.TimeSelectPopuWin
import com.youth.xframe.widget.XToast
import com.altavik.R
import com.altavik.mine.model.UserInfo
import com.altavik.net.HttpUtil
import com.altavik.utils.ListBuilder
import com.altavik.utils.Response
import com.altavik.utils.TextUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kankan.wheel.widget.WheelView
import kankan.wheel.widget.adapters.ArrayWheelAdapter
import okhttp3.MultipartBody
import org.greenrobot.eventbus.EventBus

/**
 * Registered under this route path so ARouter can open the screen by path instead of by class.
 */
@Route(path = "/app/PersonalActivity")
class PersonalActivity : PersonDataBaseActivity() {

    /**
     * Builds the list and the callbacks, then calls update() once, so the profile appears only
     * after the first server response.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal)
        findViewById<View>(R.id.back).setOnClickListener {
            onBackPressed()
        }

        val view = findViewById<FrameLayout>(R.id.contain)
        val loading = findViewById<View>(R.id.loading)

        // Both are captured by the list lambdas. The request callback changes them before
        // refresh(), so each redraw reads the latest profile.
        var isFinish = false
        var userinfo = UserInfo()

        // onSize returns 0 until the first load sets isFinish, so no row is bound from the empty
        // UserInfo placeholder.
        val controller = ListBuilder()
            .simple()
            .drawOn(view)
            .onLayout(R.layout.item_personal)
            .onSize { if (isFinish) 1 else 0 }
            .bindView {  }
            .bindData {
                // Each bind takes the row's root view from the map under the "root" key and looks
                // up every field view from it.
                val root = it["root"] as View

                val name = userinfo.nick ?: ""
                val roles = arrayOf("", "学员", "老师", "校长")
                // A missing juese gives 0, and a non-numeric one such as "x" throws and also gives
                // 0. Either way the role label is blank.
                val roleIndex = try {
                    userinfo.juese?.toInt() ?: 0
                } catch (e: Exception) {
                    0
                }
                // Only indexes 0 to 3 exist in roles, so any other number, such as 7, shows a
                // blank label instead of failing.
                val role = if (roleIndex !in 0..3) "" else roles[roleIndex]
                val sex = userinfo.sex ?: ""
                val age = userinfo.age ?: ""
                val sign = userinfo.sign ?: ""
                val area = userinfo.address ?: ""

                root.findViewById<TextView>(R.id.name).text = name
                root.findViewById<TextView>(R.id.role).text = role
                root.findViewById<TextView>(R.id.sex).text = sex
                root.findViewById<TextView>(R.id.age).text = age
                root.findViewById<TextView>(R.id.sign).text = sign
                val areaView = root.findViewById<TextView>(R.id.area)
                areaView.text = area

                // Every editor opens with request code 101, the only code onActivityResult
                // handles. The type number (0 to 4) tells the editor which field it edits.
                val toEdit = { type: Int, content: String ->
                    var intent = Intent(this, EditPersonalActivity::class.java)
                    intent.putExtra("type", type)
                    intent.putExtra("content", content)
                    startActivityForResult(intent, 101)
                }
                root.findViewById<View>(R.id.nameBox).setOnClickListener {
                    toEdit(0, name)
                }
                root.findViewById<View>(R.id.roleBox).setOnClickListener {
                    // The editor gets the role shifted down by one. For example, juese "2" is sent
                    // as "1", and a blank role (index 0) is sent as "-1".
                    toEdit(1, (roleIndex - 1).toString())
                }
                root.findViewById<View>(R.id.sexBox).setOnClickListener {
                    toEdit(2, sex)
                }
                root.findViewById<View>(R.id.ageBox).setOnClickListener {
                    toEdit(3, age)
                }
                root.findViewById<View>(R.id.signBox).setOnClickListener {
                    toEdit(4, sign)
                }
                root.findViewById<View>(R.id.areaBox).setOnClickListener {
                    //地区选择
                    val mViewC = LayoutInflater.from(this).inflate(R.layout.select_city, null)
                    //可根据布局自行获取控件
                    val mViewProvince =  mViewC.findViewById<View>(R.id.id_province) as WheelView
                    val mViewCity =  mViewC.findViewById<View>(R.id.id_city) as WheelView
                    val mViewDistrict =  mViewC.findViewById<View>(R.id.id_district) as WheelView;

                    //添加地区选择监听
                    mViewProvince.addChangingListener { wheel, oldValue, newValue ->
                        updateCities(mViewDistrict,mViewCity,mViewProvince)
                    }
                    // Changing the city rebuilds only the district wheel. Changing the province
                    // goes through updateCities, which also rebuilds the districts.
                    mViewCity.addChangingListener { wheel, oldValue, newValue ->
                        updateAreas(mViewDistrict,mViewCity,mViewProvince)
                    }
                    // Keeps the district name and its zip code in step with the wheel, using the
                    // current city's district list.
                    mViewDistrict.addChangingListener { wheel, oldValue, newValue ->
                        mCurrentDistrictName = mDistrictDatasMap[mCurrentCityName]!![newValue]
                        mCurrentZipCode = mZipcodeDatasMap[mCurrentDistrictName]
                    }
                    // Set before setUpData, because setUpData reads positon() to place the wheels
                    // on the address already shown.
                    positon = { areaView.text.toString() }
                    setUpData(mViewDistrict,mViewCity,mViewProvince);
                    var popUp = TimeSelectPopuWin(this, mViewC)
                    popUp.showSelectTimePopupWindow(mViewC);

                    mViewC.findViewById<View>(R.id.sure_txt_btn).setOnClickListener {
                        if (true == popUp.isShowing()) {
                            popUp.dismiss();
                        }
                        // The saved address is the province, city and district joined by single
                        // spaces, the same form setUpData splits on.
                        areaView.text = mCurrentProviceName + " " + mCurrentCityName + " " + mCurrentDistrictName;
                        userPositon = areaView.text.toString()
                        // The list is hidden and the loading indicator shown until saveInfo's
                        // callback runs, which happens on both success and failure.
                        view.visibility = View.INVISIBLE
                        loading.visibility = View.VISIBLE
                        //保存更改
                        saveInfo("address", userPositon) {
                            //保存结束后恢复界面
                            view.visibility = View.VISIBLE
                            loading.visibility = View.GONE
                        }
                    }
                    mViewC.findViewById<View>(R.id.cancel_txt_btn).setOnClickListener {
                        if (true == popUp.isShowing()) {
                            popUp.dismiss();
                        }
                    }
                }
                // These locals are captured by the account click handler. resetWxBind is replaced
                // here so that onActivityResult can change what the next tap sends without
                // rebinding the row.
                var wxBind = !userinfo.wx_nickname.isNullOrEmpty()
                var wxNick = userinfo.wx_nickname
                resetWxBind = { bind: Boolean, nick: String ->
                    wxBind = bind
                    wxNick = nick
                }
                root.findViewById<View>(R.id.account).setOnClickListener {
                    // Opens the unbind screen with request code 101 and passes the current bound
                    // flag and nickname. Its result codes 102 and 104 come back to
                    // onActivityResult.
                    ARouter.getInstance().build("/my/unbind").withBoolean("bound", wxBind).withString("wxNick", wxNick).navigation(this, 101)
                }
            }
            .build()

        // Reloads the profile: marks the list as ready, stores the new UserInfo, redraws the row,
        // hides the loader and posts UpdatePersonInfo on EventBus.
        update = {
            request {
                isFinish = true
                userinfo = it
                controller.refresh()
                loading.visibility = View.GONE
                EventBus.getDefault().post(UpdatePersonInfo())
            }
        }
        update()
    }

    /**
     * A no-op until onCreate assigns the real loader. onActivityResult calls it on result code
     * 103.
     */
    private var update:()->Unit = {

    }

    /**
     * A no-op until bindData runs for the first time and replaces it.
     */
    var resetWxBind:(bind: Boolean, nick:String) ->Unit = {bind, _ ->

    }

    /**
     * Fetches the profile on the io scheduler and hands it to next on the main thread. next runs
     * only from onNext.
     */
    fun request(next: (userinfo:UserInfo) -> Unit) {
        HttpUtil.getInstance().newInstence().my_data2("User","my_data",false, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<UserInfo>> {
                override fun onComplete() {
                }
                override fun onSubscribe(d: Disposable) {
                }
                override fun onNext(t: Response<UserInfo>) {
                    // A response whose data is null still calls next, with an empty UserInfo.
                    next(t.data ?: UserInfo())
                }
                override fun onError(e: Throwable) {
                 }
            })
    }

    var userPositon = ""
    var positon:()->String = { "" }

    /**
     * Request code 101 is shared by the field editors and the unbind screen. Result 102 clears the
     * binding, 103 reloads the profile, 104 marks it bound with the returned name, and any other
     * result is ignored.
     */
    override fun onActivityResult(requestCode: Int,resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Read before the code checks and defaults to an empty string, so a missing extra or null
        // data still gives a value for code 104.
        val name = data?.getStringExtra("name") ?: ""
        if (requestCode == 101 && resultCode == 102) {
            //解绑微信
            resetWxBind(false, "")
        } else if (requestCode == 101 && resultCode == 103) {
            //修改个人信息
            update()
        } else if (requestCode == 101 && resultCode == 104) {
            resetWxBind(true, name)
        }
    }

    //保存更改
    fun saveInfo(key: String, value: String, next:()->Unit) {
        // Wraps the single key and value as one multipart form field, for example "address" mapped
        // to the picked text.
        val parts = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(key, value)
            .build()
            .parts

        val api = HttpUtil.getInstance().newInstence()
        // subscribeOn applies to the request wherever it sits in the chain, so the call runs on io
        // while the results arrive on the main thread.
        api.edit_userdata("User","edit_userdata",parts)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Response<*>> {
                override fun onComplete() {
                }
                override fun onSubscribe(d: Disposable) {
                }
                override fun onNext(t: Response<*>) {
                    XToast.info("保存成功")
                    // next runs after either outcome, so the caller's screen is always restored.
                    next()
                }
                override fun onError(e: Throwable) {
                    XToast.info("保存失败")
                    next()
                }
            })
    }

    /**
     * These hold the address pieces parsed in setUpData. They are only set when a piece exists, so
     * values from an earlier parse stay if a piece is missing.
     */
    private var mTempCurrProvice = ""
    private var mTempCurrCity = ""
    private var mTempDistrict = ""

    /**
     * Reads the city at the city wheel's index from the current province's list, then fills the
     * district wheel and selects its first entry. A city missing from mDistrictDatasMap shows one
     * empty entry.
     */
    fun updateAreas(mViewDistrict:WheelView,mViewCity:WheelView,mViewProvince:WheelView) {
        val pCurrent :Int =  mViewCity.getCurrentItem()
        // A province missing from mCitisDatasMap gets the same single empty entry as in
        // updateCities, and the city index is read from the wheel.
        mCurrentCityName = (mCitisDatasMap[mCurrentProviceName] ?: arrayOf("")).get(pCurrent)
        val distrinctArray:Array<String> = mDistrictDatasMap[mCurrentCityName] ?: arrayOf("")

        var mAdapter = ArrayWheelAdapter(this, distrinctArray)
        mViewDistrict.setViewAdapter(mAdapter)
        mViewDistrict.setCurrentItem(0)
        mCurrentDistrictName = distrinctArray.get(mViewDistrict.getCurrentItem())
    }

    /**
     * Reads the province at the wheel's index, fills the city wheel, resets it to the first city
     * and then rebuilds the districts to match.
     */
    fun updateCities(mViewDistrict:WheelView,mViewCity:WheelView,mViewProvince:WheelView) {
        val pCurrent :Int=  mViewProvince.getCurrentItem()
        mCurrentProviceName = mProvinceDatas[pCurrent]

        var mCitiesArray:Array<String> = mCitisDatasMap[mCurrentProviceName] ?: arrayOf("");

        var mAdapter:ArrayWheelAdapter<String> = ArrayWheelAdapter(this, mCitiesArray);
        mViewCity.setViewAdapter(mAdapter);
        mViewCity.setCurrentItem(0);
        updateAreas(mViewDistrict,mViewCity,mViewProvince);
    }

    /**
     * Loads the province data, fills the wheels with the first province and its first city, then
     * moves the wheels to match the current address text.
     */
    fun setUpData(mViewDistrict:WheelView,mViewCity:WheelView,mViewProvince:WheelView) {
        initProvinceDatas()
        var mAdapter = ArrayWheelAdapter(this, mProvinceDatas);
        mViewProvince.setViewAdapter(mAdapter);
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        updateCities(mViewDistrict,mViewCity,mViewProvince);
        updateAreas(mViewDistrict,mViewCity,mViewProvince);
        // positon() is trimmed of spaces and control characters. When the area field is blank, the
        // wheels stay on the defaults.
        if (!TextUtils.isEmpty(positon().trim { it <= ' ' })) {
            val position = positon().trim { it <= ' ' }
            val splitChar = "\\s"
            //分割地址
            // dropLastWhile removes trailing empty pieces. For example "广东 深圳 南山区" gives three
            // parts.
            val splitArr = position.split(splitChar.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (splitArr.size > 0 && !TextUtil.isEmpty(splitArr[0])) {
                mTempCurrProvice = splitArr[0]
            }

            if (splitArr.size > 1 && !TextUtil.isEmpty(splitArr[0])) {
                mTempCurrCity = splitArr[1]
            }

            if (splitArr.size > 2 && !TextUtil.isEmpty(splitArr[0])) {
                mTempDistrict = splitArr[2]
            }

            //根据解析出的地址自动定位游标
            try {
                //选择省
                for (m in mProvinceDatas.indices) {
                    // contains is used, so the last province whose name includes the parsed piece
                    // wins. For example "广东" matches "广东省".
                    if (mProvinceDatas[m].contains(mTempCurrProvice)) {
                        mViewProvince.currentItem = m
                    }
                }
                //选择市
                mTempCurrProvice = if ("北京" == mTempCurrProvice || "上海" == mTempCurrProvice || "天津" == mTempCurrProvice
                    || "重庆" == mTempCurrProvice) {
                    // The four listed names get "市" appended, and other two-character names get
                    // "省". So "北京" becomes "北京市" and "广东" becomes "广东省", matching the keys of
                    // mCitisDatasMap.
                    mTempCurrProvice + "市"
                } else {
                    if (mTempCurrProvice.length == 2) {
                        mTempCurrProvice + "省"
                    } else {
                        mTempCurrProvice
                    }
                }
                // Only the city wheel's index changes here. The wheel adapters built above are not
                // rebuilt for the newly chosen province.
                if (mCitisDatasMap[mTempCurrProvice] != null) {
                    if (mCitisDatasMap[mTempCurrProvice]!!.size > 0) {
                        for (m in mCitisDatasMap[mTempCurrProvice]!!.indices) {
                            if (mCitisDatasMap[mTempCurrProvice]!![m].contains(mTempCurrCity)) {
                                mViewCity.currentItem = m
                            }
                        }
                    }
                }

                //选择县区
                mTempCurrCity = if (!mTempCurrCity.contains("市")) {
                    "${mTempCurrCity}市"
                } else {
                    mTempCurrCity
                }
                // A city name without "市" gets it appended, so "深圳" is looked up as "深圳市" in
                // mDistrictDatasMap.
                if (mDistrictDatasMap[mTempCurrCity] != null) {
                    if (mDistrictDatasMap[mTempCurrCity]!!.size > 0) {
                        for (m in mDistrictDatasMap[mTempCurrCity]!!.indices) {
                            if (mDistrictDatasMap[mTempCurrCity]!![m].contains(mTempDistrict)) {
                                mViewDistrict.currentItem = m
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception during the placement is printed, and the wheels keep whatever
                // positions they had already reached.
                e.printStackTrace()
            }
        }
    }
}
