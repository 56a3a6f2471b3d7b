/*
 * Contract that both base activities call from onCreate: getLayout supplies the content, then
 * isAllDevice runs, then exactly one of isPhone or isTablet. The getViewModel extensions are
 * interface members, so only implementing classes can use them. Each returns the ViewModel of that
 * class scoped to the given activity or fragment.
 */
package com.base.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

/**
 * activity继承接口
 */
interface InitActivity {
    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    fun getLayout(): Int

    /**
     * 所有设备均执行
     */
    fun isAllDevice(savedInstanceState: Bundle?)

    /**
     * Called after isAllDevice when DeviceUtils.isTablet is false; otherwise isTablet is called
     * instead.
     */
    fun isPhone(savedInstanceState: Bundle?)

    fun isTablet(savedInstanceState: Bundle?)

    fun <T : ViewModel> AppCompatActivity.getViewModel(cls: Class<T>): T {
        return ViewModelProviders.of(this).get(cls)
    }

    fun <T : ViewModel> Fragment.getViewModel(cls: Class<T>): T {
        return ViewModelProviders.of(this).get(cls)
    }


}
