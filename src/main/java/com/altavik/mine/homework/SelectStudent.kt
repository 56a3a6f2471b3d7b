/*
 * Keeps the Activity passed to its constructor in a private property and declares no other
 * members.
 */
package com.altavik.mine.homework

import android.app.Activity

class SelectStudent(private val activity: Activity)
