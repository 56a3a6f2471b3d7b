/*
 * Fills a view map with the child views of the video item stored under "root"; nothing is added
 * when "root" is absent.
 */
package com.altavik.qupu.ui.land

import android.view.View

import com.altavik.R

import java.util.HashMap

internal object RecommendFragmentLandVideoItemViewsMap : Function1<HashMap<String, View>, Unit> {
  override fun invoke(it: HashMap<String, View>) {
    val view = it["root"]
    if (view != null) {
      it.put("thumbnail", view.findViewById(R.id.thumbnail))
      it.put("name", view.findViewById(com.piano.lib.R.id.name))
      it.put("subname", view.findViewById(R.id.subname))
      it.put("viewTimes", view.findViewById(R.id.viewTimes))
      // These keys differ from their ids: commentsCount is stored as "comments" and thumbup_count
      // as "thumbup".
      it.put("comments", view.findViewById(R.id.commentsCount))
      it.put("thumbup", view.findViewById(R.id.thumbup_count))
    }
  }
}
