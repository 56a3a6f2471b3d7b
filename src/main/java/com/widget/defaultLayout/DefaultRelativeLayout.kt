/*
 * Wraps the single content child declared in XML and switches between it and three inflated status
 * views (loading, error, empty) according to a Resource's NetStatus. The typePage attribute, read
 * once in init, picks the mode: 0 sends showStatus to a progress dialog held by the activity's
 * FragmentManager, and 1 toggles child visibility in place. onFinishInflate must run before any
 * page-mode call, because it creates the status views that showPage dereferences with !!. The
 * error view's retry button forwards clicks to the listener given to setOnErrorClickListener.
 */
package com.widget.defaultLayout

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.net.NetStatus
import com.net.Resource
import com.piano.lib.R

/**
 * 自定义viewgroup布局,以RelativeLayout为锚点创建
 * 属性:
 * 1.typePage:页面类型(dialog,page)
 */
class DefaultRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0, defRes: Int = 0
) : RelativeLayout(context, attrs, defStyle, defRes) {

    private var listener:  (View) -> Unit = { }

    /**
     * The view must be inflated with a FragmentActivity context; with any other context this cast
     * throws during construction.
     */
    private val activity: FragmentActivity = context as FragmentActivity

    /**
     * 0 is dialog mode and 1 is page mode; with any other value showStatus does nothing.
     */
    private val typePage: Int; //页面类型(dialog,page)

    //需要更改的view下标
    private val successViewIndex = 0
    /**
     * These indices assume the XML supplies the content view as child 0; inserting at 1 to 3
     * pushes any further XML children behind the status views.
     */
    private val loadingViewIndex = 1
    private val errorViewIndex = 2
    private val emptyViewIndex = 3

    /**
     * Holds the dialog shown by the last LOADING call, so that the next status can dismiss it.
     */
    private var loadingDialog:ProgressDialog? = null //loading弹出框

    //页面控件
    private var successView:View? = null //加载成功布局
    private var loadingView:View? = null //加载中布局
    private var errorView:View? = null //加载失败
    private var emptyView:View? = null //加载空布局


    init {
        val array = context.theme.obtainStyledAttributes(
            attrs, R.styleable.DefaultRelativeLayout, defStyle, defRes
        )
        // When the attribute is absent the value is 0, so dialog mode is the default.
        typePage = array.getInt(R.styleable.DefaultRelativeLayout_typePage, 0)
        array.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // With no XML child this is null, and page-mode calls then throw on successView!!.
        successView = getChildAt(successViewIndex) //得到xml中view

        val layoutInflater = LayoutInflater.from( getContext() )
        // Not attached here, so that addView can place each status view at its fixed index while
        // it still gets this layout's params.
        loadingView = layoutInflater.inflate(R.layout.view_network_loading, this, false)
        errorView = layoutInflater.inflate(R.layout.view_network_error, this, false)
        emptyView = layoutInflater.inflate(R.layout.view_network_empty, this, false)

        addView(loadingView, loadingViewIndex)
        addView(errorView, errorViewIndex)
        addView(emptyView, emptyViewIndex)

        // Starts with only the content visible; the status views and any extra XML children are
        // hidden.
        for (i in 0 until childCount) {
            if (i != successViewIndex) {
                getChildAt(i).visibility = View.GONE
            }
        }
    }

    /**
     * A null resource is ignored and the current status stays on screen.
     */
    fun showStatus(resource: Resource<*>?) {
        if ( resource == null)
            return

        //默认样式为dialog
        when ( this.typePage) {
            0->{
                showDialog( resource)
            }
            1->{
                showPage( resource)
            }
        }
    }

    private fun showDialog(resource: Resource<*>) { //判断网络请求状态
        // A new dialog is built on every call, but only LOADING shows it. The other states dismiss
        // the dialog shown earlier, or whatever dialog is already registered under the tag.
        val dialog = ProgressDialog()
        val bundle = Bundle()
        bundle.putString("msg", resource.msg)
        dialog.arguments = bundle

        // Prefers the dialog this view showed last; otherwise it falls back to any dialog
        // registered under the tag, for example one shown by another instance in the same
        // activity.
        val fragment = loadingDialog ?: activity.supportFragmentManager.findFragmentByTag("loadingDialog") //获取Dialog Fragment
        // Cleared before the switch, so only a fresh LOADING call leaves a reference; every other
        // status drops it after dismissing.
        loadingDialog = null

        when (resource.status) {
            NetStatus.LOADING -> {
                // show commits on the main loop (a fragment may be starting inside a transaction, where
                // showNow throws); a later answer then finds this dialog through loadingDialog.
                if (fragment != null) (fragment as DialogFragment).dismiss()
                dialog.show(activity.supportFragmentManager, "loadingDialog")
                loadingDialog = dialog
            }
            NetStatus.SUCCESS -> {
                if (fragment != null) (fragment as DialogFragment).dismiss()
            }
            NetStatus.ERROR -> {
                if (fragment != null) (fragment as DialogFragment).dismiss()
                ToastUtils.showShort(resource.msg)
            }
            else->{ //其他状态就隐藏dialog
                if (fragment != null) (fragment as DialogFragment).dismiss()
            }
        }
    }

    /**
     * Each of the four statuses makes exactly one view visible; any other status changes nothing.
     */
    private fun showPage(resource: Resource<*>) {
        when( resource.status) {
            NetStatus.LOADING->{ //加载中

                //传入数据
                val tv_msg = loadingView!!.findViewById<TextView>(R.id.tv_msg)
                tv_msg.text = resource.msg

                errorView!!.visibility = View.GONE
                successView!!.visibility = View.GONE
                emptyView!!.visibility = View.GONE
                loadingView!!.visibility = View.VISIBLE
            }
            NetStatus.SUCCESS -> {
                errorView!!.visibility = View.GONE
                successView!!.visibility = View.VISIBLE
                emptyView!!.visibility = View.GONE
                loadingView!!.visibility = View.GONE
            }
            NetStatus.ERROR-> {
                //传入数据
                val tv_msg = errorView!!.findViewById<TextView>(R.id.tv_msg)
                tv_msg.text = resource.msg

                // The listener field is read at click time, so a listener set after this ERROR
                // call is still the one used.
                errorView!!.findViewById<Button>(R.id.btn_retry).setOnClickListener {
                    listener(it)
                }

                errorView!!.visibility = View.VISIBLE
                successView!!.visibility = View.GONE
                emptyView!!.visibility = View.GONE
                loadingView!!.visibility = View.GONE
            }
            NetStatus.EMPTY-> {
                //传入数据
                val tv_msg = emptyView!!.findViewById<TextView>(R.id.tv_msg)
                tv_msg.text = resource.msg

                errorView!!.visibility = View.GONE
                successView!!.visibility = View.GONE
                emptyView!!.visibility = View.VISIBLE
                loadingView!!.visibility = View.GONE
            }
        }
    }

    //error 提供的点击事件
    fun setOnErrorClickListener(listener: (View) -> Unit) {
        this.listener = listener
    }

    /**
     * These helpers always use page mode, whatever typePage says.
     */
    fun showLoading( msg: String = "加载中..."){
        showPage(Resource.loading<Any>( msg))
    }
    fun showError( msg: String = "加载失败"){
        showPage(Resource.error<Any>( msg))
    }
    fun showEmpty( msg: String = "数据为空"){
        showPage(Resource.empty<Any>( msg))
    }
    fun showSuccess(){
        // The data is null because showPage only reads the status.
        showPage(Resource.success(  null))
    }

}
