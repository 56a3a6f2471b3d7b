/*
 * Callbacks a presenter uses to show progress and load failure.
 */
package com.altavik.base.ui

interface IBaseView {

    fun showProgress()

    fun hideProgress()

    fun onLoadFailed()
}
