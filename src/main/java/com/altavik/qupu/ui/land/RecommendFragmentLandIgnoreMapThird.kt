/*
 * Callback that receives a view map and leaves it unchanged.
 */
package com.altavik.qupu.ui.land

import android.view.View

import java.util.HashMap

internal object RecommendFragmentLandIgnoreMapThird : Function1<HashMap<String, View>, Unit> {
  override fun invoke(it: HashMap<String, View>) {
  }
}
