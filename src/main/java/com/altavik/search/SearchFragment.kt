/*
 * Inflates the search layout into this tab, hides its close view and hands the root view to Search
 * to set up the screen.
 */
package com.altavik.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.altavik.R

/** The pad's search tab (MainActivity, rb_search): SearchActivity's screen without its close button. */
class SearchFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_search, container, false).also {
            // The layout must hold the close id. Otherwise the lookup returns null and this line
            // throws.
            it.findViewById<View>(R.id.close).visibility = View.GONE
            Search(it, requireContext()).initial()
        }
}
