/*
 * Plain screen that only inflates the activity_user_make_song layout.
 */
package com.brivotia.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.aib.modulequku.R

class UserMakeSongActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_make_song)
    }
}
