/*
 * Wires clicks on views to a headless SelectorStubFragment that opens picker, camera and recorder
 * screens, and exposes that fragment's result stream. Both constructors only build a deferred
 * holder for a FragmentManager. The fragment is found or added on the first get(), which a click,
 * bindResult or a forwarded permission result triggers. Register methods return this so calls
 * chain, and results arrive through bindResult as pairs of the clicked view's hash code and a
 * path.
 */
package com.altavik.utils.image_selector

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.subjects.PublishSubject

/**
 * 注意点：
 * 1, 实例化 ImageSelector 直接使用 即可, 因为单例通过lazy引用了.
 */
class ImageSelector {

    /**
     * Because the tag is the class's simple name, every ImageSelector on the same FragmentManager
     * finds and shares one stub fragment.
     */
    private val TAG = this.javaClass.simpleName

    private var mRxImageSelector: Lazy<SelectorStubFragment>

    constructor(fragment: Fragment) {
        val childFragmentManager = fragment.childFragmentManager
        mRxImageSelector = getLazySingleton(childFragmentManager)
    }

    constructor(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        mRxImageSelector = getLazySingleton(fragmentManager)
    }

    /**
     * 这个才是真正实现lazy的函数
     */
    private fun getLazySingleton(
        fragmentManager: FragmentManager
    ) = object : Lazy<SelectorStubFragment> {
        // The synchronized lazy runs the find-or-add transaction at most once per holder, even
        // when get() is called from several threads.
        private val rxSelectorStubFragment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getRxSelectorFragment(fragmentManager)
        }

        override fun get(): SelectorStubFragment {
            return rxSelectorStubFragment
        }
    }

    /**
     * fragment 实例化
     */
    internal fun getRxSelectorFragment(fragmentManager: FragmentManager): SelectorStubFragment {
        // Reuses a stub already in the manager, such as one added by another ImageSelector, so no
        // duplicate is added.
        var fragment = findRxSelectorFragment(fragmentManager)
        if (fragment == null) {
            fragment = SelectorStubFragment()
            // commitNow adds the fragment synchronously, so a later findFragmentByTag sees it at
            // once.
            fragmentManager
                .beginTransaction()
                .add(fragment, TAG)
                .commitNow()
        }
        return fragment
    }

    private fun findRxSelectorFragment(fragmentManager: FragmentManager): SelectorStubFragment? {
        return fragmentManager.findFragmentByTag(TAG) as? SelectorStubFragment
    }

    /**
     * 注册从相册选择
     */
    fun registerSelect(view: View): ImageSelector {
        // The view's hashCode is the action code paired with the result, so a subscriber compares
        // it with view.hashCode() to tell which view fired; registering a view again replaces its
        // listener.
        view.setOnClickListener { mRxImageSelector.get().select(view.hashCode()) }
        return this
    }

    /**
     * 注册拍照
     */
    fun registerTakePhoto(view: View): ImageSelector {
        view.setOnClickListener { mRxImageSelector.get().takePhoto(view.hashCode()) }
        return this
    }

    /**
     * 注册选择音频文件
     */
    fun registerSelectFile(view: View): ImageSelector {
        view.setOnClickListener { mRxImageSelector.get().selectMp3(view.hashCode()) }
        return this
    }
    
    /**
     * 注册选择视频
     */
    fun registerSelectVideo(view: View): ImageSelector {
        view.setOnClickListener { mRxImageSelector.get().selectVideoLocal(view.hashCode()) }
        return this
    }

    /**
     * 录制视频
     */
    fun registerRecordVideo(view: View): ImageSelector {
        view.setOnClickListener { mRxImageSelector.get().recordVideo(view.hashCode()) }
        return this
    }
    /**
     * 绑定subject
     */
    fun bindResult(): PublishSubject<Pair<Int, String?>> {
        return mRxImageSelector.get().mSelectorSubject
    }

    /**
     * The stub requests the camera permission through the activity, so the host must forward its
     * permission callback here for a pending capture to start.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray){
        mRxImageSelector.get().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 自定义一个泛型操作接口
     */
    interface Lazy<V> {
        fun get(): V
    }
}
