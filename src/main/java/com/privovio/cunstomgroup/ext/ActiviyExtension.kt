/*
 * Hides or shows the soft keyboard for an activity through its InputMethodManager, and does
 * nothing if that service is unavailable.
 */
package com.privovio.cunstomgroup.ext

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

fun closeKeyBoard(activity: Activity) {
    (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)?.apply {
        // Hiding needs a focused view's window token, so nothing is hidden when no view has focus.
        activity.currentFocus?.let { view -> hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS) }
    }
}

fun showKeyBoard(activity: Activity, view: View) {
    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)?.apply {
        // The keyboard is shown only if the view takes focus.
        if (view.requestFocus()) {
            this.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
