/*
 * Opens the search layout, passes the close view's root view and this activity to Search and calls
 * initial(), and makes the close view hide the soft keyboard before finishing.
 */
package com.altavik.search

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.altavik.BaseActivity
import com.altavik.R

class SearchActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        val input = findViewById<EditText>(R.id.search_content)

        findViewById<View>(R.id.close).also {
            it.setOnClickListener { _ ->
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(input.windowToken,0)
                // The keyboard is dismissed before finish(), while the input's window token still
                // exists.
                finish()
            }
            Search(it.rootView, this).initial()
        }
    }
}
