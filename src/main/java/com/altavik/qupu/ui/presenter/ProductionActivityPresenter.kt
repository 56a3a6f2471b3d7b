/*
 * Presenter for an IProductionActivityView whose getData takes a type string and makes no request
 * or view call.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import com.altavik.base.ui.BasePresenter
import com.altavik.qupu.ui.view.IProductionActivityView

class ProductionActivityPresenter(context: Context) : BasePresenter<IProductionActivityView>(context) {

    fun getData(type: String) {
    }
}
