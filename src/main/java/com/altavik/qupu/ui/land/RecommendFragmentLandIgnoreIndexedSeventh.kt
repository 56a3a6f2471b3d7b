/*
 * Callback taking a view map and an index that leaves both untouched.
 */
package com.altavik.qupu.ui.land

import android.view.View

import java.util.HashMap

internal object RecommendFragmentLandIgnoreIndexedSeventh : Function2<HashMap<String, View>, Int,
    Unit> {
  override fun invoke(map: HashMap<String, View>, index: Int) {
  }
}
