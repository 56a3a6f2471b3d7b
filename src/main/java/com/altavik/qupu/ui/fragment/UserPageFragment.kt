/*
 * Shows one page of a user's following, works or collections, chosen by the type and id passed to
 * makePage. initData reads the type and calls the matching presenter request. The presenter
 * answers through the three data callbacks and the progress and failure methods, all of which are
 * empty here.
 */
package com.altavik.qupu.ui.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.altavik.R
import com.altavik.base.ui.BaseFragment
import com.altavik.qupu.model.response.UserPageCollectionsResponse
import com.altavik.qupu.model.response.UserPageFollowingResponse
import com.altavik.qupu.model.response.UserPageWorkResponse
import com.altavik.qupu.ui.presenter.UserPageActivityPresenter
import com.altavik.qupu.ui.view.IUserPageActivityView
import com.altavik.utils.LogUtil

class UserPageFragment: BaseFragment<IUserPageActivityView, UserPageActivityPresenter>(), IUserPageActivityView {

    companion object {
        const val TYPE_FOLLOWING = "1"
        const val TYPE_WORK = "2"
        const val TYPE_COLLECTIONS = "3"
        const val ARG_TYPE = "arg_type"
        const val ARG_ID = "arg_id"

        /**
         * Stores both values as strings in the arguments. The type should be one of the TYPE_
         * constants.
         */
        fun makePage(id: String, type: String): Fragment = UserPageFragment().apply {
            arguments = Bundle().also {
                it.putString(ARG_ID, id)
                it.putString(ARG_TYPE, type)
            }
        }
    }

    override fun onLoadFailed() {

    }

    override fun showProgress() {
        
    }

    override fun hideProgress() {
        
    }

    override fun getPresenter() = UserPageActivityPresenter(context!!)

    override fun initView() {

    }

    override fun initData() {
        // If no type is stored, nothing is requested.
        arguments!!.getString(ARG_TYPE)?.let { type ->
            when (type) {
                // Each branch sends the stored id and 1 as the second argument.
                TYPE_FOLLOWING -> mPresenter?.getFollowingInfo(arguments!!.getString(ARG_ID), 1)
                TYPE_WORK -> mPresenter?.getWorkInfo(arguments!!.getString(ARG_ID), 1)
                TYPE_COLLECTIONS -> mPresenter?.getCollectionInfo(arguments!!.getString(ARG_ID), 1)
                else -> LogUtil.e(UserPageFragment::class.java.simpleName + " 类型错误")
            }
        }
    }

    override fun getLayout() = R.layout.layout_box_container

    override fun onFollowingDataReady(data: UserPageFollowingResponse.DataBeanX) {

    }

    override fun onWorkDataReady(data: UserPageWorkResponse.DataBean) {

    }

    override fun onCollectionDataReady(data: UserPageCollectionsResponse.DataBean) {

    }

}
