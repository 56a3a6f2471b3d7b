/*
 * Presenter for an IPlaceholderView that adds nothing to BasePresenter's inherited behaviour.
 */
package com.altavik.qupu.ui.presenter

import android.content.Context

import com.altavik.base.ui.BasePresenter
import com.altavik.qupu.ui.view.IPlaceholderView

class PlaceholderPresenter(context: Context) : BasePresenter<IPlaceholderView>(context)
