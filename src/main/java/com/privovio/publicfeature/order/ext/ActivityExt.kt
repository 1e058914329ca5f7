/*
 * Hides the soft keyboard for the activity's window through the system input method service.
 */
package com.privovio.publicfeature.order.ext

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

fun Activity.hideKeyboard(){
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val view = window?.decorView?.windowToken
    // HIDE_NOT_ALWAYS keeps a keyboard shown with SHOW_FORCED open.
    inputMethodManager.hideSoftInputFromWindow(view, InputMethodManager.HIDE_NOT_ALWAYS)
}
