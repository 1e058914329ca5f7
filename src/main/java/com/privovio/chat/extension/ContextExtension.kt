package com.privovio.chat.extension

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.Toast

/**
 * This many dp in pixels on the device's screen.
 */
fun Number.dpToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

fun Context.showLongToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}

/**
 * Closes the soft keyboard of the focused view, if any.
 */
fun Activity.hideKeyBoard() {
    val view = currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * True for an http or https address (a link preview can be loaded); false for mail and other links.
 */
fun String.isWebUrl(): Boolean = URLUtil.isNetworkUrl(this)
