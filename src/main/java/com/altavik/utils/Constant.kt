/*
 * Declares an empty singleton object with no members or state.
 */
package com.altavik.utils

object Constant
