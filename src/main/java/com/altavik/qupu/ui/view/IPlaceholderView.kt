/*
 * Empty view contract that adds nothing beyond the base view interface.
 */
package com.altavik.qupu.ui.view

import com.altavik.base.ui.IBaseView

interface IPlaceholderView : IBaseView {
}
