/*
 * Fills a view map with the child views of the song item stored under "root", adding each one
 * under its own key.
 */
package com.altavik.qupu.ui.land

import android.view.View

import com.altavik.R

import java.util.HashMap

internal object RecommendFragmentLandSongItemViewsMap : Function1<HashMap<String, View>, Unit> {
  override fun invoke(it: HashMap<String, View>) {
    val view = it["root"]
    // Without a "root" entry the map stays as it was; findViewById returns null for an id not in
    // the layout, so that key then holds null.
    if (view != null) {
      it.put("thumbnail", view.findViewById(R.id.thumbnail))
      it.put("staff", view.findViewById(R.id.staff))
      it.put("name", view.findViewById(com.piano.lib.R.id.name))
      it.put("subname", view.findViewById(R.id.subname))
      it.put("viewTimes", view.findViewById(R.id.viewTimes))
      it.put("likes", view.findViewById(R.id.likes))
      // Key "ac" holds the view with id has_accompany, taken from another module's resources.
      it.put("ac", view.findViewById(com.aib.modulequku.R.id.has_accompany))
      it.put("vip", view.findViewById(R.id.vip))
      it.put("more_btn", view.findViewById(R.id.more_btn))
    }
  }
}
