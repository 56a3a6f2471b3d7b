/*
 * Empty view contract that only inherits the base view interface.
 */
package com.altavik.qupu.ui.view

import com.altavik.base.ui.IBaseView

interface IScoreCenterView : IBaseView {
}
