/*
 * Template activity that fixes the screen orientation and then, in onCreate, fetches and attaches
 * a presenter, sets the layout, and calls initView and initData in that order. If hasEventBus
 * returns true, it then subscribes to BaseEvent on the shared bus. The bus subscription is kept in
 * mDisposables, which onDestroy disposes along with detaching the presenter. onEvent routes
 * NetworkIssueEvent to onLoadFailed.
 */
package com.altavik.base.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

import com.umeng.analytics.MobclickAgent
import com.altavik.base.event.RxBusTools
import com.altavik.base.event.base.BaseEvent
import com.altavik.base.event.base.NetworkIssueEvent
import com.altavik.cityChange.AppUtils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

@Deprecated("废弃")
abstract class BaseActivity<V : IBaseView, P : BasePresenter<V>>
    : AppCompatActivity(), IBaseView {

    protected val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    var mPresenter: P? = null
        protected set

    @LayoutRes
    abstract fun getLayout(): Int

    abstract fun initView()

    abstract fun initData()

    open fun hasEventBus() = false

    open fun onPreCreate() {}

    abstract fun getPresenter(): P?

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before the layout is set, so no views exist yet.
        onPreCreate()
        val name = javaClass.name
        Log.i("BaseActivity", name)
        //根据设备横竖屏设置
        requestedOrientation = if (AppUtils.isPad(this)) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        mPresenter = getPresenter()
        // The presenter is attached before initView and initData run, so both can use it.
        mPresenter?.attachView(this as V)
        setContentView(getLayout())
        initView()
        initData()
        registerEvent()
    }

    /**
     * Changes the alpha of the whole window, for example 0.5f for half transparent and 1f for
     * opaque.
     */
    fun dimBackground(dimValue: Float) {
        val window = window
        if (window != null) {
            val lp = window.attributes
            lp.alpha = dimValue
            window.attributes = lp
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    open fun onEvent(e: BaseEvent) {
        if (e is NetworkIssueEvent) {
            onLoadFailed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops bus delivery to this activity before the presenter is detached.
        mDisposables.dispose()
        mPresenter?.detachView()
    }

    private fun registerEvent() {
        if (hasEventBus()) {
            try {
                RxBusTools.default?.register<BaseEvent>(BaseEvent::class.java, onNext = object : Consumer<BaseEvent> {
                    override fun accept(e: BaseEvent) {
                        this@BaseActivity.onEvent(e)
                    }
                })?.let { mDisposables.add(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
