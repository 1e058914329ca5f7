package com.privovio.community.extension

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** Shows [resId] in a short toast. */
fun Context.toast(@StringRes resId: Int) = Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()

/** Shows [message] in a short toast; nothing for null. */
fun Context.toast(message: String?) {
    message ?: return
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Fragment.toast(@StringRes resId: Int) = context?.toast(resId)

fun Fragment.toast(message: String?) = context?.toast(message)

/** Hides the soft keyboard shown for [view]. */
fun hideKeyBoard(context: Context, view: View) {
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Shows the soft keyboard for [view], focusing it. */
fun showKeyBoard(context: Context, view: View) {
    view.requestFocus()
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/** Hides the soft keyboard of [view], by default the focused view of this activity. */
fun Activity.hideKeyBoard(view: View? = currentFocus) {
    hideKeyBoard(this, view ?: window.decorView)
}

fun Activity.showKeyBoard(view: View) = showKeyBoard(this, view)
