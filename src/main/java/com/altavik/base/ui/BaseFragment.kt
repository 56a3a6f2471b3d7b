/*
 * Template fragment that loads its data lazily. initData runs once, only after the view is set up
 * in onActivityCreated and while setUserVisibleHint has marked the fragment visible, whichever of
 * the two arrives last. The presenter is created and attached in onCreate and detached in
 * onDestroy. onDestroy also disposes the bus subscription held in mDisposable. When hasBusEvent is
 * true, BaseEvent posts reach onEvent, which calls onLoadFailed for NetworkIssueEvent only while
 * the fragment is visible.
 */
package com.altavik.base.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.altavik.base.event.RxBusTools
import com.altavik.base.event.base.BaseEvent
import com.altavik.base.event.base.NetworkIssueEvent
import com.altavik.base.util.LogUtil

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

@Deprecated("废弃")
abstract class BaseFragment<V : IBaseView, P : BasePresenter<V>>
    : Fragment(), IBaseView {
    var mPresenter: P? = null
        protected set

    protected var mActivity: FragmentActivity? = null
    protected val mDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    @LayoutRes
    abstract fun getLayout(): Int

    abstract fun initView()

    abstract fun initData()

    open fun hasBusEvent() = false

    abstract fun getPresenter(): P

    /**
     * 是否可见
     */
    private var mVisible: Boolean = true
    /**
     * 视图是否加载完毕
     */
    private var mViewInflated: Boolean = false
    /**
     * 数据是否获取
     */
    private var mLoaded: Boolean = false

    /**
     * A true hint can trigger the first load; a false hint only blocks loading and mutes network
     * events.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mVisible = true
            lazyLoad()
        } else {
            mVisible = false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = if (context is FragmentActivity) context else null
    }

    private fun lazyLoad() {
        // Example: the view is ready but the hint is false, so nothing loads; a later true hint
        // then loads. mVisible starts true, so without any hint the load happens in
        // onActivityCreated. mLoaded stays true afterwards, so coming back to the page does not
        // reload.
        if (!mLoaded && mVisible && mViewInflated) {
            initData()
            mLoaded = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to activity when onAttach received a context that is not a FragmentActivity.
        if (mActivity == null) {
            mActivity = activity
        }

        mPresenter = getPresenter()
        mPresenter?.attachView(this as V)
        LogUtil.info("BaseOldFragment: ${this::class.java.simpleName}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without attaching, because the container adds the view itself.
        return inflater.inflate(getLayout(), container, false)
    }

    fun dimBackground(dimValue: Float) {
        mActivity?.window?.let { window ->
            val lp = window.attributes
            lp.alpha = dimValue
            window.attributes = lp
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        // Register only on the first view creation; the subscription lives until onDestroy.
        if (!mViewInflated) registerEvent()
        mViewInflated = true
        lazyLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
        mDisposable.dispose()
    }

    private fun registerEvent() {
        if (hasBusEvent()) {
            try {
                RxBusTools.default?.register<BaseEvent>(BaseEvent::class.java, onNext = object : Consumer<BaseEvent> {
                    override fun accept(e: BaseEvent) {
                        this@BaseFragment.onEvent(e)
                    }
                })?.let { mDisposable.add(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    open fun onEvent(event: BaseEvent) {
        if (event is NetworkIssueEvent && mVisible) {
            onLoadFailed()
        }
    }
}
